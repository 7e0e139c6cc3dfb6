package stub.server;

import com.google.gson.JsonObject;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Browse endpoints: banners, genres, channels, story lists (search, charts, feed, genre/channel/customer
 * lists), tags and the play history. Every list is built from the store, filtered as the callers ask
 * (adult, gender, sort, type, ...) and paged with offset/limit (limit 0 = all).
 */
final class ListApi {
    private ListApi() {}

    // ---- who is asking ---------------------------------------------------------------------------

    /**
     * The caller for read-only lists: the signed customer, else the plain customer_num some callers send
     * without a mac (it only decides flags such as following_yn and hides blocked users), else null.
     */
    static Store.User viewer(Request r) {
        Store.User u = r.me();
        if (u != null) return u;
        int plain = r.num("customer_num", 0);
        return plain > 0 ? r.store.users.get(plain) : null;
    }

    static int num(Store.User u) {
        return u == null ? 0 : u.customer_num;
    }

    // ---- filters ---------------------------------------------------------------------------------

    /** adult=n hides adult rows, adult=y keeps only adult rows, '' or absent keeps all. */
    static boolean adultOk(Request r, String rowAdult) {
        String adult = r.str("adult");
        boolean isAdult = "y".equals(rowAdult);
        if (adult.equals("n")) return !isAdult;
        if (adult.equals("y")) return isAdult;
        return true;
    }

    /**
     * gender (PREF_ADULT_TYPE): '' or a = all; n = no adult rows; f or m = adult rows only when aimed at
     * everyone or at that preference (the genre's applicable_target / the banner's gender).
     */
    static boolean genderOk(Request r, String rowAdult, String target) {
        String g = r.str("gender");
        if (!"y".equals(rowAdult)) return true;
        if (g.equals("n")) return false;
        if (g.equals("f") || g.equals("m")) return target == null || target.isEmpty() || target.equals("all") || target.equals(g);
        return true;
    }

    /** Whether viewer may see st at all: public_range all / friends (followers of the owner) / private (owner). */
    static boolean visible(Store s, Store.User viewer, Store.Story st) {
        if (!s.users.containsKey(st.customer_num)) return false;
        int me = num(viewer);
        if (me == st.customer_num) return true;
        if (me > 0 && s.blocksOf(me).contains(st.customer_num)) return false;
        return switch (st.public_range == null ? "all" : st.public_range) {
            case "private" -> false;
            case "friends" -> me > 0 && s.followingOf(me).contains(st.customer_num);
            default -> true;
        };
    }

    static String genreTarget(Store s, int genreNum) {
        Store.Genre g = s.genres.get(genreNum);
        return g == null ? "all" : g.applicable_target;
    }

    static List<String> tags(Store.Story st) {
        List<String> out = new ArrayList<>();
        if (st.story_tag == null) return out;
        for (String t : st.story_tag.split(",")) {
            String tag = t.trim();
            if (tag.startsWith("#")) tag = tag.substring(1);
            if (!tag.isEmpty()) out.add(tag);
        }
        return out;
    }

    /** Stories of a shop (alarm sound lists): shop=goodmorning|goodnight by tag, all = either. */
    static boolean shopOk(String shop, Store.Story st) {
        if (shop.isEmpty()) return true;
        List<String> t = tags(st);
        if (shop.equals("all")) return t.contains("goodmorning") || t.contains("goodnight");
        return t.contains(shop);
    }

    /** search_word: "#tag" matches a tag exactly; a word matches title, description, tags, nickname or channel name. */
    static boolean searchOk(Store s, String word, Store.Story st) {
        word = word.trim();
        if (word.isEmpty()) return true;
        if (word.startsWith("#")) {
            String tag = word.substring(1).trim().toLowerCase(Locale.ROOT);
            for (String t : tags(st)) if (t.toLowerCase(Locale.ROOT).equals(tag)) return true;
            return false;
        }
        String w = word.toLowerCase(Locale.ROOT);
        Store.User owner = s.users.get(st.customer_num);
        Store.Channel ch = s.channels.get(st.story_channel_num);
        for (String field : new String[] {st.story_title, st.story_desc, st.story_tag,
                owner == null ? null : owner.nickname, ch == null ? null : ch.channel_name}) {
            if (field != null && field.toLowerCase(Locale.ROOT).contains(w)) return true;
        }
        return false;
    }

    // ---- views -----------------------------------------------------------------------------------

