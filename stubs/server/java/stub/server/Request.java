package stub.server;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One parsed API call: path variables, form/query/multipart fields, uploaded files, the fields the
 * verified mac covers, and helpers for reading them. Handlers get one of these and the store.
 */
final class Request {
    /** One uploaded file of a multipart body. */
    record Part(String name, String filename, String contentType, byte[] data) {}

    final String method;
    final String path;          // relative to /api/json/, e.g. "user/login"
    final String host;          // host:port the client used, for absolute media URLs
    final Store store;
    final Map<String, List<String>> params = new LinkedHashMap<>();
    final Map<String, List<Part>> files = new LinkedHashMap<>();
    final Map<String, String> vars = new HashMap<>();
    /** Name/value pairs covered by a verified mac (empty when the call carried none). */
    Map<String, String> signed = Map.of();

    Request(String method, String path, String host, Store store) {
        this.method = method;
        this.path = path;
        this.host = host;
        this.store = store;
    }

    /** Path variable such as {type}. */
    String var(String name) {
        return vars.getOrDefault(name, "");
    }

    boolean has(String name) {
        return params.containsKey(name);
    }

    String str(String name) {
        return str(name, "");
    }

    String str(String name, String def) {
        List<String> v = params.get(name);
        return v == null || v.isEmpty() ? def : v.get(v.size() - 1); // a field sent twice: the last value, as form servers read it
    }

    List<String> all(String name) {
        return params.getOrDefault(name, List.of());
    }

    int num(String name, int def) {
        try {
            return Integer.parseInt(str(name).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    Part file(String name) {
        List<Part> v = files.get(name);
        return v == null || v.isEmpty() ? null : v.get(0);
    }

    List<Part> fileList(String name) {
        return files.getOrDefault(name, List.of());
    }

    /** Absolute URL of a media key served by this server ("" when there is none). */
    String url(String mediaKey) {
        return mediaKey == null || mediaKey.isEmpty() ? "" : "http://" + host + Media.PREFIX + mediaKey;
    }

    /** The signed-in caller (customer_num covered by a verified mac), or null for an anonymous call. */
    Store.User me() {
        int num = Auth.signedCustomer(this);
        return num > 0 ? store.users.get(num) : null;
    }

    /** The signed-in caller; answers result=false when the call is not signed or the account is gone. */
    Store.User requireMe() {
        if (Auth.signedCustomer(this) <= 0) throw new ApiError("Please sign in first.");
        Store.User u = me();
        if (u == null) throw new ApiError("Unknown account.");
        return u;
    }
}
