package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** Gallery (image post) endpoints: get, recommend, lists/{type}, view/add, upload, delete, buycheck, buy, buylists. */
final class GalleryApi {
    static final int MAX_IMAGES = 10;

    private GalleryApi() {}

    /** POST gallery/get: StoryItem with comments; images only when free, own or bought. */
    static JsonObject get(Request r) {
        Store.Gallery g = Content.gallery(r, "gallery_num");
        int viewer = Content.viewerNum(r);
        if (!Content.visible(r.store, viewer, g.customer_num, g.public_range)) throw new ApiError("This post is not available.");
        JsonObject data = Content.galleryItem(r, g);
        JsonArray comments = new JsonArray();
        for (Store.Comment c : CommentApi.thread(r.store, viewer, 0, g.gallery_num)) comments.add(Content.comment(r, c));
        data.add("comment", comments);
        JsonObject o = Json.ok();
        o.add("data", data);
        o.addProperty("type", "");
        o.addProperty("sort", "");
        o.addProperty("search_word", "");
        o.addProperty("target_customer_num", g.customer_num);
        return o;
    }

    /** POST gallery/recommend: y likes once per account; n records a report. */
    static JsonObject recommend(Request r) {
        Store.User me = r.requireMe();
        Store.Gallery g = Content.gallery(r, "gallery_num");
        String msg;
        if ("n".equals(r.str("recommend_yn"))) {
            SocialApi.report(r.store, "gallery", g.gallery_num, me);
            g.recommend_n++;
            msg = "The post was reported.";
        } else {
            if (!r.store.likesOf("gallery:" + g.gallery_num).add(me.customer_num)) {
                throw new ApiError("You already liked this post.");
            }
            msg = "You liked this post.";
        }
        JsonObject o = Json.ok(msg);
        o.addProperty("recommend_y", r.store.likesOf("gallery:" + g.gallery_num).size());
        o.addProperty("recommend_n", g.recommend_n);
        return o;
    }

    /**
     * POST gallery/lists/{type}: my = the caller's own posts; customer = target_customer_num's posts as
     * the caller may see them; all = every visible post. adult=n hides adult posts. Newest first.
     */
    static JsonObject lists(Request r) {
        String type = r.var("type");
        int owner = switch (type) {
            case "my" -> r.requireMe().customer_num;
            case "customer" -> r.num("target_customer_num", 0);
            default -> 0;
        };
        if (type.equals("customer") && r.store.users.get(owner) == null) throw new ApiError("This user does not exist.");
        List<Store.Gallery> rows = visiblePosts(r, owner);
        if ("old".equals(r.str("sort"))) java.util.Collections.reverse(rows);
        JsonObject o = Json.page(r, rows, g -> Content.galleryItem(r, g));
        o.addProperty("type", type);
        o.addProperty("sort", r.str("sort"));
        o.addProperty("search_word", r.str("search_word"));
        o.addProperty("target_customer_num", owner);
        o.add("channel", new JsonArray());
        o.add("category", new JsonArray());
        return o;
    }

    /** owner's posts (0: everyone's) that the caller may see, adult=n hiding adult ones, newest first. */
    static List<Store.Gallery> visiblePosts(Request r, int owner) {
        int viewer = Content.viewerNum(r);
        List<Store.Gallery> rows = new ArrayList<>();
        for (Store.Gallery g : r.store.galleries.values()) {
            if (owner > 0 && g.customer_num != owner) continue;
            if (!Content.visible(r.store, viewer, g.customer_num, g.public_range)) continue;
            if (Content.hideAdult(r) && "y".equals(g.adult)) continue;
            rows.add(g);
        }
        rows.sort(Comparator.comparingInt((Store.Gallery g) -> g.gallery_num).reversed());
        return rows;
    }

    /** POST gallery/view/add: counts a view and records who viewed. */
    static JsonObject viewAdd(Request r) {
        Store.User me = r.requireMe();
        Store.Gallery g = Content.gallery(r, "gallery_num");
        g.view_count++;
        r.store.galleryViews.add(new String[] {String.valueOf(me.customer_num), String.valueOf(g.gallery_num), r.store.now()});
        return Content.balance(me, "");
    }

