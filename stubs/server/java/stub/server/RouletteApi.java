/*
 * Handles the live-roulette calls of this stub server, reading all state from the Store that each
 * Request carries. running() scans store.roulettes and returns the last roulette of a room whose
 * state is "ing", or null. update() requires two to ten named prizes, each percent above 0 and at
 * most 100, a total within 0.01 of 100, and an integer price of at least 1; it stores the roulette
 * and saves the set-up under the key "" and, when given, under live_setting. run() takes the price
 * from the caller's cash and draws nextDouble() times the percent total, subtracting percents in
 * order until the draw falls below zero: with 20, 30, 50 and a draw of 35, 35-20 leaves 15 and
 * 15-30 goes negative, so prize 2 is won. end() sets the state to "end". Failures throw ApiError.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;

/**
 * Live roulettes (live_roulette/*): the host sets one up per room (prizes roulette_desc[] with their
 * roulette_percent[] summing to 100, a spin price in honey), members spin it (the spin costs the price
 * and picks a prize by the percents with the store's Random), the host sees the runs and ends it.
 * Set-up, each prize won and the end are sent to the room's chat.
 */
final class RouletteApi {
    private RouletteApi() {}

    static Store.Roulette running(Request r, Store.Room room) {
        Store.Roulette last = null;
        for (Store.Roulette x : r.store.roulettes.values()) if (x.room_num == room.room_num && "ing".equals(x.state)) last = x;
        return last;
    }

    static Store.Roulette roulette(Request r) {
        Store.Roulette x = r.store.roulettes.get(r.num("roulette_num", 0));
        if (x == null) throw new ApiError("No such roulette.");
        return x;
    }

    static JsonObject view(Request r, Store.Roulette x, Store.User me) {
        JsonObject o = new JsonObject();
        o.addProperty("roulette_num", x.roulette_num);
        o.addProperty("room_num", x.room_num);
        o.addProperty("customer_num", x.customer_num);
        o.add("roulette_desc", LiveApi.strings(x.desc));
        JsonArray p = new JsonArray();
        x.percent.forEach(p::add);
        o.add("roulette_percent", p);
        o.addProperty("roulette_price", x.price);
        o.addProperty("roulette_count", x.count);
        o.addProperty("roulette_state", x.state);
        o.addProperty("regist_date", x.regist_date);
        boolean host = me != null && me.customer_num == x.customer_num;
        o.addProperty("page", "ing".equals(x.state) ? (host ? "result" : "run") : "end");
        return o;
    }

    private static JsonObject one(Request r, Store.Roulette x) {
        JsonObject o = Json.ok(x == null ? "No roulette is running." : "");
        o.addProperty("totalCount", x == null ? 0 : 1);
        o.addProperty("length", x == null ? 0 : 1);
        o.addProperty("limit", 1);
        if (x != null) o.add("data", view(r, x, r.me()));
        return o;
    }

    /** Multipart: roulette_price, roulette_desc[], roulette_percent[] (sum 100), live_setting. Answers roulette_num. */
    static JsonObject update(Request r) {
        Store.User me = r.requireMe();
        Store.Room room = LiveApi.hostedRoom(r, me);
        if (running(r, room) != null) throw new ApiError("A roulette is already running in this room.");
        List<String> desc = r.all("roulette_desc[]");
        List<String> percentText = r.all("roulette_percent[]");
        if (desc.size() != percentText.size()) throw new ApiError("Every prize needs a percent.");
        if (desc.size() < 2 || desc.size() > 10) throw new ApiError("A roulette has two to ten prizes.");
        List<String> names = new ArrayList<>();
        List<Double> percents = new ArrayList<>();
        double sum = 0;
        for (int i = 0; i < desc.size(); i++) {
            if (desc.get(i).isBlank()) throw new ApiError("Please name prize " + (i + 1) + ".");
            double p;
            try {
                p = Double.parseDouble(percentText.get(i).trim());
            } catch (NumberFormatException e) {
                throw new ApiError("Prize " + (i + 1) + " needs a percent.");
            }
            if (p <= 0 || p > 100) throw new ApiError("A percent is more than 0 and at most 100.");
            names.add(desc.get(i).trim());
            percents.add(p);
            sum += p;
        }
        if (Math.abs(sum - 100) > 0.01) throw new ApiError("The percents must add up to 100 (now " + sum + ").");
        int price;
        try {
            price = Integer.parseInt(r.str("roulette_price").trim());
        } catch (NumberFormatException e) {
            throw new ApiError("Please enter the price of a spin.");
        }
        if (price < 1) throw new ApiError("A spin costs at least 1 honey.");
        Store.Roulette x = new Store.Roulette();
        x.roulette_num = Store.nextKey(r.store.roulettes);
        x.room_num = room.room_num;
        x.customer_num = me.customer_num;
        x.desc = names;
        x.percent = percents;
        x.price = price;
        x.regist_date = LiveApi.nowText(r);
        r.store.roulettes.put(x.roulette_num, x);
        ChatEvents.send(r, room, "CHANGE_ROULETTE_START", java.util.Map.of());
        Store.RouletteConfig c = new Store.RouletteConfig();
        c.desc = new ArrayList<>(names);
        for (String p : percentText) c.percent.add(p.trim());
        c.price = price;
        var saved = r.store.rouletteConfigs.computeIfAbsent(me.customer_num, k -> new java.util.LinkedHashMap<>());
        saved.put("", c);
        if (!r.str("live_setting").isEmpty()) saved.put(r.str("live_setting"), c);
        JsonObject o = Json.ok("The roulette is ready.");
        o.addProperty("roulette_num", x.roulette_num);
        return o;
    }

