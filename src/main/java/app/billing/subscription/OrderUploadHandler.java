/*
 * Handles the outcome of uploading one purchase order. A failed upload of a subscription item is
 * logged, and any failure is reported to the callback as false. A successful subscription upload
 * starts a purchase refresh that carries the same callback.
 */
package app.billing.subscription;

import app.billing.subscription.iab.Purchase;
import common.util.AppLogger;

// Reacts to the result of uploading a purchase order.
public class OrderUploadHandler implements OrderUploader.OrderListener {
    public final BillingManager manager;
    public final BillingManager.PurchaseCallback listener;

    public OrderUploadHandler(BillingManager manager, BillingManager.PurchaseCallback listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onOrderUploadFailed(Purchase purchase, int responseCode, Exception e) {
        if ("subs".equals(purchase.itemType)) {
            manager.logBuyFailed("upload code:" + responseCode + ", exception:" + e.getMessage());
        }
        if (null != listener) {
            listener.onResult(false);
        }
    }

    @Override
    public void onOrderUploaded(Purchase purchase) {
        AppLogger.logger.log("onOrderUploadedSuccess");
        if ("subs".equals(purchase.itemType)) {
            manager.refreshPurchases(listener);
        }
    }
}
