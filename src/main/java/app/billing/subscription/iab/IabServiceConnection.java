/*
 * Receives the bind callbacks for the billing service and writes the outcome into its IabHelper:
 * the service on connect, setupDone once isBillingSupported returns 0, and a null service on
 * disconnect. The listener always hears the setup result unless the helper was already disposed.
 */
package app.billing.subscription.iab;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

/**
 * The connection to the Play Store's billing service. Once bound it checks that subscriptions are
 * supported, marks the helper set up, and reports the outcome through the listener.
 */
public class IabServiceConnection implements ServiceConnection {
    public final IabHelper helper;
    public final IabHelper.OnSetupFinishedListener listener;

    public IabServiceConnection(IabHelper helper, IabHelper.OnSetupFinishedListener listener) {
        this.helper = helper;
        this.listener = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // A connect that arrives after dispose is ignored, so the disposed helper is not filled
        // again and the listener is not called.
        if (helper.disposed) {
            return;
        }
        helper.logDebug("Billing service connected.");
        // Every later call the helper makes goes through this service reference.
        helper.service = IInAppBillingService.Stub.asInterface(binder);
        IabResult result;
        try {
            // Only subscriptions are sold, so setup succeeds only when they are supported.
            int response = helper.service == null ? 3 : helper.service.isBillingSupported(3,
                    helper.context.getPackageName(), IabHelper.ITEM_TYPE_SUBS);
            // A null service counts as response 3, "Billing Unavailable", and makes no remote
            // call.
            if (response == 0) {
                helper.setupDone = true;
                result = new IabResult(0, "Setup successful.");
            } else {
                result = new IabResult(response, "Error checking for billing v3 subscriptions support.");
            }
        } catch (RemoteException e) {
            result = new IabResult(-1001, "RemoteException while setting up in-app billing.");
        }
        // The listener is called on success and on every failure, each time with its code.
        if (listener != null) {
            listener.onSetupFinished(result);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        helper.logDebug("Billing service disconnected.");
        // Only the service is cleared; setupDone keeps its value.
        helper.service = null;
    }
}
