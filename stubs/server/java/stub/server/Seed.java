package stub.server;

/**
 * The small starting data set, made from the tables below at start (nothing fetched): e-mail accounts
 * (and one Kakao account), their channels, genres, categories, stories with a generated tone and cover
 * image each, follows, and the android version record with its download.
 */
public final class Seed {
    /** E-mail accounts: email, password, nickname, cash, point, adult, profile. Numbers 1.. in this order. */
    public static final String[][] EMAIL_USERS = {
        {"mina@example.com", "mina1234", "Mina", "120", "30", "y", "Night radio host"},
        {"joon@example.com", "joon1234", "Joon", "40", "10", "y", "Audio drama maker"},
        {"listener@example.com", "listen1234", "Listener", "100", "50", "n", ""},
    };
    /** Kakao account: kakao id, nickname (number 4). */
    public static final String[] KAKAO_USER = {"1001", "Kakao Friend"};

    /** Channels: owner customer_num, name, type, genre_num. */
    private static final Object[][] CHANNELS = {
        {1, "Mina's Night Radio", "audio", 1},
        {2, "Joon Drama Works", "audio_drama", 3},
    };
    /** Genres: name, sub name, category code, adult_yn, colour. */
    private static final Object[][] GENRES = {
        {"Healing", "Calm voices for the night", "story", "n", 0x3f51b5},
        {"Daily talk", "Small talk and stories", "story", "n", 0x009688},
        {"Audio drama", "Voiced plays in episodes", "drama", "n", 0xe91e63},
        {"Late night", "19+ stories", "story", "y", 0x5d4037},
    };
    private static final String[] CATEGORIES = {"Talk", "Reading", "Drama"};
    /** Stories: owner, genre, category, title, desc, tags, adult, sale price, tone Hz, seconds, colour. */
    private static final Object[][] STORIES = {
        {1, 1, 2, "Rain on the window", "A quiet reading for a rainy night.", "rain,sleep", "n", 0, 440.0, 1.5, 0x1e88e5},
        {1, 2, 1, "Morning coffee talk", "Chatting about the small things.", "daily,coffee", "n", 10, 523.25, 1.0, 0x8d6e63},
        {2, 3, 3, "The lighthouse, part 1", "First episode of a two-voice drama.", "drama,sea", "n", 0, 329.63, 2.0, 0x00897b},
        {2, 4, 3, "After midnight", "A drama for grown-ups.", "drama,night", "y", 20, 261.63, 1.5, 0x6a1b9a},
    };

    private Seed() {}

