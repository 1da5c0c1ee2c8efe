package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Search: items on show by title, description, hash tag or category; users by name; hash tags by
 * name. Keywords searched are kept (table "searches": userId, kw) and make the hot keywords.
 */
final class SearchHandler extends Handler {

    SearchHandler(State state) {
        super(state);
    }

    @Override
    public void register(Routes routes) {
        routes.on(this::topics, "/fa053/topic/search/v1");
        routes.on(this::users, "/fa053/user/search");
        routes.on(r -> {
            JsonObject page = Json.page(tags(r.str("kw"), t -> Json.obj("name", Json.str(t, "name"), "auto_amount", used(t))),
                    r.num("pageNum", 1), r.num("pageSize", 20));
            return Reply.ok(java.util.Collections.singletonList(page));
        }, "/fa053/hashtag/search");
        routes.on(this::hot, "/fa053/search/recommendKw");
        routes.on(this::associate, "/fa053/search/associateKw");
        routes.on(r -> Reply.ok(tags(r.str("name"), t -> Json.obj("id", id(t), "hashTagId", id(t), "name", Json.str(t, "name"),
                "parentType", Json.num(t, "parentType"), "type", Json.num(t, "type"), "autoAmount", used(t), "amount", used(t),
                "banner", state.url(Json.str(t, "banner")), "pagecard", "hashtag", "descr", Json.str(t, "descr"), "sort", 0,
                "followAmount", 0))), "/fa055/search", "/fa055/search/hashtag");
        routes.on(this::noResult, "/as/noResult/recommend");
    }

    private static boolean has(String text, String kw) {
        return text.toLowerCase(Locale.ROOT).contains(kw.toLowerCase(Locale.ROOT));
    }

    private int used(JsonObject tag) {
        return state.where("items", i -> Json.arr(i, "hashtagIds").contains(Json.tree(id(tag)))).size();
    }

    private String words(JsonObject item) {
        StringBuilder sb = new StringBuilder(Json.str(item, "title")).append(' ').append(Json.str(item, "abstract"));
        for (JsonElement t : Json.arr(item, "hashtagIds")) sb.append(' ').append(Json.str(state.get("hashtags", t.getAsString()), "name"));
        for (JsonObject c : state.table("categories")) {
            for (JsonElement s : Json.arr(c, "sub")) {
                if (Json.num(s.getAsJsonObject(), "id") == Json.num(item, "categoryId")) {
                    sb.append(' ').append(Json.str(c, "name")).append(' ').append(Json.str(s.getAsJsonObject(), "name"));
                }
            }
        }
        return sb.toString();
    }

    /** SearchTopicResp: NewTopicBean of the matching items, newest first. */
    private Reply topics(Req r) {
        String kw = r.str("kw").trim();
        if (kw.isEmpty()) throw Reply.refuse("请输入搜索内容");
        int me = r.guestOrId();
        if (r.num("pageNum", 1) <= 1) state.add("searches", Json.obj("userId", me, "kw", kw));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject item : onShow(me, i -> has(words(i), kw))) list.add(topicBean(item, me));
        return Reply.ok(Json.page(list, r.num("pageNum", 1), r.num("pageSize", 20)));
    }

    /** SearchUserResp. */
    private Reply users(Req r) {
        String kw = r.str("kw").trim();
        int me = r.guestOrId();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject u : state.where("users", u -> !kw.isEmpty() && has(Json.str(u, "name"), kw))) {
            list.add(Json.obj("userId", Json.str(u, "id"), "avatar", state.url(Json.str(u, "avatar")), "name", Json.str(u, "name"),
                    "profile", Json.str(u, "profile"), "province", Json.str(u, "city"), "shareTimes", itemsOf(id(u)).size(),
                    "receivedThxTimes", state.where("thanks", "toUserId", id(u)).size(), "hasFollowed", follows(me, id(u))));
        }
        return Reply.ok(Json.page(list, r.num("pageNum", 1), r.num("pageSize", 20)));
    }

    /** Hash tags whose name holds the text, most used first. */
    private List<JsonObject> tags(String text, java.util.function.Function<JsonObject, JsonObject> view) {
        List<JsonObject> tags = state.where("hashtags", t -> has(Json.str(t, "name"), text.replace("#", "").trim()));
        tags.sort(Comparator.comparingInt(t -> -used(t)));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : tags) out.add(view.apply(t));
        return out;
    }

    /** RecommendKwResp: the most searched keywords (type 1), then the most used hash tags (type 2). */
    private Reply hot(Req r) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonObject s : state.table("searches")) counts.merge(Json.str(s, "kw"), 1, Integer::sum);
        List<JsonObject> out = new ArrayList<>();
        counts.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue()).limit(6)
                .forEach(e -> out.add(Json.obj("recommendText", e.getKey(), "recommendType", 1)));
        for (JsonObject t : tags("", t -> t).subList(0, Math.min(4, state.table("hashtags").size()))) {
            out.add(Json.obj("recommendText", Json.str(t, "name"), "recommendType", 2, "tagConfig",
                    Json.obj("hashTagId", id(t), "name", Json.str(t, "name"), "type", Json.num(t, "type"), "parentType", Json.num(t, "parentType"))));
        }
        return Reply.ok(out);
    }

    /** AssociateKwResp: titles and hash tags that hold the text. */
    private Reply associate(Req r) {
        String kw = r.str("kw").trim();
        List<String> words = new ArrayList<>();
        for (JsonObject t : tags(kw, t -> t)) words.add(Json.str(t, "name"));
        for (JsonObject item : onShow(r.guestOrId(), i -> has(Json.str(i, "title"), kw))) {
            if (!words.contains(Json.str(item, "title"))) words.add(Json.str(item, "title"));
        }
        return Reply.ok(Json.obj("input", kw, "output", Json.obj("kwRes", kw.isEmpty() ? new ArrayList<>() : words.subList(0, Math.min(10, words.size())))));
    }

    /** NoResultRecommendResp: the most liked items on offer. */
    private Reply noResult(Req r) {
        int me = r.guestOrId();
        List<JsonObject> items = onShow(me, i -> Json.num(i, "status") == 0);
        items.sort(Comparator.comparingInt(i -> -likeCount(i)));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject item : items) list.add(topicBean(item, me));
        return Reply.ok(Json.obj("recommends", Json.page(list, r.num("pageNum", 1), 10).get("list")));
    }
}
