package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

/**
 * Orders (table "orders", rows made by the items area when an item is requested, or here when a giver
 * chooses an applicant), their freight, payment, shipping, cancelling and rating; freight coupons
 * (table "coupons"); applications for "only for the right person" items (table "applies").
 * Settings in config.orders. Order status: 0 freight due, 1 waiting for shipping, 2 on its way
 * (tracking number, or handed over in the same city), 4 received; -1 cancelled by the receiver,
 * -2 by the giver. Payment is never completed here: an order with freight due stays at 0.
 * Each step of a same-city pickup sends the other side an IM card through table "imOutbox".
 */
final class OrderHandler extends Handler {

    private static final String GREEN = "#27BE76";

    OrderHandler(State state) {
        super(state);
    }

    @Override
    public void register(Routes routes) {
        routes.on(this::preOrder, "/v1/topics/topicOrderDetail");
        routes.on(this::estimate, "/v1/Topics/estimateFreight");
        routes.on(r -> {
            order(r).addProperty("remark", r.str("orderRemark"));
            return Reply.ok();
        }, "/ca066/v1/order/update/orderRemark");
        routes.on(this::detail, "/v1/order/orderInfoPage");
        routes.on(this::takerList, "/v1/order/getmyorderlst");
        routes.on(this::giverList, "/bc037/giverOrders");
        routes.on(this::cancel, "/v1/order/cancelOrder");
        routes.on(this::delete, "/v1/order/delOrder");
        routes.on(this::saveLog, "/v1/order/savelog");
        routes.on(r -> flag(asTaker(r), "isApplyExpress", 1), "/v1/order/applyExpress");
        routes.on(r -> flag(asGiver(r), "isApplyPostage", 2, 4), "/v1/order/applyPostag");
        routes.on(this::changeAddress, "/v1/order/changeAddress");
        routes.on(r -> {
            order(r);
            return Reply.ok(Json.obj("showMerchantWindows", false, "rulePayed", Json.obj("status", -1, "discount_type", 0, "discount_value", 0, "memo", "")));
        }, "/v1/order/getAfterPayed");
        routes.on(this::review, "/ba040/evaluation/evaluate");
        routes.on(this::selfPickup, "/v1/order/selfPickup");
        routes.on(r -> payReply(r, charge(r), false), "/v1/order/getpaypackage");
        routes.on(r -> payReply(r, charge(r), true), "/v1/order/orderAliPay");
        routes.on(this::payResult, "/v1/order/wxpaycallback", "/v1/order/alipayResult");
        routes.on(this::courier, "/v1/order/savecallcourier");
        routes.on(r -> Reply.ok(Json.obj("list", callTimes())), "/v1/order/calltimelist");
        routes.on(this::appRating, "/aa039/v1/appEvaluation/evaluation");
        routes.on(r -> record("appRatings", r, Json.obj("done", true)), "/aa039/v1/appEvaluation/doEvaluation");
        routes.on(r -> record("feedbacks", r, Json.obj("orderId", id(order(r)))), "/orders/Feedback/saveFeedback");
        routes.on(r -> Reply.ok(Json.obj("list", Json.arr(cfg(), "feedbackCategories"))), "/ba037/ticket/category/foreground/list");
        routes.on(r -> Reply.ok(Json.obj("ticketId", id(state.add("tickets", params(r))))), "/ba037/ticket/add");
        routes.on(this::coupons, "/v1/mine/getCouponFreight");
        routes.on(this::redeem, "/activitycoupon/recharge");
        routes.on(this::apply, "/aa039/v1/TopicApply/apply");
        routes.on(this::applyList, "/aa039/v1/TopicApply/applyList");
        routes.on(this::choose, "/aa039/v1/TopicApply/choose");
        routes.on(this::likeApply, "/aa039/v1/TopicApply/like");
        routes.on(this::myApplies, "/aa039/v1/TopicApply/myList");
        routes.on(this::imPending, "/imchat/rongyun/pending");
    }

    // ---- access ----

    private JsonObject cfg() {
        return state.config("orders");
    }

    /** The order named by the request, for its giver or receiver only. */
    private JsonObject order(Req r) {
        int me = r.myId();
        JsonObject o = state.get("orders", r.str("orderId", "order_id", "courier_order_id"));
        if (o == null || Json.num(o, "giverId") != me && Json.num(o, "takerId") != me) throw Reply.refuse("订单不存在");
        return o;
    }

    private JsonObject asTaker(Req r) {
        JsonObject o = order(r);
        if (Json.num(o, "takerId") != r.myId()) throw Reply.refuse("只有领取人可以这样做");
        return o;
    }

    private JsonObject asGiver(Req r) {
        JsonObject o = order(r);
        if (Json.num(o, "giverId") != r.myId()) throw Reply.refuse("只有赠送人可以这样做");
        return o;
    }

    private static int status(JsonObject o) {
        return Json.num(o, "status");
    }

    private static void expect(JsonObject o, String em, int... allowed) {
        for (int s : allowed) if (status(o) == s) return;
        throw Reply.refuse(em);
    }

    private JsonObject item(JsonObject o) {
        JsonObject item = state.get("groupBuy".equals(Json.str(o, "kind")) ? "groupBuys" : "items", Json.str(o, "topicId"));
        return item == null ? new JsonObject() : item;
    }

    private JsonObject user(JsonObject o, String key) {
        JsonObject u = state.user(Json.num(o, key));
        return u == null ? new JsonObject() : u;
    }

    private Reply flag(JsonObject o, String key, int... allowed) {
        expect(o, "订单当前不能这样做", allowed);
        o.addProperty(key, 1);
        return Reply.ok();
    }

    private static JsonObject params(Req r) {
        JsonObject row = r.params.deepCopy();
        row.remove("id");
        row.addProperty("userId", r.myId());
        return row;
    }

    private Reply record(String table, Req r, JsonObject extra) {
        JsonObject row = params(r);
        for (String k : extra.keySet()) row.add(k, extra.get(k));
        state.add(table, row);
        return Reply.ok();
    }

