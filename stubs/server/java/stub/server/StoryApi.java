package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** Story endpoints: story/get, recommend, play/add (play/lists and play/delete: ListApi), upload, delete, buycheck, buy, buylists. */
final class StoryApi {
    private StoryApi() {}

    /** POST story/get: StoryInfo with comments (blocked authors left out); voice only when owned. */
    static JsonObject get(Request r) {
        Store.Story s = Content.story(r, "story_num");
        int viewer = Content.viewerNum(r);
        if (!Content.visible(r.store, viewer, s.customer_num, s.public_range)) {
            throw new ApiError("This story is not available.");
        }
        s.view_count++;
        JsonObject data = Content.storyInfo(r, s);
        JsonArray comments = new JsonArray();
        for (Store.Comment c : CommentApi.thread(r.store, viewer, s.story_num, 0)) comments.add(Content.comment(r, c));
        data.add("comment", comments);
        JsonObject o = Json.ok();
        o.add("data", data);
        o.addProperty("type", "");
        o.addProperty("sort", "");
        o.addProperty("search_word", "");
        o.addProperty("target_customer_num", s.customer_num);
        return o;
    }

    /** POST story/recommend: recommend_yn=y likes once per account; n records a report. */
    static JsonObject recommend(Request r) {
        Store.User me = r.requireMe();
        Store.Story s = Content.story(r, "story_num");
        String msg;
        if ("n".equals(r.str("recommend_yn"))) {
            SocialApi.report(r.store, "story", s.story_num, me);
            s.recommend_n++;
            msg = "The story was reported.";
        } else {
            if (!r.store.likesOf("story:" + s.story_num).add(me.customer_num)) {
                throw new ApiError("You already liked this story.");
            }
            msg = "You liked this story.";
        }
        JsonObject o = Json.ok(msg);
        o.addProperty("recommend_y", Content.storyLikes(r.store, s));
        o.addProperty("recommend_n", s.recommend_n);
        return o;
    }

    /**
     * POST story/play/add: appends a play (store.addPlay: counts it on the story, feeds the charts and the
     * caller's play history, which shows each story once at its latest play).
     */
    static JsonObject playAdd(Request r) {
        Store.User me = r.requireMe();
        Store.Story s = Content.story(r, "story_num");
        r.store.addPlay(me.customer_num, s.story_num);
        return Content.balance(me, "");
    }

    /**
     * POST story/upload (multipart): voice (file), list_image (file, optional), title, desc,
     * voice_playtime, public_range, story_channel_num, view_type, adult. A new story of the caller.
     */
    static JsonObject upload(Request r) {
        Store.User me = r.requireMe();
        Request.Part voice = r.file("voice");
        if (voice == null || voice.data().length == 0) throw new ApiError("Please attach a recording.");
        String title = r.str("title").trim();
        if (title.isEmpty()) throw new ApiError("Please enter a title.");
        Store.Story s = new Store.Story();
        s.story_num = Store.nextKey(r.store.stories);
        s.customer_num = me.customer_num;
        Store.Channel ch = r.store.channels.get(r.num("story_channel_num", 0));
        if (ch == null || ch.customer_num != me.customer_num) ch = r.store.channels.get(me.story_channel_num);
        s.story_channel_num = ch == null ? 0 : ch.story_channel_num;
        s.genre_num = ch == null ? 0 : ch.genre_num;
        s.story_title = title;
        s.story_desc = r.str("desc");
        s.story_tag = r.str("tag");
        s.public_range = r.str("public_range", "all");
        s.view_type = r.str("view_type", "basic");
        s.adult = r.str("adult", "n").toLowerCase().startsWith("y") ? "y" : "n";
        s.voice_playtime = r.str("voice_playtime");
        s.voice = Content.store(r, voice, "audio", "upload_story_" + s.story_num);
        Request.Part image = r.file("list_image");
        s.image = image != null && image.data().length > 0
                ? Content.store(r, image, "image", "upload_story_" + s.story_num)
                : me.img;
        s.regist_date = s.update_date = r.store.now();
        r.store.stories.put(s.story_num, s);
        JsonObject o = Json.ok("Your story was uploaded.");
        o.addProperty("story_num", s.story_num);
        return o;
    }

