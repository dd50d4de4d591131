package app.billing.subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Base64;
import android.view.View;

import com.belraria.reading.predict.palmistry.activity.OpenProActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.core.CustomerManager;
import common.util.AppLogger;
import common.util.LogListener;
import stubs.billing.PlayBillingService;

/** Job 9: billing on the paywall against the Play Store stand-in and the backend stand-in (TestPalmistryApp). */
@RunWith(RobolectricTestRunner.class)
public class BillingManagerTest {
    PlayBillingService play;
    KeyPair key;

    @Before
    public void setUp() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        key = generator.generateKeyPair();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    /** The paywall, once billing is set up and its quiet restore has ended. */
    static OpenProActivity launchPaywall() throws InterruptedException {
        OpenProActivity a = Robolectric.buildActivity(OpenProActivity.class).setup().get();
        waitFor(() -> a.billingManager.iapClient.success && a.billingManager.iapClient.helper.asyncOperation == null);
        ShadowLooper.idleMainLooper();
        return a;
    }

    /** A purchase as the Play Store reports it, signed with the test's own key. */
    void ownSignedPurchase(String token) throws Exception {
        String json = "{\"orderId\":\"GPA." + token + "\",\"packageName\":\"com.belraria.reading.predict.palmistry\","
                + "\"productId\":\"com.belraria.reading.predict.palmistry.vipyear\",\"purchaseState\":0,"
                + "\"purchaseToken\":\"" + token + "\"}";
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(key.getPrivate());
        signer.update(json.getBytes(StandardCharsets.UTF_8));
        play.ownPurchase(json, Base64.encodeToString(signer.sign(), Base64.NO_WRAP));
    }

    @Test
    public void withoutPlayStoreSetupReportsBillingUnavailableAndRestoreFails() {
        OpenProActivity a = Robolectric.buildActivity(OpenProActivity.class).setup().get();
        assertFalse(a.billingManager.iapClient.success);
        a.restore.performClick();
        assertEquals("Your restore was failed.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void subscribeAndRestoreEndUnpaidWhenTheUserHasNotPaid() throws Exception {
        play = PlayBillingService.install(RuntimeEnvironment.getApplication());
        OpenProActivity a = launchPaywall();
        a.btn_subscribe.performClick();
        assertEquals(View.VISIBLE, a.loading_container.getVisibility());
        play.finishBuyScreen(a);
        assertEquals(View.INVISIBLE, a.loading_container.getVisibility());

        ShadowLooper.idleMainLooper();
        a.restore.performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Your purchases were restored.", ShadowToast.getTextOfLatestToast());
        assertFalse(CustomerManager.getInstance().isPro());
    }

    @Test
    public void placeholderKeyRefusesPurchasesThePlayStoreReportsAsPaid() throws Exception {
        play = PlayBillingService.install(RuntimeEnvironment.getApplication());
        ownSignedPurchase("token-1");
        OpenProActivity a = launchPaywall();
        a.restore.performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Your restore was failed.", ShadowToast.getTextOfLatestToast());

        ShadowLooper.idleMainLooper();
        a.btn_subscribe.performClick();
        play.finishBuyScreen(a);
        assertEquals("Subscribe failed", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, a.loading_container.getVisibility());
        assertFalse(CustomerManager.getInstance().isPro());
    }

    @Test
    public void restoreUploadsOrdersAndABatchCountsAnOrderAlreadyRecordedAsUploaded() throws Exception {
        play = PlayBillingService.install(RuntimeEnvironment.getApplication());
        List<String> uploadResults = new ArrayList<>();
        LogListener listener = (level, line) -> {
            if (String.valueOf(line).contains("iap_upload_order_result")) {
                uploadResults.add(line);
            }
            return false;
        };
        AppLogger.logger.listeners.add(listener);
        try {
            OpenProActivity a = launchPaywall();
            // A key the test signs with, so that purchases pass the check and reach the upload.
            a.billingManager.iapClient.helper.signatureBase64 =
                    Base64.encodeToString(key.getPublic().getEncoded(), Base64.NO_WRAP);
            ownSignedPurchase("token-1");
            a.restore.performClick();
            waitFor(() -> ShadowToast.getLatestToast() != null);
            assertEquals("Your purchases were restored.", ShadowToast.getTextOfLatestToast());
            assertTrue(CustomerManager.getInstance().isPro());
            assertTrue(a.isFinishing());

            // token-1 is sent again and answered with code 2001; the batch reports once, after both.
            uploadResults.clear();
            ownSignedPurchase("token-2");
            List<Boolean> results = new ArrayList<>();
            a.billingManager.restorePurchase(false, 0, results::add);
            waitFor(() -> !results.isEmpty());
            for (int i = 0; i < 25; i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
            }
            assertEquals(Arrays.asList(true), results);
            assertEquals(2, a.billingManager.orderUploader.uploadedOrders.size());
            assertEquals(1, uploadResults.stream().filter(line -> line.contains("code=2001")).count());
        } finally {
            AppLogger.logger.listeners.remove(listener);
        }
    }
}
