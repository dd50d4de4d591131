/*
 * Stand-in for the Play Store's in-app billing service (package com.android.vending, bound with the
 * action com.android.vending.billing.InAppBillingService.BIND) and its buy screen, which this
 * machine lacks. It answers as the Play Store does for a user who has not paid: subscriptions are
 * supported, no purchases are owned, and the buy screen comes back cancelled (RESULT_CANCELED,
 * RESPONSE_CODE 1). Only a test's own call to ownPurchase(json, signature) makes it report a
 * purchase (from getPurchases and from the buy screen); the app's placeholder key still fails the
 * signature check. install(app) registers it under Robolectric so that the app's bind reaches it;
 * finishBuyScreen(activity) ends the buy screen that the app launched.
 */
package stubs.billing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;

import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

import app.billing.subscription.iab.IInAppBillingService;

public class PlayBillingService extends IInAppBillingService.Stub {
    public static final ComponentName COMPONENT =
            new ComponentName("com.android.vending", "com.google.android.finsky.billing.iab.InAppBillingService");

    final Application app;
    final ArrayList<String> ownedData = new ArrayList<>();
    final ArrayList<String> ownedSignatures = new ArrayList<>();

    PlayBillingService(Application app) {
        this.app = app;
    }

    /** Makes the app's queryIntentServices find the service and its bindService reach it. */
    public static PlayBillingService install(Application app) {
        PlayBillingService service = new PlayBillingService(app);
        ResolveInfo info = new ResolveInfo();
        info.serviceInfo = new ServiceInfo();
        info.serviceInfo.packageName = COMPONENT.getPackageName();
        info.serviceInfo.name = COMPONENT.getClassName();
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"), info);
        shadowOf(app).setComponentNameAndServiceForBindService(COMPONENT, service);
        return service;
    }

    /** The user owns this purchase (Play's purchase JSON and its Base64 signature). */
    public void ownPurchase(String purchaseJson, String signature) {
        ownedData.add(purchaseJson);
        ownedSignatures.add(signature);
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return apiVersion == 3 && ("subs".equals(type) || "inapp".equals(type)) ? 0 : 3;
    }

    /**
     * Always answers 0 with a buy screen and ignores apiVersion, packageName and developerPayload,
     * so unlike Play it never reports an error such as an item already being owned.
     */
    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", 0);
        Intent buyScreen = new Intent("com.android.vending.billing.PURCHASE").setPackage("com.android.vending")
                .putExtra("sku", sku).putExtra("type", type);
        bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(app, 0, buyScreen, PendingIntent.FLAG_IMMUTABLE));
        return bundle;
    }

    /**
     * Returns every owned purchase whatever the type and ignores the continuation token; Play
     * filters by type and also returns INAPP_PURCHASE_ITEM_LIST, which this stub leaves out.
     */
    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", 0);
        bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>(ownedData));
        bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<>(ownedSignatures));
        return bundle;
    }

    /**
     * Ends the buy screen the activity launched: cancelled by the user, or, after ownPurchase,
     * paid with the last owned purchase.
     */
    public void finishBuyScreen(Activity activity) {
        ShadowActivity shadow = shadowOf(activity);
        Intent result = new Intent();
        int resultCode = Activity.RESULT_CANCELED;
        if (ownedData.isEmpty()) {
            result.putExtra("RESPONSE_CODE", 1);
        } else {
            resultCode = Activity.RESULT_OK;
            result.putExtra("RESPONSE_CODE", 0);
            result.putExtra("INAPP_PURCHASE_DATA", ownedData.get(ownedData.size() - 1));
            result.putExtra("INAPP_DATA_SIGNATURE", ownedSignatures.get(ownedSignatures.size() - 1));
        }
        shadow.callOnActivityResult(shadow.getLastIntentSenderRequest().requestCode, resultCode, result);
    }
}