    public static void load(Store s) {
        String date = "2024-01-15 12:00:00";
        for (String[] row : EMAIL_USERS) {
            Store.User u = user(s, "email", row[2], date);
            u.email = row[0];
            u.password = row[1];
            u.cash = Integer.parseInt(row[3]);
            u.point = Integer.parseInt(row[4]);
            u.adult = row[5];
            u.profile_info = row[6];
        }
        Store.User kakao = user(s, "kakao", KAKAO_USER[1], date);
        kakao.sns_id = KAKAO_USER[0];
        kakao.email = KAKAO_USER[0];

        for (Object[] row : GENRES) {
            Store.Genre g = new Store.Genre();
            g.genre_num = Store.nextKey(s.genres);
            g.genre_name = (String) row[0];
            g.genre_name_sub = (String) row[1];
            g.category_code = (String) row[2];
            g.adult_yn = (String) row[3];
            g.order_num = g.genre_num;
            g.list_image = put(s, "image/genre_" + g.genre_num + "_list.png", Media.png(32, 32, (int) row[4]));
            g.main_image = put(s, "image/genre_" + g.genre_num + "_main.png", Media.png(64, 32, (int) row[4]));
            s.genres.put(g.genre_num, g);
        }
        for (String name : CATEGORIES) {
            Store.Category c = new Store.Category();
            c.category_num = Store.nextKey(s.categories);
            c.category_name = name;
            s.categories.put(c.category_num, c);
        }
        for (Object[] row : CHANNELS) {
            Store.Channel c = new Store.Channel();
            c.story_channel_num = Store.nextKey(s.channels);
            c.customer_num = (int) row[0];
            c.channel_name = (String) row[1];
            c.channel_type = (String) row[2];
            c.genre_num = (int) row[3];
            c.update_date = date;
            s.channels.put(c.story_channel_num, c);
            s.users.get(c.customer_num).story_channel_num = c.story_channel_num;
        }
        for (Object[] row : STORIES) {
            Store.Story st = new Store.Story();
            st.story_num = Store.nextKey(s.stories);
            st.customer_num = (int) row[0];
            st.story_channel_num = s.users.get(st.customer_num).story_channel_num;
            st.genre_num = (int) row[1];
            st.category_num = (int) row[2];
            st.story_title = (String) row[3];
            st.story_desc = (String) row[4];
            st.story_tag = (String) row[5];
            st.adult = (String) row[6];
            st.sale_price = (int) row[7];
            double seconds = (double) row[9];
            st.voice = put(s, "audio/story_" + st.story_num + ".wav", Media.wav((double) row[8], seconds));
            st.image = put(s, "image/story_" + st.story_num + ".png", Media.png(48, 48, (int) row[10]));
            st.voice_playtime = String.format("00:%02d", (int) Math.ceil(seconds));
            st.regist_date = st.update_date = date;
            s.stories.put(st.story_num, st);
        }
        s.follow(3, 1);
        s.follow(3, 2);
        s.follow(1, 2);

        Store.Version v = new Store.Version();
        v.versionCode = v.nowVersionCode = 100;
        v.versionName = v.nowVersionName = "3.27";
        v.storeUrl = "market://details?id=kr.co.rendarix.dalvoice";
        v.appFile = put(s, "app/dalvoice-3.27.apk", Media.appPackage("3.27"));
        s.versions.put("android", v);

        loadUserListsBoardAds(s); // user, lists, board, ads
        // story, social, gallery, playlist, honey, voice messages (after the stories above: subtitles for all)
        loadContent(s);
        loadLive(s); // live rooms, surveys, roulettes
    }

    private static Store.User user(Store s, String loginType, String nickname, String date) {
        Store.User u = new Store.User();
        u.customer_num = s.newCustomerNum();
        u.login_type = loginType;
        u.nickname = nickname;
        u.img = put(s, "image/user_" + u.customer_num + ".png", Media.png(32, 32, 0x607d8b + u.customer_num * 0x101010));
        u.regist_date = date;
        s.users.put(u.customer_num, u);
        return u;
    }

    private static String put(Store s, String key, Media.Blob blob) {
        s.media.put(key, blob);
        return key;
    }

    // user, lists, board, ads ------------------------------------------------------------------

