package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Config and misc: what the start calls (activation reports, the new-user and global config, the
 * splash ad, update and patch checks, the home skin, danmaku, page tips), sharing, QR codes, the
 * path-code table, and the file stand-ins: COS credentials, the COS upload target
 * (PUT/GET /cos/<bucket>/<path>), the old multipart upload and generated placeholder images
 * (/img/<name>).
 */
final class ConfigHandler extends Handler {

    ConfigHandler(State state) {
        super(state);
    }

    @Override
    public void register(Routes routes) {
        routes.on(r -> record("activations", r), "/ea068/api/thirdparty/activity", "/ea068/api/thirdparty/byte/dance/verify");
        routes.on(r -> Reply.ok(Json.obj("isNew", isNew(r.user))), "/v1/NewPackage/status");
        routes.on(this::newUserTasks, "/v1/NewPackage/mylist");
        routes.on(r -> {
            r.me().addProperty("gacha", true);
            return Reply.ok();
        }, "/v1/NewPackage/gacha");
        routes.on(r -> {
            JsonObject o = abs(state.config("globalConfig")).getAsJsonObject();
            o.addProperty("isNewer", isNew(r.user));
            return Reply.ok(o);
        }, "/v1/home/globalConfig");
        routes.on(r -> Reply.ok(Json.obj("isOld", r.user != null && Json.bool(r.user, "oldPackage"))),
                "/aa039/v1/OldPackage/showOldPackage");
        routes.on(r -> Reply.ok(abs(state.config("ad"))), "/v1/popup/info");
        routes.on(r -> Reply.ok(state.config("appVersion")), "/v1/AppVersion/index");
        routes.on(r -> Reply.ok(state.config("patch")), "/v1/home/updateSetting");
        routes.on(r -> {
            state.remove("pushSwitches", p -> Json.str(p, "cid").equals(r.str("cid")));
            return record("pushSwitches", r);
        }, "/message/pushonoff");
        routes.on(r -> Reply.ok(Json.obj("isSignin", r.user != null && state.where("signins",
                s -> Json.num(s, "userId") == r.myId() && Json.lng(s, "ctime") >= today()).isEmpty() ? 1 : 0)),
                "/ea068/api/hbpresent/activity/checksigninmoney");
        routes.on(r -> Reply.ok(abs(state.config("homeConfig"))), "/aa039/v1/home/homeskinconfig");
        routes.on(r -> {
            JsonElement list = abs(Json.arr(Json.obj(state.seed, "config"), "kk"));
            return Reply.ok(Json.obj("list", list, "total", list.getAsJsonArray().size()));
        }, "/aa039/v1/home/homeskinlist");
        routes.on(r -> record("kkViews", r), "/aa039/v1/home/viewhomeskin");
        routes.on(this::danmaku, "/v1/danmaku/release");
        routes.on(r -> Reply.ok(abs(Json.obj(state.config("floatLayers"), r.str("code")))), "/guideFloatLayer/getFloatLayer");
        routes.on(r -> Reply.ok(tips(r)), "/PageTips/getList");
        routes.on(r -> Reply.ok(Json.obj("encryptStr", Integer.toHexString(tips(r).toString().hashCode()))), "/PageTips/getEncryptStr");
        routes.on(r -> Reply.ok(state.config("riskNotice")), "/v1/config/risknotice");
        routes.on(r -> Reply.text(Json.str(Json.obj(state.seed, "config"), "webviewVersion")),
                "/mobile/version.text", "/moungo/mobile/version.text");
        routes.on(r -> {
            r.me();
            return Reply.ok(Json.obj("h5Token", r.token));
        }, "/bayamsellam/business/h5gettoken");
        routes.on(this::shareInfo, "/v1/share/info");
        routes.on(this::shareLog, "/channel/sharelog");
        routes.on(r -> Reply.bytes(200, "image/png", png("poster" + r.str("user_id"), 360, 640)), "/poster/userinvite");
        routes.on(this::qrCode, "/v1/qrcodeChannel/readqrcode");
        routes.on(r -> Reply.ok(Json.obj("path-mapping", Json.arr(Json.obj(state.seed, "config"), "pathMapping"))),
                "/ba037/common/path-mapping");
        routes.on(r -> {
            long now = state.now() / 1000;
            return Reply.ok(Json.obj("credentials", Json.obj("sessionToken", "cos" + state.digits(16),
                    "tmpSecretId", "id" + state.digits(8), "tmpSecretKey", "key" + state.digits(8)),
                    "expiredTime", now + 1800, "serverTime", now));
        }, "/upload/cosToken");
        routes.prefix("/cos", this::cos);
        routes.on(this::upload, "/upload/cdnimage", "/upload/video");
        routes.prefix("/img", r -> Reply.bytes(200, "image/png", png(r.path, r.num("w", 240), r.num("h", 240))));
    }

