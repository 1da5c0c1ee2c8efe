/*
 * Finds the content a request names by looking in items, then posts, then group buys, and builds
 * comment pages from the comments table. Top comments (mainId 0) come newest first, each with
 * every reply whose mainId points at it. A reply to a reply is filed under the same top comment,
 * so threads stay one level deep, and deleting a top comment also removes its replies. Topic likes
 * and comment likes are set or flipped, and dislikes are added only once, all as rows keyed by
 * user and target id.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Comments and likes. Comments (table "comments": topicId, userId, text, replyTo — the comment
 * answered, mainId — the top comment of the thread, 0 for a top comment) on items, garden posts and
 * group buys, and their likes ("commentLikes"). The like of a topic ("likes": userId likes topicId)
 * is also the collection ("收藏") the favourites list shows. Dislikes ("dislikes": userId with topicId or
 * targetId) hide items from the viewer's lists; reports go to "reports".
 */
final class CommentHandler extends Handler {

    CommentHandler(State state) {
        super(state);
    }

    @Override
    public void register(Routes routes) {
        routes.on(this::likeTopic, "/v1/like/topics");
        routes.on(this::list, "/v1/topics/comments");
        routes.on(this::comment, "/topic/docomments");
        routes.on(this::likeComment, "/topic/commentlike");
        routes.on(this::delete, "/topic/delcomment");
        routes.on(this::groupBuyList, "/seckill/topic/get_comments_lst");
        routes.on(this::favourites, "/v1/mine/my_fav_shares_lst");
        routes.on(this::cancelFavourites, "/v1/mine/cancelLikeTopic");
        routes.on(r -> Reply.ok(Json.obj("report", Json.obj("reasons", Json.arr(state.config("dislikeReasons"), r.str("type"))))),
                "/jd059/dislike/config");
        routes.on(this::report, "/jd059/dislike/report");
        routes.on(r -> dislike(r, "topicId", target(r)), "/jd059/dislike/topic");
        routes.on(r -> dislike(r, "targetId", userOrRefuse(r.str("userId"))), "/jd059/dislike/user");
    }

    /** action "like"/"unlike" (or a boolean like/likeStatus/isLike); without one the like flips. */
    private Reply likeTopic(Req r) {
        int me = r.myId();
        JsonObject item = target(r);
        String action = r.str("action", "like", "likeStatus", "isLike");
        boolean now = liked(me, item);
        boolean want = action.isEmpty() ? !now : action.equals("like") || action.equals("true") || action.equals("1");
        if (want && !now) state.add("likes", Json.obj("userId", me, "topicId", id(item)));
        if (!want) state.remove("likes", l -> Json.num(l, "userId") == me && Json.num(l, "topicId") == id(item));
        return Reply.ok(Json.obj("status", want, "likeStatus", want, "topicLikeCount", likeCount(item)));
    }

    /** What a comment is on: an item, else a garden post or a group buy. */
    private JsonObject target(Req r) {
        String id = r.str("topic_id", "topicId");
        JsonObject target = state.get("items", id);
        if (target == null) target = state.get("posts", id);
        if (target == null) target = state.get("groupBuys", id);
        if (target == null) throw Reply.refuse("内容不存在");
        return target;
    }

    private List<JsonObject> threads(JsonObject target) {
        List<JsonObject> rows = state.where("comments", c -> Json.num(c, "topicId") == id(target) && Json.num(c, "mainId") == 0);
        rows.sort(Comparator.comparingLong(c -> -Json.lng(c, "ctime")));
        return rows;
    }

    private String nameOf(int userId) {
        return Json.str(state.user(userId), "name");
    }

    /** CommentItemBean with its replies (CommentChildBean). */
    private JsonObject view(JsonObject c, int me) {
        JsonObject u = state.user(Json.num(c, "userId"));
        JsonArray child = new JsonArray();
        for (JsonObject reply : state.where("comments", "mainId", id(c))) {
            JsonObject to = state.get("comments", Json.num(reply, "replyTo"));
            child.add(Json.obj("comm_abstract", Json.str(reply, "text"), "comm_ctime", Json.lng(reply, "ctime") / 1000,
                    "comm_id", id(reply), "comm_reply_to", Json.num(reply, "replyTo"), "user_id", Json.str(reply, "userId"),
                    "userName", nameOf(Json.num(reply, "userId")), "reply_to_user", to == null ? "" : nameOf(Json.num(to, "userId"))));
        }
        return Json.obj("user_id", Json.str(u, "id"), "userAvatar", state.url(Json.str(u, "avatar")), "userName", Json.str(u, "name"),
                "user_homecity", Json.str(u, "city"), "comm_id", id(c),
                "comm_ctime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(Json.lng(c, "ctime"))),
                "comm_abstract", Json.str(c, "text"), "comm_like_count", state.where("commentLikes", "commentId", id(c)).size(),
                "user_liked_status", state.find("commentLikes", l -> Json.num(l, "commentId") == id(c) && Json.num(l, "userId") == me) != null,
                "child", child);
    }

    private JsonObject loginUser(Req r) {
        return r.user == null ? null : Json.obj("userId", Json.str(r.user, "id"), "userName", Json.str(r.user, "name"),
                "userAvatar", state.url(Json.str(r.user, "avatar")), "credit", Json.num(r.user, "credit"), "userLevel", Json.num(r.user, "level"));
    }

