/*
 * Listener for each order upload. It files the purchase into the uploader's uploaded or failed
 * list, then asks OrderUploader.finishUpload whether the batch counts have reached the pending
 * total.
 */
package app.billing.subscription;

import app.billing.subscription.iab.Purchase;

public class UploadResultCollector implements OrderUploader.OrderListener {
    public final OrderUploader.UploadFinishCallback finishCallback;
    public final OrderUploader orderUploader;

    public UploadResultCollector(OrderUploader orderUploader, OrderUploader.UploadFinishCallback finishCallback) {
        this.orderUploader = orderUploader;
        this.finishCallback = finishCallback;
    }

    @Override
    public void onOrderUploaded(Purchase purchase) {
        orderUploader.uploadedOrders.add(purchase);
        OrderUploader.finishUpload(orderUploader, this.finishCallback);
    }

    @Override
    public void onOrderUploadFailed(Purchase purchase, int errorCode, Exception e) {
        orderUploader.failedOrders.add(purchase);
        OrderUploader.finishUpload(orderUploader, this.finishCallback);
    }
}
