/*
 * Serves the user routes of a mock backend, keeping all data in the shared State tables (users,
 * visits, items, posts, evaluations, sessions). Sign-in has to run in order. captchaCheck stores a
 * uuid against the mobile. sendCode takes that uuid once and stores a six-digit code for the
 * mobile. login takes that code once, creates the user on first sign-in and opens a session. The
 * other routes build profile, visitor, Mine-tab, item, feed and review replies from those tables.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Login and user: the sign-in by mobile and SMS code (the code is printed to the log), the signed-in
 * user, profiles and their edits, visitors, the Mine tab, a user's items and feed, the RongIM
 * token (the user id itself, which the RongIM stand-in reads).
 */
final class UserHandler extends Handler {

    UserHandler(State state) {
        super(state);
    }

    @Override
    public void register(Routes routes) {
        routes.on(this::captchaCheck, "/ba037/common/captcha/check");
        routes.on(this::captchaVerify, "/ba037/common/captcha/verify");
        routes.on(this::sendCode, "/ba037/smscode/v2");
        routes.on(this::login, "/ba037/v1/users/login");
        routes.on(r -> Reply.ok(Json.obj("openId", "", "userInfo", userInfo(r.me()))), "/ba037/v1/mine/loginuserinfo");
        routes.on(r -> Reply.ok(Json.obj("userInfo", personal(userOrRefuse(r.str("userId"))),
                "login_user_id", String.valueOf(r.guestOrId()))), "/user/getloginuserinfo");
        routes.on(this::information, "/ba037/mine/index", "/ba037/v2/mine/index");
        routes.on(this::personalInfo, "/v1/mine/getuserinfo", "/v1/mine/index");
        routes.on(this::mine, "/bc037/mine");
        routes.on(r -> edit(r, "name", r.str("userName", "user_name")), "/ba037/mine/setUserName", "/v1/mine/set_user_name");
        routes.on(r -> edit(r, "avatar", r.str("userAvatar", "avatar")), "/ba037/mine/setUserAvatar", "/v1/mine/set_user_avatar");
        routes.on(r -> edit(r, "profile", r.str("profile")), "/ba037/mine/setUserProfile", "/v1/mine/set_user_profile");
        routes.on(r -> edit(r, "background", r.str("backgroundImg", "userBackgroundImg", "url")), "/ba037/mine/setUserBackgroundImg");
        routes.on(r -> {
            r.me().addProperty("visitOpen", r.num("status", 0) == 0); // VisitSettingReq: 0 public, 1 hidden
            return Reply.ok(Json.obj("success", 1, "data", ""));
        }, "/ba037/visit/setting");
        routes.on(this::view, "/ba037/visit/view");
        routes.on(this::viewers, "/ba037/visit/viewers");
        routes.on(r -> {
            // WeChat phone authentication always fails here, with no call to WeChat.
            throw Reply.refuse("微信手机号认证不可用");
        }, "/ba037/mine/phoneAuth");
        routes.on(this::topics, "/ba037/mine/topics");
        routes.on(this::feed, "/jc029/user/feed");
        routes.on(this::evaluations, "/ba040/evaluation/count");
        routes.on(r -> {
            state.add("imEvents", Json.obj("userId", r.str("userId", "device_unique_id"), "by", r.guestOrId()));
            return Reply.ok();
        }, "/v1/riskcontrol/imevent");
        // The token returned is the caller's own user id rather than a token issued by RongCloud's
        // server API.
        routes.on(r -> Reply.ok(Json.obj("token", Json.str(r.me(), "id"))), "/imchat/rongyun/token");
    }

    // ---- sign-in ----

    private static String mobile(Req r) {
        String m = r.str("mobile");
        if (!m.matches("1\\d{10}")) throw Reply.refuse("请输入正确的手机号");
        return m;
    }

    /** The device check passes at once: the answer carries the uuid that lets a code be sent. */
    private Reply captchaCheck(Req r) {
        // No puzzle or device check is made here: any well-formed mobile gets a uuid straight
        // away, whereas a real captcha step must be passed before a uuid is issued.
        String uuid = "cap" + state.digits(12);
        state.captchas.put(uuid, mobile(r));
        return Reply.ok(Json.obj("uuid", uuid, "captchaVendor", "1", "captchaStyle", ""));
    }

    private Reply captchaVerify(Req r) {
        return captchaCheck(r);
    }