    /**
     * POST gallery/upload (multipart): list_image (cover, optional: else the first image),
     * upload_image[] (1..10), title, desc, adult, public_range, view_type, comment_yn, sale_price.
     */
    static JsonObject upload(Request r) {
        Store.User me = r.requireMe();
        String title = r.str("title").trim();
        if (title.isEmpty()) throw new ApiError("Please enter a title.");
        List<Request.Part> images = new ArrayList<>();
        for (Request.Part p : r.fileList("upload_image[]")) if (p.data().length > 0) images.add(p);
        for (Request.Part p : r.fileList("upload_image")) if (p.data().length > 0) images.add(p);
        if (images.isEmpty()) throw new ApiError("Please add at least one image.");
        if (images.size() > MAX_IMAGES) throw new ApiError("You can upload up to " + MAX_IMAGES + " images.");
        Store.Gallery g = new Store.Gallery();
        g.gallery_num = Store.nextKey(r.store.galleries);
        g.customer_num = me.customer_num;
        g.title = title;
        g.desc = r.str("desc");
        g.tag = r.str("tag");
        g.adult = "y".equalsIgnoreCase(r.str("adult")) ? "y" : "n";
        String range = r.str("public_range", "all");
        g.public_range = range.equals("friends") || range.equals("private") ? range : "all";
        g.view_type = "webtoon".equals(r.str("view_type")) ? "webtoon" : "basic";
        g.comment_yn = "n".equals(r.str("comment_yn")) ? "n" : "y";
        g.sale_price = Math.max(0, r.num("sale_price", 0));
        for (int i = 0; i < images.size(); i++) {
            g.images.add(Content.store(r, images.get(i), "image", "gallery_" + g.gallery_num + "_" + (i + 1)));
        }
        Request.Part cover = r.file("list_image");
        g.list_image = cover != null && cover.data().length > 0
                ? Content.store(r, cover, "image", "gallery_" + g.gallery_num + "_cover")
                : g.images.get(0);
        g.regist_date = g.update_date = r.store.now();
        r.store.galleries.put(g.gallery_num, g);
        JsonObject o = Json.ok("Your post was uploaded.");
        o.addProperty("gallery_num", g.gallery_num);
        o.addProperty("script", "");
        return o;
    }

    /** POST gallery/delete: the caller's own post with its comments and scraps. */
    static JsonObject delete(Request r) {
        Store.User me = r.requireMe();
        Store.Gallery g = Content.gallery(r, "gallery_num");
        if (g.customer_num != me.customer_num) throw new ApiError("You can delete only your own post.");
        r.store.galleries.remove(g.gallery_num);
        r.store.comments.values().removeIf(c -> c.gallery_num == g.gallery_num);
        r.store.scraps.values().removeIf(c -> c.gallery_num == g.gallery_num);
        return Content.balance(me, "The post was deleted.");
    }

    /** POST gallery/buycheck: as story/buycheck (page=view owned/free, page=charge short). */
    static JsonObject buyCheck(Request r) {
        Store.User me = r.requireMe();
        Store.Gallery g = Content.gallery(r, "gallery_num");
        return StoryApi.check(me, g.title, g.sale_price, Content.owns(r.store, me.customer_num, g),
                "y".equals(r.str("point_first")));
    }

    /** POST gallery/buy: debits the price (points first when point_first=y) and records the purchase. */
    static JsonObject buy(Request r) {
        Store.User me = r.requireMe();
        Store.Gallery g = Content.gallery(r, "gallery_num");
        if (Content.owns(r.store, me.customer_num, g)) throw new ApiError("You already own this post.");
        int[] split = Content.split(me, g.sale_price, "y".equals(r.str("point_first")));
        if (split == null) throw new ApiError("Not enough honey. " + Content.balanceText(me));
        for (Store.CashEntry e : Content.debit(r.store, me, split, "cash_60", "point_60", g.customer_num, "Gallery purchase")) {
            e.gallery_num = g.gallery_num;
        }
        StoryApi.record(r.store, me, 0, g.gallery_num, split);
        return Content.balance(me, "Purchased.");
    }

    /** POST gallery/buylists: posts the caller bought, newest first; target_customer_num filter; channel[]. */
    static JsonObject buyLists(Request r) {
        Store.User me = r.requireMe();
        int author = r.num("target_customer_num", 0);
        List<Store.Gallery> rows = new ArrayList<>();
        List<Integer> authors = new ArrayList<>();
        List<Store.Purchase> bought = new ArrayList<>(r.store.purchases.values());
        bought.sort(Comparator.comparingInt((Store.Purchase p) -> p.purchase_num).reversed());
        for (Store.Purchase p : bought) {
            Store.Gallery g = r.store.galleries.get(p.gallery_num);
            if (p.customer_num != me.customer_num || g == null) continue;
            if (r.store.blocksOf(me.customer_num).contains(g.customer_num)) continue;
            authors.add(g.customer_num);
            if (author > 0 && g.customer_num != author) continue;
            rows.add(g);
        }
        if ("old".equals(r.str("sort"))) java.util.Collections.reverse(rows);
        JsonObject o = Json.page(r, rows, g -> Content.galleryItem(r, g));
        o.add("channel", Content.channels(r, authors));
        o.add("category", new JsonArray());
        o.addProperty("type", "gallery");
        o.addProperty("sort", r.str("sort"));
        return o;
    }
}
