package stubserver;

import com.google.gson.JsonObject;

import java.util.List;

/**
 * One area of the backend. A subclass registers its paths in register(); the views below turn
 * rows into the field names of the app's beans and are shared by all areas.
 */
public abstract class Handler {

    protected final State state;

    protected Handler(State state) {
        this.state = state;
    }

    public abstract void register(Routes routes);

    // ---- users ----

    /** The user row for an id given by the app, or a refusal. */
    protected JsonObject userOrRefuse(String id) {
        JsonObject u = state.user(id);
        if (u == null) throw Reply.refuse("用户不存在");
        return u;
    }

    protected static int id(JsonObject row) {
        return Json.num(row, "id");
    }

    /** support.data.model.info.UserInfo (also what the login answers carry). */
    protected JsonObject userInfo(JsonObject u) {
        return Json.obj("userId", Json.str(u, "id"), "userName", Json.str(u, "name"),
                "avatar", state.url(Json.str(u, "avatar")), "userAvatar", state.url(Json.str(u, "avatar")),
                "cell", Json.str(u, "mobile"), "address", "", "homecity", Json.str(u, "city"),
                "ctime", Json.lng(u, "ctime"), "userLevel", Json.num(u, "level"), "credit", Json.num(u, "credit"),
                "buyQuota", Json.num(u, "buyQuota"), "type", Json.num(u, "type"), "kol", Json.bool(u, "kol") ? 1 : 0,
                "isAdmin", Json.bool(u, "admin"), "readCommentRuleStatus", false);
    }

    /** The short form most lists carry: userId, userName, userAvatar. */
    protected JsonObject userBrief(JsonObject u) {
        return Json.obj("userId", Json.str(u, "id"), "userName", Json.str(u, "name"),
                "userAvatar", state.url(Json.str(u, "avatar")));
    }

    // ---- follows (table "follows": userId follows followId) ----

    protected boolean follows(int userId, int otherId) {
        for (JsonObject f : state.table("follows")) {
            if (Json.num(f, "userId") == userId && Json.num(f, "followId") == otherId) return true;
        }
        return false;
    }

    /** As the app's followFlag: 0 none, 1 a follows b, 2 both ways, 3 only b follows a. */
    protected int followFlag(int a, int b) {
        boolean ab = follows(a, b), ba = follows(b, a);
        return ab && ba ? 2 : ab ? 1 : ba ? 3 : 0;
    }

    protected int followCount(int userId) {
        return state.where("follows", "userId", userId).size();
    }

    protected int followerCount(int userId) {
        return state.where("follows", "followId", userId).size();
    }

    // ---- items (table "items") and likes (table "likes": userId likes topicId) ----

    protected int likeCount(JsonObject item) {
        return state.where("likes", "topicId", id(item)).size();
    }

    protected boolean liked(int userId, JsonObject item) {
        for (JsonObject l : state.where("likes", "topicId", id(item))) {
            if (Json.num(l, "userId") == userId) return true;
        }
        return false;
    }

    protected List<JsonObject> itemsOf(int userId) {
        return state.where("items", "userId", userId);
    }

    protected String firstPic(JsonObject item) {
        return Json.arr(item, "pics").size() > 0 ? state.url(Json.arr(item, "pics").get(0).getAsString()) : "";
    }

    /**
     * An item as the feed cards read it (TopicInfo, WaterFallItemData): status 1 is given away,
     * likeStatus 0/1.
     */
    protected JsonObject topicCard(JsonObject item, int viewerId) {
        JsonObject owner = state.user(Json.num(item, "userId"));
        JsonObject o = Json.obj("topicId", Json.str(item, "id"), "topicTitle", Json.str(item, "title"),
                "topicAbstract", Json.str(item, "abstract"), "topicPic", firstPic(item),
                "topicVideo", state.url(Json.str(item, "video")), "topicStatus", Json.num(item, "status"),
                "topicLikeCount", likeCount(item), "likeStatus", liked(viewerId, item) ? 1 : 0,
                "priceType", Json.num(item, "priceType"), "price", Json.num(item, "price"),
                "homeCity", Json.str(item, "city"), "topicSetting", "", "width", 300, "height", 300,
                "isMerchant", Json.bool(item, "merchant"), "isWatched", false, "path", "", "topicUserPath", "",
                "extra", Json.obj(), "viewUsers", new java.util.ArrayList<Object>(),
                "viewAmount", state.where("visits", "topicId", id(item)).size());
        if (owner != null) {
            o.addProperty("topicUserId", Json.str(owner, "id"));
            o.addProperty("userName", Json.str(owner, "name"));
            o.addProperty("userAvatar", state.url(Json.str(owner, "avatar")));
            o.addProperty("topicUserLevel", Json.num(owner, "level"));
            o.addProperty("isKOL", Json.bool(owner, "kol"));
        }
        return o;
    }

