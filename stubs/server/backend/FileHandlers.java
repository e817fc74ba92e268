// Stand-in for the app's back end: file uploads (a place and a Qiniu-form token for each file,
// then the bytes posted to the file storage, QiniuHandlers, or to posturl, then served back under
// files/<key>) and the QR code images of a user or a project, drawn with ZXing.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

class FileHandlers {
    static void register(Server s) {
        s.route("nsp/sys/uploadFile", req -> {
            String files = req.str("files");
            if (files != null) {
                JSONArray list = JSONArray.parseArray(files);
                JSONArray out = new JSONArray();
                for (int i = 0; i < list.size(); i++) out.add(newFile(req, list.getJSONObject(i)));
                return Reply.ok(out);
            }
            JSONObject desc = new JSONObject();
            desc.put("type", req.str("count"));
            desc.put("name", req.str("type"));
            return Reply.ok(newFile(req, desc));
        });
        s.open("upload", req -> {
            JSONObject file = null;
            for (JSONObject f : req.store().records("file")) {
                if (f.getJSONObject("params").getString("key").equals(req.str("key"))) file = f;
            }
            if (file == null || !file.getJSONObject("params").getString("token").equals(req.str("token"))) {
                return Reply.fail(4, "上传凭证无效");
            }
            byte[] data = req.files.get("file");
            if (data == null) return Reply.fail("没有文件");
            req.store().fileData.put(req.str("key"), data);
            file.put("size", data.length);
            file.put("uploadSuccess", true);
            JSONObject r = new JSONObject(true);
            r.put("key", req.str("key"));
            // The hash here is the hex form of Java's array hash of the bytes, whereas Qiniu's
            // form upload answers with its etag of the content, a URL-safe Base64 value built from
            // SHA-1.
            r.put("hash", Integer.toHexString(java.util.Arrays.hashCode(data)));
            r.put("url", file.getString("url"));
            return Reply.ok(r);
        });
        s.open("files/", req -> {
            String key = req.path.substring("files/".length());
            byte[] data = req.store().fileData.get(key);
            if (data == null) return Reply.fail("文件不存在");
            return Reply.bytes(data, key.endsWith(".png") ? "image/png" : key.endsWith(".mp4") ? "video/mp4" : key.matches(".*\\.(jpg|jpeg)$") ? "image/jpeg" : "application/octet-stream");
        });
        s.route("nsp/user/updateUserIcon", req -> {
            JSONObject file = file(req, req.lng("icon"));
            if (file == null) return Reply.fail("文件不存在");
            if (!stored(req, file)) return Reply.fail("文件未上传");
            req.user.put("icon_url", file.getString("url"));
            req.user.put("big_icon_url", file.getString("url"));
            return Reply.ok(req.user);
        });
        s.route("nsp/project/updateProjectIcon", req -> {
            JSONObject file = file(req, req.lng("icon"));
            JSONObject p = req.store().project(req.lng("project_id"));
            if (file == null || p == null) return Reply.fail(file == null ? "文件不存在" : "项目不存在");
            if (!stored(req, file)) return Reply.fail("文件未上传");
            JSONObject m = req.store().member(p.getLongValue("s_id"), req.uid());
            if (m == null || m.getIntValue("manager") != 1) return Reply.fail("只有管理员可以修改项目图标");
            p.put("icon_url", file.getString("url"));
            return Reply.ok(req.store().projectView(p, req.user));
        });
        s.open("nsp/sys/get_user_icon_by_name", FileHandlers::iconByName);
        s.open("ns/user/get_user_icon_by_name", FileHandlers::iconByName);
        s.open("nsp2/project/qrcode_create_img", req -> {
            JSONObject code = new JSONObject(true);
            JSONObject info = new JSONObject(true);
            if ("1".equals(req.str("type"))) {
                if (req.store().project(req.lng("project_id")) == null) return Reply.fail("项目不存在");
                code.put("type", 3);
                info.put("project_id", req.lng("project_id"));
            } else {
                if (req.store().user(req.lng("user_id")) == null) return Reply.fail("用户不存在");
                code.put("type", 2);
                info.put("user_id", req.lng("user_id"));
            }
            code.put("info", info);
            return Reply.bytes(qrPng("ttjd://" + code.toJSONString(), 400), "image/png");
        });
    }

    private static JSONObject file(Request req, long id) {
        for (JSONObject f : req.store().records("file")) if (f.getLongValue("fileid") == id) return f;
        return null;
    }

    /** Whether the file's bytes reached the storage. */
    private static boolean stored(Request req, JSONObject file) {
        return req.store().fileData.containsKey(file.getJSONObject("params").getString("key"));
    }

    /** The uploaded icon of the user with that name, else a plain square in a colour of the name. */
    private static Reply iconByName(Request req) throws Exception {
        String name = req.str("name", "");
        for (JSONObject u : req.store().users) {
            String url = u.getString("icon_url");
            if (name.equals(u.getString("realname")) && url != null && url.contains("/files/")) {
                byte[] data = req.store().fileData.get(url.substring(url.lastIndexOf('/') + 1));
                if (data != null) return Reply.bytes(data, "image/jpeg");
            }
        }
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        int colour = 0x404040 | (name.hashCode() & 0x7F7F7F);
        for (int x = 0; x < 96; x++) for (int y = 0; y < 96; y++) img.setRGB(x, y, colour);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return Reply.bytes(out.toByteArray(), "image/png");
    }

    /** A file record: its id, where to post it (posturl) with which key and token, and its url. */
    static JSONObject newFile(Request req, JSONObject desc) throws Exception {
        long id = req.store().newId();
        String ext = desc.getString("type");
        String key = "f" + id + (ext == null || ext.isEmpty() ? "" : "." + ext);
        JSONObject f = new JSONObject(true);
        f.putAll(desc);
        f.put("fileid", id);
        f.put("s_id", id);
        f.put("id", id);
        JSONObject params = new JSONObject(true);
        params.put("key", key);
        params.put("token", QiniuHandlers.upToken(req.store(), key));
        f.put("params", params);
        f.put("posturl", req.server.url() + "/upload");
        f.put("url", req.server.url() + "/files/" + key);
        f.put("creator_id", req.uid());
        f.put("create_time", Store.now());
        req.store().records("file").add(f);
        return f;
    }

    static byte[] qrPng(String text, int size) throws Exception {
        Map<com.google.zxing.EncodeHintType, Object> hints = new HashMap<>();
        hints.put(com.google.zxing.EncodeHintType.CHARACTER_SET, "UTF-8");
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, hints);
        BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < size; x++) for (int y = 0; y < size; y++) img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
