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
}
