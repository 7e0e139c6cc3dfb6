/*
 * Builds one shared Retrofit client for the app's JSON API and exposes it through a static
 * ApiService proxy. The static initializer runs once, when the class is first touched. It
 * configures an OkHttp client with a silent logging interceptor and 30-second timeouts, then hands
 * that client to Retrofit along with the Gson converter and a main-thread callback executor.
 * ApiService declares each remote endpoint as an annotated method that returns a Call, which the
 * caller fills with a form map or a request body and then executes or enqueues.
 * createPartFromString builds text parts of the kind the two multipart profile-update methods take
 * in their part maps.
 */
package app.util2;

import app.model.BasicResponse;
import app.model.CashResponse;
import app.model.ContentListResponse;
import app.model.GalleryResponse;
import app.model.StoryListResponse;
import app.model.GalleryScriptResponse;
import app.model.ProductListResponse;
import app.model.GenreResponse;
import app.model.ItemListResponse;
import app.model.SearchResponse;
import app.model.CashHistoryResponse;
import app.model.DetailResponse;
import app.model.PaymentHistoryResponse;
import app.model.TagListResponse;
import app.model.CustomerProfileResponse;
import app.model.StorySearchResponse;
import app.model.ChatSessionResponse;
import app.model.EmoticonListResponse;
import app.model.StoryListResponse2;
import app.model.StoryNumResponse;
import app.model.TitleMessageResponse;
import app.model.LiveRoomListResponse;
import app.model.CustomerListResponse;
import app.model.PageDataResponse;
import app.model.ChannelListResponse;
import app.model.CategoryListResponse;
import app.model.PlayerResponse;
import app.model.VersionCheckResponse;
import app.model.RoomInfoResponse;
import app.model.VoiceMessageListResponse;
import app.model.AdListResponse;
import app.model.RouletteInfoResponse;
import app.model.RouletteSpinResponse;
import app.model.RecommendPageResponse;
import app.model.ResultMessage;
import app.model.RouletteResultResponse;
import app.model.RouletteSpinResponse2;
import app.model.SurveyResponse;
import app.model.CategoryListResponse2;
import app.model.SurveyInfoResponse;
import app.model.SurveyDetailResponse;
import app.model.PageResponse;
import app.model.PagedResult;
import app.model.MessageListResponse;
import app.model.RoomListResponse;
import app.model.TitleTypeResponse;
import app.model.PlaylistGroupListResponse;
import app.model.PointResponse;
import app.model.PlaylistCreateResponse;
import app.model.ConfirmResponse;
import app.model.BaseResponse;
import app.model.FeedListResponse;
import app.model.PlaylistGroupIdResponse;
import app.model.UserListResponse;
import app.model.PlaylistResponse;
import app.model.BannerListResponse;
import app.model.CheckInStatus;
import app.model.ChannelSearchResponse;
import app.model.CommentListResponse;
import app.model.BoardDetailResponse;
import app.model.BoardListResponse;
import app.model.SimpleResponse;
import app.model.CustomerInfoResponse;
import app.model.CustomerProfileResponse2;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Url;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds no per-instance state: the HTTP client and the service proxy live in static fields, so
 * every caller shares one connection pool and one proxy. The JVM runs the static initializer once,
 * under its class-initialization lock, so several threads touching the class at the same moment
 * still see a single apiService.
 */
public final class ApiClient {
    /**
     * Assigned before the static block below runs, because static initializers execute in text
     * order. The constructor therefore must not read httpClient or apiService, which are still
     * null at that moment. Callers reach the instance method createPartFromString through this
     * field.
     */
    public static final ApiClient INSTANCE = new ApiClient();

    /**
     * Private and read only while building the Retrofit instance. An OkHttp client owns its
     * connection pool and dispatcher, so a second client built elsewhere would not share them with
     * the calls made through apiService.
     */
    private static final OkHttpClient httpClient;

    /**
     * The same object that getApiService returns. Retrofit creates a new Call on each method
     * invocation, so several screens can use this proxy at once without sharing request state.
     */
    public static final ApiService apiService;

