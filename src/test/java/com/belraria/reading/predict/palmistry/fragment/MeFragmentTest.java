/*
 * Switches MainActivity to its second tab and checks the settings rows: the shown version, and the
 * terms and privacy rows opening ChromeActivity with their URLs. It also checks that the pro row
 * opens OpenProActivity with source 4 and that the feedback row falls back to a toast when no mail
 * app is present.
 */
package com.belraria.reading.predict.palmistry.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.belraria.reading.predict.palmistry.R;
import com.belraria.reading.predict.palmistry.activity.ChromeActivity;
import com.belraria.reading.predict.palmistry.activity.MainActivity;
import com.belraria.reading.predict.palmistry.activity.OpenProActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

    @Test
    public void settingsRowsShowVersionAndOpenTheirScreens() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.mBtnTab2.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("v2.0.5", ((TextView) activity.findViewById(R.id.fragment_me_tv_version)).getText().toString());

        activity.findViewById(R.id.fragment_me_rela_terms).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent terms = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChromeActivity.class.getName(), terms.getComponent().getClassName());
        assertEquals("https://docs.app.example/terms-of-service", terms.getStringExtra("chrome_url"));

        activity.findViewById(R.id.fragment_me_rela_privacy).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://docs.app.example/privacy-policy",
                shadowOf(activity).getNextStartedActivity().getStringExtra("chrome_url"));

        activity.findViewById(R.id.fragment_me_rela_pro).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent pro = shadowOf(activity).getNextStartedActivity();
        assertEquals(OpenProActivity.class.getName(), pro.getComponent().getClassName());
        // Source 4 marks an entry from this row, unlike the 7 that the lock dialogs send in the
        // activity tests.
        assertEquals(4, pro.getIntExtra("source", 0));

        // Without a mail client the address is shown instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With checkActivities on, Robolectric's startActivity throws ActivityNotFoundException
        // for an intent that no activity resolves, so the mail intent fails and the toast is what
        // remains to check.
        activity.findViewById(R.id.fragment_me_rela_feedback).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("support@contact.example"));
    }
}
