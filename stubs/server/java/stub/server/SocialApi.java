package stub.server;

import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

/**
 * Scraps (scrap/add, delete, lists), reports (user/recommend), blocks (user/block/add, del) and follows
 * (user/following/add, del; owner_num/target_num encrypted with the shared scheme, no mac). A follow of
 * a host from inside their live room is sent to the room's chat.
 */
final class SocialApi {
    private SocialApi() {}

    static void report(Store store, String kind, int target, Store.User by) {
        Store.Report rep = new Store.Report();
        rep.kind = kind;
        rep.target = target;
        rep.customer_num = by.customer_num;
        rep.date = store.now();
        store.reports.add(rep);
    }

    /** POST scrap/add: story_num or gallery_num, once per account. */
    static JsonObject add(Request r) {
        Store.User me = r.requireMe();
        Store.Scrap s = new Store.Scrap();
        if (r.num("story_num", 0) > 0) {
            s.story_num = Content.story(r, "story_num").story_num;
        } else if (r.num("gallery_num", 0) > 0) {
            s.gallery_num = Content.gallery(r, "gallery_num").gallery_num;
        } else {
            throw new ApiError("story_num or gallery_num is required.");
        }
        if (Content.scrapOf(r.store, me.customer_num, s.story_num, s.gallery_num) != null) {
            throw new ApiError("Already in your scraps.");
        }
        s.scrap_num = Store.nextKey(r.store.scraps);
        s.customer_num = me.customer_num;
        s.regist_date = r.store.now();
        r.store.scraps.put(s.scrap_num, s);
        return Content.balance(me, "Added to your scraps.");
    }

    /** POST scrap/delete: by story_scrap_num / gallery_scrap_num or story_num / gallery_num (own scraps only). */
    static JsonObject delete(Request r) {
        Store.User me = r.requireMe();
        Store.Scrap s = null;
        int byNum = r.num("story_scrap_num", r.num("gallery_scrap_num", 0));
        if (byNum > 0) s = r.store.scraps.get(byNum);
        if (s == null) s = Content.scrapOf(r.store, me.customer_num, r.num("story_num", 0), r.num("gallery_num", 0));
        if (s == null || s.customer_num != me.customer_num) throw new ApiError("Not in your scraps.");
        r.store.scraps.remove(s.scrap_num);
        return Content.balance(me, "Removed from your scraps.");
    }

    /**
     * POST scrap/lists: type=gallery -> scrapped galleries (StoryItem rows, target_customer_num filter);
     * otherwise scrapped stories (StoryInfo rows + story_scrap_num, story_channel_num filter). Newest first.
     */
    static JsonObject lists(Request r) {
        Store.User me = r.requireMe();
        boolean gallery = "gallery".equals(r.str("type"));
        List<Store.Scrap> rows = new ArrayList<>();
        List<Integer> authors = new ArrayList<>();
        List<Store.Scrap> all = new ArrayList<>(r.store.scraps.values());
        all.sort(Comparator.comparingInt((Store.Scrap s) -> s.scrap_num).reversed());
        if ("old".equals(r.str("sort"))) java.util.Collections.reverse(all);
        for (Store.Scrap s : all) {
            if (s.customer_num != me.customer_num) continue;
            int author;
            if (gallery) {
                Store.Gallery g = r.store.galleries.get(s.gallery_num);
                if (g == null) continue;
                author = g.customer_num;
                if (r.store.blocksOf(me.customer_num).contains(author)) continue;
                authors.add(author);
                if (r.num("target_customer_num", 0) > 0 && author != r.num("target_customer_num", 0)) continue;
            } else {
                Store.Story st = r.store.stories.get(s.story_num);
                if (st == null) continue;
                author = st.customer_num;
                if (r.store.blocksOf(me.customer_num).contains(author)) continue;
                authors.add(author);
                if (r.num("story_channel_num", 0) > 0 && st.story_channel_num != r.num("story_channel_num", 0)) continue;
            }
            rows.add(s);
        }
        JsonObject o = Json.page(r, rows, s -> {
            if (gallery) {
                JsonObject g = Content.galleryItem(r, r.store.galleries.get(s.gallery_num));
                g.addProperty("gallery_scrap_num", s.scrap_num);
                return g;
            }
            JsonObject st = Content.storyInfo(r, r.store.stories.get(s.story_num));
            st.addProperty("story_scrap_num", s.scrap_num);
            return st;
        });
        o.add("channel", Content.channels(r, authors));
        return o;
    }

