package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The chat service's side of live rooms. The app's server tells a room what changed by sending the
 * chat service an event (its SendEvent); here send() keeps each event in the store, and GET
 * live/chat/events (token, after) answers the events of the token's room sent after the token was
 * issued and after the last one the caller has, waiting up to WAIT_MS for one. The chat stand-in
 * (ChatRoom) long-polls it and hands each event to the app's listener.
 */
final class ChatEvents {
    static final long WAIT_MS = 15_000;

    private ChatEvents() {}

    /** Sends the event to the room's chat and wakes the polls waiting for one. */
    static void send(Request r, Store.Room room, String name, Map<String, String> attributes) {
        Store.ChatEvent e = new Store.ChatEvent();
        e.room_num = room.room_num;
        e.name = name;
        e.attributes = attributes;
        e.send_time = System.currentTimeMillis();
        r.store.chatEvents.add(e);
        r.store.notifyAll();
    }

    /** Who did it, as the chat rows name them: customer_num, displayName, profileImage (0 = anonymous). */
    static Map<String, String> member(Request r, int customerNum) {
        Store.User u = r.store.users.get(customerNum);
        Map<String, String> a = new LinkedHashMap<>();
        a.put("customer_num", String.valueOf(customerNum));
        a.put("displayName", u == null ? "Anonymous" : u.nickname);
        a.put("profileImage", u == null ? "" : r.url(u.img));
        return a;
    }

    /** Adds the room's counts that the top bar shows: now_user, recommend_y, cash_amount, play_count. */
    static Map<String, String> counts(Store.Room room, Map<String, String> a) {
        a.put("now_user", String.valueOf(room.now.size()));
        a.put("recommend_y", String.valueOf(room.recommend_y));
        a.put("cash_amount", String.valueOf(room.cash_amount));
        a.put("play_count", String.valueOf(room.play_count));
        return a;
    }

    /**
     * GET live/chat/events: token (live/chat/token), after (the answer's last "after"; 0 at first).
     * Waits on the store, which the call holds, so the other calls go on meanwhile.
     */
    static JsonObject poll(Request r) {
        Store.ChatToken t = r.store.chatTokens.get(r.str("token"));
        if (t == null) throw new ApiError("Unknown chat token.");
        int after = Math.max(t.since, r.num("after", 0));
        long until = System.currentTimeMillis() + WAIT_MS;
        JsonArray events = new JsonArray();
        while (true) {
            for (int i = after; i < r.store.chatEvents.size(); i++) {
                Store.ChatEvent e = r.store.chatEvents.get(i);
                if (e.room_num != t.room_num) continue;
                JsonObject o = new JsonObject();
                o.addProperty("id", "event-" + (i + 1));
                o.addProperty("eventName", e.name);
                o.addProperty("sendTime", e.send_time);
                JsonObject attributes = new JsonObject();
                e.attributes.forEach(attributes::addProperty);
                o.add("attributes", attributes);
                events.add(o);
            }
            after = r.store.chatEvents.size();
            long left = until - System.currentTimeMillis();
            if (events.size() > 0 || left <= 0) break;
            try {
                r.store.wait(left);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        JsonObject o = Json.ok();
        o.addProperty("after", after);
        o.add("events", events);
        return o;
    }
}
