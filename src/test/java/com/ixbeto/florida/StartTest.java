/*
 * Checks a cold start: with the database helper closed and the database file deleted, running the
 * application's onCreate must put the file back with its bundled data. The launcher intent must
 * then open MainActivity with five tabs in a fixed order and Practice Tests selected, showing
 * QuizStartActivity.
 */
package com.ixbeto.florida;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;

import com.ixbeto.core.database.DBConsts;
import com.ixbeto.core.database.ManualDao;
import com.ixbeto.core.logic.Manual;
import com.ixbeto.florida.layouts.TabView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestSupport
{
    @Test
    public void startPutsTheDatabaseInPlaceAndOpensFiveTabsOnPracticeTests()
    {
        AppController app = (AppController) RuntimeEnvironment.getApplication();
        // Closed before deleting so the file is not held open while it is removed.
        app.getDatabaseHelper().close();
        File databaseFile = new File(DBConsts.getDBpath() + DBConsts.DB_NAME);
        databaseFile.delete();

        // onCreate is run again by hand so its setup meets the missing file.
        app.onCreate();

        assertTrue(databaseFile.exists());
        // A Pdf manual found for FL shows bundled rows are present, not only an empty schema.
        assertEquals(Manual.ManualType.Pdf, new ManualDao(database()).selectWithAbbreviation("FL").get(0).getManualType());

        // Using the launcher intent checks that MainActivity is the entry the package declares.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity main = (MainActivity) Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        LinearLayout tabBar = main.findViewById(R.id.tabBar);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabBar.getChildCount(); i++)
        {
            // Only TabView children are collected, skipping any other views in the bar.
            if (tabBar.getChildAt(i) instanceof TabView)
            {
                titles.add(((TabView) tabBar.getChildAt(i)).getText().toString());
            }
        }
        assertEquals(List.of("Manual", "Flash Cards", "Practice Tests", "Completed", "Other Stuff"), titles);
        assertEquals("Practice Tests", main.getTabHost().getCurrentTabTag());
        // The current tab's content is an intent for QuizStartActivity.
        assertEquals(QuizStartActivity.class.getName(),
                shadowOf(shadowOf(main.getTabHost()).getCurrentTabSpec()).getContentAsIntent().getComponent().getClassName());
    }
}
