/*
 * Declares the three billing calls that IabHelper uses, each taking the API version first. Stub is
 * a Binder that registers itself under DESCRIPTOR, so a binder can be turned back into this
 * interface.
 */
package app.billing.subscription.iab;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The Play Store's in-app billing service (API version 3), with only the calls IabHelper makes.
 * asInterface hands back the service when it lives in this process (no remote proxy).
 */
public interface IInAppBillingService extends IInterface {
    /**
     * Returns a billing response code; the helper treats 0 as supported and any other value as a
     * setup failure.
     */
    int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException;

    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload)
            throws RemoteException;

    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken)
            throws RemoteException;

    abstract class Stub extends Binder implements IInAppBillingService {
        /**
         * The descriptor is used both to register a Stub and to look it up again in asInterface.
         */
        public static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IInAppBillingService asInterface(IBinder binder) {
            // queryLocalInterface gives null when no local object is registered under DESCRIPTOR,
            // so callers get null in that case as well as for a null binder.
            return binder == null ? null : (IInAppBillingService) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
