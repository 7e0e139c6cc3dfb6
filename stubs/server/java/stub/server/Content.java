package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Shared pieces of the story, social, gallery, playlist, honey and voice-message endpoints: JSON rows
 * (StoryInfo, StoryItem, Comment, StoryChannel), ownership and visibility rules, honey/point debit and
 * credit with their history rows, and storing uploaded files as media.
 */
final class Content {
    private Content() {}

    // ---- look-ups ----

    static Store.Story story(Request r, String field) {
        Store.Story s = r.store.stories.get(r.num(field, 0));
        if (s == null) throw new ApiError("This story does not exist.");
        return s;
    }

    static Store.Gallery gallery(Request r, String field) {
        Store.Gallery g = r.store.galleries.get(r.num(field, 0));
        if (g == null) throw new ApiError("This post does not exist.");
        return g;
    }

    /** The caller named by an encrypted field (owner_num of follow/block calls), or the signed caller. */
    static Store.User encryptedOwner(Request r) {
        String plain = Crypto.decodeOrNull(r.str("owner_num"));
        if (plain == null) return r.requireMe();
        Store.User u = r.store.users.get(parseInt(plain));
        if (u == null) throw new ApiError("Unknown account.");
        return u;
    }

    static Store.User encryptedUser(Request r, String field) {
        String plain = Crypto.decodeOrNull(r.str(field));
        if (plain == null) throw new ApiError("Invalid request.");
        Store.User u = r.store.users.get(parseInt(plain));
        if (u == null) throw new ApiError("This user does not exist.");
        return u;
    }

    static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static int viewerNum(Request r) {
        Store.User me = r.me();
        return me == null ? 0 : me.customer_num;
    }

    // ---- ownership and visibility ----

    static Store.Purchase purchaseOf(Store store, int customer, int storyNum, int galleryNum) {
        for (Store.Purchase p : store.purchases.values()) {
            if (p.customer_num != customer) continue;
            if (storyNum > 0 && p.story_num == storyNum) return p;
            if (galleryNum > 0 && p.gallery_num == galleryNum) return p;
        }
        return null;
    }

    static boolean owns(Store store, int viewer, Store.Story s) {
        return s.sale_price <= 0 || s.customer_num == viewer
                || (viewer > 0 && purchaseOf(store, viewer, s.story_num, 0) != null);
    }

    static boolean owns(Store store, int viewer, Store.Gallery g) {
        return g.sale_price <= 0 || g.customer_num == viewer
                || (viewer > 0 && purchaseOf(store, viewer, 0, g.gallery_num) != null);
    }

    /**
     * voice_src of a story row, one rule for every endpoint (story/get, story/lists/*, play history,
     * scraps, playlists, ...): the file URL when the story is free, the signed caller's own or bought by
     * them; "" for a paid story they have not bought (the app runs story/buycheck before playing).
     */
    static String voiceSrc(Request r, Store.Story s) {
        return owns(r.store, viewerNum(r), s) ? r.url(s.voice) : "";
    }

    /** Whether viewer may see content of author with range all | friends (followers) | private. */
    static boolean visible(Store store, int viewer, int author, String range) {
        if (viewer == author) return true;
        if (viewer > 0 && store.blocksOf(viewer).contains(author)) return false;
        if ("private".equals(range)) return false;
        if ("friends".equals(range)) return viewer > 0 && store.followingOf(viewer).contains(author);
        return true;
    }

    static boolean hideAdult(Request r) {
        return "n".equals(r.str("adult"));
    }

    // ---- JSON rows ----

    static String channelName(Store store, Store.User u) {
        Store.Channel c = store.channels.get(u.story_channel_num);
        return c == null ? "" : c.channel_name;
    }

    static String channelType(Store store, Store.User u) {
        Store.Channel c = store.channels.get(u.story_channel_num);
        return c == null ? "" : c.channel_type;
    }

    static int commentCount(Store store, int storyNum, int galleryNum) {
        int n = 0;
        for (Store.Comment c : store.comments.values()) {
            if (storyNum > 0 && c.story_num == storyNum) n++;
            if (galleryNum > 0 && c.gallery_num == galleryNum) n++;
        }
        return n;
    }

