/*
 * Drives the paywall activity under Robolectric through its subscribe and restore buttons, and
 * checks toasts, the loading view and the pro flag. Without a billing service installed, setup
 * fails and restore reports failure. With PlayBillingService installed, an unpaid user stays
 * unpaid after subscribe and restore. An owned purchase whose signature does not verify makes
 * restore and subscribe fail and never makes the user pro.
 */
package app.billing.subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.belraria.reading.predict.palmistry.TestPalmistryApp.waitFor;

import android.util.Base64;
import android.view.View;

import com.belraria.reading.predict.palmistry.activity.OpenProActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

import app.core.CustomerManager;
import stubs.billing.PlayBillingService;

/** Billing on the paywall against the Play Store stand-in and the backend stand-in (TestPalmistryApp). */
@RunWith(RobolectricTestRunner.class)
public class BillingManagerTest {
    /**
     * Installed per test through PlayBillingService.install; the first test leaves it unset.
     */
    PlayBillingService play;

    /** The paywall, once billing is set up and its quiet restore has ended. */
    static OpenProActivity launchPaywall() throws InterruptedException {
        OpenProActivity a = Robolectric.buildActivity(OpenProActivity.class).setup().get();
        waitFor(() -> a.billingManager.iapClient.success && a.billingManager.iapClient.helper.asyncOperation == null);
        // Runs main-looper posts that are still pending, such as the inventory callback, before
        // the test clicks anything.
        ShadowLooper.idleMainLooper();
        return a;
    }

    /** A purchase as the Play Store reports it, with a signature the app cannot check. */
    void ownPurchase(String token) {
        // The token is also used in the order id and as purchaseToken, so Purchase.token reads
        // back the same value.
        String json = "{\"orderId\":\"GPA." + token + "\",\"packageName\":\"com.belraria.reading.predict.palmistry\","
                + "\"productId\":\"com.belraria.reading.predict.palmistry.vipyear\",\"purchaseState\":0,"
                + "\"purchaseToken\":\"" + token + "\"}";
        play.ownPurchase(json, Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
    }

    @Test
    public void withoutPlayStoreSetupReportsBillingUnavailableAndRestoreFails() {
        OpenProActivity a = Robolectric.buildActivity(OpenProActivity.class).setup().get();
        // No billing service is installed, so setup never succeeds.
        assertFalse(a.billingManager.iapClient.success);
        a.restore.performClick();
        // Restore without billing ends with the failure toast.
        assertEquals("Your restore was failed.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void subscribeAndRestoreEndUnpaidWhenTheUserHasNotPaid() throws Exception {
        play = PlayBillingService.install(RuntimeEnvironment.getApplication());
        OpenProActivity a = launchPaywall();
        a.btn_subscribe.performClick();
        // The loading view is visible while the buy screen is open.
        assertEquals(View.VISIBLE, a.loading_container.getVisibility());
        play.finishBuyScreen(a);
        // Once the buy screen finishes, the loading view is hidden again.
        assertEquals(View.INVISIBLE, a.loading_container.getVisibility());

        // Clears posts left over from the purchase flow before the restore starts.
        ShadowLooper.idleMainLooper();
        a.restore.performClick();
        // The restore reports through a toast asynchronously, so the test waits for it.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Your purchases were restored.", ShadowToast.getTextOfLatestToast());
        // A successful restore with no owned purchase leaves the customer without pro.
        assertFalse(CustomerManager.getInstance().isPro());
    }

    @Test
    public void placeholderKeyRefusesPurchasesThePlayStoreReportsAsPaid() throws Exception {
        play = PlayBillingService.install(RuntimeEnvironment.getApplication());
        // The purchase is owned before launch, so the quiet restore during setup already sees it.
        ownPurchase("token-1");
        OpenProActivity a = launchPaywall();
        a.restore.performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        // The purchase's signature does not verify, so the restore reports failure instead of
        // success.
        assertEquals("Your restore was failed.", ShadowToast.getTextOfLatestToast());

        ShadowLooper.idleMainLooper();
        a.btn_subscribe.performClick();
        play.finishBuyScreen(a);
        // Subscribing also fails while that purchase is owned, and the loading view is hidden
        // again.
        assertEquals("Subscribe failed", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, a.loading_container.getVisibility());
        // A purchase the Play Store reports as paid never makes the user pro when its signature
        // fails.
        assertFalse(CustomerManager.getInstance().isPro());
    }
}
