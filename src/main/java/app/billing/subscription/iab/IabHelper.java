/*
 * Every billing operation passes the same guards first: the helper is not disposed, it is set up
 * (IabServiceConnection fills service and setupDone), and no other async operation is running, as
 * tracked in asyncOperation. launchPurchaseFlow asks the service for a buy intent and starts it,
 * storing the listener and request code for the result. Failures end the operation and go straight
 * to the listener. queryInventoryAsync pages through owned subscriptions on a new thread through
 * queryPurchases, which keeps only purchases with verified signatures, and posts the outcome to
 * the main thread. dispose unbinds and clears the shared state, after which every operation
 * throws.
 */
package app.billing.subscription.iab;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;

import java.util.ArrayList;

import app.common.util.SignatureVerifier;

/**
 * Talks to the Play Store's in-app billing service (API version 3) for subscriptions: purchase
 * flow and owned-purchase query. Setup is started by the caller through IabServiceConnection.
 * Purchases whose signature does not verify against signatureBase64 are refused.
 */
public class IabHelper {
    public static final String ITEM_TYPE_SUBS = "subs";

    /**
     * The application context, so the helper holds no reference to the caller's activity; dispose
     * sets it to null.
     */
    public Context context;
    /**
     * The Base64 X.509 public key passed to SignatureVerifier for every owned purchase.
     */
    public String signatureBase64;
    public boolean debugLog = false;
    public String debugTag = "IabHelper";
    /**
     * Set to true only by IabServiceConnection once subscriptions are supported, and cleared by
     * dispose.
     */
    public boolean setupDone = false;
    public boolean disposed = false;
    /**
     * Name of the running operation, or null when idle; written under the helper's lock in
     * startAsyncOperation and endAsyncOperation.
     */
    public String asyncOperation;
    /**
     * This field and the next two are filled just before the buy screen opens, so they are in
     * place when the purchase result comes back.
     */
    public int requestCode;
    public OnIabPurchaseFinishedListener purchaseListener;
    public String purchasingItemType;
    /**
     * The binding to the billing service; dispose unbinds it only when both it and context are
     * non-null.
     */
    public IabServiceConnection serviceConnection;
    /**
     * Null until onServiceConnected sets it, and null again after a disconnect or dispose.
     */
    public IInAppBillingService service;

    public interface OnSetupFinishedListener {
        void onSetupFinished(IabResult result);
    }

    public interface OnIabPurchaseFinishedListener {
        void onPurchaseFinished(IabResult result, Purchase purchase);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public IabHelper(Context ctx, String base64PublicKey) {
        context = ctx.getApplicationContext();
        signatureBase64 = base64PublicKey;
    }

    public void logDebug(String msg) {
        if (debugLog) {
            Log.d(debugTag, msg);
        }
    }

    public void logError(String msg) {
        Log.e(debugTag, "In-app billing error: " + msg);
    }

    /**
     * Each public operation calls this first, so a disposed helper fails fast with
     * IllegalStateException instead of reaching a null service.
     */
    public void ensureNotDisposed() {
        if (disposed) {
            throw new IllegalStateException("IabHelper was disposed of, so it cannot be used.");
        }
    }

    /**
     * Logs and throws while setupDone is false, for example before onServiceConnected has run or
     * after dispose.
     */
    public void ensureSetupDone(String operation) {
        if (!setupDone) {
            logError("Illegal state for operation (" + operation + "): IAB helper is not set up.");
            throw new IllegalStateException("IAB helper is not set up. Can't perform operation: " + operation);
        }
    }

    // One operation at a time: a second one while another runs throws.
    public synchronized void startAsyncOperation(String operation) {
        // The null check and the assignment happen in one synchronized method, so two threads
        // cannot both pass the check.
        if (asyncOperation != null) {
            throw new IllegalStateException("Can't start async operation (" + operation
                    + ") because another async operation (" + asyncOperation + ") is in progress.");
        }
        asyncOperation = operation;
        logDebug("Starting async operation: " + operation);
    }

