/*
 * Stand-in for the app's REST server (base .../api/json/), for tests and the local start. It is not the
 * real service: a small working replacement written from the app's own calls (app.util2.ApiClient),
 * keeping its data in memory (Store, filled by Seed) and serving its own generated media under /media/.
 * For live rooms it also keeps the events the server sends to a room's chat and serves them to the chat
 * stand-in (ChatEvents), only what the app's chat listener reads. It binds 127.0.0.1 only.
 */
package stub.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * HTTP server, routing and request parsing. Start in-process with {@code StubServer.start(0)} and point
 * the app at {@link #baseUrl()}; or run {@code main} with a port (default 8080).
 */
public final class StubServer {
    static final String API = "/api/json/";

    /** Answers one API call from the request's fields and the store. */
    interface Handler {
        JsonObject handle(Request r);
    }

    private record Route(String method, Pattern pattern, List<String> vars, Handler handler) {}

    private final List<Route> routes = new ArrayList<>();
    private final Store store = new Store();
    private final HttpServer http;
    private final ExecutorService pool;

    private StubServer(int port) throws IOException {
        Seed.load(store);
        registerRoutes();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newCachedThreadPool(task -> {
            Thread t = new Thread(task, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext(API, this::api);
        http.createContext(Media.PREFIX, ex -> Media.serve(ex, store));
        http.createContext("/", ex -> sendJson(ex, 404, Json.fail("unknown endpoint")));
        http.start();
    }

    /** One line per endpoint: method, path under /api/json/ ({name} = path variable), handler. */
    private void registerRoutes() {
        get("version/{type}", AppApi::version);
        post("user/login", UserApi::login);
        // user, lists, board, ads
        post("user/state", UserApi::state);
        post("user/join", UserApi::join);
        post("user/email_confirm", UserApi::emailConfirm);
        post("user/email_confirm_check", UserApi::emailConfirmCheck);
        post("user/id_check", UserApi::idCheck);
        post("user/nickname_check", UserApi::nicknameCheck);
        post("user/channelname_check", UserApi::channelNameCheck);
        post("user/pw_search", UserApi::pwSearch);
        post("user/pw_modify", UserApi::pwModify);
        post("user/signout", UserApi::signout);
        post("user/logout", UserApi::logout);
        post("user/update", UserApi::update);
        post("user/info", UserApi::info);
        post("user/following/lists", UserApi::followingList);   // user/{type}/lists, literal so that
        post("user/followers/lists", UserApi::followerList);    // other user/x/lists paths stay free
        post("user/block/lists", UserApi::blockList);
        post("user/feed/lists", FeedApi::lists);
        post("user/recommend/lists", UserApi::recommendList);
        post("user/attendance/info", UserApi::attendanceInfo);
        post("user/attendance/check", UserApi::attendanceCheck);
        post("banner/lists/{type}", ListApi::banners);
        post("story/channel/genre/lists", ListApi::genres);
        post("story/genre/get", ListApi::genreGet);
        post("story/channel/lists", ListApi::channels);
        post("story/lists/{type}", ListApi::stories);
        post("story/tag/lists", ListApi::tags);
        post("story/play/lists", ListApi::playHistory);
        post("story/play/delete", ListApi::playDelete);
        post("board/category/lists", BoardApi::categoryLists);
        post("board/lists", BoardApi::lists);
        post("board/get", BoardApi::get);
        post("board/write", BoardApi::write);
        post("ad_place/lists", AdApi::lists);
        post("ad_place/check", AdApi::check);
        // end user, lists, board, ads

        // story, social, gallery, playlist, honey, voice messages
        post("story/get", StoryApi::get);
        post("story/recommend", StoryApi::recommend);
        post("story/play/add", StoryApi::playAdd);
        post("story/upload", StoryApi::upload);
        post("story/delete", StoryApi::delete);
        post("story/buycheck", StoryApi::buyCheck);
        post("story/buy", StoryApi::buy);
        post("story/buylists", StoryApi::buyLists);
        post("comment/lists", CommentApi::lists);
        post("comment/write", CommentApi::write);
        post("comment/delete", CommentApi::delete);
        post("comment/recommend", CommentApi::recommend);
        post("scrap/add", SocialApi::add);
        post("scrap/delete", SocialApi::delete);
        post("scrap/lists", SocialApi::lists);
        post("user/recommend", SocialApi::recommendUser);
        post("user/block/add", SocialApi::blockAdd);
        post("user/block/del", SocialApi::blockDel);
        post("user/following/add", SocialApi::follow);
        post("user/following/del", SocialApi::unfollow);
        post("gallery/get", GalleryApi::get);
        post("gallery/recommend", GalleryApi::recommend);
        post("gallery/lists/{type}", GalleryApi::lists);
        post("gallery/view/add", GalleryApi::viewAdd);
        post("gallery/upload", GalleryApi::upload);
        post("gallery/delete", GalleryApi::delete);
        post("gallery/buycheck", GalleryApi::buyCheck);
        post("gallery/buy", GalleryApi::buy);
        post("gallery/buylists", GalleryApi::buyLists);
        post("playlist/add", PlaylistApi::add);
        post("playlist/delete", PlaylistApi::delete);
        post("playlist/move", PlaylistApi::move);
        post("playlist/lists", PlaylistApi::lists);
        post("playlist/group/add", PlaylistApi::groupAdd);
        post("playlist/group/update", PlaylistApi::groupUpdate);
        post("playlist/group/delete", PlaylistApi::groupDelete);
        post("playlist/group/lists", PlaylistApi::groupLists);
        post("playlist/group/move", PlaylistApi::groupMove);
        post("shop/product/lists", HoneyApi::productLists);
        post("shop/product/buy", HoneyApi::productBuy);
        post("user/cash/{type}_lists", HoneyApi::cashLists);
        post("user/cash_point/lists", HoneyApi::cashPointLists);
        post("user/cash/send", HoneyApi::send);
        post("user/cash/refund", HoneyApi::refund);
        post("coupon/", CouponApi::redeem);
        post("voice_message/send", VoiceMessageApi::send);
        post("voice_message/lists", VoiceMessageApi::lists);
        post("voice_message/recommend", VoiceMessageApi::recommend);
        post("voice_message/delete", VoiceMessageApi::delete);
        // end: story, social, gallery, playlist, honey, voice messages
        // live rooms, surveys, roulettes
        post("live/lists", LiveApi::lists);
        post("live/get", LiveApi::get);
        post("live/player/url", LiveApi::playerUrl);
        post("live/recommend", LiveApi::recommend);
        post("live/recommend_check", LiveApi::recommendCheck);
        post("live/room/join", LiveApi::join);
        post("live/room/out", LiveApi::out);
        post("live/room/update", LiveApi::roomUpdate);
        post("live/room/bgupdate", LiveApi::roomBgUpdate);
        post("live/room/expel", LiveApi::expel);
        post("live/room/chatting_update", LiveApi::chattingUpdate);
        post("live/room/broadcast", LiveApi::broadcast);
        post("live/chat/check", LiveApi::chatCheck);
        post("live/chat/send", LiveApi::chatSend);
        post("live/chat/token", LiveApi::chatToken);
        get("live/chat/events", ChatEvents::poll);
        post("live/pick/lists", LiveSettingApi::pickLists);
        post("live/user/feed_lists", LiveApi::feedLists);
        post("live/user/lists", LiveApi::userLists);
        post("live/user/cash_lists", LiveApi::cashLists);
        post("live/user/best_lists", LiveApi::bestLists);
        post("live/user/best_cash_lists", LiveApi::bestCashLists);
        post("live/user/recommend_lists", LiveApi::recommendLists);
        post("live_config/quick/get", LiveSettingApi::quickGet);
        post("live_config/quick/set", LiveSettingApi::quickSet);
        post("live_config/room/get", LiveSettingApi::roomGet);
        post("live_config/roulette/get", LiveSettingApi::rouletteGet);
        post("live_manager/add", LiveSettingApi::managerAdd);
        post("live_manager/del", LiveSettingApi::managerDel);
        post("live_manager/lists", LiveSettingApi::managerLists);
        post("live_manager/search", LiveSettingApi::managerSearch);
        post("live_emoticon/lists", LiveSettingApi::emoticonLists);
        post("live_message/lists", LiveMessageApi::lists);
        post("live_message/sendcash", LiveMessageApi::sendCash);
        post("live_message/story", LiveMessageApi::story);
        post("live_message/whisper", LiveMessageApi::whisper);
        post("live_message/update", LiveMessageApi::update);
        post("live_message/del", LiveMessageApi::delete);
        post("live_message/del_all", LiveMessageApi::deleteAll);
        post("live_survey/get", SurveyApi::get);
        post("live_survey/ongoing", SurveyApi::ongoing);
        post("live_survey/update", SurveyApi::update);
        post("live_survey/vote", SurveyApi::vote);
        post("live_survey/vote_lists", SurveyApi::voteLists);
        post("live_survey/update_state_end", SurveyApi::end);
        post("live_roulette/get", RouletteApi::get);
        post("live_roulette/ongoing", RouletteApi::ongoing);
        post("live_roulette/update", RouletteApi::update);
        post("live_roulette/run", RouletteApi::run);
        post("live_roulette/run_lists", RouletteApi::runLists);
        post("live_roulette/update_state_end", RouletteApi::end);
        // end live rooms, surveys, roulettes
    }

    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server could not bind 127.0.0.1:" + port, e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + API;
    }

    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Local start: java stub.server.StubServer [port] (default 8080, 0 = any free port). */
    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer s = start(port);
        System.out.println("Stand-in REST server on " + s.baseUrl());
        for (String[] u : Seed.EMAIL_USERS) System.out.println("  account " + u[0] + " / " + u[1]);
    }

    private void get(String path, Handler h) {
        route("GET", path, h);
    }

    private void post(String path, Handler h) {
        route("POST", path, h);
    }

    private void route(String method, String path, Handler h) {
        StringBuilder regex = new StringBuilder();
        List<String> vars = new ArrayList<>();
        Matcher m = Pattern.compile("\\{(\\w+)}").matcher(path);
        int last = 0;
        while (m.find()) {
            regex.append(Pattern.quote(path.substring(last, m.start()))).append("([^/]*)");
            vars.add(m.group(1));
            last = m.end();
        }
        regex.append(Pattern.quote(path.substring(last)));
        routes.add(new Route(method, Pattern.compile(regex.toString()), vars, h));
    }

    private void api(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(API.length());
            String host = ex.getRequestHeaders().getFirst("Host");
            Request r = new Request(ex.getRequestMethod(), path, host == null ? "127.0.0.1:" + port() : host, store);
            Route route = null;
            boolean pathKnown = false;
            for (Route candidate : routes) {
                Matcher m = candidate.pattern().matcher(path);
                if (!m.matches()) continue;
                pathKnown = true;
                if (!candidate.method().equals(r.method)) continue;
                route = candidate;
                for (int i = 0; i < candidate.vars().size(); i++) r.vars.put(candidate.vars().get(i), m.group(i + 1));
                break;
            }
            if (route == null) {
                sendJson(ex, pathKnown ? 405 : 404, Json.fail(pathKnown ? "method not allowed" : "unknown endpoint"));
                return;
            }
            JsonObject answer;
            try {
                readFields(ex, r);
                synchronized (store) {
                    Auth.verify(r);
                    answer = route.handler().handle(r);
                }
            } catch (ApiError e) {
                answer = Json.fail(e.getMessage());
            }
            sendJson(ex, 200, answer);
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendJson(ex, 500, Json.fail("server error: " + e));
        }
    }

    private static void readFields(HttpExchange ex, Request r) throws IOException {
        Forms.urlEncoded(ex.getRequestURI().getRawQuery(), r.params);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null || body.length == 0) return;
        String lower = type.toLowerCase();
        if (lower.startsWith("application/x-www-form-urlencoded")) {
            Forms.urlEncoded(new String(body, StandardCharsets.US_ASCII), r.params);
        } else if (lower.startsWith("multipart/form-data")) {
            Forms.multipart(body, type, r.params, r.files);
        }
    }

    static void sendJson(HttpExchange ex, int status, JsonObject body) throws IOException {
        byte[] bytes = Json.write(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
        ex.close();
    }
}
