/*
 * Sends completed purchases to the backend through ApiService.createOrder and passes each result
 * to an OrderListener. A successful upload also logs analytics and a purchase event when a source
 * is given. The three lists hold batch state: the listener sorts results into uploadedOrders and
 * failedOrders, and finishUpload compares their total with pendingOrders to decide when the batch
 * is done and which UploadFinishHandler path to run.
 */
package app.billing.subscription;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.belraria.reading.predict.palmistry.bean.ChannalBean;
import com.belraria.reading.predict.palmistry.bean.OrderBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.analytics.Analytics;
import app.billing.subscription.iab.Purchase;
import app.callback.ResultCallback;
import app.core.ChannelConfigManager;
import app.event.EventLogger;
import app.palm.api.service.ApiService;

public class OrderUploader {
    public Context context;
    /**
     * Shared batch counters, filled by UploadResultCollector and read by finishUpload; they are
     * public and get emptied nowhere in this class.
     */
    public List<Purchase> uploadedOrders = new ArrayList();
    public List<Purchase> failedOrders = new ArrayList();
    public List<Purchase> pendingOrders = new ArrayList();


    public interface OrderListener {
        void onOrderUploaded(Purchase purchase);

        void onOrderUploadFailed(Purchase purchase, int responseCode, Exception exception);
    }

    public interface UploadFinishCallback {
    }


    public OrderUploader(Context context) {
        this.context = context;
    }

    /**
     * Each listener method gets exactly one call per server reply: onSuccess and error code 2001
     * count as uploaded, and onFailure and other errors count as failed.
     */
    public void uploadOrder(final int source, final Purchase purchase, final OrderListener listener) {
        ApiService.getInstance().createOrder(purchase.token, purchase.sku, purchase.getOrderId(), new ResultCallback<OrderBean>() {
            public void onSuccess(OrderBean paid) {
                logUploadResult("success");
                if (listener != null) {
                    listener.onOrderUploaded(purchase);
                }
                // A source of 0 means no origin was recorded, so the source and purchase events
                // are skipped and only the upload result is logged.
                if (source != 0) {
                    logOrderSource(source, purchase.sku);
                    String sku = purchase.sku;
                    ChannalBean channelBean = ChannelConfigManager.getInstance().config;
                    float priceOfSku = channelBean.getPriceOfSku(context, sku);
                    Bundle bundle = new Bundle();
                    bundle.putString("fb_content_id", sku);
                    bundle.putInt("fb_num_items", 1);
                    bundle.putString("fb_content_type", channelBean.getTypeOfSku(sku));
                    // The float price goes through BigDecimal as it stands, so a float like 4.99
                    // keeps its binary expansion rather than the exact decimal.
                    EventLogger.getInstance(context).logger.logPurchase(new BigDecimal(priceOfSku),
                            Currency.getInstance("USD"), bundle);
                }
            }

            public void onFailure() {
                logUploadResult("failed");
                if (listener != null) {
                    listener.onOrderUploadFailed(purchase, -1, new Exception("unknown"));
                }
            }

            public void onError(int errorCode, String message) {
                logUploadResult("code=" + errorCode + ",message=" + message);
                // error code 2001 is treated as an uploaded order
                if (2001 == errorCode) {
                    if (listener != null) {
                        listener.onOrderUploaded(purchase);
                    }
                } else if (listener != null) {
                    // An empty or null server message is replaced by "unknown", so listeners
                    // always get an exception with text.
                    if (!TextUtils.isEmpty(message)) {
                        listener.onOrderUploadFailed(purchase, errorCode, new Exception(message));
                    } else {
                        listener.onOrderUploadFailed(purchase, errorCode, new Exception("unknown"));
                    }
                }
            }
        });
    }


    public final void logUploadResult(String result) {
        Map<String, String> values = new HashMap();
        values.put("result", result);
        Analytics.logEvent(context, "iap_upload_order_result", values);
    }

    /**
     * Called after each upload result; it does nothing until uploaded plus failed reaches the
     * pending count, e.g. 3 pending with 2 uploaded and 0 failed waits, and the third result
     * triggers it. The callback must be an UploadFinishHandler, since both paths cast to it.
     */
    public static void finishUpload(OrderUploader uploader, UploadFinishCallback callback) {
        if (uploader.uploadedOrders.size() + uploader.failedOrders.size() >= uploader.pendingOrders.size()) {
            // A single uploaded order is enough to hand off to onUploadFinished, which then judges
            // the failed list itself.
            if (uploader.uploadedOrders.size() > 0) {
                ((UploadFinishHandler) callback).onUploadFinished(uploader.uploadedOrders, uploader.failedOrders);
                return;
            }
            // Nothing uploaded: each subscription-type order in the handler's own list is logged
            // as failed, and the caller gets false.
            UploadFinishHandler handler = (UploadFinishHandler) callback;
            for (Purchase purchase : handler.orders) {
                if ("subs".equals(purchase.itemType)) {
                    handler.billingManager.logBuyFailed("upload multi failed 2");
                }
            }
            if (handler.callback != null) {
                handler.callback.onResult(false);
            }
        }
    }

    public final void logOrderSource(int source, String sku) {
        Map<String, String> m = new HashMap();
        m.put("source", String.valueOf(source));
        Analytics.logEvent(this.context, "buy_vip_source", m);
        try {
            // The last dot-separated part decides the bucket, e.g. "x.vipyear_1" gives "vipyear_1"
            // and the year event; anything not starting with vipmonth or vipyear counts as week.
            String[] ss = sku.split("\\.");
            String type = ss[ss.length - 1];
            if (type.startsWith("vipmonth")) {
                Analytics.logEvent(this.context, "buy_vip_source_month", m);
            } else if (type.startsWith("vipyear")) {
                Analytics.logEvent(this.context, "buy_vip_source_year", m);
            } else {
                Analytics.logEvent(this.context, "buy_vip_source_week", m);
            }
        } catch (Exception e) {
        }
    }
}
