package stub.server;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * The stand-in server's whole state, in memory, as plain collections keyed by number. Public so tests
 * can seed and read it (server.store()); handlers run one at a time under the store's lock.
 */
public final class Store {
    public static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    public final Map<Integer, User> users = new LinkedHashMap<>();
    public final Map<Integer, Channel> channels = new LinkedHashMap<>();
    public final Map<Integer, Genre> genres = new LinkedHashMap<>();
    public final Map<Integer, Category> categories = new LinkedHashMap<>();
    public final Map<Integer, Story> stories = new LinkedHashMap<>();
    /** Follows: follower customer_num -> customer_nums they follow. */
    public final Map<Integer, Set<Integer>> following = new LinkedHashMap<>();
    /** App version info per platform path ("android"). */
    public final Map<String, Version> versions = new LinkedHashMap<>();
    /** Files served under /media/ keyed by their path there, e.g. "audio/story_1.wav". */
    public final Map<String, Media.Blob> media = new LinkedHashMap<>();

    public static final class User {
        public int customer_num;
        public String login_type;        // email | kakao | facebook | line
        public String sns_id;            // provider id for kakao/facebook/line accounts
        public String email;
        public String password;          // plain; the app sends it AES-encoded
        public String nickname;
        public String img;               // media key of the profile image, or null
        public String adult = "n";       // y = verified adult
        public int cash;
        public int point;
        public String profile_info = "";
        public int story_channel_num;    // 0 = no channel yet
        public String token;             // web session token, new at each login
        public String first_charge_event_target = "y";
        public String regist_date;
    }

    public static final class Channel {
        public int story_channel_num;
        public int customer_num;
        public String channel_name;
        public String channel_type;      // audio | audio_drama
        public int genre_num;
        public String update_date;
    }

    public static final class Genre {
        public int genre_num;
        public String genre_name;
        public String genre_name_sub;
        public String category_code;
        public String list_image;        // media keys
        public String main_image;
        public String adult_yn = "n";
        public String applicable_target = "all";
        public int order_num;
    }

    public static final class Category {
        public int category_num;
        public String category_name;
    }

    public static final class Story {
        public int story_num;
        public int customer_num;
        public int story_channel_num;
        public int genre_num;
        public int category_num;
        public String story_title;
        public String story_desc;
        public String story_tag;         // comma-separated
        public String public_range = "all";
        public String view_type = "basic";
        public String adult = "n";
        public int sale_price;
        public String voice;             // media keys
        public String image;
        public String voice_playtime;
        public String comment_yn = "y";
        public int play_count;
        public int view_count;
        public int recommend_y;
        public int recommend_n;
        public String regist_date;
        public String update_date;
    }

    public static final class Version {
        public int versionCode;          // lowest build the app may still run
        public String versionName;
        public int nowVersionCode;       // newest build
        public String nowVersionName;
        public String storeUrl;
        public String appFile;           // media key of the downloadable build
    }

    /** The store's date stamp (yyyy-MM-dd HH:mm:ss) from {@link #clock}, the one time source of every dated row. */
    public String now() {
        return clock.get().format(DATE);
    }

    /** Last customer_num handed out; numbers are never reused, also after user/signout. */
    public int lastCustomerNum;

    /** A new customer_num: one more than any handed out before (a signed-out account's number stays retired). */
    public int newCustomerNum() {
        lastCustomerNum = Math.max(lastCustomerNum, nextKey(users) - 1) + 1;
        return lastCustomerNum;
    }

    /** Next free number of a table (highest key + 1). */
    public static int nextKey(Map<Integer, ?> table) {
        return table.keySet().stream().mapToInt(Integer::intValue).max().orElse(0) + 1;
    }

    public User userByEmail(String email) {
        for (User u : users.values()) {
            if ("email".equals(u.login_type) && u.email != null && u.email.equalsIgnoreCase(email)) return u;
        }
        return null;
    }

    public User userBySns(String provider, String id) {
        for (User u : users.values()) {
            if (provider.equals(u.login_type) && id.equals(u.sns_id)) return u;
        }
        return null;
    }

    public Set<Integer> followingOf(int customerNum) {
        return following.getOrDefault(customerNum, Collections.emptySet());
    }

    public void follow(int follower, int target) {
        following.computeIfAbsent(follower, k -> new HashSet<>()).add(target);
    }

    public int followerCount(int customerNum) {
        int n = 0;
        for (Set<Integer> s : following.values()) if (s.contains(customerNum)) n++;
        return n;
    }

    // user, lists, board, ads ------------------------------------------------------------------

