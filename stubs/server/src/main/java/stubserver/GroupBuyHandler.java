/*
 * Serves the group-buy endpoints from shared in-memory tables. Each route looks up a group buy or
 * a group, and settles overdue pin groups whenever they are looked up, then answers with JSON
 * built from that state. Opening a group, helping one and a shan owner's buy move flowers through
 * FlowerHandler.change, and a full group becomes an order. Payments are recorded, but the callback
 * always refuses them.
 */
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
 * Group buy (table "groupBuys": kind "pin" or "shan", userId (the seller), title, abstract, pics[],
 * price (flowers), marketPrice, forceMoney (fen to pay besides the flowers), members (helpers a
 * group needs), stock; ids from 200001 so they never meet item or post ids). A user opens a group
 * (table "groupOrders": groupBuyId, kind, userId, realName, cell, address, members, joins[], status
 * 0 open / 2 done / -2 failed, deadline, orderId) and friends help it (each helper gets
 * config.groupBuy.helpReward flowers). A pin group costs its price when opened and becomes an
 * order (table "orders", kind "groupBuy") when full; one not full by its deadline fails and the
 * flowers go back. A shan group, once full, lets its owner buy for the price. Where forceMoney is
 * due, the group waits for a payment (table "payments"), which the stand-in never sees paid.
 */
final class GroupBuyHandler extends Handler {

    GroupBuyHandler(State state) {
        super(state);
    }

    @Override
    public void register(Routes routes) {
        routes.on(this::pinIndex, "/v1/topics/grouping");
        routes.on(this::shanIndex, "/seckill/topic/lst");
        routes.on(this::detail, "/activitygroupping/topicinfo", "/seckill/topic/topicinfo");
        routes.on(this::open, "/activitygroupping/makeOrder");
        routes.on(this::orderInfo, "/activitygroupping/orderInfo");
        routes.on(r -> Reply.ok(members(group(r.str("groupBuyOrder_id")))), "/activitygroupping/getMemberList");
        routes.on(r -> Reply.ok(members(shanGroup(r.str("user_id"), r.str("topic_id"), r))), "/seckill/topic/getMemberList");
        routes.on(this::takers, "/topic/get_taker_lst");
        routes.on(r -> Reply.ok(join(r, group(r.str("groupBuyOrder_id")))), "/activitygroupping/joinGroup");
        routes.on(r -> Reply.ok(join(r, group(r.str("group_id")))), "/seckill/group/join");
        routes.on(this::shanBid, "/seckill/topic/bidtopic");
        routes.on(this::shanInfo, "/seckill/group/info");
        routes.on(this::pay, "/activitygroupping/pay");
        routes.on(this::payCallback, "/activitygroupping/create");
    }

    private JsonObject groupBuy(String id) {
        JsonObject gb = state.get("groupBuys", id);
        if (gb == null) throw Reply.refuse("拼团宝贝不存在");
        return gb;
    }

    private JsonObject group(String id) {
        JsonObject g = state.get("groupOrders", id);
        if (g == null) throw Reply.refuse("这个团不存在");
        return settle(g);
    }

    /** A pin group past its deadline and not full fails; its owner gets the flowers back. */
    private JsonObject settle(JsonObject g) {
        if (Json.num(g, "status") == 0 && "pin".equals(Json.str(g, "kind")) && state.now() > Json.lng(g, "deadline")) {
            g.addProperty("status", -2);
            JsonObject gb = state.get("groupBuys", Json.num(g, "groupBuyId"));
            FlowerHandler.change(state, state.user(Json.num(g, "userId")), Json.num(gb, "price"), "拼团失败，退回红花", id(gb));
        }
        return g;
    }

    private List<JsonObject> groupsOf(JsonObject gb) {
        List<JsonObject> gs = state.where("groupOrders", "groupBuyId", id(gb));
        for (JsonObject g : gs) settle(g);
        gs.sort(Comparator.comparingLong(g -> -Json.lng(g, "ctime")));
        return gs;
    }

    /** The viewer's latest group on it that has not failed, or null. */
    private JsonObject mine(JsonObject gb, int me) {
        for (JsonObject g : groupsOf(gb)) if (Json.num(g, "userId") == me && Json.num(g, "status") >= 0) return g;
        return null;
    }

