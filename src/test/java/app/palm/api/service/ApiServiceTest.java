/*
 * Runs the backend calls end to end against the server TestPalmistryApp starts. It covers customer
 * fetches and pro status after order uploads, saving and reloading the channel config, a photo
 * upload keyed by MD5 followed by its hand analysis, and how server error codes, undecodable
 * replies and an absent server reach a ResultCallback. Replies come back on other threads and are
 * delivered through the main looper, so each step uses waitFor before asserting. TestPalmistryApp
 * drops every singleton before each test, so each test begins as a customer who is not pro.
 */
package app.palm.api.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.belraria.reading.predict.palmistry.TestPalmistryApp.waitFor;

import com.belraria.reading.predict.encryption.Md5Util;
import com.belraria.reading.predict.palmistry.bean.ChannalBean;
import com.belraria.reading.predict.palmistry.bean.CustomerBean;
import com.belraria.reading.predict.palmistry.bean.message.OpenProMessage;
import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import app.billing.subscription.OrderUploader;
import app.billing.subscription.iab.Purchase;
import app.callback.ResultCallback;
import app.core.AppsFlyerTracker;
import app.core.ChannelConfigManager;
import app.core.CustomerManager;
import app.palm.device.DeviceIdStore;
import app.upload.S3Uploader;

/** The backend calls, encrypted by palmNet, against the backend stand-in the test app starts. */
@RunWith(RobolectricTestRunner.class)
public class ApiServiceTest {

    /**
     * Counts OpenProMessage posts on the default EventBus, so the test can tell how many times the
     * customer turned pro.
     */
    public static class ProListener {
        public int messages;

        @Subscribe
        public void onPro(OpenProMessage message) {
            messages++;
        }
    }

    /** Records what reaches a callback: the result, "failure" or "<code> <message>". */
    static class Outcomes<T> extends ArrayList<Object> implements ResultCallback<T> {
        /**
         * Outcomes are appended in the order they arrive, so a test can compare the whole list
         * against the expected sequence of results, failures and error strings.
         */
        public void onSuccess(T result) {
            add(result);
        }

        public void onFailure() {
            add("failure");
        }

        public void onError(int code, String message) {
            add(code + " " + message);
        }
    }

    @Test
    public void customerTurnsProOnceAnOrderForTheDeviceIsRecorded() throws Exception {
        // Registered on the default bus. TestPalmistryApp drops that bus before each test, so this
        // subscriber does not reach later tests.
        ProListener pro = new ProListener();
        EventBus.getDefault().register(pro);
        CustomerManager customers = CustomerManager.getInstance();
        List<CustomerBean> fetched = new ArrayList<>();
        // fetchCustomer answers asynchronously. The first answer is the customer keyed by this
        // device's id, who is not yet pro.
        customers.fetchCustomer(fetched::add);
        waitFor(() -> fetched.size() == 1);
        assertEquals(DeviceIdStore.getInstance().getDeviceId(), fetched.get(0).userId);
        assertFalse(customers.isPro());

        // The same purchase twice: the backend answers the repeat with code 2001, which counts as uploaded.
        Purchase purchase = new Purchase("subs", "{\"orderId\":\"GPA.7\",\"productId\":\"p.vipyear\",\"purchaseToken\":\"t-"
                + DeviceIdStore.getInstance().getDeviceId() + "\"}", "");
        // Each outcome is recorded as a string, so a failed upload would show its code in the
        // assertion message.
        List<String> uploads = new ArrayList<>();
        OrderUploader.OrderListener listener = new OrderUploader.OrderListener() {
            public void onOrderUploaded(Purchase p) {
                uploads.add("uploaded");
            }

            public void onOrderUploadFailed(Purchase p, int code, Exception e) {
                uploads.add("failed " + code);
            }
        };
        OrderUploader uploader = new OrderUploader(RuntimeEnvironment.getApplication());
        // The purchase token is built from the device id, the same id the fetched customer
        // carries.
        uploader.uploadOrder(0, purchase, listener);
        uploader.uploadOrder(0, purchase, listener);
        waitFor(() -> uploads.size() == 2);
        assertEquals(Arrays.asList("uploaded", "uploaded"), uploads);

        // The fetch after the orders sees the customer as pro. A third fetch follows, and the
        // count of 1 means the pro message was posted once, not once per fetch.
        customers.fetchCustomer(fetched::add);
        waitFor(() -> fetched.size() == 2);
        assertTrue(customers.isPro());
        customers.fetchCustomer(fetched::add);
        waitFor(() -> fetched.size() == 3);
        assertEquals(1, pro.messages);
        // A freshly built CustomerManager also reports pro, so the status outlives the instance
        // that fetched it.
        assertTrue(new CustomerManager().isPro());
    }

