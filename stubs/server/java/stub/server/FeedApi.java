/*
 * Builds the caller's feed from store data: followers, other users' comments on the caller's
 * stories or galleries, likes on the caller's stories, visible new stories and galleries of
 * followed users, and the caller's cash_51 history rows. It then drops rows whose sender the
 * caller blocks, sorts by date string newest first, numbers them feed_num from 1 and pages them
 * with Json.page.
 */
package stub.server;

import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * POST user/feed/lists (type=myfeed, offset, limit): what others did around the caller, newest first,
 * built from the store: who followed them ("following"), comments and likes on their stories and
 * galleries ("comment", "recommend"), honey they received ("cash_send"), and new stories and galleries
 * of the users they follow ("new"). Users the caller blocks are left out.
 */
final class FeedApi {
    private FeedApi() {}

    private record Row(String date, JsonObject json) {}

    static JsonObject lists(Request r) {
        Store.User me = r.requireMe();
        Store s = r.store;
        int mine = me.customer_num;
        List<Row> rows = new ArrayList<>();
        for (int follower : s.followersOf(mine)) {
            rows.add(row(r, me, follower, "following", "", 0, "", me.regist_date));
        }
        for (Store.Comment c : s.comments.values()) {
            if (c.customer_num == mine) continue;
            Store.Story st = s.stories.get(c.story_num);
            Store.Gallery g = s.galleries.get(c.gallery_num);
            if (st != null && st.customer_num == mine) {
                rows.add(row(r, me, c.customer_num, "comment", "story", st.story_num, st.story_title, c.regist_date));
            } else if (g != null && g.customer_num == mine) {
                rows.add(row(r, me, c.customer_num, "comment", "gallery", g.gallery_num, g.title, c.regist_date));
            }
        }
        for (Store.Story st : s.stories.values()) {
            if (st.customer_num == mine) {
                for (int liker : s.likesOf("story:" + st.story_num)) {
                    if (liker != mine) rows.add(row(r, me, liker, "recommend", "story", st.story_num, st.story_title, st.update_date));
                }
            } else if (s.followingOf(mine).contains(st.customer_num)
                    && Content.visible(s, mine, st.customer_num, st.public_range)) {
                rows.add(row(r, me, st.customer_num, "new", "story", st.story_num, st.story_title, st.regist_date));
            }
        }
        for (Store.Gallery g : s.galleries.values()) {
            if (g.customer_num != mine && s.followingOf(mine).contains(g.customer_num)
                    && Content.visible(s, mine, g.customer_num, g.public_range)) {
                rows.add(row(r, me, g.customer_num, "new", "gallery", g.gallery_num, g.title, g.regist_date));
            }
        }
        for (Store.CashEntry e : s.cashHistory.values()) {
            if (e.customer_num == mine && "cash_51".equals(e.type)) {
                rows.add(row(r, me, e.target_customer_num, "cash_send", e.story_num > 0 ? "story" : "", e.story_num,
                        e.story_num > 0 ? "story" : "", e.date));
            }
        }
        rows.removeIf(x -> s.blocksOf(mine).contains(x.json.get("sender_customer_num").getAsInt()));
        rows.sort(Comparator.comparing((Row x) -> x.date == null ? "" : x.date).reversed());
        for (int i = 0; i < rows.size(); i++) rows.get(i).json.addProperty("feed_num", i + 1);
        return Json.page(r, rows, x -> x.json);
    }

    private static Row row(Request r, Store.User me, int sender, String type, String target, int targetNum,
                           String targetName, String date) {
        Store.User u = r.store.users.get(sender);
        JsonObject o = new JsonObject();
        o.addProperty("customer_num", me.customer_num);
        o.addProperty("sender_customer_num", sender);
        o.addProperty("sender_nickname", u == null ? "" : u.nickname);
        o.addProperty("sender_img_src", u == null ? "" : r.url(u.img));
        o.addProperty("channel_name", u == null ? "" : Content.channelName(r.store, u));
        o.addProperty("channel_type", u == null ? "" : Content.channelType(r.store, u));
        o.addProperty("type", type);
        o.addProperty("target", target);
        o.addProperty("target_num", targetNum);
        o.addProperty("target_name", targetName);
        o.addProperty("feed_date", date == null ? "" : date);
        o.addProperty("following_yn", r.store.followingOf(me.customer_num).contains(sender) ? "y" : "n");
        return new Row(date, o);
    }
}