    /**
     * The worker thread in queryInventoryAsync also calls this, so it is synchronized like the
     * start.
     */
    public synchronized void endAsyncOperation() {
        logDebug("Ending async operation: " + asyncOperation);
        asyncOperation = null;
    }

    public static String describeResponse(int code) {
        // Messages are matched by position: Play Store codes 0 to 8 index iabMessages directly.
        String[] iabMessages = ("0:OK/1:User Canceled/2:Unknown/3:Billing Unavailable/4:Item unavailable/"
                + "5:Developer Error/6:Error/7:Item Already Owned/8:Item not owned").split("/");
        // Helper codes of -1000 and below index this array at -1000 - code.
        String[] helperMessages = ("0:OK/-1001:Remote exception during initialization/-1002:Bad response received/"
                + "-1003:Purchase signature verification failed/-1004:Send intent failed/-1005:User cancelled/"
                + "-1006:Unknown purchase response/-1007:Missing token/-1008:Unknown error").split("/");
        if (code <= -1000) {
            // For example, -1003 gives index 3, "-1003:Purchase signature verification failed",
            // while -1009 gives index 9, past the nine entries, so the result is "-1009:Unknown
            // IAB Helper Error".
            int index = -1000 - code;
            return index < helperMessages.length ? helperMessages[index] : code + ":Unknown IAB Helper Error";
        }
        // Any other code, for example -5 or 12, comes out as "-5:Unknown" or "12:Unknown".
        return code < 0 || code >= iabMessages.length ? code + ":Unknown" : iabMessages[code];
    }

    public int responseCodeOf(Bundle bundle) {
        // The value is read untyped and converted through Number, so both Integer and Long codes
        // are accepted.
        Object code = bundle.get("RESPONSE_CODE");
        // An absent response code means OK.
        return code == null ? 0 : ((Number) code).intValue();
    }

    /**
     * Starts the Play Store's buy screen for a subscription; its result comes back through the
     * activity's onActivityResult with this request code.
     */
    public void launchPurchaseFlow(Activity act, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData) {
        // The disposed and setup checks run before the operation is marked as running, so a failed
        // check leaves asyncOperation untouched.
        ensureNotDisposed();
        ensureSetupDone("launchPurchaseFlow");
        startAsyncOperation("launchPurchaseFlow");
        IabResult result;
        try {
            logDebug("Constructing buy intent for " + sku + ", item type: " + ITEM_TYPE_SUBS);
            // Asks for API version 3 with this app's package and the subs type; extraData is sent
            // as the developer payload.
            Bundle buyIntentBundle = service.getBuyIntent(3, context.getPackageName(), sku, ITEM_TYPE_SUBS, extraData);
            int response = responseCodeOf(buyIntentBundle);
            // Only a 0 response carries a usable BUY_INTENT.
            if (response == 0) {
                PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
                logDebug("Launching buy intent for " + sku + ". Request code: " + requestCode);
                this.requestCode = requestCode;
                purchaseListener = listener;
                purchasingItemType = ITEM_TYPE_SUBS;
                act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
                // Returns with the async operation still marked as running, so any further
                // operation throws until endAsyncOperation is called.
                return;
            }
            logError("Unable to buy item, Error response: " + describeResponse(response));
            // For example, response 7 gives the message "Unable to buy item (response: 7:Item
            // Already Owned)".
            result = new IabResult(response, "Unable to buy item");
        } catch (IntentSender.SendIntentException e) {
            logError("SendIntentException while launching purchase flow for sku " + sku);
            // Failures from the helper's side get negative codes: -1004 when the intent cannot be
            // sent and -1001 when the remote call throws.
            result = new IabResult(-1004, "Failed to send intent.");
        } catch (RemoteException e) {
            logError("RemoteException while launching purchase flow for sku " + sku);
            result = new IabResult(-1001, "Remote exception while starting purchase flow");
        }
        // Every failure path ends the operation before the callback, so the listener can start a
        // new operation.
        endAsyncOperation();
        if (listener != null) {
            // A failure never comes with a Purchase, so the listener receives null.
            listener.onPurchaseFinished(result, null);
        }
    }

