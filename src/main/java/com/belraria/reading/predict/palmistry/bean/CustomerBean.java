package com.belraria.reading.predict.palmistry.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Gson-mapped customer record pairing device_id with the is_vip flag.
 */
@Keep
public class CustomerBean {
    @SerializedName("device_id")
    public String userId;
    @SerializedName("is_vip")
    public boolean isPro;
}
