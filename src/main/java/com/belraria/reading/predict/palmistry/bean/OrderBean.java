package com.belraria.reading.predict.palmistry.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Gson-mapped purchase record; the snake_case JSON keys map to the transaction, product and order
 * id fields.
 */
public class OrderBean {
    @SerializedName("transaction_id")
    public String transactionId;
    @SerializedName("product_id")
    public String productId;
    @SerializedName("order_id")
    public String orderId;
}
