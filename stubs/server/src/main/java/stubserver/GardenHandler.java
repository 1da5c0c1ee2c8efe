package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Gardens and posts. A garden is a hash tag (table "hashtags", the id the app calls a theme id);
 * a row of "gardens" gives it a gardener and its own banner and text. Users follow gardens
 * (table "hashtagFollows": userId, hashtagId, notice) and publish posts to them (table "posts":
 * userId, text, pics[], video, hashtagIds[], stickIn[] (gardens that pinned it), shares; ids from
 * POST_BASE + 1 so they never meet item ids, which share the app's topicId). A garden lists its
 * posts (hot and new tabs) and the items carrying its tag (goods tab); the discovery feeds list
 * the posts. Creating a garden needs an invitation (tables "inviteCodes", "inviteAuths").
 */
final class GardenHandler extends Handler {

    static final int POST_BASE = 100000;

    GardenHandler(State state) {
        super(state);
    }

    @Override
    public void register(Routes routes) {
        // gardens
        routes.on(this::square, "/fa055/square/hashtag/list");
        routes.on(this::themeList, "/fa055/mixed/list");
        routes.on(r -> joined(r, state.where("hashtags", t -> id(t) != r.num("id", 0))), "/fa055/mixed/other");
        routes.on(r -> joined(r, state.where("hashtags", t -> following(r.num("userId", r.guestOrId()), id(t)) != null)),
                "/fa055/user/follow/list");
        routes.on(this::follow, "/fa055/follow");
        routes.on(this::notice, "/fa055/notice/switch");
        routes.on(this::userList, "/fa055/join/userlist");
        routes.on(this::banners, "/fa055/square/top/banner/hashtaglist");
        routes.on(this::discovery, "/fa055/square/recommend/list");
        routes.on(this::compose, "/fa055/user/create");
        routes.on(r -> Reply.ok(Json.obj("pass", invited(r.me()))), "/bb078/invitation/check");
        routes.on(this::inviteCode, "/bb078/invitation/get");
        routes.on(this::inviteAuth, "/bb078/invitation/auth");
        routes.on(this::save, "/jd059/garden/save");
        routes.on(this::achievement, "/jd059/garden/achievement");
        routes.on(this::stickOrUnlink, "/jd059/garden/unlinkTopic");
        // posts
        routes.on(this::publish, "/v1/articles/save");
        routes.on(this::article, "/v1/topics/article");
        routes.on(this::detail, "/jd059/v1/article/detail");
        routes.on(r -> postPage(r, sorted(state.where("posts", p -> Json.num(p, "userId") == r.myId()), false)),
                "/da058/mine/article/publishList");
        routes.on(r -> postPage(r, sorted(state.where("posts", p -> liked(r.myId(), p)), false)),
                "/da058/mine/article/likeList");
        routes.on(r -> postPage(r, sorted(state.table("posts"), false)), "/fa055/square/hotfeed/list");
        routes.on(this::feed, "/jc029/follow/feedlow");
        routes.on(this::recommend, "/fa055/recommend");
        routes.on(r -> {
            JsonObject post = post(r.str("topicId"));
            post.addProperty("shares", Json.num(post, "shares") + 1);
            return Reply.ok();
        }, "/v1/topics/share");
        // users to follow
        routes.on(this::refreshFriends, "/jc029/friend/recommend");
        routes.on(r -> {
            state.add("recommendDislikes", Json.obj("userId", r.myId(), "targetId", userOrRefuse(r.str("recommendUserId")).get("id")));
            return Reply.ok();
        }, "/jc029/friend/opt");
    }

    // ---- gardens ----

    private JsonObject tag(String id) {
        JsonObject t = state.get("hashtags", id);
        if (t == null) throw Reply.refuse("花园不存在");
        return t;
    }

    private JsonObject gardenOf(JsonObject tag) {
        return state.find("gardens", g -> Json.num(g, "hashtagId") == id(tag));
    }

    private static boolean has(JsonObject row, String field, int value) {
        for (JsonElement e : Json.arr(row, field)) if (e.getAsInt() == value) return true;
        return false;
    }

    private JsonObject following(int userId, int tagId) {
        return state.find("hashtagFollows", f -> Json.num(f, "userId") == userId && Json.num(f, "hashtagId") == tagId);
    }

    private List<JsonObject> postsIn(int tagId) {
        return state.where("posts", p -> has(p, "hashtagIds", tagId));
    }

    private List<JsonObject> itemsIn(int tagId, int viewer) {
        return onShow(viewer, i -> has(i, "hashtagIds", tagId));
    }

    /** Newest first, or (hot) by likes and comments; posts pinned in the garden tagId come first. */
    private List<JsonObject> sorted(List<JsonObject> posts, boolean hot, int... tagId) {
        Comparator<JsonObject> c = Comparator.comparingLong(p -> -Json.lng(p, "ctime"));
        if (hot) c = Comparator.<JsonObject>comparingInt(p -> -(likeCount(p) + comments(p))).thenComparing(c);
        if (tagId.length > 0) c = Comparator.<JsonObject>comparingInt(p -> has(p, "stickIn", tagId[0]) ? 0 : 1).thenComparing(c);
        posts.sort(c);
        return posts;
    }

    private int comments(JsonObject row) {
        return state.where("comments", "topicId", id(row)).size();
    }

    /** Users who posted in the garden, latest first. */
    private List<JsonObject> posters(int tagId) {
        List<JsonObject> users = new ArrayList<>();
        for (JsonObject p : sorted(postsIn(tagId), false)) {
            JsonObject u = state.user(Json.num(p, "userId"));
            if (u != null && !users.contains(u)) users.add(u);
        }
        return users;
    }

    private JsonArray avatars(List<JsonObject> users, int max) {
        JsonArray a = new JsonArray();
        for (JsonObject u : users.subList(0, Math.min(max, users.size()))) a.add(Json.obj("userAvatar", state.url(Json.str(u, "avatar"))));
        return a;
    }

    private String banner(JsonObject tag) {
        JsonObject g = gardenOf(tag);
        return state.url(g != null && !Json.str(g, "banner").isEmpty() ? Json.str(g, "banner") : Json.str(tag, "banner"));
    }

    private String desc(JsonObject tag) {
        JsonObject g = gardenOf(tag);
        return g != null && !Json.str(g, "desc").isEmpty() ? Json.str(g, "desc") : Json.str(tag, "descr");
    }

    /** JoinedItem (the garden lists). */
    private JsonObject joinedItem(JsonObject tag, int viewer) {
        long since = state.now() - 24 * 3600 * 1000L;
        return Json.obj("hashTagId", Json.str(tag, "id"), "name", Json.str(tag, "name"), "banner", banner(tag),
                "pagecard", "picture", "desc", desc(tag), "type", Json.num(tag, "type"), "parentType", Json.num(tag, "parentType"),
                "followAmount", state.where("hashtagFollows", "hashtagId", id(tag)).size(),
                "amount", postsIn(id(tag)).size() + itemsIn(id(tag), 0).size(),
                "newTopicCount", state.where("posts", p -> has(p, "hashtagIds", id(tag)) && Json.lng(p, "ctime") > since).size(),
                "followFlag", following(viewer, id(tag)) != null ? 1 : 0);
    }

    private int heat(JsonObject tag) {
        return state.where("hashtagFollows", "hashtagId", id(tag)).size() + postsIn(id(tag)).size();
    }

    /** JoinedListResp: a page of gardens. */
    private Reply joined(Req r, List<JsonObject> tags) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : tags) rows.add(joinedItem(t, r.guestOrId()));
        return Reply.ok(Json.page(rows, r.num("pageNum", 1), r.num("pageSize", 20)));
    }

    private Reply square(Req r) {
        List<JsonObject> tags = new ArrayList<>(state.table("hashtags"));
        tags.sort(r.num("tab", 1) == 2 ? Comparator.comparingInt(t -> -id(t)) : Comparator.comparingInt(t -> -heat(t)));
        return joined(r, tags);
    }

    /** theme.User: the gardener. */
    private JsonObject gardener(JsonObject u, int viewer) {
        return Json.obj("userId", Json.str(u, "id"), "userName", Json.str(u, "name"), "homeCity", Json.str(u, "city"),
                "userLevel", Json.num(u, "level"), "userAvatar", state.url(Json.str(u, "avatar")), "fansCount", followerCount(id(u)),
                "postCount", state.where("posts", "userId", id(u)).size(), "followStatus", followFlag(viewer, id(u)),
                "userProfile", Json.str(u, "profile"));
    }

    /** ThemePage: the garden's header (needHeader 1) and one tab: 1 hot posts, 2 new posts, 3 goods. */
    private Reply themeList(Req r) {
        JsonObject tag = tag(r.str("id"));
        int me = r.guestOrId(), tab = r.num("tab", 0), tagId = id(tag);
        if (tab == 0) tab = Json.num(tag, "parentType") == 1 ? 3 : 1;
        List<JsonObject> rows = new ArrayList<>();
        if (tab == 3) {
            for (JsonObject i : itemsIn(tagId, me)) rows.add(themeItem(i, me, tagId));
        } else {
            for (JsonObject p : sorted(postsIn(tagId), tab == 1, tagId)) rows.add(themeItem(p, me, tagId));
        }
        JsonObject page = Json.page(rows, r.num("pageNum", 1), r.num("pageSize", 20));
        if (r.num("needHeader", 0) == 1) {
            JsonObject g = gardenOf(tag), follow = following(me, tagId);
            List<JsonObject> friends = state.where("hashtagFollows", f -> Json.num(f, "hashtagId") == tagId
                    && follows(me, Json.num(f, "userId")));
            List<JsonObject> posters = posters(tagId);
            JsonObject u = g == null ? null : state.user(Json.num(g, "userId"));
            page.add("header", Json.obj("name", Json.str(tag, "name"), "amount", Json.num(joinedItem(tag, me), "amount"),
                    "followAmount", state.where("hashtagFollows", "hashtagId", tagId).size(), "followFlag", follow != null ? 1 : 0,
                    "noticeFlag", follow != null && Json.bool(follow, "notice") ? 1 : 0, "id", Json.str(tag, "id"),
                    "banner", banner(tag), "pagecard", "picture", "desc", desc(tag), "type", Json.num(tag, "type"),
                    "parentType", Json.num(tag, "parentType"), "joinUserList", avatars(posters, 5), "introduceType", 1,
                    "activityRuleTopicid", "", "joinUserCount", posters.size(), "followFriendCount", friends.size(),
                    "followFriendNameNewly", friends.isEmpty() ? "" : Json.str(state.user(Json.num(friends.get(friends.size() - 1), "userId")), "name"),
                    "gardener", u == null ? null : gardener(u, me)));
        }
        return Reply.ok(page);
    }

    /** Type 1 follows, 2 unfollows. */
    private Reply follow(Req r) {
        int me = r.myId(), tagId = id(tag(r.str("id")));
        boolean on = r.num("type", 1) != 2;
        if (on && following(me, tagId) == null) state.add("hashtagFollows", Json.obj("userId", me, "hashtagId", tagId, "notice", false));
        if (!on) state.remove("hashtagFollows", f -> Json.num(f, "userId") == me && Json.num(f, "hashtagId") == tagId);
        return Reply.ok();
    }

    private Reply notice(Req r) {
        JsonObject f = following(r.myId(), id(tag(r.str("hashId"))));
        if (f == null) throw Reply.refuse("请先关注花园");
        f.addProperty("notice", r.bool("type", false));
        return Reply.ok(Json.obj("result", true, "desc", ""));
    }

    /** UserListResp: the garden's posters, then its followers. */
    private Reply userList(Req r) {
        JsonObject tag = tag(r.str("id"));
        JsonObject g = gardenOf(tag);
        List<JsonObject> users = posters(id(tag));
        for (JsonObject f : state.where("hashtagFollows", "hashtagId", id(tag))) {
            JsonObject u = state.user(Json.num(f, "userId"));
            if (u != null && !users.contains(u)) users.add(u);
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject u : users) {
            rows.add(Json.obj("userId", Json.str(u, "id"), "userAvatar", state.url(Json.str(u, "avatar")), "userName", Json.str(u, "name"),
                    "profile", Json.str(u, "profile"), "userCity", Json.str(u, "city"), "shareTimes", itemsOf(id(u)).size(),
                    "receivedThxTimes", state.where("thanks", "toUserId", id(u)).size(), "followFlag", followFlag(r.guestOrId(), id(u)),
                    "roleType", g != null && Json.num(g, "userId") == id(u) ? 1 : 0));
        }
        return Reply.ok(Json.page(rows, r.num("pageNum", 1), r.num("pageSize", 20)));
    }

    /** BannerHashTag[]: the five gardens with most followers and posts. */
    private Reply banners(Req r) {
        List<JsonObject> tags = new ArrayList<>(state.table("hashtags"));
        tags.sort(Comparator.comparingInt(t -> -heat(t)));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : tags.subList(0, Math.min(5, tags.size()))) {
            List<JsonObject> posters = posters(id(t));
            rows.add(Json.obj("hashTagId", id(t), "name", Json.str(t, "name"), "parentType", Json.num(t, "parentType"),
                    "type", Json.num(t, "type"), "banner", banner(t), "recentUserList", avatars(posters, 5),
                    "joinUserCount", posters.size(), "awardFlag", 0));
        }
        return Reply.ok(rows);
    }

    /** DiscoveryPageResp: a page of gardens and the newest posts. */
    private Reply discovery(Req r) {
        List<JsonObject> tags = new ArrayList<>(state.table("hashtags"));
        tags.sort(Comparator.comparingInt(t -> -heat(t)));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : tags) rows.add(joinedItem(t, r.guestOrId()));
        JsonObject page = Json.page(rows, r.num("pageNum", 1), r.num("pageSize", 5));
        page.add("tagList", page.remove("list"));
        List<JsonObject> posts = sorted(state.table("posts"), true);
        JsonArray topics = new JsonArray();
        for (JsonObject p : posts.subList(0, Math.min(r.num("topicSize", 3), posts.size()))) topics.add(themeItem(p, r.guestOrId(), 0));
        page.add("topicList", topics);
        return Reply.ok(page);
    }

    private boolean invited(JsonObject u) {
        return Json.bool(u, "admin") || state.find("gardens", g -> Json.num(g, "userId") == id(u)) != null
                || state.find("inviteAuths", a -> Json.num(a, "userId") == id(u)) != null;
    }

    private Reply inviteCode(Req r) {
        JsonObject me = r.me();
        if (!invited(me)) throw Reply.refuse("你还没有邀请资格");
        JsonObject c = state.find("inviteCodes", i -> Json.num(i, "userId") == id(me));
        if (c == null) c = state.add("inviteCodes", Json.obj("userId", id(me), "code", "G" + state.digits(6), "type", r.num("type", 1)));
        return Reply.ok(Json.obj("invitationCode", Json.str(c, "code")));
    }

    private Reply inviteAuth(Req r) {
        JsonObject me = r.me();
        String code = r.str("invitationCode").trim();
        JsonObject c = state.find("inviteCodes", i -> Json.str(i, "code").equalsIgnoreCase(code));
        if (c == null || Json.num(c, "userId") == id(me)) throw Reply.refuse("邀请码无效");
        if (!invited(me)) state.add("inviteAuths", Json.obj("userId", id(me), "code", code, "type", r.num("type", 1)));
        return Reply.ok();
    }

    /** A new garden with the caller as gardener. */
    private Reply compose(Req r) {
        JsonObject me = r.me();
        String name = r.str("name").trim().replace("#", "");
        if (!invited(me)) throw Reply.refuse("请先输入邀请码");
        if (name.isEmpty()) throw Reply.refuse("请输入花园名称");
        if (state.find("hashtags", t -> Json.str(t, "name").equals(name)) != null) throw Reply.refuse("这个花园已经有了");
        JsonObject tag = state.add("hashtags", Json.obj("name", name, "type", 0, "parentType", 0, "banner", r.str("pic"),
                "descr", r.str("content"), "categoryId", 99));
        state.add("gardens", Json.obj("userId", id(me), "hashtagId", id(tag), "name", name, "desc", r.str("content"), "banner", r.str("pic")));
        return Reply.ok();
    }

    /** The gardener's own garden, or a refusal. */
    private JsonObject myGarden(Req r, String tagId) {
        JsonObject tag = tag(tagId);
        JsonObject g = gardenOf(tag);
        if (g == null || Json.num(g, "userId") != r.myId()) throw Reply.refuse("只有园丁可以管理花园");
        return g;
    }

    private Reply save(Req r) {
        JsonObject g = myGarden(r, r.str("id"));
        if (r.has("banner")) g.addProperty("banner", r.str("banner"));
        if (r.has("descr")) g.addProperty("desc", r.str("descr"));
        return Reply.ok();
    }

    private JsonObject counts(int tagId, long since) {
        int spon = 0;
        for (JsonObject p : postsIn(tagId)) {
            spon += state.where("sponsors", s -> Json.num(s, "topicId") == id(p) && Json.lng(s, "ctime") >= since).size();
        }
        return Json.obj("sponCount", spon,
                "feedCount", state.where("posts", p -> has(p, "hashtagIds", tagId) && Json.lng(p, "ctime") >= since).size(),
                "topicCount", state.where("items", i -> has(i, "hashtagIds", tagId) && Json.lng(i, "ctime") >= since).size());
    }

    /** GardenAchivement: what happened in the garden today and in the last seven days. */
    private Reply achievement(Req r) {
        JsonObject tag = tag(r.str("id"));
        long today = FlowerHandler.dayStart(state.now());
        return Reply.ok(Json.obj("info", Json.obj("id", id(tag), "name", Json.str(tag, "name"), "banner", banner(tag), "descr", desc(tag)),
                "today", counts(id(tag), today), "week", counts(id(tag), today - 6 * 24 * 3600 * 1000L)));
    }

    /** Both calls share the path: with "stick" the gardener pins (1) or unpins (0) a post, else takes it out of the garden. */
    private Reply stickOrUnlink(Req r) {
        int tagId = Json.num(myGarden(r, r.str("id")), "hashtagId");
        JsonObject post = post(r.str("topicId"));
        if (!has(post, "hashtagIds", tagId)) throw Reply.refuse("帖子不在这个花园");
        String field = r.has("stick") ? "stickIn" : "hashtagIds";
        JsonArray keep = new JsonArray();
        for (JsonElement e : Json.arr(post, field)) if (e.getAsInt() != tagId) keep.add(e);
        if (r.has("stick") && r.num("stick", 0) == 1) keep.add(tagId);
        post.add(field, keep);
        return Reply.ok();
    }

    // ---- posts ----

    private JsonObject post(String id) {
        JsonObject p = state.get("posts", id);
        if (p == null) throw Reply.refuse("帖子不存在");
        return p;
    }

    private List<String> pics(JsonObject row) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : Json.arr(row, "pics")) out.add(state.url(e.getAsString()));
        return out;
    }

    private static String time(JsonObject row) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Json.lng(row, "ctime")));
    }

    /** Tag, TagsItem: the gardens a post or item is in. */
    private JsonArray tags(JsonObject row, int viewer) {
        JsonArray a = new JsonArray();
        for (JsonElement e : Json.arr(row, "hashtagIds")) {
            JsonObject t = state.get("hashtags", e.getAsInt());
            if (t == null) continue;
            a.add(Json.obj("id", id(t), "hashTagId", id(t), "name", Json.str(t, "name"), "type", Json.num(t, "type"),
                    "publishType", 3, "parentType", Json.num(t, "parentType"), "ownerType", 0, "autoAmount", 0,
                    "relationAmount", postsIn(id(t)).size(), "amount", postsIn(id(t)).size(),
                    "followAmount", state.where("hashtagFollows", "hashtagId", id(t)).size(), "banner", banner(t),
                    "pagecard", "picture", "followStatus", following(viewer, id(t)) != null ? 1 : 0, "topicId", Json.str(row, "id")));
        }
        return a;
    }

    /** theme.Comment: the latest two comments. */
    private JsonArray lastComments(JsonObject row) {
        List<JsonObject> all = state.where("comments", "topicId", id(row));
        JsonArray a = new JsonArray();
        for (JsonObject c : all.subList(Math.max(0, all.size() - 2), all.size())) {
            JsonObject u = state.user(Json.num(c, "userId"));
            a.add(Json.obj("commId", id(c), "comm_id", id(c), "userId", Json.str(c, "userId"), "user_id", Json.str(c, "userId"),
                    "commAbstract", Json.str(c, "text"), "comm_abstract", Json.str(c, "text"), "userName", Json.str(u, "name"),
                    "user_name", Json.str(u, "name"), "userAvatar", state.url(Json.str(u, "avatar")),
                    "commCtime", Json.lng(c, "ctime") / 1000, "commLikeCount", state.where("commentLikes", "commentId", id(c)).size()));
        }
        return a;
    }

    /** ThemeItem: a post (topicType 20) or, on the goods tab, an item (topicType 1). */
    private JsonObject themeItem(JsonObject row, int viewer, int tagId) {
        boolean post = id(row) > POST_BASE;
        JsonObject o = topicCard(post ? Json.obj("id", id(row), "userId", Json.num(row, "userId"), "pics", Json.arr(row, "pics"),
                "video", Json.str(row, "video"), "abstract", Json.str(row, "text")) : row, viewer);
        JsonObject u = state.user(Json.num(row, "userId"));
        List<JsonObject> sponsors = state.where("sponsors", "topicId", id(row));
        List<JsonObject> sponsorUsers = new ArrayList<>();
        for (JsonObject s : sponsors) sponsorUsers.add(state.user(Json.num(s, "userId")));
        String pics = post ? String.join(",", pics(row)) : firstPic(row);
        o.addProperty("topicPic", pics);
        o.addProperty("topicBigPic", pics);
        o.addProperty("videoPic", Json.str(row, "video").isEmpty() ? "" : pics.split(",")[0]);
        o.addProperty("pageCard", Json.str(row, "video").isEmpty() ? "picture" : "video");
        o.addProperty("likeStatus", liked(viewer, row));
        o.addProperty("userLevel", Json.num(u, "level"));
        o.addProperty("homeCity", Json.str(u, "city"));
        o.addProperty("userId", Json.str(row, "userId"));
        o.addProperty("topicCtime", Json.lng(row, "ctime") / 1000);
        o.addProperty("topicType", post ? 20 : 1);
        o.addProperty("topicCommentCount", comments(row));
        o.addProperty("topicShareCount", Json.num(row, "shares"));
        o.addProperty("topicSponsorCount", sponsors.size());
        o.addProperty("sponsorUserCount", sponsors.size());
        o.add("sponsorUserList", avatars(sponsorUsers, 5));
        o.addProperty("userSponsorFlag", state.find("sponsors", s -> Json.num(s, "topicId") == id(row) && Json.num(s, "userId") == viewer) != null ? 1 : 0);
        o.addProperty("topicUserFollowFlag", followFlag(viewer, Json.num(row, "userId")));
        o.addProperty("isBrand", Json.bool(u, "merchant"));
        o.addProperty("kol", Json.bool(u, "kol") ? 1 : 0);
        o.addProperty("sort", tagId > 0 && has(row, "stickIn", tagId) ? 1 : 0);
        o.add("comments", lastComments(row));
        o.add("tags", tags(row, viewer));
        o.add("optInfo", Json.obj("priceTypeDesc", "", "markPossibleKnownUser", "", "markHotUser", "", "markSended", "", "markCanExchange", ""));
        return o;
    }

    /** MyPostResp/ThemePage: a page of posts. */
    private Reply postPage(Req r, List<JsonObject> posts) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : posts) rows.add(themeItem(p, r.guestOrId(), 0));
        return Reply.ok(Json.page(rows, r.num("pageNum", 1), r.num("pageSize", 20)));
    }

    /** ArticleSaveReq: text, garden names (comma separated), picture links (commas, empties skipped), a video. */
    private Reply publish(Req r) {
        JsonObject me = r.me();
        JsonArray tagIds = new JsonArray(), pics = new JsonArray();
        for (String name : r.str("hashTags").split(",")) {
            if (name.trim().isEmpty()) continue;
            JsonObject t = state.find("hashtags", h -> Json.str(h, "name").equals(name.trim().replace("#", "")));
            if (t == null) throw Reply.refuse("花园不存在：" + name);
            tagIds.add(id(t));
        }
        if (tagIds.size() == 0) throw Reply.refuse("请选择要分享到的花园吧");
        for (String pic : r.str("files").split(",")) if (!pic.trim().isEmpty()) pics.add(pic.trim());
        if (r.str("topic_abstract").trim().isEmpty() && pics.size() == 0 && !r.has("videourl")) throw Reply.refuse("说点什么吧");
        JsonObject post = state.add("posts", Json.obj("id", Math.max(POST_BASE, state.nextId("posts") - 1) + 1, "userId", id(me),
                "text", r.str("topic_abstract"), "pics", pics, "video", r.str("videourl"), "hashtagIds", tagIds,
                "stickIn", new JsonArray(), "shares", 0, "links", r.params.get("outerLinks")));
        return Reply.ok(Json.obj("data", "发布成功", "res", "ok", "topic_id", Json.str(post, "id"), "poster_id", id(me), "topic_type", 2));
    }

    /** TopicArticleResp: a post with its comments, gardens and sponsors; counts the view. */
    private Reply article(Req r) {
        JsonObject post = post(r.str("topicId"));
        int me = r.guestOrId();
        JsonObject u = userOrRefuse(Json.str(post, "userId"));
        if (me != 0 && me != id(u)) state.add("postViews", Json.obj("userId", me, "topicId", id(post)));
        JsonObject login = r.user == null ? Json.obj() : loginUser(r.user);
        List<JsonObject> threads = state.where("comments", c -> Json.num(c, "topicId") == id(post) && Json.num(c, "mainId") == 0);
        JsonArray list = new JsonArray();
        for (int i = threads.size() - 1; i >= 0; i--) {
            JsonObject c = threads.get(i), cu = state.user(Json.num(c, "userId"));
            JsonArray child = new JsonArray();
            for (JsonObject k : state.where("comments", "mainId", id(c))) {
                JsonObject to = state.get("comments", Json.num(k, "replyTo"));
                child.add(Json.obj("comm_abstract", Json.str(k, "text"), "comm_ctime", Json.lng(k, "ctime") / 1000, "comm_id", id(k),
                        "comm_reply_to", Json.num(k, "replyTo"), "user_id", Json.str(k, "userId"),
                        "userName", Json.str(state.user(Json.num(k, "userId")), "name"),
                        "reply_to_user", to == null ? null : Json.str(state.user(Json.num(to, "userId")), "name")));
            }
            list.add(Json.obj("user_id", Json.str(c, "userId"), "userAvatar", state.url(Json.str(cu, "avatar")), "userName", Json.str(cu, "name"),
                    "user_homecity", Json.str(cu, "city"), "comm_id", id(c), "comm_ctime", time(c), "comm_abstract", Json.str(c, "text"),
                    "comm_like_count", state.where("commentLikes", "commentId", id(c)).size(),
                    "user_liked_status", state.find("commentLikes", l -> Json.num(l, "commentId") == id(c) && Json.num(l, "userId") == me) != null,
                    "child", child));
        }
        List<JsonObject> sponsors = new ArrayList<>();
        for (JsonObject s : state.where("sponsors", "topicId", id(post))) sponsors.add(loginUser(state.user(Json.num(s, "userId"))));
        List<String> pics = pics(post);
        return Reply.ok(Json.obj("item", Json.obj("firstPic", pics.isEmpty() ? "" : pics.get(0), "piclst", pics,
                "comments", Json.obj("loginUser", login, "total", list.size(), "nextPage", false, "list", list),
                "isFollowedTopicUser", follows(me, id(u)), "topicViewCount", state.where("postViews", "topicId", id(post)).size(),
                "mobileAuth", Json.num(u, "phoneAuth"), "userAvatar", state.url(Json.str(u, "avatar")), "kol", Json.bool(u, "kol") ? 1 : 0,
                "topicLikeCount", likeCount(post), "userId", Json.str(u, "id"), "userName", Json.str(u, "name"),
                "topicVideo", state.url(Json.str(post, "video")), "videoPic", pics.isEmpty() ? "" : pics.get(0), "tags", tags(post, me),
                "topicId", Json.str(post, "id"), "loginUser", login, "sponsors", Json.page(sponsors, 1, 20),
                "homeCity", Json.str(u, "city"), "topicCtimeStr", time(post), "likeStatus", liked(me, post),
                "topicCommentCount", comments(post), "topicAbstract", Json.str(post, "text"))));
    }

    /** TopicArticleResp.User / LoginUser of the old lists. */
    private JsonObject loginUser(JsonObject u) {
        return Json.obj("userName", Json.str(u, "name"), "user_name", Json.str(u, "name"), "userAvatar", state.url(Json.str(u, "avatar")),
                "userDefineAvatar", "", "user_alias", "", "userQuotas", Json.num(u, "buyQuota"), "user_homecity", Json.str(u, "city"),
                "user_follower_count", followerCount(id(u)), "userLevel", Json.num(u, "level"), "userId", Json.str(u, "id"),
                "user_id", Json.str(u, "id"), "user_realname", "", "user_topic_count", itemsOf(id(u)).size(),
                "credit", Json.num(u, "credit"), "isBrand", Json.bool(u, "merchant"));
    }

    /** ArticleDetailResp. */
    private Reply detail(Req r) {
        JsonObject post = post(r.str("topicId"));
        int me = r.guestOrId();
        JsonObject u = userOrRefuse(Json.str(post, "userId"));
        JsonArray images = new JsonArray(), videos = new JsonArray();
        for (String p : pics(post)) images.add(Json.obj("url", p, "width", 300, "height", 300));
        if (!Json.str(post, "video").isEmpty()) {
            String v = state.url(Json.str(post, "video"));
            videos.add(Json.obj("url", v, "sd", v, "flu", v, "screenshot", images.size() > 0 ? pics(post).get(0) : "", "width", 720, "height", 1280));
        }
        return Reply.ok(Json.obj("giver", Json.obj("isKol", Json.bool(u, "kol"), "userAvatar", state.url(Json.str(u, "avatar")),
                        "userId", Json.str(u, "id"), "userLevel", Json.num(u, "level"), "userName", Json.str(u, "name"),
                        "userHomeCity", Json.str(u, "city")),
                "info", Json.obj("topicId", Json.str(post, "id"), "topicAbstract", Json.str(post, "text"), "topicTitle", "",
                        "images", Json.obj("list", images, "total", images.size()), "videos", Json.obj("list", videos, "total", videos.size()),
                        "topicVideo", state.url(Json.str(post, "video")), "topicType", 2, "topicCtime", Json.lng(post, "ctime") / 1000,
                        "strTopicTime", time(post), "topicLikeCount", likeCount(post), "topicCommentCount", comments(post),
                        "topicShareCount", Json.num(post, "shares"), "topicSponsorCount", state.where("sponsors", "topicId", id(post)).size(),
                        "topicViewCount", state.where("postViews", "topicId", id(post)).size(), "allowcommenting", 1, "clientAllow", true),
                "isFollowedTopicUser", follows(me, id(u)), "likeStatus", liked(me, post),
                "loginUser", r.user == null ? null : userBrief(r.user)));
    }

    /**
     * FollowTopicResp: posts of the people and gardens I follow and my own (everyone's while I
     * follow nothing), newest first, before lastTime; the first page carries users to follow.
     */
    private Reply feed(Req r) {
        int me = r.guestOrId();
        String last = r.str("lastTime");
        long before = last.isEmpty() || Double.parseDouble(last) <= 0 ? Long.MAX_VALUE : (long) Double.parseDouble(last);
        boolean all = followCount(me) == 0 && state.where("hashtagFollows", "userId", me).isEmpty();
        List<JsonObject> posts = sorted(state.where("posts", p -> Json.lng(p, "ctime") < before && (all
                || Json.num(p, "userId") == me || follows(me, Json.num(p, "userId")) || followsTag(me, p))), false);
        int size = r.num("pageSize", 20);
        JsonArray list = new JsonArray();
        for (JsonObject p : posts.subList(0, Math.min(size, posts.size()))) {
            list.add(Json.obj("feedType", 2, "timeLine", Json.lng(p, "ctime"), "content", themeItem(p, me, 0)));
        }
        boolean first = before == Long.MAX_VALUE;
        return Reply.ok(Json.obj("feedList", Json.obj("pageSize", size, "total", posts.size(), "nextPage", posts.size() > size, "list", list),
                "recomFriends", first ? friends(me, 0, 10) : new JsonArray(), "recomFriendsIndex", 3, "randomUser", new JsonArray()));
    }

    private boolean followsTag(int me, JsonObject post) {
        for (JsonElement e : Json.arr(post, "hashtagIds")) if (following(me, e.getAsInt()) != null) return true;
        return false;
    }

    /** RecommendUserBean: users I don't follow and haven't closed, most followed first, from row "from". */
    private JsonArray friends(int me, int from, int count) {
        List<JsonObject> users = state.where("users", u -> id(u) != me && !follows(me, id(u))
                && state.find("recommendDislikes", d -> Json.num(d, "userId") == me && Json.num(d, "targetId") == id(u)) == null);
        users.sort(Comparator.comparingInt(u -> -followerCount(id(u))));
        JsonArray a = new JsonArray();
        for (int i = 0; i < Math.min(count, users.size()); i++) {
            JsonObject u = users.get((from + i) % users.size());
            int likes = 0;
            for (JsonObject p : state.where("posts", "userId", id(u))) likes += likeCount(p);
            a.add(Json.obj("userId", Json.str(u, "id"), "userName", Json.str(u, "name"), "userAvatar", state.url(Json.str(u, "avatar")),
                    "showTag", followerCount(id(u)) + "人关注", "postCount", state.where("posts", "userId", id(u)).size(),
                    "beLikeCount", likes, "isKOL", Json.bool(u, "kol"), "isFollow", false));
        }
        return a;
    }

    private Reply refreshFriends(Req r) {
        int row = Math.max(0, r.num("rowNum", 0)), n = Math.max(1, r.num("recommendNum", 1)) * 5;
        return Reply.ok(Json.obj("data", friends(r.guestOrId(), row, n), "rowNum", row + n));
    }

    /** DetailRecommendResp: other posts, those sharing a garden with topicId (a post or a garden) first. */
    private Reply recommend(Req r) {
        int me = r.guestOrId(), topicId = r.num("topicId", 0);
        JsonObject post = state.get("posts", topicId);
        JsonArray near = post != null ? Json.arr(post, "hashtagIds") : new JsonArray();
        if (post == null) near.add(topicId);
        List<JsonObject> posts = sorted(state.where("posts", p -> id(p) != topicId), true);
        posts.sort(Comparator.comparingInt(p -> {
            for (JsonElement e : near) if (has(p, "hashtagIds", e.getAsInt())) return 0;
            return 1;
        }));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : posts) {
            JsonObject o = themeItem(p, me, 0);
            o.addProperty("topicPic", pics(p).isEmpty() ? "" : pics(p).get(0));
            o.addProperty("topicUserId", Json.str(p, "userId"));
            o.addProperty("mobileAuth", Json.num(state.user(Json.num(p, "userId")), "phoneAuth") == 1);
            o.addProperty("brand", o.get("isBrand").getAsBoolean());
            o.addProperty("algType", 0);
            rows.add(o);
        }
        return Reply.ok(Json.page(rows, r.num("pageNum", 1), r.num("pageSize", 10)));
    }
}
