package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Items/topics (table "items"): the home feed, publishing and editing, an item's detail page and
 * taking it. Fixed-price items (priceType 1) are requested for their price in flowers; auctions
 * (priceType 2) take bids (table "bids") until bidHours after their start, then go to the highest
 * bidder. Either way an order row (table "orders", see orders-contract) is made for both sides and
 * the flowers move from the taker to the giver. Friends may cut the price for a user (table
 * "reduces"); users may give an item's owner one flower (table "sponsors").
 */
final class TopicHandler extends Handler {

    private int requests;

    TopicHandler(State state) {
        super(state);
        // a seeded auction was never published: it runs from the server's start, as if published then
        for (JsonObject i : state.where("items", i -> Json.num(i, "priceType") == 2 && !i.has("showTime"))) i.addProperty("showTime", state.now());
    }

    @Override
    public void register(Routes routes) {
        routes.on(r -> waterfall(r, onShow(r.guestOrId(), item -> true)), "/ma085/as/getWaterFall", "/jd062/as/waterfall");
        routes.on(this::filter, "/ma084/as/index/cate/v2");
        routes.on(this::track, "/aa039/v1/topics/userTrack");
        routes.on(this::homeHashTags, "/jd059/homepage/hashtag/recommend");
        // publishing
        routes.on(this::publish, "/topic/savetopic_v2", "/v1/topics/edittopic");
        routes.on(this::topicInfo, "/v1/topics/topicInfo");
        routes.on(r -> Reply.ok(state.table("categories")), "/da059/category/frontend/list");
        routes.on(this::categoryRecommend, "/da061/topic/category_recommend");
        routes.on(r -> Reply.ok(state.config("publishPrice")), "/CategoryPrice/getList");
        routes.on(this::eanGoods, "/v1/eanGoods");
        routes.on(this::transfer, "/aa039/v1/TopicForward/forwardData");
        routes.on(this::linkInfo, "/aa039/v1/TopicOuterLink/getOuterLinkInfo");
        routes.on(this::tagGroups, "/jd059/v1/hashtag/category/list");
        routes.on(this::categoryTags, "/jd059/topic/hashtag/recommend");
        routes.on(r -> Reply.ok(Json.obj("userAvatar", state.url(Json.str(r.user, "avatar")),
                "greeting", Json.arr(state.seed.getAsJsonObject("config"), "publishGreeting"))), "/aa039/Topic/topicGreetings");
        routes.on(this::tagTopics, "/fa055/topic/list");
        routes.on(this::tagPage, "/fa055/culllist");
        routes.on(this::takeOff, "/topic/deltopic");
        routes.on(this::review, "/v1/mine/topicinfo");
        routes.on(this::mine, "/bc037/giverTopics");
        // detail and taking
        routes.on(this::detail, "/v1/topics/detail");
        routes.on(this::bids, "/v1/topics/bids");
        routes.on(this::takers, "/v1/topics/taker");
        routes.on(this::reduces, "/v1/topics/reduces");
        routes.on(this::topicTags, "/jd059/topic/hashtags");
        routes.on(this::merchantDetail, "/ia077/merchant/XSCC00000001");
        routes.on(this::danmaku, "/v1/danmaku/topics");
        routes.on(this::take, "/topic/bidtopic");
        routes.on(this::cut, "/topic/do_reduceprice");
        routes.on(this::bargain, "/v1/shareToFriend/reduces");
        routes.on(this::similar, "/as/similar/recommend");
        routes.on(r -> Reply.ok(Json.obj("poster_id", id(anyTopic(r)) + "-" + r.guestOrId())), "/user/timeline");
        routes.on(r -> Reply.bytes(200, "image/png", ConfigHandler.png("timeline" + r.str("poster_id"), 360, 640)), "/poster/timeline");
        routes.on(this::sponsor, "/topic/sponsor");
        routes.on(this::sponsors, "/v1/topics/sponsors");
        routes.on(this::available, "/campain/mooncakelist");
        routes.on(r -> Reply.ok(Json.obj("data", oldTopics(onShow(r.guestOrId(), i -> Json.num(i, "userId") == id(userOrRefuse(r.str("user_id")))), r.guestOrId()))),
                "/topic/myposttopic");
        routes.on(this::newcomer, "/user/newComerListV2");
    }

    // ---- the feed ----

    /**
     * One page of a feed in the shape both feed readers parse: TopicApi's PageInfo of raw items
     * (type, data: TopicInfo) and TopicService's MainWaterFallResp (data: WaterFallData with
     * assemEnum 1, a goods card).
     */
    private Reply waterfall(Req r, List<JsonObject> items) {
        String requestId = "rq" + (++requests);
        JsonObject page = Json.page(items, r.num("pageNum", 1), r.num("pageSize", 20));
        JsonArray data = new JsonArray();
        for (JsonElement e : Json.arr(page, "list")) {
            JsonObject card = topicCard(e.getAsJsonObject(), r.guestOrId());
            card.addProperty("requestId", requestId);
            data.add(Json.obj("type", 1, "assemEnum", 1, "id", Json.str(card, "topicId"), "requestId", requestId, "data", card));
        }
        return Reply.ok(Json.obj("data", data, "pageNum", Json.num(page, "pageNum"),
                "nextPage", Json.bool(page, "nextPage"), "requestId", requestId));
    }

    /** MainPageFilterReq: category (or its subcategories), merchant, status, flower range, new (3 days). */
    private Reply filter(Req r) {
        int cate = r.num("filterCateId", 0), status = r.num("status", -1);
        boolean merchant = r.bool("merchant", false), isNew = r.num("isNew", 0) == 1;
        JsonArray range = r.arr("flowerRange");
        long since = state.now() - 3L * 24 * 3600 * 1000;
        return waterfall(r, onShow(r.guestOrId(), i -> (cate == 0 || Json.num(i, "categoryId") == cate || parentOf(Json.num(i, "categoryId")) == cate)
                && (!merchant || Json.bool(i, "merchant"))
                && (status < 0 || Json.num(i, "status") == status)
                && (range.size() < 2 || (Json.num(i, "price") >= range.get(0).getAsInt() && Json.num(i, "price") <= range.get(1).getAsInt()))
                && (!isNew || Json.lng(i, "ctime") >= since)));
    }

    /** The top category of a subcategory (0 for none). */
    private int parentOf(int categoryId) {
        return id(category(categoryId, true));
    }

    /** The subcategory row of an id (or its top category when top is set); null for none. */
    private JsonObject category(int subId, boolean top) {
        for (JsonObject c : state.table("categories")) {
            for (JsonElement sub : Json.arr(c, "sub")) {
                if (Json.num(sub.getAsJsonObject(), "id") == subId) return top ? c : sub.getAsJsonObject();
            }
        }
        return null;
    }

