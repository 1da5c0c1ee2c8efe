/*
 * Serves shipping addresses and the area and city pickers from the shared state, each route
 * registered on Routes reading the caller's id from the request. Each user's addresses sit in the
 * "addresses" table, and makeDefault sets isDefault on one of them and clears it on the rest. save
 * checks the name, street and an 11-digit mobile starting with 1, and checks that the district's
 * parent is the city and the city's parent is provinceId. A new first address, or one saved with
 * id -1, becomes the default. delete refuses ids the caller does not own, and after removal the
 * first remaining address becomes the default if none is flagged. locate picks the configured city
 * centre with the smallest squared latitude and longitude difference.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Shipping addresses (table "addresses": userId, name, tel, address, provinceId, cityId, districtId,
 * isDefault) and the area tree of the seed (table "areas"): the area picker, names to codes, and the
 * city list, search and locating of the city picker (city centres in config.location).
 */
final class AddressHandler extends Handler {

    AddressHandler(State state) {
        super(state);
    }

    @Override
    public void register(Routes routes) {
        routes.on(r -> Reply.ok(Json.obj("list", views(r.myId()), "total", state.where("addresses", "userId", r.myId()).size())),
                "/ba037/address/queryUserAddress");
        routes.on(this::save, "/ba037/v3/address/addOrUpdateUserAddress");
        routes.on(r -> {
            makeDefault(mine(r, r.str("id")));
            return Reply.ok();
        }, "/ba037/address/updateDefaultAddress");
        routes.on(this::delete, "/ba037/address/delAddress");
        routes.on(this::children, "/ba037/address/findAreasByParentAreaId");
        routes.on(this::codes, "/ba037/address/queryAreaByAreaNames");
        routes.on(r -> Reply.ok(cityGroups()), "/ba037/location/listAllCity");
        routes.on(this::search, "/ba037/location/search");
        routes.on(this::locate, "/ba037/location/getCity");
    }

    /** The default address of a user (null if none). */
    static JsonObject defaultAddress(State state, int userId) {
        List<JsonObject> all = state.where("addresses", "userId", userId);
        for (JsonObject a : all) if (Json.bool(a, "isDefault")) return a;
        return all.isEmpty() ? null : all.get(0);
    }

    /** Province, city (unless the same name), district and street in one line. */
    static String integrated(State state, JsonObject a) {
        StringBuilder sb = new StringBuilder();
        String last = "";
        for (String k : new String[]{"provinceId", "cityId", "districtId"}) {
            String name = Json.str(state.get("areas", Json.str(a, k)), "name");
            if (!name.equals(last)) sb.append(name);
            last = name;
        }
        return sb.append(Json.str(a, "address")).toString();
    }

    /** AddressBean; the default flag goes out under each name the app's readers use. */
    private JsonObject view(JsonObject a) {
        boolean def = Json.bool(a, "isDefault");
        return Json.obj("id", id(a), "name", Json.str(a, "name"), "tel", Json.str(a, "tel"), "address", Json.str(a, "address"),
                "provinceId", Json.num(a, "provinceId"), "cityId", Json.num(a, "cityId"), "districtId", Json.num(a, "districtId"),
                "provinceName", areaName(a, "provinceId"), "cityName", areaName(a, "cityId"), "districtName", areaName(a, "districtId"),
                "addressIntegrated", integrated(state, a), "default", def ? 1 : 0, "defaultX", def ? 1 : 0, "status", def ? 2 : 1);
    }

    private String areaName(JsonObject a, String key) {
        return Json.str(state.get("areas", Json.str(a, key)), "name");
    }

    /** The caller's addresses, the default one first. */
    private List<JsonObject> views(int userId) {
        List<JsonObject> out = new ArrayList<>();
        JsonObject def = defaultAddress(state, userId);
        if (def != null) out.add(view(def));
        for (JsonObject a : state.where("addresses", "userId", userId)) if (a != def) out.add(view(a));
        return out;
    }

    private JsonObject mine(Req r, String id) {
        JsonObject a = state.get("addresses", id);
        if (a == null || Json.num(a, "userId") != r.myId()) throw Reply.refuse("地址不存在");
        return a;
    }

    private void makeDefault(JsonObject a) {
        for (JsonObject other : state.where("addresses", "userId", Json.num(a, "userId"))) other.addProperty("isDefault", other == a);
    }

    /** Adds (no id, or id -1 for a new default) or edits an address; the ids must form one branch of the area tree. */
    private Reply save(Req r) {
        int me = r.myId();
        String name = r.str("name").trim(), tel = r.str("tel").trim(), street = r.str("address").trim();
        if (name.isEmpty() || street.isEmpty()) throw Reply.refuse("请填写收货人和详细地址");
        if (!tel.matches("1\\d{10}")) throw Reply.refuse("请输入正确手机号码");
        JsonObject district = state.get("areas", r.str("districtId")), city = state.get("areas", r.str("cityId"));
        if (district == null || city == null || Json.num(district, "parentId") != id(city)
                || Json.num(city, "parentId") != r.num("provinceId", -1)) {
            throw Reply.refuse("请选择正确的省市区");
        }
        int id = r.num("id", 0);
        JsonObject a = id > 0 ? mine(r, String.valueOf(id)) : state.add("addresses", Json.obj("userId", me, "isDefault", false));
        a.addProperty("name", name);
        a.addProperty("tel", tel);
        a.addProperty("address", street);
        for (String k : new String[]{"provinceId", "cityId", "districtId"}) a.addProperty(k, r.num(k, 0));
        if (id == -1 || state.where("addresses", "userId", me).size() == 1) makeDefault(a);
        return Reply.ok(view(a));
    }