    private static void author(JsonObject o, Request r, int customerNum, int viewer) {
        Store.User u = r.store.users.get(customerNum);
        o.addProperty("nickname", u == null ? "" : u.nickname);
        o.addProperty("channel_name", u == null ? "" : channelName(r.store, u));
        o.addProperty("channel_type", u == null ? "" : channelType(r.store, u));
        o.addProperty("isCreator", u != null && u.story_channel_num > 0 ? "y" : "n");
        o.addProperty("customer_state", "");
        boolean following = viewer > 0 && r.store.followingOf(viewer).contains(customerNum);
        o.addProperty("following_yn", following ? "y" : "n");
        o.addProperty("friend_yn", following && r.store.followingOf(customerNum).contains(viewer) ? "y" : "n");
    }

    /** Likes of a story: the accounts that liked it (story/recommend) on top of its seeded recommend_y. */
    static int storyLikes(Store store, Store.Story s) {
        return store.likesOf("story:" + s.story_num).size() + s.recommend_y;
    }

    /** StoryInfo row of s as seen by the signed caller; see {@link #storyInfo(Request, Store.Story, int)}. */
    static JsonObject storyInfo(Request r, Store.Story s) {
        return storyInfo(r, s, viewerNum(r));
    }

    /**
     * The one StoryInfo row of a story, for every endpoint that lists or shows stories (story/get,
     * story/lists/*, charts, feed, search, play history, buy lists, scraps, playlists), so a story looks
     * the same wherever it appears; an endpoint may add its own keys on top (story_play_history_num,
     * story_scrap_num, playlist_num, ...). Keys are those of app.model.StoryInfo.
     *
     * <p>viewer decides the caller's flags: recommend_yn (liked), scrap_yn, following_yn (viewer follows
     * the author) and friend_yn (viewer and author follow each other); read-only lists pass the plain
     * customer_num some callers send without a mac (ListApi.viewer). What the caller owns (voice_src,
     * buy_date) goes by the signed caller only. img_src and thumbnail_src are both the story's cover (the
     * app shows thumbnail_src and falls back to img_src); the author's picture is not part of this row.
     */
    static JsonObject storyInfo(Request r, Store.Story s, int viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("story_num", s.story_num);
        o.addProperty("customer_num", s.customer_num);
        o.addProperty("story_channel_num", s.story_channel_num);
        o.addProperty("story_title", s.story_title);
        o.addProperty("story_desc", s.story_desc);
        o.addProperty("story_tag", s.story_tag);
        o.addProperty("public_range", s.public_range);
        o.addProperty("view_type", s.view_type);
        o.addProperty("adult", s.adult);
        o.addProperty("recommend_y", storyLikes(r.store, s));
        o.addProperty("recommend_n", s.recommend_n);
        o.addProperty("recommend_yn", viewer > 0 && r.store.likesOf("story:" + s.story_num).contains(viewer) ? "y" : "n");
        o.addProperty("scrap_yn", scrapOf(r.store, viewer, s.story_num, 0) != null ? "y" : "n");
        o.addProperty("comment_yn", s.comment_yn);
        o.addProperty("comment_count", commentCount(r.store, s.story_num, 0));
        o.addProperty("view_count", s.view_count);
        o.addProperty("play_count", s.play_count);
        o.addProperty("sale_price", s.sale_price);
        o.addProperty("content_length", 0);
        o.addProperty("delete_yn", "n");
        o.addProperty("regist_date", s.regist_date);
        o.addProperty("update_date", s.update_date);
        int signed = viewerNum(r);
        Store.Purchase p = signed > 0 ? purchaseOf(r.store, signed, s.story_num, 0) : null;
        o.addProperty("buy_date", p == null ? "" : p.buy_date);
        o.addProperty("img_src", r.url(s.image));
        o.addProperty("thumbnail_src", r.url(s.image));
        o.addProperty("voice_src", voiceSrc(r, s)); // "" for a paid story the signed caller has not bought
        o.addProperty("voice_src_rtmp", "");
        o.addProperty("voice_src_hls", "");
        o.addProperty("voice_playtime", s.voice_playtime);
        o.addProperty("subtitles_src", r.url(r.store.subtitles.get(s.story_num)));
        o.add("image_list", new JsonArray());
        o.add("comment", new JsonArray());
        author(o, r, s.customer_num, viewer);
        return o;
    }