    /** Keeps the request's parameters as a row of the table (with the caller) and answers {}. */
    private Reply record(String table, Req r) {
        JsonObject row = r.params.deepCopy();
        row.remove("id");
        row.addProperty("userId", r.guestOrId());
        state.add(table, row);
        return Reply.ok();
    }

    /** A copy in which the seed's own links ("/img/…", "/cos/…") are absolute. */
    private JsonElement abs(JsonElement e) {
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String s = e.getAsString();
            return s.startsWith("/img/") || s.startsWith("/cos/") ? new JsonPrimitive(state.url(s)) : e;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(abs(x));
            return a;
        }
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) o.add(x.getKey(), abs(x.getValue()));
            return o;
        }
        return e;
    }

    private static long today() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** A guest, or a user registered within config.newUserDays who has not opened the new-user gift. */
    private boolean isNew(JsonObject user) {
        if (user == null) return true;
        long days = Math.max(1, Json.num(Json.obj(state.seed, "config"), "newUserDays"));
        return !Json.bool(user, "gacha") && state.now() - Json.lng(user, "ctime") < days * 24 * 3600 * 1000;
    }

    private Reply newUserTasks(Req r) {
        JsonObject conf = state.config("newUserTasks");
        JsonObject o = abs(conf).getAsJsonObject();
        o.addProperty("isNew", isNew(r.user));
        o.addProperty("status", r.user != null && Json.bool(r.user, "gacha"));
        o.addProperty("credit", r.user == null ? 0 : Json.num(r.user, "credit"));
        o.addProperty("buyQuota", r.user == null ? 0 : Json.num(r.user, "buyQuota"));
        o.addProperty("packageCount", Json.arr(conf, "list").size());
        return Reply.ok(o);
    }

    /** The latest items as scrolling lines, two a row. */
    private Reply danmaku(Req r) {
        List<JsonObject> items = new ArrayList<>(state.table("items"));
        items.sort(Comparator.comparingLong(i -> -Json.lng(i, "ctime")));
        JsonArray rows = new JsonArray();
        int count = 0;
        for (JsonObject item : items.subList(0, Math.min(10, items.size()))) {
            JsonObject u = state.user(Json.num(item, "userId"));
            if (u == null) continue;
            if (count++ % 2 == 0) rows.add(new JsonArray());
            rows.get(rows.size() - 1).getAsJsonArray().add(Json.obj("action", "送出了 " + Json.str(item, "title"),
                    "avatar", state.url(Json.str(u, "avatar")), "username", Json.str(u, "name"), "color", "#FFFFFF"));
        }
        return Reply.ok(Json.obj("count", count, "list", rows));
    }

    /** PublishTips: the page's tip text (topic_publish_first) and its options (showResell, showHelpSend). */
    private JsonObject tips(Req r) {
        return Json.obj(state.config("pageTips"), r.str("code"));
    }

    /** ShareInfoResp / ShareInfos: one entry per platform with the page's link (its path code and shareParams). */
    private Reply shareInfo(Req r) throws IOException {
        JsonObject conf = state.config("share");
        String code = r.str("pathCode", "path");
        StringBuilder link = new StringBuilder(state.url("/h5/share?code=" + code));
        JsonObject params = r.str("shareParams").startsWith("{") ? Json.GSON.fromJson(r.str("shareParams"), JsonObject.class) : new JsonObject();
        for (String k : params.keySet()) link.append('&').append(k).append('=').append(URLEncoder.encode(Json.str(params, k), "UTF-8"));
        JsonArray list = new JsonArray();
        for (JsonElement p : Json.arr(conf, "platforms")) {
            list.add(Json.obj("platform", p.getAsString(), "title", Json.str(conf, "title"),
                    "description", Json.str(conf, "description"), "linkUrl", link.toString(),
                    "imageUrl", state.url(Json.str(conf, "imageUrl")), "path", code, "shareType", 0));
        }
        return Reply.ok(Json.obj("list", list, "sharePanelTexts", Json.str(conf, "sharePanelTexts")));
    }

    private Reply shareLog(Req r) {
        record("shares", r);
        int times = state.where("shares", s -> Json.num(s, "userId") == r.guestOrId() && Json.lng(s, "ctime") >= today()).size();
        return Reply.ok(Json.obj("gotFlowers", 0, "shareTimes", times, "res", Json.obj("success", 1, "data", "")));
    }

    /** A scanned code is known when a row of "qrcodes" has it (whole, or as the last path segment). */
    private Reply qrCode(Req r) {
        String code = r.str("qrcode");
        String last = code.substring(code.lastIndexOf('/') + 1);
        JsonObject row = state.find("qrcodes", q -> Json.str(q, "code").equals(code) || Json.str(q, "code").equals(last));
        return Reply.ok(Json.obj("success", row != null, "data", "", "login_user_id", String.valueOf(r.guestOrId()),
                "qrcodehash", last, "urltype", "path", "url", row == null ? "" : Json.str(row, "url")));
    }

    // ---- files ----

    private File fileOf(String path) throws IOException {
        String rel = URLDecoder.decode(path, "UTF-8").replaceFirst("^/+cos/+", "");
        File f = new File(state.files, rel).getCanonicalFile();
        if (!f.getPath().startsWith(state.files.getCanonicalPath())) throw Reply.refuse("bad path");
        return f;
    }

    /** The COS stand-in's target: PUT keeps the bytes, GET gives them back. */
    private Reply cos(Req r) throws IOException {
        File f = fileOf(r.path);
        // The credentials handed out by /upload/cosToken are random, and this handler checks no
        // signature or token, so any PUT or POST is stored as sent. Real COS rejects a write
        // without a valid signature unless the bucket allows public writes.
        if (r.method.equals("PUT") || r.method.equals("POST")) {
            f.getParentFile().mkdirs();
            Files.write(f.toPath(), r.body);
            return Reply.bytes(200, "text/plain", new byte[0]);
        }
        if (!f.isFile()) return Reply.fail(404, "no such file").withStatus(404);
        String type = Files.probeContentType(f.toPath());
        return Reply.bytes(200, type == null ? "application/octet-stream" : type, Files.readAllBytes(f.toPath()));
    }

    /** The old multipart upload (part "file"): kept under /cos/upload/, UploadResp back. */
    private Reply upload(Req r) throws IOException {
        Req.Part part = r.files.get("file");
        if (part == null) throw Reply.refuse("没有文件");
        String name = "/cos/upload/" + state.digits(10) + "-" + part.filename.replaceAll("[^A-Za-z0-9._-]", "_");
        File f = fileOf(name);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), part.data);
        String url = state.url(name);
        return Reply.ok(Json.obj("request_id", "up" + state.digits(8), "data", Json.obj("access_url", url,
                "resource_path", name, "source_url", url, "url", url, "vid", "", "cdn_url", url)));
    }

    /** A plain PNG in a colour taken from the name. */
    static byte[] png(String name, int w, int h) throws IOException {
        BufferedImage img = new BufferedImage(Math.max(1, Math.min(w, 2000)), Math.max(1, Math.min(h, 2000)), BufferedImage.TYPE_INT_RGB);
        int rgb = (name.hashCode() & 0x7f7f7f) + 0x404040;
        for (int y = 0; y < img.getHeight(); y++) for (int x = 0; x < img.getWidth(); x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
