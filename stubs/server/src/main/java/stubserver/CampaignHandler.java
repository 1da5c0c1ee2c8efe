/*
 * Keeps each campaign's money and progress as rows in State tables, so balances and once-a-day
 * checks are worked out again from those rows on every request. Days are split by
 * FlowerHandler.dayStart and FlowerHandler.day, and settings are read again from config.campaigns
 * on each call. Rain prizes are handed out in turn from the configured list, carrying on from the
 * count of the user's earlier draws. The sharing-go prize is picked from its list by day number
 * plus user id, so the same inputs always give the same results.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Campaigns (settings in config.campaigns). Money exists only as records: table "cash" (userId,
 * kind "redPacket" or "groupMoney", amount in fen, title, inviteeId for invitation rewards) sums
 * to a balance; a withdrawal writes a "withdrawals" row (userId, kind, amount, status) and takes
 * the amount off the balance. Red packets: a daily sign-in (table "signins") pays
 * signinMoney; the red packet rain (table "rainDraws") pays flowers or cash; cash needs cashMin
 * before it can be withdrawn. Group money: withdrawing needs a phone checked by an SMS code (table
 * "smsChecks", the code printed to the log). Sharing go: walk condition steps to join the day's
 * draw (table "sharingGo"), open it from the next day and win a prize (table "sharingGoPrizes"),
 * then give an address for it. Jackpot: an item's owner puts promotion points (user field
 * "promoPoints", startPoints until set) on it (table "jackpots").
 */
final class CampaignHandler extends Handler {

    CampaignHandler(State state) {
        super(state);
    }

    @Override
    public void register(Routes routes) {
        // red packets
        routes.on(this::redPacketInfo, "/ea068/api/hbpresent/activity/signininviteinfo");
        routes.on(this::signInMoney, "/ea068/api/hbpresent/activity/signinmoney");
        routes.on(r -> Reply.ok(invites(r.myId(), r.num("pageNum", 1))), "/ea068/api/hbpresent/activity/signininvitelist");
        routes.on(this::withdraw, "/ea068/api/hbpresent/activity/presentrecord");
        routes.on(this::rainInfo, "/eb062/promotion/skyRain/baseInfo");
        routes.on(this::rain, "/eb062/promotion/skyRain/newDrawResult");
        routes.on(this::rainTotal, "/eb062/promotion/skyRain/newDrawResultTotal");
        routes.on(this::rainShare, "/eb062/promotion/skyRain/groupSign");
        // group money
        routes.on(this::groupMoney, "/ea068/api/hb/v3/user/info");
        routes.on(r -> Reply.ok(Json.obj("isNeedCheckCode", Json.str(r.me(), "cashPhone").isEmpty())), "/ea068/api/hb/v3/check/phone");
        routes.on(this::smsCode, "/ea068/api/hb/v3/take/verification/code");
        routes.on(this::verify, "/ea068/api/hb/v3/check/verification/code");
        // sharing go
        routes.on(this::goIndex, "/ea068/api/bbh/index");
        routes.on(r -> {
            FlowerHandler.setNotice(state, r.myId(), 4, "all".equals(r.str("status")) ? 1 : 0);
            return Reply.ok();
        }, "/ea068/api/bbh/setNotice");
        routes.on(this::goJoinOrDraw, "/ea068/api/bbh/join");
        routes.on(this::goPrizes, "/ea068/api/bbh/orders");
        routes.on(this::goReceive, "/ea068/api/bbh/editOrder");
        routes.on(this::goWinners, "/ea068/api/bbh/winners");
        // jackpot
        routes.on(this::jackpotInfo, "/aa039/v1/Promotion/jackpotInfo");
        routes.on(this::jackpot, "/aa039/v1/Promotion/jackpot");
    }

    private JsonObject conf() {
        return state.config("campaigns");
    }

    private static double yuan(int fen) {
        return fen / 100.0;
    }