    /** More stories: owner, genre, category, title, desc, tags, adult, price, public_range, tone Hz, seconds, colour, days ago. */
    private static final Object[][] MORE_STORIES = {
        {1, 1, 2, "Good morning, sunshine", "A gentle wake-up call.", "goodmorning,alarm,daily", "n", 0, "all", 587.33, 1.0, 0xffb300, 3},
        {1, 1, 2, "Lullaby for tonight", "Hummed slowly until you fall asleep.", "goodnight,sleep,rain", "n", 0, "all", 392.0, 1.5, 0x283593, 2},
        {2, 3, 3, "The lighthouse, part 2", "The second and last episode.", "drama,sea", "n", 0, "all", 349.23, 2.0, 0x00695c, 1},
        {1, 2, 1, "Notes to myself", "A private draft.", "daily", "n", 0, "private", 493.88, 1.0, 0x9e9e9e, 0},
    };
    /** Plays: listener customer_num (0 = anonymous), story_num, days ago. Charts count them by period. */
    private static final int[][] PLAYS = {
        {3, 3, 0}, {3, 1, 0}, {1, 3, 0}, {0, 3, 0}, {0, 5, 0},
        {3, 2, 2}, {0, 6, 3}, {0, 6, 4}, {2, 1, 5},
        {3, 5, 12}, {0, 2, 20}, {0, 4, 25}, {0, 4, 26},
    };
    /** Blocks: owner, blocked. */
    private static final int[][] BLOCKS = {{2, 4}};
    /** Banners: placement, title, page link, adult, gender, force_open_yn, colour. */
    private static final Object[][] BANNERS = {
        {"mobile_main_top", "Autumn nights with Mina", "https://www.voicestory.example/story/channel/genre/1", "n", "", "n", 0xef6c00},
        {"mobile_main_top", "Check in every day", "https://www.voicestory.example/attendance", "n", "", "n", 0x43a047},
        {"mobile_main_top", "After dark (19+)", "https://www.voicestory.example/story/channel/genre/4", "y", "f", "n", 0x4a148c},
        {"mobile_hot_new", "Hot and new this week", "https://www.voicestory.example/chart_lists", "n", "", "n", 0xd81b60},
        {"mobile_audiodrama_top", "The lighthouse is complete", "https://www.voicestory.example/audio_drama", "n", "", "n", 0x00897b},
        {"mobile_gallery_top", "Share your pictures", "https://www.voicestory.example/dallaview", "n", "", "n", 0x5e35b1},
        {"mobile_live_top", "Go live tonight", "https://www.voicestory.example/live", "n", "", "n", 0xc62828},
        {"mobile_layer_popup", "Free points at the charging station", "https://www.voicestory.example/ad_place", "n", "", "n", 0x1565c0},
    };
    /** Board categories: board type, name. */
    private static final String[][] BOARD_CATEGORIES = {
        {"notice", "Notice"}, {"notice", "Event"},
        {"dalnamu", "Suggestion"}, {"dalnamu", "Bug report"}, {"dalnamu", "Account"}, {"dalnamu", "Other"},
    };
    /** Notices: category name, title, HTML content, days ago. */
    private static final Object[][] NOTICES = {
        {"Notice", "Welcome to the stand-in", "<h3>Welcome</h3><p>Stories, charts and live rooms are served by the stand-in server.</p>", 30},
        {"Event", "Daily check-in event", "<p>Check in every day: 10 points a day and 100 more on the 25th day.</p>", 10},
        {"Notice", "Maintenance on Sunday", "<p>The service pauses from 02:00 to 04:00.</p>", 1},
    };
    /** Ad places: title, search word, answer, points, in use. */
    private static final Object[][] AD_PLACES = {
        {"Find the cafe's opening hour", "dalvoice cafe", "9", 30, "y"},
        {"Name the bakery's best seller", "moonlight bakery", "croissant", 50, "y"},
        {"Find the shop's phone suffix", "night owl books", "1234", 20, "y"},
        {"Last month's quiz", "old quiz", "done", 10, "n"},
    };