    private Reply sendCode(Req r) {
        String mobile = state.captchas.remove(r.str("uuid"));
        if (mobile == null) throw Reply.refuse("请重新获取验证码");
        String code = state.digits(6);
        state.smsCodes.put(mobile, code);
        // The code is only written to the server log, not sent by SMS, so the log is the one place
        // to read it.
        BackendServer.log("SMS code for " + mobile + ": " + code);
        return Reply.ok();
    }

    private Reply login(Req r) {
        // WeChat login always fails here, so a mobile number and SMS code are the only way to sign
        // in.
        if (r.str("type").equals("weixin") || !r.has("mobile")) throw Reply.refuse("微信登录不可用，请用手机号登录");
        String mobile = mobile(r);
        String code = state.smsCodes.get(mobile);
        if (code == null || !code.equals(r.str("code"))) throw Reply.refuse("验证码错误");
        state.smsCodes.remove(mobile);
        JsonObject u = state.find("users", row -> Json.str(row, "mobile").equals(mobile));
        if (u == null) {
            u = state.add("users", Json.obj("name", "享友" + mobile.substring(7), "mobile", mobile, "avatar", "",
                    "city", "", "profile", "", "background", "", "level", 1, "credit", 0, "visitOpen", true, "phoneAuth", 1));
        }
        u.addProperty("lastVisit", state.now());
        String token = state.newSession(u);
        return Reply.ok(Json.obj("token", token, "xwsToken", token, "openId", "", "phone", mobile, "userInfo", userInfo(u)));
    }

    // ---- profiles ----

    /** netdata.personal.UserInfo: the profile in the older field names. */
    private JsonObject personal(JsonObject u) {
        int id = id(u);
        JsonObject o = userInfo(u);
        o.remove("cell");
        String[] kv = {"user_id", "id", "user_name", "name", "user_homecity", "city", "user_profile", "profile"};
        for (int i = 0; i < kv.length; i += 2) o.addProperty(kv[i], Json.str(u, kv[i + 1]));
        o.addProperty("userDefineAvatar", state.url(Json.str(u, "avatar")));
        o.addProperty("user_level", Json.num(u, "level"));
        o.addProperty("userGender", Json.num(u, "gender"));
        o.addProperty("user_follow_count", followCount(id));
        o.addProperty("user_follower_count", followerCount(id));
        o.addProperty("user_topic_count", itemsOf(id).size());
        o.addProperty("isBrand", Json.bool(u, "merchant"));
        o.add("group", new com.google.gson.JsonArray());
        return o;
    }

    private Reply personalInfo(Req r) {
        JsonObject u = r.has("user_id") && !r.str("user_id").equals("null") ? userOrRefuse(r.str("user_id")) : r.me();
        return Reply.ok(Json.obj("userInfo", personal(u), "followed", follows(r.guestOrId(), id(u)) ? 1 : 0,
                "login_user_id", r.guestOrId()));
    }

    private JsonObject viewer(JsonObject visit, int me) {
        JsonObject v = state.user(Json.num(visit, "userId"));
        JsonObject o = userBrief(v);
        o.addProperty("avatar", state.url(Json.str(v, "avatar")));
        o.addProperty("userLevel", Json.num(v, "level"));
        o.addProperty("userHomeCity", Json.str(v, "city"));
        o.addProperty("visitTime", Json.lng(visit, "ctime"));
        o.addProperty("followStatus", follows(me, id(v)) ? 1 : 0);
        return o;
    }

    /** The latest visit of each visitor of the user, newest first. */
    private List<JsonObject> visitors(int userId) {
        Map<Integer, JsonObject> latest = new LinkedHashMap<>();
        List<JsonObject> visits = state.where("visits", "targetId", userId);
        visits.sort(Comparator.comparingLong(v -> -Json.lng(v, "ctime")));
        for (JsonObject v : visits) {
            int who = Json.num(v, "userId");
            if (who != userId && state.user(who) != null && !latest.containsKey(who)) latest.put(who, v);
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject v : latest.values()) out.add(viewer(v, userId));
        return out;
    }

