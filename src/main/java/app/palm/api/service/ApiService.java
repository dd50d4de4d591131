/*
 * Builds the parameters for each backend call and hands them to one shared HttpClientHelper, which
 * encrypts, sends and decodes; results come back through the given ResultCallback. getCustomer and
 * listArticles pass their parameters as extra data, which is merged with the tracking fields.
 * analyzeHand and createOrder pass theirs as the separate API parameters instead. Optional values
 * such as the device, advertising and AppsFlyer ids are added only when non-empty.
 */
package app.palm.api.service;

import android.text.TextUtils;

import com.appsflyer.AppsFlyerLib;
import com.google.gson.reflect.TypeToken;
import com.belraria.reading.predict.palmistry.PalmistryApp;
import com.belraria.reading.predict.palmistry.bean.ArticleBean;
import com.belraria.reading.predict.palmistry.bean.CustomerBean;
import com.belraria.reading.predict.palmistry.bean.OrderBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.callback.ResultCallback;
import app.core.AdIdManager;
import app.palm.device.DeviceIdStore;
import common.util.AppLogger;

/**
 * 用于发起请求
 */
public class ApiService {

    /**
     * One client per service, so every call shares its OkHttpClient and Gson instance.
     */
    public final HttpClientHelper client;
    public static ApiService instance;


    /**
     * Double-checked lazy creation: the lock is taken only while instance is still null.
     */
    public static ApiService getInstance() {
        if (instance == null) {
            synchronized (ApiService.class) {
                if (instance == null) {
                    instance = new ApiService();
                }
            }
        }
        return instance;
    }

    public ApiService() {
        client = new HttpClientHelper();
    }

    /**
     * 获取客户信息
     *
     * @param callback 使用回调获取结果
     */
    public void getCustomer(ResultCallback<CustomerBean> callback) {

        Map<String, String> params = new HashMap<>();
        //添加设备号
        String deviceId = DeviceIdStore.getInstance().getDeviceId();
        if (!TextUtils.isEmpty(deviceId)) {
            params.put("device_id", deviceId);
        }
        // The device id rides in extraData, so an empty id sends only the aq and media fields. The
        // "GET" string goes into the encrypted payload; the transport itself is always a POST.
        client.request("GET", "/v1/users/0", params, null, callback, CustomerBean.class);
    }

    /**
     * 获取文章列表
     *
     * @param language 默认语言
     * @param callback 携带文章数据列表
     */
    public void listArticles(String language, ResultCallback<ArrayList<ArticleBean.DataBean>> callback) {
        // Fixed value sent with every article request.
        String version = "14";
        Map<String, String> params = new HashMap<>();
        params.put("version", version);

        if (!TextUtils.isEmpty(language)) {
            params.put("language", language);
        }

        // The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson
        // builds ArticleBean.DataBean items rather than untyped maps.
        Type type = new TypeToken<ArrayList<ArticleBean.DataBean>>() {
        }.getType();

        client.request("GET", "/v1/list/article", params, null, callback, type);
    }

    /**
     * 手纹分析
     *
     * @param palmUrl  图片地址
     * @param callback 回调
     */
    public void analyzeHand(String palmUrl, ResultCallback<List<List<Integer>>> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("image_url", palmUrl);
        TypeToken<List<List<Integer>>> token = new TypeToken<List<List<Integer>>>() {
        };
        // Unlike the GET calls, the image URL goes as API parameters with no extra data; the
        // result is parsed as a list of integer lists.
        client.request("POST", "/v1/face/hand-analysis", null, params, callback, token.getType());
    }

    /**
     * 创建订单信息
     *
     * @param token     秘钥
     * @param productId 商品id
     * @param orderId   订单号
     * @param callback  回调
     */
    public void createOrder(String token, String productId, String orderId, ResultCallback<OrderBean> callback) {
        Map<String, String> params = new HashMap<>();
        // product_id and token are put even when null, since HashMap accepts null values; only the
        // fields below are left out when empty.
        params.put("product_id", productId);
        params.put("token", token);
        if (!TextUtils.isEmpty(orderId)) {
            // 补单信息
            params.put("order_id", orderId);
        }
        String afId = AppsFlyerLib.getInstance().getAppsFlyerUID(PalmistryApp.instance); // 使用app的afId
        String adid = AdIdManager.getInstance().advertisingId;
        String deviceId = DeviceIdStore.getInstance().getDeviceId();
        if (!TextUtils.isEmpty(adid)) {
            params.put("advertising_id", adid);
        }
        if (!TextUtils.isEmpty(deviceId)) {
            params.put("device_id", deviceId);
        }
        if (!TextUtils.isEmpty(afId)) {
            params.put("appsflyer_id", afId);
        }

        // Logs only the key names, so it shows which optional ids were present without their
        // values.
        AppLogger.logger.log("params=" + params.keySet());
        client.request("POST", "/v1/android-orders", null, params, callback, OrderBean.class);
    }
}
