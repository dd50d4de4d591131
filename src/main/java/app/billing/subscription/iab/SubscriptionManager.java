/*
 * Wraps an IabHelper built from the activity and key to run subscription purchases and restores.
 * subscribe starts a purchase flow under request code 1010, and the hosting activity must forward
 * its results to handleActivityResult. That method parses and verifies the returned intent and
 * reports one IabResult to the helper's purchaseListener. restorePurchases queries the inventory
 * and uploads whatever purchases it finds through BillingManager's OrderUploader. Both entry
 * points cast their marker callbacks to BillingManager's implementation classes to reach the
 * manager, request code and final PurchaseCallback.
 */
package app.billing.subscription.iab;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import java.util.Currency;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;

import app.core.ChannelConfigManager;
import app.billing.subscription.BillingManager;
import app.billing.subscription.BillingManager.RestoreCallbackImpl;
import app.billing.subscription.BillingManager.SubscribeCallbackImpl;
import app.billing.subscription.OrderUploader;
import app.billing.subscription.UploadFinishHandler;
import app.billing.subscription.UploadResultCollector;
import app.common.util.SignatureVerifier;
import app.event.EventLogger;
import common.util.AppLogger;

public class SubscriptionManager {
    public Activity activity;
    public IabHelper helper;
    /**
     * Holds the outcome of the last deliverResult call and stays false until one succeeds.
     */
    public boolean success = false;
    // The setup result goes to this listener; the activity clears it when it is destroyed.
    public ResultListener callback;

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Only purchase flows started with request code 1010 are handled here
        if (requestCode == 1010 && this.helper != null) {
            IabHelper iabHelper = this.helper;
            // A second gate: a 1010 result is still dropped unless it matches the request code the
            // helper recorded.
            if (requestCode != iabHelper.requestCode) {
                return;
            }
            // The helper's state checks run first, and the async operation is ended before any
            // branch below. As a result, every early return leaves the operation closed.
            iabHelper.ensureNotDisposed();
            iabHelper.ensureSetupDone("handleActivityResult");
            iabHelper.endAsyncOperation();

            // A missing intent is reported as -1002 with no purchase.
            if (data == null) {
                iabHelper.logError("Null data in IAB activity result.");
                IabResult result = new IabResult(-1002, "Null data in IAB result");
                if (iabHelper.purchaseListener != null) {
                    iabHelper.purchaseListener.onPurchaseFinished(result, null);
                }
                return;
            }

            // RESPONSE_CODE may be missing (treated as 0), an Integer, or a Long narrowed by cast,
            // so Long 7 becomes 7. Any other type throws, and the listener is not called.
            Object responseCodeObj = data.getExtras().get("RESPONSE_CODE");
            int responseCode;
            if (responseCodeObj == null) {
                iabHelper.logError("Intent with no response code, assuming OK (known issue)");
                responseCode = 0;
            } else if (responseCodeObj instanceof Integer) {
                responseCode = (Integer) responseCodeObj;
            } else if (responseCodeObj instanceof Long) {
                responseCode = (int) ((Long) responseCodeObj).longValue();
            } else {
                iabHelper.logError("Unexpected type for intent response code.");
                iabHelper.logError(responseCodeObj.getClass().getName());
                throw new RuntimeException("Unexpected type for intent response code: "
                        + responseCodeObj.getClass().getName());
            }

            String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
            String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");

            // resultCode -1 is Activity.RESULT_OK. Only RESULT_OK together with response 0 takes
            // the success path.
            if (resultCode == -1 && responseCode == 0) {
                if (iabHelper.debugLog) {
                    Log.d(iabHelper.debugTag, "Successful resultcode from purchase activity.");
                }
                iabHelper.logDebug("Purchase data: " + purchaseData);
                iabHelper.logDebug("Data signature: " + dataSignature);
                iabHelper.logDebug("Extras: " + data.getExtras());
                iabHelper.logDebug("Expected item type: " + iabHelper.purchasingItemType);

                // Both strings are needed, one for parsing and one for the signature check, so a
                // missing one ends the flow with -1008.
                if (purchaseData == null || dataSignature == null) {
                    iabHelper.logError("BUG: either purchaseData or dataSignature is null.");
                    iabHelper.logDebug("Extras: " + data.getExtras().toString());
                    IabResult result = new IabResult(-1008, "IAB returned null purchaseData or dataSignature");
                    if (iabHelper.purchaseListener != null) {
                        iabHelper.purchaseListener.onPurchaseFinished(result, null);
                    }
                    return;
                }

                Purchase purchase;
                try {
                    // The Purchase constructor can throw JSONException, which the catch below maps
                    // to -1002. A signature mismatch against the helper's key reports -1003 but
                    // still hands over the parsed purchase.
                    purchase = new Purchase(iabHelper.purchasingItemType, purchaseData, dataSignature);
                    String sku = purchase.sku;
                    if (!SignatureVerifier.verifyPurchase(iabHelper.signatureBase64, purchaseData, dataSignature)) {
                        iabHelper.logError("Purchase signature verification FAILED for sku " + sku);
                        IabResult result = new IabResult(-1003, "Signature verification failed for sku " + sku);
                        if (iabHelper.purchaseListener != null) {
                            iabHelper.purchaseListener.onPurchaseFinished(result, purchase);
                        }
                        return;
                    }
                    if (iabHelper.debugLog) {
                        Log.d(iabHelper.debugTag, "Purchase signature successfully verified.");
                    }
                } catch (JSONException e) {
                    iabHelper.logError("Failed to parse purchase data.");
                    e.printStackTrace();
                    IabResult result = new IabResult(-1002, "Failed to parse purchase data.");
                    if (iabHelper.purchaseListener != null) {
                        iabHelper.purchaseListener.onPurchaseFinished(result, null);
                    }
                    return;
                }

                if (iabHelper.purchaseListener != null) {
                    iabHelper.purchaseListener.onPurchaseFinished(new IabResult(0, "Success"), purchase);
                }
                return;
            }

            // When RESULT_OK arrives with a nonzero response, the raw response code becomes the
            // result code. For example, response 7 is reported as IabResult(7, ...).
            if (resultCode == -1) {
                iabHelper.logDebug("Result code was OK but in-app billing response was not OK: "
                        + IabHelper.describeResponse(responseCode));
                if (iabHelper.purchaseListener != null) {
                    iabHelper.purchaseListener.onPurchaseFinished(
                            new IabResult(responseCode, "Problem purchashing item."), null);
                }
            } else if (resultCode == 0) {
                // RESULT_CANCELED (0) always maps to -1005, whatever response code came back.
                iabHelper.logDebug("Purchase canceled - Response: " + IabHelper.describeResponse(responseCode));
                IabResult result = new IabResult(-1005, "User canceled.");
                if (iabHelper.purchaseListener != null) {
                    iabHelper.purchaseListener.onPurchaseFinished(result, null);
                }
            } else {
                // Any other activity result code is reported as -1006.
                iabHelper.logError("Purchase failed. Result code: " + Integer.toString(resultCode)
                        + ". Response: " + IabHelper.describeResponse(responseCode));
                IabResult result = new IabResult(-1006, "Unknown purchase response.");
                if (iabHelper.purchaseListener != null) {
                    iabHelper.purchaseListener.onPurchaseFinished(result, null);
                }
            }
        }
    }

    /**
     * Receives the setup outcome through deliverResult.
     */
    public interface ResultListener {
        void onResult(IabResult result);
    }

    /**
     * An empty marker; subscribe casts it to SubscribeCallbackImpl to reach the manager, sku,
     * request code and final callback.
     */
    public interface SubscribeCallback {
    }

    /**
     * An empty marker; restorePurchases casts it to RestoreCallbackImpl to reach the manager,
     * request code, retry flag and final callback.
     */
    public interface RestoreCallback {
    }

    /**
     * Uses request code 1010, the only code handleActivityResult accepts. A null extra is sent as
     * an empty string.
     */
    public void subscribe(String sku, String extra, SubscribeCallback callback) {
        try {
            helper.launchPurchaseFlow(activity, sku, 1010, (result, purchase) -> {
                if (callback != null) {
                    SubscribeCallbackImpl subscribeCallback = (SubscribeCallbackImpl)callback;
                    AppLogger.logger.log("launchSubscribeFlow finish result=" + result.response + ", message=" + result.message);
                    // User cancellation (-1005) is left out of the subscribe-result log but is
                    // still recorded below as a "cancelled" buy result.
                    if (result.response != -1005) {
                        BillingManager.logSubscribeResult(subscribeCallback.manager, "code:" + result.response + ", message:" + result.message);
                    }

                    if (result.isSuccess()) {
                        subscribeCallback.manager.logBuyResult("success");
                        // On success the final callback goes to uploadPurchase instead of being
                        // called here. A StartTrial event is then logged with the sku's configured
                        // price in USD, and the order id is added only when it is non-empty.
                        BillingManager.uploadPurchase(subscribeCallback.manager, subscribeCallback.requestCode, purchase, subscribeCallback.callback);
                        Activity act = subscribeCallback.manager.activity;
                        // fb start trial
                        String orderID = purchase.getOrderId();
                        float price = ChannelConfigManager.getInstance().config.getPriceOfSku(act, subscribeCallback.sku);
                        Bundle bundle = new Bundle();
                        if (!TextUtils.isEmpty(orderID)) {
                            bundle.putString("fb_order_id", orderID);
                        }
                        bundle.putString("fb_currency", "USD");
                        EventLogger.getInstance(act).logger.logEvent("StartTrial", price, bundle);
                    } else {
                        if (result.response == -1005) {
                            // A cancelled purchase is logged as a wishlist event tagged
                            // "try_cancel", using the same configured price.
                            Activity act = subscribeCallback.manager.activity;
                            // fb add to wishlist
                            float price = ChannelConfigManager.getInstance().config.getPriceOfSku(act, subscribeCallback.sku);
                            Bundle bundle = new Bundle();
                            bundle.putString("fb_content", "try_cancel");
                            bundle.putString("fb_currency", Currency.getInstance("USD").getCurrencyCode());
                            EventLogger.getInstance(act).logger.logEvent("fb_mobile_add_to_wishlist", price, bundle);
                            subscribeCallback.manager.logBuyResult("cancelled");
                        } else if (result.response == -1002) {
                            // -1002 comes from a null intent or unparsable purchase data, and it
                            // shows the Play Store error instead of a toast.
                            subscribeCallback.manager.logBuyResult("bad response");
                            subscribeCallback.manager.logBuyFailed("buy code:" + result.response + ", message:" + result.message);
                            subscribeCallback.manager.showPlayStoreError();
                        } else {
                            // Every remaining failure, including signature failure (-1003) and
                            // unknown responses (-1006), shows a short toast.
                            subscribeCallback.manager.logBuyResult("failed");
                            Toast.makeText(subscribeCallback.manager.activity, "Subscribe failed", Toast.LENGTH_SHORT).show();
                            subscribeCallback.manager.logBuyFailed("subscribe code:" + result.response + result.message);
                        }

                        // Every non-success branch, cancellation included, ends by reporting false
                        // to the final callback.
                        if (subscribeCallback.callback != null) {
                            subscribeCallback.callback.onResult(false);
                        }
                    }
                }
            }, null == extra ? "" : extra);
        } catch (Exception e) {
            // Covers exceptions thrown while starting the flow, not those from the result
            // listener. They are logged as a "progress" failure, a busy toast is shown, and false
            // is reported.
            e.printStackTrace();
            if (callback != null) {
                SubscribeCallbackImpl subscribeCallback = (SubscribeCallbackImpl)callback;
                subscribeCallback.manager.logBuyResult("progress");
                subscribeCallback.manager.logBuyFailed("subscribe onIabPurchaseProgressException");
                BillingManager.logSubscribeResult(subscribeCallback.manager, "onIabPurchaseProgressException");
                BillingManager.showBusyToast(subscribeCallback.manager);
                if (subscribeCallback.callback != null) {
                    subscribeCallback.callback.onResult(false);
                }
            }
        }
    }

    public void restorePurchases(RestoreCallback callback) {
        try {
            helper.queryInventoryAsync((result, inventory) -> {
                if (callback != null) {
                    RestoreCallbackImpl restoreCallback = (RestoreCallbackImpl)callback;
                    AppLogger.logger.log("restorePurchase finish result=" + result.response + ", message=" + result.message);
                    // A failed inventory query reports false without attempting any upload.
                    if (!result.isSuccess()) {
                        if (restoreCallback.callback != null) {
                            restoreCallback.callback.onResult(false);
                        }
                    } else {
                        List<Purchase> purchases = inventory.getPurchases();
                        // An empty inventory counts as a successful restore with nothing to
                        // upload.
                        if (purchases.size() == 0) {
                            if (restoreCallback.callback != null) {
                                restoreCallback.callback.onResult(true);
                            }
                        } else if (purchases.size() == 1) {
                            // A single purchase takes the same upload path as a fresh
                            // subscription, carrying the final callback.
                            BillingManager.uploadPurchase(restoreCallback.manager, restoreCallback.requestCode, purchases.get(0), restoreCallback.callback);
                        } else {
                            // For several purchases, the uploader's three lists are reset so they
                            // hold only this batch. Every purchase is queued as pending, then each
                            // is uploaded with its own UploadResultCollector. All the collectors
                            // share one UploadFinishHandler that holds the callback and the full
                            // purchase list.
                            BillingManager manager = restoreCallback.manager;
                            int requestCode = restoreCallback.requestCode;
                            BillingManager.PurchaseCallback purchaseCallback = restoreCallback.callback;
                            OrderUploader orderUploader = manager.orderUploader;
                            UploadFinishHandler finishHandler = new UploadFinishHandler(manager, purchaseCallback, purchases);
                            orderUploader.pendingOrders.clear();
                            orderUploader.failedOrders.clear();
                            orderUploader.uploadedOrders.clear();
                            orderUploader.pendingOrders.addAll(purchases);
                            Iterator iterator = purchases.iterator();

                            while(iterator.hasNext()) {
                                Purchase purchase = (Purchase)iterator.next();
                                orderUploader.uploadOrder(requestCode, purchase, new UploadResultCollector(orderUploader, finishHandler));
                            }
                        }
                    }
                }

            });
        } catch (Exception e) {
            // Exceptions while starting the query report false. The busy toast is skipped on
            // retries so it is not repeated.
            e.printStackTrace();
            if (callback != null) {
                RestoreCallbackImpl restoreCallback = (RestoreCallbackImpl)callback;
                if (!restoreCallback.isRetry) {
                    BillingManager.showBusyToast(restoreCallback.manager);
                }

                if (restoreCallback.callback != null) {
                    restoreCallback.callback.onResult(false);
                }
            }
        }

    }

    /**
     * The helper is created here but not set up; setup results arrive later through deliverResult.
     */
    public SubscriptionManager(Activity act, String key) {
        this.activity = act;
        this.helper = new IabHelper(this.activity, key);
    }

    /**
     * Records success even when the given listener is null. It uses the listener passed in, not
     * the callback field.
     */
    public void deliverResult(ResultListener callback, IabResult result) {
        this.success = result.isSuccess();
        if (null != callback) {
            callback.onResult(result);
        }
    }
}