    /** UserInformation and the user centre's MyInfo: the profile with counts, as seen by the caller. */
    private Reply information(Req r) {
        JsonObject u = r.has("userId") ? userOrRefuse(r.str("userId")) : r.me();
        int id = id(u), me = r.guestOrId();
        int liked = 0, onShelf = 0;
        for (JsonObject item : itemsOf(id)) {
            liked += likeCount(item);
            if (Json.num(item, "status") == 0) onShelf++;
        }
        List<JsonObject> viewers = id == me ? visitors(id) : new ArrayList<JsonObject>();
        JsonObject o = Json.obj("userId", Json.str(u, "id"), "userBackgroundImg", state.url(Json.str(u, "background")),
                "userName", Json.str(u, "name"), "userGender", Json.num(u, "gender"),
                "userAvatar", state.url(Json.str(u, "avatar")), "userLevel", Json.num(u, "level"),
                "userCity", Json.str(u, "city"), "lastVisitTime", Json.lng(u, "lastVisit"),
                "phoneAuth", Json.num(u, "phoneAuth"), "wechatAuth", Json.num(u, "wechatAuth"),
                "userProfile", Json.str(u, "profile"), "followCount", followCount(id), "followerCount", followerCount(id),
                "beFavTotal", liked, "leaveFoot", Json.bool(u, "visitOpen"), "followStatus", follows(me, id) ? 1 : 0,
                "viewers", viewers.subList(0, Math.min(5, viewers.size())), "topicCount", itemsOf(id).size(),
                "onShelfTopicCount", onShelf, "isKol", Json.bool(u, "kol"),
                "badgesData", Json.obj("name", "勋章", "count", Json.arr(u, "badges").size(), "badges", Json.arr(u, "badges")),
                "evaluationDegree", degree(id));
        return Reply.ok(o);
    }

    private Reply edit(Req r, String field, String value) {
        JsonObject u = r.me();
        if (value.trim().isEmpty()) throw Reply.refuse(field.equals("name") ? "昵称不能为空" : "内容不能为空");
        if (field.equals("name") && value.length() > 20) throw Reply.refuse("昵称太长");
        u.addProperty(field, value.trim());
        return Reply.ok(Json.obj("success", 1, "data", state.url(value.trim())));
    }

    /** A visit of the caller to a user (or to the owner of a topic), kept when the caller leaves footprints. */
    private Reply view(Req r) {
        JsonObject item = r.has("topicId") ? state.get("items", r.str("topicId")) : null;
        String target = r.has("userId") ? r.str("userId") : item == null ? "" : Json.str(item, "userId");
        if (r.user != null && state.user(target) != null && Json.bool(r.user, "visitOpen") && !target.equals(Json.str(r.user, "id"))) {
            state.add("visits", Json.obj("userId", r.myId(), "targetId", Json.num(state.user(target), "id"),
                    "topicId", item == null ? null : id(item)));
        }
        return Reply.ok(Json.obj("success", 1, "data", ""));
    }

    private Reply viewers(Req r) {
        List<JsonObject> all = visitors(r.myId());
        return Reply.ok(Json.page(all, r.num("pageNum", 1), r.num("pageSize", 20)));
    }

    // ---- the Mine tab (MyService.getMyInfo), laid out by the seed's config.mine ----

    /**
     * A count rule of config.mine: "giving" counts the items on offer; "credit" reads the user's field;
     * "table:field[:key=value|value…]" counts rows.
     */
    private int count(String rule, JsonObject u) {
        if (rule.isEmpty() || u == null) return 0;
        if (rule.equals("giving")) return giving(id(u));
        String[] p = rule.split(":");
        if (p.length == 1) return Json.num(u, rule);
        String[] filter = p.length > 2 ? p[2].split("=") : null;
        List<String> values = filter == null ? null : java.util.Arrays.asList(filter[1].split("\\|"));
        return state.where(p[0], row -> Json.num(row, p[1]) == id(u)
                && (filter == null || values.contains(Json.str(row, filter[0])))).size();
    }

    private JsonObject tile(JsonObject t, JsonObject u) {
        String path = Json.str(t, "path").replace("{userId}", u == null ? "" : Json.str(u, "id"));
        int badge = count(Json.str(t, "badge"), u);
        JsonObject o = Json.obj("title", Json.str(t, "title"), "desc", Json.str(t, "desc"), "path", path,
                "icon", state.url(Json.str(t, "icon")), "badgeTp", badge > 0 ? 2 : 0, "badge", badge);
        if (t.has("services")) {
            List<JsonObject> services = new ArrayList<>();
            for (JsonElement s : Json.arr(t, "services")) services.add(tile(s.getAsJsonObject(), u));
            o.add("services", Json.tree(services));
        }
        return o;
    }

