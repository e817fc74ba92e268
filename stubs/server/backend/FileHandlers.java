// Stand-in for the app's back end: file uploads (a place and a token for each file, then the
// bytes posted there, then served back under files/<key>) and the QR code images of a user or a
// project, drawn with ZXing.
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
import java.util.UUID;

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

    /** A file record: its id, where to post it (posturl) with which key and token, and its url. */
    private static JSONObject newFile(Request req, JSONObject desc) {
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
        params.put("token", UUID.randomUUID().toString());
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
