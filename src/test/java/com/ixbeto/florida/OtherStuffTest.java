/*
 * Checks the Other Stuff tab's collapsible sections and its link buttons. openTab reaches the tab
 * through MainActivity and idles so layout settles before heights are read; toggle clicks a
 * header, then advances the main looper past the animation so the settled height can be asserted.
 * The sections are independent: expanding or collapsing one leaves the other's height as it was.
 */
package com.ixbeto.florida;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class OtherStuffTest extends AppTestSupport
{
    private static OtherStuffActivity openTab()
    {
        MainActivity main = startMain();
        tap(main, "Other Stuff");
        OtherStuffActivity other = currentTab(main);
        idle();
        return other;
    }

    /**
     * Taps the header and lets its animation run to the end.
     */
    private static void toggle(OtherStuffActivity other, int headerId)
    {
        other.findViewById(headerId).performClick();
        // Idling for twice AnimationDuration leaves margin so the animation has surely ended; a
        // 300 ms duration, for example, idles 600 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(OtherStuffActivity.AnimationDuration * 2));
    }

    @Test
    public void sectionsStartCollapsedAndAHeaderTapExpandsOrCollapsesItsSection()
    {
        OtherStuffActivity other = openTab();
        View driversEd = other.findViewById(R.id.drivers_ed_content);
        View flvs = other.findViewById(R.id.flvs_content);
        // A collapsed section measures zero height, which is how the test tells it is collapsed.
        assertEquals(0, driversEd.getHeight());
        assertEquals(0, flvs.getHeight());

        toggle(other, R.id.drivers_ed_header);
        // Any height above 100 pixels counts as expanded, since the exact height depends on the
        // content.
        assertTrue(driversEd.getHeight() > 100);
        assertEquals(0, flvs.getHeight());

        toggle(other, R.id.flvs_header);
        assertTrue(flvs.getHeight() > 100);

        toggle(other, R.id.drivers_ed_header);
        assertEquals(0, driversEd.getHeight());
        assertTrue(flvs.getHeight() > 100);
    }

    @Test
    public void theLinkButtonsOpenTheirPagesInABrowser()
    {
        OtherStuffActivity other = openTab();

        // Each tap is scoped to its section's content view because both sections have a button
        // labelled Go.
        tap(other.findViewById(R.id.drivers_ed_content), "Go");
        // Read right after each tap so each intent is paired with the button that started it.
        Intent driversEd = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        tap(other.findViewById(R.id.flvs_content), "Go");
        Intent flvs = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();

        assertEquals(Intent.ACTION_VIEW, driversEd.getAction());
        // Only the prefix is checked for this link, so what follows it may vary.
        assertTrue(driversEd.getDataString().startsWith("http://courses.example/courses/drivers-ed/"));
        assertEquals(Intent.ACTION_VIEW, flvs.getAction());
        assertEquals("http://www.roadcourse.example", flvs.getDataString());
    }
}
