/*
 * Builds one shared Retrofit client for the app's server and exposes the server's endpoints
 * through the DalvoiceService interface. A static initializer sets up the client with a base URL
 * and a converter factory, then creates the service implementation once, when the class is first
 * loaded. getApiService hands that same instance to every caller. A caller invokes an interface
 * method to get a d<...> call object, then runs that call to receive the converted response type.
 * For multipart endpoints, callers first wrap each text value with createPartFromString and put
 * the results into the map that the method takes.
 */
package kr.co.rendarix.dalvoice.common;

import java.util.HashMap;

import kr.co.rendarix.dalvoice.c.b0;
import kr.co.rendarix.dalvoice.c.c;
import kr.co.rendarix.dalvoice.c.d0;
import kr.co.rendarix.dalvoice.c.f0;
import kr.co.rendarix.dalvoice.c.h0;
import kr.co.rendarix.dalvoice.c.i0;
import kr.co.rendarix.dalvoice.c.j0;
import kr.co.rendarix.dalvoice.c.k0;
import kr.co.rendarix.dalvoice.c.m0;
import kr.co.rendarix.dalvoice.c.p;
import kr.co.rendarix.dalvoice.c.u;
import kr.co.rendarix.dalvoice.c.v;
import kr.co.rendarix.dalvoice.c.y;
import kr.co.rendarix.dalvoice.c.z;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.d;
import retrofit2.t;
import retrofit2.y.a.a;
import retrofit2.z.e;
import retrofit2.z.q;
import retrofit2.z.r;
import retrofit2.z.w;

/**
 * Every member is static, so all access goes through the class itself. The first use of the class
 * runs the static block, which builds the client before any method can return it.
 */
public class DalvoiceApi {
    /**
     * Assigned exactly once, in the static block, and final afterwards. Java's
     * class-initialization lock makes that block finish before any thread can read this field, so
     * every caller sees the fully built service.
     */
    private static final DalvoiceService service;

    /**
     * Declares each server endpoint as one method. Each method carries a fixed User-Agent header
     * annotation and returns a d<...> call for its own result type, for example i0 for userLogin
     * and the k_2 type for most add, delete and check endpoints. Paths that contain {type} take
     * that segment from the argument bound to the matching "type" name. Most methods take a
     * HashMap of field names to values, and the caller must fill in the keys the server expects.
     * getSubtitles takes a whole URL instead of a path relative to the base URL.
     */
    public interface DalvoiceService {
        // 버전 체크
        @retrofit2.z.f("version/{type}")
        @retrofit2.z.j_2("User-Agent: DalVoice Android (android:release, 2.7:32)")
        d<m0> checkLatestVersion(@r("type") String type);

        // 유저 회원 가입
        @e
        @retrofit2.z.n_2("user/join")
        @retrofit2.z.j_2("User-Agent: DalVoice Android (android:release, 2.7:32)")
        d<i0> userJoin(@retrofit2.z.d HashMap<String, String> map);

        // 유저 아이디 중복 확인
        @e
        @retrofit2.z.n_2("user/id_check")
        @retrofit2.z.j_2("User-Agent: DalVoice Android (android:release, 2.7:32)")
        d<i0> userIdCheck(@retrofit2.z.c("user_email") String user_email);

        // 유저 닉네임 중복 확인
        @e
        @retrofit2.z.n_2("user/nickname_check")
        @retrofit2.z.j_2("User-Agent: DalVoice Android (android:release, 2.7:32)")
        d<kr.co.rendarix.dalvoice.c.k_2> userNickNameCheck(@retrofit2.z.c("nickname") String nickname);

        // 유저 채널 이름 중복 확인
        @e
        @retrofit2.z.n_2("user/channelname_check")
        @retrofit2.z.j_2("User-Agent: DalVoice Android (android:release, 2.7:32)")
        d<kr.co.rendarix.dalvoice.c.k_2> userChannelNameCheck(@retrofit2.z.c("channel_name") String channel_name);

