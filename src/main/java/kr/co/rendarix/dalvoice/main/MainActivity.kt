package kr.co.rendarix.dalvoice.main

import android.content.Intent
import android.net.Uri
import android.view.WindowManager
import android.widget.SeekBar
import android.widget.Toast
import app.dialog.PromoDialog
import app.model.BannerListResponse
import app.model.DetailResponse
import app.model.PlaylistCreateResponse
import app.util2.DeepLinkParser
import app.util2.PrefStore
import app.util2.StoryRequests
import com.google.gson.Gson
import kr.co.rendarix.dalvoice.common.DalvoiceApplication
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.HashMap

//자식 클래스

class MainActivity {

    ////////////////////////////////////////////////////////////////// 배너
    /**
     * 배너 콜백 (Retrofit2)
     * - 배너 조회 후 처리
     * - 배너 클릭시 딥링크 처리
     */
    class BannerCallback(private val bannerIds: String, private val activity: MainActivity) : Callback<BannerListResponse> {
        override fun onResponse(call: Call<BannerListResponse>, response: Response<BannerListResponse>) {
            if (response.isSuccessful) {
                val bannerResponse = response.body()
                // A failed or empty response shows nothing and leaves the stored skip list
                // untouched.
                if (bannerResponse != null && bannerResponse.result) {
                    val bannerList = bannerResponse.data
                    if (bannerList != null) {
                        val cnt = bannerList.size
                        for (i in 0 until cnt) {
                            var isSkip = false

                            // Banners marked force_open_yn "y" ignore the skip list, so they show
                            // even after "never see again".
                            if (bannerList[i].force_open_yn != "y") {
                                for (id in bannerIds.split(",")) {
                                    // bannerIds is a comma list such as "3,7"; empty pieces from a
                                    // leading, trailing or doubled comma are skipped. A piece that
                                    // is not a number throws NumberFormatException and ends the
                                    // whole loop.
                                    if (id.isNotEmpty() && Integer.parseInt(id) == bannerList[i].banner_num) { isSkip = true; break }
                                }
                            }
                            if (isSkip) continue
                            val thumbnail = bannerList[i].thumbnail_src

                            // Banners without a thumbnail are never shown, since the dialog has
                            // nothing to display.
                            if (thumbnail != null && thumbnail.length > 0) {
                                val bannerNum = bannerList[i].banner_num.toString()
                                val pageLink = bannerList[i].page_link
                                // 커스텀 다이얼로그 (banner 다이얼로그)
                                val promo = PromoDialog(activity)
                                val thumbnailSrc = bannerList[i].thumbnail_src
                                if (thumbnailSrc != null) promo.setImage(thumbnailSrc)
                                promo.forceOpen = bannerList[i].force_open_yn == "y"

                                try {
                                    // The response can arrive after the activity is closing;
                                    // showing a dialog then fails, and BadTokenException covers
                                    // the window token already being gone.
                                    if (!activity.isFinishing) {
                                        promo.show()
                                    }
                                } catch (e: WindowManager.BadTokenException) {
                                    e.printStackTrace()
                                }

                                // 배너 다이얼로그 종료 이벤트 처리
                                promo.setOnDismissListener { di ->
                                    // 다시 보지 않기 선택 시 배너 번호 저장
                                    if (promo.isNeverSeeAgain) {
                                        // Rebuilds the skip list without this banner and then
                                        // appends it, so the number is stored once and sits last.
                                        // For old "3,7" and banner 7 the result is "3,7"; for
                                        // banner 9 it is "3,7,9".
                                        val oldIds = StringBuilder()
                                        for (id in bannerIds.split(",")) {
                                            if (id.isNotEmpty() && Integer.parseInt(id) != Integer.parseInt(bannerNum))
                                                oldIds.append(if (oldIds.isNotEmpty()) "," else "").append(id)
                                        }
                                        if (oldIds.isNotEmpty()) oldIds.append(",")
                                        // The toString result is discarded; only the append
                                        // matters here.
                                        oldIds.append(bannerNum).toString()

                                        PrefStore.put(activity.applicationContext, "PREF_BANNER", oldIds.toString())
                                    }

                                    val parser = DeepLinkParser(activity)

                                    if (promo.isSelected && pageLink != null && pageLink != "") {
                                        // 딥링크 체크
                                        val result = parser.checkLink(pageLink)
                                        if (pageLink.contains("www.dalvoice.com") && result != null) {
                                            activity.callbackHandler.dalvoiceCallBack(result.first, result.second)
                                        } else {
                                            // URL 딥링크 파라미터 체크 (/shop)
                                            val intent2 = Intent(Intent.ACTION_VIEW).setPackage(activity.packageName)

                                            if(pageLink.contains("dalvoice.com/shop")){
                                                intent2.data = Uri.parse(parser.linkParamCheck(pageLink))
                                            }else{
                                                intent2.data = Uri.parse(pageLink)
                                            }

                                            // The activity finishes right after the intent starts,
                                            // so the banner target replaces it.
                                            activity.startActivity(intent2)
                                            activity.finish()
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        override fun onFailure(call: Call<BannerListResponse>, t: Throwable) {
            // 네트워크 실패 처리 (필요시)
        }
    }
    ////////////////////////////////////////////////////////////////// 스토리 플레이
    /**
     * 스토리 플레이 콜백 (Retrofit2)
     * @param playlistType 스토리 플레이 종류
     */
    class PlayCallback(private val playlistType: String) : Callback<DetailResponse> {

        override fun onResponse(call: Call<DetailResponse>, response: Response<DetailResponse>) {
            if (response.isSuccessful) {
                val j = response.body()
                if (j != null) {
                    val obj = HashMap<String, String?>().apply {
                        // If data is null, toString gives the text "null" for the numbers, while
                        // voice_src and data carry null and "null" as JSON.
                        put("customer_num", j.data?.customer_num.toString())
                        put("story_num", j.data?.story_num.toString())
                        put("voice_src", j.data?.voice_src)
                        put("type", "mini")      // 미니플레이어
                        put("playlistType", playlistType)  // 스토리 플레이 종류
                        put("data", Gson().toJson(j.data))
                    }

                    // With no player service bound, the response is dropped silently.
                    val playerService = DalvoiceApplication.globalApplicationContext?.serviceInterface
                    if (playerService != null) playerService.play(obj)
                }
            }
        }

        override fun onFailure(call: Call<DetailResponse>, t: Throwable) {
            // 네트워크 실패 처리 (필요시)
        }
    }


    ////////////////////////////////////////////////////////////////// 플레이어 뷰
    /**
     * 시크바 콜백
     */
    class SeekBarListener : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            // Only user drags seek; progress set by the code itself must not loop back into
            // seekTo.
            if (fromUser) {
                val playerService = DalvoiceApplication.globalApplicationContext?.serviceInterface
                if (playerService != null) playerService.seekTo(progress)
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
        }
    }

    ////////////////////////////////////////////////////////////////// 스토리 구매 확인
    /**
     * @param msgFlag 메시지 출력 여부 ("0" 이면 출력 안함)
     */
    class StoryBuyCallback(private val msgFlag: String, private val activity: MainActivity, private val storyNum: String) : Callback<PlaylistCreateResponse> {
        override fun onResponse(call: Call<PlaylistCreateResponse>, response: Response<PlaylistCreateResponse>) {
            if (response.isSuccessful) {
                val j = response.body()
                if (j != null) {
                    // A msgFlag of "0" suppresses the toast only; the follow-up check still runs.
                    if (msgFlag != "0") Toast.makeText(activity.applicationContext, j.msg, Toast.LENGTH_SHORT).show()
                    // A false result starts the purchase check for the same story again through
                    // StoryRequests.
                    if (!j.result) StoryRequests.storyBuyCheck(activity, StoryRequests.stringToInt(storyNum), activity.callbackHandler)
                }
            }
        }

        override fun onFailure(call: Call<PlaylistCreateResponse>, t: Throwable) {
            // 네트워크 실패 처리 (필요시)
        }
    }
}