    /** POST story/delete: deletes the caller's own story with its comments, scraps and playlist rows. */
    static JsonObject delete(Request r) {
        Store.User me = r.requireMe();
        Store.Story s = Content.story(r, "story_num");
        if (s.customer_num != me.customer_num) throw new ApiError("You can delete only your own story.");
        r.store.stories.remove(s.story_num);
        r.store.comments.values().removeIf(c -> c.story_num == s.story_num);
        r.store.scraps.values().removeIf(c -> c.story_num == s.story_num);
        r.store.playlistItems.values().removeIf(c -> c.story_num == s.story_num);
        r.store.plays.values().removeIf(c -> c.story_num == s.story_num);
        return Json.ok("The story was deleted.");
    }

    /**
     * POST story/buycheck: result=false page=view when free, own or bought; page=charge when the
     * balance (points first if point_first=y) is short; else result=true with the price to confirm.
     */
    static JsonObject buyCheck(Request r) {
        Store.User me = r.requireMe();
        Store.Story s = Content.story(r, "story_num");
        return check(me, s.story_title, s.sale_price, Content.owns(r.store, me.customer_num, s),
                "y".equals(r.str("point_first")));
    }

    static JsonObject check(Store.User me, String title, int price, boolean owned, boolean pointFirst) {
        JsonObject o;
        if (owned) {
            o = Json.fail("");
            o.addProperty("page", "view");
        } else if (Content.split(me, price, pointFirst) == null) {
            o = Json.fail("Not enough honey: '" + title + "' costs " + price + ". " + Content.balanceText(me));
            o.addProperty("page", "charge");
        } else {
            o = Json.ok("Buy '" + title + "' for " + price + (pointFirst ? " (points first)" : " honey") + "? "
                    + Content.balanceText(me));
            o.addProperty("page", "buy");
        }
        return o;
    }

    /** POST story/buy: debits the price (points first when point_first=y) and records the purchase. */
    static JsonObject buy(Request r) {
        Store.User me = r.requireMe();
        Store.Story s = Content.story(r, "story_num");
        if (Content.owns(r.store, me.customer_num, s)) throw new ApiError("You already own this story.");
        int[] split = Content.split(me, s.sale_price, "y".equals(r.str("point_first")));
        if (split == null) throw new ApiError("Not enough honey. " + Content.balanceText(me));
        for (Store.CashEntry e : Content.debit(r.store, me, split, "cash_60", "point_60", s.customer_num, "Story purchase")) {
            e.story_num = s.story_num;
        }
        record(r.store, me, s.story_num, 0, split);
        return Content.balance(me, "Purchased.");
    }

    static Store.Purchase record(Store store, Store.User me, int storyNum, int galleryNum, int[] split) {
        Store.Purchase p = new Store.Purchase();
        p.purchase_num = Store.nextKey(store.purchases);
        p.customer_num = me.customer_num;
        p.story_num = storyNum;
        p.gallery_num = galleryNum;
        p.cash = split[0];
        p.point = split[1];
        p.buy_date = store.now();
        store.purchases.put(p.purchase_num, p);
        return p;
    }

    /** POST story/buylists: stories the caller bought (newest first), story_channel_num filter, channel[]. */
    static JsonObject buyLists(Request r) {
        Store.User me = r.requireMe();
        int channel = r.num("story_channel_num", 0);
        List<Store.Story> rows = new ArrayList<>();
        List<Integer> authors = new ArrayList<>();
        List<Store.Purchase> bought = new ArrayList<>(r.store.purchases.values());
        bought.sort(Comparator.comparingInt((Store.Purchase p) -> p.purchase_num).reversed());
        for (Store.Purchase p : bought) {
            Store.Story s = r.store.stories.get(p.story_num);
            if (p.customer_num != me.customer_num || s == null) continue;
            if (r.store.blocksOf(me.customer_num).contains(s.customer_num)) continue;
            authors.add(s.customer_num);
            if (channel > 0 && s.story_channel_num != channel) continue;
            rows.add(s);
        }
        if ("old".equals(r.str("sort"))) java.util.Collections.reverse(rows);
        JsonObject o = Json.page(r, rows, s -> Content.storyInfo(r, s));
        o.add("channel", Content.channels(r, authors));
        o.add("category", new JsonArray());
        o.addProperty("type", r.str("type"));
        o.addProperty("sort", r.str("sort"));
        return o;
    }
}