    private Reply mine(Req r) {
        JsonObject u = r.user, conf = state.config("mine");
        List<JsonObject> nav = new ArrayList<>(), multi = new ArrayList<>(), single = new ArrayList<>();
        for (JsonElement n : Json.arr(conf, "nav")) {
            JsonObject t = n.getAsJsonObject();
            nav.add(Json.obj("title", Json.str(t, "title"), "num", count(Json.str(t, "count"), u),
                    "path", Json.str(tile(t, u), "path")));
        }
        for (JsonElement p : Json.arr(conf, "multiService")) multi.add(tile(p.getAsJsonObject(), u));
        for (JsonElement p : Json.arr(conf, "singleService")) single.add(tile(p.getAsJsonObject(), u));
        return Reply.ok(Json.obj("nick", u == null ? "享友" : Json.str(u, "name"),
                "avatar", u == null ? "" : state.url(Json.str(u, "avatar")), "levelIcon", "", "levelPath", "",
                "badgeIcon", "", "badgeCount", 0, "nav", nav, "multiService", multi, "singleService", single));
    }

    // ---- a user's items and feed ----

    private static final String[] STATUS_NAMES = {"赠送中", "已送出"};

    /** NewTopicBean / the user centre's CommodityInfo (likeStatus is a boolean here). */
    private JsonObject commodity(JsonObject item, int me) {
        JsonObject o = topicCard(item, me);
        o.addProperty("likeStatus", liked(me, item));
        int status = Json.num(item, "status");
        o.addProperty("statusName", status >= 0 && status < STATUS_NAMES.length ? STATUS_NAMES[status] : "");
        o.addProperty("brand", Json.bool(item, "merchant"));
        o.addProperty("algType", 0);
        o.addProperty("pageCard", "");
        return o;
    }

    private List<JsonObject> newestItems(int userId) {
        List<JsonObject> items = itemsOf(userId);
        items.sort(Comparator.comparingLong(i -> -Json.lng(i, "ctime")));
        return items;
    }

    private Reply topics(Req r) {
        JsonObject u = r.has("userId") ? userOrRefuse(r.str("userId")) : r.me();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject item : newestItems(id(u))) list.add(commodity(item, r.guestOrId()));
        return Reply.ok(Json.page(list, r.num("pageNum", 1), r.num("pageSize", 10)));
    }

    /** The user's timeline before timeLine (ms), ten at a time: one published-topic entry per item (topic type 2) or post (20). */
    private Reply feed(Req r) {
        JsonObject u = r.has("userId") ? userOrRefuse(r.str("userId")) : r.me();
        long before = r.has("timeLine") ? Json.lng(r.params, "timeLine") : Long.MAX_VALUE;
        List<JsonObject> data = new ArrayList<>();
        List<JsonObject> rows = itemsOf(id(u));
        rows.addAll(state.where("posts", "userId", id(u)));
        rows.removeIf(i -> Json.lng(i, "ctime") >= before);
        rows.sort(Comparator.comparingLong(i -> -Json.lng(i, "ctime")));
        for (JsonObject row : rows.subList(0, Math.min(10, rows.size()))) {
            boolean post = state.get("posts", id(row)) == row;
            JsonObject topic = post ? Json.obj("topicId", Json.str(row, "id"), "topicPic", firstPic(row), "topicAbstract", Json.str(row, "text"))
                    : commodity(row, r.guestOrId());
            topic.addProperty("topicType", post ? 20 : 2);
            topic.add("optInfo", Json.obj("markSended", Json.num(row, "status") == 1 ? STATUS_NAMES[1] : ""));
            topic.add("tags", new com.google.gson.JsonArray());
            data.add(Json.obj("feedType", 2, "timeLine", Json.lng(row, "ctime"),
                    "content", Json.obj("topicVo", topic, "userVo", userBrief(u))));
        }
        return Reply.ok(Json.obj("data", data, "pageNum", 1, "nextPage", rows.size() > 10));
    }

    /** The share of good reviews (score 1) among the reviews the user received, -1 with none. */
    private int degree(int userId) {
        List<JsonObject> rows = state.where("evaluations", "toUserId", userId);
        if (rows.isEmpty()) return -1;
        return 100 * state.where("evaluations", e -> Json.num(e, "toUserId") == userId && Json.num(e, "score") == 1).size() / rows.size();
    }

    private Reply evaluations(Req r) {
        int id = id(userOrRefuse(r.str("userId")));
        List<JsonObject> rows = state.where("evaluations", "toUserId", id);
        int[] scores = new int[3];
        for (JsonObject e : rows) scores[Math.max(0, Math.min(2, Json.num(e, "score") - 1))]++;
        return Reply.ok(Json.obj("userId", String.valueOf(id), "total", rows.size(), "good", scores[0],
                "normal", scores[1], "bad", scores[2], "degree", degree(id)));
    }
}
