package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Red flowers. A user's balance is the user row's "credit"; every change is a row of "flowerLogs"
 * (userId, amount, title, topicId) — see change(), which the other areas use too. The flower tree
 * offers drops of water each day (table "waters": userId, day, desc, num, sign, taken): the
 * daily sign-in drop grows with the run of days signed in (table "checkins": userId, day), the
 * others come from config.flowers.waters. Reminder switches are rows of "notices" (userId, cate,
 * status).
 */
final class FlowerHandler extends Handler {

    FlowerHandler(State state) {
        super(state);
    }

    @Override
    public void register(Routes routes) {
        routes.on(this::index, "/v2/water/index");
        routes.on(this::take, "/v2/water/takeWater");
        routes.on(this::log, "/user/myflowerlog");
        routes.on(r -> {
            setNotice(state, r.myId(), r.num("noticeCate", 0), r.num("noticeStatus", 0));
            return Reply.ok();
        }, "/user/setNoticeStatus");
        routes.on(r -> Reply.ok(Json.obj("noticeStatus", notice(state, r.myId(), r.num("noticeCate", 0)), "alertMessage", "", "isAlert", false)),
                "/user/getNoticeStatus");
    }

    /** Adds amount (negative: spends) to the user's flowers and writes the ledger row; refuses a spend below zero. */
    static void change(State state, JsonObject user, int amount, String title, int topicId) {
        if (Json.num(user, "credit") + amount < 0) throw Reply.refuse("红花不足");
        user.addProperty("credit", Json.num(user, "credit") + amount);
        state.add("flowerLogs", Json.obj("userId", id(user), "amount", amount, "title", title, "topicId", topicId > 0 ? topicId : null));
    }

    /** Reminder switches: cate 1 watering, 3 group buy, 4 sharing go. */
    static void setNotice(State state, int userId, int cate, int status) {
        JsonObject n = state.find("notices", x -> Json.num(x, "userId") == userId && Json.num(x, "cate") == cate);
        if (n == null) n = state.add("notices", Json.obj("userId", userId, "cate", cate));
        n.addProperty("status", status);
    }

    static int notice(State state, int userId, int cate) {
        JsonObject n = state.find("notices", x -> Json.num(x, "userId") == userId && Json.num(x, "cate") == cate);
        return n == null ? 0 : Json.num(n, "status");
    }

