/*
 * Drives subscription purchases and restores through SubscriptionManager and reports each outcome
 * to a PurchaseCallback. launchSubscribeFlow logs a checkout event, then goes on only if
 * checkPlayServices passes, and hands the SKU and the device id to the client with a
 * SubscribeCallbackImpl. restorePurchase follows the same gate and hands a RestoreCallbackImpl to
 * the client. The static helpers take the manager as an argument, so callback objects can reach
 * its toast, logging and upload code. Completed purchases go through the shared OrderUploader, and
 * refreshPurchases reloads the customer before success is reported.
 */
package app.billing.subscription;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.belraria.reading.predict.palmistry.bean.ChannalBean;

import java.util.HashMap;
import java.util.Map;

import app.analytics.Analytics;
import app.billing.subscription.iab.Purchase;
import app.billing.subscription.iab.SubscriptionManager;
import app.core.ChannelConfigManager;
import app.core.CustomerManager;
import app.event.EventLogger;
import app.palm.device.DeviceIdStore;
import common.util.AppLogger;

public class BillingManager {
    /**
     * Context for every toast, dialog, analytics event and settings launch below; the constructor
     * also passes it to the uploader and the billing client.
     */
    public Activity activity = null;
    public OrderUploader orderUploader;
    /**
     * Its success flag is the only thing checkPlayServices accepts as "ready".
     */
    public SubscriptionManager iapClient;


    /**
     * Receives true or false once per flow; every caller here null-checks it, so passing null is
     * allowed.
     */
    public interface PurchaseCallback {
        public void onResult(boolean success);
    }

    // What a subscribe flow reports to: the source goes along as the request code.
    public static class SubscribeCallbackImpl implements SubscriptionManager.SubscribeCallback {
        public final BillingManager manager;
        public final int requestCode;
        public final String sku;
        public final PurchaseCallback callback;

        public SubscribeCallbackImpl(BillingManager manager, int requestCode, String sku, PurchaseCallback callback) {
            this.manager = manager;
            this.requestCode = requestCode;
            this.sku = sku;
            this.callback = callback;
        }
    }

    // What a restore reports to; a quiet restore counts as a retry and shows no busy toast.
    public static class RestoreCallbackImpl implements SubscriptionManager.RestoreCallback {
        public final BillingManager manager;
        public final int requestCode;
        public final PurchaseCallback callback;
        public final boolean isRetry;

        public RestoreCallbackImpl(BillingManager manager, int requestCode, PurchaseCallback callback, boolean isRetry) {
            this.manager = manager;
            this.requestCode = requestCode;
            this.callback = callback;
            this.isRetry = isRetry;
        }
    }


    /**
     * Builds both collaborators at once, so the activity must already exist when the manager is
     * created.
     */
    public BillingManager(Activity activity) {
        this.activity = activity;
        orderUploader = new OrderUploader(this.activity);
        iapClient = new SubscriptionManager(this.activity,
                "BASE64_PUBLIC_KEY_PLACEHOLDER"
        );
    }

    // Uploads a single purchase order and reports the outcome to the callback.
    public static void uploadPurchase(BillingManager manager, int source, Purchase purchase, PurchaseCallback callback) {
        // The order is sent with the source code unchanged; OrderUploader reads a source of 0 as
        // "skip the source and purchase events".
        manager.orderUploader.uploadOrder(source, purchase, new OrderUploadHandler(manager, callback));
    }

    public static void showBusyToast(BillingManager manager) {
        Toast.makeText(manager.activity, "Another purchase is in progress", Toast.LENGTH_SHORT).show();
    }

    public static void logSubscribeResult(BillingManager manager, String result) {
        manager.logSubscribeResult(result);
    }


