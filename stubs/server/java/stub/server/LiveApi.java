/*
 * Answers the live-room endpoints from the in-memory Store, with no real streaming or chat service
 * behind them. Each handler reads the Request, checks the caller through room, hostedRoom or
 * requireAdmitted, changes the Room, and sends the changes members see through ChatEvents.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Live rooms (live/*): lists, create/edit, info and entry with the range rules (follower rooms,
 * password rooms, expelled members), join/leave, the player URL (a tone from the stand-in's own media),
 * the host's ingest endpoint and stream key (encrypted), broadcast start/stop, the chat token, chat
 * check/send, expel, paid likes, background change and the member rankings. Gifts, whispers and story
 * messages are in LiveMessageApi; presets, saved settings, picks, managers and emoticons in LiveSettingApi.
 * Each change a room's members see is sent to the room's chat (ChatEvents).
 */
final class LiveApi {
    /**
     * Where the host's broadcast would go; nothing listens there, the broadcast stand-in never connects.
     * A bare host:port, as IVS gives it: DalvoiceLiveBroadcastService starts "rtmps://" + this + "/app",
     * so the session gets rtmps://ingest.invalid:443/app.
     */
    static final String INGEST_ENDPOINT = "ingest.invalid:443";
    /**
     * The .invalid top-level domain is reserved and never resolves, so a client given this socket
     * cannot open a chat connection, unlike a real chat endpoint.
     */
    static final String CHAT_SOCKET = "wss://chat.invalid/";
    /**
     * A fixed name rather than an AWS region identifier such as us-east-1.
     */
    static final String CHAT_REGION = "local";

    private LiveApi() {}

    // ---- shared helpers (also used by LiveSettingApi, LiveMessageApi, SurveyApi, RouletteApi) ----

    static LocalDateTime now(Request r) {
        return r.store.clock.get().withNano(0);
    }

    static String nowText(Request r) {
        return now(r).format(Store.DATE);
    }

    static long epochNow(Request r) {
        return r.store.epoch(now(r));
    }

    static Store.Room room(Request r) {
        int num = r.num("room_num", 0);
        if (num <= 0) throw new ApiError("room_num is missing.");
        Store.Room room = r.store.rooms.get(num);
        if (room == null) throw new ApiError("No such live room.");
        return room;
    }

    static Store.Room hostedRoom(Request r, Store.User me) {
        Store.Room room = room(r);
        if (room.customer_num != me.customer_num) throw new ApiError("Only the host can do this.");
        return room;
    }

    /** master (host) | manager (named by the host) | user. */
    static String customerType(Store store, Store.Room room, int customerNum) {
        if (room != null && room.customer_num == customerNum) return "master";
        if (room != null && store.isManager(room.customer_num, customerNum)) return "manager";
        return "user";
    }

    static String nick(Store store, int customerNum) {
        Store.User u = store.users.get(customerNum);
        return u == null ? "" : u.nickname;
    }

    static String img(Request r, int customerNum) {
        Store.User u = r.store.users.get(customerNum);
        return u == null ? "" : r.url(u.img);
    }

