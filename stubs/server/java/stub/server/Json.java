package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.List;
import java.util.function.Function;

/** Response envelopes: every answer has result and msg; list answers add totalCount/offset/limit/length/data. */
final class Json {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private Json() {}

    static JsonObject ok() {
        return ok("");
    }

    static JsonObject ok(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("result", true);
        o.addProperty("msg", msg);
        return o;
    }

    static JsonObject fail(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("result", false);
        o.addProperty("msg", msg);
        return o;
    }

    static <T> JsonArray array(List<T> rows, Function<T, ? extends JsonElement> view) {
        JsonArray a = new JsonArray();
        for (T row : rows) a.add(view.apply(row));
        return a;
    }

    /** ok() with one page of rows: offset/limit from the request, limit 0 = all rows. */
    static <T> JsonObject page(Request r, List<T> rows, Function<T, ? extends JsonElement> view) {
        int offset = Math.max(0, r.num("offset", 0));
        int limit = Math.max(0, r.num("limit", 0));
        int from = Math.min(offset, rows.size());
        int to = limit == 0 ? rows.size() : Math.min(rows.size(), from + limit);
        List<T> slice = rows.subList(from, to);
        JsonObject o = ok();
        o.addProperty("totalCount", rows.size());
        o.addProperty("offset", offset);
        o.addProperty("limit", limit);
        o.addProperty("length", slice.size());
        o.add("data", array(slice, view));
        return o;
    }

    static String write(JsonElement e) {
        return GSON.toJson(e);
    }
}
