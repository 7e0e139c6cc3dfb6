package stub.server;

import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Host settings around live rooms: quick chat presets (live_config/quick), saved room and roulette
 * settings (live_config/room, live_config/roulette by live_setting), the live tab's picks
 * (live/pick/lists), managers (live_manager/*, sent to the chats of the host's rooms) and chat
 * emoticons (live_emoticon/lists).
 */
final class LiveSettingApi {
    private LiveSettingApi() {}

    static JsonObject quickGet(Request r) {
        Store.User me = r.requireMe();
        String[] q = r.store.quickMessages.getOrDefault(me.customer_num, new String[6]);
        JsonObject o = Json.ok();
        for (int i = 0; i < 3; i++) {
            // An unset preset has no title, so the room hides its button.
            if (q[i * 2] != null && !q[i * 2].isEmpty()) o.addProperty("title_" + (i + 1), q[i * 2]);
            o.addProperty("msg_" + (i + 1), q[i * 2 + 1] == null ? "" : q[i * 2 + 1]);
        }
        return o;
    }

    static JsonObject quickSet(Request r) {
        Store.User me = r.requireMe();
        String[] q = new String[6];
        for (int i = 0; i < 3; i++) {
            q[i * 2] = r.str("title_" + (i + 1)).trim();
            q[i * 2 + 1] = r.str("msg_" + (i + 1)).trim();
            if (q[i * 2].length() > 20) throw new ApiError("A preset title is at most 20 characters.");
            if (q[i * 2 + 1].length() > 200) throw new ApiError("A preset message is at most 200 characters.");
        }
        r.store.quickMessages.put(me.customer_num, q);
        return Json.ok("Presets saved.");
    }

    /** The host's saved room settings for live_setting ("" = last room made or edited). */
    static JsonObject roomGet(Request r) {
        Store.User me = r.requireMe();
        Store.RoomConfig c = r.store.roomConfigs.getOrDefault(me.customer_num, Map.of()).get(r.str("live_setting"));
        if (c == null) return Json.fail("No saved settings.");
        JsonObject d = new JsonObject();
        d.addProperty("room_title", c.room_title);
        d.addProperty("room_desc", c.room_desc);
        d.addProperty("public_range", c.public_range);
        d.addProperty("password", c.password);
        d.add("room_tag", LiveApi.strings(c.room_tag));
        d.add("type", LiveApi.strings(c.type));
        d.addProperty("target_cash_title", c.target_cash_title);
        d.addProperty("target_cash_amount", c.target_cash_amount);
        d.addProperty("bg_src", c.bg_src);
        d.addProperty("list_src", c.list_src);
        JsonObject o = Json.ok();
        o.add("data", d);
        return o;
    }

    /** The host's saved roulette for live_setting ("" = last set up). */
    static JsonObject rouletteGet(Request r) {
        Store.User me = r.requireMe();
        Store.RouletteConfig c = r.store.rouletteConfigs.getOrDefault(me.customer_num, Map.of()).get(r.str("live_setting"));
        if (c == null) return Json.fail("No saved roulette.");
        JsonObject o = Json.ok();
        o.add("roulette_desc", LiveApi.strings(c.desc));
        o.add("roulette_percent", LiveApi.strings(c.percent));
        o.addProperty("roulette_price", c.price);
        return o;
    }

    static JsonObject channelInfo(Request r, Store.User u, Store.User me) {
        Store.Channel ch = r.store.channelOf(u);
        JsonObject o = new JsonObject();
        o.addProperty("customer_num", u.customer_num);
        o.addProperty("channel_name", ch == null ? "" : ch.channel_name);
        o.addProperty("channel_type", ch == null ? "" : ch.channel_type);
        o.addProperty("story_channel_num", u.story_channel_num);
        o.addProperty("follower_count", r.store.followerCount(u.customer_num));
        o.addProperty("update_date", ch == null ? "" : ch.update_date);
        o.addProperty("nickname", u.nickname);
        o.addProperty("profile_info", u.profile_info);
        o.addProperty("img_src", r.url(u.img));
        o.addProperty("thumbnail_src", r.url(u.img));
        o.addProperty("isCreator", me != null && me.customer_num == u.customer_num ? "y" : "n");
        return o;
    }

    /** Picks: hosts of live rooms, on air first, then by likes + honey their rooms got. */
    static JsonObject pickLists(Request r) {
        Store.User me = r.me();
        Map<Integer, int[]> score = new LinkedHashMap<>(); // host -> {on air, likes + honey}
        for (Store.Room room : r.store.rooms.values()) {
            int[] s = score.computeIfAbsent(room.customer_num, k -> new int[2]);
            if ("y".equals(room.live_yn)) s[0] = 1;
            s[1] += room.recommend_y + room.cash_amount;
        }
        List<Store.User> hosts = new ArrayList<>();
        score.entrySet().stream()
                .filter(e -> me == null || !r.store.blocksOf(me.customer_num).contains(e.getKey()))
                .sorted((a, b) -> a.getValue()[0] != b.getValue()[0] ? b.getValue()[0] - a.getValue()[0] : b.getValue()[1] - a.getValue()[1])
                .forEach(e -> { Store.User u = r.store.users.get(e.getKey()); if (u != null) hosts.add(u); });
        JsonObject o = Json.page(r, hosts, u -> channelInfo(r, u, me));
        o.add("recommend", new com.google.gson.JsonArray());
        return o;
    }

    static JsonObject profile(Request r, Store.User host, Store.User u) {
        JsonObject o = channelInfo(r, u, host);
        o.addProperty("isManager", r.store.isManager(host.customer_num, u.customer_num) ? "y" : "n");
        int count = 0;
        for (Store.Story s : r.store.stories.values()) if (s.customer_num == u.customer_num) count++;
        o.addProperty("content_count", count);
        return o;
    }

    static JsonObject managerAdd(Request r) {
        Store.User me = r.requireMe();
        int target = r.num("target_customer_num", 0);
        if (!r.store.users.containsKey(target)) throw new ApiError("Unknown member.");
        if (target == me.customer_num) throw new ApiError("You are the host already.");
        if (!r.store.managers.computeIfAbsent(me.customer_num, k -> new java.util.LinkedHashSet<>()).add(target)) {
            throw new ApiError(LiveApi.nick(r.store, target) + " is a manager already.");
        }
        managersChanged(r, me);
        return Json.ok(LiveApi.nick(r.store, target) + " is now a manager.");
    }

    static JsonObject managerDel(Request r) {
        Store.User me = r.requireMe();
        int target = r.num("target_customer_num", 0);
        if (!r.store.managers.getOrDefault(me.customer_num, java.util.Set.of()).contains(target)) throw new ApiError("Not one of your managers.");
        r.store.managers.get(me.customer_num).remove(target);
        managersChanged(r, me);
        return Json.ok(LiveApi.nick(r.store, target) + " is no longer a manager.");
    }

    private static void managersChanged(Request r, Store.User host) {
        for (Store.Room room : r.store.rooms.values()) {
            if (room.customer_num == host.customer_num) ChatEvents.send(r, room, "CHANGE_MANAGER", ChatEvents.counts(room, new java.util.LinkedHashMap<>()));
        }
    }

    static JsonObject managerLists(Request r) {
        Store.User me = r.requireMe();
        List<Store.User> rows = new ArrayList<>();
        for (int c : r.store.managers.getOrDefault(me.customer_num, java.util.Set.of())) {
            Store.User u = r.store.users.get(c);
            if (u != null) rows.add(u);
        }
        return Json.page(r, rows, u -> profile(r, me, u));
    }

    /** Members whose nickname or channel name contains search_word (not the host, not blocked). */
    static JsonObject managerSearch(Request r) {
        Store.User me = r.requireMe();
        String word = r.str("search_word").trim().toLowerCase(Locale.ROOT);
        if (word.isEmpty()) throw new ApiError("Please enter a nickname to search.");
        List<Store.User> rows = new ArrayList<>();
        for (Store.User u : r.store.users.values()) {
            if (u.customer_num == me.customer_num || r.store.blocksOf(me.customer_num).contains(u.customer_num)) continue;
            Store.Channel ch = r.store.channelOf(u);
            String hay = (u.nickname + " " + (ch == null ? "" : ch.channel_name)).toLowerCase(Locale.ROOT);
            if (hay.contains(word)) rows.add(u);
        }
        return Json.page(r, rows, u -> profile(r, me, u));
    }

    static JsonObject emoticonLists(Request r) {
        List<Store.Emoticon> rows = new ArrayList<>(r.store.emoticons.values());
        JsonObject o = Json.page(r, rows, e -> {
            JsonObject x = new JsonObject();
            x.addProperty("emoticon_num", e.emoticon_num);
            x.addProperty("emoticon_title", e.emoticon_title);
            x.addProperty("message", e.message);
            x.addProperty("thumbnail_src", r.url(e.image));
            x.addProperty("thumbnail_src_2x", r.url(e.image));
            x.addProperty("thumbnail_src_3x", r.url(e.image));
            return x;
        });
        return o;
    }
}
