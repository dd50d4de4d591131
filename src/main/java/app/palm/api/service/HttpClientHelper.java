/*
 * Sends an encrypted backend request and turns the encrypted reply into a typed result for a
 * ResultCallback. request merges the extra data with tracking fields, then passes them to
 * JNIUtils.startEncript along with the API parameters, the method, the path and 32 random seeds.
 * The result is posted as one JSON "data" field. The reply is read on OkHttp's worker thread and
 * then handled on the main thread: its data field is Base64-decoded, decrypted by decodeServerData
 * and parsed as a Result of the caller's type. Success, server errors and failures all reach the
 * callback on the main thread.
 */
package app.palm.api.service;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.belraria.reading.predict.encryption.JNIUtils;
import com.belraria.reading.predict.palmistry.PalmistryApp;
import com.belraria.reading.predict.palmistry.http.BaseResult;
import com.belraria.reading.predict.palmistry.http.Result;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.callback.ResultCallback;
import app.core.AppsFlyerTracker;
import app.palm.device.DeviceIdStore;
import app.palm.device.PackageInfoUtil;
import common.util.AppLogger;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpClientHelper {

    /**
     * Taken from the application instance when the helper is built, and passed to both native
     * calls.
     */
    public Context context = PalmistryApp.instance;
    public final Gson gson = new Gson();
    /**
     * Built once with 20-second connect, write and read timeouts, so a stalled phase ends in
     * onFailure after at most 20 s.
     */
    public final OkHttpClient httpClient;

    public HttpClientHelper() {
        httpClient = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build();
    }

    /**
     * 请求接口
     *
     * @param method     POST/GET等
     * @param api        例如：/v1/list/article
     * @param extraData  额外参数，会附加aq和media
     * @param apiParams  接口参数
     * @param callback   结果回调
     * @param resultType 返回类型
     * @param <T>        约定，泛型
     */
    public <T> void request(String method, String api, Map<String, String> extraData, Map<String, String> apiParams
            , ResultCallback<T> callback, Type resultType) {
        // Copying into a fresh map leaves the caller's extraData untouched, and a null extraData
        // still gets the aq and media fields.
        Map<String, String> params = new HashMap<>();
        if (extraData != null) {
            params.putAll(extraData);
        }
        // aq is "fou" only when afStatus equals "Non-organic", and "shi" for any other value,
        // including null.
        params.put("aq", "Non-organic".equals(AppsFlyerTracker.getInstance().afStatus) ? "fou" : "shi");
        String media = AppsFlyerTracker.getInstance().mediaSource;
        if (!TextUtils.isEmpty(media)) {
            params.put("media", media); // 添加媒体来源
        }

        // 使用随机数加密
        int[] seeds = new int[32];
        // 32 seeds, each in 0..99, drawn fresh for every request and handed to the encryptor.
        SecureRandom random = new SecureRandom();
        for (int i = 0; i < 32; i++) {
            seeds[i] = random.nextInt(100);
        }

        String encrypt = null;
        try {
            // Both maps are flattened to key/value arrays; the empty string, the empty arrays and
            // the trailing 0 are fixed arguments. Any exception leaves encrypt null, which leads
            // to onFailure below.
            encrypt = JNIUtils.startEncript(context, seeds, "", method, api
                    , flattenParams(params), flattenParams(apiParams)
                    , new String[0], new int[0], 0);
        } catch (Exception e) {
            e.printStackTrace();
        }


        String jsonParams = null;
        if (!TextUtils.isEmpty(encrypt)) {
            JSONObject jsonObj = new JSONObject();
            try {
                jsonObj.put("data", encrypt);
                jsonParams = jsonObj.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        if (jsonParams == null) {
            // Nothing to send: the caller hears of it on the main thread, as of a failed request.
            mainHandler.post(callback::onFailure);
            return;
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , jsonParams.getBytes());

        // The endpoint comes from the palmistry.api.url system property, with a built-in default
        // when it is unset.
        Request.Builder request =
                new Request.Builder().url(System.getProperty("palmistry.api.url", "https://api.backend.example/v1/entry"));

        // 请求头，首次使用时生成User-Agent
        DeviceIdStore deviceIdStore = DeviceIdStore.getInstance();
        // The User-Agent is built once and cached on DeviceIdStore. DeviceIdStore.clear resets it
        // to null, so the next request rebuilds it with the new device id.
        if (deviceIdStore.userAgent == null) {
            String versionCode = String.valueOf(1000020005);
            Application application = PalmistryApp.instance;
            String versionName = PackageInfoUtil.getVersionName(application, application.getPackageName());
            String deviceId = deviceIdStore.getDeviceId();
            // The system http.agent is followed by "
            // android/Palmistry/<versionCode>/<versionName>/<deviceId>"; a null version name or
            // device id prints as "null".
            deviceIdStore.userAgent = String.format("%s android/%s/%s/%s/%s", System.getProperty("http.agent"),
                    "Palmistry", versionCode, versionName, deviceId);
        }
        String userAgent = deviceIdStore.userAgent;
        if (!TextUtils.isEmpty(userAgent)) {
            request.header("User-Agent", userAgent);
        }

        // Every request goes out as POST whatever the method argument says; enqueue runs these
        // callbacks on an OkHttp worker thread.
        httpClient.newCall(request.post(requestBody).build()).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response raw) {
                try {
                    // The body is read here, off the main thread, and only the resulting string
                    // crosses to the main thread. A read error is routed to onFailure.
                    final String body = raw.body() != null ? raw.body().string() : null;
                    mainHandler.post(() -> onSuccess(raw, body));
                } catch (IOException e) {
                    onFailure(call, e);
                }
            }

            public void onSuccess(Response raw, String body) {
                AppLogger.logger.log("onSuccess");
                int code = raw != null ? raw.code() : -1;

                if (code == HttpURLConnection.HTTP_OK && body != null) {
                    BaseResult baseResult = null;
                    try {
                        // Gson errors are swallowed, so malformed JSON ends in onFailure rather
                        // than an exception on the main thread.
                        baseResult = gson.fromJson(body, BaseResult.class);
                    } catch (Exception e) {
                        baseResult = null;
                    }
                    if (baseResult == null || TextUtils.isEmpty(baseResult.getData())) {// 返回成功，但是没数据
                        callback.onFailure();
                        return;
                    }
                    // decryptResponse may return an empty string, which then fails the Result
                    // parse below and ends in onFailure.
                    String decryptResult = decryptResponse(baseResult.getData());
                    AppLogger.logger.log(decryptResult);
                    Result data = null;
                    // 使用Result封装返回类型
                    ParameterizedTypeImpl parameterizedType = new ParameterizedTypeImpl(Result.class, new Type[]{resultType});
                    try {
                        data = gson.fromJson(decryptResult, parameterizedType);
                    } catch (Exception e) {
                        data = null;
                    }
                    if (data == null) {
                        callback.onFailure();
                        return;
                    }
                    // Code 0 is success; any other code goes to onError with the server message,
                    // or "empty" if there is none. HTTP errors and parse problems use onFailure,
                    // which carries no details.
                    if (data.getCode() == 0) {
                        callback.onSuccess((T) data.getData());
                    } else {
                        callback.onError(data.getCode(), TextUtils.isEmpty(data.getMessage()) ? "empty" : data.getMessage());
                    }
                } else {
                    callback.onFailure();
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // Transport errors reach onFailure on the main thread after the trace is printed.
                e.printStackTrace();
                mainHandler.post(() -> {
                    AppLogger.logger.log("onError");
                    callback.onFailure();
                });
            }
        });
    }

    public final String decryptResponse(String decStr) {
        // Empty decoded input returns "" without calling the native decoder.
        byte[] base64ResultData = Base64.decode(decStr, Base64.DEFAULT);
        if (base64ResultData == null || base64ResultData.length == 0) {
            return "";
        }
        byte[] resultData = JNIUtils.decodeServerData(context, base64ResultData, base64ResultData.length);
        return new String(resultData);
    }

    /**
     * Turns a map into alternating key and value slots in the map's iteration order, e.g. {a=1,
     * b=2} becomes [a, 1, b, 2]. A null or empty map gives an empty array.
     */
    public final String[] flattenParams(Map<String, String> apiParams) {
        if (apiParams == null || apiParams.size() == 0) {
            return new String[0];
        }
        String[] destKeys = new String[apiParams.size() * 2];
        int i = 0;
        for (String key : apiParams.keySet()) {
            destKeys[i * 2] = key;
            destKeys[i * 2 + 1] = apiParams.get(key);
            i++;
        }
        return destKeys;
    }

}
