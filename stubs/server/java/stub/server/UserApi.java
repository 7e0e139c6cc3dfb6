package stub.server;

import com.google.gson.JsonObject;
import java.security.SecureRandom;
import java.util.HexFormat;

/** Account endpoints (user/...). */
final class UserApi {
    private static final SecureRandom RANDOM = new SecureRandom();

    private UserApi() {}

    /**
     * POST user/login. type=login_type_email: user_email + user_password_enc = Crypto.encode(password).
     * type=login_type_kakao|facebook|line: <p>_id, <p>_name, user_email, time, mac over
     * "<p>_id=..&user_email=..&time=..&"; the account is created on its first login.
     * Answers the customer record (CustomerInfoResponse) with a new token.
     */
    static JsonObject login(Request r) {
        String type = r.str("type", "login_type_email");
        Store.User u = switch (type) {
            case "login_type_email" -> emailLogin(r);
            case "login_type_kakao" -> snsLogin(r, "kakao");
            case "login_type_facebook" -> snsLogin(r, "facebook");
            case "login_type_line" -> snsLogin(r, "line");
            default -> throw new ApiError("Unsupported login type: " + type);
        };
        byte[] token = new byte[16];
        RANDOM.nextBytes(token);
        u.token = HexFormat.of().formatHex(token);
        return customerInfo(r, u);
    }

    private static Store.User emailLogin(Request r) {
        String email = r.str("user_email").trim();
        if (email.isEmpty()) throw new ApiError("Please enter your e-mail.");
        if (r.str("user_password_enc").isEmpty()) throw new ApiError("Please enter your password.");
        Store.User u = r.store.userByEmail(email);
        if (u == null) throw new ApiError("No account is registered with this e-mail.");
        String password = Crypto.decodeOrNull(r.str("user_password_enc"));
        if (!u.password.equals(password)) throw new ApiError("The password is incorrect.");
        return u;
    }

    private static Store.User snsLogin(Request r, String provider) {
        String idField = provider + "_id";
        String id = r.str(idField).trim();
        if (id.isEmpty()) throw new ApiError("Missing " + idField + ".");
        if (!r.signed.containsKey(idField)) throw new ApiError("Invalid request signature.");
        Store.User u = r.store.userBySns(provider, id);
        if (u != null) return u;
        u = new Store.User();
        u.customer_num = Store.nextKey(r.store.users);
        u.login_type = provider;
        u.sns_id = id;
        u.email = r.str("user_email");
        String name = r.str(provider + "_name").trim();
        u.nickname = name.isEmpty() ? provider + "_" + u.customer_num : name;
        u.regist_date = Store.now();
        r.store.users.put(u.customer_num, u);
        return u;
    }

    /** CustomerInfoResponse of u: the record the app keeps in its preferences after login/join/state. */
    static JsonObject customerInfo(Request r, Store.User u) {
        Store.Channel ch = r.store.channels.get(u.story_channel_num);
        JsonObject o = Json.ok();
        o.addProperty("id", u.email);
        o.addProperty("nick", u.nickname);
        o.addProperty("customer_num", u.customer_num);
        o.addProperty("nickname", u.nickname);
        o.addProperty("token", u.token);
        o.addProperty("img_src", r.url(u.img));
        o.addProperty("adult", u.adult);
        o.addProperty("cash", u.cash);
        o.addProperty("point", u.point);
        o.addProperty("story_channel_num", ch == null ? 0 : ch.story_channel_num);
        o.addProperty("channel_name", ch == null ? "" : ch.channel_name);
        o.addProperty("profile_info", u.profile_info);
        o.addProperty("follower_count", r.store.followerCount(u.customer_num));
        o.addProperty("following_count", r.store.followingOf(u.customer_num).size());
        o.addProperty("first_charge_event_target", u.first_charge_event_target);
        return o;
    }
}
