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

    public static String now() {
        return LocalDateTime.now().format(DATE);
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

    /** Today's date for attendance and the play charts; tests may replace it (e.g. () -> a fixed day). */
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
    /** Plays by story_play_history_num (story/play/add should append here with addPlay). */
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
}
