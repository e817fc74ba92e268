// Stand-in for Qiniu's storage servers (the upload host that the Qiniu Android SDK posts to), inside
// the server stand-in. Upload tokens name the stand-in's bucket in the form the SDK parses:
// "<access key>:<HMAC-SHA1 signature>:<put policy {scope, deadline}>", URL-safe Base64. The SDK's
// form upload (multipart key, token, file) is checked against its token, the bytes are kept in
// Store.fileData and the answer holds the key and the file's Qiniu hash (etag). FileHandlers
// serves the file back under files/<key>. The SDK finds this host through its zone lookup,
// answered from the app's host setting by com.qiniu.android.common.ShadowAutoZone.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

class QiniuHandlers {
    private static final int BLOCK = 4 * 1024 * 1024;

    static void register(Server s) {
        // The SDK posts its form upload to the root of the upload host.
        s.open("", QiniuHandlers::upload);
    }

    /** An upload token for one key of the stand-in's bucket. */
    static String upToken(Store store, String key) throws Exception {
        JSONObject policy = new JSONObject(true);
        policy.put("scope", store.bucket + ":" + key);
        policy.put("deadline", System.currentTimeMillis() / 1000 + store.uploadTokenSeconds);
        String encoded = base64(policy.toJSONString().getBytes(StandardCharsets.UTF_8));
        return store.accessKey + ":" + sign(store, encoded) + ":" + encoded;
    }

    private static Reply upload(Request req) throws Exception {
        Store store = req.store();
        String[] token = req.str("token", "").split(":");
        if (token.length != 3 || !token[0].equals(store.accessKey) || !token[1].equals(sign(store, token[2]))) {
            return error(401, "bad token");
        }
        JSONObject policy = JSON.parseObject(new String(Base64.getUrlDecoder().decode(token[2]), StandardCharsets.UTF_8));
        if (policy.getLongValue("deadline") < System.currentTimeMillis() / 1000) return error(401, "expired token");
        String[] scope = policy.getString("scope").split(":", 2);
        if (!scope[0].equals(store.bucket)) return error(631, "no such bucket");
        String key = req.str("key");
        if (scope.length == 2 && key != null && !scope[1].equals(key)) return error(401, "key doesn't match with scope");
        byte[] data = req.files.get("file");
        if (data == null) return error(400, "file is not specified in multipart");
        String hash = etag(data);
        if (key == null) key = scope.length == 2 ? scope[1] : hash;
        store.fileData.put(key, data);
        for (JSONObject f : store.records("file")) {
            if (key.equals(f.getJSONObject("params").getString("key"))) {
                f.put("size", data.length);
                f.put("uploadSuccess", true);
            }
        }
        JSONObject r = new JSONObject(true);
        r.put("key", key);
        r.put("hash", hash);
        return json(200, r);
    }

    private static Reply error(int status, String message) {
        JSONObject r = new JSONObject();
        r.put("error", message);
        return json(status, r);
    }

    private static Reply json(int status, JSONObject body) {
        Reply r = Reply.bytes(body.toJSONString().getBytes(StandardCharsets.UTF_8), "application/json");
        r.status = status;
        return r;
    }

    private static String sign(Store store, String data) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(store.secretKey.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        return base64(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
    }

    /** Qiniu's hash: SHA-1 of the file (one 4 MB block), else SHA-1 of the blocks' SHA-1s, behind a mark byte. */
    private static String etag(byte[] data) throws Exception {
        ByteArrayOutputStream sums = new ByteArrayOutputStream();
        int blocks = 0;
        for (int at = 0; at < data.length || blocks == 0; at += BLOCK, blocks++) {
            sums.write(MessageDigest.getInstance("SHA-1").digest(Arrays.copyOfRange(data, at, Math.min(data.length, at + BLOCK))));
        }
        byte[] sum = blocks == 1 ? sums.toByteArray() : MessageDigest.getInstance("SHA-1").digest(sums.toByteArray());
        byte[] out = new byte[21];
        out[0] = (byte) (blocks == 1 ? 0x16 : 0x96);
        System.arraycopy(sum, 0, out, 1, 20);
        return base64(out);
    }

    private static String base64(byte[] data) {
        return Base64.getUrlEncoder().encodeToString(data);
    }
}