    /** The clock of every date the server stamps (now(): plays, charts, attendance, uploads, comments, purchases, ...); tests may replace it (e.g. () -> a fixed day). */
    public java.util.function.Supplier<java.time.LocalDateTime> clock = LocalDateTime::now;
    /** E-mail codes issued by user/email_confirm, by confirm_num (nothing is sent; tests read the code here). */
    public final Map<Integer, EmailCode> emailCodes = new LinkedHashMap<>();
    /** Password-reset requests recorded by user/pw_search (e-mail addresses, in order; nothing is sent). */
    public final java.util.List<String> passwordResetRequests = new java.util.ArrayList<>();
    /** FCM tokens registered with user/update push_id, by customer_num. */
    public final Map<Integer, String> pushIds = new LinkedHashMap<>();
    /** Blocks: owner customer_num -> customer_nums they block. */
    public final Map<Integer, Set<Integer>> blocks = new LinkedHashMap<>();
    /** Check-in days (yyyy-MM-dd) per customer_num. */
    public final Map<Integer, java.util.TreeSet<String>> attendance = new LinkedHashMap<>();
    /** Plays by story_play_history_num; story/play/add appends with addPlay; charts and the play history read them. */
    public final Map<Integer, Play> plays = new LinkedHashMap<>();
    public final Map<Integer, Banner> banners = new LinkedHashMap<>();
    public final Map<Integer, Board> boards = new LinkedHashMap<>();
    public final Map<Integer, BoardCategory> boardCategories = new LinkedHashMap<>();
    public final Map<Integer, AdPlace> adPlaces = new LinkedHashMap<>();
    /** Answered ad quizzes by ad_history_num. */
    public final Map<Integer, AdHistory> adHistory = new LinkedHashMap<>();

    /** Points credited per daily check-in, and the bonus on the 25th check-in of a month. */
    public static final int ATTENDANCE_POINT = 10;
    public static final int ATTENDANCE_FULL_BONUS = 100;

    public static final class EmailCode {
        public int confirm_num;
        public String email;
        public String code;              // six digits
        public String suid;
        public boolean verified;
        public String issue_date;
    }

    public static final class Play {
        public int story_play_history_num;
        public int customer_num;         // 0 = anonymous listener
        public int story_num;
        public String play_date;
        public boolean history_deleted;  // hidden from the listener's history, still counted in charts
    }

    public static final class Banner {
        public int banner_num;
        public String placement;         // mobile_main_top, mobile_hot_new, mobile_layer_popup, ...
        public String banner_title;
        public String page_link;
        public String open_target = "self";
        public String file_type = "image";
        public String image;             // media key
        public int banner_width;
        public int banner_height;
        public String force_open_yn = "n";
        public String adult = "n";
        public String gender = "";       // "" = everyone, f | m = adult preference it is shown to
        public int order_num;
    }

    public static final class Board {
        public int board_num;
        public String type;              // notice | dalnamu (messages to the operators)
        public int category_num;
        public int customer_num;         // writer (0 = operators)
        public String title;
        public String content;           // HTML for notices
        public String board_link = "";
        public String regist_date;
    }

    public static final class BoardCategory {
        public int category_num;
        public String target;            // board type it belongs to
        public String category_name;
        public String use_yn = "y";
        public int order_num;
        public String regist_date;
    }

    public static final class AdPlace {
        public int ad_num;
        public String ad_title;
        public String ad_type = "search";
        public String search_word;
        public String search_url;
        public String check_url;
        public String answer;
        public int pay_price;            // points credited for the right answer
        public String pay_type = "point";
        public String use_yn = "y";
    }

    public static final class AdHistory {
        public int ad_history_num;
        public int ad_num;
        public int customer_num;
        public String answer_date;
    }

    /** Appends a play of story_num by customer_num (0 = anonymous) and counts it on the story. */
    public Play addPlay(int customerNum, int storyNum) {
        Play p = new Play();
        p.story_play_history_num = nextKey(plays);
        p.customer_num = customerNum;
        p.story_num = storyNum;
        p.play_date = clock.get().format(DATE);
        plays.put(p.story_play_history_num, p);
        Story st = stories.get(storyNum);
        if (st != null) st.play_count++;
        return p;
    }

    /** The latest e-mail code issued to email, or null. */
    public EmailCode lastEmailCode(String email) {
        EmailCode last = null;
        for (EmailCode c : emailCodes.values()) if (c.email.equalsIgnoreCase(email)) last = c;
        return last;
    }

    public Set<Integer> blocksOf(int customerNum) {
        return blocks.getOrDefault(customerNum, Collections.emptySet());
    }

    public Set<Integer> followersOf(int customerNum) {
        Set<Integer> out = new java.util.LinkedHashSet<>();
        for (Map.Entry<Integer, Set<Integer>> e : following.entrySet()) if (e.getValue().contains(customerNum)) out.add(e.getKey());
        return out;
    }

    public Channel channelOf(User u) {
        return u == null ? null : channels.get(u.story_channel_num);
    }
    // end user, lists, board, ads