    static String runningTime(Request r, Store.Room room) {
        if (room.start_date.isEmpty()) return "00:00:00";
        LocalDateTime from = LocalDateTime.parse(room.start_date, Store.DATE);
        LocalDateTime to = "y".equals(room.live_yn) || room.end_date.isEmpty() ? now(r) : LocalDateTime.parse(room.end_date, Store.DATE);
        long s = Math.max(0, java.time.Duration.between(from, to).getSeconds());
        return String.format("%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }

    static JsonArray strings(List<String> values) {
        JsonArray a = new JsonArray();
        for (String v : values) a.add(v);
        return a;
    }

    /** A RoomInfo as the app reads it; streem_key and ingest_endpoint (encrypted) only for the host. */
    static JsonObject roomView(Request r, Store.Room room, Store.User me) {
        Store store = r.store;
        Store.User host = store.users.get(room.customer_num);
        Store.Channel ch = store.channelOf(host);
        boolean isHost = me != null && me.customer_num == room.customer_num;
        JsonObject o = new JsonObject();
        o.addProperty("room_num", room.room_num);
        o.addProperty("customer_num", room.customer_num);
        o.addProperty("isCreator", isHost ? "y" : "n");
        o.addProperty("nickname", host == null ? "" : host.nickname);
        o.addProperty("profile_info", host == null ? "" : host.profile_info);
        o.addProperty("customer_state", "normal");
        o.addProperty("follower_count", store.followerCount(room.customer_num));
        o.addProperty("channel_name", ch == null ? "" : ch.channel_name);
        o.addProperty("channel_type", ch == null ? "" : ch.channel_type);
        o.addProperty("img_src", host == null ? "" : r.url(host.img));
        o.addProperty("thumbnail_src", room.list_image != null ? r.url(room.list_image) : room.list_url);
        o.addProperty("bg_src", room.bg_image != null ? r.url(room.bg_image) : room.bg_url);
        o.addProperty("running_time", runningTime(r, room));
        o.addProperty("streem_key", isHost ? Crypto.encode(room.stream_key) : "");
        o.addProperty("ingest_endpoint", isHost ? Crypto.encode(INGEST_ENDPOINT) : "");
        o.addProperty("following_yn", me != null && store.followingOf(me.customer_num).contains(room.customer_num) ? "y" : "n");
        o.addProperty("customer_type", me == null ? "user" : customerType(store, room, me.customer_num));
        o.addProperty("regist_date", room.regist_date);
        o.addProperty("update_date", room.update_date);
        o.addProperty("reservation_date", room.reservation_date);
        o.addProperty("start_date", room.start_date);
        o.addProperty("end_date", room.end_date);
        o.addProperty("room_history", "");
        o.addProperty("public_range", room.public_range);
        o.addProperty("room_title", room.room_title);
        o.addProperty("room_desc", room.room_desc);
        o.add("room_tag", strings(room.room_tag));
        o.add("type", strings(room.type));
        o.addProperty("max_user", room.max_user);
        o.addProperty("now_user", room.now.size());
        o.addProperty("last_user", room.visitors.size());
        int gained = 0;
        for (int f : store.followersOf(room.customer_num)) if (!room.followersAtStart.contains(f)) gained++;
        o.addProperty("follow_user", gained);
        o.addProperty("play_count", room.play_count);
        o.addProperty("target_cash_title", room.target_cash_title);
        o.addProperty("target_cash_amount", room.target_cash_amount);
        o.addProperty("cash_amount", room.cash_amount);
        o.addProperty("recommend_y", room.recommend_y);
        o.addProperty("recommend_n", room.recommend_n);
        o.addProperty("chatting_yn", room.chatting_yn);
        o.addProperty("live_yn", room.live_yn);
        o.addProperty("publish_yn", room.publish_yn);
        return o;
    }

    /** One member row (RoomMessage keys) for the ranking and viewer lists. */
    static JsonObject memberRow(Request r, Store.Room room, int customerNum) {
        JsonObject o = new JsonObject();
        o.addProperty("room_num", room.room_num);
        o.addProperty("customer_num", customerNum);
        o.addProperty("nickname", nick(r.store, customerNum));
        o.addProperty("img_src", img(r, customerNum));
        o.addProperty("customer_type", customerType(r.store, room, customerNum));
        return o;
    }

    static JsonObject list(List<JsonObject> rows) {
        JsonObject o = Json.ok();
        o.addProperty("totalCount", rows.size());
        o.addProperty("length", rows.size());
        JsonArray a = new JsonArray();
        rows.forEach(a::add);
        o.add("data", a);
        return o;
    }

    /** May me start a new room now? Signed in and no room of theirs on air. */
    static boolean mayGoLive(Store store, Store.User me) {
        if (me == null) return false;
        for (Store.Room room : store.rooms.values()) if (room.customer_num == me.customer_num && "y".equals(room.live_yn)) return false;
        return true;
    }

    // ---- live/lists, live/pick/lists ----

    /** type ''|live (on air only), sort new|best, search_word; isLiveRoomMakeAble y/n. */
    static JsonObject lists(Request r) {
        Store.User me = r.me();
        String type = r.str("type");
        String word = r.str("search_word").trim().toLowerCase(Locale.ROOT);
        List<Store.Room> rows = new ArrayList<>();
        for (Store.Room room : r.store.rooms.values()) {
            if (me != null && r.store.blocksOf(me.customer_num).contains(room.customer_num)) continue;
            if (type.equals("live") && !"y".equals(room.live_yn)) continue;
            if (!word.isEmpty()) {
                String hay = (room.room_title + " " + nick(r.store, room.customer_num) + " " + String.join(" ", room.room_tag)).toLowerCase(Locale.ROOT);
                if (!hay.contains(word)) continue;
            }
            rows.add(room);
        }
        Comparator<Store.Room> newest = Comparator.comparing((Store.Room x) -> x.start_date.isEmpty() ? x.regist_date : x.start_date).reversed();
        if (r.str("sort").equals("best")) {
            rows.sort(Comparator.comparing((Store.Room x) -> !"y".equals(x.live_yn))
                    .thenComparing(Comparator.comparingInt((Store.Room x) -> x.now.size() + x.recommend_y + x.cash_amount).reversed())
                    .thenComparing(newest));
        } else {
            rows.sort(Comparator.comparing((Store.Room x) -> !"y".equals(x.live_yn)).thenComparing(newest));
        }
        JsonObject o = Json.page(r, rows, room -> roomView(r, room, me));
        o.addProperty("isLiveRoomMakeAble", mayGoLive(r.store, me) ? "y" : "n");
        return o;
    }

    // ---- live/room/update, live/room/bgupdate ----

    static String saveImage(Request r, Request.Part part, String prefix) {
        if (part == null || part.data().length == 0) return null;
        String name = part.filename() == null ? "" : part.filename();
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT) : "png";
        if (!ext.matches("[a-z0-9]{1,5}")) ext = "png";
        String type = part.contentType() == null || part.contentType().contains("*") ? "image/" + (ext.equals("jpg") ? "jpeg" : ext) : part.contentType();
        String key;
        int n = 1;
        do {
            key = "image/" + prefix + "_" + n++ + "." + ext;
        } while (r.store.media.containsKey(key));
        r.store.media.put(key, new Media.Blob(type, part.data()));
        return key;
    }

    /** Multipart create (no room_num) or edit (room_num, host only). Answers room_num. */
    static JsonObject roomUpdate(Request r) {
        Store.User me = r.requireMe();
        Store store = r.store;
        boolean create = r.num("room_num", 0) <= 0;
        Store.Room room;
        String now = nowText(r);
        if (create) {
            if (!mayGoLive(store, me)) throw new ApiError("You already have a live room on air.");
            room = new Store.Room();
            room.room_num = Store.nextKey(store.rooms);
            room.customer_num = me.customer_num;
            room.regist_date = now;
            room.stream_key = newStreamKey(store, room.room_num);
            room.stream_audio = "audio/live_" + room.room_num + ".wav";
            store.media.put(room.stream_audio, Media.wav(220.0 + 20 * (room.room_num % 12), 8.0));
        } else {
            room = hostedRoom(r, me);
        }
        String title = r.str("room_title").trim();
        if (title.isEmpty()) throw new ApiError("Please enter a room title.");
        String range = r.str("public_range", room.public_range);
        if (range.equals("public")) range = "all";
        if (!List.of("all", "follower", "private").contains(range)) throw new ApiError("Unknown public_range: " + range);
        String password = r.has("password") ? r.str("password").trim() : (range.equals("private") ? room.password : "");
        if (range.equals("private") && password.isEmpty()) throw new ApiError("A private room needs a password.");
        room.room_title = title;
        room.room_desc = r.str("room_desc");
        if (!room.public_range.equals(range) || !room.password.equals(password)) room.admitted.clear();
        room.public_range = range;
        room.password = range.equals("private") ? password : "";
        room.live_setting = r.str("live_setting");
        room.room_tag = new ArrayList<>();
        for (int i = 1; i <= 3; i++) if (!r.str("room_tag_" + i).isBlank()) room.room_tag.add(r.str("room_tag_" + i).trim());
        room.type = new ArrayList<>();
        for (int i = 1; r.has("type_" + i); i++) if (!r.str("type_" + i).isBlank()) room.type.add(r.str("type_" + i).trim());
        room.target_cash_title = r.str("target_cash_title").trim();
        room.target_cash_amount = room.target_cash_title.isEmpty() ? 0 : Math.max(0, r.num("target_cash_amount", 0));
        if (!r.str("reservation_day").isEmpty()) {
            room.reservation_date = String.format("%s %02d:%02d:00", r.str("reservation_day"), r.num("reservation_hour", 0), r.num("reservation_minute", 0));
        } else if (create) {
            room.reservation_date = "";
        }
        String bg = saveImage(r, r.file("bg_image"), "live_bg_" + room.room_num);
        if (bg != null) { room.bg_image = bg; room.bg_url = ""; }
        else if (!r.str("bg_src").isEmpty()) { room.bg_image = null; room.bg_url = r.str("bg_src"); }
        if (r.str("bg_image_delete").equals("y")) { room.bg_image = null; room.bg_url = ""; }
        String list = saveImage(r, r.file("list_image"), "live_list_" + room.room_num);
        if (list != null) { room.list_image = list; room.list_url = ""; }
        else if (!r.str("list_src").isEmpty()) { room.list_image = null; room.list_url = r.str("list_src"); }
        if (r.str("list_image_delete").equals("y")) { room.list_image = null; room.list_url = ""; }
        room.update_date = now;
        store.rooms.put(room.room_num, room);
        saveConfig(r, me, room);
        if (!create) ChatEvents.send(r, room, "CHANGE_ROOM_INFO", withBackground(r, room, me));
        JsonObject o = Json.ok(create ? "Your live room is ready." : "Room settings saved.");
        o.addProperty("room_num", room.room_num);
        o.addProperty("cash", me.cash);
        o.addProperty("point", me.point);
        return o;
    }

    private static void saveConfig(Request r, Store.User me, Store.Room room) {
        Store.RoomConfig c = new Store.RoomConfig();
        c.room_title = room.room_title;
        c.room_desc = room.room_desc;
        c.public_range = room.public_range;
        c.password = room.password;
        c.target_cash_title = room.target_cash_title;
        c.target_cash_amount = room.target_cash_amount;
        c.bg_src = room.bg_image != null ? r.url(room.bg_image) : room.bg_url;
        c.list_src = room.list_image != null ? r.url(room.list_image) : room.list_url;
        c.room_tag = new ArrayList<>(room.room_tag);
        c.type = new ArrayList<>(room.type);
        var saved = r.store.roomConfigs.computeIfAbsent(me.customer_num, k -> new java.util.LinkedHashMap<>());
        saved.put("", c);
        if (!room.live_setting.isEmpty()) saved.put(room.live_setting, c);
    }

    static String newStreamKey(Store store, int roomNum) {
        return String.format("sk_room%d_%016x", roomNum, store.random.nextLong());
    }

    /** Multipart: bg_image for room_num (host). */
    static JsonObject roomBgUpdate(Request r) {
        Store.User me = r.requireMe();
        Store.Room room = hostedRoom(r, me);
        String key = saveImage(r, r.file("bg_image"), "live_bg_" + room.room_num);
        if (key == null) throw new ApiError("Please choose a background image.");
        room.bg_image = key;
        room.bg_url = "";
        room.update_date = nowText(r);
        ChatEvents.send(r, room, "CHANGE_BG", withBackground(r, room, me));
        JsonObject o = Json.ok("Background changed.");
        o.addProperty("room_num", room.room_num);
        o.addProperty("message", r.url(key));
        return o;
    }

    /** Who changed the room, and its background as ext_data. */
    private static java.util.Map<String, String> withBackground(Request r, Store.Room room, Store.User me) {
        java.util.Map<String, String> a = ChatEvents.member(r, me.customer_num);
        a.put("ext_data", room.bg_image != null ? r.url(room.bg_image) : room.bg_url);
        return a;
    }

    // ---- live/get, join, out, player url, broadcast ----

    /** Room info and entry rules. page: view | login | follow | password | end | expel. */
    static JsonObject get(Request r) {
        Store.Room room = room(r);
        Store.User me = r.me();
        JsonObject o;
        if (me == null) {
            o = Json.fail("Please sign in to enter a live room.");
            o.addProperty("page", "login");
            return o;
        }
        boolean host = me.customer_num == room.customer_num;
        if (!host) {
            if (room.expelled.contains(me.customer_num)) return refused("You were expelled from this room.", "expel", null);
            if (r.store.blocksOf(room.customer_num).contains(me.customer_num)) return refused("You cannot enter this room.", "block", null);
            if (!"y".equals(room.live_yn) && !room.end_date.isEmpty()) return refused("This live has ended.", "end", null);
            if (room.public_range.equals("follower") && !r.store.followingOf(me.customer_num).contains(room.customer_num)) {
                return refused("Follow the host to enter this room.", "follow", roomView(r, room, me));
            }
            if (room.public_range.equals("private") && !room.admitted.contains(me.customer_num)) {
                String sent = r.str("password");
                if (sent.isEmpty()) return refused("This room needs a password.", "password", null);
                String plain = Crypto.decodeOrNull(sent);
                if (!room.password.equals(plain == null ? sent : plain)) return refused("Wrong password.", "password", null);
                room.admitted.add(me.customer_num);
            }
        }
        o = Json.ok();
        o.addProperty("page", "view");
        o.add("data", roomView(r, room, me));
        return o;
    }

    private static JsonObject refused(String msg, String page, JsonObject data) {
        JsonObject o = Json.fail(msg);
        o.addProperty("page", page);
        if (data != null) o.add("data", data);
        return o;
    }

    /** May me be in the room (chat, join, player)? Host always; others by the entry rules live/get applied. */
    static void requireAdmitted(Request r, Store.Room room, Store.User me) {
        if (me.customer_num == room.customer_num) return;
        if (room.expelled.contains(me.customer_num)) throw new ApiError("You were expelled from this room.");
        if (room.public_range.equals("private") && !room.admitted.contains(me.customer_num)) throw new ApiError("This room needs a password.");
        if (room.public_range.equals("follower") && !r.store.followingOf(me.customer_num).contains(room.customer_num)) {
            throw new ApiError("Follow the host to enter this room.");
        }
    }

    static JsonObject join(Request r) {
        Store.User me = r.requireMe();
        Store.Room room = room(r);
        requireAdmitted(r, room, me);
        if (room.now.add(me.customer_num)) room.play_count++;
        room.visitors.add(me.customer_num);
        room.max_user = Math.max(room.max_user, room.now.size());
        ChatEvents.send(r, room, "CONNECTED", ChatEvents.counts(room, ChatEvents.member(r, me.customer_num)));
        JsonObject o = Json.ok("joined");
        o.addProperty("room_num", room.room_num);
        o.addProperty("cash", me.cash);
        o.addProperty("point", me.point);
        return o;
    }

    static JsonObject out(Request r) {
        Store.User me = r.requireMe();
        Store.Room room = room(r);
        if (room.now.remove(me.customer_num)) {
            ChatEvents.send(r, room, "DISCONNECTED", ChatEvents.counts(room, ChatEvents.member(r, me.customer_num)));
        }
        JsonObject o = Json.ok("left");
        o.addProperty("room_num", room.room_num);
        return o;
    }

    /**
     * The stream a guest plays: the room's own tone under /media/ (served while on air), with the broadcast
     * start in epoch seconds; before the start, start_offset = now_time (0 s run).
     */
    static JsonObject playerUrl(Request r) {
        Store.User me = r.me();
        Store.Room room = room(r);
        if (me != null) requireAdmitted(r, room, me);
        else if (!room.public_range.equals("all")) throw new ApiError("Please sign in first.");
        int now = (int) epochNow(r);
        JsonObject o = Json.ok();
        o.addProperty("room_num", room.room_num);
        o.addProperty("player_url", r.url(room.stream_audio));
        o.addProperty("now_time", now);
        o.addProperty("start_offset", "y".equals(room.live_yn) ? (int) r.store.epoch(LocalDateTime.parse(room.start_date, Store.DATE)) : now);
        return o;
    }

    /** type=start|stop for room_num (host). */
    static JsonObject broadcast(Request r) {
        Store.User me = r.requireMe();
        Store.Room room = hostedRoom(r, me);
        String type = r.str("type");
        String now = nowText(r);
        if (type.equals("start")) {
            if (!"y".equals(room.live_yn)) {
                room.live_yn = "y";
                room.publish_yn = "y";
                room.start_date = now;
                room.end_date = "";
                room.followersAtStart.clear();
                room.followersAtStart.addAll(r.store.followersOf(room.customer_num));
                ChatEvents.send(r, room, "BROADCAST_START", java.util.Map.of());
            }
        } else if (type.equals("stop")) {
            if ("y".equals(room.live_yn)) {
                room.live_yn = "n";
                room.publish_yn = "n";
                room.end_date = now;
                ChatEvents.send(r, room, "BROADCAST_END", java.util.Map.of());
            }
            room.now.clear();
        } else {
            throw new ApiError("type must be start or stop.");
        }
        room.update_date = now;
        JsonObject o = Json.ok(type.equals("start") ? "The broadcast started." : "The broadcast ended.");
        o.addProperty("room_num", room.room_num);
        return o;
    }

    /** chatting_yn=y|n for room_num (host or manager). */
    static JsonObject chattingUpdate(Request r) {
        Store.User me = r.requireMe();
        Store.Room room = room(r);
        if (customerType(r.store, room, me.customer_num).equals("user")) throw new ApiError("Only the host or a manager can do this.");
        String v = r.str("chatting_yn", r.str("chatting"));
        if (!v.equals("y") && !v.equals("n")) throw new ApiError("chatting_yn must be y or n.");
        room.chatting_yn = v;
        ChatEvents.send(r, room, v.equals("y") ? "CHANGE_CHATTING_Y" : "CHANGE_CHATTING_N", java.util.Map.of());
        JsonObject o = Json.ok();
        o.addProperty("room_num", room.room_num);
        return o;
    }

    // ---- chat ----

    /**
     * A chat token naming the room, the user and where the room's events are (live/chat/events, as the
     * caller reached this server), valid CHAT_TOKEN_SECONDS; times in epoch seconds.
     */
    static JsonObject chatToken(Request r) {
        Store.User me = r.requireMe();
        Store.Room room = room(r);
        requireAdmitted(r, room, me);
        long issued = epochNow(r);
        Store.ChatToken t = new Store.ChatToken();
        t.room_num = room.room_num;
        t.customer_num = me.customer_num;
        t.issued = issued;
        t.expires = issued + Store.CHAT_TOKEN_SECONDS;
        t.since = r.store.chatEvents.size();
        String claims = "room_num=" + room.room_num + "&customer_num=" + me.customer_num + "&exp=" + t.expires
                + "&events=" + java.net.URLEncoder.encode("http://" + r.host + StubServer.API + "live/chat/events", StandardCharsets.UTF_8);
        t.token = Base64.getUrlEncoder().withoutPadding().encodeToString(claims.getBytes(StandardCharsets.UTF_8))
                + "." + Long.toHexString(r.store.random.nextLong() & Long.MAX_VALUE);
        r.store.chatTokens.put(t.token, t);
        JsonObject o = Json.ok();
        o.addProperty("room_num", room.room_num);
        o.addProperty("token", t.token);
        o.addProperty("socket", CHAT_SOCKET + room.room_num);
        o.addProperty("region", CHAT_REGION);
        o.addProperty("sessionTime", (int) t.issued);
        o.addProperty("sessionExpirationTime", (int) t.expires);
        return o;
    }

    /** message = the received ChatMessage as JSON; answers the sender's profile and the text to show. */
    static JsonObject chatCheck(Request r) {
        Store.Room room = room(r);
        JsonObject msg;
        try {
            msg = JsonParser.parseString(r.str("message")).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new ApiError("message is not a chat message.");
        }
        int sender = 0;
        JsonObject attrs = msg.has("attributes") && msg.get("attributes").isJsonObject() ? msg.getAsJsonObject("attributes") : new JsonObject();
        if (attrs.has("customer_num")) sender = parseInt(attrs.get("customer_num"));
        if (sender == 0 && msg.has("sender") && msg.get("sender").isJsonObject()) {
            JsonObject s = msg.getAsJsonObject("sender");
            if (s.has("userId")) sender = parseInt(s.get("userId"));
        }
        Store.User u = r.store.users.get(sender);
        if (u == null) throw new ApiError("Unknown sender.");
        String content = msg.has("content") && !msg.get("content").isJsonNull() ? msg.get("content").getAsString() : "";
        JsonObject o = Json.ok();
        o.addProperty("customer_num", u.customer_num);
        o.addProperty("nickname", u.nickname);
        o.addProperty("profile_image", r.url(u.img));
        o.addProperty("customer_type", customerType(r.store, room, u.customer_num));
        o.addProperty("message", content);
        return o;
    }

    private static int parseInt(JsonElement e) {
        try {
            return Integer.parseInt(e.getAsString().trim());
        } catch (RuntimeException ex) {
            return 0;
        }
    }

    /** message or emoticon (an emoticon's message text); answers message = {"Content","Attributes"} for the chat room. */
    static JsonObject chatSend(Request r) {
        Store.User me = r.requireMe();
        Store.Room room = room(r);
        requireAdmitted(r, room, me);
        String type = customerType(r.store, room, me.customer_num);
        if ("n".equals(room.chatting_yn) && type.equals("user")) throw new ApiError("Chatting is turned off in this room.");
        boolean emoticon = r.has("emoticon") && !r.str("emoticon").isEmpty();
        String content = emoticon ? r.str("emoticon") : r.str("message").trim();
        if (content.isEmpty()) throw new ApiError("Please enter a message.");
        JsonObject attrs = new JsonObject();
        attrs.addProperty("type", emoticon ? "emoticon" : "message");
        attrs.addProperty("customer_num", String.valueOf(me.customer_num));
        attrs.addProperty("displayName", me.nickname);
        attrs.addProperty("profileImage", r.url(me.img));
        attrs.addProperty("customer_type", type);
        attrs.addProperty("room_num", String.valueOf(room.room_num));
        attrs.addProperty("Time", String.valueOf(System.currentTimeMillis()));
        if (emoticon) {
            Store.Emoticon e = null;
            for (Store.Emoticon x : r.store.emoticons.values()) if (x.message.equals(content)) e = x;
            if (e == null) throw new ApiError("Unknown emoticon.");
            attrs.addProperty("ext_data", r.url(e.image));
        }
        Store.ChatLine line = new Store.ChatLine();
        line.room_num = room.room_num;
        line.customer_num = me.customer_num;
        line.type = emoticon ? "emoticon" : "message";
        line.content = content;
        line.chat_date = nowText(r);
        r.store.chatLines.add(line);
        JsonObject m = new JsonObject();
        m.addProperty("Content", content);
        m.add("Attributes", attrs);
        JsonObject o = Json.ok();
        o.addProperty("room_num", room.room_num);
        o.addProperty("message", Json.write(m));
        return o;
    }

    /** Host or manager expels target_customer_num: out of the room (its DISCONNECTED, as on leaving) and its chat (the chat's disconnect), no way back in. */
    static JsonObject expel(Request r) {
        Store.User me = r.requireMe();
        Store.Room room = room(r);
        if (customerType(r.store, room, me.customer_num).equals("user")) throw new ApiError("Only the host or a manager can expel.");
        int target = r.num("target_customer_num", 0);
        if (!r.store.users.containsKey(target)) throw new ApiError("Unknown member.");
        if (target == room.customer_num || target == me.customer_num) throw new ApiError("You cannot expel this member.");
        if (!customerType(r.store, room, target).equals("user") && me.customer_num != room.customer_num) {
            throw new ApiError("Only the host can expel a manager.");
        }
        if (room.now.remove(target)) ChatEvents.send(r, room, "DISCONNECTED", ChatEvents.counts(room, ChatEvents.member(r, target)));
        room.admitted.remove(target);
        room.expelled.add(target);
        ChatEvents.send(r, room, "aws:DISCONNECT_USER", java.util.Map.of("UserId", String.valueOf(target), "Reason", "Expelled"));
        JsonObject o = Json.ok(nick(r.store, target) + " was expelled.");
        o.addProperty("room_num", room.room_num);
        return o;
    }

    // ---- likes ----

    static JsonObject recommendCheck(Request r) {
        Store.User me = r.requireMe();
        Store.Room room = room(r);
        int mine = 0;
        for (Store.LiveLike l : r.store.liveLikes.values()) if (l.room_num == room.room_num && l.customer_num == me.customer_num) mine++;
        JsonObject o = Json.ok(mine > 0 ? "You liked this room " + mine + " time(s)." : "");
        o.addProperty("recommend_y", room.recommend_y);
        o.addProperty("recommend_n", room.recommend_n);
        o.addProperty("check_price", me.customer_num == room.customer_num ? 0 : Store.LIKE_PRICE);
        o.addProperty("cash_amount", me.cash);
        return o;
    }

    /** A paid like: LIKE_PRICE honey from the liker; refused when they have too little (the app then opens the shop). */
    static JsonObject recommend(Request r) {
        Store.User me = r.requireMe();
        Store.Room room = room(r);
        if (me.customer_num == room.customer_num) throw new ApiError("You cannot like your own room.");
        requireAdmitted(r, room, me);
        if (!"y".equals(room.live_yn)) throw new ApiError("The room is not on air.");
        if (me.cash < Store.LIKE_PRICE) throw new ApiError("Not enough honey. A like costs " + Store.LIKE_PRICE + " honey.");
        me.cash -= Store.LIKE_PRICE;
        Store.LiveLike l = new Store.LiveLike();
        l.like_num = Store.nextKey(r.store.liveLikes);
        l.room_num = room.room_num;
        l.customer_num = me.customer_num;
        l.price = Store.LIKE_PRICE;
        l.like_date = nowText(r);
        r.store.liveLikes.put(l.like_num, l);
        room.recommend_y++;
        Content.history(r.store, me, "cash_62", -Store.LIKE_PRICE, 0, room.customer_num, "Live like: " + room.room_title);
        ChatEvents.send(r, room, "RECOMMEND", ChatEvents.counts(room, ChatEvents.member(r, me.customer_num)));
        JsonObject o = Json.ok("Liked.");
        o.addProperty("recommend_y", room.recommend_y);
        o.addProperty("recommend_n", room.recommend_n);
        o.addProperty("cash_amount", me.cash);
        o.addProperty("check_price", Store.LIKE_PRICE);
        return o;
    }

    // ---- rankings ----

    /** Viewers in the room now (host first). */
    static JsonObject feedLists(Request r) {
        Store.Room room = room(r);
        List<JsonObject> rows = new ArrayList<>();
        List<Integer> members = new ArrayList<>(room.now);
        members.sort(Comparator.comparing((Integer c) -> c != room.customer_num));
        for (int c : members) rows.add(memberRow(r, room, c));
        return list(rows);
    }

    /** live/user/lists: members in the room now (host first) as the caller sees them (following_yn). */
    static JsonObject userLists(Request r) {
        Store.User me = r.me();
        Store.Room room = room(r);
        List<JsonObject> rows = new ArrayList<>();
        List<Integer> members = new ArrayList<>(room.now);
        members.sort(Comparator.comparing((Integer c) -> c != room.customer_num));
        for (int c : members) {
            JsonObject o = memberRow(r, room, c);
            Store.User u = r.store.users.get(c);
            Store.Channel ch = r.store.channelOf(u);
            o.addProperty("channel_name", ch == null ? "" : ch.channel_name);
            o.addProperty("profile_info", u == null ? "" : u.profile_info);
            o.addProperty("follower_count", r.store.followerCount(c));
            o.addProperty("isCreator", c == room.customer_num ? "y" : "n");
            o.addProperty("following_yn", me != null && r.store.followingOf(me.customer_num).contains(c) ? "y" : "n");
            rows.add(o);
        }
        return list(rows);
    }

    /** Donation ranking: total honey per giver, largest first; cnt = gifts. */
    static JsonObject cashLists(Request r) {
        Store.Room room = room(r);
        List<JsonObject> rows = new ArrayList<>();
        for (var e : r.store.giftTotals(room.room_num).entrySet()) {
            JsonObject o = memberRow(r, room, e.getKey());
            int cnt = 0;
            for (Store.LiveGift g : r.store.liveGifts.values()) if (g.room_num == room.room_num && g.customer_num == e.getKey()) cnt++;
            o.addProperty("total_cash", e.getValue());
            o.addProperty("cash_amount", e.getValue());
            o.addProperty("cnt", cnt);
            rows.add(o);
        }
        return list(rows);
    }

    /** Like ranking: likes per member, most first. */
    static JsonObject recommendLists(Request r) {
        Store.Room room = room(r);
        java.util.Map<Integer, Integer> counts = new java.util.LinkedHashMap<>();
        for (Store.LiveLike l : r.store.liveLikes.values()) if (l.room_num == room.room_num) counts.merge(l.customer_num, 1, Integer::sum);
        List<JsonObject> rows = new ArrayList<>();
        counts.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue()).forEach(e -> {
            JsonObject o = memberRow(r, room, e.getKey());
            o.addProperty("cnt", e.getValue());
            rows.add(o);
        });
        return Json.page(r, rows, x -> x);
    }