    /** The footprint tab: items the caller has looked at, latest look first. */
    private Reply track(Req r) {
        List<JsonObject> visits = state.where("visits", v -> Json.num(v, "userId") == r.myId() && v.has("topicId"));
        visits.sort(Comparator.comparingLong(v -> -Json.lng(v, "ctime")));
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject v : visits) {
            JsonObject item = state.get("items", Json.str(v, "topicId"));
            if (item != null && !items.contains(item)) items.add(item);
        }
        return waterfall(r, items);
    }

    /** HomeHashTagList: the hash tags of a category (all without one). */
    private Reply homeHashTags(Req r) {
        int cate = r.num("filterCateId", 0);
        List<JsonObject> tags = new ArrayList<>();
        for (JsonObject h : state.table("hashtags")) {
            if (cate != 0 && Json.num(h, "categoryId") != cate) continue;
            tags.add(Json.obj("id", id(h), "name", Json.str(h, "name"), "type", Json.num(h, "type"),
                    "parentType", Json.num(h, "parentType"), "banner", state.url(Json.str(h, "banner"))));
        }
        JsonObject page = Json.page(tags, r.num("pageNum", 1), r.num("pageSize", 5));
        page.add("moreInfo", Json.obj("image", "", "url", ""));
        return Reply.ok(page);
    }

    // ---- publishing ----

    /** PublishReq (new, or topic_id to edit one's own): on show now or after delaytimehours. */
    private Reply publish(Req r) {
        boolean edit = r.has("topic_id");
        JsonObject item = edit ? own(r) : Json.obj("userId", r.myId(), "merchant", Json.bool(r.me(), "merchant"));
        if (Json.num(item, "status") == 1) throw Reply.refuse("宝贝已送出，不能修改");
        String title = r.str("topic_title").trim();
        JsonArray pics = new JsonArray();
        for (String f : r.str("files").split(",")) if (!f.trim().isEmpty()) pics.add(f.trim());
        int price = r.num("price", 0), max = Json.num(state.config("publishPrice"), "maxFlower");
        if (title.isEmpty()) throw Reply.refuse("请填写宝贝标题");
        if (pics.size() == 0 && r.str("videourl").isEmpty()) throw Reply.refuse("请上传宝贝图片或视频");
        if (parentOf(r.num("topic_category_id", 0)) == 0) throw Reply.refuse("请选择宝贝分类");
        if (price <= 0 || (max > 0 && price > max)) throw Reply.refuse("花数需在1到" + max + "朵之间");
        String[] place = r.str("topic_address").split(",");
        JsonArray tags = new JsonArray();
        for (String name : r.str("hashTags").split(",")) {
            if (name.trim().isEmpty()) continue;
            JsonObject tag = state.find("hashtags", h -> Json.str(h, "name").equals(name.trim()));
            if (tag == null) tag = state.add("hashtags", Json.obj("name", name.trim(), "type", 0, "parentType", 0, "banner", "",
                    "descr", "", "categoryId", parentOf(r.num("topic_category_id", 0))));
            tags.add(id(tag));
        }
        int delay = r.num("delaytimehours", 0);
        Object[] fields = {"title", title, "abstract", r.str("topic_abstract"), "pics", pics, "video", r.str("videourl"),
                "categoryId", r.num("topic_category_id", 0), "price", price, "priceType", r.num("pricetype", 1), "status", 0,
                "address", r.str("topic_address"), "city", place.length > 1 ? place[1] : place[0], "amount", Math.max(1, r.num("amount", 1)),
                "isNew", r.num("topic_is_new", 0), "isLocal", r.num("topic_is_local", 0), "deliveryType", r.num("delivery_type", 0),
                "deliveryCompany", r.num("topic_delivery_company", 0), "bidHours", Math.max(1, r.num("topic_bid_hours", 24)),
                "beginTime", r.num("begin_order_time", 0), "hashtagIds", tags, "applyRule", r.str("applyRule"),
                "outerLinks", r.arr("outerLinks"), "showTime", state.now() + Math.max(0, delay) * 3600_000L};
        for (int i = 0; i < fields.length; i += 2) item.add((String) fields[i], Json.tree(fields[i + 1]));
        if (!edit) state.add("items", item);
        return Reply.ok(Json.obj("topic_id", Json.str(item, "id"), "poster_id", id(item), "topic_type", r.num("topic_type", 2),
                "data", delay > 0 ? delay + "小时后上架" : edit ? "修改成功" : "发布成功"));
    }

    /** The item named by topic_id/topicId, or a refusal. */
    private JsonObject item(Req r) {
        JsonObject item = state.get("items", r.str("topic_id", "topicId", "topicid"));
        if (item == null) throw Reply.refuse("宝贝不存在");
        return item;
    }

    /** What a tag list or a poster names: an item, a garden post or a group buy. */
    private JsonObject anyTopic(Req r) {
        String id = r.str("topic_id", "topicId", "topicid");
        JsonObject t = state.get("items", id);
        if (t == null) t = state.get("posts", id);
        if (t == null) t = state.get("groupBuys", id);
        if (t == null) throw Reply.refuse("宝贝不存在");
        return t;
    }

    /** The caller's own item named by the request. */
    private JsonObject own(Req r) {
        JsonObject item = item(r);
        if (Json.num(item, "userId") != r.myId()) throw Reply.refuse("只能操作自己发布的宝贝");
        return item;
    }

    private JsonArray pics(JsonObject item) {
        JsonArray out = new JsonArray();
        for (JsonElement p : Json.arr(item, "pics")) out.add(state.url(p.getAsString()));
        return out;
    }

    private List<JsonObject> tagsOf(JsonObject item) {
        List<JsonObject> tags = new ArrayList<>();
        for (JsonElement t : Json.arr(item, "hashtagIds")) {
            JsonObject tag = state.get("hashtags", t.getAsString());
            if (tag != null) tags.add(tag);
        }
        return tags;
    }

    private List<JsonObject> tagged(JsonObject tag) {
        return state.where("items", i -> Json.arr(i, "hashtagIds").contains(Json.tree(id(tag))));
    }

    private String tagNames(JsonObject item) {
        StringBuilder sb = new StringBuilder();
        for (JsonObject t : tagsOf(item)) sb.append(sb.length() > 0 ? "," : "").append(Json.str(t, "name"));
        return sb.toString();
    }

    /** TopicInfoResp: the item as the edit page reloads it. */
    private Reply topicInfo(Req r) {
        JsonObject item = item(r);
        JsonArray tags = new JsonArray();
        for (JsonObject t : tagsOf(item)) {
            tags.add(Json.obj("id", id(t), "name", Json.str(t, "name"), "autoAmount", tagged(t).size(), "relationAmount", tagged(t).size(),
                    "parentType", Json.num(t, "parentType"), "type", Json.num(t, "type"), "ownerType", 0, "publishType", 1, "auditStatus", 1));
        }
        long ctime = Json.lng(item, "ctime") / 1000;
        JsonObject info = Json.obj("topic_id", Json.str(item, "id"), "topic_option", 0, "topic_status", itemStatus(item),
                "topic_user_id", Json.str(item, "userId"), "topic_board_id", Json.num(item, "categoryId"), "topic_ctime", ctime,
                "topic_atime", ctime, "topic_mtime", ctime, "topic_order", 0, "topic_view_count", views(item),
                "topic_comment_count", state.where("comments", "topicId", id(item)).size(), "topic_like_count", likeCount(item),
                "topic_collect_count", likeCount(item), "topic_bid_count", state.where("bids", "topicId", id(item)).size(),
                "topic_sponsor_count", state.where("sponsors", "topicId", id(item)).size(), "topic_resell_count", 0,
                "topic_title", Json.str(item, "title"), "topic_abstract", Json.str(item, "abstract"), "topic_type", 2,
                "topic_catecode", Json.num(item, "categoryId"), "topic_attach", firstPic(item), "topic_setting", "", "allowcommenting", 1,
                "begin_order_time", Json.num(item, "beginTime"), "group_members", 0, "price", Json.num(item, "price"), "market_price", 0,
                "amount", Math.max(1, Json.num(item, "amount")), "topic_thx_order_id", "", "topic_audio", "", "topic_video", state.url(Json.str(item, "video")),
                "pricetype", Json.num(item, "priceType"), "topic_bid_hours", Json.num(item, "bidHours"), "topic_thx_user_id", "",
                "topic_address", address(item), "topic_category_id", Json.num(item, "categoryId"),
                "topic_category_name", Json.str(category(Json.num(item, "categoryId"), false), "name"), "topic_is_local", Json.num(item, "isLocal"),
                "topic_is_level", 0, "topic_is_new", Json.num(item, "isNew"), "topic_limited_buying", 0, "topic_sold_amout", takersOf(item).size(),
                "topic_order_price", 0, "topic_delivery_company", Json.num(item, "deliveryCompany"), "delivery_type", Json.num(item, "deliveryType"),
                "scope_level", 0, "isMerchant", Json.bool(item, "merchant") ? 1 : 0, "shipping_time", 0, "allowance_amount", 0,
                "strTopicTime", time(Json.lng(item, "ctime")), "firstpic", firstPic(item), "piclst", pics(item), "pic_count", pics(item).size(),
                "video_pic", firstPic(item), "editable", r.guestOrId() == Json.num(item, "userId") && itemStatus(item) != 1,
                "applyRule", Json.str(item, "applyRule"));
        return Reply.ok(Json.obj("info", info, "tagList", tags, "outerLinks", Json.arr(item, "outerLinks")));
    }

    /** "province,city" as published (the city alone for seed items). */
    private String address(JsonObject item) {
        return Json.str(item, "address").isEmpty() ? Json.str(item, "city") + "," + Json.str(item, "city") : Json.str(item, "address");
    }

    private int views(JsonObject item) {
        return state.where("visits", "topicId", id(item)).size();
    }

    private static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(ms));
    }

    /** The subcategory whose items' titles (and its own name) share the most characters with the title. */
    private Reply categoryRecommend(Req r) {
        String title = r.str("title");
        Map<Integer, Integer> score = new LinkedHashMap<>();
        for (JsonObject item : state.table("items")) {
            score.merge(Json.num(item, "categoryId"), shared(title, Json.str(item, "title")), Integer::sum);
        }
        for (JsonObject c : state.table("categories")) {
            for (JsonElement s : Json.arr(c, "sub")) score.merge(id(s.getAsJsonObject()), 2 * shared(title, Json.str(s.getAsJsonObject(), "name")), Integer::sum);
        }
        int best = 0, bestScore = 0;
        for (Map.Entry<Integer, Integer> e : score.entrySet()) if (e.getValue() > bestScore && parentOf(e.getKey()) != 0) {
            best = e.getKey();
            bestScore = e.getValue();
        }
        if (best == 0) return Reply.ok();
        JsonObject top = category(best, true);
        return Reply.ok(Json.obj("cate_id", best, "cate_name", Json.str(category(best, false), "name"),
                "parent_cate_id", id(top), "parent_cate_name", Json.str(top, "name")));
    }

    private static int shared(String a, String b) {
        int n = 0;
        for (char c : a.toCharArray()) if (!Character.isWhitespace(c) && b.indexOf(c) >= 0) n++;
        return n;
    }

    /** EanGoodsResp from the seed's goods (bar codes). */
    private Reply eanGoods(Req r) {
        JsonObject g = state.find("goods", row -> Json.str(row, "ean").equals(r.str("ean_code")));
        if (g == null) throw Reply.refuse("没有找到该条码的商品");
        return Reply.ok(Json.obj("name", Json.str(g, "name"), "desc", Json.str(g, "desc")));
    }

    private static final Pattern TOPIC_LINK = Pattern.compile("(?i)topic_?id=(\\d+)");

    /** An item named by a link (…topicId=N), or null. */
    private JsonObject linked(Req r) {
        String url = r.str("url");
        if (!url.startsWith("http")) throw Reply.refuse("链接格式不正确");
        Matcher m = TOPIC_LINK.matcher(url);
        return m.find() ? state.get("items", m.group(1)) : null;
    }

    /** TransferResp: a publish draft copied from a linked item. */
    private Reply transfer(Req r) {
        JsonObject item = linked(r);
        if (item == null) throw Reply.refuse("暂不支持该链接");
        return Reply.ok(Json.obj("topicTitle", Json.str(item, "title"), "topic_abstract", Json.str(item, "abstract"),
                "topic_address", address(item), "piclst", pics(item), "topicIsNew", Json.num(item, "isNew") == 1, "platform", "本站"));
    }

    /** LinkInfoResp: a linked item's title and picture, or the outside page's host. */
    private Reply linkInfo(Req r) {
        JsonObject item = linked(r);
        String url = r.str("url");
        String host = url.replaceFirst("^\\w+://", "").replaceFirst("[/?#].*$", "");
        return Reply.ok(Json.obj("outLinks", Json.obj("title", item == null ? host : Json.str(item, "title"),
                "img", item == null ? "" : firstPic(item), "url", url, "isOut", item == null ? 1 : 0,
                "extra", Json.obj("urltype", item == null ? "h5" : "topic", "appid", "", "redirectUrl", url))));
    }

    private JsonObject tagView(JsonObject h) {
        return Json.obj("id", id(h), "hashTagId", id(h), "name", Json.str(h, "name"), "banner", state.url(Json.str(h, "banner")),
                "pagecard", "hashtag", "amount", tagged(h).size(), "parentType", Json.num(h, "parentType"), "type", Json.num(h, "type"),
                "followAmount", 0, "descr", Json.str(h, "descr"), "desc", Json.str(h, "descr"), "newTopicCount", 0, "followFlag", 0);
    }

    /** RecommendHashTagListResp: the hash tags grouped by category. */
    private Reply tagGroups(Req r) {
        JsonArray groups = new JsonArray();
        for (JsonObject c : state.table("categories")) {
            List<JsonObject> tags = new ArrayList<>();
            for (JsonObject h : state.where("hashtags", "categoryId", id(c))) tags.add(tagView(h));
            if (!tags.isEmpty()) groups.add(Json.obj("name", Json.str(c, "name"), "selected", groups.size() == 0,
                    "index", groups.size(), "hashtagList", tags));
        }
        return Reply.ok(Json.obj("total", groups.size(), "list", groups));
    }

    /** publish.HashtagResp: the tags of a subcategory's category, at most limit. */
    private Reply categoryTags(Req r) {
        int cate = parentOf(r.num("categoryId", 0));
        JsonArray tags = new JsonArray();
        for (JsonObject h : state.where("hashtags", "categoryId", cate)) {
            if (tags.size() < r.num("limit", 3)) tags.add(Json.obj("id", id(h), "name", Json.str(h, "name"), "parentType", Json.num(h, "parentType")));
        }
        return Reply.ok(Json.obj("hashtags", tags));
    }

    /** HashTagsResp: a hash tag's header and its items. */
    private Reply tagTopics(Req r) {
        JsonObject h = state.get("hashtags", r.str("id"));
        if (h == null) throw Reply.refuse("话题不存在");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject item : onShow(r.guestOrId(), i -> tagged(h).contains(i))) list.add(topicBean(item, r.guestOrId()));
        JsonObject page = Json.page(list, r.num("pageNum", 1), r.num("pageSize", 10));
        JsonObject header = tagView(h);
        header.addProperty("autoAmount", list.size());
        header.addProperty("relationAmount", list.size());
        header.add("recentUserList", recentUsers(h));
        page.add("header", header);
        return Reply.ok(page);
    }

    private JsonArray recentUsers(JsonObject tag) {
        JsonArray users = new JsonArray();
        for (JsonObject item : tagged(tag)) {
            JsonObject u = userBrief(state.user(Json.num(item, "userId")));
            if (!users.contains(u) && users.size() < 5) users.add(u);
        }
        return users;
    }

    /** HashTagListResp: all hash tags, most used first. */
    private Reply tagPage(Req r) {
        List<JsonObject> tags = new ArrayList<>();
        for (JsonObject h : state.table("hashtags")) {
            JsonObject t = tagView(h);
            t.add("recentUserList", recentUsers(h));
            tags.add(t);
        }
        tags.sort(Comparator.comparingInt(t -> -Json.num(t, "amount")));
        JsonObject page = Json.page(tags, r.num("pageNum", 1), r.num("pageSize", 10));
        page.addProperty("count", tags.size());
        return Reply.ok(page);
    }

    /**
     * Takes one's item off the feed (status -1). With bids on it the owner loses 20% of the highest
     * bid, as the app warns; an item already given away stays.
     */
    private Reply takeOff(Req r) {
        JsonObject item = own(r);
        if (Json.num(item, "status") == 1) throw Reply.refuse("宝贝已送出，不能下架");
        JsonObject top = topBid(item);
        if (top != null && Json.num(item, "status") == 0) {
            int fine = Json.num(top, "price") / 5;
            JsonObject me = r.me();
            me.addProperty("credit", Math.max(0, Json.num(me, "credit") - fine));
            log(id(me), -fine, "下架已有人出花的宝贝", item);
        }
        item.addProperty("status", -1);
        return Reply.ok();
    }

    /** OrderReviewResp.data: the review state of one's item. */
    private Reply review(Req r) {
        JsonObject item = own(r);
        long show = Json.lng(item, "showTime");
        long hours = Math.max(0, (show - state.now() + 3599_999L) / 3600_000L);
        return Reply.ok(Json.obj("userInfo", Json.obj("user_is_privite_sms", 0), "topicInfo", Json.obj("topic_status", itemStatus(item),
                "topic_id", Json.str(item, "id"), "price", Json.num(item, "price"), "pricetype", Json.num(item, "priceType"),
                "topic_is_level", 0, "topic_is_new", Json.num(item, "isNew"), "topic_address", address(item),
                "topic_title", Json.str(item, "title"), "topic_abstract", Json.str(item, "abstract"), "topic_attach", firstPic(item),
                "topic_tags", tagNames(item), "delivery_type", Json.num(item, "deliveryType"),
                "topic_delivery_company", Json.num(item, "deliveryCompany"), "topicShowTimeName", time(Math.max(show, Json.lng(item, "ctime"))),
                "delaytimehours", hours + "小时", "topicShowTime", show / 1000)));
    }

    private static final String[] CATES = {"all", "online", "audit", "offline"};

    /** MineTopicListData: my items by state (all / on offer or given / in review / taken off), pages from 0. */
    private Reply mine(Req r) {
        int me = r.myId();
        int cate = java.util.Arrays.asList(CATES).indexOf(r.str("cate").isEmpty() ? "all" : r.str("cate"));
        List<JsonObject> items = itemsOf(me);
        items.removeIf(i -> cate == 1 && itemStatus(i) < 0 || cate == 2 && itemStatus(i) != -2 || cate == 3 && itemStatus(i) != -1);
        items.sort(Comparator.comparingLong(i -> -Json.lng(i, "ctime")));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject item : items) list.add(mineBean(item));
        JsonObject page = Json.page(list, r.num("pageNum", 0) + 1, 10);
        List<JsonObject> orders = state.where("orders", o -> Json.num(o, "giverId") == me && !Json.bool(o, "giverDeleted"));
        return Reply.ok(Json.obj("topics", page.get("list"), "nextPage", page.get("nextPage"), "pageNum", r.num("pageNum", 0),
                "totalList", Json.obj("giving", giving(me),
                        "done", orders.stream().filter(o -> Json.num(o, "status") == 4 || Json.num(o, "status") < 0).count(),
                        "undelivery", orders.stream().filter(o -> Json.num(o, "status") == 0 || Json.num(o, "status") == 1).count(),
                        "delivery", orders.stream().filter(o -> Json.num(o, "status") == 2).count())));
    }

    private static final String[][] STATUS_STYLE = {{"#F5A623", "TOPIC_CANCEL", "取消发布"}, {"#999999", "TOPIC_RE_LINE", "重新上架"},
            {"#4CAF50", "TOPIC_OFFLINE", "下架"}, {"#999999", "", ""}};

    /** MineTopicBean with its state text and the buttons the list offers (take off, cancel, put back, edit). */
    private JsonObject mineBean(JsonObject item) {
        String[] style = STATUS_STYLE[itemStatus(item) + 2];
        JsonArray buttons = new JsonArray();
        if (!style[1].isEmpty()) buttons.add(button(1, style[1], style[2]));
        if (itemStatus(item) == 0 || itemStatus(item) == -2) buttons.add(button(2, "TOPIC_EDIT", "编辑"));
        return Json.obj("topicId", Json.str(item, "id"), "title", Json.str(item, "title"),
                "type", Json.num(item, "priceType") == 2 ? "竞拍" : "一口花", "abstract", Json.str(item, "abstract"), "pic", firstPic(item),
                "price", Json.num(item, "price"), "topicStatus", itemStatus(item), "priceType", Json.num(item, "priceType"),
                "showTime", time(Math.max(Json.lng(item, "showTime"), Json.lng(item, "ctime"))),
                "topicStyle", Json.obj("text", Json.obj("color", style[0], "desc", statusName(item)), "buttonList", buttons),
                "showOfflineFlowerAlert", topBid(item) != null, "isMerchant", Json.bool(item, "merchant"));
    }

    private static JsonObject button(int number, String action, String text) {
        return Json.obj("number", number, "action", action, "backgroundColor", "#FFFFFF", "borderColor", "#CCCCCC",
                "buttonTxt", Json.obj("desc", text, "color", "#333333"));
    }

    // ---- the detail page ----

    private long beginOf(JsonObject item) {
        long begin = Json.lng(item, "beginTime");
        return begin > 0 ? begin : Math.max(Json.lng(item, "showTime"), Json.lng(item, "ctime")) / 1000;
    }

    private long endOf(JsonObject item) {
        return beginOf(item) + Math.max(1, Json.num(item, "bidHours")) * 3600L;
    }

    /** 0 not begun, 1 bidding, 2 ended. */
    private int bidState(JsonObject item) {
        long now = state.now() / 1000;
        return now < beginOf(item) ? 0 : now < endOf(item) ? 1 : 2;
    }

    private List<JsonObject> bidsOf(JsonObject item) {
        List<JsonObject> bids = state.where("bids", "topicId", id(item));
        bids.sort(Comparator.comparingInt(b -> -Json.num(b, "price")));
        return bids;
    }

    private JsonObject topBid(JsonObject item) {
        List<JsonObject> bids = bidsOf(item);
        return bids.isEmpty() ? null : bids.get(0);
    }

    /** The current price: the highest bid of an auction, else the asked price. */
    private int priceOf(JsonObject item) {
        JsonObject top = topBid(item);
        return top == null ? Json.num(item, "price") : Json.num(top, "price");
    }

    /** Flowers friends have cut from the item's price for the user. */
    private int cuts(JsonObject item, int userId) {
        int sum = 0;
        for (JsonObject c : state.where("reduces", "topicId", id(item))) if (Json.num(c, "userId") == userId) sum += Json.num(c, "flower");
        return sum;
    }

    /** Flowers held by the user's leading bids on running auctions (also the flower log's lockCredit). */
    static int locked(State state, int userId) {
        int sum = 0;
        for (JsonObject item : state.where("items", i -> Json.num(i, "priceType") == 2 && Json.num(i, "status") == 0)) {
            JsonObject top = state.where("bids", "topicId", id(item)).stream().max(Comparator.comparingInt(b -> Json.num(b, "price"))).orElse(null);
            if (top != null && Json.num(top, "userId") == userId) sum += Json.num(top, "price");
        }
        return sum;
    }

    /** The item's orders that were not cancelled (status below 0, see OrderHandler). */
    private List<JsonObject> takersOf(JsonObject item) {
        return state.where("orders", o -> Json.num(o, "topicId") == id(item) && Json.num(o, "status") >= 0);
    }

    /** An ended auction goes to the highest bidder who still has the flowers (looked at when the item is read). */
    private void settle(JsonObject item) {
        if (Json.num(item, "priceType") != 2 || Json.num(item, "status") != 0 || bidState(item) != 2) return;
        for (JsonObject bid : bidsOf(item)) {
            JsonObject u = state.user(Json.num(bid, "userId"));
            int pay = Math.max(0, Json.num(bid, "price") - cuts(item, id(u)));
            if (u != null && Json.num(u, "credit") >= pay) {
                order(item, u, pay, "bid");
                return;
            }
        }
    }

    /** Makes the order row (orders-contract) and moves the flowers and the item. */
    private JsonObject order(JsonObject item, JsonObject taker, int pay, String kind) {
        JsonObject giver = state.user(Json.num(item, "userId"));
        taker.addProperty("credit", Json.num(taker, "credit") - pay);
        taker.addProperty("buyQuota", Math.max(0, Json.num(taker, "buyQuota") - 1));
        giver.addProperty("credit", Json.num(giver, "credit") + pay);
        item.addProperty("status", 1);
        log(id(taker), -pay, "领取宝贝：" + Json.str(item, "title"), item);
        log(id(giver), pay, "送出宝贝：" + Json.str(item, "title"), item);
        return state.add("orders", Json.obj("topicId", id(item), "giverId", id(giver), "takerId", id(taker), "price", pay,
                "kind", kind, "status", 0, "name", "", "tel", "", "address", "", "couponId", 0));
    }

    private void log(int userId, int amount, String title, JsonObject item) {
        state.add("flowerLogs", Json.obj("userId", userId, "amount", amount, "title", title, "topicId", id(item)));
    }

    /** The item for a viewer: an item taken off or not shown yet is its owner's only. */
    private JsonObject visible(Req r) {
        JsonObject item = item(r);
        if (itemStatus(item) < 0 && Json.num(item, "userId") != r.guestOrId()) throw Reply.refuse("宝贝已下架");
        settle(item);
        return item;
    }

    private JsonObject loginUser(Req r) {
        if (r.user == null) return null;
        JsonObject u = r.user;
        int lock = locked(state, id(u));
        return Json.obj("userId", Json.str(u, "id"), "credit", Json.num(u, "credit"), "userAvatar", state.url(Json.str(u, "avatar")),
                "userName", Json.str(u, "name"), "user_alias", "", "user_homecity", Json.str(u, "city"),
                "user_follower_count", followerCount(id(u)), "user_topic_count", itemsOf(id(u)).size(),
                "lockCredit", lock, "freeCredit", Math.max(0, Json.num(u, "credit") - lock));
    }

    /** The signed-in caller looked at another's item: a visit (footprint) as UserModel.view would leave, if they leave footprints. */
    private void footprint(Req r, JsonObject item) {
        if (r.user != null && r.myId() != Json.num(item, "userId") && Json.bool(r.user, "visitOpen")) {
            state.add("visits", Json.obj("userId", r.myId(), "targetId", Json.num(item, "userId"), "topicId", id(item)));
        }
    }

    /** NewTopicDetailResp. */
    private Reply detail(Req r) {
        JsonObject item = visible(r);
        JsonObject owner = state.user(Json.num(item, "userId"));
        int me = r.guestOrId();
        footprint(r, item);
        JsonArray images = new JsonArray();
        for (JsonElement p : pics(item)) images.add(Json.obj("url", p, "width", 300, "height", 300));
        JsonArray videos = new JsonArray();
        String video = state.url(Json.str(item, "video"));
        if (!video.isEmpty()) videos.add(Json.obj("url", video, "flu", video, "sd", video, "screenshot", firstPic(item), "width", 300, "height", 300));
        JsonObject info = Json.obj("amount", Math.max(1, Json.num(item, "amount")), "banner", firstPic(item), "begin_order_time", beginOf(item),
                "delivery_type", Json.num(item, "deliveryType"), "freight_fee", 0, "orderTime", "", "price", priceOf(item),
                "pricetype", Json.num(item, "priceType"), "strTopicTime", time(Json.lng(item, "ctime")), "topic_abstract", Json.str(item, "abstract"),
                "topic_address", address(item), "topic_ctime", Json.lng(item, "ctime") / 1000, "topic_board_id", Json.num(item, "categoryId"),
                "topic_category_id", Json.num(item, "categoryId"), "topic_category_name", Json.str(category(Json.num(item, "categoryId"), false), "name"),
                "topic_comment_count", state.where("comments", "topicId", id(item)).size(), "topic_like_count", likeCount(item),
                "topic_is_new", Json.num(item, "isNew"), "topic_is_local", Json.num(item, "isLocal"), "topic_status", itemStatus(item),
                "topic_sold_amout", takersOf(item).size(), "topic_sponsor_count", state.where("sponsors", "topicId", id(item)).size(),
                "topic_tags", tagNames(item), "topic_title", Json.str(item, "title"), "topic_type", 2, "topic_view_count", views(item),
                "images", Json.obj("total", images.size(), "list", images), "videos", Json.obj("total", videos.size(), "list", videos),
                "bidStatus", new String[]{"coming", "inbid", "end"}[bidState(item)], "bidStartTime", beginOf(item), "bidEndTime", endOf(item));
        JsonObject giver = Json.obj("userId", Json.str(owner, "id"), "userAvatar", state.url(Json.str(owner, "avatar")),
                "userName", Json.str(owner, "name"), "userLevel", Json.num(owner, "level"), "user_homecity", Json.str(owner, "city"),
                "user_follower_count", followerCount(id(owner)), "user_topic_count", itemsOf(id(owner)).size(),
                "onShelfCount", onShow(0, i -> Json.num(i, "userId") == id(owner) && Json.num(i, "status") == 0).size(),
                "lastVisitTime", Json.lng(owner, "lastVisit") / 1000, "isKol", Json.bool(owner, "kol"));
        return Reply.ok(Json.obj("giver", giver, "hasCoupon", false, "likeStatus", liked(me, item), "isFollowed", follows(me, id(owner)),
                "info", info, "loginUser", loginUser(r), "canApply", Json.num(item, "priceType") == 6 && itemStatus(item) == 0 && id(owner) != me
                        && state.find("applies", a -> Json.num(a, "topicId") == id(item) && Json.num(a, "userId") == me) == null));
    }

    private JsonObject person(JsonObject u) {
        return Json.obj("user_id", Json.str(u, "id"), "userId", Json.str(u, "id"), "userAvatar", state.url(Json.str(u, "avatar")),
                "userName", Json.str(u, "name"), "homecity", Json.str(u, "city"), "user_homecity", Json.str(u, "city"),
                "homeCity", Json.str(u, "city"), "userHomecity", Json.str(u, "city"));
    }

    private List<JsonObject> bidRows(JsonObject item) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject b : bidsOf(item)) {
            JsonObject o = person(state.user(Json.num(b, "userId")));
            boolean lead = list.isEmpty();
            Object[] kv = {"id", id(b), "bid_ctime", time(Json.lng(b, "ctime")), "bid_price", Json.num(b, "price"), "bid_status", lead ? 1 : 0,
                    "bid_statusname", lead ? "领先" : "出局", "bidCtime", time(Json.lng(b, "ctime")), "bidPrice", Json.num(b, "price"),
                    "bidStatus", lead ? 1 : 0, "bidStatusname", lead ? "领先" : "出局"};
            for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], Json.tree(kv[i + 1]));
            list.add(o);
        }
        return list;
    }

    /** BidsResp / BidRecordResp.data: the bids, highest first; the first one leads. */
    private Reply bids(Req r) {
        return Reply.ok(Json.page(bidRows(visible(r)), r.num("pageNum", 1), r.num("pageSize", 10)));
    }

    private List<JsonObject> takerRows(JsonObject item) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : takersOf(item)) {
            JsonObject t = person(state.user(Json.num(o, "takerId")));
            t.addProperty("order_ctime", time(Json.lng(o, "ctime")));
            t.addProperty("orderCtime", time(Json.lng(o, "ctime")));
            t.addProperty("order_price", Json.num(o, "price"));
            t.addProperty("orderPrice", Json.num(o, "price"));
            list.add(t);
        }
        return list;
    }

    /** TakerResp: who took the item. */
    private Reply takers(Req r) {
        return Reply.ok(Json.page(takerRows(visible(r)), r.num("pageNum", 1), r.num("pageSize", 10)));
    }

    private List<JsonObject> cutRows(JsonObject item, int userId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : state.where("reduces", row -> Json.num(row, "topicId") == id(item) && Json.num(row, "userId") == userId)) {
            JsonObject o = person(state.user(Json.num(c, "helperId")));
            Object[] kv = {"reduceFlower", Json.num(c, "flower"), "reduce_flower", Json.num(c, "flower"),
                    "reduceTime", time(Json.lng(c, "ctime")), "reduce_ctime", time(Json.lng(c, "ctime"))};
            for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], Json.tree(kv[i + 1]));
            list.add(0, o);
        }
        return list;
    }

    /** How many users friends are cutting the item for. */
    private int cutters(JsonObject item) {
        return (int) state.where("reduces", "topicId", id(item)).stream().map(c -> Json.num(c, "userId")).distinct().count();
    }

    /** ReduceResp / ReduceRecordResp.data: the cuts friends made for the caller. */
    private Reply reduces(Req r) {
        JsonObject item = visible(r);
        int me = r.guestOrId();
        List<JsonObject> rows = cutRows(item, me);
        JsonObject page = Json.page(rows, r.num("pageNum", 1), r.num("pageSize", 10));
        page.addProperty("total", cutters(item));
        page.addProperty("totalFlower", cuts(item, me));
        page.addProperty("totalText", "已有<font color='#FF5A5F'>" + rows.size() + "</font>位好友帮你砍了<font color='#FF5A5F'>"
                + cuts(item, me) + "</font>朵花");
        return Reply.ok(page);
    }

    /** The most a user's friends may cut from an item: half its price. */
    private boolean canCut(JsonObject item, int userId, int helperId) {
        return Json.num(item, "status") == 0 && userId != helperId && Json.num(item, "userId") != userId
                && cuts(item, userId) < Json.num(item, "price") / 2
                && state.find("reduces", c -> Json.num(c, "topicId") == id(item) && Json.num(c, "userId") == userId
                && Json.num(c, "helperId") == helperId) == null;
    }

    /** DoReducePriceResp: the caller cuts 10% of the price (at least 1) for user_id, once. */
    private Reply cut(Req r) {
        JsonObject item = visible(r);
        int me = r.myId(), user = id(userOrRefuse(r.str("user_id")));
        if (!canCut(item, user, me)) throw Reply.refuse(user == me ? "不能给自己砍花" : "已经砍过或砍不动了");
        int flower = Math.min(Math.max(1, Json.num(item, "price") / 10), Json.num(item, "price") / 2 - cuts(item, user));
        state.add("reduces", Json.obj("topicId", id(item), "userId", user, "helperId", me, "flower", flower));
        return Reply.ok(Json.obj("reduceFlower", flower, "total", cutRows(item, user).size(), "totalFlower", cuts(item, user),
                "reduceList", cutRows(item, user)));
    }

    /** FlowerBargainPage: the cut page a user shared. */
    private Reply bargain(Req r) {
        JsonObject item = visible(r);
        JsonObject u = userOrRefuse(r.str("userId"));
        int me = r.guestOrId();
        List<JsonObject> rows = cutRows(item, id(u));
        return Reply.ok(Json.obj("user", Json.obj("user_id", Json.str(u, "id"), "credit", Json.num(u, "credit"),
                "userAvatar", state.url(Json.str(u, "avatar")), "userDefineAvatar", "", "userName", Json.str(u, "name"),
                "user_realname", "", "user_homecity", Json.str(u, "city"), "user_follower_count", followerCount(id(u)),
                "user_topic_count", itemsOf(id(u)).size(), "user_level", Json.num(u, "level"), "user_quotas", Json.num(u, "buyQuota"),
                "isAdmin", Json.bool(u, "admin"), "isBrand", Json.bool(u, "merchant")),
                "reduceEnable", me != 0 && canCut(item, id(u), me),
                "imInReduceList", state.find("reduces", c -> Json.num(c, "topicId") == id(item) && Json.num(c, "userId") == id(u)
                        && Json.num(c, "helperId") == me) != null,
                "info", Json.obj("topicId", Json.str(item, "id"), "topicTime", Json.lng(item, "ctime") / 1000, "topicType", 2,
                        "topicStatus", itemStatus(item), "topicTitle", Json.str(item, "title"), "topicAbstract", Json.str(item, "abstract"),
                        "price", Json.num(item, "price"), "priceType", Json.num(item, "priceType"), "firstpic", firstPic(item),
                        "bidHours", Json.num(item, "bidHours"), "isMerchant", Json.bool(item, "merchant")),
                "list", rows, "totalFlower", cuts(item, id(u)), "total", rows.size()));
    }

    /**
     * Taking an item (topic/bidtopic, see orders-contract): checkStatus 1 only checks; an auction
     * takes a bid; a fixed-price item becomes an order (createOrder's address filled in).
     */
    private Reply take(Req r) {
        JsonObject me = r.me();
        JsonObject item = visible(r);
        JsonObject open = takersOf(item).stream().filter(o -> Json.num(o, "takerId") == id(me)).findFirst().orElse(null);
        if (open != null) {
            for (String k : new String[]{"name", "tel", "address"}) if (r.has(k)) open.addProperty(k, r.str(k));
            if (r.has("couponId")) open.addProperty("couponId", r.num("couponId", 0));
            return Reply.ok(Json.obj("order_id", Json.str(open, "id"), "order_status", Json.num(open, "status")));
        }
        if (Json.num(item, "userId") == id(me)) throw Reply.refuse("不能领取自己发布的宝贝");
        if (Json.num(item, "status") != 0) throw Reply.refuse("宝贝已经被领走了");
        if (Json.num(me, "buyQuota") < 1) throw Reply.refuse("你可拿好物的件数已用完");
        int free = Json.num(me, "credit") - locked(state, id(me));
        boolean auction = Json.num(item, "priceType") == 2;
        JsonObject top = topBid(item);
        int price = auction ? r.num("bidprice", 0) : Json.num(item, "price");
        if (auction && top != null && Json.num(top, "userId") == id(me)) free += Json.num(top, "price");
        if (auction && bidState(item) != 1) throw Reply.refuse(bidState(item) == 0 ? "竞拍还没有开始" : "竞拍已经结束");
        if (auction && (top == null ? price < Json.num(item, "price") : price <= Json.num(top, "price"))) {
            throw Reply.refuse("出花需" + (top == null ? "不少于起拍价" + Json.num(item, "price") : "高于当前最高" + Json.num(top, "price")) + "朵");
        }
        int pay = Math.max(0, price - cuts(item, id(me)));
        if (pay > free) throw Reply.refuse("哎呀！花花不够了，快去赚花吧！");
        if (r.num("checkStatus", 0) == 1) return Reply.ok(Json.obj("order_id", "0", "order_status", 0));
        if (auction) {
            state.add("bids", Json.obj("topicId", id(item), "userId", id(me), "price", price));
            return Reply.ok(Json.obj("order_id", "0", "order_status", 0));
        }
        JsonObject o = order(item, me, pay, "want");
        for (String k : new String[]{"name", "tel", "address"}) o.addProperty(k, r.str(k));
        o.addProperty("couponId", r.num("couponId", 0));
        return Reply.ok(Json.obj("order_id", Json.str(o, "id"), "order_status", Json.num(o, "status")));
    }

    /** detail.HashtagResp: the item's hash tags. */
    private Reply topicTags(Req r) {
        JsonArray list = new JsonArray();
        for (JsonObject t : tagsOf(anyTopic(r))) {
            list.add(Json.obj("id", id(t), "name", Json.str(t, "name"), "type", Json.num(t, "type"), "parentType", Json.num(t, "parentType"),
                    "banner", state.url(Json.str(t, "banner")), "descr", Json.str(t, "descr"),
                    "articleAmount", state.where("posts", p -> Json.arr(p, "hashtagIds").contains(Json.tree(id(t)))).size(),
                    "productAmount", tagged(t).size(), "path", ""));
        }
        return Reply.ok(Json.obj("list", list));
    }

    /** DanmakuResp: the latest things people did with the item. */
    private Reply danmaku(Req r) {
        JsonObject item = item(r);
        List<JsonObject> events = new ArrayList<>();
        String[][] kinds = {{"likes", "userId", "喜欢了这个宝贝"}, {"comments", "userId", "评论了这个宝贝"},
                {"bids", "userId", "出花竞拍了"}, {"orders", "takerId", "领走了这个宝贝"}, {"sponsors", "userId", "打赏了一朵花"}};
        for (String[] k : kinds) {
            for (JsonObject row : state.where(k[0], "topicId", id(item))) {
                JsonObject u = state.user(Json.num(row, k[1]));
                if (u != null) events.add(Json.obj("action", k[2], "avatar", state.url(Json.str(u, "avatar")),
                        "username", Json.str(u, "name"), "ctime", Json.lng(row, "ctime")));
            }
        }
        events.sort(Comparator.comparingLong(e -> -Json.lng(e, "ctime")));
        List<JsonObject> list = events.subList(0, Math.min(20, events.size()));
        return Reply.ok(Json.obj("count", list.size(), "list", list));
    }

    /** SimilarResp: items on show in the same category. */
    private Reply similar(Req r) {
        JsonObject item = item(r);
        int me = r.guestOrId(), cate = parentOf(Json.num(item, "categoryId"));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject i : onShow(me, i -> i != item && parentOf(Json.num(i, "categoryId")) == cate)) list.add(similarBean(i, me));
        return Reply.ok(Json.obj("recommends", Json.page(list, r.num("pageNum", 1), 10).get("list"), "topicInfo", similarBean(item, me)));
    }

    private JsonObject similarBean(JsonObject item, int me) {
        JsonObject o = topicBean(item, me);
        o.addProperty("topic_user_id", Json.str(item, "userId"));
        o.addProperty("lastBidPrice", priceOf(item));
        return o;
    }

    /** The owner of what a sponsor row points at: an item, else a garden post. */
    private JsonObject sponsored(Req r) {
        String id = r.str("topic_id", "topicId");
        JsonObject target = state.get("items", id);
        if (target == null) target = state.get("posts", id);
        if (target == null) throw Reply.refuse("内容不存在");
        return target;
    }

    /** SponsorResp: the caller gives the owner one flower. */
    private Reply sponsor(Req r) {
        JsonObject me = r.me(), target = sponsored(r);
        JsonObject owner = userOrRefuse(Json.str(target, "userId"));
        if (id(owner) == id(me)) throw Reply.refuse("不能打赏自己");
        if (Json.num(me, "credit") - locked(state, id(me)) < 1) throw Reply.refuse("哎呀！花花不够了，快去赚花吧！");
        me.addProperty("credit", Json.num(me, "credit") - 1);
        owner.addProperty("credit", Json.num(owner, "credit") + 1);
        state.add("sponsors", Json.obj("topicId", id(target), "userId", id(me), "toUserId", id(owner)));
        log(id(me), -1, "打赏了一朵花", target);
        log(id(owner), 1, "收到一朵打赏的花", target);
        List<JsonObject> rows = state.where("sponsors", "topicId", id(target));
        JsonArray list = new JsonArray();
        for (JsonObject s : rows) {
            JsonObject u = person(state.user(Json.num(s, "userId")));
            u.addProperty("userDefineAvatar", "");
            list.add(u);
        }
        return Reply.ok(Json.obj("sponsor_count", rows.size(), "sponsor_lst", list, "data", "赞赏成功"));
    }

    /** SponsorListResp: who gave flowers, how often. */
    private Reply sponsors(Req r) {
        JsonObject target = sponsored(r);
        Map<Integer, Integer> times = new LinkedHashMap<>();
        List<JsonObject> rows = state.where("sponsors", "topicId", id(target));
        for (int i = rows.size() - 1; i >= 0; i--) times.merge(Json.num(rows.get(i), "userId"), 1, Integer::sum);
        List<JsonObject> list = new ArrayList<>();
        for (Map.Entry<Integer, Integer> e : times.entrySet()) {
            JsonObject u = state.user(e.getKey());
            list.add(Json.obj("userId", Json.str(u, "id"), "credit", Json.num(u, "credit"), "userAvatar", state.url(Json.str(u, "avatar")),
                    "userDefineAvatar", "", "userName", Json.str(u, "name"), "userLevel", Json.num(u, "level"), "user_realname", 0,
                    "user_alias", 0, "user_homecity", Json.str(u, "city"), "userQuotas", Json.num(u, "buyQuota"),
                    "user_follower_count", followerCount(id(u)), "user_topic_count", itemsOf(id(u)).size(),
                    "isBrand", Json.bool(u, "merchant"), "isFollow", follows(r.guestOrId(), id(u)), "times", e.getValue()));
        }
        JsonObject page = Json.page(list, r.num("pageNum", 1), 20);
        page.addProperty("times", rows.size());
        return Reply.ok(page);
    }

    private List<JsonObject> oldTopics(List<JsonObject> items, int me) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject item : items) out.add(oldTopic(item, me));
        return out;
    }

    /** What I can take now: fixed-price items of others on offer that my flowers cover. */
    private List<JsonObject> takeable(Req r) {
        JsonObject me = r.me();
        int free = Json.num(me, "credit") - locked(state, id(me));
        List<JsonObject> items = onShow(id(me), i -> Json.num(i, "status") == 0 && Json.num(i, "priceType") != 2
                && Json.num(i, "userId") != id(me) && Json.num(i, "price") - cuts(i, id(me)) <= free);
        items.sort(Comparator.comparingInt(i -> Json.num(i, "price")));
        return items;
    }

    /** AvailableIndexResp.data. */
    private Reply available(Req r) {
        JsonObject page = Json.page(oldTopics(takeable(r), r.myId()), r.num("pagenum", 1), 20);
        page.addProperty("banner", "");
        page.addProperty("bgColor", "");
        return Reply.ok(page);
    }

    /**
     * NewUserTopic: the takeable items, cheapest first, with my flowers and quota. The zone's popup
     * takes an item only for more flowers than its price and with its pictures (topic_attach), and
     * an item of the apply mode is applied for, not taken.
     */
    private Reply newcomer(Req r) {
        JsonObject me = r.me();
        int free = Json.num(me, "credit") - locked(state, id(me));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject item : takeable(r)) {
            if (Json.num(item, "price") >= free || Json.num(item, "priceType") == 6) continue;
            JsonObject row = oldTopic(item, id(me));
            row.add("topic_attach", pics(item));
            rows.add(row);
        }
        JsonObject page = Json.page(rows, r.num("pageNum", 1), r.num("pageSize", 20));
        page.addProperty("coupon_id", "");
        page.add("pageConfig", Json.obj("bgColor", "#FFF4E5", "bannerImg", ""));
        page.addProperty("buyQuota", Json.num(me, "buyQuota"));
        page.addProperty("credit", Json.num(me, "credit") - locked(state, id(me)));
        return Reply.ok(page);
    }

    // ---- merchant items ----

    /** MerchantTopicDetailResp: a merchant's item page with its bids, cuts, comments and takers. */
    private Reply merchantDetail(Req r) {
        JsonObject item = visible(r);
        JsonObject owner = state.user(Json.num(item, "userId"));
        int me = r.guestOrId();
        footprint(r, item);
        JsonObject login = loginUser(r);
        JsonObject merchantLogin = login == null ? null : Json.obj("userId", login.get("userId"), "credit", login.get("credit"),
                "freeCredit", login.get("freeCredit"), "lockCredit", login.get("lockCredit"), "userAvatar", login.get("userAvatar"),
                "userName", login.get("userName"), "userLevel", Json.num(r.user, "level"), "userRealName", "", "userAlias", "",
                "userHomeCity", login.get("user_homecity"), "userFollowerCount", login.get("user_follower_count"),
                "userTopicCount", login.get("user_topic_count"));
        JsonObject info = Json.obj("topicId", Json.str(item, "id"), "firstPic", firstPic(item), "picList", pics(item),
                "video", state.url(Json.str(item, "video")), "videoPic", firstPic(item), "title", Json.str(item, "title"),
                "introduce", Json.str(item, "abstract"), "details", Json.GSON.toJson(Json.obj("text", java.util.Collections.singletonList(Json.obj("key", "描述", "value", Json.str(item, "abstract"))), "image", pics(item))), "amount", Math.max(1, Json.num(item, "amount")),
                "address", address(item), "isNew", Json.num(item, "isNew"), "priceType", Json.num(item, "priceType"), "price", Json.num(item, "price"),
                "marketPrice", 0, "bidHours", Json.num(item, "bidHours"), "categoryCode", Json.num(item, "categoryId"),
                "deliveryCompany", Json.num(item, "deliveryCompany"), "isLocal", Json.num(item, "isLocal"), "isLevel", 0,
                "beginOrderTime", beginOf(item), "topicStatus", itemStatus(item), "topicCTime", Json.lng(item, "ctime"),
                "topicUserId", Json.str(item, "userId"), "topicType", 2, "soldAmount", takersOf(item).size(), "freightFee", 0,
                "viewCount", views(item), "bidStatus", bidState(item), "bidStartTime", time(beginOf(item) * 1000),
                "bidEndTime", time(endOf(item) * 1000), "isPrivateSms", 0, "delayTimeHours", 0, "appId", "", "lastBidPrice", priceOf(item),
                "banner", firstPic(item), "isVirtualTopic", false);
        JsonArray comments = new JsonArray();
        for (JsonObject c : state.where("comments", c -> Json.num(c, "topicId") == id(item) && Json.num(c, "mainId") == 0)) {
            JsonArray child = new JsonArray();
            for (JsonObject reply : state.where("comments", "mainId", id(c))) {
                child.add(Json.obj("commCtime", Json.lng(reply, "ctime") / 1000, "commAbstract", Json.str(reply, "text"), "commId", id(reply),
                        "userName", Json.str(state.user(Json.num(reply, "userId")), "name"), "userId", Json.str(reply, "userId"),
                        "replyToUser", Json.str(state.user(Json.num(state.get("comments", Json.num(reply, "replyTo")), "userId")), "name"),
                        "commReplyTo", Json.num(reply, "replyTo")));
            }
            JsonObject o = person(state.user(Json.num(c, "userId")));
            Object[] kv = {"commId", id(c), "commCtime", time(Json.lng(c, "ctime")), "commAbstract", Json.str(c, "text"),
                    "commLikedCount", state.where("commentLikes", "commentId", id(c)).size(), "commonMainId", 0, "child", child,
                    "userLikedStatus", state.find("commentLikes", l -> Json.num(l, "commentId") == id(c) && Json.num(l, "userId") == me) != null};
            for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], Json.tree(kv[i + 1]));
            comments.add(o);
        }
        JsonArray tags = new JsonArray();
        for (JsonObject t : tagsOf(item)) tags.add(Json.obj("name", Json.str(t, "name"), "id", id(t), "type", Json.num(t, "type"),
                "relationAmount", tagged(t).size(), "autoAmount", tagged(t).size()));
        List<JsonObject> cutList = cutRows(item, me);
        return Reply.ok(Json.obj("giver", Json.obj("userState", 1, "shname", Json.str(owner, "name"), "category", "",
                        "address", Json.str(owner, "city"), "postAddress", Json.str(owner, "city"), "introduce", Json.str(owner, "profile"),
                        "avatar", state.url(Json.str(owner, "avatar")), "companyName", Json.str(owner, "name"), "userId", Json.str(owner, "id"),
                        "bannerList", new JsonArray(), "canUseCoupon", false),
                "info", info, "thxGiverVideo", Json.obj("total", 0, "list", new JsonArray()),
                "sponsors", Json.page(new ArrayList<>(), 1, 10), "bids", Json.page(bidRows(item), 1, 10),
                "reduces", Json.obj("reduceEnable", me != 0 && Json.num(item, "status") == 0, "totalFlower", cuts(item, me),
                        "total", cutters(item), "nextPage", false, "list", cutList,
                        "totalText", "已有" + cutList.size() + "位好友帮你砍了" + cuts(item, me) + "朵花"),
                "comments", Json.obj("total", comments.size(), "list", comments, "pageNum", 1, "pageSize", comments.size(),
                        "loginUser", merchantLogin, "nextPage", false),
                "takers", Json.page(takerRows(item), 1, 10), "lastBidPrice", priceOf(item), "tagList", tags,
                "favStatus", liked(me, item) ? 1 : 0, "likeStatus", liked(me, item), "followedTopicUser", follows(me, id(owner)),
                "loginUser", merchantLogin));
    }
}
