package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Follows (table "follows": userId follows followId): follow and unfollow under the app's several
 * paths, and the lists of whom a user follows and who follows a user.
 */
final class FollowHandler extends Handler {

    FollowHandler(State state) {
        super(state);
    }

    @Override
    public void register(Routes routes) {
        routes.on(r -> {
            boolean on = set(r, r.has("status_followed") ? r.num("status_followed", 1) == 1 : null);
            int other = Json.num(userOrRefuse(r.str("foll_followed")), "id");
            return Reply.ok(Json.obj("status", followFlag(r.myId(), other), "btnfollow_color", on ? "#999999" : "#FF5A5F"));
        }, "/v1/mine/dofollow");
        routes.on(r -> {
            boolean on = set(r, null);
            return Reply.ok(Json.obj("status", on ? 1 : 0, "btnfollow_color", on ? "#999999" : "#FF5A5F"));
        }, "/ba037/follow/dofollow", "/ba037/user/dofollow", "/user/dofollow");
        routes.on(r -> list(r, true), "/v1/mine/getFollowedList");
        routes.on(r -> list(r, false), "/user/myfollowers");
    }

    /** Follows or unfollows foll_followed (follow == null: the opposite of now); true when following after. */
    private boolean set(Req r, Boolean follow) {
        int me = r.myId();
        int other = Json.num(userOrRefuse(r.str("foll_followed", "userId")), "id");
        if (other == me) throw Reply.refuse("不能关注自己");
        boolean now = follows(me, other);
        boolean want = follow == null ? !now : follow;
        if (want && !now) state.add("follows", Json.obj("userId", me, "followId", other));
        if (!want) state.remove("follows", f -> Json.num(f, "userId") == me && Json.num(f, "followId") == other);
        return want;
    }

    /** FollowListResp: the page under data.list and data.data (followed and follower screens read one each). */
    private Reply list(Req r, boolean followed) {
        JsonObject u = r.has("user_id") && !r.str("user_id").equals("null") ? userOrRefuse(r.str("user_id")) : r.me();
        int me = r.guestOrId();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject f : state.where("follows", followed ? "userId" : "followId", id(u))) {
            JsonObject other = state.user(Json.num(f, followed ? "followId" : "userId"));
            if (other == null) continue;
            int oid = id(other);
            boolean mine = follows(me, oid);
            rows.add(0, Json.obj("user_id", String.valueOf(oid), "userName", Json.str(other, "name"),
                    "userAvatar", state.url(Json.str(other, "avatar")), "homecity", Json.str(other, "city"),
                    "is_followed", mine ? 1 : 0, "user_is_foll_followed", mine,
                    "user_follow_count", followCount(oid), "user_follower_count", followerCount(oid),
                    "user_topic_count", itemsOf(oid).size()));
        }
        JsonObject page = Json.page(rows, r.num("pagenum", 1), 20);
        page.add("data", page.get("list"));
        return Reply.ok(page);
    }
}
