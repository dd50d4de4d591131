/*
 * Receives an advertising ID string. When it is non-empty, clears the stored device ID, and in
 * every case asks CustomerManager to fetch the customer.
 */
package app.base;

import android.text.TextUtils;

import com.belraria.reading.predict.palmistry.PalmistryApp;

import app.callback.ValueCallback;
import app.core.CustomerManager;
import app.palm.device.DeviceIdStore;

public class UserSessionCallback implements ValueCallback {
    public UserSessionCallback(PalmistryApp app) {
    }

    @Override
    public void onValue(Object o) {
        String advertisingId = (String)o;

        if (!TextUtils.isEmpty(advertisingId)) {
            DeviceIdStore.getInstance().clear();
        }

        CustomerManager.getInstance().fetchCustomer(null);
    }
}
