package stub.server;

import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Play lists: playlist/add, delete, move, lists (group 0 = the default play list, also the replay list)
 * and groups: playlist/group/add, update (rename), delete, lists, move (reorder).
 */
final class PlaylistApi {
    private PlaylistApi() {}

    private static List<Store.PlaylistItem> items(Store store, int customer, int group) {
        List<Store.PlaylistItem> rows = new ArrayList<>();
        for (Store.PlaylistItem i : store.playlistItems.values()) {
            if (i.customer_num == customer && i.playlist_group_num == group) rows.add(i);
        }
        rows.sort(Comparator.comparingInt((Store.PlaylistItem i) -> i.order_num).thenComparingInt(i -> i.playlist_num));
        return rows;
    }

    private static List<Store.PlaylistGroup> groups(Store store, int customer) {
        List<Store.PlaylistGroup> rows = new ArrayList<>();
        for (Store.PlaylistGroup g : store.playlistGroups.values()) if (g.customer_num == customer) rows.add(g);
        rows.sort(Comparator.comparingInt((Store.PlaylistGroup g) -> g.order_num).thenComparingInt(g -> g.playlist_group_num));
        return rows;
    }

    private static Store.PlaylistGroup ownGroup(Request r, Store.User me) {
        Store.PlaylistGroup g = r.store.playlistGroups.get(r.num("playlist_group_num", 0));
        if (g == null || g.customer_num != me.customer_num) throw new ApiError("This play list group does not exist.");
        return g;
    }

    private static JsonObject groupJson(Store.PlaylistGroup g) {
        JsonObject o = new JsonObject();
        o.addProperty("playlist_group_num", g.playlist_group_num);
        o.addProperty("order_num", g.order_num);
        o.addProperty("customer_num", g.customer_num);
        o.addProperty("group_name", g.group_name);
        o.addProperty("update_date", g.update_date);
        o.addProperty("regist_date", g.regist_date);
        return o;
    }

    /** POST playlist/add: story_num into playlist_group_num (0 = default); a story already there keeps its row. */
    static JsonObject add(Request r) {
        Store.User me = r.requireMe();
        Store.Story s = Content.story(r, "story_num");
        int group = r.num("playlist_group_num", 0);
        if (group > 0) ownGroup(r, me);
        if (!Content.visible(r.store, me.customer_num, s.customer_num, s.public_range)) throw new ApiError("This story is not available.");
        List<Store.PlaylistItem> rows = items(r.store, me.customer_num, group);
        for (Store.PlaylistItem i : rows) {
            if (i.story_num == s.story_num) {
                JsonObject o = Json.ok("Already in the play list.");
                o.addProperty("playlist_num", i.playlist_num);
                return o;
            }
        }
        Store.PlaylistItem i = new Store.PlaylistItem();
        i.playlist_num = Store.nextKey(r.store.playlistItems);
        i.customer_num = me.customer_num;
        i.playlist_group_num = group;
        i.story_num = s.story_num;
        i.order_num = rows.isEmpty() ? 1 : rows.get(rows.size() - 1).order_num + 1;
        i.regist_date = r.store.now();
        r.store.playlistItems.put(i.playlist_num, i);
        JsonObject o = Json.ok("Added to the play list.");
        o.addProperty("playlist_num", i.playlist_num);
        return o;
    }

    /** POST playlist/delete: playlist_num, one or a comma list (the caller's rows only). */
    static JsonObject delete(Request r) {
        Store.User me = r.requireMe();
        List<Integer> nums = Content.nums(r.str("playlist_num"));
        if (nums.isEmpty()) throw new ApiError("Nothing to delete.");
        int n = 0;
        for (int num : nums) {
            Store.PlaylistItem i = r.store.playlistItems.get(num);
            if (i != null && i.customer_num == me.customer_num) {
                r.store.playlistItems.remove(num);
                n++;
            }
        }
        if (n == 0) throw new ApiError("Nothing to delete.");
        return Json.ok(n + " removed from the play list.");
    }

    /** POST playlist/move: playlist_num = the caller's rows in their new order (comma list). */
    static JsonObject move(Request r) {
        Store.User me = r.requireMe();
        List<Integer> nums = Content.nums(r.str("playlist_num"));
        int order = 1;
        for (int num : nums) {
            Store.PlaylistItem i = r.store.playlistItems.get(num);
            if (i == null || i.customer_num != me.customer_num) throw new ApiError("Unknown play list row " + num + ".");
        }
        for (int num : nums) r.store.playlistItems.get(num).order_num = order++;
        return Json.ok();
    }

