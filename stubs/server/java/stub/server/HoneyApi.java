package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Honey (paid currency) and points: shop/product/lists, shop/product/buy (encrypted Play purchase
 * fields), user/cash/{type}_lists, user/cash_point/lists, user/cash/send, user/cash/refund.
 * Every credit and debit writes a history row (Store.cashHistory).
 */
final class HoneyApi {
    private static final Pattern ITEM_ID = Pattern.compile("x_(\\d+)");

    private HoneyApi() {}

    /** POST shop/product/lists: visible android products (ProductListResponse) with no event running. */
    static JsonObject productLists(Request r) {
        List<Store.Product> rows = new ArrayList<>();
        for (Store.Product p : r.store.products.values()) {
            if ("y".equals(p.visible_yn) && "android".equals(p.container)) rows.add(p);
        }
        JsonObject o = Json.ok();
        o.add("data", Json.array(rows, p -> {
            JsonObject j = new JsonObject();
            j.addProperty("product_num", p.product_num);
            j.addProperty("product_name", p.product_name);
            j.addProperty("cash", p.cash);
            j.addProperty("point", p.point);
            j.addProperty("price", p.price);
            j.addProperty("container", p.container);
            j.addProperty("sell", p.sell);
            j.addProperty("visible_yn", p.visible_yn);
            return j;
        }));
        o.addProperty("length", rows.size());
        return o;
    }

    private static String dec(Request r, String field) {
        String v = Crypto.decodeOrNull(r.str(field));
        if (v == null) throw new ApiError("Invalid purchase (" + field + ").");
        return v;
    }

