package stub.server;

import com.google.gson.JsonObject;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HexFormat;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Pattern;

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
        u.customer_num = r.store.newCustomerNum();
        u.login_type = provider;
        u.sns_id = id;
        u.email = r.str("user_email");
        String name = r.str(provider + "_name").trim();
        u.nickname = name.isEmpty() ? provider + "_" + u.customer_num : name;
        u.regist_date = r.store.now();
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

    // ---- account -------------------------------------------------------------------------------

    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    static final int NICK_MIN = 3, NICK_MAX = 12, CHANNEL_MIN = 3, CHANNEL_MAX = 16, PASSWORD_MIN = 6;

    private static String newToken() {
        byte[] token = new byte[16];
        RANDOM.nextBytes(token);
        return HexFormat.of().formatHex(token);
    }

    private static String checkEmail(Request r, String email) {
        email = email.trim();
        if (email.isEmpty()) throw new ApiError("Please enter your e-mail.");
        if (!EMAIL.matcher(email).matches()) throw new ApiError("Please enter a valid e-mail address.");
        if (r.store.userByEmail(email) != null) throw new ApiError("This e-mail is already registered.");
        return email;
    }

    /** Nickname rules: 3-12 characters, not used by another account (case-insensitive). */
    private static String checkNickname(Request r, String nick, Store.User self) {
        nick = nick.trim();
        if (nick.isEmpty()) throw new ApiError("Please enter a nickname.");
        int n = nick.codePointCount(0, nick.length());
        if (n < NICK_MIN || n > NICK_MAX) throw new ApiError("A nickname has " + NICK_MIN + " to " + NICK_MAX + " characters.");
        for (Store.User u : r.store.users.values()) {
            if (u != self && u.nickname != null && u.nickname.equalsIgnoreCase(nick)) throw new ApiError("This nickname is already taken.");
        }
        return nick;
    }

    /** Channel-name rules: 3-16 characters, not used by another channel (case-insensitive). */
    private static String checkChannelName(Request r, String name, Store.Channel own) {
        name = name.trim();
        if (name.isEmpty()) throw new ApiError("Please enter a channel name.");
        int n = name.codePointCount(0, name.length());
        if (n < CHANNEL_MIN || n > CHANNEL_MAX) throw new ApiError("A channel name has " + CHANNEL_MIN + " to " + CHANNEL_MAX + " characters.");
        for (Store.Channel c : r.store.channels.values()) {
            if (c != own && c.channel_name.equalsIgnoreCase(name)) throw new ApiError("This channel name is already taken.");
        }
        return name;
    }

    /** POST user/id_check (user_email): result=true when the address can be used for a new account. */
    static JsonObject idCheck(Request r) {
        checkEmail(r, r.str("user_email"));
        return Json.ok("");
    }

    /** POST user/nickname_check (nickname). */
    static JsonObject nicknameCheck(Request r) {
        checkNickname(r, r.str("nickname"), null);
        return Json.ok("");
    }

    /** POST user/channelname_check (channel_name). */
    static JsonObject channelNameCheck(Request r) {
        checkChannelName(r, r.str("channel_name"), null);
        return Json.ok("");
    }

    /**
     * POST user/email_confirm (user_email, suid): issues a six-digit code under a new confirm_num. Nothing
     * is sent; the code is kept in store.emailCodes (store.lastEmailCode(email)) for the test to read.
     */
    static JsonObject emailConfirm(Request r) {
        String email = checkEmail(r, r.str("user_email"));
        Store.EmailCode c = new Store.EmailCode();
        c.confirm_num = Store.nextKey(r.store.emailCodes);
        c.email = email;
        c.code = String.format("%06d", RANDOM.nextInt(1_000_000));
        c.suid = r.str("suid");
        c.issue_date = r.store.clock.get().format(Store.DATE);
        r.store.emailCodes.put(c.confirm_num, c);
        JsonObject o = Json.ok("We've sent a verification code to " + email + ".");
        o.addProperty("confirm_num", c.confirm_num);
        return o;
    }

    private static Store.EmailCode codeFor(Request r, String email, String code) {
        Store.EmailCode c = r.store.emailCodes.get(r.num("confirm_num", 0));
        if (c == null || !c.email.equalsIgnoreCase(email.trim())) throw new ApiError("Please request a verification code first.");
        if (!c.code.equals(code.trim())) throw new ApiError("The verification code is incorrect.");
        return c;
    }

    /** POST user/email_confirm_check (user_email, confirm_num, email_code, suid). */
    static JsonObject emailConfirmCheck(Request r) {
        Store.EmailCode c = codeFor(r, r.str("user_email"), r.str("email_code"));
        c.verified = true;
        return Json.ok("Verified.");
    }

    /**
     * POST user/join (user_email, user_password_enc, nick, confirm_num, confirm_code): creates an e-mail
     * account once its code checks, signs it in and answers its CustomerInfoResponse.
     */
    static JsonObject join(Request r) {
        String email = checkEmail(r, r.str("user_email"));
        String password = Crypto.decodeOrNull(r.str("user_password_enc"));
        if (password == null || password.isEmpty()) throw new ApiError("Please enter your password.");
        if (password.length() < PASSWORD_MIN) throw new ApiError("A password has at least " + PASSWORD_MIN + " characters.");
        String nick = checkNickname(r, r.str("nick"), null);
        Store.EmailCode code = codeFor(r, email, r.str("confirm_code"));
        r.store.emailCodes.remove(code.confirm_num);
        Store.User u = new Store.User();
        u.customer_num = r.store.newCustomerNum();
        u.login_type = "email";
        u.email = email;
        u.password = password;
        u.nickname = nick;
        u.regist_date = r.store.clock.get().format(Store.DATE);
        u.token = newToken();
        r.store.users.put(u.customer_num, u);
        JsonObject o = customerInfo(r, u);
        o.addProperty("msg", "Welcome, " + nick + "!");
        return o;
    }

    /** POST user/state: the signed-in customer's record (cash, point, nickname, ...). */
    static JsonObject state(Request r) {
        return customerInfo(r, r.requireMe());
    }

    /**
     * POST user/pw_search (user_email): result=true when an e-mail account has this address; records a
     * reset request (store.passwordResetRequests) and sends nothing.
     */
    static JsonObject pwSearch(Request r) {
        String email = r.str("user_email").trim();
        if (email.isEmpty()) throw new ApiError("Please enter your e-mail.");
        if (!EMAIL.matcher(email).matches()) throw new ApiError("Please enter a valid e-mail address.");
        Store.User u = r.store.userByEmail(email);
        if (u == null) throw new ApiError("No account is registered with this e-mail.");
        r.store.passwordResetRequests.add(u.email);
        return Json.ok("We will e-mail you a link to reset your password.");
    }

    /** POST user/pw_modify (password, new_password: both AES): e-mail accounts only. */
    static JsonObject pwModify(Request r) {
        Store.User u = r.requireMe();
        if (!"email".equals(u.login_type)) throw new ApiError("This account signs in with " + u.login_type + "; it has no password.");
        String old = Crypto.decodeOrNull(r.str("password"));
        String neu = Crypto.decodeOrNull(r.str("new_password"));
        if (old == null || !old.equals(u.password)) throw new ApiError("The current password is incorrect.");
        if (neu == null || neu.length() < PASSWORD_MIN) throw new ApiError("A password has at least " + PASSWORD_MIN + " characters.");
        if (neu.equals(old)) throw new ApiError("The new password is the same as the current one.");
        u.password = neu;
        JsonObject o = customerInfo(r, u);
        o.addProperty("msg", "Your password has been changed.");
        return o;
    }

    /**
     * POST user/signout: deletes the signed-in account with its channel, stories, follows, blocks, play
     * history, check-ins, push token, galleries, comments, scraps, play lists, voice messages and likes;
     * its e-mail or SNS id signs in no more, and its customer_num is never handed out again.
     */
    static JsonObject signout(Request r) {
        Store.User u = r.requireMe();
        Store s = r.store;
        int n = u.customer_num;
        s.users.remove(n);
        s.channels.values().removeIf(c -> c.customer_num == n);
        s.stories.values().removeIf(st -> st.customer_num == n);
        s.following.remove(n);
        for (Set<Integer> f : s.following.values()) f.remove(n);
        s.blocks.remove(n);
        for (Set<Integer> b : s.blocks.values()) b.remove(n);
        s.plays.values().removeIf(p -> p.customer_num == n);
        s.attendance.remove(n);
        s.pushIds.remove(n);
        s.adHistory.values().removeIf(h -> h.customer_num == n);
        // the story/social side's rows of the account and of its stories (purchases and honey history stay)
        s.plays.values().removeIf(p -> !s.stories.containsKey(p.story_num));
        s.galleries.values().removeIf(g -> g.customer_num == n);
        s.comments.values().removeIf(c -> c.customer_num == n
                || (c.story_num > 0 && !s.stories.containsKey(c.story_num))
                || (c.gallery_num > 0 && !s.galleries.containsKey(c.gallery_num)));
        s.scraps.values().removeIf(c -> c.customer_num == n || (c.story_num > 0 && !s.stories.containsKey(c.story_num))
                || (c.gallery_num > 0 && !s.galleries.containsKey(c.gallery_num)));
        s.playlistGroups.values().removeIf(g -> g.customer_num == n);
        s.playlistItems.values().removeIf(i -> i.customer_num == n || !s.stories.containsKey(i.story_num));
        s.voiceMessages.values().removeIf(v -> v.customer_num == n || v.target_customer_num == n);
        for (Set<Integer> l : s.likes.values()) l.remove(n);
        return Json.ok("Your account has been deleted.");
    }

    /** POST user/logout (no caller in the app): ends the web session token. */
    static JsonObject logout(Request r) {
        r.requireMe().token = null;
        return Json.ok("");
    }

    /**
     * POST user/update, form or multipart: push_id (FCM token); nick (3-12, free); channel_name (3-16,
     * free; creates the caller's channel when it has none); profile_info (up to 200 characters);
     * profile_image_delete=y; file part user_image (stored and served under /media/). Answers the
     * updated CustomerInfoResponse.
     */
    static JsonObject update(Request r) {
        Store.User u = r.requireMe();
        Store s = r.store;
        String now = s.clock.get().format(Store.DATE);
        if (r.has("push_id")) {
            String push = r.str("push_id").trim();
            if (push.isEmpty()) s.pushIds.remove(u.customer_num); else s.pushIds.put(u.customer_num, push);
        }
        String nick = r.has("nick") ? checkNickname(r, r.str("nick"), u) : null;
        Store.Channel own = s.channelOf(u);
        String channelName = r.has("channel_name") && !r.str("channel_name").trim().isEmpty()
                ? checkChannelName(r, r.str("channel_name"), own) : null;
        String info = r.has("profile_info") ? r.str("profile_info").trim() : null;
        if (info != null && info.codePointCount(0, info.length()) > 200) throw new ApiError("A profile has up to 200 characters.");
        Request.Part image = r.file("user_image");
        if (image != null && (image.data().length == 0 || !image.contentType().toLowerCase(Locale.ROOT).startsWith("image/"))) {
            throw new ApiError("The profile image is not an image file.");
        }
        if (nick != null) u.nickname = nick;
        if (channelName != null) {
            if (own == null) {
                own = new Store.Channel();
                own.story_channel_num = Store.nextKey(s.channels);
                own.customer_num = u.customer_num;
                own.channel_type = "audio";
                s.channels.put(own.story_channel_num, own);
                u.story_channel_num = own.story_channel_num;
            }
            own.channel_name = channelName;
            own.update_date = now;
        }
        if (info != null) u.profile_info = info;
        if ("y".equals(r.str("profile_image_delete"))) {
            if (u.img != null) s.media.remove(u.img);
            u.img = null;
        }
        if (image != null) {
            if (u.img != null) s.media.remove(u.img);
            String ext = image.contentType().toLowerCase(Locale.ROOT).contains("png") ? "png" : "jpg";
            u.img = "image/user_" + u.customer_num + "_" + System.nanoTime() + "." + ext;
            s.media.put(u.img, new Media.Blob(image.contentType(), image.data()));
        }
        JsonObject o = customerInfo(r, u);
        o.addProperty("msg", r.has("push_id") && nick == null && channelName == null && info == null && image == null ? "" : "Your profile has been updated.");
        return o;
    }

    // ---- profiles and user lists ---------------------------------------------------------------

    /** target_num as sent: plain number, or AES of it. */
    private static int targetNum(Request r, String field) {
        String v = r.str(field).trim();
        try {
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            String d = Crypto.decodeOrNull(v);
            try {
                return d == null ? 0 : Integer.parseInt(d.trim());
            } catch (NumberFormatException e2) {
                return 0;
            }
        }
    }

    /** POST user/info (target_num): profile of target as the caller sees it (CustomerProfileResponse2). */
    static JsonObject info(Request r) {
        Store s = r.store;
        Store.User viewer = ListApi.viewer(r);
        int me = ListApi.num(viewer);
        Store.User t = s.users.get(targetNum(r, "target_num"));
        if (t == null) throw new ApiError("This member does not exist or has left.");
        boolean own = me == t.customer_num;
        Store.Channel ch = s.channelOf(t);
        int stories = 0, plays = 0;
        for (Store.Story st : s.stories.values()) {
            if (st.customer_num != t.customer_num || !ListApi.visible(s, viewer, st) || !ListApi.adultOk(r, st.adult)) continue;
            stories++;
            plays += st.play_count;
        }
        JsonObject o = Json.ok();
        o.addProperty("customer_num", t.customer_num);
        o.addProperty("customer_name", t.nickname);
        o.addProperty("nickname", t.nickname);
        o.addProperty("profile_info", t.profile_info);
        o.addProperty("profile_cover", "");
        o.addProperty("adult", t.adult);
        o.addProperty("profile_url", r.url(t.img));
        o.addProperty("cash", own ? t.cash : 0);
        o.addProperty("cash_ios", 0);
        o.addProperty("point", own ? t.point : 0);
        o.addProperty("room_num", 0);
        o.addProperty("live_yn", "n");
        o.addProperty("following_yn", me > 0 && s.followingOf(me).contains(t.customer_num) ? "y" : "n");
        o.addProperty("block_yn", me > 0 && s.blocksOf(me).contains(t.customer_num) ? "y" : "n");
        o.addProperty("follower_count", s.followerCount(t.customer_num));
        o.addProperty("following_count", s.followingOf(t.customer_num).size());
        o.addProperty("storyCount", stories);
        o.addProperty("storyPlayCount", plays);
        o.addProperty("story_channel_num", ch == null ? 0 : ch.story_channel_num);
        o.addProperty("channel_name", ch == null ? "" : ch.channel_name);
        o.addProperty("isCreator", ch == null ? "n" : "y");
        o.addProperty("channel_type", ch == null ? "" : ch.channel_type);
        o.addProperty("channel_tag", "");
        o.addProperty("banner_link", "");
        o.addProperty("banner_image", "");
        return o;
    }

    /** User2 row as viewer sees it. */
    static JsonObject user2(Request r, int viewer, Store.User u) {
        Store.Channel ch = r.store.channelOf(u);
        JsonObject o = new JsonObject();
        o.addProperty("id", u.email == null ? "" : u.email);
        o.addProperty("customer_num", u.customer_num);
        o.addProperty("nick", u.nickname);
        o.addProperty("img_src", r.url(u.img));
        o.addProperty("channel_name", ch == null ? "" : ch.channel_name);
        o.addProperty("channel_type", ch == null ? "" : ch.channel_type);
        o.addProperty("is_following", viewer > 0 && r.store.followingOf(viewer).contains(u.customer_num) ? "y" : "n");
        o.addProperty("profile_info", u.profile_info);
        o.addProperty("isCreator", ch == null ? "n" : "y");
        return o;
    }

    private static List<Store.User> users(Store s, Set<Integer> nums) {
        List<Store.User> out = new ArrayList<>();
        for (int n : nums) if (s.users.containsKey(n)) out.add(s.users.get(n));
        out.sort(Comparator.comparing((Store.User u) -> u.nickname.toLowerCase(Locale.ROOT)));
        return out;
    }

    /** The list owner: owner_num (AES of the number) as the callers send it, else the plain customer_num. */
    private static int listOwner(Request r) {
        int owner = r.has("owner_num") ? targetNum(r, "owner_num") : 0;
        return owner > 0 ? owner : r.num("customer_num", 0);
    }

    /** POST user/following/lists: whom owner_num follows; is_following as the caller (customer_num) sees it. */
    static JsonObject followingList(Request r) {
        int owner = listOwner(r);
        if (owner <= 0) throw new ApiError("Please sign in first.");
        int viewer = ListApi.num(ListApi.viewer(r));
        return Json.page(r, users(r.store, r.store.followingOf(owner)), u -> user2(r, viewer, u));
    }

    /** POST user/followers/lists: who follows owner_num. */
    static JsonObject followerList(Request r) {
        int owner = listOwner(r);
        if (owner <= 0) throw new ApiError("Please sign in first.");
        int viewer = ListApi.num(ListApi.viewer(r));
        return Json.page(r, users(r.store, r.store.followersOf(owner)), u -> user2(r, viewer, u));
    }

    /** POST user/block/lists (customer_num): the users the caller blocks. */
    static JsonObject blockList(Request r) {
        Store.User me = ListApi.viewer(r);
        if (me == null) throw new ApiError("Please sign in first.");
        return Json.page(r, users(r.store, r.store.blocksOf(me.customer_num)), u -> user2(r, me.customer_num, u));
    }

    /**
     * POST user/recommend/lists: creators (users with a channel), sort new (newest account first) |
     * follower (most followed first); search_word matches nickname or channel name. Without a search word
     * the caller and the users they block are left out. data = ChannelSummary.
     */
    static JsonObject recommendList(Request r) {
        Store s = r.store;
        int me = ListApi.num(ListApi.viewer(r));
        String word = r.str("search_word").trim().toLowerCase(Locale.ROOT);
        List<Store.User> rows = new ArrayList<>();
        for (Store.User u : s.users.values()) {
            Store.Channel ch = s.channelOf(u);
            if (ch == null) continue;
            if (me > 0 && s.blocksOf(me).contains(u.customer_num)) continue;
            if (word.isEmpty()) {
                if (u.customer_num == me) continue;
            } else if (!u.nickname.toLowerCase(Locale.ROOT).contains(word)
                    && !ch.channel_name.toLowerCase(Locale.ROOT).contains(word)) {
                continue;
            }
            rows.add(u);
        }
        if (r.str("sort").equals("follower")) {
            rows.sort(Comparator.comparingInt((Store.User u) -> -s.followerCount(u.customer_num)).thenComparingInt(u -> u.customer_num));
        } else {
            rows.sort(Comparator.comparing((Store.User u) -> u.regist_date == null ? "" : u.regist_date)
                    .thenComparingInt(u -> u.customer_num).reversed());
        }
        return Json.page(r, rows, u -> {
            Store.Channel ch = s.channelOf(u);
            JsonObject o = new JsonObject();
            o.addProperty("customer_num", u.customer_num);
            o.addProperty("nickname", u.nickname);
            o.addProperty("img_src", r.url(u.img));
            o.addProperty("channel_name", ch.channel_name);
            o.addProperty("channel_type", ch.channel_type);
            o.addProperty("follower_count", s.followerCount(u.customer_num));
            o.addProperty("isCreator", "y");
            return o;
        });
    }

    // ---- attendance ----------------------------------------------------------------------------

    private static final DateTimeFormatter DAY = DateTimeFormatter.ISO_LOCAL_DATE;
    private static final DateTimeFormatter MONTH = DateTimeFormatter.ofPattern("yyyy-MM");

    /**
     * POST user/attendance/info: this month's check-ins of the caller: today_check y/n, check_count,
     * date (yyyy-MM-dd today), prev_month/next_month (yyyy-MM).
     */
    static JsonObject attendanceInfo(Request r) {
        Store.User u = r.requireMe();
        LocalDate today = r.store.clock.get().toLocalDate();
        TreeSet<String> days = r.store.attendance.getOrDefault(u.customer_num, new TreeSet<>());
        JsonObject o = Json.ok();
        o.addProperty("today_check", days.contains(today.format(DAY)) ? "y" : "n");
        o.addProperty("check_count", monthCount(days, today));
        o.addProperty("date", today.format(DAY));
        o.addProperty("prev_month", today.minusMonths(1).format(MONTH));
        o.addProperty("next_month", today.plusMonths(1).format(MONTH));
        return o;
    }

    private static int monthCount(TreeSet<String> days, LocalDate today) {
        String prefix = today.format(MONTH) + "-";
        int n = 0;
        for (String d : days) if (d.startsWith(prefix)) n++;
        return n;
    }

    /**
     * POST user/attendance/check: records today's check-in and credits ATTENDANCE_POINT points (plus
     * ATTENDANCE_FULL_BONUS on the 25th check-in of the month); a second check-in the same day is refused.
     */
    static JsonObject attendanceCheck(Request r) {
        Store.User u = r.requireMe();
        LocalDate today = r.store.clock.get().toLocalDate();
        TreeSet<String> days = r.store.attendance.computeIfAbsent(u.customer_num, k -> new TreeSet<>());
        if (days.contains(today.format(DAY))) throw new ApiError("You have already checked in today.");
        days.add(today.format(DAY));
        int count = monthCount(days, today);
        int points = Store.ATTENDANCE_POINT + (count == 25 ? Store.ATTENDANCE_FULL_BONUS : 0);
        u.point += points;
        JsonObject o = Json.ok("Checked in (" + count + " this month): +" + points + " points.");
        o.addProperty("cash", u.cash);
        o.addProperty("point", u.point);
        return o;
    }
}
