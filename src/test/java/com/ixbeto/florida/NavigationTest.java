/*
 * Drives MainActivity under Robolectric to check tab switching, the back key's return to the tab
 * used before, the window background each tab sets, and the navigation bar's Home and Visit Us
 * buttons. The three private helpers read Robolectric shadows: the next activity started on the
 * application, the resource id the window background drawable was built from, and a back key press
 * sent straight to a tab's activity. Each test is one ordered walk of taps, so later assertions
 * depend on the tab that earlier steps left current.
 */
package com.ixbeto.florida;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.ixbeto.florida.layouts.NavigationBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest extends AppTestSupport
{
    /**
     * Removes and returns the next intent recorded on the application shadow, so each call
     * consumes one start and yields null when nothing is queued.
     */
    private static Intent nextStarted()
    {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static int windowBackground(MainActivity main)
    {
        // Backgrounds are compared by the drawable resource id they were created from, not by
        // drawable instance, which lets the tests assert against R.drawable constants.
        return shadowOf(shadowOf(main.getWindow()).getBackgroundDrawable()).getCreatedFromResId();
    }

    private static void back(Activity tab)
    {
        // Only the ACTION_DOWN event is delivered, directly to the tab's onKeyDown, so the test
        // checks the tab's own key-down back handling rather than the framework's back dispatch.
        tab.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void theTabBarSwitchesTabsAndBackReturnsToTheTabBefore()
    {
        MainActivity main = startMain();
        // Looked up once before any tap so its visibility can be read again after Flash Cards
        // hides it.
        View tabBar = main.findViewById(R.id.tabBar);
        currentTab(main);
        // The tab current at start shows the home background.
        assertEquals(R.drawable.bg_home_320x480, windowBackground(main));

        tap(main, "Manual");
        assertEquals("Manual", main.getTabHost().getCurrentTabTag());
        currentTab(main);
        assertEquals(R.drawable.bg_drivers_manual_320x480, windowBackground(main));

        // Flash Cards hides both the tab bar and its separator, which leaves the back key as the
        // way out.
        tap(main, "Flash Cards");
        FlashCardsActivity cards = currentTab(main);
        assertEquals(View.GONE, tabBar.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tabBarSeparator).getVisibility());

        // Back from Flash Cards returns to Manual, the tab current before it, and the tab bar
        // shows again.
        back(cards);
        assertEquals("Manual", main.getTabHost().getCurrentTabTag());
        currentTab(main);
        assertEquals(View.VISIBLE, tabBar.getVisibility());

        // Tapping Practice Tests here starts QuizOptionsActivity as its own activity, so the
        // current tab tag stays Manual.
        tap(main, "Practice Tests");
        assertEquals(QuizOptionsActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("Manual", main.getTabHost().getCurrentTabTag());

        tap(main, "Completed");
        currentTab(main);
        assertEquals(R.drawable.bg_completed_tests_320x480, windowBackground(main));
        tap(main, "Other Stuff");
        Activity other = currentTab(main);
        assertEquals(R.drawable.bg_other_stuff_320x480, windowBackground(main));

        // Back from Other Stuff lands on Completed, so back follows the tab used before rather
        // than a fixed tab.
        back(other);
        assertEquals("Completed", main.getTabHost().getCurrentTabTag());
    }

    @Test
    public void homeReturnsToPracticeTestsAndVisitUsOpensTheWebPage()
    {
        // The controller is kept so the Home intent can later be delivered to this same activity
        // through newIntent.
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        tap(main, "Completed");
        NavigationBar tabBar = currentTab(main).findViewById(R.id.navigationBar);
        assertEquals("Completed Tests", tabBar.TitleView.getText().toString());
        // Inside the tab host, Home switches the host to Practice Tests.
        tabBar.HomeButton.performClick();
        assertEquals("Practice Tests", main.getTabHost().getCurrentTabTag());

        tap(main, "Manual");
        // Built directly, outside the tab host, to check how its navigation bar behaves on a
        // standalone screen.
        QuizOptionsActivity options = Robolectric.buildActivity(QuizOptionsActivity.class).setup().get();
        NavigationBar standalone = options.findViewById(R.id.navigationBar);
        standalone.VisitUsButton.performClick();
        Intent visit = nextStarted();
        assertEquals(Intent.ACTION_VIEW, visit.getAction());
        assertEquals("http://www.traffic-school.example", visit.getDataString());

        // On a standalone screen Home instead starts MainActivity with the landing-page extra and
        // FLAG_ACTIVITY_CLEAR_TOP, and finishes the options screen.
        standalone.HomeButton.performClick();
        Intent home = nextStarted();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra(MainActivity.GoToLandingPage, false));
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(options.isFinishing());
        // The tab is Manual at this point, so landing on Practice Tests shows the existing
        // MainActivity honours the extra on a new intent.
        mainController.newIntent(home);
        assertEquals("Practice Tests", main.getTabHost().getCurrentTabTag());
    }
}
