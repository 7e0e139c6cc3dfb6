package stub.server;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Checks the request signature. The app sends mac = Crypto.encode("name=value&name=value&") over some of
 * the fields it sends, e.g. "customer_num=N&time=T&" (most calls), "customer_num=N&cash=..&price=..&
 * order_id=..&time=T&" (user/cash/refund), "kakao_id=I&user_email=E&time=T&" (SNS login). A call that
 * carries a mac is accepted only if it decodes with the shared key and every pair equals the field sent
 * (user/block/add signs customer_num but sends it only as owner_num = encode(N)).
 */
final class Auth {
    private Auth() {}

    /** Verifies the mac of r, if any, and records the signed pairs; throws ApiError when it does not match. */
    static void verify(Request r) {
        String mac = r.str("mac");
        if (mac.isEmpty()) return;
        String text = Crypto.decodeOrNull(mac);
        if (text == null) throw new ApiError("Invalid request signature.");
        Map<String, String> pairs = new LinkedHashMap<>();
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            if (!value.equals(sent(r, name))) throw new ApiError("Request signature does not match.");
            pairs.put(name, value);
        }
        r.signed = pairs;
    }

    /** customer_num covered by the verified mac, or 0. */
    static int signedCustomer(Request r) {
        try {
            return Integer.parseInt(r.signed.getOrDefault("customer_num", "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String sent(Request r, String name) {
        if (r.has(name)) return r.str(name);
        if (name.equals("customer_num")) return Crypto.decodeOrNull(r.str("owner_num"));
        return null;
    }
}
