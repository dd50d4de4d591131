/*
 * Parses one purchase JSON string into order id, package name, product id and token. Missing keys
 * become empty strings through optString, and malformed JSON throws JSONException to the caller.
 */
package app.billing.subscription.iab;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A purchase as the Play Store reports it in its purchase JSON.
 */
public class Purchase {
    public String itemType;
    public String orderId;
    public String packageName;
    public String sku;
    public String token;

    public Purchase(String itemType, String purchaseJson, String signature) throws JSONException {
        this.itemType = itemType;
        JSONObject o = new JSONObject(purchaseJson);
        orderId = o.optString("orderId");
        packageName = o.optString("packageName");
        sku = o.optString("productId");
        // Reads "token" first, falls back to "purchaseToken", and gives an empty string when
        // neither key is present.
        token = o.optString("token", o.optString("purchaseToken"));
    }

    public String getOrderId() {
        return orderId;
    }
}
