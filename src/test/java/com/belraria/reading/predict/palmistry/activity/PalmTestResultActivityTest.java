/*
 * Opens the quiz result screen with test type 3 and a one-answer result, then checks its lock. For
 * a non-pro user, back goes through the lock dialog; once the customer is pro, an OpenProMessage
 * removes the lock and back simply finishes.
 */
package com.belraria.reading.predict.palmistry.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.belraria.reading.predict.palmistry.bean.CustomerBean;
import com.belraria.reading.predict.palmistry.bean.message.OpenProMessage;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.core.CustomerManager;

@RunWith(RobolectricTestRunner.class)
public class PalmTestResultActivityTest {

    private PalmTestResultActivity launch() {
        Intent intent = new Intent().putExtra("test_type", 3).putExtra("result", "answer one\n\n");
        PalmTestResultActivity activity = Robolectric.buildActivity(PalmTestResultActivity.class, intent).setup().get();
        // Runs what start-up posted to the main looper before the test looks at the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void lockedResultLeavesThroughTheLockDialogAndUnlocksForPro() {
        PalmTestResultActivity activity = launch();
        assertEquals("answer one\n\n", activity.tv_result.getText().toString());
        assertEquals(View.VISIBLE, activity.rela_lock.getVisibility());
        assertEquals(View.VISIBLE, activity.fglass_img.getVisibility());

        activity.onBackPressed();
        assertTrue(activity.lockBackDialog.isShowing());
        activity.lockBackDialog.btn_subscribe.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent pro = shadowOf(activity).getNextStartedActivity();
        assertEquals(OpenProActivity.class.getName(), pro.getComponent().getClassName());
        // Source 7 is the same number the palm reading screen's lock dialog sends.
        assertEquals(7, pro.getIntExtra("source", 0));

        // Here the pro customer is set straight on CustomerManager rather than loaded from
        // LocalCache.
        CustomerBean customer = new CustomerBean();
        customer.isPro = true;
        CustomerManager.getInstance().customer = customer;
        EventBus.getDefault().post(new OpenProMessage());
        assertEquals(View.INVISIBLE, activity.rela_lock.getVisibility());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closingTheLockDialogEndsTheResultScreen() {
        PalmTestResultActivity activity = launch();
        // The toolbar back button leads to the same lock dialog as onBackPressed, and closing that
        // dialog finishes the screen.
        activity.btn_nav_back.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.lockBackDialog.vip_button_close.performClick();
        assertTrue(activity.isFinishing());
    }
}
