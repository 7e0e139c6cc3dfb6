package stub.server;

import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;

/** Comments of stories and galleries: comment/lists, write, delete, recommend (like / report). */
final class CommentApi {
    private CommentApi() {}

    /** Comments of a story or gallery as threads (top level in order, each followed by its replies), blocked authors left out. */
    static List<Store.Comment> thread(Store store, int viewer, int storyNum, int galleryNum) {
        List<Store.Comment> top = new ArrayList<>();
        List<Store.Comment> replies = new ArrayList<>();
        for (Store.Comment c : store.comments.values()) {
            boolean of = storyNum > 0 ? c.story_num == storyNum : galleryNum > 0 && c.gallery_num == galleryNum;
            if (!of || store.blocksOf(viewer).contains(c.customer_num)) continue;
            (c.org_comment_num > 0 ? replies : top).add(c);
        }
        List<Store.Comment> out = new ArrayList<>();
        for (Store.Comment t : top) {
            out.add(t);
            for (Store.Comment c : replies) if (c.org_comment_num == t.comment_num) out.add(c);
        }
        return out;
    }

    /** POST comment/lists: story_num or gallery_num; paged (CommentListResponse). */
    static JsonObject lists(Request r) {
        int viewer = Content.viewerNum(r);
        int storyNum = r.num("story_num", 0), galleryNum = r.num("gallery_num", 0);
        if (storyNum > 0) Content.story(r, "story_num");
        else if (galleryNum > 0) Content.gallery(r, "gallery_num");
        else throw new ApiError("story_num or gallery_num is required.");
        JsonObject o = Json.page(r, thread(r.store, viewer, storyNum, galleryNum), c -> Content.comment(r, c));
        o.addProperty("story_num", storyNum);
        o.addProperty("gallery_num", galleryNum);
        return o;
    }

    /** POST comment/write: comment_msg (empty refused) on story_num or gallery_num; org_comment_num for a reply. */
    static JsonObject write(Request r) {
        Store.User me = r.requireMe();
        String msg = r.str("comment_msg").trim();
        if (msg.isEmpty()) throw new ApiError("Please enter a comment.");
        Store.Comment c = new Store.Comment();
        int author;
        String commentYn;
        if (r.num("story_num", 0) > 0) {
            Store.Story s = Content.story(r, "story_num");
            c.story_num = s.story_num;
            author = s.customer_num;
            commentYn = s.comment_yn;
        } else if (r.num("gallery_num", 0) > 0) {
            Store.Gallery g = Content.gallery(r, "gallery_num");
            c.gallery_num = g.gallery_num;
            author = g.customer_num;
            commentYn = g.comment_yn;
        } else {
            throw new ApiError("story_num or gallery_num is required.");
        }
        if ("n".equals(commentYn)) throw new ApiError("Comments are closed.");
        if (r.store.blocksOf(author).contains(me.customer_num)) throw new ApiError("You cannot comment here.");
        int org = r.num("org_comment_num", 0);
        if (org > 0) {
            Store.Comment parent = r.store.comments.get(org);
            if (parent == null || parent.story_num != c.story_num || parent.gallery_num != c.gallery_num) {
                throw new ApiError("The comment you reply to does not exist.");
            }
            c.org_comment_num = parent.org_comment_num > 0 ? parent.org_comment_num : parent.comment_num;
        }
        c.comment_num = Store.nextKey(r.store.comments);
        c.customer_num = me.customer_num;
        c.comment_msg = msg;
        c.regist_date = r.store.now();
        r.store.comments.put(c.comment_num, c);
        return Content.balance(me, "Your comment was posted.");
    }

    /** POST comment/delete: the caller's own comment (with its replies). */
    static JsonObject delete(Request r) {
        Store.User me = r.requireMe();
        Store.Comment c = r.store.comments.get(r.num("comment_num", 0));
        if (c == null) throw new ApiError("This comment does not exist.");
        if (c.customer_num != me.customer_num) throw new ApiError("You can delete only your own comment.");
        r.store.comments.remove(c.comment_num);
        r.store.comments.values().removeIf(x -> x.org_comment_num == c.comment_num);
        return Content.balance(me, "Your comment was deleted.");
    }

    /** POST comment/recommend: y likes once per account; n records a report. */
    static JsonObject recommend(Request r) {
        Store.User me = r.requireMe();
        Store.Comment c = r.store.comments.get(r.num("comment_num", 0));
        if (c == null) throw new ApiError("This comment does not exist.");
        String msg;
        if ("n".equals(r.str("recommend_yn"))) {
            SocialApi.report(r.store, "comment", c.comment_num, me);
            msg = "The comment was reported.";
        } else {
            if (!r.store.likesOf("comment:" + c.comment_num).add(me.customer_num)) {
                throw new ApiError("You already liked this comment.");
            }
            msg = "You liked this comment.";
        }
        JsonObject o = Json.ok(msg);
        o.addProperty("recommend_y", r.store.likesOf("comment:" + c.comment_num).size());
        o.addProperty("recommend_n", 0);
        return o;
    }
}