    static {
        // With level NONE, the interceptor passes each request and response through without
        // writing anything. Raising the level to BODY would print whole form bodies to the log,
        // including the maps given to the login and join calls.
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.level(HttpLoggingInterceptor.Level.NONE);
        // The three timeouts are 30 seconds each and apply separately: a connect that takes longer
        // than 30 seconds fails, however quickly the read would have finished. A timeout surfaces
        // as an IOException, which reaches Callback.onFailure for enqueued calls or is thrown from
        // execute.
        httpClient = new OkHttpClient.Builder()
                .addInterceptor(loggingInterceptor)
                .connectTimeout(30L, TimeUnit.SECONDS)
                .readTimeout(30L, TimeUnit.SECONDS)
                .writeTimeout(30L, TimeUnit.SECONDS)
                .build();

        // The base URL must end with "/" or Retrofit rejects it. Endpoint paths below have no
        // leading slash so they resolve under it: "user/login" becomes .../api/json/user/login. A
        // path starting with "/" would drop the api/json segments. The default Gson maps JSON keys
        // to model field names, ignores unknown keys, and leaves absent ones null or at their
        // default value. The system property dalvoice.api.base points it elsewhere (a local server).
        apiService = new Retrofit.Builder()
                .baseUrl(System.getProperty("dalvoice.api.base", "https://www.hushwave.example/api/json/"))
                .client(httpClient)
                // Callbacks on the main thread, as Retrofit does by itself on a device; a host that
                // is not Android's runtime (Robolectric) gets the same.
                .callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService.class);
    }

    /**
     * Private, so INSTANCE stays the only instance.
     */
    private ApiClient() {}

    public final RequestBody createPartFromString(String value) {
        return RequestBody.Companion.create(String.valueOf(value), MultipartBody.FORM);
    }

    /**
     * Static accessor for the same proxy as the public field; both stay valid for the life of the
     * process.
     */
    public static ApiService getApiService() {
        return apiService;
    }

    /**
     * Retrofit turns each method into an HTTP request from its annotations, and the order of the
     * annotations on a method has no effect. Every method carries its own copy of the same
     * User-Agent header, and the client has no interceptor that sets one, so changing it means
     * editing each annotation. A Call can run only once, so clone it to retry. A non-2xx status
     * still arrives in onResponse, with body() null and the payload in errorBody().
     */
    public interface ApiService {
        // ======== 인증 및 메인 ========
        @FormUrlEncoded
        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        @POST("user/login")
        Call<CustomerInfoResponse> userLogin(@FieldMap Map<String, String> params);

        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        @POST("voice_message/lists")
        @FormUrlEncoded
        Call<VoiceMessageListResponse> voiceMessageLists(@FieldMap Map<String, String> map);

        /**
         * The type argument fills the {type} segment, so a type of x posts to banner/lists/x.
         * Retrofit percent-encodes the value, turning a space into %20, and a null type throws
         * IllegalArgumentException.
         */
        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        @FormUrlEncoded
        @POST("banner/lists/{type}")
        Call<BannerListResponse> bannerList(@Path("type") String type, @FieldMap Map<String, String> map);

        /**
         * Uses the same path substitution as bannerList and parses into SearchResponse, the model
         * storyBuyLists also returns.
         */
        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        @FormUrlEncoded
        @POST("story/lists/{type}")
        Call<SearchResponse> storyLists(@Path("type") String type, @FieldMap Map<String, String> map);

        /**
         * Path substitution works as in bannerList; the result model ContentListResponse is shared
         * with galleryBuyLists.
         */
        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        @FormUrlEncoded
        @POST("gallery/lists/{type}")
        Call<ContentListResponse> galleryLists(@Path("type") String type, @FieldMap Map<String, String> map);

        // ======== 사용자 정보 및 프로필 ========
        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        @FormUrlEncoded
        @POST("user/info")
        Call<CustomerProfileResponse2> userInfo(@FieldMap Map<String, String> params);

        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        @FormUrlEncoded
        @POST("user/id_check")
        Call<CustomerInfoResponse> userIdCheck(@Field("user_email") String userEmail);

        /**
         * A null name is omitted in the same way as the email in userIdCheck, so the form carries
         * no nickname field.
         */
        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        @FormUrlEncoded
        @POST("user/nickname_check")
        Call<PointResponse> userNickNameCheck(@Field("nickname") String name);

        /**
         * Same single-field pattern, with the form key channel_name.
         */
        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        @FormUrlEncoded
        @POST("user/channelname_check")
        Call<PointResponse> userChannelNameCheck(@Field("channel_name") String name);

        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        @FormUrlEncoded
        @POST("user/feed/lists")
        Call<FeedListResponse> userFeedLIst(@FieldMap Map<String, String> map);

        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        @FormUrlEncoded
        @POST("user/recommend/lists")
        Call<CategoryListResponse> userRecommendLIst(@FieldMap Map<String, String> map);

        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        @FormUrlEncoded
        @POST("story/channel/genre/lists")
        Call<ItemListResponse> storyChannelGenreLists(@FieldMap Map<String, String> map);

        /**
         * Declared as Call<Object>, so Gson builds generic structures: a JSON object becomes a
         * Map, an array a List, and every number a Double. For example, {"n":1} yields a map whose
         * n entry is 1.0, so callers must cast and convert.
         */
        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        @FormUrlEncoded
        @POST("story/channel/genre/get")
        Call<Object> storyChannelGenreGet(@FieldMap Map<String, String> map);

        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        @FormUrlEncoded
        @POST("story/channel/lists")
        Call<ChannelSearchResponse> storyChannelLists(@FieldMap Map<String, String> map);

        /**
         * Here the path value sits in the middle of the path, so a type of x posts to
         * user/x/lists.
         */
        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        @FormUrlEncoded
        @POST("user/{type}/lists")
        Call<UserListResponse> userFollowList(@Path("type") String type, @FieldMap Map<String, String> map);

        /**
         * Each map key becomes a part named by that key, with Content-Disposition form-data;
         * name="key", and Retrofit also marks each part with Content-Transfer-Encoding binary. A
         * null map, key or value throws IllegalArgumentException. This method,
         * userProfileImageUpdate and userUpdate all post to user/update, the first two as
         * multipart and the last as a URL-encoded form.
         */
        @Multipart
        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        @POST("user/update")
        Call<CustomerInfoResponse> userProfileUpdate(@PartMap HashMap<String, RequestBody> params);

        /**
         * The part name contains its own quotes, so the header Retrofit writes becomes form-data;
         * name="user_image"; filename="user_image.jpg" with one stray closing quote after it. The
         * server therefore sees a file named user_image.jpg whatever file the body came from. The
         * map parts travel alongside the file in the same request.
         */
        @Multipart
        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        @POST("user/update")
        Call<CustomerInfoResponse> userProfileImageUpdate(@PartMap HashMap<String, RequestBody> params, @Part("user_image\"; filename=\"user_image.jpg\" ") RequestBody file);

        @POST("user/state")
        @FormUrlEncoded
        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        Call<CustomerInfoResponse> userState(@FieldMap Map<String, String> map);

        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        @FormUrlEncoded
        @POST("user/signout")
        Call<PointResponse> userSignout(@FieldMap Map<String, String> map);

        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        @FormUrlEncoded
        @POST("user/join")
        Call<CustomerInfoResponse> userJoin(@FieldMap Map<String, String> map);

        /**
         * Same path as the two multipart methods above, but sent as a URL-encoded form, so a
         * caller picks the encoding by picking the method.
         */
        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        @FormUrlEncoded
        @POST("user/update")
        Call<CustomerInfoResponse> userUpdate(@FieldMap Map<String, String> map);

        /**
         * The path value is joined to a suffix inside one segment, so a type of a posts to
         * user/cash/a_lists.
         */
        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        @FormUrlEncoded
        @POST("user/cash/{type}_lists")
        Call<CashHistoryResponse> honeyLists(@Path("type") String type, @FieldMap Map<String, String> map);

        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        @FormUrlEncoded
        @POST("user/cash_point/lists")
        Call<PaymentHistoryResponse> honeyPointLists(@FieldMap Map<String, String> map);

        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        @FormUrlEncoded
        @POST("user/cash/send")
        Call<PointResponse> userCashSend(@FieldMap Map<String, String> map);

        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        @FormUrlEncoded
        @POST("user/cash/refund")
        Call<PointResponse> userCashRefund(@FieldMap Map<String, String> map);

        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        @FormUrlEncoded
        @POST("user/block/lists")
        Call<CustomerListResponse> userBlockList(@FieldMap Map<String, String> map);

        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        @FormUrlEncoded
        @POST("user/block/add")
        Call<PointResponse> userBlockAdd(@FieldMap Map<String, String> map);

        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        @FormUrlEncoded
        @POST("user/block/del")
        Call<PointResponse> userBlockDel(@FieldMap Map<String, String> map);

        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        @FormUrlEncoded
        @POST("user/following/check")
        Call<PointResponse> userFollowingCheck(@FieldMap Map<String, String> map);

        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        @FormUrlEncoded
        @POST("user/following/add")
        Call<PointResponse> userFollowingAdd(@FieldMap Map<String, String> map);

        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        @FormUrlEncoded
        @POST("user/following/del")
        Call<PointResponse> userFollowingDel(@FieldMap Map<String, String> map);

        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        @FormUrlEncoded
        @POST("user/recommend")
        Call<BasicResponse> userRecommend(@FieldMap Map<String, String> map);

        /**
         * A null email is omitted from the form, as in userIdCheck.
         */
        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        @FormUrlEncoded
        @POST("user/pw_search")
        Call<CustomerInfoResponse> userPwSearchCheck(@Field("user_email") String userEmail);

        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        @FormUrlEncoded
        @POST("user/pw_modify")
        Call<CustomerInfoResponse> userPwChange(@FieldMap Map<String, String> map);

        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        @FormUrlEncoded
        @POST("user/email_confirm_check")
        Call<PointResponse> userEmailConfirmCheck(@FieldMap Map<String, String> map);

        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        @FormUrlEncoded
        @POST("user/email_confirm")
        Call<ConfirmResponse> userEmailConfirm(@FieldMap Map<String, String> map);

        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        @FormUrlEncoded
        @POST("user/logout")
        Call<PointResponse> userLogout(@FieldMap Map<String, String> map);

        // ======== 갤러리 ========
        @FormUrlEncoded
        @POST("gallery/get")
        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        Call<GalleryResponse> galleryGet(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("gallery/recommend")
        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        Call<BasicResponse> galleryRecommend(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("gallery/buycheck")
        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        Call<PageResponse> galleryBuyCheck(@FieldMap Map<String, String> map);

        /**
         * Returns untyped Gson structures, with numbers as Double, as described at
         * storyChannelGenreGet.
         */
        @FormUrlEncoded
        @POST("gallery/view/lists")
        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        Call<Object> galleryViewLists(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("gallery/view/add")
        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        Call<PointResponse> galleryViewAdd(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("gallery/view/delete")
        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        Call<PointResponse> galleryViewDelete(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("story/buylists")
        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        Call<SearchResponse> storyBuyLists(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("story/buycheck")
        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        Call<PageResponse> storyBuyCheck(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("gallery/buylists")
        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        Call<ContentListResponse> galleryBuyLists(@FieldMap Map<String, String> map);

        // ======== 댓글 ========
        @FormUrlEncoded
        @POST("comment/lists")
        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        Call<CommentListResponse> commentLists(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("comment/write")
        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        Call<PointResponse> commentWrite(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("comment/delete")
        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        Call<PointResponse> commentDelete(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("comment/recommend")
        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        Call<BasicResponse> commentRecommend(@FieldMap Map<String, String> map);

        // ======== 라이브 ========
        @FormUrlEncoded
        @POST("live/lists")
        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        Call<LiveRoomListResponse> liveLists(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("live/get")
        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        Call<PageDataResponse> liveGet(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("live/player/url")
        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        Call<PlayerResponse> livePlayerUrl(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("live/recommend")
        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        Call<BasicResponse> liveRecommend(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("live/recommend_check")
        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        Call<BasicResponse> liveRecommendCheck(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("live/room/join")
        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        Call<PointResponse> liveRoomJoin(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("live/room/out")
        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        Call<PointResponse> liveRoomOut(@FieldMap Map<String, String> map);

        @POST("live/room/update")
        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        Call<PointResponse> liveRoomUpdate(@Body RequestBody body);

        /**
         * Raw-body call, following the same content-type and null rules as liveRoomUpdate.
         */
        @POST("live/room/bgupdate")
        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        Call<PointResponse> liveRoomBgupdate(@Body RequestBody body);

        @FormUrlEncoded
        @POST("live/room/expel")
        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        Call<PointResponse> liveRoomExpel(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("live/room/chatting_update")
        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        Call<PointResponse> liveRoomChattingUpdate(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("live/room/broadcast")
        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        Call<PointResponse> liveRoomBroadcast(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("live/chat/check")
        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        Call<CustomerProfileResponse> liveChatCheck(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("live/chat/send")
        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        Call<PointResponse> liveChatSend(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("live/chat/token")
        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        Call<ChatSessionResponse> liveChatToken(@FieldMap Map<String, String> map);

        // ======== 라이브 설정 ========
        @FormUrlEncoded
        @POST("live_config/quick/get")
        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        Call<TitleMessageResponse> liveConfigQuickGet(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("live_config/quick/set")
        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        Call<PointResponse> liveConfigQuickSet(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("live_config/room/get")
        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        Call<RoomInfoResponse> liveConfigRoomGet(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("live_config/roulette/get")
        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        Call<RouletteInfoResponse> liveConfigRouletteGet(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("live/pick/lists")
        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        Call<ChannelSearchResponse> livePickLists(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("live/user/feed_lists")
        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        Call<MessageListResponse> liveUserFeedLists(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("live/user/cash_lists")
        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        Call<MessageListResponse> liveUserCashLists(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("live/user/best_lists")
        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        Call<MessageListResponse> liveUserBestLists(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("live/user/best_cash_lists")
        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        Call<MessageListResponse> liveUserBestCashLists(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("live/user/lists")
        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        Call<RoomListResponse> liveUserLists(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("live/user/recommend_lists")
        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        Call<MessageListResponse> liveUserRecommendLists(@FieldMap Map<String, String> map);

        // ======== 광고 ========
        @FormUrlEncoded
        @POST("ad_place/check")
        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        Call<AdListResponse> adPlaceCheck(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("ad_place/lists")
        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        Call<AdListResponse> adPlaceLists(@FieldMap Map<String, String> map);

        // ======== 게시판 ========
        @FormUrlEncoded
        @POST("board/category/lists")
        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        Call<CategoryListResponse2> boardCategoryLists(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("board/get")
        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        Call<BoardDetailResponse> boardGet(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("board/write")
        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        Call<SimpleResponse> boardWrite(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("board/lists")
        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        Call<BoardListResponse> boardList(@FieldMap Map<String, String> map);

        // ======== 설문 ========
        @FormUrlEncoded
        @POST("live_survey/get")
        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        Call<SurveyInfoResponse> liveSurveyGet(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("live_survey/ongoing")
        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        Call<SurveyInfoResponse> liveSurveyOngoing(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("live_survey/lists")
        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        Call<SurveyInfoResponse> liveSurveyLists(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("live_survey/update_state_end")
        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        Call<SurveyResponse> liveSurveyUpdateStateEnd(@FieldMap Map<String, String> map);

        /**
         * Raw-body call like liveRoomUpdate; it parses into the same SurveyResponse model as
         * liveSurveyUpdateStateEnd.
         */
        @POST("live_survey/update")
        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        Call<SurveyResponse> liveSurveyUpdate(@Body RequestBody body);

        /**
         * Raw-body call like liveRoomUpdate, so the caller's RequestBody decides the encoding of
         * the vote.
         */
        @POST("live_survey/vote")
        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        Call<PointResponse> liveSurveyVote(@Body RequestBody body);

        @FormUrlEncoded
        @POST("live_survey/vote_lists")
        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        Call<SurveyDetailResponse> liveSurveyVoteLists(@FieldMap Map<String, String> map);

        // ======== 룰렛 ========
        @FormUrlEncoded
        @POST("live_roulette/get")
        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        Call<PagedResult> liveRouletteGet(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("live_roulette/ongoing")
        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        Call<PagedResult> liveRouletteOngoing(@FieldMap Map<String, String> map);

        /**
         * Parses into RouletteSpinResponse, the model liveRouletteUpdate also returns, while
         * liveRouletteRun uses the separate RouletteSpinResponse2.
         */
        @FormUrlEncoded
        @POST("live_roulette/update_state_end")
        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        Call<RouletteSpinResponse> liveRouletteUpdateStateEnd(@FieldMap Map<String, String> map);

        /**
         * Raw-body call like liveRoomUpdate; the caller builds the body and picks its media type.
         */
        @POST("live_roulette/update")
        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        Call<RouletteSpinResponse> liveRouletteUpdate(@Body RequestBody body);

        @FormUrlEncoded
        @POST("live_roulette/lists")
        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        Call<RouletteResultResponse> liveRouletteLists(@FieldMap Map<String, String> map);

        /**
         * Returns RouletteSpinResponse2, not the RouletteSpinResponse of update and
         * update_state_end, so the two replies are parsed with different field sets.
         */
        @FormUrlEncoded
        @POST("live_roulette/run")
        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        Call<RouletteSpinResponse2> liveRouletteRun(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("live_roulette/run_lists")
        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        Call<RouletteResultResponse> liveRouletteRunLists(@FieldMap Map<String, String> map);

        // ======== 재생목록 ========
        @FormUrlEncoded
        @POST("playlist/add")
        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        Call<PlaylistCreateResponse> playlistAdd(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("playlist/delete")
        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        Call<BaseResponse> playlistDelete(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("playlist/move")
        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        Call<BaseResponse> playlistMove(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("playlist/group/add")
        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        Call<PlaylistGroupIdResponse> playlistGroupAdd(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("playlist/group/delete")
        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        Call<BaseResponse> playlistGroupDelete(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("playlist/group/lists")
        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        Call<PlaylistGroupListResponse> playlistGroupLists(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("playlist/group/move")
        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        Call<BaseResponse> playlistGroupMove(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("playlist/group/update")
        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        Call<BaseResponse> playlistGroupUpdate(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("playlist/lists")
        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        Call<PlaylistResponse> playlistLists(@FieldMap Map<String, String> map);

        // ======== 커스텀 ========
        @FormUrlEncoded
        @POST("custom_voice/check")
        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        Call<PointResponse> customCheck(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("custom_voice/add")
        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        Call<PointResponse> customAdd(@FieldMap Map<String, String> map);

        // ======== 쿠폰 ========
        @FormUrlEncoded
        @POST("coupon/")
        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        Call<PointResponse> coupon(@FieldMap Map<String, String> map);

        // ======== 결제 ========
        @FormUrlEncoded
        @POST("shop/product/lists")
        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        Call<ProductListResponse> shopProductLists(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("shop/product/buy")
        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        Call<PointResponse> shopProductBuy(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("gallery/buy")
        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        Call<CashResponse> galleryBuy(@FieldMap Map<String, String> map);

        // ======== 음성메시지 ========
        @POST("voice_message/send")
        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        Call<ResultMessage> voiceMessageSend(@Body RequestBody body);

        @FormUrlEncoded
        @POST("voice_message/recommend")
        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        Call<RecommendPageResponse> voiceMessageRecommend(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("voice_message/delete")
        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        Call<ResultMessage> voiceMessageDelete(@FieldMap Map<String, String> map);

        // ======== 소설 ========
        @FormUrlEncoded
        @POST("scrap/lists")
        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        Call<StoryListResponse> galleryScrapLists(@FieldMap Map<String, String> map);

        /**
         * Posts to scrap/lists, the same path as galleryScrapLists, but parses into
         * StoryListResponse2. The server's reply is identical either way, and the caller decides
         * which model reads it by choosing the method.
         */
        @FormUrlEncoded
        @POST("scrap/lists")
        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        Call<StoryListResponse2> storyScrapLists(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("scrap/add")
        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        Call<PointResponse> storyScrapAdd(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("scrap/delete")
        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        Call<PointResponse> storyScrapDel(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("story/get")
        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        Call<DetailResponse> storyGet(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("story/play/lists")
        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        Call<StorySearchResponse> storyPlayLists(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("story/play/add")
        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        Call<PointResponse> storyPlayAdd(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("gallery/delete")
        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        Call<PointResponse> galleryDelete(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("story/delete")
        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        Call<PointResponse> storyDel(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("story/play/delete")
        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        Call<PointResponse> storyPlayDel(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("story/tag/lists")
        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        Call<TagListResponse> storyTagLists(@FieldMap Map<String, String> map);

        /**
         * Raw-body call like liveRoomUpdate; the caller supplies the upload body and its media
         * type.
         */
        @POST("gallery/upload")
        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        Call<GalleryScriptResponse> galleryUpload(@Body RequestBody body);

        /**
         * Raw-body call like liveRoomUpdate, parsed into StoryNumResponse.
         */
        @POST("story/upload")
        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        Call<StoryNumResponse> storyUpload(@Body RequestBody body);

        @FormUrlEncoded
        @POST("story/recommend")
        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        Call<BasicResponse> storyRecommend(@FieldMap Map<String, String> map);

        /**
         * The whole URL comes from the caller. An absolute URL replaces the base URL, while a
         * relative one resolves against the base URL the way the endpoint paths do. A null url
         * throws IllegalArgumentException. The reply must be a JSON object, because a top-level
         * array fails Gson's conversion to JsonObject and reaches onFailure for an enqueued call.
         */
        @GET
        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        Call<com.google.gson.JsonObject> getSubtitles(@Url String url);

        /**
         * The only method with a fixed GET path. It sends no form and no body, only the
         * substituted segment: a type of x requests version/x.
         */
        @GET("version/{type}")
        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        Call<VersionCheckResponse> checkLatestVersion(@Path("type") String type);

        /**
         * Combines a path value with form fields, so a type of x posts the map to paytype/x.
         */
        @FormUrlEncoded
        @POST("paytype/{type}")
        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        Call<TitleTypeResponse> getPayType(@Path("type") String type, @FieldMap Map<String, String> map);

        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        @FormUrlEncoded
        @POST("story/genre/get")
        Call<GenreResponse> genreGet(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("story/buy")
        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        Call<PointResponse> storyBuy(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("live_manager/add")
        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        Call<PointResponse> liveManagerAdd(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("live_manager/del")
        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        Call<PointResponse> liveManagerDel(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("live_manager/lists")
        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        Call<ChannelListResponse> liveManagerLists(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("live_manager/search")
        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        Call<ChannelListResponse> liveManagerSearch(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("live_message/lists")
        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        Call<MessageListResponse> liveMessageLists(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("live_message/sendcash")
        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        Call<BasicResponse> liveMessageSendcash(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("live_message/story")
        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        Call<BasicResponse> liveMessageStory(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("live_message/update")
        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        Call<PointResponse> liveMessageUpdate(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("live_message/whisper")
        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        Call<PointResponse> liveMessageWhisper(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("live_message/del")
        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        Call<PointResponse> liveMessageDel(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("live_message/del_all")
        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        Call<PointResponse> liveMessageDelAll(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("user/attendance/check")
        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        Call<PointResponse> userAttendanceCheck(@FieldMap Map<String, String> map);

        /**
         * Parses into CheckInStatus, while userAttendanceCheck on the neighbouring path returns
         * PointResponse.
         */
        @FormUrlEncoded
        @POST("user/attendance/info")
        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        Call<CheckInStatus> userAttendanceInfo(@FieldMap Map<String, String> map);

        /**
         * Like the other form calls, it throws on a null map, key or value before any request is
         * sent.
         */
        @FormUrlEncoded
        @POST("live_emoticon/lists")
        @Headers("User-Agent: Hushwave Android (android:release, 3.27:100)")
        Call<EmoticonListResponse> liveEmoticonLists(@FieldMap Map<String, String> map);
    }
}
