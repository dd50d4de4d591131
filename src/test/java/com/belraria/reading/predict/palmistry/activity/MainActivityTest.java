/*
 * Checks that MainActivity's three-page ViewPager and its three tab buttons stay in step both
 * ways. A tab click changes the page once the main looper runs, and a page change selects the
 * matching tab and deselects the others.
 */
package com.belraria.reading.predict.palmistry.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void tabClickAndSwipeSelectTheSamePage() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(3, activity.mViewPager.getAdapter().getCount());
        assertTrue(activity.mBtnTab0.isSelected());

        activity.mBtnTab2.performClick();
        // The looper is run before the page is checked, because the click's page change may be
        // posted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, activity.mViewPager.getCurrentItem());
        assertTrue(activity.mBtnTab2.isSelected());
        assertFalse(activity.mBtnTab0.isSelected());

        // A swipe changes the page first; the page listener then selects the tab.
        activity.mViewPager.setCurrentItem(1);
        // Checked without running the looper, so the page listener must select the tab during
        // setCurrentItem.
        assertTrue(activity.mBtnTab1.isSelected());
        assertFalse(activity.mBtnTab2.isSelected());
    }
}