    private List<JsonObject> views(JsonObject target, int me) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : threads(target)) list.add(view(c, me));
        return list;
    }

    /** CommentsBean / MoreComments: the threads, newest first; with commId the one thread (DataBean). */
    private Reply list(Req r) {
        JsonObject target = target(r);
        int me = r.guestOrId();
        JsonObject page = Json.page(views(target, me), r.num("pageNum", r.num("pagenum", 1)), r.num("pageSize", 10));
        page.add("loginUser", loginUser(r));
        if (r.has("commId")) {
            JsonObject c = state.get("comments", r.str("commId"));
            if (c == null) throw Reply.refuse("评论已删除");
            page.add("comment", view(c, me));
        }
        return Reply.ok(page);
    }

    /** CommentList: the group-buy page's threads. */
    private Reply groupBuyList(Req r) {
        JsonObject page = Json.page(views(target(r), r.guestOrId()), r.num("pageNum", r.num("pagenum", 1)), r.num("pageSize", 20));
        return Reply.ok(Json.obj("total", page.get("total"), "next_page", page.get("nextPage"), "data", page.get("list")));
    }

    /** A comment, or with replyTo a reply in that comment's thread. CommentResult. */
    private Reply comment(Req r) {
        JsonObject me = r.me(), target = target(r);
        String text = r.str("comm_abstract").trim();
        if (text.isEmpty()) throw Reply.refuse("评论内容不能为空");
        JsonObject to = r.num("replyTo", 0) > 0 ? state.get("comments", r.str("replyTo")) : null;
        if (r.num("replyTo", 0) > 0 && to == null) throw Reply.refuse("评论已删除");
        int main = to == null ? 0 : Json.num(to, "mainId") == 0 ? id(to) : Json.num(to, "mainId");
        JsonObject c = state.add("comments", Json.obj("topicId", id(target), "userId", id(me), "text", text,
                "replyTo", to == null ? 0 : id(to), "mainId", main));
        return Reply.ok(Json.obj("data", "评论成功", "new_comments", Json.obj("user_id", Json.str(me, "id"),
                "userAvatar", state.url(Json.str(me, "avatar")), "userName", Json.str(me, "name"), "user_homecity", Json.str(me, "city"),
                "comm_id", id(c), "comm_abstract", text, "comm_ctime", Json.lng(c, "ctime") / 1000)));
    }

    /** Flips the caller's like of a comment. LikeCommentResp. */
    private Reply likeComment(Req r) {
        int me = r.myId();
        JsonObject c = state.get("comments", r.str("like_comment_id"));
        if (c == null) throw Reply.refuse("评论已删除");
        if (!state.remove("commentLikes", l -> Json.num(l, "userId") == me && Json.num(l, "commentId") == id(c))) {
            state.add("commentLikes", Json.obj("userId", me, "commentId", id(c)));
        }
        JsonObject item = state.get("items", Json.num(c, "topicId"));
        if (item == null) item = state.get("posts", Json.num(c, "topicId"));
        return Reply.ok(Json.obj("topic_like_count", item == null ? 0 : likeCount(item),
                "comm_like_count", state.where("commentLikes", "commentId", id(c)).size()));
    }

    /** Deletes one's comment (or any on one's own item) with its replies. */
    private Reply delete(Req r) {
        int me = r.myId();
        JsonObject c = state.get("comments", r.str("comment_id"));
        if (c == null) throw Reply.refuse("评论已删除");
        JsonObject item = state.get("items", Json.num(c, "topicId"));
        if (Json.num(c, "userId") != me && (item == null || Json.num(item, "userId") != me)) throw Reply.refuse("只能删除自己的评论");
        state.remove("comments", row -> row == c || Json.num(row, "mainId") == id(c));
        return Reply.ok();
    }

    /** CollectTopicResp.data: the items I like, latest like first. */
    private Reply favourites(Req r) {
        int me = r.myId();
        List<JsonObject> likes = state.where("likes", "userId", me);
        likes.sort(Comparator.comparingLong(l -> -Json.lng(l, "ctime")));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject l : likes) {
            JsonObject item = state.get("items", Json.num(l, "topicId"));
            if (item == null) continue;
            JsonObject o = oldTopic(item, me);
            o.addProperty("topic_status_num", itemStatus(item));
            o.addProperty("topic_status", statusName(item));
            o.addProperty("topic_collect_count", likeCount(item));
            o.addProperty("favimage", "");
            list.add(o);
        }
        JsonObject page = Json.page(list, r.num("pagenum", 1), 20);
        page.addProperty("next_page", Json.bool(page, "nextPage"));
        page.add("totalList", Json.obj("share", list.size(), "video", 0));
        return Reply.ok(page);
    }

    private Reply cancelFavourites(Req r) {
        int me = r.myId();
        java.util.Set<String> ids = new java.util.HashSet<>();
        for (com.google.gson.JsonElement e : r.arr("topic_id")) ids.add(e.getAsString());
        state.remove("likes", l -> Json.num(l, "userId") == me && ids.contains(String.valueOf(Json.num(l, "topicId"))));
        return Reply.ok();
    }

    private Reply report(Req r) {
        if (r.str("reason").isEmpty()) throw Reply.refuse("请选择原因");
        state.add("reports", Json.obj("userId", r.myId(), "type", r.str("type"), "targetId", r.str("userId"),
                "topicId", r.str("topicId"), "commentId", r.str("commentId"), "reason", r.str("reason"), "content", r.str("content")));
        return Reply.ok();
    }

    /** ReportSuccess: from now on the caller's lists leave out the item, or the user's items. */
    private Reply dislike(Req r, String field, JsonObject row) {
        int me = r.myId();
        if (state.find("dislikes", d -> Json.num(d, "userId") == me && Json.num(d, field) == id(row)) == null) {
            state.add("dislikes", Json.obj("userId", me, field, id(row)));
        }
        return Reply.ok(Json.obj("msg", field.equals("topicId") ? "将减少此类内容的推荐" : "已屏蔽TA的内容"));
    }
}