    private static void loadUserListsBoardAds(Store s) {
        java.time.LocalDateTime now = s.clock.get();
        for (Object[] row : MORE_STORIES) {
            Store.Story st = new Store.Story();
            st.story_num = Store.nextKey(s.stories);
            st.customer_num = (int) row[0];
            st.story_channel_num = s.users.get(st.customer_num).story_channel_num;
            st.genre_num = (int) row[1];
            st.category_num = (int) row[2];
            st.story_title = (String) row[3];
            st.story_desc = (String) row[4];
            st.story_tag = (String) row[5];
            st.adult = (String) row[6];
            st.sale_price = (int) row[7];
            st.public_range = (String) row[8];
            double seconds = (double) row[10];
            st.voice = put(s, "audio/story_" + st.story_num + ".wav", Media.wav((double) row[9], seconds));
            st.image = put(s, "image/story_" + st.story_num + ".png", Media.png(48, 48, (int) row[11]));
            st.voice_playtime = String.format("00:%02d", (int) Math.ceil(seconds));
            st.regist_date = st.update_date = now.minusDays((int) row[12]).withHour(9).withMinute(0).withSecond(0).withNano(0).format(Store.DATE);
            s.stories.put(st.story_num, st);
            Store.Channel ch = s.channels.get(st.story_channel_num);
            if (ch != null && "all".equals(st.public_range) && st.update_date.compareTo(ch.update_date) > 0) ch.update_date = st.update_date;
        }
        java.time.LocalDateTime midnight = now.toLocalDate().atStartOfDay();
        for (int i = 0; i < PLAYS.length; i++) {
            int[] p = PLAYS[i];
            Store.Play play = s.addPlay(p[0], p[1]);
            play.play_date = midnight.minusDays(p[2]).plusSeconds(i).format(Store.DATE);
        }
        for (int[] b : BLOCKS) s.blocks.computeIfAbsent(b[0], k -> new java.util.HashSet<>()).add(b[1]);
        for (Object[] row : BANNERS) {
            Store.Banner b = new Store.Banner();
            b.banner_num = Store.nextKey(s.banners);
            b.placement = (String) row[0];
            b.banner_title = (String) row[1];
            b.page_link = (String) row[2];
            b.adult = (String) row[3];
            b.gender = (String) row[4];
            b.force_open_yn = (String) row[5];
            b.banner_width = 64;
            b.banner_height = 32;
            b.order_num = b.banner_num;
            b.image = put(s, "image/banner_" + b.banner_num + ".png", Media.png(b.banner_width, b.banner_height, (int) row[6]));
            s.banners.put(b.banner_num, b);
        }
        String date = "2024-01-15 12:00:00";
        for (String[] row : BOARD_CATEGORIES) {
            Store.BoardCategory c = new Store.BoardCategory();
            c.category_num = Store.nextKey(s.boardCategories);
            c.target = row[0];
            c.category_name = row[1];
            c.order_num = c.category_num;
            c.regist_date = date;
            s.boardCategories.put(c.category_num, c);
        }
        for (Object[] row : NOTICES) {
            Store.Board b = new Store.Board();
            b.board_num = Store.nextKey(s.boards);
            b.type = "notice";
            for (Store.BoardCategory c : s.boardCategories.values()) {
                if (c.target.equals("notice") && c.category_name.equals(row[0])) b.category_num = c.category_num;
            }
            b.title = (String) row[1];
            b.content = (String) row[2];
            b.regist_date = now.minusDays((int) row[3]).withHour(10).withMinute(0).withSecond(0).withNano(0).format(Store.DATE);
            s.boards.put(b.board_num, b);
        }
        for (Object[] row : AD_PLACES) {
            Store.AdPlace a = new Store.AdPlace();
            a.ad_num = Store.nextKey(s.adPlaces);
            a.ad_title = (String) row[0];
            a.search_word = (String) row[1];
            a.answer = (String) row[2];
            a.pay_price = (int) row[3];
            a.use_yn = (String) row[4];
            String q = java.net.URLEncoder.encode(a.search_word, java.nio.charset.StandardCharsets.UTF_8);
            a.search_url = "https://search.example/search?query=" + q;
            a.check_url = "https://search.example/place?query=" + q;
            s.adPlaces.put(a.ad_num, a);
        }
    }
    // end user, lists, board, ads

    // story, social, gallery, playlist, honey, voice messages
    /** Shop products: name, honey, bonus points, price (KRW). Numbers 1.. = Play product ids x_1, x_2, ... */
    public static final Object[][] PRODUCTS = {
        {"Honey 10", 10, 0, 1200},
        {"Honey 50", 50, 5, 5900},
        {"Honey 100", 100, 15, 11000},
    };
    /** Coupons: code (typed 4-4-4-4 in the app), honey, points. Each credits once per account. */
    public static final Object[][] COUPONS = {
        {"DALV0ICE2024GIFT", 30, 20},
    };
    /** Galleries: owner, title, desc, sale price, view type, image colours (one image each). */
    private static final Object[][] GALLERIES = {
        {1, "Night sky sketches", "Three drawings from the radio booth.", 0, "basic", new int[] {0x283593, 0x4527a0, 0x1565c0}},
        {2, "Lighthouse storyboard", "Boards for the next episode.", 15, "webtoon", new int[] {0x00695c, 0x2e7d32}},
    };
    /** Subtitle languages: key, name, lang. Cues are made from each story's title and description. */
    private static final String[][] SUBTITLE_LANGS = {{"en", "English", "en"}, {"ko", "Korean", "ko"}};