    /**
     * POST shop/product/buy: customer_num, item_id ("x_<product_num>"), quantity, purchase_data (the
     * Play purchase JSON), signature and i ("item_id=..&no=..&payment_gateway=google&signature=..&time=..&")
     * are encrypted; time is the purchase time. Credits the product once per purchase token.
     */
    static JsonObject productBuy(Request r) {
        Store.User u = r.store.users.get(Content.parseInt(dec(r, "customer_num")));
        if (u == null) throw new ApiError("Unknown account.");
        String itemId = dec(r, "item_id");
        Matcher m = ITEM_ID.matcher(itemId);
        Store.Product product = m.matches() ? r.store.products.get(Integer.parseInt(m.group(1))) : null;
        if (product == null || !"y".equals(product.sell)) throw new ApiError("Unknown product: " + itemId);
        int quantity = Content.parseInt(dec(r, "quantity"));
        if (quantity < 1) throw new ApiError("Invalid purchase quantity.");
        String signature = dec(r, "signature");
        if (signature.isBlank()) throw new ApiError("Invalid purchase signature.");
        JsonObject data;
        try {
            JsonElement e = JsonParser.parseString(dec(r, "purchase_data"));
            data = e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            data = null;
        }
        if (data == null) throw new ApiError("Invalid purchase data.");
        String token = str(data, "purchaseToken");
        if (token.isEmpty()) throw new ApiError("Invalid purchase data: no purchase token.");
        String productId = str(data, "productId");
        if (productId.isEmpty() && data.has("productIds") && data.get("productIds").isJsonArray()
                && data.getAsJsonArray("productIds").size() > 0) {
            productId = data.getAsJsonArray("productIds").get(0).getAsString();
        }
        if (!itemId.equals(productId)) throw new ApiError("The purchase is for another product.");
        if (data.has("purchaseState") && data.get("purchaseState").getAsInt() != 0) {
            throw new ApiError("The purchase is not completed.");
        }
        if (data.has("purchaseTime") && !data.get("purchaseTime").getAsString().equals(r.str("time"))) {
            throw new ApiError("The purchase time does not match.");
        }
        Map<String, String> check = pairs(dec(r, "i"));
        if (!itemId.equals(check.get("item_id")) || !m.group(1).equals(check.get("no"))
                || !signature.equals(check.get("signature")) || !r.str("time").equals(check.get("time"))
                || !"google".equals(check.get("payment_gateway"))) {
            throw new ApiError("The purchase check does not match.");
        }
        if (!r.store.usedPurchaseTokens.add(token)) throw new ApiError("This purchase was already credited.");
        int cash = product.cash * quantity, point = product.point * quantity;
        u.cash += cash;
        u.point += point;
        Store.CashEntry e = Content.history(r.store, u, "cash_1", cash, point, 0, product.product_name);
        e.payment_type_code = "google";
        e.order_id = str(data, "orderId");
        u.first_charge_event_target = "n";
        return Content.balance(u, cash + " honey added.");
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static Map<String, String> pairs(String text) {
        Map<String, String> out = new LinkedHashMap<>();
        for (String p : text.split("&")) {
            int eq = p.indexOf('=');
            if (eq > 0) out.put(p.substring(0, eq), p.substring(eq + 1));
        }
        return out;
    }

    private static List<Store.CashEntry> historyOf(Store store, int customer) {
        List<Store.CashEntry> rows = new ArrayList<>();
        for (Store.CashEntry e : store.cashHistory.values()) if (e.customer_num == customer) rows.add(e);
        rows.sort(Comparator.comparingInt((Store.CashEntry e) -> e.cash_history_num).reversed());
        return rows;
    }

    /** The title of what a row bought or names: its story's, or else its gallery post's. */
    private static String itemTitle(Store store, Store.CashEntry e) {
        Store.Story s = store.stories.get(e.story_num);
        Store.Gallery g = store.galleries.get(e.gallery_num);
        return s != null ? s.story_title : g != null ? g.title : "";
    }

    /** The room gifts that customer received, newest first, as received rows (cash_51, target = the giver). */
    private static List<Store.CashEntry> liveGiftsTo(Store store, int customer) {
        List<Store.CashEntry> rows = new ArrayList<>();
        for (Store.LiveGift g : store.liveGifts.values()) {
            if (g.target_customer_num != customer) continue;
            Store.CashEntry e = new Store.CashEntry();
            e.cash_history_num = g.gift_num;
            e.customer_num = customer;
            e.type = "cash_51";
            e.cash_amount = g.cash;
            e.target_customer_num = g.customer_num;
            e.code_desc = g.message_text;
            e.date = g.gift_date;
            rows.add(0, e);
        }
        return rows;
    }

    private static JsonObject cashRow(Request r, Store.CashEntry e) {
        JsonObject o = new JsonObject();
        Store.User u = r.store.users.get(e.customer_num);
        Store.User t = r.store.users.get(e.target_customer_num);
        Store.Story s = r.store.stories.get(e.story_num);
        o.addProperty("cash_history_num", e.cash_history_num);
        o.addProperty("customer_num", e.customer_num);
        o.addProperty("cash_type_code", e.type);
        o.addProperty("cash_amount", e.cash_amount != 0 ? e.cash_amount : e.point_amount);
        o.addProperty("cash_date", e.date);
        o.addProperty("message_date", e.date);
        o.addProperty("message_type_code", e.type.equals("cash_51") ? "sendcash" : "");
        o.addProperty("code_desc", e.code_desc);
        o.addProperty("order_id", e.order_id);
        o.addProperty("payment_num", e.type.equals("cash_1") ? e.cash_history_num : 0);
        o.addProperty("refund_num", e.type.equals("cash_52") ? e.cash_history_num : 0);
        o.addProperty("ranking", 0);
        o.addProperty("nickname", u == null ? "" : u.nickname);
        o.addProperty("img_src", u == null ? "" : r.url(u.img));
        o.addProperty("channel_name", u == null ? "" : Content.channelName(r.store, u));
        o.addProperty("channel_type", u == null ? "" : Content.channelType(r.store, u));
        o.addProperty("target_customer_num", e.target_customer_num);
        o.addProperty("target_nickname", t == null ? "" : t.nickname);
        o.addProperty("target_img_src", t == null ? "" : r.url(t.img));
        o.addProperty("target_channel_name", t == null ? "" : Content.channelName(r.store, t));
        o.addProperty("target_channel_type", t == null ? "" : Content.channelType(r.store, t));
        o.addProperty("story_num", e.story_num);
        o.addProperty("story_title", itemTitle(r.store, e));
        o.addProperty("thumbnail_src", s == null ? "" : r.url(s.image));
        o.addProperty("story_channel_name", t == null ? "" : Content.channelName(r.store, t));
        o.addProperty("story_channel_type", t == null ? "" : Content.channelType(r.store, t));
        return o;
    }

    /**
     * POST user/cash/{type}_lists (CashHistoryResponse), for target_customer_num or else the caller:
     * ranking = senders of honey gifts ranked by total (target_* = the sender); receive = gifts received;
     * live_ranking / live_receive = the same for the gifts received in live rooms; spend / charge /
     * all = the account's own history (the caller's only).
     */
    static JsonObject cashLists(Request r) {
        String type = r.var("type");
        int target = r.num("target_customer_num", 0);
        int whose = target > 0 ? target : r.requireMe().customer_num;
        if (r.store.users.get(whose) == null) throw new ApiError("This user does not exist.");
        boolean live = type.equals("live_ranking") || type.equals("live_receive");
        List<Store.CashEntry> own = live ? liveGiftsTo(r.store, whose) : historyOf(r.store, whose);
        switch (live ? type.substring(5) : type) {
            case "ranking" -> {
                Map<Integer, Integer> totals = new LinkedHashMap<>();
                for (Store.CashEntry e : own) {
                    if (e.type.equals("cash_51")) totals.merge(e.target_customer_num, e.cash_amount, Integer::sum);
                }
                List<Map.Entry<Integer, Integer>> rank = new ArrayList<>(totals.entrySet());
                rank.sort(Map.Entry.<Integer, Integer>comparingByValue().reversed());
                List<JsonObject> rows = new ArrayList<>();
                for (int i = 0; i < rank.size(); i++) {
                    Store.CashEntry e = new Store.CashEntry();
                    e.customer_num = whose;
                    e.type = "cash_51";
                    e.cash_amount = rank.get(i).getValue();
                    e.target_customer_num = rank.get(i).getKey();
                    e.date = "";
                    JsonObject row = cashRow(r, e);
                    row.addProperty("ranking", i + 1);
                    rows.add(row);
                }
                return Json.page(r, rows, x -> x);
            }
            case "receive" -> {
                return Json.page(r, own.stream().filter(e -> e.type.equals("cash_51")).toList(), e -> cashRow(r, e));
            }
            case "spend", "charge", "all" -> {
                Store.User me = r.requireMe();
                List<Store.CashEntry> mine = historyOf(r.store, me.customer_num);
                if (!type.equals("all")) {
                    boolean spend = type.equals("spend");
                    mine = mine.stream().filter(e -> (e.cash_amount + e.point_amount < 0) == spend).toList();
                }
                return Json.page(r, mine, e -> cashRow(r, e));
            }
            default -> throw new ApiError("Unknown list: " + type);
        }
    }

    /** POST user/cash_point/lists: the caller's honey and point history, type=spend | receive (PaymentHistory rows). */
    static JsonObject cashPointLists(Request r) {
        Store.User me = r.requireMe();
        String type = r.str("type");
        List<Store.CashEntry> rows = new ArrayList<>();
        for (Store.CashEntry e : historyOf(r.store, me.customer_num)) {
            boolean spend = e.cash_amount + e.point_amount < 0;
            if (type.equals("spend") ? spend : !type.equals("receive") || !spend) rows.add(e);
        }
        return Json.page(r, rows, e -> {
            Store.User t = r.store.users.get(e.target_customer_num);
            Store.Story s = r.store.stories.get(e.story_num);
            JsonObject o = new JsonObject();
            o.addProperty("type", e.type);
            o.addProperty("customer_num", e.customer_num);
            o.addProperty("target_customer_num", e.target_customer_num);
            o.addProperty("payment_num", e.type.equals("cash_1") ? e.cash_history_num : 0);
            o.addProperty("refund_num", e.type.equals("cash_52") ? e.cash_history_num : 0);
            o.addProperty("story_num", e.story_num);
            o.addProperty("cash_amount", e.cash_amount);
            o.addProperty("point_amount", e.point_amount);
            o.addProperty("date", e.date);
            o.addProperty("code_desc", e.code_desc);
            o.addProperty("payment_type_code", e.payment_type_code);
            o.addProperty("story_title", itemTitle(r.store, e));
            o.addProperty("thumbnail_src", s == null ? "" : r.url(s.image));
            o.addProperty("nickname", me.nickname);
            o.addProperty("img_src", r.url(me.img));
            o.addProperty("channel_name", Content.channelName(r.store, me));
            o.addProperty("channel_type", Content.channelType(r.store, me));
            o.addProperty("target_nickname", t == null ? "" : t.nickname);
            o.addProperty("target_img_src", t == null ? "" : r.url(t.img));
            o.addProperty("target_channel_name", t == null ? "" : Content.channelName(r.store, t));
            o.addProperty("target_channel_type", t == null ? "" : Content.channelType(r.store, t));
            o.addProperty("story_nickname", t == null ? "" : t.nickname);
            o.addProperty("story_channel_name", t == null ? "" : Content.channelName(r.store, t));
            o.addProperty("story_channel_type", t == null ? "" : Content.channelType(r.store, t));
            return o;
        });
    }

    /**
     * POST user/cash/send: customer_num, target_customer_num, cash, order_id, time, mac (over customer_num,
     * order_id, time), target_story_num. More than the balance is refused; an order_id is credited once.
     */
    static JsonObject send(Request r) {
        Store.User me = r.requireMe();
        Store.User target = r.store.users.get(r.num("target_customer_num", 0));
        if (target == null) throw new ApiError("This user does not exist.");
        if (target.customer_num == me.customer_num) throw new ApiError("You cannot send honey to yourself.");
        int cash = r.num("cash", 0);
        if (cash <= 0) throw new ApiError("Please enter the amount of honey.");
        if (cash > me.cash) throw new ApiError("Not enough honey. You have " + me.cash + " honey.");
        if (r.store.blocksOf(target.customer_num).contains(me.customer_num)) throw new ApiError("You cannot send honey to this user.");
        String orderId = r.str("order_id");
        for (Store.CashEntry e : r.store.cashHistory.values()) {
            if (e.type.equals("cash_50") && !orderId.isEmpty() && e.order_id.equals(orderId)) {
                throw new ApiError("This gift was already sent.");
            }
        }
        int storyNum = r.store.stories.containsKey(r.num("target_story_num", 0)) ? r.num("target_story_num", 0) : 0;
        me.cash -= cash;
        target.cash += cash;
        Store.CashEntry out = Content.history(r.store, me, "cash_50", -cash, 0, target.customer_num, "Honey sent");
        Store.CashEntry in = Content.history(r.store, target, "cash_51", cash, 0, me.customer_num, "Honey received");
        out.order_id = in.order_id = orderId;
        out.story_num = in.story_num = storyNum;
        return Content.balance(me, cash + " honey sent to " + target.nickname + ".");
    }

    /**
     * POST user/cash/refund: cash, price, order_id, ext_data (reason); mac over customer_num, cash, price,
     * order_id, time. Within the balance the honey is taken off and the request recorded; more is refused.
     */
    static JsonObject refund(Request r) {
        Store.User me = r.requireMe();
        if (!r.signed.containsKey("cash") || !r.signed.containsKey("order_id")) throw new ApiError("Invalid request signature.");
        int cash = r.num("cash", 0);
        if (cash <= 0) throw new ApiError("Please choose the amount to refund.");
        if (cash > me.cash) throw new ApiError("You can refund at most " + me.cash + " honey.");
        String orderId = r.str("order_id");
        for (Store.CashEntry e : r.store.cashHistory.values()) {
            if (e.type.equals("cash_52") && e.order_id.equals(orderId)) throw new ApiError("This refund was already requested.");
        }
        me.cash -= cash;
        Store.CashEntry e = Content.history(r.store, me, "cash_52", -cash, 0, 0,
                "Refund request: " + r.str("ext_data") + (r.has("price") ? " (" + r.str("price") + ")" : ""));
        e.order_id = orderId;
        return Content.balance(me, "Your refund of " + cash + " honey was requested.");
    }
}