    /** StoryInfo row of st for viewer: the one story row (Content.storyInfo) every story endpoint answers. */
    static JsonObject storyRow(Request r, Store.User viewer, Store.Story st) {
        return Content.storyInfo(r, st, num(viewer));
    }

    /** ChannelInfo row (story/channel/lists data and recommend). */
    static JsonObject channelRow(Request r, Store.Channel c) {
        Store.User owner = r.store.users.get(c.customer_num);
        JsonObject o = new JsonObject();
        o.addProperty("story_channel_num", c.story_channel_num);
        o.addProperty("customer_num", c.customer_num);
        o.addProperty("channel_name", c.channel_name);
        o.addProperty("channel_type", c.channel_type);
        o.addProperty("follower_count", r.store.followerCount(c.customer_num));
        o.addProperty("update_date", c.update_date);
        o.addProperty("nickname", owner == null ? "" : owner.nickname);
        o.addProperty("profile_info", owner == null ? "" : owner.profile_info);
        o.addProperty("img_src", owner == null ? "" : r.url(owner.img));
        Store.Story latest = null;
        for (Store.Story st : r.store.stories.values()) {
            if (st.story_channel_num == c.story_channel_num && "all".equals(st.public_range)) latest = st;
        }
        o.addProperty("thumbnail_src", latest == null ? "" : r.url(latest.image));
        o.addProperty("isCreator", "y");
        List<Store.Gallery> posts = GalleryApi.visiblePosts(r, c.customer_num);
        o.add("gallery", Json.array(posts.subList(0, Math.min(3, posts.size())), g -> Content.galleryItem(r, g)));
        return o;
    }

    /** StoryChannel row (SearchResponse.channel). */
    static JsonObject storyChannelRow(Request r, Store.Channel c) {
        Store.User owner = r.store.users.get(c.customer_num);
        JsonObject o = new JsonObject();
        o.addProperty("customer_num", c.customer_num);
        o.addProperty("story_channel_num", c.story_channel_num);
        o.addProperty("nickname", owner == null ? "" : owner.nickname);
        o.addProperty("channel_name", c.channel_name);
        o.addProperty("channel_type", c.channel_type);
        o.addProperty("profile_image", owner == null ? "" : r.url(owner.img));
        o.addProperty("img_src", owner == null ? "" : r.url(owner.img));
        o.addProperty("customer_state", "normal");
        return o;
    }

    static JsonObject genreItem(Request r, Store.Genre g) {
        JsonObject o = new JsonObject();
        o.addProperty("genre_num", g.genre_num);
        o.addProperty("genre_name", g.genre_name);
        o.addProperty("genre_name_sub", g.genre_name_sub);
        o.addProperty("category_code", g.category_code);
        o.addProperty("genre_list_image", r.url(g.list_image));
        o.addProperty("genre_main_image", r.url(g.main_image));
        o.addProperty("adult_yn", g.adult_yn);
        o.addProperty("applicable_target", g.applicable_target);
        o.addProperty("order_num", g.order_num);
        return o;
    }

    // ---- banners ---------------------------------------------------------------------------------

    /** POST banner/lists/{type}: banners of one placement, filtered by adult and gender, in order. */
    static JsonObject banners(Request r) {
        String placement = r.var("type");
        List<Store.Banner> rows = new ArrayList<>();
        for (Store.Banner b : r.store.banners.values()) {
            if (!b.placement.equals(placement)) continue;
            if (!adultOk(r, b.adult) || !genderOk(r, b.adult, b.gender)) continue;
            rows.add(b);
        }
        rows.sort(Comparator.comparingInt((Store.Banner b) -> b.order_num).thenComparingInt(b -> b.banner_num));
        return Json.page(r, rows, b -> {
            JsonObject o = new JsonObject();
            o.addProperty("banner_num", b.banner_num);
            o.addProperty("banner_title", b.banner_title);
            o.addProperty("banner_width", b.banner_width);
            o.addProperty("banner_height", b.banner_height);
            o.addProperty("page_link", b.page_link);
            o.addProperty("file_type", b.file_type);
            o.addProperty("open_target", b.open_target);
            o.addProperty("thumbnail_src", r.url(b.image));
            o.addProperty("force_open_yn", b.force_open_yn);
            o.addProperty("adult", b.adult);
            return o;
        });
    }

    // ---- genres ----------------------------------------------------------------------------------