    private int sold(JsonObject gb) {
        int n = 0;
        for (JsonObject g : groupsOf(gb)) if (Json.num(g, "status") == 2) n++;
        return n;
    }

    private List<String> pics(JsonObject gb) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : Json.arr(gb, "pics")) out.add(state.url(e.getAsString()));
        return out;
    }

    /** The old snake_case user every group buy bean carries (LoginUserInfo, TopicUserInfo, OwnerUserInfo …). */
    private JsonObject oldUser(JsonObject u, int viewer) {
        if (u == null) return new JsonObject();
        long ctime = Json.lng(u, "ctime") / 1000;
        boolean followed = follows(viewer, id(u));
        return Json.obj("user_id", Json.str(u, "id"), "userId", Json.str(u, "id"), "user_status", 1, "user_cell", "", "user_wechat_id", "",
                "user_realname", "", "user_address", "", "user_email", "", "user_secret", "", "user_ctime", ctime, "user_atime", ctime,
                "user_level", Json.num(u, "level"), "userLevel", Json.num(u, "level"), "user_name", Json.str(u, "name"),
                "userName", Json.str(u, "name"), "user_alias", "", "user_title", "", "user_follow_count", followCount(id(u)),
                "user_follower_count", followerCount(id(u)), "user_survey_score", 0, "user_relation_count", 0,
                "user_topic_count", itemsOf(id(u)).size(), "user_comment_count", 0, "user_setting", "", "userDefineAvatar", "",
                "userAvatar", state.url(Json.str(u, "avatar")), "user_homecity", Json.str(u, "city"), "homecity", Json.str(u, "city"),
                "userGender", Json.num(u, "gender"), "userRegfrom", "", "userType", Json.num(u, "type"), "user_profile", Json.str(u, "profile"),
                "sceneId", 0, "credit", Json.num(u, "credit"), "allowcommenting", 1, "user_help_flowers", 0, "user_is_privite_sms", 0,
                "group", new JsonArray(), "userQuotas", Json.num(u, "buyQuota"), "user_quotas", Json.num(u, "buyQuota"),
                "isAdmin", Json.bool(u, "admin"), "isBrand", Json.bool(u, "merchant"), "isfollowed", followed ? 1 : 0,
                "btnfollow", followed ? "已关注" : "关注", "btnfollow_color", followed ? "#999999" : "#FF5A5F");
    }

    /** Group (the rule) and the group state of TopicGroup/TopicGroupShan/ShanTopicGroup. */
    private JsonObject rule(JsonObject gb) {
        return Json.obj("title", Json.num(gb, "members") + "人助力开团", "members", Json.num(gb, "members"),
                "default_amount", Json.num(gb, "price"), "market_price", Json.num(gb, "marketPrice"), "sortNum", 0);
    }

    /** The topic info of the detail and status pages (TopicInfo, TopicInfo1, TopicInfoShan, ShanTopicInfo). */
    private JsonObject topicInfo(JsonObject gb, int me, JsonObject g) {
        List<String> pics = pics(gb);
        JsonObject open = mine(gb, me);
        int joins = g == null ? 0 : Json.arr(g, "joins").size(), members = Json.num(gb, "members");
        boolean live = g != null && Json.num(g, "status") == 0;
        JsonObject group = rule(gb);
        group.addProperty("enable_buying", live && joins >= members);
        group.addProperty("need_members", Math.max(0, members - joins));
        group.addProperty("my_invite_members", joins);
        group.addProperty("keep_last_second", live ? Math.max(0, (Json.lng(g, "deadline") - state.now()) / 1000) : 0);
        group.addProperty("group_owner_count", groupsOf(gb).size());
        group.addProperty("rules_img", state.url(Json.str(state.config("groupBuy"), "rulesImg")));
        group.addProperty("group_id", g == null ? 0 : id(g));
        group.addProperty("group_status", g == null ? 0 : Json.num(g, "status"));
        int left = Json.num(gb, "stock") - sold(gb);
        return Json.obj("topic_id", Json.str(gb, "id"), "topic_option", 0, "topic_status", left > 0 ? 0 : 1,
                "topic_user_id", Json.str(gb, "userId"), "topic_board_id", 0, "topic_ctime", Json.lng(gb, "ctime") / 1000,
                "topic_atime", 0, "topic_mtime", 0, "topic_order", "shan".equals(Json.str(gb, "kind")) && open != null ? id(open) : null,
                "topic_view_count", 0, "topic_comment_count", state.where("comments", "topicId", id(gb)).size(),
                "topic_like_count", likeCount(gb), "topic_collect_count", 0, "topic_bid_count", 0, "topic_sponsor_count", 0,
                "topic_title", Json.str(gb, "title"), "topic_abstract", Json.str(gb, "abstract"), "topic_type", 0, "topic_catecode", 0,
                "topic_attach", "", "topic_setting", "", "allowcommenting", 1, "begin_order_time", 0, "checksum", "",
                "group_members", members, "price", Json.num(gb, "price"), "market_price", Json.num(gb, "marketPrice"),
                "amount", Json.num(gb, "stock"), "topic_thx_order_id", "", "topic_audio", "", "topic_video", "", "pricetype", 1,
                "topic_bid_hours", 0, "topic_thx_user_id", "", "topic_address", "", "topic_tags", "", "topic_is_local", 0,
                "topic_is_level", 0, "topic_is_new", 1, "topic_limited_buying", 0, "topic_sold_amout", sold(gb), "topic_order_price", 0,
                "topic_delivery_company", 0, "scope_level", 0, "AppID", "", "firstpic", pics.isEmpty() ? "" : pics.get(0), "piclst", pics,
                "pic_count", pics.size(), "freight_fee", 0, "user_address_is_empty", state.where("addresses", "userId", me).isEmpty(),
                "is_rewards", false, "stock", left, "groupBuyOrder_id", open == null ? "0" : Json.str(open, "id"),
                "forceMoney", Json.num(gb, "forceMoney"), "group_id", g == null ? 0 : id(g), "group", rule(gb),
                "topic_config", Json.obj("info", Json.str(gb, "abstract"), "title", Json.str(gb, "title"), "members", members,
                        "market_price", Json.num(gb, "marketPrice"), "default_amount", Json.num(gb, "price")),
                "topic_group", group);
    }

    private List<JsonObject> listed(String kind) {
        List<JsonObject> gbs = state.where("groupBuys", gb -> kind.equals(Json.str(gb, "kind")));
        gbs.sort(Comparator.comparingLong(gb -> -Json.lng(gb, "ctime")));
        return gbs;
    }

    /** GroupBuyPage: pin groups (PinGroupItem). */
    private Reply pinIndex(Req r) {
        int me = r.guestOrId();
        List<JsonObject> rows = new ArrayList<>();
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        for (JsonObject gb : listed("pin")) {
            JsonObject owner = state.user(Json.num(gb, "userId")), open = mine(gb, me);
            List<String> pics = pics(gb);
            rows.add(Json.obj("pagecard", "picture", "pic", pics.isEmpty() ? "" : pics.get(0), "topic_id", Json.str(gb, "id"),
                    "topic_title", Json.str(gb, "title"), "topic_url", "", "topic_urltype", "", "topic_status", 0,
                    "topic_user_id", Json.str(gb, "userId"), "topic_is_level", 0, "topic_ctime_standard", f.format(new Date(Json.lng(gb, "ctime"))),
                    "topic_ctime", Json.lng(gb, "ctime") / 1000, "topic_like_count", likeCount(gb), "userName", Json.str(owner, "name"),
                    "userAvatar", state.url(Json.str(owner, "avatar")), "homecity", Json.str(owner, "city"), "likestatus", liked(me, gb),
                    "likeimage", "", "price", Json.num(gb, "price"), "pricetype", 1, "last_bid_price", 0, "freight_fee", 0,
                    "isBrand", Json.bool(owner, "merchant"), "group_members", Json.num(gb, "members"), "topic_sold_amout", sold(gb),
                    "groupBuyOrder_id", open == null ? "0" : Json.str(open, "id"), "forceMoney", Json.num(gb, "forceMoney")));
        }
        JsonObject conf = state.config("groupBuy"), page = Json.page(rows, r.num("pagenum", 1), 20);
        page.addProperty("count", rows.size());
        page.addProperty("banner", state.url(Json.str(conf, "banner")));
        page.addProperty("bannerUrl", Json.str(conf, "bannerUrl"));
        return Reply.ok(page);
    }

    /** ShanBuyPage: shan groups (ShanBuyItem). */
    private Reply shanIndex(Req r) {
        List<JsonObject> rows = new ArrayList<>();
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        for (JsonObject gb : listed("shan")) {
            List<String> pics = pics(gb);
            int sold = sold(gb);
            rows.add(Json.obj("freight_fee", 0, "pagecard", "picture", "topic_attach", pics, "topic_view_count", 0,
                    "pic", pics.isEmpty() ? "" : pics.get(0), "topic_title", Json.str(gb, "title"), "topic_is_level", 0,
                    "topic_abstract", Json.str(gb, "abstract"), "topic_ctime_standard", f.format(new Date(Json.lng(gb, "ctime"))),
                    "topic_id", Json.str(gb, "id"), "topic_like_count", likeCount(gb), "price", Json.num(gb, "price"),
                    "amount", Json.num(gb, "stock"), "topic_address", "", "market_price", Json.num(gb, "marketPrice"), "topic_status", 0,
                    "topic_user_id", Json.str(gb, "userId"), "topic_url", "", "topic_urltype", "", "user_url", "", "user_urltype", "",
                    "topic_tags", "", "topic_sold_amout", sold, "last_amount", Json.num(gb, "stock") - sold,
                    "members", Json.num(gb, "members"), "sortNum", 0, "rules", rule(gb), "forceMoney", Json.num(gb, "forceMoney")));
        }
        JsonObject conf = state.config("groupBuy"), page = Json.page(rows, r.num("pagenum", 1), 20);
        return Reply.ok(Json.obj("pagenum", page.get("pageNum"), "login_user_id", r.user == null ? null : Json.str(r.user, "id"),
                "next_page", page.get("nextPage"), "banner", state.url(Json.str(conf, "banner")), "bannerUrl", Json.str(conf, "bannerUrl"),
                "data", page.get("list")));
    }

    /** GroupTopicDetail / GroupShanTopicDetail. */
    private Reply detail(Req r) {
        JsonObject gb = groupBuy(r.str("topic_id")), owner = state.user(Json.num(gb, "userId"));
        int me = r.guestOrId();
        JsonObject seller = oldUser(owner, me);
        if ("shan".equals(Json.str(gb, "kind"))) seller.add("group", rule(gb));
        return Reply.ok(Json.obj("topicInfo", topicInfo(gb, me, mine(gb, me)), "topic_userInfo", seller,
                "login_user_id", r.user == null ? null : Json.str(r.user, "id"), "login_userInfo", oldUser(r.user, me)));
    }

    /** Opens a group: a pin group costs its price now (a group with money due goes through pay). */
    private Reply open(Req r) {
        JsonObject me = r.me(), gb = groupBuy(r.str("topic_id"));
        boolean pin = "pin".equals(Json.str(gb, "kind"));
        if (pin && Json.num(gb, "forceMoney") > 0) throw Reply.refuse("请先支付");
        JsonObject open = mine(gb, id(me));
        if (open != null && Json.num(open, "status") == 0) throw Reply.refuse("你已经开过这个团了");
        if (Json.num(gb, "stock") - sold(gb) <= 0) throw Reply.refuse("已经抢光了");
        if (pin) FlowerHandler.change(state, me, -Json.num(gb, "price"), "开团：" + Json.str(gb, "title"), id(gb));
        long hours = Math.max(1, Json.num(state.config("groupBuy"), "hours"));
        JsonObject g = state.add("groupOrders", Json.obj("groupBuyId", id(gb), "kind", Json.str(gb, "kind"), "userId", id(me),
                "realName", r.str("realName"), "cell", r.str("cell"), "address", r.str("address"), "members", Json.num(gb, "members"),
                "joins", new JsonArray(), "status", 0, "deadline", state.now() + hours * 3600 * 1000));
        return Reply.ok(Json.obj("groupBuyOrder_id", Json.str(g, "id")));
    }

    /** Helps a friend's open group; the helper gets flowers, a full pin group becomes an order. */
    private String join(Req r, JsonObject g) {
        JsonObject me = r.me(), gb = groupBuy(Json.str(g, "groupBuyId"));
        if (Json.num(g, "userId") == id(me)) throw Reply.refuse("不能给自己的团助力");
        if (Json.num(g, "status") != 0) throw Reply.refuse("拼团已经结束");
        JsonArray joins = Json.arr(g, "joins");
        for (JsonElement e : joins) if (e.getAsInt() == id(me)) throw Reply.refuse("你已经助力过了");
        if (joins.size() >= Json.num(g, "members")) throw Reply.refuse("这个团已经满了");
        joins.add(id(me));
        g.add("joins", joins);
        FlowerHandler.change(state, me, Json.num(state.config("groupBuy"), "helpReward"), "拼团助力奖励", 0);
        if ("pin".equals(Json.str(g, "kind")) && joins.size() >= Json.num(g, "members")) done(g, gb);
        return "助力成功";
    }

    /** The group got its item: an order from the seller to the group's owner. */
    private JsonObject done(JsonObject g, JsonObject gb) {
        g.addProperty("status", 2);
        JsonObject o = state.add("orders", Json.obj("topicId", id(gb), "giverId", Json.num(gb, "userId"), "takerId", Json.num(g, "userId"),
                "price", Json.num(gb, "price"), "kind", "groupBuy", "status", 0, "name", Json.str(g, "realName"),
                "tel", Json.str(g, "cell"), "address", Json.str(g, "address"), "couponId", 0));
        g.addProperty("orderId", id(o));
        return o;
    }

    /** The shan group's owner buys once enough friends helped. BidSuccessData. */
    private Reply shanBid(Req r) {
        JsonObject me = r.me(), g = group(r.str("group_id")), gb = groupBuy(Json.str(g, "groupBuyId"));
        if (Json.num(g, "userId") != id(me)) throw Reply.refuse("只有团长可以抢购");
        if (Json.num(g, "status") != 0) throw Reply.refuse("这个团已经抢过了");
        int need = Json.num(g, "members") - Json.arr(g, "joins").size();
        if (need > 0) throw Reply.refuse("还差" + need + "人助力");
        if (Json.num(gb, "stock") - sold(gb) <= 0) throw Reply.refuse("已经抢光了");
        FlowerHandler.change(state, me, -Json.num(gb, "price"), "闪团抢购：" + Json.str(gb, "title"), id(gb));
        JsonObject o = done(g, gb);
        return Reply.ok(Json.obj("success", true, "data", "抢购成功", "order_id", Json.str(o, "id")));
    }

    /** The owner's (invite_user_id, else the caller's) latest shan group on the topic. */
    private JsonObject shanGroup(String ownerId, String topicId, Req r) {
        int owner = ownerId.isEmpty() ? r.myId() : Json.num(userOrRefuse(ownerId), "id");
        JsonObject g = mine(groupBuy(topicId), owner);
        if (g == null) throw Reply.refuse("还没有开这个闪团");
        return g;
    }

    private JsonArray joiners(JsonObject g) {
        JsonArray a = new JsonArray();
        for (JsonElement e : Json.arr(g, "joins")) {
            JsonObject u = state.user(e.getAsInt());
            a.add(Json.obj("userAvatar", state.url(Json.str(u, "avatar")), "user_id", Json.str(u, "id")));
        }
        return a;
    }

    /** MemberList. */
    private JsonObject members(JsonObject g) {
        JsonArray a = new JsonArray();
        for (JsonElement u : joiners(g)) a.add(Json.obj("joinUserInfo", u));
        return Json.obj("joinUserList", a);
    }

    /** ShanOrderInfo. */
    private Reply shanInfo(Req r) {
        JsonObject g = shanGroup(r.str("invite_user_id"), r.str("topic_id"), r), gb = groupBuy(Json.str(g, "groupBuyId"));
        return Reply.ok(Json.obj("topicInfo", topicInfo(gb, r.myId(), g), "group_join_list", joiners(g),
                "owner_userInfo", oldUser(state.user(Json.num(g, "userId")), r.myId()), "login_userInfo", oldUser(r.me(), r.myId())));
    }

    private static final String[] STATUS = {"拼团中", "拼团成功", "已下单"};

    /** GroupBuyOrderInfo. */
    private Reply orderInfo(Req r) {
        JsonObject g = group(r.str("groupBuyOrder_id")), gb = groupBuy(Json.str(g, "groupBuyId"));
        int me = r.guestOrId(), status = Json.num(g, "status");
        return Reply.ok(Json.obj("topicInfo", topicInfo(gb, me, g),
                "groupOrderInfo", Json.obj("groupBuyOrder_id", Json.str(g, "id"), "groupBuyOrder_user_id", Json.str(g, "userId"),
                        "groupBuyOrder_topic_id", Json.str(gb, "id"), "groupBuyOrder_ctime", Json.lng(g, "ctime") / 1000,
                        "groupBuyOrder_realName", Json.str(g, "realName"), "groupBuyOrder_members", Json.num(g, "members"),
                        "groupBuyOrder_joins", Json.arr(g, "joins").size(), "groupBuyOrder_status", status,
                        "order_id", Json.str(g, "orderId"), "groupBuyOrder_statusName", status >= 0 ? STATUS[status] : "拼团失败"),
                "masterUserInfo", oldUser(state.user(Json.num(g, "userId")), me), "loginUserInfo", oldUser(r.user, me)));
    }

    /** TakerList: who opened groups on it, latest first. */
    private Reply takers(Req r) {
        JsonObject gb = groupBuy(r.str("topic_id"));
        JsonArray data = new JsonArray();
        for (JsonObject g : groupsOf(gb)) {
            JsonObject u = state.user(Json.num(g, "userId"));
            data.add(Json.obj("user_id", Json.str(u, "id"), "userAvatar", state.url(Json.str(u, "avatar")), "userName", Json.str(u, "name"),
                    "user_homecity", Json.str(u, "city"), "order_ctime", new SimpleDateFormat("MM-dd HH:mm").format(new Date(Json.lng(g, "ctime")))));
        }
        return Reply.ok(Json.obj("data", data, "pageNum", 1, "total", data.size()));
    }

    /** GroupPayResp: a payment for the money a group needs, waiting to be paid. */
    private Reply pay(Req r) {
        JsonObject me = r.me(), gb = groupBuy(r.str("topicId"));
        if (Json.num(gb, "forceMoney") <= 0) throw Reply.refuse("这个团不用付钱");
        if (Json.num(gb, "stock") - sold(gb) <= 0) throw Reply.refuse("已经抢光了");
        JsonObject p = state.add("payments", Json.obj("userId", id(me), "groupBuyId", id(gb), "tradeType", r.str("tradeType"),
                "amount", Json.num(gb, "forceMoney"), "paid", false));
        String no = "GB" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + id(p);
        p.addProperty("orderNo", no);
        // sign, partnerId and appId go out empty here, and the Alipay string carries no signature.
        // Real WeChat Pay and Alipay app payments need the merchant's signed values, so a client
        // cannot complete a real payment from this reply.
        return Reply.ok(Json.obj("transactionNo", "T" + no, "paymentId", Json.str(p, "id"), "orderNo", no,
                "wxPrePayInfo", Json.obj("sign", "", "prepayId", "wx" + no, "partnerId", "", "appId", "", "packageValue", "Sign=WXPay",
                        "timeStamp", String.valueOf(state.now() / 1000), "nonceStr", state.digits(16)),
                "alipayOrderInfo", "out_trade_no=" + no + "&total_amount=" + Json.num(gb, "forceMoney") / 100.0 + "&subject=" + Json.str(gb, "title")));
    }

    /** The app reports a payment; unpaid (always, in the stand-in) it stays unpaid and no group opens. */
    private Reply payCallback(Req r) {
        JsonObject p = state.find("payments", x -> Json.str(x, "orderNo").equals(r.str("orderNo")) && Json.num(x, "userId") == r.myId());
        if (p == null) throw Reply.refuse("支付单不存在");
        p.addProperty("realName", r.str("realName", "real_name"));
        p.addProperty("cell", r.str("cell"));
        p.addProperty("address", r.str("address", "full_address"));
        throw Reply.refuse("订单未支付");
    }
}
