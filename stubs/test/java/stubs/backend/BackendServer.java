/*
 * Stand-in for the app's backend (https://api.backend.example/v1/entry) and its S3 bucket: a JDK
 * HttpServer on 127.0.0.1 that reads the palmNet encoding (see the comment at the top of
 * src/main/c/palmNet.c), answers each API from its own state, and stores S3 PUT objects and serves
 * them back on GET (path-style: /<bucket>/<key>).
 *
 *   GET  /v1/users/0            extra device_id: the customer, pro once an order for it is recorded
 *   GET  /v1/zhipei/juquan      extra aq ("fou": not allowed): that channel's config from channel_config.json
 *   GET  /v1/list/article       extra language: the articles of that language from articles.json (else en)
 *   POST /v1/face/hand-analysis params image_url: 21 hand landmarks [x, y] placed from the stored image's size
 *                               (none for a picture of one colour)
 *   POST /v1/android-orders     params token, product_id, order_id, device_id: records the order; a token
 *                               seen before gives code 2001
 *   GET  /v1/user/credential    session credentials for this S3 endpoint, under a prefix of the device id
 *                               taken from the User-Agent
 *
 * Settings that point the app at it: -Dpalmistry.api.url=http://127.0.0.1:PORT/v1/entry
 * -Dpalmistry.s3.endpoint=http://127.0.0.1:PORT. Run: main(port [, data dir, default stubs/data]).
 */
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.time.Instant;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

public class BackendServer {

    /** PKCS#8 private half of the RSA key whose public half palmNet holds. */
    static final String RSA_PRIVATE_KEY =
            "MIIExLAWMZDGWjqsjnaG1n0YKCGZKEKDUSCevqVnKzIDAnIHRXEoOG8JNo2rP5FNyt5V+7DkG0+oP3h8A/rQrSCKS+2PObsN" +
            "RhRt8qDOirRj+Txd0U7EHmvpJSHKlv/WaKWy6tLajzj3IcxQNZqNBWs/eBG8BOuix4FnNgRuvfUlcGJTjDoIJnt/9NdHbc+d" +
            "ljRRDeIjQRL6CXeCf4Z8kWJNLoklYT15YcvUFGNTrLgW1A3U91E7GhEcoHM0YsCXmrsMenMYab0n8a2kE4G94dXlRHpcqRVx" +
            "s4NRezaAyixF7ut5s+MdPV8sjaBjEXMwJIfZCcRxasm6LcElJ+stKkhzOnsQHmrVowu1vm54KUFjGTmq9TlaVTS1RmbtxXrj" +
            "qVd3T5uCArWKXTKQpeTDSlRCODFG1BLPVeaNjdyMz5OkT5NANMBiKnQo27VORD/6GehgkTR1W/EzSmZuulcPy02EAeFKyGp4" +
            "xFsYPAUq/0gTLXkVsxQss9L0EgcucIGY9f7XPUO8dj4Xca2rPN8NKZLvaqnjAtE2ivzULWr2K0Q1l7RXzvix6hgk/TXrv0zs" +
            "GM/2Po3um7dXJUhtI+FMKeDp0RuhbTVp+yHfhtZnI0B0Svvq7oOECYPq2Jwr9BdCNwbomxtI0YVmkuYopT7QzFBW0relOAp/" +
            "1MIzbepJuFN/uyj8iXkdT375Z2pNUphqmybtuPN/8oeX/aMHBhOAyvTST/uOp0g3QagKEnQY5NOEmZZp0FQY0dHFj9vDjWJV" +
            "043ELMGeXs5+ngTvB1FOWELmRUun3uL84y35mXc+pcoc+tUg9h2dBVGlJOLSnnAuNI6xZ/SjB4JYIuLYIQoA2Or52fHbia3P" +
            "k/nEn698YbtnOnd/r+QYASliR4iNdU+GC01n2mbkjlPSa3Iwz4uBWqARSnADtKH/6vBITFf5fcfiO0K+Im5QZysSrokH/e25" +
            "rNSu/VdYjRRG9o34uMr5rSB5GtOwsmfuqAgabLmc2yaTBrLZAmeTaHldm2fCPtdow4b5HlFytbtL/9vNfMV5QU+qUwaHW9ih" +
            "z+axt8hZTW0A25xTrz50CPNUNH4DNbGnwTLJlNvnwFACvCyHKJ/8xKY7onfssCHEEthZ2xY7kxKRDbp+tO69es8qwMEVfCRr" +
            "KI9innH2A7CNRxb2qeiILSHW0C+BThgBtjVepfLF6tv8lyUZWcs1kxZUF0tEhKD3NdW1lztQpuVhaNppOLYzMflhaedUvEuU" +
            "SPNEfTFhZmjF7hqhyhJmrZ/4XkRCNAftdsn29wxMBHIgrTDWCfMyXUUT0rHw6m5mdVqzGoX61gQ7OkpolUIG7KIKqLmCEJwp" +
            "+cuOvrVM0mIHwoAmHk+cSZ8W046KaeTHbF8OFmNDAfGXehZgsZNcElB7KbkC6oYezg1A9/U4FNeE354AjYmEI6WWJb90EbaK" +
            "8zuWM51UeYOlmOjp4L/D1kGwJOtZNHMDaXhAv3CyGle5elc2DJ5RfFIRelQZ4BayufZrsWWxB5fBUien4lZOUUwoU3hlI8NB" +
            "G9vg1NEnr6Qsry90LCK2YdP3JoAJTvUvnpEyAGNx2ml4BjI3dyjbJuAnz7GmbeBaF1QUXXbBo4Qi7TX3xVfgay==";
    static final byte[] REPLY_KEY = "palmNetReplyKey1".getBytes(StandardCharsets.US_ASCII);