    /** POST story/channel/genre/lists: genres (adult filter) by order_num, whatever the sort (pages open at a list position). */
    static JsonObject genres(Request r) {
        List<Store.Genre> rows = new ArrayList<>();
        for (Store.Genre g : r.store.genres.values()) {
            if (adultOk(r, g.adult_yn) && genderOk(r, g.adult_yn, g.applicable_target)) rows.add(g);
        }
        rows.sort(Comparator.comparingInt(g -> g.order_num));
        return Json.page(r, rows, g -> genreItem(r, g));
    }

    /** POST story/genre/get: one genre (GenreResponse.data = Genre). */
    static JsonObject genreGet(Request r) {
        Store.Genre g = r.store.genres.get(r.num("genre_num", 0));
        if (g == null) throw new ApiError("No such genre.");
        if (!adultOk(r, g.adult_yn) && r.str("adult").equals("n")) throw new ApiError("This genre is for adults only.");
        JsonObject d = new JsonObject();
        d.addProperty("genre_num", g.genre_num);
        d.addProperty("genre_name", g.genre_name);
        d.addProperty("category_code", g.category_code);
        d.addProperty("adult_yn", g.adult_yn);
        JsonObject o = Json.ok();
        o.add("data", d);
        return o;
    }

    // ---- channels --------------------------------------------------------------------------------

    /**
     * A channel's adult value for the filters: adult=y keeps channels with any adult story (or an adult
     * genre); adult=n hides channels with an adult genre or nothing but adult stories.
     */
    static String channelAdult(Request r, Store.Channel c) {
        Store s = r.store;
        Store.Genre g = s.genres.get(c.genre_num);
        if (g != null && "y".equals(g.adult_yn)) return "y";
        boolean any = false, anyAdult = false, allAdult = true;
        for (Store.Story st : s.stories.values()) {
            if (st.story_channel_num != c.story_channel_num) continue;
            any = true;
            anyAdult |= "y".equals(st.adult);
            allAdult &= "y".equals(st.adult);
        }
        if (r.str("adult").equals("y")) return anyAdult ? "y" : "n";
        return any && allAdult ? "y" : "n";
    }

    /**
     * POST story/channel/lists: channels; type '' | genre (genre_num) | gallery; channel_type; adult;
     * gender; search_word; sort '' (newest) | best (followers) | update | random. Answers data[] (the
     * page) and recommend[] (up to 5 channels the caller does not follow, most followed first).
     */
    static JsonObject channels(Request r) {
        Store s = r.store;
        Store.User viewer = viewer(r);
        int me = num(viewer);
        String type = r.str("type");
        String channelType = r.str("channel_type");
        int genre = r.num("genre_num", 0);
        String word = r.str("search_word").trim().toLowerCase(Locale.ROOT);
        int signed = Content.viewerNum(r); // as GalleryApi.visiblePosts sees the caller
        List<Store.Channel> rows = new ArrayList<>();
        for (Store.Channel c : s.channels.values()) {
            Store.User owner = s.users.get(c.customer_num);
            if (owner == null) continue;
            if (me > 0 && s.blocksOf(me).contains(c.customer_num)) continue;
            if (!channelType.isEmpty() && !channelType.equals(c.channel_type)) continue;
            if (type.equals("genre") && genre > 0 && c.genre_num != genre) continue;
            if (type.equals("gallery") && s.galleries.values().stream().noneMatch(g -> g.customer_num == c.customer_num
                    && Content.visible(s, signed, g.customer_num, g.public_range))) continue;
            String adult = channelAdult(r, c);
            if (!adultOk(r, adult) || !genderOk(r, adult, genreTarget(s, c.genre_num))) continue;
            if (!word.isEmpty() && !(c.channel_name.toLowerCase(Locale.ROOT).contains(word)
                    || owner.nickname.toLowerCase(Locale.ROOT).contains(word))) continue;
            rows.add(c);
        }
        sortChannels(s, rows, r.str("sort"));
        JsonObject o = Json.page(r, rows, c -> channelRow(r, c));
        List<Store.Channel> rec = new ArrayList<>();
        for (Store.Channel c : rows) {
            if (c.customer_num != me && !s.followingOf(me).contains(c.customer_num)) rec.add(c);
        }
        sortChannels(s, rec, "best");
        o.add("recommend", Json.array(rec.subList(0, Math.min(5, rec.size())), c -> channelRow(r, c)));
        o.addProperty("type", type);
        o.addProperty("sort", r.str("sort"));
        o.addProperty("search_word", r.str("search_word"));
        o.addProperty("channel_type", channelType);
        Store.Genre g = s.genres.get(genre);
        if (g != null) o.add("genre", genreItem(r, g));
        return o;
    }