        // 유저 정보 업데이트 (사진 o)
        @retrofit2.z.k_2
        @retrofit2.z.n_2("user/update")
        @retrofit2.z.j_2("User-Agent: DalVoice Android (android:release, 2.7:32)")
        d<i0> userProfileImageUpdate(@q HashMap<String, RequestBody> map,
                                        @retrofit2.z.p("user_image\"; filename=\"user_image.jpg\" ") RequestBody image);

        // 유저 정보 업데이트 (사진 x)
        @retrofit2.z.k_2
        @retrofit2.z.n_2("user/update")
        @retrofit2.z.j_2("User-Agent: DalVoice Android (android:release, 2.7:32)")
        d<i0> userProfileUpdate(@q HashMap<String, RequestBody> map);

        // 유저 프로필 정보 업데이트
        @e
        @retrofit2.z.n_2("user/update")
        @retrofit2.z.j_2("User-Agent: DalVoice Android (android:release, 2.7:32)")
        d<i0> userUpdate(@retrofit2.z.d HashMap<String, String> map);

        // 유저 상태 확인
        @e
        @retrofit2.z.n_2("user/state")
        @retrofit2.z.j_2("User-Agent: DalVoice Android (android:release, 2.7:32)")
        d<i0> userState(@retrofit2.z.d HashMap<String, String> map);

        // 유저 로그아웃
        @e
        @retrofit2.z.n_2("user/logout")
        @retrofit2.z.j_2("User-Agent: DalVoice Android (android:release, 2.7:32)")
        d<kr.co.rendarix.dalvoice.c.k_2> userLogout(@retrofit2.z.d HashMap<String, String> map);

        // 유저 계정 비활성화
        @e
        @retrofit2.z.n_2("user/signout")
        @retrofit2.z.j_2("User-Agent: DalVoice Android (android:release, 2.7:32)")
        d<kr.co.rendarix.dalvoice.c.k_2> userSignout(@retrofit2.z.d HashMap<String, String> map);

        // 유저 로그인
        @e
        @retrofit2.z.n_2("user/login")
        @retrofit2.z.j_2("User-Agent: DalVoice Android (android:release, 2.7:32)")
        d<i0> userLogin(@retrofit2.z.d HashMap<String, String> map);

        // 유저 기타 정보
        @e
        @retrofit2.z.n_2("user/info")
        @retrofit2.z.j_2("User-Agent: DalVoice Android (android:release, 2.7:32)")
        d<j0> userInfo(@retrofit2.z.d HashMap<String, String> map);

        // 유저 한동 리스트 (type 별)
        @e
        @retrofit2.z.n_2("user/cash/{type}_lists")
        @retrofit2.z.j_2("User-Agent: DalVoice Android (android:release, 2.7:32)")
        d<p> honeyLists(@r("type") String type, @retrofit2.z.d HashMap<String, String> map);

        // 유저 한동 사용하기
        @e
        @retrofit2.z.n_2("user/cash/send")
        @retrofit2.z.j_2("User-Agent: DalVoice Android (android:release, 2.7:32)")
        d<kr.co.rendarix.dalvoice.c.k_2> userCashSend(@retrofit2.z.d HashMap<String, String> map);

        // 유저 한동 충전리스트
        @e
        @retrofit2.z.n_2("user/cash_point/lists")
        @retrofit2.z.j_2("User-Agent: DalVoice Android (android:release, 2.7:32)")
        d<kr.co.rendarix.dalvoice.c.r> honeyPointLists(@retrofit2.z.d HashMap<String, String> map);

        // 유저 한동 환불
        @e
        @retrofit2.z.n_2("user/cash/refund")
        @retrofit2.z.j_2("User-Agent: DalVoice Android (android:release, 2.7:32)")
        d<kr.co.rendarix.dalvoice.c.k_2> userCashRefund(@retrofit2.z.d HashMap<String, String> map);

        // 유저 비밀번호 변경
        @e
        @retrofit2.z.n_2("user/pw_modify")
        @retrofit2.z.j_2("User-Agent: DalVoice Android (android:release, 2.7:32)")
        d<i0> userPwChange(@retrofit2.z.d HashMap<String, String> map);

        // 유저 비밀번호 찾기
        @e
        @retrofit2.z.n_2("user/pw_search")
        @retrofit2.z.j_2("User-Agent: DalVoice Android (android:release, 2.7:32)")
        d<i0> userPwSearchCheck(@retrofit2.z.c("user_email") String email);

