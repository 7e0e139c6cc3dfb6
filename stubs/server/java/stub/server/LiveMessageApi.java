package stub.server;

import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;

/**
 * Money and mail in a live room (live_message/*): honey gifts to the host, paid whispers and paid story
 * messages, the host's inbox (story_a = public stories, story, whisper), marking a message public,
 * deleting one or all. Gifts, whispers, story messages and stories made public are sent to the room's chat.
 */
final class LiveMessageApi {
    private LiveMessageApi() {}

    /** Gift: cash honey from the sender to room_num's host, with message_text. Debits the sender's cash; the host receives it as from user/cash/send. */
    static JsonObject sendCash(Request r) {
        Store.User me = r.requireMe();
        Store.Room room = LiveApi.room(r);
        if (me.customer_num == room.customer_num) throw new ApiError("You cannot send honey to yourself.");
        LiveApi.requireAdmitted(r, room, me);
        int cash = r.num("cash", 0);
        if (cash <= 0) throw new ApiError("Choose how much honey to send.");
        if (me.cash < cash) throw new ApiError("Not enough honey.");
        String text = r.str("message_text").trim();
        if (text.isEmpty()) throw new ApiError("Please enter a message.");
        me.cash -= cash;
        Store.LiveGift g = new Store.LiveGift();
        g.gift_num = Store.nextKey(r.store.liveGifts);
        g.room_num = room.room_num;
        g.customer_num = me.customer_num;
        g.target_customer_num = room.customer_num;
        g.cash = cash;
        g.message_text = text;
        g.gift_date = LiveApi.nowText(r);
        r.store.liveGifts.put(g.gift_num, g);
        room.cash_amount += cash;
        Content.history(r.store, me, "cash_62", -cash, 0, room.customer_num, "Live gift: " + room.room_title);
        Store.User host = r.store.users.get(room.customer_num);
        host.cash += cash;
        Content.history(r.store, host, "cash_51", cash, 0, me.customer_num, "Honey received");
        java.util.Map<String, String> a = ChatEvents.counts(room, ChatEvents.member(r, me.customer_num));
        a.put("ext_data", String.valueOf(cash));
        a.put("ext_data2", text);
        ChatEvents.send(r, room, "SENDCASH", a);
        JsonObject o = Json.ok("You sent " + cash + " honey.");
        o.addProperty("cash_amount", me.cash);
        return o;
    }

    private static Store.LiveMessage paid(Request r, String type, int price) {
        Store.User me = r.requireMe();
        Store.Room room = LiveApi.room(r);
        if (me.customer_num == room.customer_num) throw new ApiError("You cannot send this to yourself.");
        LiveApi.requireAdmitted(r, room, me);
        String text = r.str("message_text").trim();
        if (text.isEmpty()) throw new ApiError("Please enter a message.");
        if (me.cash < price) throw new ApiError("Not enough honey. It costs " + price + " honey.");
        me.cash -= price;
        Store.LiveMessage m = new Store.LiveMessage();
        m.message_num = Store.nextKey(r.store.liveMessages);
        m.room_num = room.room_num;
        m.customer_num = me.customer_num;
        m.target_customer_num = room.customer_num;
        m.message_type_code = type;
        m.message_title = r.str("message_title").trim();
        m.message_text = text;
        m.cash_amount = price;
        String anon = r.str("anonymity");
        m.anonymity_yn = anon.equals("y") || anon.equals("true") || anon.equals("1") ? "y" : "n";
        m.message_date = LiveApi.nowText(r);
        r.store.liveMessages.put(m.message_num, m);
        Content.history(r.store, me, "cash_62", -price, 0, room.customer_num, (type.equals("whisper") ? "Live whisper: " : "Live story message: ") + room.room_title);
        ChatEvents.send(r, room, type.equals("whisper") ? "SENDWHISPER" : "SENDSTORY", sender(r, room, m));
        return m;
    }

    /** The sender as the room's chat names them (anonymous when they asked), with the room's counts. */
    private static java.util.Map<String, String> sender(Request r, Store.Room room, Store.LiveMessage m) {
        return ChatEvents.counts(room, ChatEvents.member(r, "y".equals(m.anonymity_yn) ? 0 : m.customer_num));
    }

    static JsonObject whisper(Request r) {
        Store.LiveMessage m = paid(r, "whisper", Store.WHISPER_PRICE);
        JsonObject o = Json.ok("Your whisper was sent.");
        o.addProperty("room_num", m.room_num);
        o.addProperty("cash", r.store.users.get(m.customer_num).cash);
        return o;
    }

    static JsonObject story(Request r) {
        if (r.str("message_title").isBlank()) throw new ApiError("Please enter a title.");
        Store.LiveMessage m = paid(r, "story", Store.STORY_MESSAGE_PRICE);
        JsonObject o = Json.ok("Your story was sent to the host.");
        o.addProperty("cash_amount", r.store.users.get(m.customer_num).cash);
        return o;
    }