    private static void sortChannels(Store s, List<Store.Channel> rows, String sort) {
        switch (sort) {
            case "best", "follower" -> rows.sort(Comparator.comparingInt((Store.Channel c) -> -s.followerCount(c.customer_num))
                    .thenComparingInt(c -> c.story_channel_num));
            case "update" -> rows.sort(Comparator.comparing((Store.Channel c) -> c.update_date == null ? "" : c.update_date)
                    .reversed().thenComparing(Comparator.comparingInt((Store.Channel c) -> c.story_channel_num).reversed()));
            case "random" -> Collections.shuffle(rows);
            default -> rows.sort(Comparator.comparingInt((Store.Channel c) -> c.story_channel_num).reversed());
        }
    }

    // ---- story lists -----------------------------------------------------------------------------

    /** Days a chart looks back: play_day = today, play_week = 7 days, play_month = 30 days. */
    static LocalDateTime chartStart(Store s, String type) {
        LocalDateTime today = s.clock.get().toLocalDate().atStartOfDay();
        return switch (type) {
            case "play_day" -> today;
            case "play_week" -> today.minusDays(6);
            case "play_month" -> today.minusDays(29);
            default -> null;
        };
    }

    /**
     * POST story/lists/{type}. type: '' or all (every visible story; search_word narrows), play_day |
     * play_week | play_month (charts: stories played in the period, by plays in it), feed (channels the
     * caller follows), my / private (the caller's own, private = only private ones), customer
     * (target_customer_num), channel (story_channel_num), genre (genre_num). Filters: adult, gender,
     * channel=y (channel stories only), shop (goodmorning|goodnight|all, by tag), category_num,
     * search_word ("#tag" = that tag). sort: new | best (likes, as recommend_y shows them, then plays) | play |
     * update | random.
     */
    static JsonObject stories(Request r) {
        Store s = r.store;
        String type = r.var("type");
        Store.User viewer = viewer(r);
        int me = num(viewer);
        LocalDateTime since = chartStart(s, type);
        Map<Integer, Integer> periodPlays = new LinkedHashMap<>();
        if (since != null) {
            String from = since.format(Store.DATE);
            for (Store.Play p : s.plays.values()) {
                if (p.play_date.compareTo(from) >= 0) periodPlays.merge(p.story_num, 1, Integer::sum);
            }
        }
        Set<Integer> followed = s.followingOf(me);
        int target = r.num("target_customer_num", 0);
        int channel = r.num("story_channel_num", 0);
        int genre = r.num("genre_num", 0);
        int category = r.num("category_num", 0);
        List<Store.Story> rows = new ArrayList<>();
        for (Store.Story st : s.stories.values()) {
            if (!visible(s, viewer, st)) continue;
            boolean keep = switch (type) {
                case "", "all" -> true;
                case "play_day", "play_week", "play_month" -> periodPlays.containsKey(st.story_num);
                case "feed" -> me > 0 && followed.contains(st.customer_num) && st.story_channel_num > 0;
                case "my" -> me > 0 && st.customer_num == me;
                case "private" -> me > 0 && st.customer_num == me && "private".equals(st.public_range);
                case "customer" -> st.customer_num == target;
                case "channel" -> st.story_channel_num == channel;
                case "genre" -> st.genre_num == genre;
                default -> throw new ApiError("Unknown story list: " + type);
            };
            if (!keep) continue;
            if (!adultOk(r, st.adult) || !genderOk(r, st.adult, genreTarget(s, st.genre_num))) continue;
            if (r.str("channel").equals("y") && st.story_channel_num <= 0) continue;
            if (!shopOk(r.str("shop"), st)) continue;
            if (category > 0 && st.category_num != category) continue;
            if (!type.equals("genre") && genre > 0 && st.genre_num != genre) continue;
            if (!searchOk(s, r.str("search_word"), st)) continue;
            rows.add(st);
        }
        Comparator<Store.Story> newest = Comparator.comparing((Store.Story st) -> st.regist_date)
                .thenComparingInt(st -> st.story_num).reversed();
        String sort = r.str("sort", since != null ? "play" : "new");
        switch (sort) {
            case "play" -> rows.sort(Comparator.comparingInt((Store.Story st) ->
                    -(since != null ? periodPlays.getOrDefault(st.story_num, 0) : st.play_count)).thenComparing(newest));
            case "best" -> rows.sort(Comparator.comparingInt((Store.Story st) -> -Content.storyLikes(s, st))
                    .thenComparingInt(st -> -st.play_count).thenComparing(newest));
            case "update" -> rows.sort(Comparator.comparing((Store.Story st) -> st.update_date).reversed().thenComparing(newest));
            case "random" -> Collections.shuffle(rows);
            default -> rows.sort(newest);
        }
        JsonObject o = Json.page(r, rows, st -> storyRow(r, viewer, st));
        // The channels of the listed stories and the story categories, as SearchResponse carries them.
        Set<Integer> chans = new LinkedHashSet<>();
        if (type.equals("channel") && channel > 0) chans.add(channel);
        if (type.equals("customer") && s.users.containsKey(target)) chans.add(s.users.get(target).story_channel_num);
        for (Store.Story st : rows) chans.add(st.story_channel_num);
        List<Store.Channel> chanRows = new ArrayList<>();
        for (int c : chans) if (s.channels.containsKey(c)) chanRows.add(s.channels.get(c));
        o.add("channel", Json.array(chanRows, c -> storyChannelRow(r, c)));
        o.add("category", Json.array(new ArrayList<>(s.categories.values()), c -> {
            JsonObject x = new JsonObject();
            x.addProperty("category_num", c.category_num);
            x.addProperty("category_name", c.category_name);
            return x;
        }));
        o.addProperty("type", type);
        o.addProperty("sort", sort);
        o.addProperty("search_word", r.str("search_word"));
        o.addProperty("genre_num", genre);
        o.addProperty("channel_type", r.str("channel_type"));
        return o;
    }

