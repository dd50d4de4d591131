package app.base;

import android.text.TextUtils;

import com.belraria.reading.predict.palmistry.PalmistryApp;

import app.callback.ValueCallback;
import app.core.CustomerManager;
import app.palm.device.DeviceIdStore;

public class UserSessionCallback implements ValueCallback {
    public UserSessionCallback(PalmistryApp PalmistryApp) {
    }

    @Override
    public void onValue(Object o) {
        String userId = (String)o;

        // A null or empty id leaves the device id store untouched. The customer is refetched in
        // every case.
        if (!TextUtils.isEmpty(userId)) {
            DeviceIdStore.getInstance().clear();
        }

        CustomerManager.getInstance().fetchCustomer(null);
    }
}