    @Test
    public void nonOrganicChannelConfigIsSavedAndReloaded() throws Exception {
        // Setting the status to Non-organic before fetching selects the config whose aq is "fou".
        AppsFlyerTracker.getInstance().afStatus = "Non-organic";
        List<Object> got = new ArrayList<>();
        ChannelConfigManager.getInstance().fetchConfig(got::add);
        waitFor(() -> !got.isEmpty());
        assertEquals("fou", ((ChannalBean) got.get(0)).aq);

        // The new manager is checked at once, with no waitFor, so its values cannot come from an
        // asynchronous reply. Its version, price and product id must come from what the fetch
        // saved.
        ChannelConfigManager reloaded = new ChannelConfigManager();
        assertFalse(reloaded.isChannelAllowed());
        assertEquals("3", reloaded.config.version);
        assertEquals("$59.99", reloaded.config.vAqPrice);
        assertEquals("com.belraria.reading.predict.palmistry.vipyear1", reloaded.config.getIapVipAqPid(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void uploadedPhotoIsKeyedByItsMd5AndAnalysedInto21PointsOnIt() throws Exception {
        // The left half is overwritten with a zeroed array, which makes it black, and the right
        // half is filled with one flat colour.
        BufferedImage photo = new BufferedImage(300, 400, BufferedImage.TYPE_INT_RGB);
        photo.setRGB(0, 0, 150, 400, new int[150 * 400], 0, 150);
        for (int y = 0; y < 400; y++) for (int x = 150; x < 300; x++) photo.setRGB(x, y, 0xE0B090);
        File file = File.createTempFile("palm", ".jpg");
        ImageIO.write(photo, "jpg", file);
        List<String> keys = new ArrayList<>();
        S3Uploader.getInstance().uploadFile(file, keys::add);
        waitFor(() -> !keys.isEmpty());
        // The expected key is recomputed from the bytes on disk as palm/<device id>/<md5 hex>.jpg,
        // so the upload must key the file by its content.
        String md5 = Md5Util.toHexString(MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file.toPath())));
        assertEquals("palm/" + DeviceIdStore.getInstance().getDeviceId() + "/" + md5 + ".jpg", keys.get(0));

        Outcomes<List<List<Integer>>> analysis = new Outcomes<>();
        // The analysis is requested with the uploaded key. The reply is 21 [x, y] points, each of
        // which must lie inside the 300x400 photo.
        ApiService.getInstance().analyzeHand(keys.get(0), analysis);
        waitFor(() -> !analysis.isEmpty());
        List<List<Integer>> points = (List<List<Integer>>) analysis.get(0);
        assertEquals(21, points.size());
        for (List<Integer> point : points) {
            assertTrue(point.get(0) >= 0 && point.get(0) < 300 && point.get(1) >= 0 && point.get(1) < 400);
        }
    }

    @Test
    public void serverCodesReachOnErrorAndUndecodableOrMissingRepliesOnFailure() throws Exception {
        // Uses the service's own client so that the path and, through the system property, the
        // base URL can be varied.
        HttpClientHelper client = ApiService.getInstance().client;
        Outcomes<Object> outcomes = new Outcomes<>();
        // The server answers an unknown path with its own error, which arrives through onError as
        // "404 unknown api GET /v1/unknown".
        client.request("GET", "/v1/unknown", null, null, outcomes, Object.class);
        waitFor(() -> outcomes.size() == 1);

        // A reply of 48 bytes that are not encrypted under the reply key, then no server at all.
        HttpServer garbage = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        garbage.createContext("/", ex -> {
            // The 64 "A" characters are 48 bytes once base64-decoded, so the reply parses as JSON
            // but its data cannot be decrypted.
            byte[] body = ("{\"data\":\"" + "A".repeat(64) + "\"}").getBytes();
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        garbage.start();
        String api = System.getProperty("palmistry.api.url");
        // The client picks up the new base URL without being rebuilt. The finally block restores
        // the backend's URL for later tests.
        System.setProperty("palmistry.api.url", "http://127.0.0.1:" + garbage.getAddress().getPort() + "/v1/entry");
        try {
            client.request("GET", "/v1/users/0", null, null, outcomes, Object.class);
            waitFor(() -> outcomes.size() == 2);
            // With the server stopped, nothing listens at that port, so the third request fails to
            // connect.
            garbage.stop(0);
            client.request("GET", "/v1/users/0", null, null, outcomes, Object.class);
            waitFor(() -> outcomes.size() == 3);
        } finally {
            System.setProperty("palmistry.api.url", api);
        }
        // An undecodable reply and a missing server both end in onFailure with no code, unlike the
        // server's own error.
        assertEquals(Arrays.asList("404 unknown api GET /v1/unknown", "failure", "failure"), outcomes);
    }
}
