/*
 * Starts MainActivity from the package's launch intent, as tapping the app icon would, then prints
 * the app name, the application class, the labels of the tab bar and the current tab's tag,
 * activity and title. It asserts nothing, so it passes whenever the app starts and these views
 * exist.
 */
package com.ixbeto.florida;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command: launches the app as a phone's launcher would, then prints the tab
 * bar and the screen of the current tab.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch extends AppTestSupport
{
    @Test
    public void launch()
    {
        // The cast holds only if AppController is the application class that Robolectric builds.
        AppController app = (AppController) RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity main = (MainActivity) Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        System.out.println(app.getString(R.string.app_name) + " started (" + app.getClass().getSimpleName() + ")");
        LinearLayout tabBar = main.findViewById(R.id.tabBar);
        StringBuilder tabs = new StringBuilder("Tabs:");
        for (int i = 0; i < tabBar.getChildCount(); i++)
        {
            CharSequence text = ((TextView) tabBar.getChildAt(i)).getText();
            // Tabs with an empty label are left out of the printed line.
            tabs.append(text.length() > 0 ? " [" + text + "]" : "");
        }
        System.out.println(tabs);
        Activity tab = currentTab(main);
        TextView title = tab.findViewById(R.id.titleView);
        System.out.println("Current tab: " + main.getTabHost().getCurrentTabTag() + " (" + tab.getClass().getSimpleName()
                + "), title \"" + title.getText() + "\"");
    }
}