    private static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(ms));
    }

    private static double dbl(JsonObject o, String key) {
        String s = Json.str(o, key);
        return s.isEmpty() ? 0 : Double.parseDouble(s);
    }

    // ---- freight and coupons (amounts in fen; the config gives yuan) ----

    private boolean sameCity(JsonObject item, String address) {
        String city = Json.str(state.user(Json.num(item, "userId")), "city");
        return !city.isEmpty() && address.contains(city);
    }

    /** config.orders.freight: fee, or sameCity when the address lies in the giver's city. */
    private int freight(JsonObject item, String address) {
        return (int) Math.round(dbl(Json.obj(cfg(), "freight"), sameCity(item, address) ? "sameCity" : "fee") * 100);
    }

    /** What the order costs in freight: for an unpaid order the freight to its address, else what was settled. */
    private int fee(JsonObject o) {
        return status(o) == 0 ? freight(item(o), Json.str(o, "address")) : Json.num(o, "fee");
    }

    private boolean usable(JsonObject c) {
        return Json.num(c, "status") == 0 && Json.lng(c, "expires") > state.now();
    }

    private JsonObject usableCoupon(int userId, int couponId) {
        JsonObject c = couponId > 0 ? state.get("coupons", couponId) : null;
        return c != null && Json.num(c, "userId") == userId && usable(c) ? c : null;
    }

    /** discountType 1: yuan off; 0: a fraction to pay (value 0.8), or free with a value of 0. */
    private static int discounted(int fee, JsonObject c) {
        if (c == null) return fee;
        double v = dbl(c, "discountValue");
        if (Json.num(c, "discountType") == 1) return Math.max(0, fee - (int) Math.round(v * 100));
        return v > 0 ? (int) Math.round(fee * v) : 0;
    }

    /** The usable coupon that leaves least to pay, 0 if none. */
    private int bestCoupon(int userId, int fee) {
        JsonObject best = null;
        for (JsonObject c : state.where("coupons", "userId", userId)) {
            if (usable(c) && (best == null || discounted(fee, c) < discounted(fee, best))) best = c;
        }
        return best == null ? 0 : id(best);
    }

    /** PreOrderInfoResp / the order page's coupon fields. */
    private JsonObject couponInfo(int userId, int fee) {
        int best = bestCoupon(userId, fee);
        return Json.obj("couponId", best, "couponNoUseReason", best == 0 ? "无可用运费券" : "", "couponDayUse", false);
    }

    // ---- the receiver confirms and pays ----

    /** The receiver's open order for an item (not cancelled), or null. */
    private JsonObject openOrder(JsonObject item, int takerId) {
        return state.find("orders", o -> Json.num(o, "topicId") == id(item) && Json.num(o, "takerId") == takerId && status(o) >= 0);
    }

    /** PreOrderInfoResp: the item, my default address (or the order's), the freight and the best coupon. */
    private Reply preOrder(Req r) {
        int me = r.myId();
        JsonObject item = state.get("items", r.str("topicId"));
        if (item == null) throw Reply.refuse("宝贝不存在");
        JsonObject open = openOrder(item, me), addr = AddressHandler.defaultAddress(state, me);
        boolean filled = open != null && !Json.str(open, "address").isEmpty();
        String address = filled ? Json.str(open, "address") : addr == null ? "" : AddressHandler.integrated(state, addr);
        List<JsonObject> cuts = state.where("reduces", c -> Json.num(c, "topicId") == id(item) && Json.num(c, "userId") == me);
        int cut = 0;
        for (JsonObject c : cuts) cut += Json.num(c, "flower");
        int fee = freight(item, address);
        JsonObject topic = Json.obj("topic_title", Json.str(item, "title"), "firstpic", firstPic(item),
                "topic_abstract", Json.str(item, "abstract"), "topic_delivery_company", Json.num(item, "deliveryCompany"),
                "platform_discount_type", 0, "isMerchantProduct", Json.bool(item, "merchant"),
                "order_price", open != null ? Json.num(open, "price") : Math.max(0, Json.num(item, "price") - cut),
                "freight_fee", fee / 100.0, "reduces", Json.obj("ImInReduceList", !cuts.isEmpty(), "reduceEnable", false,
                        "totalFlower", cut, "total", cuts.size(), "totalText", "", "count", cuts.size(), "nextPage", false, "list", new JsonArray()),
                "merchantPayBtnName", "", "delivery_type", Math.max(1, Json.num(item, "deliveryType")), "isVirtualProduct", false, "remarkRequired", 0);
        return Reply.ok(Json.obj("address", Json.obj("user_realname", filled ? Json.str(open, "name") : Json.str(addr, "name"),
                "user_address", address, "user_cell", filled ? Json.str(open, "tel") : Json.str(addr, "tel")),
                "topic", topic, "coupon", couponInfo(me, fee)));
    }

    /** EstimateFreightResp (yuan). */
    private Reply estimate(Req r) {
        JsonObject item = state.get("items", r.str("topicId"));
        if (item == null) throw Reply.refuse("宝贝不存在");
        int fee = freight(item, r.str("address"));
        JsonObject c = usableCoupon(r.myId(), r.num("couponId", 0));
        int due = discounted(fee, c);
        return Reply.ok(Json.obj("order_fee", due / 100.0, "order_fee_offed", (fee - due) / 100.0, "coupon_used", c != null));
    }

    /**
     * Settles what an unpaid order owes: takes the receiver's details, applies the coupon. With nothing
     * due the order moves on to shipping; else a payment row is opened (returned), which nothing here
     * ever marks paid.
     */
    private JsonObject charge(Req r) {
        JsonObject o = asTaker(r);
        expect(o, "订单已支付或已关闭", 0);
        String[][] fields = {{"name", "name", "real_name"}, {"tel", "tel", "cell"}, {"address", "address", "full_address"}};
        for (String[] f : fields) {
            if (r.has(f[1]) || r.has(f[2])) o.addProperty(f[0], r.str(f[1], f[2]));
            if (Json.str(o, f[0]).isEmpty()) throw Reply.refuse("请完善收件人信息");
        }
        int fee = freight(item(o), Json.str(o, "address"));
        JsonObject c = usableCoupon(r.myId(), r.num("couponId", 0));
        int due = discounted(fee, c);
        o.addProperty("fee", due);
        o.addProperty("couponId", c == null ? 0 : id(c));
        if (due > 0) {
            return state.add("payments", Json.obj("orderId", id(o), "userId", r.myId(), "fee", due,
                    "tradeNo", "T" + id(o) + "x" + state.digits(10), "paid", false));
        }
        if (c != null) c.addProperty("status", 1);
        o.addProperty("status", 1);
        o.addProperty("paidTime", state.now());
        return null;
    }

    /** WxPayPackageResp (and OrderPayPackageBean's data) or ZfbPayPackageResp; needPay false: nothing due. */
    private Reply payReply(Req r, JsonObject payment, boolean ali) {
        JsonObject pay = Json.obj(cfg(), "pay");
        String trade = payment == null ? "" : Json.str(payment, "tradeNo");
        int fee = payment == null ? 0 : Json.num(payment, "fee");
        if (ali) {
            // Alipay's app payment takes an order string with method, charset, timestamp, version
            // and biz_content, carrying out_trade_no and total_amount inside biz_content and
            // signed with the app's private key. The string built here holds only app_id,
            // out_trade_no and total_amount, at top level and unsigned.
            return Reply.ok(Json.obj("orderFee", fee, "needPay", payment != null, "outTradeNo", trade, "alipayQueryStr",
                    payment == null ? "" : "app_id=" + Json.str(pay, "alipayAppId") + "&out_trade_no=" + trade + "&total_amount=" + fee / 100.0));
        }
        String nonce = state.digits(16);
        // In WeChat Pay's app payment, prepayid comes from the unified order call, and sign is
        // worked out from the sorted fields with the merchant key. Here prepayid is only the
        // stub's own trade number. The sign is just the hex of Java's hashCode of the trade number
        // joined to the nonce.
        return Reply.ok(Json.obj("out_trade_no", trade, "data", Json.obj("package", "Sign=WXPay", "prepayid", trade,
                "partnerid", Json.num(pay, "partnerid"), "timestamp", state.now() / 1000, "noncestr", nonce, "appid", Json.str(pay, "appid"),
                "sign", Integer.toHexString((trade + nonce).hashCode()), "orderFee", fee, "needPay", payment != null)));
    }

    /** The app's report of a finished payment: no payment is ever confirmed here, so the freight stays due. */
    private Reply payResult(Req r) {
        String trade = r.str("out_trade_no", "outTradeNo");
        JsonObject p = state.find("payments", x -> Json.str(x, "tradeNo").equals(trade) && Json.num(x, "userId") == r.myId());
        if (p == null) throw Reply.refuse("支付单不存在");
        throw Reply.refuse("未查询到支付结果，运费仍待支付");
    }

    /** RefreshOrderFeeBean: another of my addresses for an unpaid order. */
    private Reply changeAddress(Req r) {
        JsonObject o = asTaker(r);
        expect(o, "订单已支付或已关闭", 0);
        JsonObject a = state.get("addresses", r.str("address"));
        if (a == null || Json.num(a, "userId") != r.myId()) throw Reply.refuse("地址不存在");
        o.addProperty("name", Json.str(a, "name"));
        o.addProperty("tel", Json.str(a, "tel"));
        o.addProperty("address", AddressHandler.integrated(state, a));
        return Reply.ok(Json.obj("order_fee", freight(item(o), Json.str(o, "address"))));
    }

    // ---- views ----

    private static int expressStatus(JsonObject o) {
        return o.has("expressStatus") ? Json.num(o, "expressStatus") : -2;
    }

    private boolean canSelfPickup(JsonObject o) {
        return (status(o) == 0 || status(o) == 1) && Json.num(o, "courierStatus") == 0
                && !Json.str(o, "selfPickup").equals("apply") && sameCity(item(o), Json.str(o, "address"));
    }

    /** Seconds left before the receiver may cancel an order the giver hasn't sent (config.orders.cancelHours). */
    private long cancelCountdown(JsonObject o) {
        if (status(o) != 1) return 0;
        return Math.max(0, (Json.lng(o, "paidTime") + Json.num(cfg(), "cancelHours") * 3600000L - state.now()) / 1000);
    }

    private long receiveCountdown(JsonObject o) {
        if (status(o) != 2) return 0;
        return Math.max(0, (Json.lng(o, "shippedTime") + Json.num(cfg(), "receiveDays") * 86400000L - state.now()) / 1000);
    }

    /** What the viewer's side of the order may do, as the app's action names. */
    private JsonArray buttons(JsonObject o, boolean giver, boolean detail) {
        List<String[]> b = new ArrayList<>();
        int s = status(o);
        boolean shipped = !Json.str(o, "deliveryNo").isEmpty(), thanked = Json.num(o, "isTks") == 1;
        if (!giver && s == 0) {
            b.add(new String[]{"PAY", "支付运费", "1"});
            if (canSelfPickup(o)) b.add(new String[]{"SELF_PICK_UP", "同城自提", ""});
            b.add(new String[]{detail ? "CANCEL" : "TAKER_12_CANCEL", "取消订单", ""});
        } else if (!giver && s == 1) {
            b.add(new String[]{"REMIND_DELIVERY", "提醒发货", "1"});
            if (cancelCountdown(o) == 0) b.add(new String[]{"CANCEL", "取消订单", ""});
        } else if (giver && (s == 0 || s == 1)) {
            if (s == 1 && Json.num(o, "courierStatus") == 1) {
                b.add(new String[]{"REMIND_DOOR_PICK_UP", "提醒取件", ""});
                b.add(new String[]{"RESET_BOOKING", "重新预约", ""});
            } else if (s == 1) {
                b.add(new String[]{"BOOKING_EXPRESS", "预约快递", "1"});
            }
            if (s == 1) b.add(new String[]{"SELF_MAILING", "填写单号", "1"});
            b.add(new String[]{"CANCEL", "取消订单", ""});
        }
        if (s == 2 && shipped) b.add(new String[]{"EXPRESS", "查看物流", ""});
        if (s == 2 && !giver) b.add(new String[]{"CONFIRM_RECEIPT", "确认收货", "1"});
        if (s == 4 && Json.num(o, giver ? "giverReview" : "takerReview") == 0) b.add(new String[]{"EVALUATE", "评价", "1"});
        if (s == 4 && (thanked || !giver)) b.add(new String[]{thanked ? "THANK_VIDEO" : "THANK", thanked ? "看感谢" : "发感谢", ""});
        if (s == 4 || s < 0) b.add(new String[]{"DELETE", "删除订单", ""});
        JsonArray out = new JsonArray();
        for (String[] x : b) {
            boolean hi = !x[2].isEmpty();
            out.add(Json.obj("number", out.size() + 1, "action", x[0], "backgroundColor", hi ? GREEN : "#FFFFFF",
                    "borderColor", hi ? GREEN : "#CCCCCC", "buttonTxt", Json.obj("desc", x[1], "color", hi ? "#FFFFFF" : "#333333")));
        }
        return out;
    }

    private static boolean has(JsonArray buttons, String action) {
        for (JsonElement b : buttons) if (Json.str(b.getAsJsonObject(), "action").equals(action)) return true;
        return false;
    }

    private String statusName(JsonObject o, boolean giver) {
        switch (status(o)) {
            case 0: return giver ? "待领取人付运费" : "待支付运费";
            case 1: return Json.num(o, "courierStatus") == 1 ? "已预约快递" : "待发货";
            case 2: return expressStatus(o) == 4 ? "同城自提" : "运送中";
            case 4: return "已完成";
            case -1: return "领取人已取消";
            default: return "赠送人已取消";
        }
    }

    private String statusNote(JsonObject o, boolean giver) {
        switch (status(o)) {
            case 0: return giver ? "领取人支付运费后即可发货" : "支付运费后，赠送人才会发货";
            case 1: return giver ? "请预约快递员上门，或寄出后填写快递单号" : "等待赠送人发货";
            case 2: return giver ? "等待领取人确认收货" : "收到宝贝后请确认收货";
            case 4: return giver ? "获得" + Json.num(o, "price") + "朵红花" : "交易完成";
            default: return Json.str(o, "reason").isEmpty() ? "订单已取消" : Json.str(o, "reason");
        }
    }

    /** netdata.order.giver.OrderBean: one row of either list, seen from the given side. */
    private JsonObject row(JsonObject o, boolean giver) {
        JsonObject item = item(o), other = user(o, giver ? "takerId" : "giverId");
        JsonArray buttons = buttons(o, giver, false);
        String name = statusName(o, giver);
        return Json.obj("topic_pic", firstPic(item), "topic_title", Json.str(item, "title"), "topic_abstract", Json.str(item, "abstract"),
                "topic_user_id", Json.str(o, "giverId"), "userAvatar", state.url(Json.str(other, "avatar")), "userName", Json.str(other, "name"),
                "homecity", Json.str(other, "city"), "orders_topic_id", Json.str(o, "topicId"), "order_id", Json.str(o, "id"),
                "order_price", Json.num(o, "price"), "order_fee", fee(o), "order_ctime", time(Json.lng(o, "ctime")),
                "order_status", status(o), "express_status", expressStatus(o), "order_status_name", name, "isTks", Json.num(o, "isTks"),
                "expressNumber", Json.str(o, "deliveryNo"), "companyCode", Json.num(o, "companyCode"), "order_deliveryno", Json.str(o, "deliveryNo"),
                "isApplyExpress", Json.num(o, "isApplyExpress"), "isApplyPostage", Json.num(o, "isApplyPostage"),
                "showCancelBtn", has(buttons, "CANCEL") || has(buttons, "TAKER_12_CANCEL"), "orderShowStatus", name,
                "delivery_type", Math.max(1, Json.num(item, "deliveryType")), "reviewStatus", Json.num(o, giver ? "giverReview" : "takerReview"),
                "canApplySelfPickup", !giver && canSelfPickup(o), "thx_topic_id", Json.str(o, "thxTopicId"),
                "orderStyle", Json.obj("orderStatus", status(o), "courierStatus", Json.num(o, "courierStatus"),
                        "orderTxt", Json.obj("desc", name, "color", status(o) < 0 ? "#999999" : GREEN), "buttonList", buttons));
    }

    /** OrderInfoPageBean.OrderDetailBean for the giver's or the receiver's detail page (and the courier booking). */
    private Reply detail(Req r) {
        JsonObject o = order(r);
        int me = r.myId();
        boolean giver = Json.num(o, "giverId") == me;
        JsonObject item = item(o), g = user(o, "giverId"), t = user(o, "takerId");
        JsonObject ga = AddressHandler.defaultAddress(state, Json.num(o, "giverId"));
        String gName = ga == null ? Json.str(g, "name") : Json.str(ga, "name"), gTel = ga == null ? Json.str(g, "mobile") : Json.str(ga, "tel");
        String gAddress = ga == null ? "" : AddressHandler.integrated(state, ga);
        int fee = fee(o);
        JsonObject coupon = couponInfo(Json.num(o, "takerId"), fee), courier = Json.obj(o, "courier");
        JsonObject info = Json.obj("order_id", Json.str(o, "id"), "user_id", Json.str(o, "takerId"), "user_alias", Json.str(t, "name"),
                "user_realname", Json.str(o, "name"), "user_cell", Json.str(o, "tel"), "user_address", Json.str(o, "address"), "user_email", "",
                "order_remark", Json.str(o, "remark"), "topic_address", gAddress, "order_ctime", Json.lng(o, "ctime") / 1000,
                "order_price", Json.num(o, "price"), "order_fee", fee, "order_status", status(o), "isApplyPostage", Json.num(o, "isApplyPostage"),
                "isTks", Json.num(o, "isTks"), "reviewStatus", Json.num(o, giver ? "giverReview" : "takerReview"),
                "deliveryTime", Json.lng(o, "shippedTime") / 1000, "freightPayTime", Json.lng(o, "paidTime") / 1000, "merchantPayBtnName", "",
                "topicUserRealName", gName, "topicUserCell", gTel, "topicUserAddress", gAddress, "expressNumber", Json.str(o, "deliveryNo"),
                "thx_topic_id", Json.str(o, "thxTopicId"), "couponNoUseReason", Json.str(coupon, "couponNoUseReason"),
                "orders_topic_id", Json.str(o, "topicId"), "topic_user_id", Json.str(o, "giverId"), "topic_title", Json.str(item, "title"),
                "topic_abstract", Json.str(item, "abstract"), "topic_attach", firstPic(item), "topic_setting", "",
                "isMerchantProduct", Json.bool(item, "merchant"), "isVirtual", false, "order_deliveryno", Json.str(o, "deliveryNo"));
        JsonObject express = Json.obj("company_code", Json.num(o, "companyCode"), "delivery_type", Math.max(1, Json.num(item, "deliveryType")),
                "platform_discount_type", 0, "express_status", expressStatus(o), "courier_status", Json.num(o, "courierStatus"), "id", id(o),
                "courier_order_id", Json.str(o, "id"), "courier_user_id", "", "from_address", Json.str(courier, "from_address"),
                "from_realname", Json.str(courier, "from_realname"), "from_cell", Json.str(courier, "from_cell"),
                "to_address", Json.str(courier, "to_address"), "to_realname", Json.str(courier, "to_realname"), "to_cell", Json.str(courier, "to_cell"),
                "ctime", time(Json.lng(o, "ctime")), "want_time", Json.str(courier, "want_time"), "deal_user_id", "", "deal_memo", 0);
        JsonArray buttons = buttons(o, giver, true);
        JsonObject header = Json.obj("headerTxt", Json.obj("desc", statusName(o, giver), "color", "#FFFFFF"),
                "headerExtraTxt", Json.obj("desc", statusNote(o, giver), "color", "#FFFFFF"), "imgIcon", "",
                "backgroundColor", status(o) < 0 ? "#999999" : GREEN);
        return Reply.ok(Json.obj("isVirtualTopic", false, "qrCode", "", "couponId", Json.num(coupon, "couponId"), "couponDayUse", false,
                "couponNoUseReason", Json.str(coupon, "couponNoUseReason"), "countdownCancel", cancelCountdown(o),
                "countdownReceive", receiveCountdown(o),
                "giverUserInfo", Json.obj("userAddress", gAddress, "userAlias", Json.str(g, "name"), "userName", gName, "userPhone", gTel),
                "giverSimpleInfo", Json.obj("userName", gName, "userId", Json.str(g, "id"), "userAvatar", state.url(Json.str(g, "avatar")),
                        "userAddress", gAddress, "defaultAddressId", ga == null ? 0 : id(ga)),
                "takerUserInfo", Json.obj("userAddress", Json.str(o, "address"), "userAlias", Json.str(t, "name"),
                        "userName", Json.str(o, "name"), "userPhone", Json.str(o, "tel")),
                "orderInfo", info, "expressInfo", express, "showCancelBtn", has(buttons, "CANCEL"), "codeNumber", 0,
                "canApplySelfPickup", !giver && canSelfPickup(o), "orderStyle", Json.obj("orderHeaderStyle", header, "buttonList", buttons)));
    }

    private List<JsonObject> ordersOf(String side, int me) {
        List<JsonObject> list = state.where("orders", o -> Json.num(o, side + "Id") == me && !Json.bool(o, side + "Deleted"));
        list.sort(Comparator.comparingLong(o -> -Json.lng(o, "ctime")));
        return list;
    }

    private static Predicate<JsonObject> tab(String tab, boolean giver, String sub) {
        switch (tab) {
            case "unpay": return o -> status(o) == 0;
            case "undelivery":
                return o -> giver ? (sub.equals("pay") ? status(o) == 1 : sub.equals("unpay") ? status(o) == 0 : status(o) == 0 || status(o) == 1)
                        : status(o) == 1;
            case "delivery": return o -> status(o) == 2;
            case "done": return o -> sub.equals("sent") ? status(o) == 4 : sub.equals("cancel") ? status(o) < 0 : status(o) == 4 || status(o) < 0;
            default: return o -> true;
        }
    }

    private static int count(List<JsonObject> orders, String tab, boolean giver) {
        return (int) orders.stream().filter(tab(tab, giver, "all")).count();
    }

    /** OrderTakerListBean's data: my received orders by tab (all, unpay, undelivery, delivery, done), pages from 1. */
    private Reply takerList(Req r) {
        List<JsonObject> all = ordersOf("taker", r.myId()), rows = new ArrayList<>();
        for (JsonObject o : all) if (tab(r.str("status"), false, "all").test(o)) rows.add(row(o, false));
        JsonObject page = Json.page(rows, r.num("pagenum", 1), 10);
        JsonObject total = Json.obj("all", all.size());
        for (String t : new String[]{"unpay", "undelivery", "delivery", "done"}) total.addProperty(t, count(all, t, false));
        return Reply.ok(Json.obj("pagenum", page.get("pageNum"), "data", page.get("list"), "next_page", page.get("nextPage"), "totalList", total));
    }

    /** OrderGiverData: my given orders by cate and subCate, pages from 0. */
    private Reply giverList(Req r) {
        int me = r.myId(), pageNum = r.num("pageNum", 0);
        List<JsonObject> all = ordersOf("giver", me), rows = new ArrayList<>();
        String sub = r.str("subCate").isEmpty() ? "all" : r.str("subCate");
        for (JsonObject o : all) if (tab(r.str("cate"), true, sub).test(o)) rows.add(row(o, true));
        JsonObject page = Json.page(rows, pageNum + 1, 10);
        return Reply.ok(Json.obj("pagenum", pageNum, "data", page.get("list"), "next_page", page.get("nextPage"),
                "totalList", Json.obj("giving", giving(me),
                        "undelivery", count(all, "undelivery", true), "delivery", count(all, "delivery", true), "done", count(all, "done", true))));
    }

    // ---- changes ----

    private void flowers(JsonObject user, int amount, String title, JsonObject o) {
        user.addProperty("credit", Json.num(user, "credit") + amount);
        state.add("flowerLogs", Json.obj("userId", id(user), "amount", amount, "title", title, "topicId", Json.num(o, "topicId")));
    }

    /**
     * setOrderStatus: type taker or giver. Before shipping; the receiver may cancel a paid order only
     * after the giver's time to ship. The flowers go back (a receiver cancelling an unpaid order leaves
     * a fifth with the giver), the quota too; the item is on offer again, unless the giver cancels
     * without relisting (repost 1), which takes it off.
     */
    private Reply cancel(Req r) {
        JsonObject o = order(r);
        boolean byGiver = r.str("type").equals("giver");
        if (byGiver != (Json.num(o, "giverId") == r.myId())) throw Reply.refuse("无权操作该订单");
        expect(o, "订单当前不能取消", 0, 1);
        if (!byGiver && cancelCountdown(o) > 0) throw Reply.refuse("赠送人发货期内暂不能取消");
        JsonObject taker = user(o, "takerId"), giver = user(o, "giverId"), item = item(o);
        int price = Json.num(o, "price"), back = !byGiver && status(o) == 0 ? price - price / 5 : price;
        if (back > 0) {
            flowers(taker, back, "订单取消退回：" + Json.str(item, "title"), o);
            flowers(giver, -back, "订单取消扣回：" + Json.str(item, "title"), o);
        }
        taker.addProperty("buyQuota", Json.num(taker, "buyQuota") + 1);
        JsonObject coupon = state.get("coupons", Json.num(o, "couponId"));
        if (coupon != null && status(o) == 1) coupon.addProperty("status", 0);
        o.addProperty("status", byGiver ? -2 : -1);
        o.addProperty("reason", r.str("reason"));
        if (item.has("status")) item.addProperty("status", byGiver && r.num("repost", 0) != 1 ? -1 : 0);
        for (JsonObject a : state.where("applies", "topicId", id(item))) a.addProperty("status", 0);
        return Reply.ok();
    }

    private Reply delete(Req r) {
        JsonObject o = order(r);
        if (status(o) >= 0 && status(o) != 4) throw Reply.refuse("进行中的订单不能删除");
        o.addProperty(Json.num(o, "giverId") == r.myId() ? "giverDeleted" : "takerDeleted", true);
        return Reply.ok();
    }

    /**
     * The order log: order_status 2 with a tracking number (deliveryno) is the giver's shipping,
     * 4 the receiver's confirming receipt; anything else is only logged.
     */
    private Reply saveLog(Req r) {
        int to = r.num("order_status", -100);
        JsonObject o = to == 2 ? asGiver(r) : to == 4 ? asTaker(r) : order(r);
        if (to == 2) {
            expect(o, "运费支付后才能发货", 1);
            String no = r.str("deliveryno").trim();
            if (no.isEmpty()) throw Reply.refuse("请填写快递单号");
            o.addProperty("deliveryNo", no);
            o.addProperty("expressStatus", 3);
            o.addProperty("status", 2);
            o.addProperty("shippedTime", state.now());
        } else if (to == 4) {
            expect(o, "宝贝还没有发出", 2);
            o.addProperty("status", 4);
            o.addProperty("receivedTime", state.now());
        }
        state.add("orderLogs", Json.obj("orderId", id(o), "userId", r.myId(), "status", to, "memo", r.str("txtmemo")));
        return Reply.ok();
    }

    /** CourierReq: the giver books a pickup for a paid order. */
    private Reply courier(Req r) {
        JsonObject o = asGiver(r);
        expect(o, "运费支付后才能预约快递", 1);
        if (r.str("want_time").trim().isEmpty()) throw Reply.refuse("请选择上门时间");
        if (r.str("from_address").isEmpty() || r.str("to_address").isEmpty()) throw Reply.refuse("如果多次预约失败，请尝试重新编辑省市区地址。");
        JsonObject courier = new JsonObject();
        for (String k : new String[]{"from_address", "from_cell", "from_realname", "to_address", "to_cell", "to_realname", "want_time"}) {
            courier.addProperty(k, r.str(k));
        }
        o.add("courier", courier);
        o.addProperty("courierStatus", 1);
        o.addProperty("expressStatus", 0);
        o.addProperty("companyCode", r.num("delivery_company", 0));
        return Reply.ok();
    }

    /** CallTimeResp: the pickup slots of config.orders.callTimes for today (later ones only) and the next two days. */
    private JsonArray callTimes() {
        JsonArray days = new JsonArray();
        Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        String[] names = {"今天", "明天", "后天"};
        for (int d = 0; d < names.length; d++) {
            JsonArray slots = new JsonArray();
            for (JsonElement s : Json.arr(cfg(), "callTimes")) {
                if (d > 0 || Integer.parseInt(s.getAsString().substring(0, 2)) > hour) slots.add(s);
            }
            if (slots.size() > 0) {
                days.add(Json.obj("date", new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()), "name", names[d], "list", slots));
            }
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    /** Same-city pickup: the receiver applies or withdraws, the giver agrees (handed over, no freight) or refuses. */
    private Reply selfPickup(Req r) {
        String action = r.str("action");
        JsonObject o = action.equals("agree") || action.equals("refuse") ? asGiver(r) : asTaker(r);
        String now = Json.str(o, "selfPickup");
        if (action.equals("apply")) {
            if (!canSelfPickup(o)) throw Reply.refuse("该订单不能同城自提");
        } else if (!now.equals("apply")) {
            throw Reply.refuse("没有待处理的自提申请");
        } else if (action.equals("agree")) {
            expect(o, "订单当前不能自提", 0, 1);
            o.addProperty("fee", 0);
            o.addProperty("expressStatus", 4);
            o.addProperty("status", 2);
            o.addProperty("shippedTime", state.now());
        } else if (!action.equals("refuse") && !action.equals("cancel")) {
            throw Reply.refuse("未知操作");
        }
        o.addProperty("selfPickup", action);
        pickupCard(o, r.myId(), action);
        return Reply.ok();
    }

    // ---- IM messages the server sends (table "imOutbox"; the RongIM stand-in takes them) ----

    /** The same-city pickup card (CustomizeCardMessage, cardType selfPickup) from one side of the order to the other. */
    private void pickupCard(JsonObject o, int from, String status) {
        JsonObject item = item(o);
        JsonObject extra = Json.obj("status", status, "topicInfo", Json.obj("topicId", Json.str(item, "id"), "topicTitle", Json.str(item, "title"),
                "picture", firstPic(item), "isMerchant", Json.bool(item, "merchant")), "orderInfo", Json.obj("orderId", Json.str(o, "id"),
                "orderTime", time(Json.lng(o, "ctime")), "expiredAt", state.now() / 1000 + Json.num(cfg(), "cancelHours") * 3600L));
        int to = Json.num(o, Json.num(o, "giverId") == from ? "takerId" : "giverId");
        state.add("imOutbox", Json.obj("fromUserId", String.valueOf(from), "targetId", String.valueOf(to), "objectName", "XWS:CardMsg",
                "content", Json.GSON.toJson(Json.obj("cardType", "selfPickup", "extra", Json.GSON.toJson(extra))), "sentTime", state.now()));
    }

    /** The messages sent by or to the user (the IM token is the user id) that the IM stand-in has not taken yet. */
    private Reply imPending(Req r) {
        String user = r.str("userId");
        List<JsonObject> list = state.where("imOutbox", m -> !Json.bool(m, "taken")
                && (Json.str(m, "fromUserId").equals(user) || Json.str(m, "targetId").equals(user)));
        for (JsonObject m : list) m.addProperty("taken", true);
        return Reply.ok(list);
    }

    /** OrderReviewReq: type 1 unwilling, 2 either way, 3 willing to trade again; one evaluation per side. */
    private Reply review(Req r) {
        JsonObject o = order(r);
        int me = r.myId(), type = r.num("type", 0);
        boolean giver = Json.num(o, "giverId") == me;
        if (type < 1 || type > 3) throw Reply.refuse("请选择评价");
        expect(o, "确认收货后才能评价", 4);
        String key = giver ? "giverReview" : "takerReview";
        if (Json.num(o, key) > 0) throw Reply.refuse("已经评价过了");
        o.addProperty(key, type);
        state.add("evaluations", Json.obj("toUserId", Json.num(o, giver ? "takerId" : "giverId"), "fromUserId", me,
                "orderId", id(o), "score", 4 - type));
        return Reply.ok();
    }

    /** AppEvaluationResp: ask a receiver with a finished order to rate the app, until done, at most 3 times. */
    private Reply appRating(Req r) {
        int me = r.myId();
        List<JsonObject> asked = state.where("appRatings", "userId", me);
        boolean done = asked.stream().anyMatch(a -> Json.bool(a, "done"));
        boolean show = !done && asked.size() < 3 && state.find("orders", o -> Json.num(o, "takerId") == me && status(o) == 4) != null;
        if (show) state.add("appRatings", Json.obj("userId", me, "scene", r.str("scene")));
        return Reply.ok(Json.obj("isShow", show, "showCounts", asked.size()));
    }

    // ---- coupons ----

    private JsonObject couponBean(JsonObject c) {
        long days = (Json.lng(c, "expires") - state.now()) / 86400000L;
        int type = Json.num(c, "discountType");
        double value = dbl(c, "discountValue");
        return Json.obj("coupon_id", id(c), "coupon_code", Json.str(c, "code"), "coupon_config_id", 0, "coupon_type", 1,
                "coupon_user_id", Json.str(c, "userId"), "coupon_status", Json.num(c, "status"), "coupon_status_atime", 0,
                "coupon_ctime", Json.lng(c, "ctime") / 1000, "coupon_setting", 0, "effective_days", Math.max(0, days + 1), "admin_id", "",
                "remark", "", "discount_type", type, "discount_value", value, "coupon_usage_type", 0, "available", usable(c),
                "coupon_ctime_str", new SimpleDateFormat("yyyy-MM-dd").format(new Date(Json.lng(c, "expires"))), "coupon_id_befor", 0,
                "flower", 0, "coupon_type_str", type == 1 ? "运费券" : value > 0 ? "折扣券" : "免邮券",
                "coupon_description", Json.str(c, "description"), "note", Json.num(c, "status") != 0 ? "已使用" : usable(c) ? "" : "已过期");
    }

    /** CouponListResp's data: my freight coupons, usable first. */
    private Reply coupons(Req r) {
        List<JsonObject> mine = state.where("coupons", "userId", r.myId());
        mine.sort(Comparator.comparing((JsonObject c) -> !usable(c)).thenComparingLong(c -> -Json.lng(c, "ctime")));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : mine) list.add(couponBean(c));
        JsonObject page = Json.page(list, r.num("pagenum", 1), 10);
        return Reply.ok(Json.obj("pagenum", page.get("pageNum"), "list", page.get("list"), "next_page", page.get("nextPage"), "total", list.size()));
    }

    /** A code of config.orders.couponCodes gives its coupon, once per user. */
    private Reply redeem(Req r) {
        int me = r.myId();
        String code = r.str("coupon_code").trim();
        JsonObject def = Json.obj(Json.obj(cfg(), "couponCodes"), code);
        if (code.isEmpty() || def.size() == 0) throw Reply.refuse("兑换码无效");
        if (state.find("coupons", c -> Json.num(c, "userId") == me && Json.str(c, "code").equals(code)) != null) {
            throw Reply.refuse("这个兑换码已经用过了");
        }
        return Reply.ok(couponBean(state.add("coupons", Json.obj("userId", me, "code", code, "discountType", Json.num(def, "discountType"),
                "discountValue", dbl(def, "discountValue"), "description", Json.str(def, "description"), "status", 0,
                "expires", state.now() + Json.num(def, "days") * 86400000L))));
    }

    // ---- applications (items with priceType 6: the giver picks the receiver) ----

    private Reply apply(Req r) {
        JsonObject me = r.me(), item = state.get("items", r.str("topicId"));
        if (item == null || Json.num(item, "status") != 0) throw Reply.refuse("宝贝已经送出或下架了");
        if (Json.num(item, "priceType") != 6) throw Reply.refuse("这个宝贝不用申请");
        if (Json.num(item, "userId") == id(me)) throw Reply.refuse("不能申请自己的宝贝");
        if (state.find("applies", a -> Json.num(a, "topicId") == id(item) && Json.num(a, "userId") == id(me)) != null) {
            throw Reply.refuse("你已经申请过了");
        }
        if (r.str("applyReason").trim().length() < 15) throw Reply.refuse("申请理由至少15个字");
        JsonObject a = state.add("applies", Json.obj("topicId", id(item), "userId", id(me), "reason", r.str("applyReason").trim(),
                "address", r.str("applyAddress"), "images", r.arr("applyImages"), "video", r.str("applyVideo"), "status", 0, "orderId", 0));
        return Reply.ok(Json.obj("applyId", id(a)));
    }

    private JsonObject media(JsonArray list) {
        JsonArray urls = new JsonArray();
        for (JsonElement e : list) urls.add(state.url(e.getAsString()));
        return Json.obj("total", urls.size(), "list", urls);
    }

    /** ApplyData: an application as the item's owner, the applicant or anyone else sees it. */
    private JsonObject applyData(JsonObject a, int viewer, boolean owner, boolean chosen) {
        JsonObject u = state.user(Json.num(a, "userId"));
        int uid = Json.num(a, "userId"), good = 0;
        List<JsonObject> evals = state.where("evaluations", "toUserId", uid);
        for (JsonObject e : evals) if (Json.num(e, "score") == 1) good++;
        String video = state.url(Json.str(a, "video"));
        List<JsonObject> likes = state.where("applyLikes", "applyId", id(a));
        JsonObject buttons = null;
        if (Json.num(a, "status") == 1) {
            buttons = Json.obj("statusDes", "已选中", "statusDesColor", GREEN, "actions", new JsonArray());
        } else if (owner && !chosen) {
            buttons = Json.obj("statusDes", "", "statusDesColor", "#999999", "actions", Json.arr(java.util.Collections.singletonList(
                    Json.obj("id", 1, "title", "选择Ta", "path", "?code=569&applyId=" + id(a), "isHighlighted", true))));
        }
        return Json.obj("applyId", id(a), "applyReason", Json.str(a, "reason"), "applyTime", time(Json.lng(a, "ctime")), "isMe", uid == viewer,
                "applyImages", media(Json.arr(a, "images")), "applyVideo", Json.obj("total", video.isEmpty() ? 0 : 1,
                        "list", video.isEmpty() ? null : Json.obj("url", video, "flu", video, "sd", video, "screenshot", "")),
                "applyAddress", owner || uid == viewer ? Json.str(a, "address") : "", "applyStatus", Json.num(a, "status"),
                "likeCounts", likes.size(), "likeStatus", likes.stream().anyMatch(l -> Json.num(l, "userId") == viewer),
                "orderId", Json.str(a, "orderId"), "applyUserInfo", Json.obj("userId", String.valueOf(uid), "userName", Json.str(u, "name"),
                        "userAvatar", state.url(Json.str(u, "avatar")), "userLevel", Json.num(u, "level"), "userLevelIcon", Json.num(u, "level"),
                        "Satisfaction", evals.isEmpty() ? 100 : good * 100 / evals.size(),
                        "giveCount", state.where("orders", o -> Json.num(o, "giverId") == uid && status(o) == 4).size(),
                        "thxCount", state.where("thanks", "toUserId", uid).size()), "bottonList", buttons);
    }

    /** TopicApplyListResp: the applications for an item, the chosen one also as getTopicUser. */
    private Reply applyList(Req r) {
        JsonObject item = state.get("items", r.str("topicId"));
        if (item == null) throw Reply.refuse("宝贝不存在");
        int viewer = r.guestOrId();
        boolean owner = Json.num(item, "userId") == viewer;
        List<JsonObject> applies = state.where("applies", "topicId", id(item));
        applies.sort(Comparator.comparingLong(a -> -Json.lng(a, "ctime")));
        JsonObject chosen = state.find("applies", a -> Json.num(a, "topicId") == id(item) && Json.num(a, "status") == 1);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : applies) list.add(applyData(a, viewer, owner, chosen != null));
        JsonObject page = Json.page(list, r.num("pageNum", 1), r.num("pageSize", 10));
        JsonObject topicUser = null;
        if (chosen != null) {
            topicUser = applyData(chosen, viewer, owner, true);
            JsonObject order = state.get("orders", Json.str(chosen, "orderId"));
            JsonObject post = order == null ? null : state.get("items", Json.str(order, "thxTopicId"));
            if (post != null) {
                topicUser.add("txh", Json.obj("txt", Json.str(post, "abstract"), "images", media(Json.arr(post, "pics")),
                        "video", Json.obj("total", Json.str(post, "video").isEmpty() ? 0 : 1)));
            }
        }
        return Reply.ok(Json.obj("total", list.size(), "topicId", Json.str(item, "id"), "topicUserId", Json.str(item, "userId"),
                "list", page.get("list"), "getTopicUser", topicUser, "taker", chosen == null ? "" : Json.str(chosen, "userId"),
                "nextPage", page.get("nextPage")));
    }

    /** The giver picks an applicant: the order is made as for a request (flowers, quota, item given away). */
    private Reply choose(Req r) {
        JsonObject a = state.get("applies", r.str("applyId"));
        JsonObject item = a == null ? null : state.get("items", Json.str(a, "topicId"));
        if (item == null || Json.num(item, "userId") != r.myId()) throw Reply.refuse("申请不存在");
        if (Json.num(item, "status") != 0 || Json.num(a, "status") != 0) throw Reply.refuse("宝贝已经送出了");
        JsonObject taker = state.user(Json.num(a, "userId")), giver = r.me();
        int price = Json.num(item, "price");
        if (Json.num(taker, "credit") < price || Json.num(taker, "buyQuota") < 1) throw Reply.refuse("Ta的红花或领取次数不够了");
        JsonObject o = state.add("orders", Json.obj("topicId", id(item), "giverId", id(giver), "takerId", id(taker), "price", price,
                "kind", "apply", "status", 0, "name", "", "tel", "", "address", "", "couponId", 0));
        flowers(taker, -price, "领取宝贝：" + Json.str(item, "title"), o);
        flowers(giver, price, "送出宝贝：" + Json.str(item, "title"), o);
        taker.addProperty("buyQuota", Json.num(taker, "buyQuota") - 1);
        item.addProperty("status", 1);
        for (JsonObject other : state.where("applies", "topicId", id(item))) other.addProperty("status", other == a ? 1 : 2);
        a.addProperty("orderId", id(o));
        return Reply.ok(Json.obj("orderId", id(o)));
    }

    private Reply likeApply(Req r) {
        int me = r.myId(), applyId = r.num("applyId", 0);
        if (state.get("applies", applyId) == null) throw Reply.refuse("申请不存在");
        if (!state.remove("applyLikes", l -> Json.num(l, "applyId") == applyId && Json.num(l, "userId") == me)) {
            state.add("applyLikes", Json.obj("applyId", applyId, "userId", me));
        }
        return Reply.ok();
    }

    private static JsonObject action(int id, String title, String path, boolean highlighted) {
        return Json.obj("id", id, "title", title, "path", path, "isHighlighted", highlighted);
    }

    /** TakerOrGiverResp: tab 0 my apply-mode items, tab 1 my applications; action paths from config.orders.paths. */
    private Reply myApplies(Req r) {
        int me = r.myId();
        JsonObject paths = Json.obj(cfg(), "paths");
        List<JsonObject> given = state.where("items", i -> Json.num(i, "userId") == me && Json.num(i, "priceType") == 6 && Json.num(i, "status") >= 0);
        List<JsonObject> taken = state.where("applies", "userId", me);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject row : r.num("tabIndex", 0) == 1 ? taken : given) {
            boolean mine = r.num("tabIndex", 0) != 1;
            JsonObject item = mine ? row : state.get("items", Json.str(row, "topicId"));
            if (item == null) continue;
            JsonObject chosen = state.find("applies", a -> Json.num(a, "topicId") == id(item) && Json.num(a, "status") == 1);
            JsonArray actions = new JsonArray();
            String des;
            if (mine) {
                des = chosen != null ? "已选择 " + Json.str(state.user(Json.num(chosen, "userId")), "name")
                        : state.where("applies", "topicId", id(item)).size() + "人申请";
                actions.add(action(1, "查看申请", Json.str(paths, "applyList").replace("{topicId}", Json.str(item, "id")), chosen == null));
                if (chosen != null) actions.add(action(2, "查看订单", Json.str(paths, "giverOrders"), true));
            } else {
                int s = Json.num(row, "status");
                des = s == 1 ? "已被选中" : s == 2 ? "未被选中" : "等待赠送人选择";
                if (s == 0) actions.add(action(1904, "找人点赞", Json.str(row, "id"), true));
                if (s == 1) actions.add(action(2, "查看订单", Json.str(paths, "takerOrders"), true));
            }
            list.add(Json.obj("topicId", Json.str(item, "id"), "topicPic", firstPic(item), "topicTitle", Json.str(item, "title"),
                    "topicAbstract", Json.str(item, "abstract"), "price", Json.str(item, "price"), "priceType", Json.str(item, "priceType"),
                    "topicReleaseTime", time(Json.lng(item, "ctime")), "applyStatus", mine ? "" : Json.str(row, "status"),
                    "orderId", Json.str(mine ? chosen : row, "orderId"),
                    "bottonList", Json.obj("statusDes", des, "statusDesColor", GREEN, "actions", actions)));
        }
        JsonObject page = Json.page(list, r.num("pageNum", 1), r.num("pageSize", 10));
        JsonObject garden = Json.obj(cfg(), "applyGarden").deepCopy();
        garden.addProperty("img", state.url(Json.str(garden, "img")));
        return Reply.ok(Json.obj("garden", garden, "giveTotal", given.size(), "takeTotal", taken.size(),
                "nextPage", page.get("nextPage"), "list", page.get("list")));
    }
}