    /** StoryItem row of gallery g as seen by the caller (images only when free, own or bought). */
    static JsonObject galleryItem(Request r, Store.Gallery g) {
        int viewer = viewerNum(r);
        JsonObject o = new JsonObject();
        o.addProperty("gallery_num", g.gallery_num);
        o.addProperty("customer_num", g.customer_num);
        o.addProperty("agent_customer_num", 0);
        o.addProperty("story_title", g.title);
        o.addProperty("story_desc", g.desc);
        o.addProperty("story_tag", g.tag);
        o.addProperty("story_comment", "");
        o.addProperty("public_range", g.public_range);
        o.addProperty("view_type", g.view_type);
        o.addProperty("adult", g.adult);
        o.addProperty("sale_price", g.sale_price);
        o.addProperty("recommend_y", r.store.likesOf("gallery:" + g.gallery_num).size());
        o.addProperty("recommend_n", g.recommend_n);
        o.addProperty("recommend_yn", r.store.likesOf("gallery:" + g.gallery_num).contains(viewer) ? "y" : "n");
        o.addProperty("scrap_yn", scrapOf(r.store, viewer, 0, g.gallery_num) != null ? "y" : "n");
        o.addProperty("comment_yn", g.comment_yn);
        o.addProperty("comment_count", commentCount(r.store, 0, g.gallery_num));
        o.addProperty("view_count", g.view_count);
        o.addProperty("content_length", g.images.size());
        o.addProperty("delete_yn", "n");
        o.addProperty("publish_yn", "y");
        o.addProperty("reservation_yn", "n");
        o.addProperty("publish_date", g.regist_date);
        o.addProperty("regist_date", g.regist_date);
        o.addProperty("update_date", g.update_date);
        Store.Purchase p = viewer > 0 ? purchaseOf(r.store, viewer, 0, g.gallery_num) : null;
        o.addProperty("buy_date", p == null ? "" : p.buy_date);
        o.addProperty("img_src", r.url(g.list_image));
        o.addProperty("thumbnail_src", r.url(g.list_image));
        o.addProperty("view_url", "");
        JsonArray images = new JsonArray();
        if (owns(r.store, viewer, g)) {
            for (String key : g.images) {
                int[] size = Media2.size(r.store.media.get(key));
                JsonObject i = new JsonObject();
                i.addProperty("name", key.substring(key.lastIndexOf('/') + 1));
                i.addProperty("width", size[0]);
                i.addProperty("height", size[1]);
                i.addProperty("org_width", size[0]);
                i.addProperty("org_height", size[1]);
                i.addProperty("thumbnail_src", r.url(key));
                images.add(i);
            }
        }
        o.add("image_list", images);
        o.add("comment", new JsonArray());
        author(o, r, g.customer_num, viewer);
        return o;
    }

    static JsonObject comment(Request r, Store.Comment c) {
        int viewer = viewerNum(r);
        Store.User u = r.store.users.get(c.customer_num);
        JsonObject o = new JsonObject();
        o.addProperty("comment_num", c.comment_num);
        o.addProperty("customer_num", c.customer_num);
        o.addProperty("comment_msg", c.comment_msg);
        o.addProperty("depth", c.org_comment_num > 0 ? 1 : 0);
        o.addProperty("org_comment_num", c.org_comment_num);
        o.addProperty("recommend_y", r.store.likesOf("comment:" + c.comment_num).size());
        o.addProperty("recommend_yn", r.store.likesOf("comment:" + c.comment_num).contains(viewer) ? "y" : "n");
        o.addProperty("channel_type", u == null ? "" : channelType(r.store, u));
        o.addProperty("regist_date", c.regist_date);
        o.addProperty("nickname", u == null ? "" : u.nickname);
        o.addProperty("profile_image", u == null ? "" : r.url(u.img));
        return o;
    }