    // story, social, gallery, playlist, honey, voice messages
    public final Map<Integer, Gallery> galleries = new LinkedHashMap<>();
    public final Map<Integer, Comment> comments = new LinkedHashMap<>();
    /** Likes (recommend_yn=y), one per account: "story:N", "gallery:N", "comment:N", "voice:N" -> customer_nums. */
    public final Map<String, Set<Integer>> likes = new LinkedHashMap<>();
    /** Reports (recommend_yn=n / user/recommend): one row each. */
    public final java.util.List<Report> reports = new java.util.ArrayList<>();
    public final Map<Integer, Scrap> scraps = new LinkedHashMap<>();
    public final Map<Integer, Purchase> purchases = new LinkedHashMap<>();
    // blocks: Store.blocks / blocksOf; plays: Store.plays / addPlay (user, lists, board, ads block above)
    /** Gallery views: one row per gallery/view/add (customer_num, gallery_num, date). */
    public final java.util.List<String[]> galleryViews = new java.util.ArrayList<>();
    public final Map<Integer, PlaylistGroup> playlistGroups = new LinkedHashMap<>();
    public final Map<Integer, PlaylistItem> playlistItems = new LinkedHashMap<>();
    public final Map<Integer, Product> products = new LinkedHashMap<>();
    /** Play purchase tokens already credited by shop/product/buy. */
    public final Set<String> usedPurchaseTokens = new HashSet<>();
    /** Coupons by code (16 characters, no dashes). */
    public final Map<String, Coupon> coupons = new LinkedHashMap<>();
    /** Honey/point history: one row per credit or debit of an account. */
    public final Map<Integer, CashEntry> cashHistory = new LinkedHashMap<>();
    public final Map<Integer, VoiceMessage> voiceMessages = new LinkedHashMap<>();
    /** Story number -> media key of its subtitle JSON. */
    public final Map<Integer, String> subtitles = new LinkedHashMap<>();
    /** Honey a voice message costs its sender. */
    public int voiceMessagePrice = 5;

    public static final class Gallery {
        public int gallery_num;
        public int customer_num;
        public String title;
        public String desc = "";
        public String tag = "";
        public String public_range = "all";  // all | friends | private
        public String view_type = "basic";   // basic | webtoon
        public String adult = "n";
        public String comment_yn = "y";
        public int sale_price;
        public String list_image;             // media key of the cover
        public java.util.List<String> images = new java.util.ArrayList<>(); // media keys, in order
        public int view_count;
        public int recommend_n;
        public String regist_date;
        public String update_date;
    }

    public static final class Comment {
        public int comment_num;
        public int customer_num;
        public int story_num;                 // one of story_num / gallery_num is set
        public int gallery_num;
        public int org_comment_num;           // 0 = top level
        public String comment_msg;
        public String regist_date;
    }

    public static final class Report {
        public String kind;                   // story | gallery | comment | user | voice
        public int target;
        public int customer_num;
        public String date;
    }

    public static final class Scrap {
        public int scrap_num;
        public int customer_num;
        public int story_num;
        public int gallery_num;
        public String regist_date;
    }

    public static final class Purchase {
        public int purchase_num;
        public int customer_num;
        public int story_num;
        public int gallery_num;
        public int cash;
        public int point;
        public String buy_date;
    }

    public static final class PlaylistGroup {
        public int playlist_group_num;
        public int customer_num;
        public String group_name;
        public int order_num;
        public String regist_date;
        public String update_date;
    }

    public static final class PlaylistItem {
        public int playlist_num;
        public int customer_num;
        public int playlist_group_num;        // 0 = the default play list
        public int story_num;
        public int order_num;
        public String regist_date;
    }

    public static final class Product {
        public int product_num;               // Play product id is "x_<product_num>"
        public String product_name;
        public int cash;
        public int point;                     // bonus points
        public int price;
        public String container = "android";
        public String sell = "y";
        public String visible_yn = "y";
    }

    public static final class Coupon {
        public String code;
        public int cash;
        public int point;
        public Set<Integer> usedBy = new HashSet<>();
    }

    public static final class CashEntry {
        public int cash_history_num;
        public int customer_num;              // whose balance changed
        public String type;                   // cash_1 charge, cash_10/point_9 coupon, cash_50 sent, cash_51 received, cash_52 refund, cash_60/point_60 purchase, cash_61 voice message
        public int cash_amount;               // signed
        public int point_amount;              // signed
        public int target_customer_num;       // the other party, if any
        public int story_num;
        public int gallery_num;
        public String order_id = "";
        public String payment_type_code = "";
        public String code_desc = "";
        public String date;
    }

    public static final class VoiceMessage {
        public int voice_message_num;
        public int customer_num;              // sender
        public int target_customer_num;       // receiver
        public String message_title;
        public String message_desc = "";
        public String voice;                  // media keys
        public String image;
        public String voice_playtime = "";
        public int play_count;
        public String regist_date;
    }

    public Set<Integer> likesOf(String key) {
        return likes.computeIfAbsent(key, k -> new HashSet<>());
    }

    public void unfollow(int follower, int target) {
        Set<Integer> s = following.get(follower);
        if (s != null) s.remove(target);
    }
    // end story, social, gallery, playlist, honey, voice messages
}