    static long dayStart(long ms) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ms);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** 20190701 for a time on 1 July 2019. */
    static int day(long ms) {
        return Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(new Date(ms)));
    }

    private boolean signed(int userId, int day) {
        return state.find("checkins", c -> Json.num(c, "userId") == userId && Json.num(c, "day") == day) != null;
    }

    /** Days signed in a row, ending on the day of time "at". */
    private int run(int userId, long at) {
        int n = 0;
        for (long t = at; signed(userId, day(t)); t -= 24 * 3600 * 1000L) n++;
        return n;
    }

    /** Today's drops of the user, made on the first look of the day. */
    private List<JsonObject> waters(int userId) {
        int today = day(state.now());
        List<JsonObject> rows = state.where("waters", w -> Json.num(w, "userId") == userId && Json.num(w, "day") == today);
        if (rows.isEmpty()) {
            JsonArray sign = Json.arr(state.config("flowers"), "signFlowers");
            int before = run(userId, state.now() - 24 * 3600 * 1000L) % Math.max(1, sign.size());
            rows.add(state.add("waters", Json.obj("userId", userId, "day", today, "desc", "签到", "sign", true,
                    "num", sign.size() > 0 ? sign.get(before).getAsInt() : 1)));
            for (JsonObject w : Json.GSON.fromJson(Json.arr(state.config("flowers"), "waters"), JsonObject[].class)) {
                rows.add(state.add("waters", Json.obj("userId", userId, "day", today, "desc", Json.str(w, "desc"), "num", Json.num(w, "num"))));
            }
        }
        rows.removeIf(w -> Json.bool(w, "taken"));
        return rows;
    }

    private JsonArray waterList(int userId) {
        int expire = (int) ((dayStart(state.now()) + 24 * 3600 * 1000L - state.now()) / 1000);
        JsonArray a = new JsonArray();
        for (JsonObject w : waters(userId)) {
            a.add(Json.obj("num", Json.num(w, "num"), "expire", expire, "code", id(w), "desc", Json.str(w, "desc")));
        }
        return a;
    }

    /** The six-day sign-in row: days lit. */
    private int lit(int userId) {
        int size = Math.max(1, Json.arr(state.config("flowers"), "signFlowers").size());
        int today = run(userId, state.now());
        return today > 0 ? (today - 1) % size + 1 : run(userId, state.now() - 24 * 3600 * 1000L) % size;
    }

    /** FlowerSignResp: the flower tree page. */
    private Reply index(Req r) {
        JsonObject me = r.me(), conf = state.config("flowers");
        int today = 0;
        long start = dayStart(state.now());
        for (JsonObject l : state.where("flowerLogs", l -> Json.num(l, "userId") == id(me) && Json.lng(l, "ctime") >= start)) {
            today += Math.max(0, Json.num(l, "amount"));
        }
        JsonArray sign = Json.arr(conf, "signFlowers");
        String[] names = {"one", "two", "three", "four", "five", "six"};
        JsonObject signFlower = new JsonObject();
        for (int i = 0; i < names.length; i++) signFlower.addProperty(names[i], i < sign.size() ? sign.get(i).getAsInt() : 0);
        JsonArray water = waterList(id(me)), tasks = Json.arr(conf, "tasks").deepCopy();
        for (JsonElement t : tasks) t.getAsJsonObject().addProperty("icon", state.url(Json.str(t.getAsJsonObject(), "icon")));
        return Reply.ok(Json.obj("credit", Json.obj("today", today, "total", Json.num(me, "credit")), "water", water,
                "guide", state.find("checkins", c -> Json.num(c, "userId") == id(me)) == null ? 1 : 0, "sign", lit(id(me)),
                "isSign", signed(id(me), day(state.now())) ? 1 : 0, "noticeStatus", notice(state, id(me), 1),
                "task", tasks, "banners", Json.arr(conf, "banners"), "banners_url", Json.str(conf, "bannersUrl"),
                "signFlower", signFlower));
    }

    /** TakeWaterResp: collects one of today's drops; the sign-in drop signs the user in. */
    private Reply take(Req r) {
        JsonObject me = r.me();
        JsonObject w = null;
        for (JsonObject x : waters(id(me))) if (id(x) == r.num("act_code", 0)) w = x;
        if (w == null) throw Reply.refuse("这滴水已经收过了");
        w.addProperty("taken", true);
        change(state, me, Json.num(w, "num"), "浇水收获：" + Json.str(w, "desc"), 0);
        JsonObject sign = null;
        if (Json.bool(w, "sign")) {
            state.add("checkins", Json.obj("userId", id(me), "day", day(state.now())));
            int days = run(id(me), state.now());
            sign = Json.obj("message", "已连续签到" + days + "天", "days", days);
        }
        return Reply.ok(Json.obj("creditAdd", Json.num(w, "num"), "water", waterList(id(me)), "sign", sign));
    }

    /** MyFlowerLogResp: is_trade 1 the rows about items, 2 the others; balance after each row. */
    private Reply log(Req r) {
        JsonObject me = r.me();
        boolean trade = r.num("is_trade", 1) == 1;
        List<JsonObject> all = state.where("flowerLogs", "userId", id(me));
        JsonArray rows = new JsonArray();
        int balance = Json.num(me, "credit");
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject l = all.get(i);
            if ((Json.num(l, "topicId") > 0) == trade) {
                rows.add(Json.obj("act_atime", f.format(new Date(Json.lng(l, "ctime"))), "act_clientsysinfo", "", "act_ip", 0,
                        "act_status", 1, "balance", balance, "credit", Json.num(l, "amount"), "act_time", Json.lng(l, "ctime") / 1000,
                        "act_code_name", Json.str(l, "title")));
            }
            balance -= Json.num(l, "amount");
        }
        int page = Math.max(1, r.num("pagenum", 1)), size = 20, lock = TopicHandler.locked(state, id(me));
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) data.add(rows.get(i));
        return Reply.ok(Json.obj("pagenum", page, "nextPage", rows.size() > page * size, "login_user_id", Json.str(me, "id"),
                "data", data, "credit", Json.num(me, "credit"), "lockCredit", lock, "freeCredit", Math.max(0, Json.num(me, "credit") - lock)));
    }
}
