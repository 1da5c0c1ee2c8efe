/*
 * Answers the brand pages from the shared State. The index lists the items on show of every
 * merchant, dressed as brand entries and paged. The detail page refuses a user who is not a
 * merchant, then pages that merchant's items and adds its profile fields at the top level.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** Brands: merchants (users with "merchant") and their items on show. */
final class BrandHandler extends Handler {

    BrandHandler(State state) {
        super(state);
    }

    @Override
    public void register(Routes routes) {
        routes.on(this::index, "/as/brand/recommend", "/v1/brands/index");
        routes.on(this::detail, "/v1/brands/topics");
    }

    /** BrandDataBean: merchants' items (BrandBean), newest first. */
    private Reply index(Req r) {
        int me = r.guestOrId();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject item : onShow(me, i -> Json.bool(state.user(Json.num(i, "userId")), "merchant"))) {
            JsonObject o = topicBean(item, me);
            o.addProperty("merchantLogo", Json.str(o, "userAvatar"));
            o.addProperty("isMerchangt", true);
            o.addProperty("merchangt", true);
            o.add("optInfo", Json.obj("priceTypeDesc", Json.num(item, "priceType") == 2 ? "竞拍" : "一口花", "markPossibleKnownUser", "",
                    "markHotUser", "", "markSended", Json.num(item, "status") == 1 ? "已送出" : "", "markCanExchange", ""));
            list.add(o);
        }
        JsonObject page = Json.page(list, r.num("pageNum", 1), r.num("pageSize", 20));
        return Reply.ok(Json.obj("recommends", page.get("list"), "next", page.get("nextPage")));
    }

    /** BrandDetailResp.data: the merchant and its items (TopicBean). */
    private Reply detail(Req r) {
        JsonObject brand = userOrRefuse(r.str("brandId"));
        if (!Json.bool(brand, "merchant")) throw Reply.refuse("品牌不存在");
        int me = r.guestOrId();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject item : onShow(me, i -> Json.num(i, "userId") == id(brand))) list.add(oldTopic(item, me));
        JsonObject page = Json.page(list, r.num("pagenum", 1), 20);
        Object[] kv = {"brandId", Json.str(brand, "id"), "name", Json.str(brand, "name"), "desc", Json.str(brand, "profile"),
                "place", Json.str(brand, "city"), "banner", state.url(Json.str(brand, "background")),
                "logo", state.url(Json.str(brand, "avatar")), "following", follows(me, id(brand))};
        for (int i = 0; i < kv.length; i += 2) page.add((String) kv[i], Json.tree(kv[i + 1]));
        return Reply.ok(page);
    }
}