        // 유저 팔로워, 팔로잉 리스트
        @e
        @retrofit2.z.n_2("user/{type}/lists")
        @retrofit2.z.j_2("User-Agent: DalVoice Android (android:release, 2.7:32)")
        d<kr.co.rendarix.dalvoice.c.n_2> userFollowList(@r("type") String type, @retrofit2.z.d HashMap<String, String> map);

        // 유저 팔로우 추가
        @e
        @retrofit2.z.n_2("user/following/add")
        @retrofit2.z.j_2("User-Agent: DalVoice Android (android:release, 2.7:32)")
        d<kr.co.rendarix.dalvoice.c.k_2> userFollowingAdd(@retrofit2.z.d HashMap<String, String> map);

        // 유저 팔로우 체크
        @e
        @retrofit2.z.n_2("user/following/check")
        @retrofit2.z.j_2("User-Agent: DalVoice Android (android:release, 2.7:32)")
        d<kr.co.rendarix.dalvoice.c.k_2> userFollowingCheck(@retrofit2.z.d HashMap<String, String> map);

        // 유저 팔로우 삭제
        @e
        @retrofit2.z.n_2("user/following/del")
        @retrofit2.z.j_2("User-Agent: DalVoice Android (android:release, 2.7:32)")
        d<kr.co.rendarix.dalvoice.c.k_2> userFollowingDel(@retrofit2.z.d HashMap<String, String> map);

        // 유저 피드 리스트
        @e
        @retrofit2.z.n_2("user/feed/lists")
        @retrofit2.z.j_2("User-Agent: DalVoice Android (android:release, 2.7:32)")
        d<kr.co.rendarix.dalvoice.c.l_2> userFeedLIst(@retrofit2.z.d HashMap<String, String> map);

        // 추천 유저 리스트
        @e
        @retrofit2.z.n_2("user/recommend/lists")
        @retrofit2.z.j_2("User-Agent: DalVoice Android (android:release, 2.7:32)")
        d<k0> userRecommendLIst(@retrofit2.z.d HashMap<String, String> map);

        // 상점 제품 구매
        @e
        @retrofit2.z.n_2("shop/product/buy")
        @retrofit2.z.j_2("User-Agent: DalVoice Android (android:release, 2.7:32)")
        d<kr.co.rendarix.dalvoice.c.k_2> shopProductBuy(@retrofit2.z.d HashMap<String, String> map);

        // 커스텀 보이스 데이터 확인
        @e
        @retrofit2.z.n_2("custom_voice/check")
        @retrofit2.z.j_2("User-Agent: DalVoice Android (android:release, 2.7:32)")
        d<kr.co.rendarix.dalvoice.c.k_2> customCheck(@retrofit2.z.d HashMap<String, String> map);

        // 커스텀 보이스 데이터 추가
        @e
        @retrofit2.z.n_2("custom_voice/add")
        @retrofit2.z.j_2("User-Agent: DalVoice Android (android:release, 2.7:32)")
        d<kr.co.rendarix.dalvoice.c.k_2> customAdd(@retrofit2.z.d HashMap<String, String> map);

        // 결제 유형 리스트
        @e
        @retrofit2.z.n_2("paytype/{type}")
        @retrofit2.z.j_2("User-Agent: DalVoice Android (android:release, 2.7:32)")
        d<u> getPayType(@r("type") String type, @retrofit2.z.d HashMap<String, String> map);

        // 스토리 보기
        @e
        @retrofit2.z.n_2("story/get")
        @retrofit2.z.j_2("User-Agent: DalVoice Android (android:release, 2.7:32)")
        d<z> storyGet(@retrofit2.z.d HashMap<String, String> map);

        // 스토리 구매
        @e
        @retrofit2.z.n_2("story/buy")
        @retrofit2.z.j_2("User-Agent: DalVoice Android (android:release, 2.7:32)")
        d<kr.co.rendarix.dalvoice.c.k_2> storyBuy(@retrofit2.z.d HashMap<String, String> map);

