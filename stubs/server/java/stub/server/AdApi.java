package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** Free-charge ad places: the quiz list (ad_place/lists) and the answer check that credits points (ad_place/check). */
final class AdApi {
    private AdApi() {}

    static Store.AdHistory answered(Store s, int customerNum, int adNum) {
        if (customerNum <= 0) return null;
        for (Store.AdHistory h : s.adHistory.values()) {
            if (h.customer_num == customerNum && h.ad_num == adNum) return h;
        }
        return null;
    }

    static JsonObject item(Store s, int customerNum, Store.AdPlace a) {
        Store.AdHistory h = answered(s, customerNum, a.ad_num);
        JsonObject o = new JsonObject();
        o.addProperty("ad_num", a.ad_num);
        o.addProperty("ad_history_num", h == null ? 0 : h.ad_history_num);
        o.addProperty("ad_title", a.ad_title);
        o.addProperty("ad_type", a.ad_type);
        o.addProperty("search_word", a.search_word);
        o.addProperty("search_url", a.search_url);
        o.addProperty("check_url", a.check_url);
        o.addProperty("pay_price", String.valueOf(a.pay_price));
        o.addProperty("pay_type", a.pay_type);
        return o;
    }

    /**
     * POST ad_place/lists (sort=random shuffles, else by ad_num): the places in use; ad_history_num > 0
     * marks the ones the signed-in caller has already answered.
     */
    static JsonObject lists(Request r) {
        Store.User me = r.me();
        int n = me == null ? 0 : me.customer_num;
        List<Store.AdPlace> rows = new ArrayList<>();
        for (Store.AdPlace a : r.store.adPlaces.values()) if ("y".equals(a.use_yn)) rows.add(a);
        if (r.str("sort").equals("random")) Collections.shuffle(rows);
        return Json.page(r, rows, a -> item(r.store, n, a));
    }

    /**
     * POST ad_place/check (ad_num, answer): the right answer (trimmed, case and inner spaces ignored)
     * credits the place's points once per account; a wrong answer or a second answer is refused.
     */
    static JsonObject check(Request r) {
        Store.User me = r.requireMe();
        Store.AdPlace a = r.store.adPlaces.get(r.num("ad_num", 0));
        if (a == null || !"y".equals(a.use_yn)) throw new ApiError("This event has ended.");
        if (answered(r.store, me.customer_num, a.ad_num) != null) throw new ApiError("You have already taken part in this event.");
        String answer = r.str("answer");
        if (answer.isBlank()) throw new ApiError("Please enter the answer.");
        if (!norm(answer).equals(norm(a.answer))) throw new ApiError("The answer is not correct.");
        Store.AdHistory h = new Store.AdHistory();
        h.ad_history_num = Store.nextKey(r.store.adHistory);
        h.ad_num = a.ad_num;
        h.customer_num = me.customer_num;
        h.answer_date = r.store.clock.get().format(Store.DATE);
        r.store.adHistory.put(h.ad_history_num, h);
        if ("cash".equals(a.pay_type)) me.cash += a.pay_price; else me.point += a.pay_price;
        JsonObject o = Json.ok(a.pay_price + " " + a.pay_type + "s have been credited.");
        JsonArray data = new JsonArray();
        data.add(item(r.store, me.customer_num, a));
        o.add("data", data);
        o.addProperty("point", me.point);
        o.addProperty("cash", me.cash);
        return o;
    }

    private static String norm(String s) {
        return s == null ? "" : s.replaceAll("\\s+", "").toLowerCase(Locale.ROOT);
    }
}