    /** POST playlist/lists: stories of playlist_group_num (0 = default) with playlist_num, plus the groups. */
    static JsonObject lists(Request r) {
        Store.User me = r.requireMe();
        int group = r.num("playlist_group_num", 0);
        Store.PlaylistGroup now;
        if (group > 0) {
            now = ownGroup(r, me);
        } else {
            now = new Store.PlaylistGroup();
            now.customer_num = me.customer_num;
            now.group_name = "Play list";
            now.regist_date = now.update_date = me.regist_date;
        }
        List<Store.PlaylistItem> rows = new ArrayList<>();
        for (Store.PlaylistItem i : items(r.store, me.customer_num, group)) {
            Store.Story s = r.store.stories.get(i.story_num);
            if (s != null && !r.store.blocksOf(me.customer_num).contains(s.customer_num)) rows.add(i);
        }
        JsonObject o = Json.page(r, rows, i -> {
            JsonObject st = Content.storyInfo(r, r.store.stories.get(i.story_num));
            st.addProperty("playlist_num", i.playlist_num);
            st.addProperty("playlist_group_num", i.playlist_group_num);
            st.addProperty("order_num", i.order_num);
            return st;
        });
        o.add("playlist_group_now", groupJson(now));
        o.add("playlist_group", Json.array(groups(r.store, me.customer_num), PlaylistApi::groupJson));
        return o;
    }

    /** POST playlist/group/add: group_name -> playlist_group_num (last in order). */
    static JsonObject groupAdd(Request r) {
        Store.User me = r.requireMe();
        String name = r.str("group_name").trim();
        if (name.isEmpty()) throw new ApiError("Please enter a group name.");
        List<Store.PlaylistGroup> mine = groups(r.store, me.customer_num);
        Store.PlaylistGroup g = new Store.PlaylistGroup();
        g.playlist_group_num = Store.nextKey(r.store.playlistGroups);
        g.customer_num = me.customer_num;
        g.group_name = name;
        g.order_num = mine.isEmpty() ? 1 : mine.get(mine.size() - 1).order_num + 1;
        g.regist_date = g.update_date = r.store.now();
        r.store.playlistGroups.put(g.playlist_group_num, g);
        JsonObject o = Json.ok("Group added.");
        o.addProperty("playlist_group_num", g.playlist_group_num);
        return o;
    }

    /** POST playlist/group/update: rename playlist_group_num to group_name. */
    static JsonObject groupUpdate(Request r) {
        Store.User me = r.requireMe();
        Store.PlaylistGroup g = ownGroup(r, me);
        String name = r.str("group_name").trim();
        if (name.isEmpty()) throw new ApiError("Please enter a group name.");
        g.group_name = name;
        g.update_date = r.store.now();
        return Json.ok("Group renamed.");
    }

    /** POST playlist/group/delete: the group and its stories. */
    static JsonObject groupDelete(Request r) {
        Store.User me = r.requireMe();
        Store.PlaylistGroup g = ownGroup(r, me);
        r.store.playlistGroups.remove(g.playlist_group_num);
        r.store.playlistItems.values().removeIf(i -> i.playlist_group_num == g.playlist_group_num);
        return Json.ok("Group deleted.");
    }

    /** POST playlist/group/lists: the caller's groups in order. */
    static JsonObject groupLists(Request r) {
        Store.User me = r.requireMe();
        JsonObject o = Json.ok();
        o.add("data", Json.array(groups(r.store, me.customer_num), PlaylistApi::groupJson));
        return o;
    }

    /** POST playlist/group/move: playlist_group_num = the caller's groups in their new order (comma list). */
    static JsonObject groupMove(Request r) {
        Store.User me = r.requireMe();
        List<Integer> nums = Content.nums(r.str("playlist_group_num"));
        for (int num : nums) {
            Store.PlaylistGroup g = r.store.playlistGroups.get(num);
            if (g == null || g.customer_num != me.customer_num) throw new ApiError("Unknown group " + num + ".");
        }
        int order = 1;
        for (int num : nums) r.store.playlistGroups.get(num).order_num = order++;
        return Json.ok();
    }
}