        // 스토리 구매 여부 확인
        @e
        @retrofit2.z.n_2("story/buycheck")
        @retrofit2.z.j_2("User-Agent: DalVoice Android (android:release, 2.7:32)")
        d<kr.co.rendarix.dalvoice.c.e> storyBuyCheck(@retrofit2.z.d HashMap<String, String> map);

        // 구매한 스토리 리스트
        @e
        @retrofit2.z.n_2("story/buylists")
        @retrofit2.z.j_2("User-Agent: DalVoice Android (android:release, 2.7:32)")
        d<y> storyBuyLists(@retrofit2.z.d HashMap<String, String> map);

        // 스토리 리스트
        @e
        @retrofit2.z.n_2("story/lists/{type}")
        @retrofit2.z.j_2("User-Agent: DalVoice Android (android:release, 2.7:32)")
        d<y> storyLists(@r("type") String type, @retrofit2.z.d HashMap<String, String> map);

        // 스토리 삭제
        @e
        @retrofit2.z.n_2("story/delete")
        @retrofit2.z.j_2("User-Agent: DalVoice Android (android:release, 2.7:32)")
        d<kr.co.rendarix.dalvoice.c.k_2> storyDel(@retrofit2.z.d HashMap<String, String> map);

        // 재생 기록 삭제
        @e
        @retrofit2.z.n_2("story/play/delete")
        @retrofit2.z.j_2("User-Agent: DalVoice Android (android:release, 2.7:32)")
        d<kr.co.rendarix.dalvoice.c.k_2> storyPlayDel(@retrofit2.z.d HashMap<String, String> map);

        // 재생 기록 리스트
        @e
        @retrofit2.z.n_2("story/play/lists")
        @retrofit2.z.j_2("User-Agent: DalVoice Android (android:release, 2.7:32)")
        d<d0> storyPlayLists(@retrofit2.z.d HashMap<String, String> map);

        // 재생 기록 추가
        @e
        @retrofit2.z.n_2("story/play/add")
        @retrofit2.z.j_2("User-Agent: DalVoice Android (android:release, 2.7:32)")
        d<kr.co.rendarix.dalvoice.c.k_2> storyPlayAdd(@retrofit2.z.d HashMap<String, String> map);

        // 스크랩 추가
        @e
        @retrofit2.z.n_2("scrap/add")
        @retrofit2.z.j_2("User-Agent: DalVoice Android (android:release, 2.7:32)")
        d<kr.co.rendarix.dalvoice.c.k_2> storyScrapAdd(@retrofit2.z.d HashMap<String, String> map);

        // 스크랩 삭제
        @e
        @retrofit2.z.n_2("scrap/delete")
        @retrofit2.z.j_2("User-Agent: DalVoice Android (android:release, 2.7:32)")
        d<kr.co.rendarix.dalvoice.c.k_2> storyScrapDel(@retrofit2.z.d HashMap<String, String> map);

        // 스크랩 리스트
        @e
        @retrofit2.z.n_2("scrap/lists")
        @retrofit2.z.j_2("User-Agent: DalVoice Android (android:release, 2.7:32)")
        d<f0> storyScrapLists(@retrofit2.z.d HashMap<String, String> map);

        // 스토리 추천
        @e
        @retrofit2.z.n_2("story/recommend")
        @retrofit2.z.j_2("User-Agent: DalVoice Android (android:release, 2.7:32)")
        d<v> storyRecommend(@retrofit2.z.d HashMap<String, String> map);

        // 스토리 태그

        @e
        @retrofit2.z.n_2("story/tag/lists")
        @retrofit2.z.j_2("User-Agent: DalVoice Android (android:release, 2.7:32)")
        d<b0> storyTagLists(@retrofit2.z.d HashMap<String, String> map);

        // 스토리 업로드
        @retrofit2.z.n_2("story/upload")
        @retrofit2.z.j_2("User-Agent: DalVoice Android (android:release, 2.7:32)")
        d<h0> storyUpload(@retrofit2.z.a RequestBody id);

        // 배너 리스트
        @e
        @retrofit2.z.n_2("banner/lists/{type}")
        @retrofit2.z.j_2("User-Agent: DalVoice Android (android:release, 2.7:32)")
        d<c> bannerList(@r("type") String type, @retrofit2.z.d HashMap<String, String> map);