    /** A right hand, palm to the camera, fingers up, in a unit square: wrist, thumb 1-4, index 5-8, middle 9-12, ring 13-16, little 17-20. */
    static final double[][] HAND = {
            {0.50, 0.92}, {0.64, 0.84}, {0.74, 0.74}, {0.81, 0.64}, {0.87, 0.55},
            {0.62, 0.52}, {0.64, 0.38}, {0.65, 0.28}, {0.66, 0.19},
            {0.50, 0.50}, {0.50, 0.35}, {0.50, 0.24}, {0.50, 0.14},
            {0.39, 0.52}, {0.37, 0.38}, {0.36, 0.29}, {0.35, 0.21},
            {0.29, 0.57}, {0.26, 0.47}, {0.24, 0.40}, {0.23, 0.33}};

    final HttpServer server;
    final Path dataDir;
    final Gson gson = new Gson();
    final SecureRandom random = new SecureRandom();
    /** device id -> pro */
    final Map<String, Boolean> customers = new HashMap<>();
    /** purchase token -> recorded order */
    final Map<String, JsonObject> orders = new HashMap<>();
    /** issued access key -> session token */
    final Map<String, String> credentials = new HashMap<>();
    /** "/bucket/key" -> object bytes */
    final Map<String, byte[]> objects = new HashMap<>();

    public BackendServer(int port, Path dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
    }