    static JsonObject view(Request r, Store.LiveMessage m, Store.User me) {
        boolean hide = "y".equals(m.anonymity_yn) && (me == null || me.customer_num != m.customer_num);
        JsonObject o = new JsonObject();
        o.addProperty("message_num", m.message_num);
        o.addProperty("room_num", m.room_num);
        o.addProperty("customer_num", hide ? 0 : m.customer_num);
        o.addProperty("target_customer_num", m.target_customer_num);
        o.addProperty("message_type_code", m.message_type_code);
        o.addProperty("message_title", m.message_title);
        o.addProperty("message_text", m.message_text);
        o.addProperty("cash_amount", m.cash_amount);
        o.addProperty("message_date", m.message_date);
        o.addProperty("anonymity_yn", m.anonymity_yn);
        o.addProperty("public_yn", m.public_yn);
        o.addProperty("target_delete_yn", m.target_delete_yn);
        o.addProperty("nickname", hide ? "Anonymous" : LiveApi.nick(r.store, m.customer_num));
        o.addProperty("img_src", hide ? "" : LiveApi.img(r, m.customer_num));
        return o;
    }

    /**
     * type story_a: the room's public story messages (everyone); story / whisper: the host sees all of
     * the room's (less those it deleted), anyone else sees the ones they sent. Newest first.
     */
    static JsonObject lists(Request r) {
        Store.User me = r.requireMe();
        Store.Room room = LiveApi.room(r);
        String type = r.str("type", "story");
        boolean host = me.customer_num == room.customer_num;
        List<Store.LiveMessage> rows = new ArrayList<>();
        for (Store.LiveMessage m : r.store.liveMessages.values()) {
            if (m.room_num != room.room_num) continue;
            switch (type) {
                case "story_a" -> {
                    if (!m.message_type_code.equals("story") || !"y".equals(m.public_yn)) continue;
                }
                case "story", "whisper" -> {
                    if (!m.message_type_code.equals(type)) continue;
                    if (host ? "y".equals(m.target_delete_yn) : m.customer_num != me.customer_num) continue;
                }
                default -> throw new ApiError("type must be story_a, story or whisper.");
            }
            rows.add(0, m);
        }
        return Json.page(r, rows, m -> view(r, m, me));
    }

    private static Store.LiveMessage message(Request r) {
        Store.LiveMessage m = r.store.liveMessages.get(r.num("message_num", 0));
        if (m == null) throw new ApiError("No such message.");
        return m;
    }

    /** Host sets public=y|n on a story message. */
    static JsonObject update(Request r) {
        Store.User me = r.requireMe();
        Store.LiveMessage m = message(r);
        if (m.target_customer_num != me.customer_num) throw new ApiError("Only the host can do this.");
        String v = r.str("public");
        if (!v.equals("y") && !v.equals("n")) throw new ApiError("public must be y or n.");
        m.public_yn = v;
        Store.Room room = r.store.rooms.get(m.room_num);
        if (v.equals("y") && room != null) ChatEvents.send(r, room, "OPENSTORY", sender(r, room, m));
        JsonObject o = Json.ok(v.equals("y") ? "The message is public." : "The message is private.");
        o.addProperty("room_num", m.room_num);
        return o;
    }

    /** The host hides a message from its inbox; the sender removes their own. */
    static JsonObject delete(Request r) {
        Store.User me = r.requireMe();
        Store.LiveMessage m = message(r);
        if (m.target_customer_num == me.customer_num) {
            m.target_delete_yn = "y";
            m.public_yn = "n";
        } else if (m.customer_num == me.customer_num) {
            r.store.liveMessages.remove(m.message_num);
        } else {
            throw new ApiError("This is not your message.");
        }
        return Json.ok("Deleted.");
    }

    /** Host: delete every message of room_num of kind target (story | story_a | whisper). */
    static JsonObject deleteAll(Request r) {
        Store.User me = r.requireMe();
        Store.Room room = LiveApi.hostedRoom(r, me);
        String target = r.str("target");
        String kind = target.equals("story_a") ? "story" : target;
        if (!kind.equals("story") && !kind.equals("whisper")) throw new ApiError("target must be story, story_a or whisper.");
        int n = 0;
        for (Store.LiveMessage m : r.store.liveMessages.values()) {
            if (m.room_num != room.room_num || !m.message_type_code.equals(kind) || "y".equals(m.target_delete_yn)) continue;
            if (target.equals("story_a") && !"y".equals(m.public_yn)) continue;
            m.target_delete_yn = "y";
            m.public_yn = "n";
            n++;
        }
        JsonObject o = Json.ok(n + " message(s) deleted.");
        o.addProperty("room_num", room.room_num);
        return o;
    }
}
