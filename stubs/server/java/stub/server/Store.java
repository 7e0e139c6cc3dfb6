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
    /** What a voice message costs its sender, as the app's VoiceMessageDialog states it: 1 honey, or 10 points when points go first. */
    public int voiceMessagePrice = 1;
    public int voiceMessagePointPrice = 10;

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
        public String type;                   // cash_1 charge, cash_10/point_9 coupon, cash_50 sent, cash_51 received, cash_52 refund, cash_60/point_60 purchase, cash_61/point_61 voice message, cash_62 live like/gift/whisper/story message/roulette spin (target = host)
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
    // live rooms, surveys, roulettes ----------------------------------------------------------

    /** Honey (cash) one paid like costs, and what a whisper and a story message to the host cost. */
    public static final int LIKE_PRICE = 1;
    public static final int WHISPER_PRICE = 5;
    public static final int STORY_MESSAGE_PRICE = 10;
    /** Seconds a chat token lives; a gift keeps its giver in the room's best-cash strip this many seconds (+1 a honey, at most an hour). */
    public static final int CHAT_TOKEN_SECONDS = 3600;
    public static final int BEST_CASH_SECONDS = 180;
    /** Roulette spins draw from this; tests may replace it with a seeded one (new Random(1)). */
    public java.util.Random random = new java.util.Random();
    public final Map<Integer, Room> rooms = new LinkedHashMap<>();
    /** Managers a host named (live_manager/add): host customer_num -> manager customer_nums. */
    public final Map<Integer, Set<Integer>> managers = new LinkedHashMap<>();
    /** Whispers and paid story messages sent to hosts, by message_num. */
    public final Map<Integer, LiveMessage> liveMessages = new LinkedHashMap<>();
    /** Honey gifts (live_message/sendcash), by gift_num. */
    public final Map<Integer, LiveGift> liveGifts = new LinkedHashMap<>();
    /** Paid likes (live/recommend), by like_num. */
    public final Map<Integer, LiveLike> liveLikes = new LinkedHashMap<>();
    /** Chat lines accepted by live/chat/send, in order. */
    public final java.util.List<ChatLine> chatLines = new java.util.ArrayList<>();
    /** Chat tokens issued by live/chat/token, by token text. */
    public final Map<String, ChatToken> chatTokens = new LinkedHashMap<>();
    /** Events sent to the rooms' chats (ChatEvents.send), in order. */
    public final java.util.List<ChatEvent> chatEvents = new java.util.ArrayList<>();
    /** Quick chat presets per host: title_1, msg_1, title_2, msg_2, title_3, msg_3. */
    public final Map<Integer, String[]> quickMessages = new LinkedHashMap<>();
    /** Saved room settings per host and live_setting ("" = last used, type_1, type_2). */
    public final Map<Integer, Map<String, RoomConfig>> roomConfigs = new LinkedHashMap<>();
    /** Saved roulette settings per host and live_setting. */
    public final Map<Integer, Map<String, RouletteConfig>> rouletteConfigs = new LinkedHashMap<>();
    public final Map<Integer, Roulette> roulettes = new LinkedHashMap<>();
    public final Map<Integer, RouletteRun> rouletteRuns = new LinkedHashMap<>();
    public final Map<Integer, Survey> surveys = new LinkedHashMap<>();
    public final Map<Integer, SurveyVote> surveyVotes = new LinkedHashMap<>();
    public final Map<Integer, Emoticon> emoticons = new LinkedHashMap<>();

    public static final class Room {
        public int room_num;
        public int customer_num;         // host
        public String room_title;
        public String room_desc = "";    // the notice
        public String public_range = "all"; // all | follower | private
        public String password = "";     // plain; the app sends it AES-encoded on live/get
        public java.util.List<String> room_tag = new java.util.ArrayList<>();
        public java.util.List<String> type = new java.util.ArrayList<>();
        public String target_cash_title = "";
        public int target_cash_amount;
        public String bg_image;          // media key, or null
        public String bg_url = "";       // outside URL kept as sent (bg_src)
        public String list_image;        // media key, or null
        public String list_url = "";
        public String stream_audio;      // media key the player URL serves
        public String stream_key;        // plain; sent encrypted to the host
        public String live_setting = "";
        public String reservation_date = "";
        public String regist_date;
        public String update_date;
        public String start_date = "";   // last broadcast start
        public String end_date = "";     // last broadcast stop
        public String live_yn = "n";     // y = on air
        public String publish_yn = "y";  // n = ended (the app shows such rooms as ended, y as coming up)
        public String chatting_yn = "y";
        public int recommend_y;
        public int recommend_n;
        public int cash_amount;          // honey gifted in this room
        public int play_count;           // joins
        public int max_user;
        public final Set<Integer> now = new java.util.LinkedHashSet<>();      // members in the room now
        public final Set<Integer> visitors = new java.util.LinkedHashSet<>(); // everyone who joined
        public final Set<Integer> admitted = new java.util.LinkedHashSet<>(); // passed the password
        public final Set<Integer> expelled = new java.util.LinkedHashSet<>();
        public final Set<Integer> followersAtStart = new java.util.LinkedHashSet<>();
    }

    public static final class LiveMessage {
        public int message_num;
        public int room_num;
        public int customer_num;         // sender
        public int target_customer_num;  // host
        public String message_type_code; // whisper | story
        public String message_title = "";
        public String message_text;
        public int cash_amount;          // honey paid for it
        public String anonymity_yn = "n";
        public String public_yn = "n";
        public String target_delete_yn = "n"; // hidden from the host's inbox
        public String message_date;
    }

    public static final class LiveGift {
        public int gift_num;
        public int room_num;
        public int customer_num;         // giver
        public int target_customer_num;  // host
        public int cash;
        public String message_text;
        public String gift_date;
    }

    public static final class LiveLike {
        public int like_num;
        public int room_num;
        public int customer_num;
        public int price;
        public String like_date;
    }

    public static final class ChatLine {
        public int room_num;
        public int customer_num;
        public String type;              // message | emoticon
        public String content;
        public String chat_date;
    }

    public static final class ChatToken {
        public String token;
        public int room_num;
        public int customer_num;
        public long issued;              // epoch seconds
        public long expires;
        public int since;                // chatEvents.size() when issued: the chat gets only later ones
    }

    public static final class ChatEvent {
        public int room_num;
        public String name;
        public Map<String, String> attributes;
        public long send_time;           // epoch ms
    }

    public static final class RoomConfig {
        public String room_title, room_desc, public_range, password, target_cash_title, bg_src, list_src;
        public int target_cash_amount;
        public java.util.List<String> room_tag = new java.util.ArrayList<>(), type = new java.util.ArrayList<>();
    }

    public static final class RouletteConfig {
        public java.util.List<String> desc = new java.util.ArrayList<>();
        public java.util.List<String> percent = new java.util.ArrayList<>();
        public int price;
    }

    public static final class Roulette {
        public int roulette_num;
        public int room_num;
        public int customer_num;         // host who set it up
        public java.util.List<String> desc = new java.util.ArrayList<>();
        public java.util.List<Double> percent = new java.util.ArrayList<>();
        public int price;                // honey a spin costs
        public String state = "ing";     // ing | end
        public int count;                // spins so far
        public String regist_date;
    }

    public static final class RouletteRun {
        public int roulette_result_num;
        public int roulette_num;
        public int room_num;
        public int customer_num;         // spinner
        public int result_num;           // 1-based prize index
        public String result_desc;
        public int price;
        public String regist_date;
    }

    public static final class Survey {
        public int survey_num;
        public int room_num;
        public int customer_num;
        public String survey_title;
        public java.util.List<String> desc = new java.util.ArrayList<>();
        public String multiple_yn = "n";
        public String anonymity_yn = "n";
        public String report_type = "every"; // after (voters see results after voting) | end (after the end) | every
        public String report_sort = "num";   // num | count
        public String end_type = "";     // "" | time | count
        public String end_time = "";     // as sent
        public java.time.LocalDateTime end_at; // parsed end_time, or null
        public int end_count;
        public String state = "ing";     // ing | end
        public String regist_date;
    }

    public static final class SurveyVote {
        public int survey_vote_num;
        public int survey_num;
        public int customer_num;
        public java.util.List<Integer> vote_num = new java.util.ArrayList<>(); // 1-based options
        public String regist_date;
    }

    public static final class Emoticon {
        public int emoticon_num;
        public String emoticon_title;
        public String message;           // what the app sends as emoticon=
        public String image;             // media key
    }

    public boolean isManager(int host, int customerNum) {
        return managers.getOrDefault(host, Collections.emptySet()).contains(customerNum);
    }

    /** Honey gifted in room_num per giver, largest first (giver -> total). */
    public Map<Integer, Integer> giftTotals(int roomNum) {
        Map<Integer, Integer> t = new LinkedHashMap<>();
        for (LiveGift g : liveGifts.values()) if (g.room_num == roomNum) t.merge(g.customer_num, g.cash, Integer::sum);
        Map<Integer, Integer> sorted = new LinkedHashMap<>();
        t.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue()).forEach(e -> sorted.put(e.getKey(), e.getValue()));
        return sorted;
    }

    public long epoch(LocalDateTime t) {
        return t.atZone(java.time.ZoneId.systemDefault()).toEpochSecond();
    }
    // end live rooms, surveys, roulettes
}