    public static void main(String[] args) throws Exception {
        BackendServer backend = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                Paths.get(args.length > 1 ? args[1] : "stubs/data"));
        backend.start();
        System.out.println("Backend stand-in on " + backend.baseUrl() + ": -Dpalmistry.api.url=" + backend.baseUrl()
                + "/v1/entry -Dpalmistry.s3.endpoint=" + backend.baseUrl());
        Thread.currentThread().join();
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    synchronized void serve(HttpExchange ex) {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            if ("POST".equals(method) && "/v1/entry".equals(path)) {
                JsonObject request;
                try {
                    request = decodeRequest(JsonParser.parseString(new String(body, StandardCharsets.UTF_8))
                            .getAsJsonObject().get("data").getAsString());
                } catch (Exception e) {
                    send(ex, 400, "text/plain", "undecodable request".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                JsonObject result = answer(request.get("method").getAsString(), request.get("api").getAsString(),
                        request.getAsJsonObject("extra"), request.getAsJsonObject("params"),
                        ex.getRequestHeaders().getFirst("User-Agent"));
                JsonObject reply = new JsonObject();
                reply.addProperty("data", encodeReply(gson.toJson(result)));
                send(ex, 200, "application/json", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
            } else if ("PUT".equals(method)) {
                String auth = String.valueOf(ex.getRequestHeaders().getFirst("Authorization"));
                Matcher m = Pattern.compile("Credential=([^/]+)/|^AWS ([^:]+):").matcher(auth);
                String key = m.find() ? (m.group(1) != null ? m.group(1) : m.group(2)) : null;
                String token = ex.getRequestHeaders().getFirst("x-amz-security-token");
                // Only the access key and session token are compared with those issued. Real S3
                // also verifies the request signature and rejects expired credentials, which this
                // stub never checks.
                if (key == null || token == null || !token.equals(credentials.get(key))) {
                    send(ex, 403, "application/xml", "<Error><Code>AccessDenied</Code></Error>".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                String sha = String.valueOf(ex.getRequestHeaders().getFirst("x-amz-content-sha256"));
                // Chunked uploads are read past their chunk-signature fields without checking
                // them, where S3 verifies each chunk signature.
                byte[] data = sha.startsWith("STREAMING-") ? unchunk(body) : body;
                // Any path is stored whether or not its bucket exists, whereas S3 answers
                // NoSuchBucket to a PUT into a missing bucket.
                objects.put(path, data);
                ex.getResponseHeaders().add("ETag", "\"" + hex(MessageDigest.getInstance("MD5").digest(data)) + "\"");
                send(ex, 200, "application/xml", new byte[0]);
            } else if ("GET".equals(method) && objects.containsKey(path)) {
                // The reply is always application/octet-stream, where S3 returns the Content-Type
                // stored with the object at PUT.
                send(ex, 200, "application/octet-stream", objects.get(path));
            } else {
                // A missing key gets a plain-text 404 here, whereas S3 answers 404 with an XML
                // error whose code is NoSuchKey.
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ex.close();
        }
    }

    JsonObject answer(String method, String api, JsonObject extra, JsonObject params, String userAgent) throws IOException {
        switch (method + " " + api) {
            case "GET /v1/users/0": {
                String device = text(extra, "device_id");
                if (device == null) {
                    return result(1001, "device_id missing", null);
                }
                customers.putIfAbsent(device, false);
                JsonObject customer = new JsonObject();
                customer.addProperty("device_id", device);
                customer.addProperty("is_vip", customers.get(device));
                return result(0, "ok", customer);
            }
            case "GET /v1/zhipei/juquan": {
                JsonObject settings = readJson("channel_config.json").getAsJsonObject();
                String aq = "fou".equals(text(extra, "aq")) ? "fou" : "shi";
                JsonObject config = settings.getAsJsonObject("channels").getAsJsonObject(aq).deepCopy();
                config.addProperty("version", settings.get("version").getAsString());
                config.addProperty("aq", aq);
                return result(0, "ok", config);
            }
            case "GET /v1/list/article": {
                JsonObject articles = readJson("articles.json").getAsJsonObject();
                String language = text(extra, "language");
                return result(0, "ok", articles.has(language) ? articles.get(language) : articles.get("en"));
            }
            case "POST /v1/face/hand-analysis": {
                String url = text(params, "image_url");
                byte[] image = null;
                for (Map.Entry<String, byte[]> object : objects.entrySet()) {
                    if (url != null && (object.getKey().equals(url) || object.getKey().endsWith("/" + url))) {
                        image = object.getValue();
                    }
                }
                BufferedImage picture = image != null ? ImageIO.read(new ByteArrayInputStream(image)) : null;
                if (picture == null) {
                    return result(1002, image == null ? "image not found" : "image unreadable", null);
                }
                int w = picture.getWidth(), h = picture.getHeight(), side = Math.min(w, h) * 9 / 10;
                JsonArray points = new JsonArray();
                // A picture of one colour shows no hand: no points.
                int first = picture.getRGB(0, 0), differing = 0;
                for (int y = 0; y < h; y += 4) {
                    for (int x = 0; x < w; x += 4) {
                        int c = picture.getRGB(x, y);
                        for (int shift = 0; shift < 24; shift += 8) {
                            differing += Math.abs((c >> shift & 255) - (first >> shift & 255)) > 24 ? 1 : 0;
                        }
                    }
                }
                for (double[] p : differing == 0 ? new double[0][] : HAND) {
                    JsonArray point = new JsonArray();
                    point.add((int) Math.round((w - side) / 2.0 + p[0] * side));
                    point.add((int) Math.round((h - side) / 2.0 + p[1] * side));
                    points.add(point);
                }
                return result(0, "ok", points);
            }
            case "POST /v1/android-orders": {
                String token = text(params, "token"), product = text(params, "product_id");
                if (token == null || product == null) {
                    return result(1001, "token or product_id missing", null);
                }
                if (orders.containsKey(token)) {
                    return result(2001, "order already recorded", null);
                }
                JsonObject order = new JsonObject();
                order.addProperty("transaction_id", "T" + (orders.size() + 1));
                order.addProperty("product_id", product);
                order.addProperty("order_id", text(params, "order_id"));
                orders.put(token, order);
                String device = text(params, "device_id");
                if (device != null) {
                    customers.put(device, true);
                }
                return result(0, "ok", order);
            }
            case "GET /v1/user/credential": {
                String device = userAgent != null ? userAgent.substring(userAgent.lastIndexOf('/') + 1) : "";
                JsonObject aws = new JsonObject();
                aws.addProperty("pathPrefix", "palm/" + (device.isEmpty() ? "anonymous" : device) + "/");
                aws.addProperty("key", "ASIA" + randomHex(8).toUpperCase());
                aws.addProperty("secret", randomHex(20));
                aws.addProperty("token", randomHex(32));
                aws.addProperty("expireTime", Instant.now().plusSeconds(3600).toString());
                credentials.put(aws.get("key").getAsString(), aws.get("token").getAsString());
                return result(0, "ok", aws);
            }
            default:
                return result(404, "unknown api " + method + " " + api, null);
        }
    }

    JsonObject decodeRequest(String data) throws Exception {
        String[] parts = data.split("\\.");
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA")
                .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(RSA_PRIVATE_KEY))));
        byte[] keyIv = rsa.doFinal(Base64.getDecoder().decode(parts[0]));
        Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyIv, 0, 16, "AES"), new IvParameterSpec(keyIv, 16, 16));
        byte[] json = aes.doFinal(Base64.getDecoder().decode(parts[1]));
        return JsonParser.parseString(new String(json, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    String encodeReply(String json) throws Exception {
        byte[] iv = new byte[16];
        random.nextBytes(iv);
        Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
        aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(REPLY_KEY, "AES"), new IvParameterSpec(iv));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(iv);
        out.write(aes.doFinal(json.getBytes(StandardCharsets.UTF_8)));
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }

    /** Decodes an aws-chunked body: "<hex size>;chunk-signature=...\r\n<data>\r\n" ... until size 0. */
    static byte[] unchunk(byte[] body) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int pos = 0;
        while (pos < body.length) {
            int eol = pos;
            while (eol + 1 < body.length && !(body[eol] == '\r' && body[eol + 1] == '\n')) {
                eol++;
            }
            String header = new String(body, pos, eol - pos, StandardCharsets.US_ASCII);
            int size = Integer.parseInt(header.split(";")[0].trim(), 16);
            if (size == 0) {
                break;
            }
            out.write(body, eol + 2, size);
            pos = eol + 2 + size + 2;
        }
        return out.toByteArray();
    }

    JsonElement readJson(String name) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(dataDir.resolve(name)), StandardCharsets.UTF_8));
    }

    static JsonObject result(int code, String message, JsonElement data) {
        JsonObject result = new JsonObject();
        result.addProperty("code", code);
        result.addProperty("message", message);
        result.add("data", data);
        return result;
    }

    static String text(JsonObject o, String name) {
        return o != null && o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : null;
    }

    String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return hex(b);
    }

    static String hex(byte[] b) {
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x));
        }
        return s.toString();
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().add("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            ex.getResponseBody().write(body);
        }
    }
}