    private static void loadContent(Store s) {
        String date = "2024-01-15 12:00:00";
        for (Object[] row : PRODUCTS) {
            Store.Product p = new Store.Product();
            p.product_num = Store.nextKey(s.products);
            p.product_name = (String) row[0];
            p.cash = (int) row[1];
            p.point = (int) row[2];
            p.price = (int) row[3];
            s.products.put(p.product_num, p);
        }
        for (Object[] row : COUPONS) {
            Store.Coupon c = new Store.Coupon();
            c.code = (String) row[0];
            c.cash = (int) row[1];
            c.point = (int) row[2];
            s.coupons.put(c.code, c);
        }
        for (Object[] row : GALLERIES) {
            Store.Gallery g = new Store.Gallery();
            g.gallery_num = Store.nextKey(s.galleries);
            g.customer_num = (int) row[0];
            g.title = (String) row[1];
            g.desc = (String) row[2];
            g.sale_price = (int) row[3];
            g.view_type = (String) row[4];
            int[] colours = (int[]) row[5];
            for (int i = 0; i < colours.length; i++) {
                String key = "image/gallery_" + g.gallery_num + "_" + (i + 1) + ".png";
                g.images.add(put(s, key, Media.png(64, g.view_type.equals("webtoon") ? 128 : 48, colours[i])));
            }
            g.list_image = g.images.get(0);
            g.regist_date = g.update_date = date;
            s.galleries.put(g.gallery_num, g);
        }
        for (Store.Story st : s.stories.values()) {
            int ms = (int) (Double.parseDouble(st.voice_playtime.substring(3)) * 1000);
            StringBuilder json = new StringBuilder("{\"story_num\":").append(st.story_num).append(",\"style\":{");
            for (int i = 0; i < SUBTITLE_LANGS.length; i++) {
                String[] l = SUBTITLE_LANGS[i];
                json.append(i > 0 ? "," : "").append('"').append(l[0]).append("\":{\"name\":\"").append(l[1])
                    .append("\",\"lang\":\"").append(l[2]).append("\"}");
            }
            json.append("},\"data\":{");
            for (int i = 0; i < SUBTITLE_LANGS.length; i++) {
                String tag = "[" + SUBTITLE_LANGS[i][0] + "] ";
                json.append(i > 0 ? "," : "").append('"').append(SUBTITLE_LANGS[i][0]).append("\":[")
                    .append("{\"time\":0,\"text\":\"").append(tag).append(st.story_title).append("\"},")
                    .append("{\"time\":").append(ms / 2).append(",\"text\":\"").append(tag).append(st.story_desc).append("\"}]");
            }
            json.append("}}");
            String key = "subtitles/story_" + st.story_num + ".json";
            s.media.put(key, new Media.Blob("application/json; charset=utf-8",
                    json.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8)));
            s.subtitles.put(st.story_num, key);
        }
    }
    // end story, social, gallery, playlist, honey, voice messages
    // live rooms, surveys, roulettes -----------------------------------------------------------

    /**
     * Live rooms: host, title, notice, public_range, password, tags, types, goal title, goal amount,
     * minutes since the broadcast started (-1 = never), minutes it ran (0 = still on air), colour.
     */
    private static final Object[][] ROOMS = {
        {1, "Mina's midnight talk", "Be kind in the chat. Requests go by story message.", "all", "", "night,talk", "Daily,Healing", "A new microphone", 500, 40, 0, 0x283593},
        {2, "Joon's rehearsal", "Private rehearsal: ask Joon for the password.", "private", "1234", "drama", "Drama", "", 0, 10, 0, 0x00695c},
        {4, "Kakao friends only", "Followers only tonight.", "follower", "", "friends", "Daily", "", 0, 5, 0, 0x6d4c41},
        {1, "Yesterday's late show", "Thanks for coming!", "all", "", "night", "Healing", "", 0, 26 * 60, 90, 0x3949ab},
    };
    /** Present members: room, customer_num. Visitors of the ended room: room, customer_num. */
    private static final int[][] ROOM_MEMBERS = {{1, 3}, {1, 2}};
    private static final int[][] ROOM_VISITORS = {{4, 3}, {4, 2}, {4, 4}};
    /** Gifts: room, giver, honey, message, minutes ago. */
    private static final Object[][] GIFTS = {
        {1, 3, 10, "Love this show", 3},
        {1, 2, 5, "Hi Mina!", 20},
        {4, 3, 40, "Great show", 25 * 60},
    };
    /** Likes: room, liker, count. */
    private static final int[][] LIKES = {{1, 3, 3}, {1, 2, 1}, {4, 3, 8}};
    /** Whispers and story messages: room, sender, type, title, text, anonymous, public. */
    private static final Object[][] MESSAGES = {
        {1, 3, "story", "My first concert", "Could you read this on air? I went to my first concert today.", "n", "y"},
        {1, 2, "whisper", "", "Your mic is a bit quiet.", "y", "n"},
        {1, 3, "story", "Rainy day", "A short story about a rainy afternoon.", "n", "n"},
    };
    /** Emoticons: title, message the app sends, colour. */
    private static final Object[][] EMOTICONS = {
        {"Wave", "(wave)", 0xffb300}, {"Heart", "(heart)", 0xe53935}, {"Clap", "(clap)", 0x43a047},
    };

    private static void loadLive(Store s) {
        java.time.LocalDateTime now = s.clock.get().withNano(0);
        for (Object[] row : ROOMS) {
            Store.Room room = new Store.Room();
            room.room_num = Store.nextKey(s.rooms);
            room.customer_num = (int) row[0];
            room.room_title = (String) row[1];
            room.room_desc = (String) row[2];
            room.public_range = (String) row[3];
            room.password = (String) row[4];
            room.room_tag = new java.util.ArrayList<>(java.util.List.of(((String) row[5]).split(",")));
            room.type = new java.util.ArrayList<>(java.util.List.of(((String) row[6]).split(",")));
            room.target_cash_title = (String) row[7];
            room.target_cash_amount = (int) row[8];
            int startedAgo = (int) row[9], ran = (int) row[10];
            room.regist_date = now.minusMinutes(startedAgo + 10).format(Store.DATE);
            room.update_date = room.regist_date;
            room.start_date = now.minusMinutes(startedAgo).format(Store.DATE);
            room.publish_yn = "y";
            if (ran == 0) {
                room.live_yn = "y";
            } else {
                room.end_date = now.minusMinutes(startedAgo - ran).format(Store.DATE);
                room.publish_yn = "n";
            }
            room.stream_key = String.format("sk_room%d_%016x", room.room_num, 0x5eed0000L + room.room_num);
            room.stream_audio = put(s, "audio/live_" + room.room_num + ".wav", Media.wav(220.0 + 20 * room.room_num, 8.0));
            room.list_image = put(s, "image/live_list_" + room.room_num + "_1.png", Media.png(48, 48, (int) row[11]));
            room.bg_image = put(s, "image/live_bg_" + room.room_num + "_1.png", Media.png(36, 64, (int) row[11]));
            room.followersAtStart.addAll(s.followersOf(room.customer_num));
            s.rooms.put(room.room_num, room);
        }
        for (int[] m : ROOM_MEMBERS) {
            Store.Room room = s.rooms.get(m[0]);
            room.now.add(m[1]);
            room.visitors.add(m[1]);
            room.play_count++;
            room.max_user = Math.max(room.max_user, room.now.size());
        }
        for (int[] m : ROOM_VISITORS) {
            Store.Room room = s.rooms.get(m[0]);
            room.visitors.add(m[1]);
            room.play_count++;
            room.max_user = room.visitors.size();
        }
        for (Object[] row : GIFTS) {
            Store.LiveGift g = new Store.LiveGift();
            g.gift_num = Store.nextKey(s.liveGifts);
            g.room_num = (int) row[0];
            g.customer_num = (int) row[1];
            g.target_customer_num = s.rooms.get(g.room_num).customer_num;
            g.cash = (int) row[2];
            g.message_text = (String) row[3];
            g.gift_date = now.minusMinutes((int) row[4]).format(Store.DATE);
            s.liveGifts.put(g.gift_num, g);
            s.rooms.get(g.room_num).cash_amount += g.cash;
        }
        for (int[] row : LIKES) {
            for (int i = 0; i < row[2]; i++) {
                Store.LiveLike l = new Store.LiveLike();
                l.like_num = Store.nextKey(s.liveLikes);
                l.room_num = row[0];
                l.customer_num = row[1];
                l.price = Store.LIKE_PRICE;
                l.like_date = now.minusMinutes(30 - i).format(Store.DATE);
                s.liveLikes.put(l.like_num, l);
                s.rooms.get(row[0]).recommend_y++;
            }
        }
        for (Object[] row : MESSAGES) {
            Store.LiveMessage m = new Store.LiveMessage();
            m.message_num = Store.nextKey(s.liveMessages);
            m.room_num = (int) row[0];
            m.customer_num = (int) row[1];
            m.target_customer_num = s.rooms.get(m.room_num).customer_num;
            m.message_type_code = (String) row[2];
            m.message_title = (String) row[3];
            m.message_text = (String) row[4];
            m.anonymity_yn = (String) row[5];
            m.public_yn = (String) row[6];
            m.cash_amount = m.message_type_code.equals("story") ? Store.STORY_MESSAGE_PRICE : Store.WHISPER_PRICE;
            m.message_date = now.minusMinutes(15 - m.message_num).format(Store.DATE);
            s.liveMessages.put(m.message_num, m);
        }
        s.managers.computeIfAbsent(1, k -> new java.util.LinkedHashSet<>()).add(2); // Joon manages Mina's rooms
        s.quickMessages.put(1, new String[] {"Hello", "Welcome to the midnight talk!", "Rules", "Be kind in the chat, please.", "Bye", "Thanks for listening, good night!"});

        // Mina's room 1: a running roulette with one spin; her saved roulette and room settings.
        Store.Roulette x = new Store.Roulette();
        x.roulette_num = Store.nextKey(s.roulettes);
        x.room_num = 1;
        x.customer_num = 1;
        x.desc = new java.util.ArrayList<>(java.util.List.of("Song request", "Shout-out", "Try again"));
        x.percent = new java.util.ArrayList<>(java.util.List.of(20.0, 30.0, 50.0));
        x.price = 3;
        x.regist_date = now.minusMinutes(30).format(Store.DATE);
        s.roulettes.put(x.roulette_num, x);
        Store.RouletteRun run = new Store.RouletteRun();
        run.roulette_result_num = Store.nextKey(s.rouletteRuns);
        run.roulette_num = x.roulette_num;
        run.room_num = 1;
        run.customer_num = 3;
        run.result_num = 2;
        run.result_desc = "Shout-out";
        run.price = x.price;
        run.regist_date = now.minusMinutes(25).format(Store.DATE);
        s.rouletteRuns.put(run.roulette_result_num, run);
        x.count = 1;
        Store.RouletteConfig rc = new Store.RouletteConfig();
        rc.desc = new java.util.ArrayList<>(x.desc);
        rc.percent = new java.util.ArrayList<>(java.util.List.of("20", "30", "50"));
        rc.price = 3;
        s.rouletteConfigs.computeIfAbsent(1, k -> new java.util.LinkedHashMap<>()).put("", rc);
        Store.Room mina = s.rooms.get(1);
        Store.RoomConfig cfg = new Store.RoomConfig();
        cfg.room_title = mina.room_title;
        cfg.room_desc = mina.room_desc;
        cfg.public_range = mina.public_range;
        cfg.password = "";
        cfg.target_cash_title = mina.target_cash_title;
        cfg.target_cash_amount = mina.target_cash_amount;
        cfg.bg_src = "";
        cfg.list_src = "";
        cfg.room_tag = new java.util.ArrayList<>(mina.room_tag);
        cfg.type = new java.util.ArrayList<>(mina.type);
        s.roomConfigs.computeIfAbsent(1, k -> new java.util.LinkedHashMap<>()).put("", cfg);

        // Kakao Friend's room 3: a running survey.
        Store.Survey sv = new Store.Survey();
        sv.survey_num = Store.nextKey(s.surveys);
        sv.room_num = 3;
        sv.customer_num = 4;
        sv.survey_title = "Which story next?";
        sv.desc = new java.util.ArrayList<>(java.util.List.of("Romance", "Thriller", "Comedy"));
        sv.regist_date = now.minusMinutes(4).format(Store.DATE);
        s.surveys.put(sv.survey_num, sv);

        for (Object[] row : EMOTICONS) {
            Store.Emoticon e = new Store.Emoticon();
            e.emoticon_num = Store.nextKey(s.emoticons);
            e.emoticon_title = (String) row[0];
            e.message = (String) row[1];
            e.image = put(s, "image/emoticon_" + e.emoticon_num + ".png", Media.png(24, 24, (int) row[2]));
            s.emoticons.put(e.emoticon_num, e);
        }
    }
    // end live rooms, surveys, roulettes
}
