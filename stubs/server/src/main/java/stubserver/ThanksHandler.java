package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

/**
 * Thank-you posts: after receiving an item the receiver posts a thank-you (text with pictures, a
 * video or a template of config.orders.thxTemplates). The post is an "items" row with status 3 (its
 * detail page opens, the feed leaves it out); table "thanks" (fromUserId, toUserId, orderId, topicId)
 * links it to the order and the giver.
 */
final class ThanksHandler extends Handler {

    ThanksHandler(State state) {
        super(state);
    }

    @Override
    public void register(Routes routes) {
        routes.on(this::templates, "/aa039/thx/topic/getmylst4radio", "/thx/topic/getmylst4radio");
        routes.on(this::publish, "/aa039/thx/topic/savevideo");
        routes.on(r -> list(r, t -> Json.num(t, r.num("currentTab", 0) == 1 ? "toUserId" : "fromUserId") == r.myId()
                && !(r.num("currentTab", 0) == 1 && Json.bool(t, "hidden"))), "/aa039/v1/mine/myvideolst");
        routes.on(r -> list(r, t -> liked(r.myId(), post(t))), "/v1/mine/my_fav_videos_lst");
        routes.on(this::delete, "/v1/mine/delmyvideolst");
    }

    /** GetTksCardListResp: the templates and the tag a thank-you carries. */
    private Reply templates(Req r) {
        JsonObject cfg = state.config("orders");
        JsonArray list = new JsonArray();
        for (JsonElement e : Json.arr(cfg, "thxTemplates")) {
            JsonObject t = e.getAsJsonObject().deepCopy();
            t.addProperty("templateUrl", state.url(Json.str(t, "templateUrl")));
            t.addProperty("screenshot", state.url(Json.str(t, "screenshot")));
            list.add(t);
        }
        return Reply.ok(Json.obj("templateList", list, "thxHashTag", Json.str(cfg, "thxHashTag")));
    }

    /** PublishTksReq: one thank-you per received order, by its receiver. */
    private Reply publish(Req r) {
        JsonObject me = r.me(), o = state.get("orders", r.str("orderId"));
        if (o == null || Json.num(o, "takerId") != id(me)) throw Reply.refuse("订单不存在");
        if (Json.num(o, "status") != 4) throw Reply.refuse("确认收货后才能发感谢");
        if (Json.num(o, "isTks") == 1) throw Reply.refuse("已经发过感谢了");
        String text = r.str("topicAbstract").trim();
        if (text.length() < 5) throw Reply.refuse("写满5个字更温暖哟");
        JsonArray pics = new JsonArray();
        for (String f : r.str("files").split(",")) if (!f.trim().isEmpty()) pics.add(f.trim());
        String video = r.str("videoUrl");
        for (JsonElement e : Json.arr(state.config("orders"), "thxTemplates")) {
            JsonObject t = e.getAsJsonObject();
            if (Json.str(t, "templateId").equals(r.str("templateId"))) pics.add(Json.str(t, "templateUrl"));
        }
        if (pics.size() == 0 && video.isEmpty()) throw Reply.refuse("请添加图片或视频");
        JsonObject item = state.get("items", Json.str(o, "topicId"));
        JsonObject giver = state.user(Json.num(o, "giverId"));
        JsonObject post = state.add("items", Json.obj("userId", id(me), "title", "感谢" + Json.str(giver, "name") + "送的" + Json.str(item, "title"),
                "abstract", text, "pics", pics, "video", video, "categoryId", Json.num(item, "categoryId"), "price", 0, "priceType", 0,
                "status", 3, "city", Json.str(me, "city"), "merchant", false, "hashtagIds", new JsonArray(), "kind", "thanks",
                "tags", r.str("hashTags"), "orderId", id(o)));
        state.add("thanks", Json.obj("fromUserId", id(me), "toUserId", Json.num(o, "giverId"), "orderId", id(o), "topicId", id(post)));
        o.addProperty("isTks", 1);
        o.addProperty("thxTopicId", Json.str(post, "id"));
        return Reply.ok(Json.obj("msg", "感谢已发出", "topic_id", Json.str(post, "id")));
    }

    private JsonObject post(JsonObject t) {
        JsonObject p = state.get("items", Json.str(t, "topicId"));
        return p == null ? new JsonObject() : p;
    }

    /** ThxVideoBean: the receiver (poster) and the giver of a thank-you. */
    private JsonObject bean(JsonObject t, int viewer) {
        JsonObject p = post(t), from = state.user(Json.num(t, "fromUserId")), to = state.user(Json.num(t, "toUserId"));
        JsonObject order = state.get("orders", Json.str(t, "orderId"));
        JsonObject item = order == null ? null : state.get("items", Json.str(order, "topicId"));
        return Json.obj("getUserAvatar", state.url(Json.str(from, "avatar")), "getUserName", Json.str(from, "name"),
                "giveUserAvatar", state.url(Json.str(to, "avatar")), "giveUserName", Json.str(to, "name"), "homecity", Json.str(from, "city"),
                "likeimage", "", "likestatus", liked(viewer, p), "order_topic_title", Json.str(item, "title"),
                "topic_abstract", Json.str(p, "abstract"), "topic_ctime", Json.lng(p, "ctime") / 1000, "topic_id", Json.str(p, "id"),
                "topic_like_count", likeCount(p), "topic_title", Json.str(p, "title"), "topic_url", "",
                "topic_video", state.url(Json.str(p, "video")), "topic_view_count", state.where("visits", "topicId", id(p)).size(),
                "userAvatar", state.url(Json.str(from, "avatar")), "userName", Json.str(from, "name"), "videopic", firstPic(p));
    }

    /** MineThxListResp, newest first, pages from 1. */
    private Reply list(Req r, Predicate<JsonObject> test) {
        int me = r.myId();
        List<JsonObject> rows = state.where("thanks", test);
        rows.sort(Comparator.comparingLong(t -> -Json.lng(t, "ctime")));
        List<JsonObject> beans = new ArrayList<>();
        for (JsonObject t : rows) beans.add(bean(t, me));
        JsonObject page = Json.page(beans, r.num("pagenum", 1), 10);
        return Reply.ok(Json.obj("list", page.get("list"), "next_page", page.get("nextPage"), "total", beans.size(),
                "pagenum", page.get("pageNum"), "totalList", Json.obj("send", state.where("thanks", "fromUserId", me).size(),
                        "receive", state.where("thanks", t -> Json.num(t, "toUserId") == me && !Json.bool(t, "hidden")).size())));
    }

    /** Deletes my thank-you posts (topic_id list); del_take 1 hides ones I received instead. */
    private Reply delete(Req r) {
        int me = r.myId();
        boolean received = r.num("del_take", 0) == 1;
        for (JsonElement e : r.arr("topic_id")) {
            JsonObject t = state.find("thanks", x -> Json.str(x, "topicId").equals(e.getAsString())
                    && Json.num(x, received ? "toUserId" : "fromUserId") == me);
            if (t == null) throw Reply.refuse("感谢不存在");
            if (received) {
                t.addProperty("hidden", true);
                continue;
            }
            state.remove("thanks", x -> x == t);
            state.remove("items", i -> Json.str(i, "id").equals(Json.str(t, "topicId")));
            JsonObject o = state.get("orders", Json.str(t, "orderId"));
            if (o != null) {
                o.addProperty("isTks", 0);
                o.remove("thxTopicId");
            }
        }
        return Reply.ok();
    }
}
