/*
 * Holds store product ids and display prices read from a settings payload, and resolves the id and
 * price used for each subscription period. An empty product id falls back to the package name plus
 * a fixed suffix. The aq product id and price fall back to the year ones, either through
 * checkChannal or lazily in getIapVipAqPid.
 */
package com.belraria.reading.predict.palmistry.bean;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class ChannalBean {
    public String version;
    /**
     * The class has a no-argument constructor, so these initializer defaults survive Gson parsing
     * when the payload omits a key.
     */
    public String aq = SH_SHI;
    public String sh = SH_FOU;

    @SerializedName("iap_vip_product_id")
    public String iapWeekPid;
    @SerializedName("iap_vip_month_product_id")
    public String iapMonthPid;
    @SerializedName("iap_vip_year_product_id")
    public String iapYearPid;
    @SerializedName("iap_vip_aq_product_id")
    public String iapAqPid;


    @SerializedName("vip_price")
    public String vWeekPrice = "$9.99";
    @SerializedName("vip_month_price")
    public String vMonthPrice = "$19.99";
    @SerializedName("vip_year_price")
    public String vYearPrice = "$89.99";
    @SerializedName("v_aq_price")
    public String vAqPrice;


    public int fp = 0;



    public static final String SH_SHI = "shi";
    public static final String SH_FOU = "fou";

    public static final String PREFIX_WEEK = "vip";
    public static final String PREFIX_MONTH = "vipmonth";
    public static final String PREFIX_YEAR = "vipyear";

    public void checkChannal(Context ctx) {
        if (TextUtils.isEmpty(iapAqPid)) {
            iapAqPid = getIapVipYearPid(ctx);//fall back to the year product id
        }
        if (TextUtils.isEmpty(vAqPrice)) {
            vAqPrice = vYearPrice;
        }
    }

    public String getIapVipPid(Context ctx) {
        if (TextUtils.isEmpty(iapWeekPid)) {
            // For a package named com.example.app this returns com.example.app.vip.
            return ctx.getPackageName() + "." + PREFIX_WEEK;
        } else {
            return iapWeekPid;
        }
    }

    public String getIapVipMonthPid(Context ctx) {
        if (TextUtils.isEmpty(iapMonthPid)) {
            return ctx.getPackageName() + "." + PREFIX_MONTH;
        } else {
            return iapMonthPid;
        }
    }

    public String getIapVipYearPid(Context ctx) {
        if (TextUtils.isEmpty(iapYearPid)) {
            return ctx.getPackageName() + "." + PREFIX_YEAR;
        } else {
            return iapYearPid;
        }
    }

    /**
     * Unlike the other getters, this one stores the fallback, so later reads of iapAqPid see the
     * year id too.
     */
    public String getIapVipAqPid(Context ctx) {
        if (TextUtils.isEmpty(iapAqPid)) {
            iapAqPid = getIapVipYearPid(ctx);
        }
        return iapAqPid;
    }

    /**
     * Matches purId against the week, month and year ids in that order; any other id, null
     * included, takes the aq price.
     */
    public float getPriceOfSku(Context ctx, String purId) {
        String temp;
        if (getIapVipPid(ctx).equals(purId)) {
            temp = vWeekPrice;
        } else if (getIapVipMonthPid(ctx).equals(purId)) {
            temp = vMonthPrice;
        } else if (getIapVipYearPid(ctx).equals(purId)) {
            temp = vYearPrice;
        } else {
            temp = vAqPrice;
        }
        float price = 0.0f;
        if (!TextUtils.isEmpty(temp)) {
            // Drops the first character, which is the currency sign in the defaults: "$19.99"
            // becomes "19.99" and parses to 19.99. Unparsable text leaves the price at 0.
            String priceStr = temp.substring(1);
            if (!TextUtils.isEmpty(priceStr)) {
                try {
                    price = Float.parseFloat(priceStr);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        return price;
    }

    public String getTypeOfSku(String purId) {
        String type = "null";
        try {
            String[] ss = purId.split("\\.");
            String pid = ss[ss.length - 1];
            // Month and year are tested before the week default because "vip" is a prefix of both.
            // For example, "app.vipyear" ends in "vipyear" and gives "year", while any other last
            // segment gives "week".
            if (pid.startsWith(PREFIX_MONTH)) {
                type = "month";
            } else if (pid.startsWith(PREFIX_YEAR)) {
                type = "year";
            } else {
                type = "week";
            }
        } catch (Exception e) {
            type = "null";
        }
        return type;
    }

}
