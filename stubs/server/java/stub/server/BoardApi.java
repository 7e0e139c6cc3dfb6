package stub.server;

import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** Board endpoints: notices (board/lists, board/get) and messages to the operators (board/category/lists, board/write). */
final class BoardApi {
    static final int CONTENT_MAX = 2000;

    private BoardApi() {}

    private static JsonObject category(Store.BoardCategory c) {
        JsonObject o = new JsonObject();
        o.addProperty("category_num", c.category_num);
        o.addProperty("category_name", c.category_name);
        o.addProperty("target", c.target);
        o.addProperty("use_yn", c.use_yn);
        o.addProperty("category_ext", "");
        o.addProperty("order_num", c.order_num);
        o.addProperty("regist_date", c.regist_date);
        o.addProperty("update_date", c.regist_date);
        return o;
    }

    private static List<Store.BoardCategory> categories(Store s, String type) {
        List<Store.BoardCategory> out = new ArrayList<>();
        for (Store.BoardCategory c : s.boardCategories.values()) {
            if (c.target.equals(type) && "y".equals(c.use_yn)) out.add(c);
        }
        out.sort(Comparator.comparingInt((Store.BoardCategory c) -> c.order_num).thenComparingInt(c -> c.category_num));
        return out;
    }

    private static JsonObject item(Store s, Store.Board b) {
        Store.BoardCategory c = s.boardCategories.get(b.category_num);
        JsonObject o = new JsonObject();
        o.addProperty("board_num", b.board_num);
        o.addProperty("board_type_code", b.type);
        o.addProperty("board_category", c == null ? "" : c.category_name);
        o.addProperty("title", b.title);
        o.addProperty("content", b.content);
        o.addProperty("board_link", b.board_link);
        o.addProperty("regist_date", b.regist_date);
        return o;
    }

    /** Posts of a public board type, newest first (only notices are public). */
    private static List<Store.Board> published(Store s, String type) {
        List<Store.Board> out = new ArrayList<>();
        for (Store.Board b : s.boards.values()) if (b.type.equals(type)) out.add(b);
        out.sort(Comparator.comparing((Store.Board b) -> b.regist_date).thenComparingInt(b -> b.board_num).reversed());
        return out;
    }

    /** POST board/category/lists (type): the categories of a board type, in order. */
    static JsonObject categoryLists(Request r) {
        String type = r.str("type");
        if (type.isEmpty()) throw new ApiError("Missing board type.");
        JsonObject o = Json.ok();
        o.add("data", Json.array(categories(r.store, type), BoardApi::category));
        return o;
    }

    /** POST board/lists (type=notice, offset, limit): paged posts with the type's categories. */
    static JsonObject lists(Request r) {
        String type = r.str("type", "notice");
        if (!type.equals("notice")) throw new ApiError("This board is not public.");
        JsonObject o = Json.page(r, published(r.store, type), b -> item(r.store, b));
        o.add("category", Json.array(categories(r.store, type), BoardApi::category));
        return o;
    }

    /** POST board/get (board_num): one notice with the numbers of the newer (next) and older (prev) ones, 0 = none. */
    static JsonObject get(Request r) {
        Store.Board b = r.store.boards.get(r.num("board_num", 0));
        if (b == null || !b.type.equals("notice")) throw new ApiError("No such notice.");
        List<Store.Board> list = published(r.store, b.type);
        int i = list.indexOf(b);
        JsonObject o = Json.ok();
        o.add("data", item(r.store, b));
        o.addProperty("next_board_num", i > 0 ? list.get(i - 1).board_num : 0);
        o.addProperty("prev_board_num", i + 1 < list.size() ? list.get(i + 1).board_num : 0);
        return o;
    }

    /** POST board/write (type=dalnamu, category, content): a signed-in user's message to the operators. */
    static JsonObject write(Request r) {
        Store.User me = r.requireMe();
        String type = r.str("type");
        if (!type.equals("dalnamu")) throw new ApiError("Writing to this board is not allowed.");
        Store.BoardCategory c = r.store.boardCategories.get(r.num("category", 0));
        if (c == null || !c.target.equals(type) || !"y".equals(c.use_yn)) throw new ApiError("Please choose a category.");
        String content = r.str("content").trim();
        if (content.isEmpty()) throw new ApiError("Please enter your message.");
        if (content.codePointCount(0, content.length()) > CONTENT_MAX) throw new ApiError("A message has up to " + CONTENT_MAX + " characters.");
        Store.Board b = new Store.Board();
        b.board_num = Store.nextKey(r.store.boards);
        b.type = type;
        b.category_num = c.category_num;
        b.customer_num = me.customer_num;
        int cut = content.offsetByCodePoints(0, Math.min(30, content.codePointCount(0, content.length())));
        b.title = content.substring(0, cut);
        b.content = content;
        b.regist_date = r.store.clock.get().format(Store.DATE);
        r.store.boards.put(b.board_num, b);
        return Json.ok("Your message has been sent. Thank you!");
    }
}