    static JsonObject ongoing(Request r) {
        return one(r, running(r, LiveApi.room(r)));
    }

    static JsonObject get(Request r) {
        return one(r, roulette(r));
    }

    /** A member spins: pays roulette_price honey, gets a prize drawn by the percents. */
    static JsonObject run(Request r) {
        Store.User me = r.requireMe();
        Store.Roulette x = roulette(r);
        if (!"ing".equals(x.state)) throw new ApiError("The roulette has ended.");
        if (me.customer_num == x.customer_num) throw new ApiError("You cannot spin your own roulette.");
        Store.Room room = r.store.rooms.get(x.room_num);
        if (room != null) LiveApi.requireAdmitted(r, room, me);
        if (me.cash < x.price) throw new ApiError("Not enough honey. A spin costs " + x.price + " honey.");
        me.cash -= x.price;
        double total = 0;
        for (double p : x.percent) total += p;
        double draw = r.store.random.nextDouble() * total;
        int pick = x.percent.size() - 1;
        for (int i = 0; i < x.percent.size(); i++) {
            draw -= x.percent.get(i);
            if (draw < 0) {
                pick = i;
                break;
            }
        }
        Store.RouletteRun run = new Store.RouletteRun();
        run.roulette_result_num = Store.nextKey(r.store.rouletteRuns);
        run.roulette_num = x.roulette_num;
        run.room_num = x.room_num;
        run.customer_num = me.customer_num;
        run.result_num = pick + 1;
        run.result_desc = x.desc.get(pick);
        run.price = x.price;
        run.regist_date = LiveApi.nowText(r);
        r.store.rouletteRuns.put(run.roulette_result_num, run);
        Content.history(r.store, me, "cash_62", -x.price, 0, x.customer_num, "Live roulette: " + run.result_desc);
        x.count++;
        if (room != null) {
            java.util.Map<String, String> a = ChatEvents.counts(room, ChatEvents.member(r, me.customer_num));
            a.put("ext_data", run.result_desc);
            ChatEvents.send(r, room, "CHANGE_ROULETTE_RESULT", a);
        }
        JsonObject o = Json.ok(run.result_desc);
        o.addProperty("roulette_result", run.result_desc);
        o.addProperty("roulette_result_num", run.roulette_result_num);
        o.add("roulette_desc", LiveApi.strings(x.desc));
        o.addProperty("cash_amount", me.cash);
        return o;
    }

    /** The spins of roulette_num, newest first. */
    static JsonObject runLists(Request r) {
        Store.Roulette x = roulette(r);
        List<Store.RouletteRun> runs = new ArrayList<>();
        for (Store.RouletteRun run : r.store.rouletteRuns.values()) if (run.roulette_num == x.roulette_num) runs.add(0, run);
        JsonObject o = Json.page(r, runs, run -> {
            JsonObject v = new JsonObject();
            v.addProperty("roulette_result_num", run.roulette_result_num);
            v.addProperty("roulette_num", run.roulette_num);
            v.addProperty("room_num", run.room_num);
            v.addProperty("customer_num", run.customer_num);
            v.addProperty("result_num", run.result_num);
            v.addProperty("result_desc", run.result_desc);
            v.addProperty("regist_date", run.regist_date);
            v.addProperty("nickname", LiveApi.nick(r.store, run.customer_num));
            v.addProperty("img_src", LiveApi.img(r, run.customer_num));
            return v;
        });
        return o;
    }

    /** The host ends the running roulette of room_num. */
    static JsonObject end(Request r) {
        Store.User me = r.requireMe();
        Store.Room room = LiveApi.hostedRoom(r, me);
        Store.Roulette x = running(r, room);
        if (x == null) throw new ApiError("No roulette is running.");
        x.state = "end";
        ChatEvents.send(r, room, "CHANGE_ROULETTE_END", java.util.Map.of());
        JsonObject o = Json.ok("The roulette has ended.");
        o.addProperty("roulette_num", x.roulette_num);
        return o;
    }
}