    /** StoryChannel rows of the distinct authors of a list (the filter chips of buy and scrap lists). */
    static JsonArray channels(Request r, List<Integer> authors) {
        JsonArray a = new JsonArray();
        Map<Integer, Boolean> seen = new LinkedHashMap<>();
        for (int num : authors) {
            if (seen.put(num, true) != null) continue;
            Store.User u = r.store.users.get(num);
            if (u == null) continue;
            JsonObject o = new JsonObject();
            o.addProperty("customer_num", u.customer_num);
            o.addProperty("story_channel_num", u.story_channel_num);
            o.addProperty("nickname", u.nickname);
            o.addProperty("channel_name", channelName(r.store, u));
            o.addProperty("channel_type", channelType(r.store, u));
            o.addProperty("profile_image", r.url(u.img));
            o.addProperty("img_src", r.url(u.img));
            o.addProperty("customer_state", "");
            a.add(o);
        }
        return a;
    }

    static Store.Scrap scrapOf(Store store, int customer, int storyNum, int galleryNum) {
        if (customer <= 0) return null;
        for (Store.Scrap s : store.scraps.values()) {
            if (s.customer_num != customer) continue;
            if (storyNum > 0 && s.story_num == storyNum) return s;
            if (galleryNum > 0 && s.gallery_num == galleryNum) return s;
        }
        return null;
    }

    /** ok() with the caller's balance (PointResponse / CashResponse keys). */
    static JsonObject balance(Store.User u, String msg) {
        JsonObject o = Json.ok(msg);
        o.addProperty("cash", u.cash);
        o.addProperty("point", u.point);
        o.addProperty("cash_android", u.cash);
        o.addProperty("cash_ios", 0);
        return o;
    }

    // ---- honey and points ----

    /** A history row for u; amounts are signed. */
    static Store.CashEntry history(Store store, Store.User u, String type, int cash, int point, int target, String desc) {
        Store.CashEntry e = new Store.CashEntry();
        e.cash_history_num = Store.nextKey(store.cashHistory);
        e.customer_num = u.customer_num;
        e.type = type;
        e.cash_amount = cash;
        e.point_amount = point;
        e.target_customer_num = target;
        e.code_desc = desc;
        e.date = store.now();
        store.cashHistory.put(e.cash_history_num, e);
        return e;
    }

    /** Split of a price into {cash, point}: points first when asked, honey only otherwise; null = not enough. */
    static int[] split(Store.User u, int price, boolean pointFirst) {
        if (pointFirst) {
            int point = Math.min(u.point, price);
            int cash = price - point;
            return cash <= u.cash ? new int[] {cash, point} : null;
        }
        return price <= u.cash ? new int[] {price, 0} : null;
    }

    /** Debits a split and writes one history row per currency used. */
    static List<Store.CashEntry> debit(Store store, Store.User u, int[] split, String cashType, String pointType,
                                       int target, String desc) {
        u.cash -= split[0];
        u.point -= split[1];
        List<Store.CashEntry> rows = new ArrayList<>();
        if (split[0] > 0 || split[1] == 0) rows.add(history(store, u, cashType, -split[0], 0, target, desc));
        if (split[1] > 0) rows.add(history(store, u, pointType, 0, -split[1], target, desc));
        return rows;
    }

    static String balanceText(Store.User u) {
        return "You have " + u.cash + " honey and " + u.point + " points.";
    }

    // ---- uploads ----

    /** Stores an uploaded file under media/<folder>/<name>.<ext> and answers its key. */
    static String store(Request r, Request.Part part, String folder, String name) {
        String type = Media2.sniff(part.data(), part.contentType());
        String fn = part.filename() == null ? "" : part.filename();
        String ext = fn.contains(".") ? fn.substring(fn.lastIndexOf('.') + 1).toLowerCase() : Media2.ext(type);
        String key = folder + "/" + name + "." + ext.replaceAll("[^a-z0-9]", "");
        r.store.media.put(key, new Media.Blob(type, part.data()));
        return key;
    }

    static List<Integer> nums(String commaList) {
        List<Integer> out = new ArrayList<>();
        for (String s : commaList.split(",")) {
            int n = parseInt(s);
            if (n > 0) out.add(n);
        }
        return out;
    }
}