    private Reply delete(Req r) {
        int me = r.myId();
        List<String> ids = new ArrayList<>();
        for (JsonElement e : r.arr("id")) ids.add(Json.str(mine(r, e.getAsString()), "id"));
        state.remove("addresses", a -> Json.num(a, "userId") == me && ids.contains(Json.str(a, "id")));
        JsonObject def = defaultAddress(state, me);
        if (def != null) makeDefault(def);
        return Reply.ok();
    }

    /** AddressAreaDataBean: the areas under a parent (-1 or 0: the provinces). */
    private Reply children(Req r) {
        int parent = Math.max(0, r.num("parentId", 0));
        JsonArray list = new JsonArray();
        for (JsonObject a : state.where("areas", "parentId", parent)) {
            list.add(Json.obj("id", id(a), "areaName", Json.str(a, "name"), "hasNex", !state.where("areas", "parentId", id(a)).isEmpty()));
        }
        return Reply.ok(Json.obj("list", list));
    }

    /** AreaCodeResp: the codes of located province, city and district names ("上海" finds "上海市"). */
    private Reply codes(Req r) {
        JsonObject province = byName(0, r.str("provinceName"));
        JsonObject city = province == null ? null : byName(id(province), r.str("cityName"));
        JsonObject district = city == null ? null : byName(id(city), r.str("countyName"));
        if (district == null) throw Reply.refuse("未找到该地区，请手动选择");
        return Reply.ok(Json.obj("provinceId", id(province), "provinceName", Json.str(province, "name"),
                "cityId", id(city), "cityName", Json.str(city, "name"), "districtId", id(district), "districtName", Json.str(district, "name")));
    }

    private JsonObject byName(int parent, String name) {
        if (name.isEmpty()) return null;
        return state.find("areas", a -> Json.num(a, "parentId") == parent
                && (Json.str(a, "name").startsWith(name) || name.startsWith(Json.str(a, "name"))));
    }

    /** LocationResp.City. */
    private JsonObject city(JsonObject c) {
        return Json.obj("provinceName", Json.str(state.get("areas", Json.str(c, "parentId")), "name"), "cityName", Json.str(c, "name"));
    }

    private List<JsonObject> cities() {
        return state.where("areas", "level", 2);
    }

    /** The hot cities first (config.location.hotCities), then one group per initial letter. */
    private JsonArray cityGroups() {
        JsonArray groups = new JsonArray();
        JsonArray hot = new JsonArray();
        for (JsonElement id : Json.arr(state.config("location"), "hotCities")) {
            JsonObject c = state.get("areas", id.getAsString());
            if (c != null) hot.add(city(c));
        }
        groups.add(Json.obj("groupName", "热门城市", "items", hot));
        Map<String, JsonArray> byLetter = new TreeMap<>();
        for (JsonObject c : cities()) byLetter.computeIfAbsent(Json.str(c, "letter"), k -> new JsonArray()).add(city(c));
        for (Map.Entry<String, JsonArray> e : byLetter.entrySet()) groups.add(Json.obj("groupName", e.getKey(), "items", e.getValue()));
        return groups;
    }

    private Reply search(Req r) {
        String kw = r.str("keyWord").trim();
        JsonArray list = new JsonArray();
        for (JsonObject c : cities()) {
            if (!kw.isEmpty() && (Json.str(c, "name").contains(kw) || Json.str(c, "letter").equalsIgnoreCase(kw))) list.add(city(c));
        }
        return Reply.ok(list);
    }

    /** The city whose centre (config.location.cityCenters: code → [lat, lng]) is nearest. */
    private Reply locate(Req r) {
        double lat = Double.parseDouble(r.str("lat").isEmpty() ? "0" : r.str("lat"));
        double lng = Double.parseDouble(r.str("lng").isEmpty() ? "0" : r.str("lng"));
        JsonObject best = null;
        double bestDistance = Double.MAX_VALUE;
        for (Map.Entry<String, JsonElement> e : Json.obj(state.config("location"), "cityCenters").entrySet()) {
            JsonArray at = e.getValue().getAsJsonArray();
            double d = Math.pow(at.get(0).getAsDouble() - lat, 2) + Math.pow(at.get(1).getAsDouble() - lng, 2);
            JsonObject c = state.get("areas", e.getKey());
            if (c != null && d < bestDistance) {
                best = c;
                bestDistance = d;
            }
        }
        if (best == null) throw Reply.refuse("定位失败");
        return Reply.ok(city(best));
    }
}