    /**
     * Queries the owned subscriptions off the main thread and reports on the main thread, unless
     * the helper was disposed meanwhile.
     */
    public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
        // Bound to the main looper, so the result is delivered on the UI thread whichever thread
        // calls this method.
        final Handler handler = new Handler(Looper.getMainLooper());
        ensureNotDisposed();
        ensureSetupDone("queryInventory");
        startAsyncOperation("refresh inventory");
        // Package name and service are copied to locals before the thread starts, so a later
        // dispose that nulls context and service does not reach the running query.
        final String packageName = context.getPackageName();
        final IInAppBillingService billingService = service;
        new Thread(() -> {
            Inventory inventory = new Inventory();
            IabResult result;
            try {
                // Every thrown failure becomes a result: RemoteException maps to -1001 and a JSON
                // parse error from Purchase maps to -1002.
                result = queryPurchases(billingService, packageName, inventory);
            } catch (RemoteException e) {
                result = new IabResult(-1001, "Remote exception while refreshing inventory.");
            } catch (JSONException e) {
                result = new IabResult(-1002, "Error parsing JSON response while refreshing inventory.");
            }
            // The operation ends on the worker thread before the post, even if the helper has been
            // disposed in the meantime.
            endAsyncOperation();
            final IabResult finalResult = result;
            handler.post(() -> {
                // disposed is read when the post runs on the main thread, so a dispose in between
                // drops the result without calling the listener.
                if (!disposed && listener != null) {
                    listener.onQueryInventoryFinished(finalResult, inventory);
                }
            });
        }).start();
    }

    // A purchase whose signature fails is left out and fails the query.
    public IabResult queryPurchases(IInAppBillingService billingService, String packageName, Inventory inventory)
            throws RemoteException, JSONException {
        // Set on any failed signature, but paging continues so that every valid purchase is still
        // added.
        boolean verificationFailed = false;
        // Null asks for the first page; each reply's INAPP_CONTINUATION_TOKEN asks for the next.
        String continueToken = null;
        do {
            Bundle owned = billingService.getPurchases(3, packageName, ITEM_TYPE_SUBS, continueToken);
            int response = responseCodeOf(owned);
            // A non-zero response on any page ends the query at once, and purchases added from
            // earlier pages stay in the inventory.
            if (response != 0) {
                return new IabResult(response, "Error refreshing inventory (querying owned items).");
            }
            ArrayList<String> dataList = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
            ArrayList<String> signatureList = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
            // The two lists are paired by index: entry i of the data list is signed by entry i of
            // the signature list.
            for (int i = 0; i < dataList.size(); i++) {
                if (SignatureVerifier.verifyPurchase(signatureBase64, dataList.get(i), signatureList.get(i))) {
                    // The Purchase constructor parses the JSON and can throw JSONException, which
                    // queryInventoryAsync turns into -1002.
                    inventory.purchases.add(new Purchase(ITEM_TYPE_SUBS, dataList.get(i), signatureList.get(i)));
                } else {
                    logError("Purchase signature verification FAILED. Not adding item.");
                    verificationFailed = true;
                }
            }
            continueToken = owned.getString("INAPP_CONTINUATION_TOKEN");
        } while (!TextUtils.isEmpty(continueToken));
        // For example, two purchases where one has a bad signature leave one purchase in the
        // inventory and a -1003 result.
        return verificationFailed ? new IabResult(-1003, "Error refreshing inventory (querying owned items).")
                : new IabResult(0, "Inventory refresh successful.");
    }

    public void dispose() {
        logDebug("Disposing.");
        // setupDone is cleared first so that ensureSetupDone fails; disposed then makes
        // ensureNotDisposed throw and suppresses pending inventory callbacks.
        setupDone = false;
        if (serviceConnection != null && context != null) {
            // A second dispose skips the unbind, because serviceConnection and context are already
            // null by then.
            context.unbindService(serviceConnection);
        }
        disposed = true;
        context = null;
        serviceConnection = null;
        service = null;
        purchaseListener = null;
    }
}