        // 자막 다운로드
        @retrofit2.z.f
        @retrofit2.z.j_2("User-Agent: DalVoice Android (android:release, 2.7:32)")
        d<com.google.gson.n_2> getSubtitles(@w String url);

        // 커멘트 작성
        @e
        @retrofit2.z.n_2("comment/write")
        @retrofit2.z.j_2("User-Agent: DalVoice Android (android:release, 2.7:32)")
        d<kr.co.rendarix.dalvoice.c.k_2> commentWrite(@retrofit2.z.d HashMap<String, String> map);

        // 커멘트 삭제

        @e
        @retrofit2.z.n_2("comment/delete")
        @retrofit2.z.j_2("User-Agent: DalVoice Android (android:release, 2.7:32)")
        d<kr.co.rendarix.dalvoice.c.k_2> commentDelete(@retrofit2.z.d HashMap<String, String> map);

        // 커멘트 좋아요

        @e
        @retrofit2.z.n_2("comment/recommend")
        @retrofit2.z.j_2("User-Agent: DalVoice Android (android:release, 2.7:32)")
        d<v> commentRecommend(@retrofit2.z.d HashMap<String, String> map);

        // 커멘트 리스트

        @e
        @retrofit2.z.n_2("comment/lists")
        @retrofit2.z.j_2("User-Agent: DalVoice Android (android:release, 2.7:32)")
        d<kr.co.rendarix.dalvoice.c.i_2> commentLists(@retrofit2.z.d HashMap<String, String> map);

        // 쿠폰 체크

        @e
        @retrofit2.z.n_2("coupon/")
        @retrofit2.z.j_2("User-Agent: DalVoice Android (android:release, 2.7:32)")
        d<kr.co.rendarix.dalvoice.c.k_2> coupon(@retrofit2.z.d HashMap<String, String> map);

        // 유저 스토리 채널 리스트

        @e
        @retrofit2.z.n_2("story/channel/lists")
        @retrofit2.z.j_2("User-Agent: DalVoice Android (android:release, 2.7:32)")
        d<kr.co.rendarix.dalvoice.c.g> storyChannelLists(@retrofit2.z.d HashMap<String, String> map);
    }

    static {
        // Relative endpoint paths are appended to this base URL. For example, honeyLists("use",
        // map) targets user/cash/use_lists under it. Retrofit rejects a base URL that does not end
        // in a slash, so a change of host must keep the trailing slash. The converter factory
        // added here turns each response body into the method's declared result type. If this
        // builder throws, the class fails to initialize: the first caller gets an
        // ExceptionInInitializerError, and later uses get a NoClassDefFoundError.
        t retrofit = new t.b()
                .baseUrl("https://www.service.example/api/json/")
                .addConverterFactory(a.create())
                .build();
        // create returns a proxy that implements every method of DalvoiceService. By default
        // Retrofit checks a method's annotations on that method's first call, not here, so a
        // malformed annotation shows up only when that endpoint is first used.
        service = retrofit.create(DalvoiceService.class);
    }

    /**
     * Wraps a plain text value as a request body with the MultipartBody.FORM (multipart/form-data)
     * media type. The result can then be a value in the HashMap<String, RequestBody> that
     * userProfileUpdate and userProfileImageUpdate take. Each map key becomes a part name, and the
     * body built here becomes that part's content.
     */
    public static RequestBody createPartFromString(String str) {
        // FORM names no charset, so OkHttp encodes the string as UTF-8 and adds charset=utf-8 to
        // the part's content type. For example, "ab가" becomes 5 bytes: 1 each for the two ASCII
        // letters and 3 for the Hangul syllable.
        return RequestBody.create(MultipartBody.FORM, str);
    }

    /**
     * Returns the single service built in the static block, and repeated calls never build new
     * clients. Per-request state lives in each d<...> returned by the interface methods, not in
     * the service. Such a call object can be executed only once, so a retry needs a clone or a
     * fresh call from the service.
     */
    public static DalvoiceService getApiService() {
        return service;
    }
}