    private static String time(long ms, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(ms));
    }

    private int balance(int userId, String kind) {
        int sum = 0;
        for (JsonObject c : cash(userId, kind)) sum += Json.num(c, "amount");
        return sum;
    }

    private List<JsonObject> cash(int userId, String kind) {
        return state.where("cash", c -> Json.num(c, "userId") == userId && kind.equals(Json.str(c, "kind")));
    }

    private void pay(int userId, String kind, int fen, String title) {
        state.add("cash", Json.obj("userId", userId, "kind", kind, "amount", fen, "title", title));
    }

    // ---- red packets ----

    private boolean signedToday(int userId) {
        long start = FlowerHandler.dayStart(state.now());
        return state.find("signins", s -> Json.num(s, "userId") == userId && Json.lng(s, "ctime") >= start) != null;
    }

    private Reply signInMoney(Req r) {
        int me = r.myId();
        if (signedToday(me)) throw Reply.refuse("今天已经签到过了");
        state.add("signins", Json.obj("userId", me));
        pay(me, "redPacket", Json.num(conf(), "signinMoney"), "签到红包");
        return Reply.ok(Json.obj("res", true));
    }

    /** RedPacketList: the invitation rewards, ten a page. */
    private JsonObject invites(int me, int pageNum) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : cash(me, "redPacket")) {
            if (Json.num(c, "inviteeId") == 0) continue;
            JsonObject u = state.user(Json.num(c, "inviteeId"));
            rows.add(0, Json.obj("inviteTime", time(Json.lng(c, "ctime"), "MM-dd HH:mm"), "inviteMoney", yuan(Json.num(c, "amount")),
                    "userId", Json.str(u, "id"), "userAvatar", state.url(Json.str(u, "avatar"))));
        }
        JsonObject page = Json.page(rows, pageNum, 10);
        return Json.obj("totalCount", rows.size(), "totalPage", (rows.size() + 9) / 10, "pageNum", page.get("pageNum"),
                "nextPage", page.get("nextPage"), "list", page.get("list"));
    }

    /** RedPacketInfoResp. */
    private Reply redPacketInfo(Req r) {
        int me = r.myId(), balance = balance(me, "redPacket"), min = Json.num(conf(), "cashMin");
        long start = FlowerHandler.dayStart(state.now());
        JsonObject today = state.find("cash", c -> Json.num(c, "userId") == me && "签到红包".equals(Json.str(c, "title"))
                && Json.lng(c, "ctime") >= start);
        return Reply.ok(Json.obj("balanceMoney", yuan(balance), "diffMoney", yuan(Math.max(0, min - balance)),
                "isPresent", balance >= min ? 1 : 0, "signinMoney", yuan(today == null ? 0 : Json.num(today, "amount")),
                "list", invites(me, 1)));
    }

    /** Both withdrawals share the path: actCode 4 red packets (amount in yuan, may have cents), 5 group money (whole yuan). */
    private Reply withdraw(Req r) {
        JsonObject me = r.me();
        boolean group = r.num("actCode", 4) == 5;
        String kind = group ? "groupMoney" : "redPacket";
        int fen, balance = balance(id(me), kind);
        try {
            fen = (int) Math.round(Double.parseDouble(r.str("amount")) * 100);
        } catch (NumberFormatException e) {
            throw Reply.refuse("请输入提现金额");
        }
        if (fen <= 0) throw Reply.refuse("请输入提现金额");
        if (group && Json.str(me, "cashPhone").isEmpty()) throw Reply.refuse("请先验证手机号");
        int min = group ? 0 : Json.num(conf(), "cashMin");
        if (balance < min) throw Reply.refuse("还差" + yuan(min - balance) + "元可提现");
        if (fen > balance) throw Reply.refuse("余额不足");
        pay(id(me), kind, -fen, "提现");
        state.add("withdrawals", Json.obj("userId", id(me), "kind", kind, "amount", fen, "status", "处理中"));
        return Reply.ok();
    }

    /**
     * RedPacketRainInfoResp: a rain of my city (table "rains") while I have rounds of it left (a round
     * is one draw result, table "rainRounds"), on now for its seconds; else config.skyRain (none).
     */
    private Reply rainInfo(Req r) {
        JsonObject rain = r.user == null ? null : state.find("rains", x -> Json.str(x, "city").equals(Json.str(r.user, "city")));
        int played = r.user == null ? 0 : state.where("rainRounds", "userId", id(r.user)).size();
        if (rain == null || played >= Json.num(rain, "rounds")) return Reply.ok(state.config("skyRain"));
        return Reply.ok(Json.obj("residueSeconds", Json.num(rain, "seconds"), "gapNextSeconds", 0, "continueTimes", played + 1,
                "skyRainPic", state.url(Json.str(rain, "pic")), "skyRainText", Json.str(rain, "text")));
    }

    /** RedPacketRainResultResp: each packet caught wins the next prize of config.campaigns.rainPrizes. */
    private Reply rain(Req r) {
        JsonObject me = r.me();
        state.add("rainRounds", Json.obj("userId", id(me)));
        JsonArray prizes = Json.arr(conf(), "rainPrizes");
        if (prizes.size() == 0) throw Reply.refuse("红包雨还没开始");
        int times = Math.min(Math.max(0, r.num("drawTimes", 0)), Math.max(1, Json.num(conf(), "rainMaxDraws")));
        int done = state.where("rainDraws", "userId", id(me)).size();
        List<JsonObject> won = new ArrayList<>();
        for (int i = 0; i < times; i++) {
            JsonObject p = prizes.get((done + i) % prizes.size()).getAsJsonObject();
            int type = Json.num(p, "type"), value = Json.num(p, "value");
            if (type == 1) FlowerHandler.change(state, me, value, "红包雨：" + Json.str(p, "desc"), 0);
            if (type == 2) pay(id(me), "redPacket", value, "红包雨：" + Json.str(p, "desc"));
            won.add(state.add("rainDraws", Json.obj("userId", id(me), "type", type, "desc", Json.str(p, "desc"), "value", value)));
        }
        return Reply.ok(Json.obj("drawRainResult", sum(won)));
    }

    /** DrawRainResult per prize: value (flowers, or yuan for cash) and how many. */
    private JsonArray sum(List<JsonObject> draws) {
        JsonArray out = new JsonArray();
        for (JsonObject d : draws) {
            JsonObject row = null;
            for (JsonElement e : out) if (Json.str(e.getAsJsonObject(), "desc").equals(Json.str(d, "desc"))) row = e.getAsJsonObject();
            if (row == null) {
                out.add(row = Json.obj("value", 0, "desc", Json.str(d, "desc"), "count", 0, "type", Json.num(d, "type")));
            }
            double v = Json.num(d, "type") == 2 ? yuan(Json.num(d, "value")) : Json.num(d, "value");
            row.addProperty("value", row.get("value").getAsDouble() + v);
            row.addProperty("count", Json.num(row, "count") + 1);
        }
        return out;
    }

    /** RedPacketTotalGainsResp. */
    private Reply rainTotal(Req r) {
        JsonArray all = sum(state.where("rainDraws", "userId", r.myId()));
        double[] totals = new double[5];
        for (JsonElement e : all) {
            JsonObject o = e.getAsJsonObject();
            totals[Math.min(4, Math.max(0, Json.num(o, "type")))] += o.get("value").getAsDouble();
        }
        return Reply.ok(Json.obj("drawRainResultTotal", all, "totalCollect", Json.obj(
                "totalFlower", Json.obj("desc", "红花", "count", totals[1]), "totalMoney", Json.obj("desc", "现金", "count", totals[2]),
                "totalCoupon", Json.obj("desc", "优惠券", "count", totals[3]), "totalOther", Json.obj("desc", "其他", "count", totals[4]))));
    }

    /** Sharing the rain: shareSignFlowers flowers once a day. */
    private Reply rainShare(Req r) {
        JsonObject me = r.me();
        int today = FlowerHandler.day(state.now());
        if (state.find("rainShares", s -> Json.num(s, "userId") == id(me) && Json.num(s, "day") == today) != null) {
            throw Reply.refuse("今天已经领过分享奖励了");
        }
        state.add("rainShares", Json.obj("userId", id(me), "day", today));
        FlowerHandler.change(state, me, Json.num(conf(), "shareSignFlowers"), "红包雨分享奖励", 0);
        return Reply.ok();
    }

    // ---- group money ----

    /** GroupMoneyUserInfoBean of inviteUserId (default the caller). */
    private Reply groupMoney(Req r) {
        JsonObject u = r.has("inviteUserId") ? userOrRefuse(r.str("inviteUserId")) : r.me();
        long start = FlowerHandler.dayStart(state.now()), updated = Json.lng(u, "ctime");
        int today = 0, total = 0, n = 0, frozen = 0;
        for (JsonObject c : cash(id(u), "groupMoney")) {
            int a = Json.num(c, "amount");
            updated = Math.max(updated, Json.lng(c, "ctime"));
            if (a <= 0) continue;
            total += a;
            n++;
            if (Json.lng(c, "ctime") >= start) today += a;
        }
        for (JsonObject w : state.where("withdrawals", w -> Json.num(w, "userId") == id(u) && "groupMoney".equals(Json.str(w, "kind")))) {
            if ("处理中".equals(Json.str(w, "status"))) frozen += Json.num(w, "amount");
        }
        String f = "%.2f";
        return Reply.ok(Json.obj("id", id(u), "userId", Json.str(u, "id"), "userName", Json.str(u, "name"),
                "userAvatar", state.url(Json.str(u, "avatar")), "balance", String.format(f, yuan(balance(id(u), "groupMoney"))),
                "freezeBalance", String.format(f, yuan(frozen)), "flower", Json.num(u, "credit"), "oldBalance", "0.00",
                "todayIncome", String.format(f, yuan(today)), "totalIncome", String.format(f, yuan(total)), "totalNum", n,
                "createdAt", time(Json.lng(u, "ctime"), "yyyy-MM-dd HH:mm:ss"), "updatedAt", time(updated, "yyyy-MM-dd HH:mm:ss")));
    }

    private Reply smsCode(Req r) {
        int me = r.myId();
        String phone = r.str("phone").trim();
        if (!phone.matches("1\\d{10}")) throw Reply.refuse("请输入正确的手机号");
        String code = state.digits(6);
        state.remove("smsChecks", c -> Json.num(c, "userId") == me);
        state.add("smsChecks", Json.obj("userId", me, "phone", phone, "code", code));
        BackendServer.log("SMS code for " + phone + ": " + code);
        return Reply.ok(Json.obj("isSend", true));
    }

    private Reply verify(Req r) {
        JsonObject me = r.me();
        JsonObject c = state.find("smsChecks", x -> Json.num(x, "userId") == id(me) && Json.str(x, "phone").equals(r.str("phone").trim()));
        if (c == null || !Json.str(c, "code").equals(r.str("code").trim())) throw Reply.refuse("验证码错误");
        state.remove("smsChecks", x -> x == c);
        me.addProperty("cashPhone", Json.str(c, "phone"));
        return Reply.ok(Json.obj("isVerify", true));
    }

    // ---- sharing go ----

    private JsonObject go() {
        return Json.obj(conf(), "sharingGo");
    }

    /** sharinggo.Topics/TopicInfo: a prize of config.campaigns.sharingGo.prizes. */
    private JsonObject prize(String id) {
        for (JsonElement e : Json.arr(go(), "prizes")) {
            JsonObject p = e.getAsJsonObject();
            if (!Json.str(p, "id").equals(id)) continue;
            String img = state.url(Json.str(p, "img"));
            return Json.obj("id", Json.str(p, "id"), "share_topic_id", Json.str(p, "id"), "act_code", 0, "title", Json.str(p, "title"),
                    "img", img, "state", 1, "lottery_img", img, "type", 1, "path", Json.str(p, "path"), "created_at", "",
                    "prize_img", img, "get_prize_img", img, "my_prize_img", img, "sort", Json.num(p, "sort"), "post_url", "");
        }
        return Json.obj("id", id, "title", "");
    }

    private List<JsonObject> entries(int me) {
        return state.where("sharingGo", "userId", me);
    }

    /** SharingGoIndexResp: my part (creator), today's draw (record) and the prizes. */
    private Reply goIndex(Req r) {
        JsonObject me = r.me();
        int today = FlowerHandler.day(state.now());
        JsonObject mine = null, pending = null, latest = null;
        for (JsonObject e : entries(id(me))) {
            latest = e;
            if (Json.num(e, "ymdTime") == today) mine = e;
            else if (!Json.bool(e, "drawn")) pending = e;
        }
        List<JsonObject> joined = state.where("sharingGo", "ymdTime", today);
        int rank = 1;
        for (JsonObject e : joined) if (mine != null && Json.num(e, "stepNum") > Json.num(mine, "stepNum")) rank++;
        List<JsonObject> wins = state.table("sharingGoPrizes");
        JsonArray prizes = new JsonArray();
        for (JsonElement p : Json.arr(go(), "prizes")) prizes.add(prize(Json.str(p.getAsJsonObject(), "id")));
        return Reply.ok(Json.obj("creator", Json.obj("id", pending != null ? id(pending) : latest != null ? id(latest) : 0,
                        "userId", Json.str(me, "id"), "ymdTime", today, "createTime", time(Json.lng(me, "ctime"), "yyyy-MM-dd HH:mm:ss"),
                        "userFrom", 0, "memo", "", "stepNum", mine == null ? 0 : Json.num(mine, "stepNum"),
                        "state", mine != null ? 2 : latest != null ? 3 : 1, "openId", "", "prize", latest == null ? 0 : Json.num(latest, "prizeId"),
                        "chance", pending != null ? 1 : 0, "lastYmdTime", pending == null ? "" : Json.str(pending, "ymdTime"),
                        "lastPrize", pending == null ? 0 : Json.num(pending, "prizeId"), "rankofworld", mine == null ? 0 : rank,
                        "isNotice", FlowerHandler.notice(state, id(me), 4) == 1),
                "record", Json.obj("id", today, "ymdTime", today, "prizeCode", "",
                        "winner", wins.isEmpty() ? "" : Json.str(state.user(Json.num(wins.get(wins.size() - 1), "userId")), "name"),
                        "creatorCount", joined.size(), "helpCount", 0, "activityCode", "bbh", "createTime", time(state.now(), "yyyy-MM-dd"),
                        "runTime", "09:00", "runtype", 0, "chance", 1, "condition", Json.num(go(), "condition"), "runCount", wins.size(),
                        "prizeJson", "", "isOld", 0),
                "topics", prizes));
    }

    /** Joining (stepNum) and opening a draw (ymdTime, topicId) share the path. */
    private Reply goJoinOrDraw(Req r) {
        JsonObject me = r.me();
        int today = FlowerHandler.day(state.now());
        if (!r.has("stepNum")) {
            JsonObject e = state.find("sharingGo", x -> Json.num(x, "userId") == id(me) && Json.str(x, "ymdTime").equals(r.str("ymdTime"))
                    && Json.num(x, "ymdTime") < today && !Json.bool(x, "drawn"));
            if (e == null) throw Reply.refuse("没有可以开奖的抽奖");
            e.addProperty("drawn", true);
            state.add("sharingGoPrizes", Json.obj("userId", id(me), "prizeId", Json.str(e, "prizeId"), "ymdTime", Json.num(e, "ymdTime"), "state", -1));
            return Reply.ok();
        }
        int need = Json.num(go(), "condition");
        if (r.num("stepNum", 0) < need) throw Reply.refuse("满" + need + "步才能参与抽奖");
        if (state.find("sharingGo", x -> Json.num(x, "userId") == id(me) && Json.num(x, "ymdTime") == today) != null) {
            throw Reply.refuse("今天已经参与过了");
        }
        JsonArray prizes = Json.arr(go(), "prizes");
        if (prizes.size() == 0) throw Reply.refuse("活动还没开始");
        String prize = Json.str(prizes.get((today + id(me)) % prizes.size()).getAsJsonObject(), "id");
        state.add("sharingGo", Json.obj("userId", id(me), "ymdTime", today, "stepNum", r.num("stepNum", 0), "prizeId", prize, "drawn", false));
        return Reply.ok();
    }

    private JsonObject prizeRow(JsonObject w) {
        return Json.obj("id", Json.str(w, "id"), "userId", Json.str(w, "userId"), "userName", Json.str(w, "userName"),
                "userAddress", Json.str(w, "userAddress"), "prizeId", Json.num(w, "prizeId"), "topicId", Json.str(w, "prizeId"),
                "callback", "", "activityCode", "bbh", "ymdTime", Json.num(w, "ymdTime"), "state", Json.num(w, "state"),
                "shareOrderId", "", "topicInfo", prize(Json.str(w, "prizeId")));
    }

    private Reply goPrizes(Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject w : state.where("sharingGoPrizes", "userId", r.myId())) rows.add(0, prizeRow(w));
        return Reply.ok(rows);
    }

    /** Gives the address for a prize won (by its id, or by day and prize). */
    private Reply goReceive(Req r) {
        int me = r.myId();
        JsonObject w = state.find("sharingGoPrizes", x -> Json.num(x, "userId") == me && (Json.str(x, "id").equals(r.str("id"))
                || Json.str(x, "ymdTime").equals(r.str("ymdTime")) && Json.str(x, "prizeId").equals(r.str("topicId"))));
        if (w == null) throw Reply.refuse("奖品不存在");
        if (r.str("userName").trim().isEmpty() || r.str("userAddress").trim().isEmpty() || r.str("userPhone").trim().isEmpty()) {
            throw Reply.refuse("请填写完整的收货信息");
        }
        w.addProperty("userName", r.str("userName"));
        w.addProperty("userAddress", r.str("userAddress"));
        w.addProperty("userPhone", r.str("userPhone"));
        w.addProperty("state", 1);
        return Reply.ok();
    }

    private Reply goWinners(Req r) {
        List<JsonObject> wins = new ArrayList<>(state.table("sharingGoPrizes"));
        Collections.reverse(wins);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject w : wins.subList(0, Math.min(20, wins.size()))) {
            rows.add(Json.obj("userName", Json.str(state.user(Json.num(w, "userId")), "name"), "topicId", Json.str(w, "prizeId"),
                    "topic", Json.str(prize(Json.str(w, "prizeId")), "title")));
        }
        return Reply.ok(rows);
    }

    // ---- jackpot ----

    private JsonObject myItem(Req r) {
        JsonObject item = state.get("items", r.str("topicId"));
        if (item == null) throw Reply.refuse("宝贝不存在");
        if (Json.num(item, "userId") != r.myId()) throw Reply.refuse("只能推广自己的宝贝");
        return item;
    }

    /** A user's promotion points; config.campaigns.jackpot.startPoints until first used. */
    private int points(JsonObject u) {
        return u.has("promoPoints") ? Json.num(u, "promoPoints") : Json.num(Json.obj(conf(), "jackpot"), "startPoints");
    }

    /** JackPotInfoResp. */
    private Reply jackpotInfo(Req r) {
        JsonObject item = myItem(r), conf = Json.obj(conf(), "jackpot");
        JsonObject jp = state.find("jackpots", j -> Json.num(j, "topicId") == id(item));
        JsonObject rule = Json.obj(conf, "rule").deepCopy();
        rule.addProperty("img", state.url(Json.str(rule, "img")));
        return Reply.ok(Json.obj("headTip", Json.str(conf, "headTip"), "isApply", jp != null,
                "kf", Json.obj("qrcode", state.url(Json.str(Json.obj(conf, "kf"), "qrcode")), "wechat", Json.str(Json.obj(conf, "kf"), "wechat")),
                "promoInfo", Json.obj("topicPromoPoint", jp == null ? 0 : Json.num(jp, "point"), "currentPromoPoint", jp == null ? 0 : Json.num(jp, "left"),
                        "topicPromoPrice", jp == null ? Math.max(1, Json.num(conf, "price")) : Json.num(jp, "price"),
                        "userPoint", points(r.me())),
                "rule", rule));
    }

    /** Puts promotion points on one's item; each visitor a promoter brings earns topicPromoPrice of them. */
    private Reply jackpot(Req r) {
        JsonObject item = myItem(r), me = r.me();
        int point = r.num("topicPromoPoint", 0), price = r.num("topicPromoPrice", 0);
        if (point <= 0 || price <= 0) throw Reply.refuse("请输入推广点数和单价");
        if (price > point) throw Reply.refuse("单价不能大于推广点数");
        if (point > points(me)) throw Reply.refuse("推广点数不足");
        me.addProperty("promoPoints", points(me) - point);
        JsonObject jp = state.find("jackpots", j -> Json.num(j, "topicId") == id(item));
        if (jp == null) jp = state.add("jackpots", Json.obj("topicId", id(item), "userId", id(me), "point", 0, "left", 0));
        jp.addProperty("point", Json.num(jp, "point") + point);
        jp.addProperty("left", Json.num(jp, "left") + point);
        jp.addProperty("price", price);
        return Reply.ok();
    }
}