    // ---- tags ------------------------------------------------------------------------------------

    /** POST story/tag/lists: tags of the public stories with how many stories carry each, most used first. */
    static JsonObject tags(Request r) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (Store.Story st : r.store.stories.values()) {
            if (!visible(r.store, null, st)) continue;
            for (String t : new LinkedHashSet<>(tags(st))) counts.merge(t, 1, Integer::sum);
        }
        List<Map.Entry<String, Integer>> rows = new ArrayList<>(counts.entrySet());
        rows.sort(Map.Entry.<String, Integer>comparingByValue().reversed().thenComparing(Map.Entry.comparingByKey()));
        return Json.page(r, rows, e -> {
            JsonObject o = new JsonObject();
            o.addProperty("tag", e.getKey());
            o.addProperty("tag_count", e.getValue());
            return o;
        });
    }

    // ---- play history ----------------------------------------------------------------------------

    /** POST story/play/lists: the caller's play history, one row per story (its latest play), newest first. */
    static JsonObject playHistory(Request r) {
        Store.User me = r.requireMe();
        Map<Integer, Store.Play> latest = new LinkedHashMap<>();
        for (Store.Play p : r.store.plays.values()) {
            if (p.customer_num != me.customer_num || p.history_deleted) continue;
            Store.Story st = r.store.stories.get(p.story_num);
            if (st == null || !visible(r.store, me, st)) continue;
            latest.remove(p.story_num);
            latest.put(p.story_num, p);
        }
        List<Store.Play> rows = new ArrayList<>(latest.values());
        rows.sort(Comparator.comparing((Store.Play p) -> p.play_date).thenComparingInt(p -> p.story_play_history_num).reversed());
        JsonObject o = Json.page(r, rows, p -> {
            JsonObject row = storyRow(r, me, r.store.stories.get(p.story_num));
            row.addProperty("story_play_history_num", p.story_play_history_num);
            row.addProperty("history_date", p.play_date);
            return row;
        });
        o.addProperty("type", "");
        o.addProperty("sort", "new");
        o.addProperty("search_word", "");
        return o;
    }

    /**
     * POST story/play/delete: removes a row of the caller's history (the story leaves the history; the
     * plays still count in the charts).
     */
    static JsonObject playDelete(Request r) {
        Store.User me = r.requireMe();
        Store.Play p = r.store.plays.get(r.num("story_play_history_num", 0));
        if (p == null || p.customer_num != me.customer_num || p.history_deleted) throw new ApiError("No such play history.");
        for (Store.Play q : r.store.plays.values()) {
            if (q.customer_num == me.customer_num && q.story_num == p.story_num) q.history_deleted = true;
        }
        return Json.ok("Deleted from your play history.");
    }
}
