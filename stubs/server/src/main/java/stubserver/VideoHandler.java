package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The video feed: items on show and garden posts that carry a video, newest first, the one the
 * user opened at the top (table "videoViews": userId, topicId). Following and complaints go
 * through the follow and dislike paths; giving a flower is the items area's sponsor.
 */
final class VideoHandler extends Handler {

    VideoHandler(State state) {
        super(state);
    }

    @Override
    public void register(Routes routes) {
        routes.on(this::feed, "/jd059/topic/video/feed");
        routes.on(r -> {
            state.add("videoViews", Json.obj("userId", r.guestOrId(), "topicId", r.num("topicId", 0)));
            return Reply.ok();
        }, "/jd059/topic/video/view");
        routes.on(r -> routes.find("/topic/sponsor").handle(r), "/aa039/topic/sponsor");
    }

    private static boolean tagged(JsonObject row, int tagId) {
        for (JsonElement e : Json.arr(row, "hashtagIds")) if (e.getAsInt() == tagId) return true;
        return false;
    }

    /** PageInfo of FeedVideoInfo, ten a page; hashtagId keeps one garden's videos. */
    private Reply feed(Req r) {
        int me = r.guestOrId(), tag = r.num("hashtagId", 0), first = r.num("topicId", r.num("id", 0));
        List<JsonObject> videos = onShow(me, i -> !Json.str(i, "video").isEmpty() && (tag == 0 || tagged(i, tag)));
        videos.addAll(state.where("posts", p -> !Json.str(p, "video").isEmpty() && (tag == 0 || tagged(p, tag))));
        videos.sort(Comparator.<JsonObject>comparingInt(v -> id(v) == first ? 0 : 1).thenComparingLong(v -> -Json.lng(v, "ctime")));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject v : videos) {
            JsonObject u = state.user(Json.num(v, "userId"));
            boolean post = state.get("posts", id(v)) == v;
            JsonArray tags = new JsonArray();
            for (JsonElement e : Json.arr(v, "hashtagIds")) {
                JsonObject t = state.get("hashtags", e.getAsInt());
                if (t != null) tags.add(Json.obj("id", id(t), "name", Json.str(t, "name")));
            }
            int views = state.where("videoViews", "topicId", id(v)).size();
            JsonArray pics = Json.arr(v, "pics");
            rows.add(Json.obj("topicId", Json.str(v, "id"), "topicUserId", Json.str(v, "userId"), "topicUserAvatar", state.url(Json.str(u, "avatar")),
                    "topicUserName", Json.str(u, "name"), "topicVideoPic", pics.size() > 0 ? state.url(pics.get(0).getAsString()) : "",
                    "topicVideo", state.url(Json.str(v, "video")), "topicAbstract", Json.str(v, post ? "text" : "abstract"),
                    "topicViewCount", views, "topicViewCount2", String.valueOf(views), "topicShareCount", Json.num(v, "shares"),
                    "topicSponsorCount", state.where("sponsors", "topicId", id(v)).size(),
                    "topicCommentCount", state.where("comments", "topicId", id(v)).size(), "videoType", post ? 2 : 1,
                    "loginUser", Json.obj(), "tags", tags, "isFollowedTopicUser", follows(me, Json.num(v, "userId")),
                    "isSponsorTopicUser", state.find("sponsors", s -> Json.num(s, "topicId") == id(v) && Json.num(s, "userId") == me) != null));
        }
        JsonObject page = Json.page(rows, r.num("pageNum", 1), 10);
        return Reply.ok(Json.obj("data", page.get("list"), "pageNum", page.get("pageNum"), "nextPage", page.get("nextPage")));
    }
}
