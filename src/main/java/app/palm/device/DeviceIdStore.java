/*
 * Keeps one device id per install. The id is held in memory after first use, read from preferences
 * under palmreader_device_id, or created and saved when none is stored. The class also holds the
 * User-Agent that HttpClientHelper builds and caches, and clear drops both values.
 */
package app.palm.device;

import android.text.TextUtils;

import com.belraria.reading.predict.palmistry.PalmistryApp;

import java.util.UUID;

import app.cache.LocalCache;
import app.core.AdIdManager;
import com.belraria.reading.predict.encryption.Md5Util;

/**
 * 抽离设备id逻辑
 */
public class DeviceIdStore {

    public String deviceId;
    public static DeviceIdStore instance;
    public String userAgent;

    public static DeviceIdStore getInstance(){
        if(instance == null){
            synchronized (DeviceIdStore.class){
                if(instance == null){
                    instance = new DeviceIdStore();
                }
            }
        }
        return instance;
    }

    /**
     * 清空deviceId的内存缓存和sp缓存
     */
    public void clear(){
        // Removes the stored id with commit before nulling the fields, so the next getDeviceId
        // creates a new id and the next request rebuilds the User-Agent.
        LocalCache cache = LocalCache.getInstance(PalmistryApp.instance);
        cache.editor.remove("palmreader_device_id");
        cache.editor.commit();
        deviceId = null;
        userAgent = null;
    }

    /**
     * 获取设备id
     * @return deviceId
     */
    public String getDeviceId(){
        if(deviceId == null){
            deviceId = LocalCache.getInstance(PalmistryApp.instance).prefs.getString("palmreader_device_id", null);
            if(TextUtils.isEmpty(deviceId)){
                String adid = AdIdManager.getInstance().advertisingId;
                String value;
                // Without an advertising id the MD5 input mixes a random UUID, Math.random and
                // nanoTime, so each new id differs. With one, the same advertising id always
                // hashes to the same id.
                if(TextUtils.isEmpty(adid)){
                    value = UUID.randomUUID().toString() + Math.random() + System.nanoTime() + "_1000020005";
                }else{
                    value = adid + "_1000020005";
                }
                deviceId = Md5Util.getStringMd5(value);
                LocalCache cache = LocalCache.getInstance(PalmistryApp.instance);
                cache.editor.putString("palmreader_device_id", deviceId);
                cache.editor.commit();
            }
        }
        return deviceId;
    }

}
