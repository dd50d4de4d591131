/*
 * Last step of a batch order upload, reached from OrderUploader.finishUpload once any order has
 * uploaded. It logs a failure for each failed subscription order. It reports false if any order
 * failed, and otherwise refreshes the customer before reporting success.
 */
package app.billing.subscription;

import java.util.List;

import app.billing.subscription.iab.Purchase;

public class UploadFinishHandler implements OrderUploader.UploadFinishCallback {
    public final BillingManager billingManager;
    public final BillingManager.PurchaseCallback callback;
    public final List<Purchase> orders;

    public UploadFinishHandler(BillingManager billingManager, BillingManager.PurchaseCallback purchaseCallback, List<Purchase> orders) {
        this.billingManager = billingManager;
        this.callback = purchaseCallback;
        this.orders = orders;
    }

    public void onUploadFinished(List<Purchase> uploadedOrders, List<Purchase> failedOrders) {
        for (Purchase purchase : failedOrders) {
            if ("subs".equals(purchase.itemType)) {
                this.billingManager.logBuyFailed("upload multi failed 1");
            }
        }
        // One failed order is enough to report false, even when others uploaded.
        if (failedOrders.size() > 0) {
            if (this.callback != null) {
                this.callback.onResult(false);
            }
        } else {
            this.billingManager.refreshPurchases(this.callback);
        }
    }
}