    // ---- items on show and the list views of items (items, search, brands, likes) ----

    /** Items on show to the viewer, newest first: on offer or given away, shown already, not disliked. */
    protected List<JsonObject> onShow(int viewerId, java.util.function.Predicate<JsonObject> test) {
        long now = state.now();
        List<JsonObject> items = state.where("items", i -> Json.num(i, "status") >= 0 && Json.num(i, "status") <= 1
                && Json.lng(i, "showTime") <= now && !disliked(viewerId, i) && test.test(i));
        items.sort(java.util.Comparator.comparingLong(i -> -Json.lng(i, "ctime")));
        return items;
    }

    /** Table "dislikes": userId does not want to see topicId, or any item of targetId. */
    protected boolean disliked(int viewerId, JsonObject item) {
        return viewerId != 0 && state.find("dislikes", d -> Json.num(d, "userId") == viewerId
                && (Json.num(d, "topicId") == id(item) || Json.num(d, "targetId") == Json.num(item, "userId"))) != null;
    }

    private static final String[] STATUS_NAMES = {"审核中", "已下架", "赠送中", "已送出"};

    /** Item status (the app's codes) -2 in review (also: on offer but not shown yet), -1 taken off, 0 on offer, 1 given away. */
    protected int itemStatus(JsonObject item) {
        int s = Json.num(item, "status");
        return s == 0 && Json.lng(item, "showTime") > state.now() ? -2 : s;
    }

    /** How many of the user's items are on offer and shown: the count of the 赠送中 tab. */
    protected int giving(int userId) {
        return state.where("items", i -> Json.num(i, "userId") == userId && itemStatus(i) == 0).size();
    }

    protected String statusName(JsonObject item) {
        int s = itemStatus(item);
        return s >= -2 && s <= 1 ? STATUS_NAMES[s + 2] : "";
    }

    /** The card an item is shown on: a video card when it has a video, else an item card (not a picture card). */
    protected static String pageCard(JsonObject item) {
        return Json.str(item, "video").isEmpty() ? "product" : "video";
    }

    /** NewTopicBean (search, recommendations, hash tag pages): the feed card, likeStatus a boolean. */
    protected JsonObject topicBean(JsonObject item, int viewerId) {
        JsonObject o = topicCard(item, viewerId);
        o.addProperty("likeStatus", liked(viewerId, item));
        o.addProperty("statusName", statusName(item));
        o.addProperty("brand", Json.bool(item, "merchant"));
        o.addProperty("pageCard", pageCard(item));
        return o;
    }

    /** The old snake_case topic of the JSON lists (TopicBean, TopicItem, CollectTopicBean). */
    protected JsonObject oldTopic(JsonObject item, int viewerId) {
        JsonObject owner = state.user(Json.num(item, "userId"));
        boolean merchant = Json.bool(item, "merchant");
        return Json.obj("topic_id", Json.str(item, "id"), "topic_title", Json.str(item, "title"),
                "topic_abstract", Json.str(item, "abstract"), "pic", firstPic(item), "topic_pic", firstPic(item),
                "pagecard", pageCard(item), "topic_url", "", "topic_user_id", Json.str(item, "userId"),
                "userName", Json.str(owner, "name"), "userAvatar", state.url(Json.str(owner, "avatar")),
                "homecity", Json.str(item, "city"), "price", Json.num(item, "price"), "pricetype", Json.num(item, "priceType"),
                "likestatus", liked(viewerId, item), "topic_like_count", likeCount(item), "topic_status", itemStatus(item),
                "statusName", statusName(item), "isMerchant", merchant, "merchant", merchant, "isBrand", merchant,
                "topic_ctime", Json.lng(item, "ctime") / 1000, "amount", Math.max(1, Json.num(item, "amount")));
    }
}