    /** The room's top three: most honey, then most likes. */
    static JsonObject bestLists(Request r) {
        Store.Room room = room(r);
        java.util.Map<Integer, int[]> score = new java.util.LinkedHashMap<>(); // customer -> {cash, likes}
        for (Store.LiveGift g : r.store.liveGifts.values()) if (g.room_num == room.room_num) score.computeIfAbsent(g.customer_num, k -> new int[2])[0] += g.cash;
        for (Store.LiveLike l : r.store.liveLikes.values()) if (l.room_num == room.room_num) score.computeIfAbsent(l.customer_num, k -> new int[2])[1]++;
        List<JsonObject> rows = new ArrayList<>();
        score.entrySet().stream()
                .sorted((a, b) -> a.getValue()[0] != b.getValue()[0] ? b.getValue()[0] - a.getValue()[0] : b.getValue()[1] - a.getValue()[1])
                .limit(3)
                .forEach(e -> {
                    JsonObject o = memberRow(r, room, e.getKey());
                    o.addProperty("total_cash", e.getValue()[0]);
                    o.addProperty("cash_amount", e.getValue()[0]);
                    o.addProperty("cnt", e.getValue()[1]);
                    rows.add(o);
                });
        return list(rows);
    }

    /**
     * Recent givers shown on the room's strip: each giver's latest gift stays BEST_CASH_SECONDS + 1 s per
     * honey given (at most an hour); time = when it leaves, in epoch seconds. Biggest giver first.
     */
    static JsonObject bestCashLists(Request r) {
        Store.Room room = room(r);
        long now = epochNow(r);
        List<JsonObject> rows = new ArrayList<>();
        for (var e : r.store.giftTotals(room.room_num).entrySet()) {
            Store.LiveGift last = null;
            for (Store.LiveGift g : r.store.liveGifts.values()) if (g.room_num == room.room_num && g.customer_num == e.getKey()) last = g;
            long until = r.store.epoch(LocalDateTime.parse(last.gift_date, Store.DATE)) + Math.min(3600, Store.BEST_CASH_SECONDS + e.getValue());
            if (until <= now) continue;
            JsonObject o = memberRow(r, room, e.getKey());
            o.addProperty("cash_amount", e.getValue());
            o.addProperty("total_cash", e.getValue());
            o.addProperty("time", (int) until);
            o.addProperty("message_text", last.message_text);
            rows.add(o);
        }
        JsonObject o = list(rows);
        o.addProperty("time", (int) now);
        return o;
    }

    private static final java.time.format.DateTimeFormatter LOOSE_TIME = java.time.format.DateTimeFormatter.ofPattern("y-M-d H:m[:s]");

    /** Parses the survey end time as sent: epoch ms or s, or "y-M-d H:m[:s]" (LiveSurveyDialog sends "2024-3-5 7:5:00"); null when not readable. */
    static LocalDateTime parseTime(String text) {
        String t = text.trim();
        if (t.isEmpty()) return null;
        try {
            if (t.matches("\\d{9,13}")) {
                long v = Long.parseLong(t);
                if (t.length() >= 12) v /= 1000;
                return LocalDateTime.ofEpochSecond(v, 0, java.time.ZoneId.systemDefault().getRules().getOffset(java.time.Instant.ofEpochSecond(v)));
            }
            String s = t.replace('T', ' ').replace('.', '-');
            if (!s.contains(" ")) s += " 23:59:59";
            return LocalDateTime.parse(s, LOOSE_TIME);
        } catch (NumberFormatException | DateTimeParseException e) {
            return null;
        }
    }
}