    /**
     * The checkout event is logged before Play services are checked, so it is recorded even for
     * flows that stop at setup.
     */
    public void launchSubscribeFlow(final int source, final String sku, final PurchaseCallback callback) {
        AppLogger.logger.log("launchSubscribeFlow start, sku = " + sku);
        ChannalBean channelBean = ChannelConfigManager.getInstance().config;
        // Price and content type come from the channel config's entry for this SKU and feed only
        // the analytics bundle.
        float priceOfSku = channelBean.getPriceOfSku(activity, sku);
        String typeOfSku = channelBean.getTypeOfSku(sku);
        Bundle bundle = new Bundle();
        bundle.putString("fb_content_id", sku);
        bundle.putString("fb_content_type", typeOfSku);
        bundle.putInt("fb_num_items", 1);
        bundle.putInt("fb_payment_info_available", 1);
        bundle.putString("fb_currency", "USD");
        EventLogger.getInstance(activity).logger.logEvent("fb_mobile_initiated_checkout", priceOfSku, bundle);
        // Not quiet: the user sees a resolution dialog or a toast when billing is not ready.
        if (!checkPlayServices(false)) {
            logBuyResult("setup failed");
            if (callback != null) {
                callback.onResult(false);
            }
            return;
        }
        // The device id travels with the purchase as its extra data.
        String extraData = DeviceIdStore.getInstance().getDeviceId();
        iapClient.subscribe(sku, extraData, new SubscribeCallbackImpl(this, source, sku, callback));
    }

    /**
     * The quiet flag does two jobs: it suppresses the checkPlayServices dialog and toast, and it
     * becomes isRetry on the restore callback.
     */
    public void restorePurchase(boolean quiet, final int source, final PurchaseCallback callback) {
        AppLogger.logger.log("restorePurchase start" + " " + "backend=" + quiet);
        // On failure the callback gets false, and nothing reaches the billing client.
        if (!checkPlayServices(quiet)) {
            if (callback != null) {
                callback.onResult(false);
            }
            return;
        }
        iapClient.restorePurchases(new RestoreCallbackImpl(this, source, callback, quiet));

    }

    /**
     * Returns true only when the billing client exists and reports success; every other path
     * returns false, and only the non-quiet path shows anything.
     */
    public final boolean checkPlayServices(boolean quiet) {
        if (iapClient != null && iapClient.success) {
            return true;
        }

        if (!quiet) {
            // When Play services report SUCCESS, this block is skipped and the toast below still
            // appears, because the client itself was not ready.
            int resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity);
            if (resultCode != ConnectionResult.SUCCESS) {
                if (GoogleApiAvailability.getInstance().isUserResolvableError(resultCode)) {
                    // The third argument is the request code tied to the error dialog's
                    // resolution.
                    Dialog dialog = GoogleApiAvailability.getInstance().getErrorDialog
                            (activity, resultCode, 2404);

                    // A shown dialog replaces the toast; if getErrorDialog gives null, control
                    // falls through to the toast.
                    if (dialog != null) {
                        dialog.show();
                        return false;
                    }
                }
            }
            Toast.makeText(this.activity, "Google Play Service not available", Toast.LENGTH_SHORT).show();

        }
        return false;
    }

    /**
     * The OK button opens the system app details screen for the Play Store package so the user can
     * change its permissions; Cancel uses the shared no-op listener and only closes the dialog.
     */
    public final void showPlayStoreError() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Google Play Store Error");
        builder.setMessage("Maybe the permissions of Play Store is denied, please turn on the 'Start in background/Enable pop windows in background' permission or simply turn on all the permissions for Google Play Store.\\n\\n\"\n                        + \""
                + "Example: In MIUI9, Please go to Settings->Apps->Google Play Store->Permission manager->Start in background.");
        builder.setNegativeButton("Cancel", CancelClickListener.INSTANCE);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                try {
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.fromParts("package", "com.android.vending", null));
                    // Any exception from launching the settings screen is ignored, and the dialog
                    // simply closes.
                    activity.startActivity(intent);
                } catch (Exception e) {
                }
            }
        });
        builder.create().show();
    }

    /**
     * This and the next two loggers each send a single key/value pair under a fixed analytics
     * event name.
     */
    public final void logBuyResult(String type) {
        Map<String, String> values = new HashMap();
        values.put("result_new", type);
        Analytics.logEvent(activity, "buy_vip_result", values);
    }

    public final void logBuyFailed(String type) {
        Map<String, String> values = new HashMap();
        values.put("type", type);
        Analytics.logEvent(activity, "buy_vip_failed", values);
    }

    public final void logSubscribeResult(String result) {
        Map<String, String> values = new HashMap();
        values.put("result", result);
        Analytics.logEvent(activity, "iap_subscribe_result", values);
    }

    /**
     * Whatever the customer fetch returns, the callback gets true once the fetch calls back;
     * nothing here reports false.
     */
    public final void refreshPurchases(final BillingManager.PurchaseCallback callback) {
        CustomerManager.getInstance().fetchCustomer(customerBean -> {
            if (callback != null) {
                callback.onResult(true);
            }
        });
    }
}