    /** POST user/recommend: target_num, recommend_yn=n reports the user (recorded). */
    static JsonObject recommendUser(Request r) {
        Store.User me = r.requireMe();
        Store.User target = r.store.users.get(r.num("target_num", 0));
        if (target == null) throw new ApiError("This user does not exist.");
        if (target.customer_num == me.customer_num) throw new ApiError("You cannot report yourself.");
        report(r.store, "n".equals(r.str("recommend_yn", "n")) ? "user" : "user_like", target.customer_num, me);
        return Json.ok("The user was reported.");
    }

    /** POST user/block/add: owner_num = enc(me), target = enc(target); mac over customer_num. */
    static JsonObject blockAdd(Request r) {
        Store.User me = Content.encryptedOwner(r);
        Store.User target = Content.encryptedUser(r, r.has("target") ? "target" : "target_num");
        if (target.customer_num == me.customer_num) throw new ApiError("You cannot block yourself.");
        if (!r.store.blocks.computeIfAbsent(me.customer_num, k -> new HashSet<>()).add(target.customer_num)) {
            throw new ApiError(target.nickname + " is already blocked.");
        }
        r.store.unfollow(me.customer_num, target.customer_num);
        return Json.ok(target.nickname + " was blocked.");
    }

    /** POST user/block/del: owner_num, target_num (both encrypted). */
    static JsonObject blockDel(Request r) {
        Store.User me = Content.encryptedOwner(r);
        Store.User target = Content.encryptedUser(r, r.has("target_num") ? "target_num" : "target");
        if (!r.store.blocks.getOrDefault(me.customer_num, new HashSet<>()).remove(target.customer_num)) {
            throw new ApiError(target.nickname + " is not blocked.");
        }
        return Json.ok(target.nickname + " was unblocked.");
    }

    /** POST user/following/add: owner_num, target_num (encrypted). */
    static JsonObject follow(Request r) {
        Store.User me = Content.encryptedOwner(r);
        Store.User target = Content.encryptedUser(r, "target_num");
        if (target.customer_num == me.customer_num) throw new ApiError("You cannot follow yourself.");
        if (r.store.blocksOf(target.customer_num).contains(me.customer_num)) throw new ApiError("You cannot follow this user.");
        if (r.store.followingOf(me.customer_num).contains(target.customer_num)) {
            throw new ApiError("You already follow " + target.nickname + ".");
        }
        r.store.follow(me.customer_num, target.customer_num);
        for (Store.Room room : r.store.rooms.values()) {
            if (room.customer_num == target.customer_num && room.now.contains(me.customer_num)) {
                ChatEvents.send(r, room, "FOLLOWING_ADD", ChatEvents.counts(room, ChatEvents.member(r, me.customer_num)));
            }
        }
        return Json.ok("You now follow " + target.nickname + ".");
    }

    /** POST user/following/del: owner_num, target_num (encrypted). */
    static JsonObject unfollow(Request r) {
        Store.User me = Content.encryptedOwner(r);
        Store.User target = Content.encryptedUser(r, "target_num");
        if (!r.store.followingOf(me.customer_num).contains(target.customer_num)) {
            throw new ApiError("You do not follow " + target.nickname + ".");
        }
        r.store.unfollow(me.customer_num, target.customer_num);
        return Json.ok("You no longer follow " + target.nickname + ".");
    }
}
