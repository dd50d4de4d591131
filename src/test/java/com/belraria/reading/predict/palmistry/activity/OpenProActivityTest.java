/*
 * Tests the paywall against a channel config that is edited in place before each launch. setUp
 * takes the live ChannalBean, and since TestPalmistryApp rebuilds ChannelConfigManager for every
 * test, the edits do not carry over. The aq field picks the variant: with "fou" the price line is
 * hidden, the button reads get_offer and closing behaves differently. The source extra passed to
 * launch decides whether closing offers the dialog.
 */
package com.belraria.reading.predict.palmistry.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.belraria.reading.predict.palmistry.R;
import com.belraria.reading.predict.palmistry.bean.ChannalBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.core.ChannelConfigManager;

/** The paywall's prices and variants from the channel config, and leaving it. */
@RunWith(RobolectricTestRunner.class)
public class OpenProActivityTest {
    ChannalBean config;

    @Before
    public void setUp() {
        config = ChannelConfigManager.getInstance().config;
    }

    static OpenProActivity launch(int source) {
        Intent intent = new Intent().putExtra("source", source);
        return Robolectric.buildActivity(OpenProActivity.class, intent).setup().get();
    }

    @Test
    public void allowedChannelShowsTheConfiguredPriceAndPeriodAndTheOtherHidesThem() {
        // With the aq product pointed at the monthly SKU and a monthly price, the price line shows
        // a per-month price with the trial and the button reads verify.
        config.iapAqPid = "month.sku";
        config.iapMonthPid = "month.sku";
        config.vMonthPrice = "$4.99";
        OpenProActivity a = launch(4);
        assertEquals("Then only $4.99/month, 7-day free trial", a.natural_price.getText().toString());
        assertEquals(a.getString(R.string.verify), a.btn_subscribe.getText().toString());

        config.aq = "fou";
        a = launch(4);
        assertEquals(View.GONE, a.natural_price.getVisibility());
        assertEquals(a.getString(R.string.get_offer), a.btn_subscribe.getText().toString());
    }

    @Test
    public void closeFromSource2OffersTheDialogWhoseButtonsActThroughThePaywall() {
        // From source 2, back opens the offer dialog instead of leaving, and its price line shows
        // the yearly price.
        OpenProActivity a = launch(2);
        a.onBackPressed();
        assertTrue(a.offerDialog.isShowing());
        assertEquals("Cancel anytime, 7 days free, then $89.99/year", a.offerDialog.tv_price.getText().toString());
        // The terms link starts an activity that carries the URL in the chrome_url extra.
        a.offerDialog.textTerms.performClick();
        assertEquals("https://app.example/terms-of-service",
                shadowOf(a).getNextStartedActivity().getStringExtra("chrome_url"));
        ShadowLooper.idleMainLooper();
        // Closing the dialog opens MainActivity and finishes the paywall.
        a.offerDialog.vip_button_close.performClick();
        assertFalse(a.offerDialog.isShowing());
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());

        config.aq = "fou";
        a = launch(2);
        // With aq set to "fou", back creates no dialog and leaves the paywall open. Only the close
        // button opens the dialog, and its price line is gone.
        a.onBackPressed();
        assertNull(a.offerDialog);
        assertFalse(a.isFinishing());
        a.super_button_close.performClick();
        assertTrue(a.offerDialog.isShowing());
        assertEquals(View.GONE, a.offerDialog.tv_price.getVisibility());

        // From source 4 the close button finishes the paywall at once, with no dialog.
        a = launch(4);
        a.super_button_close.performClick();
        assertNull(a.offerDialog);
        assertTrue(a.isFinishing());
    }
}
