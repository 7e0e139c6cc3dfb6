/*
 * Collects the app's server actions on stories, galleries, voice messages, live rooms and users,
 * plus small helpers for styled text, time and size strings, sharing and dp conversion. Each
 * server call reads the customer number from PrefStore and stops early when it is zero or less,
 * usually with a not-logged-in toast. It then builds a parameter map holding the current time and
 * a mac from CryptoUtil over "customer_num=…&time=…&", and enqueues a Retrofit call through
 * ApiClient. Results reach callers only through ActionCallback.dalvoiceCallBack, with a callback
 * type string and a map of ids, or as a toast of the server message. Purchases take two steps: a
 * buy-check that may show PointDialog, then a private buy call. The object-wide inProgress flag
 * and loadingDialog block a second purchase while one is waiting on the server.
 */
package app.util2

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.Log
import android.widget.Toast
import app.coupon.PointDialog
import app.model.BasicResponse
import app.model.CustomerInfoResponse
import app.model.CashResponse
import app.model.PageResponse
import app.model.PointResponse
import app.model.RecommendPageResponse
import app.model.ResultMessage
import app.model.RoomInfo
import app.model.StoryInfo
import app.model.StoryItem
import java.util.Locale
import java.util.Random
import kotlin.math.roundToInt
import kr.co.rendarix.dalvoice.R
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object StoryRequests {
    /**
     * Set by buyGallery and buyStory before their request and cleared in either Retrofit callback.
     * While it is true, both buy-check methods and both buy methods return at once, so this object
     * sends one purchase request at a time.
     */
    private var inProgress = false

    /**
     * Spinner shown during a purchase request. It is created only when null, and the buy callbacks
     * dismiss it and reset it to null only if it is still showing.
     */
    private var loadingDialog: LoadingDialog? = null


    /**
     * Shorthand for the four-argument version with no click handler; the whole text gets the
     * colour and either a bold or a normal style.
     */
    fun getTextStyle(text: String?, color: String?, isBold: Boolean): SpannableStringBuilder{
        return getTextStyle(text, color, isBold, null)
    }

    /**
     * Wraps text in a builder whose spans all cover the full text: an optional click handler, a
     * foreground colour, and a bold or normal style span.
     */
    @JvmStatic
    fun getTextStyle(text: String?, color: String?, isBold: Boolean, clickableSpan: ClickableSpan?): SpannableStringBuilder{
        // A null text becomes an empty builder, and every span below then covers the range 0 to 0.
        val mySpannable = SpannableStringBuilder(text?:"")

        if (clickableSpan != null) {
            // When a handler is given, taps anywhere on the text reach it.
            mySpannable.setSpan(clickableSpan, 0, text?.length?:0, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        // Color.parseColor accepts strings such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException for an unknown one, so callers must pass a valid colour string.
        mySpannable.setSpan(ForegroundColorSpan(Color.parseColor(color)), 0, text?.length?:0, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        if (isBold) {
            // INCLUSIVE_EXCLUSIVE makes text later inserted at the start take the style, while
            // text appended at the end does not; the colour span above is exclusive at both ends.
            mySpannable.setSpan(StyleSpan(Typeface.BOLD), 0, text?.length?:0, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        } else {
            // An explicit NORMAL span is still set, so the result carries a style span in both
            // cases.
            mySpannable.setSpan(StyleSpan(Typeface.NORMAL), 0, text?.length?:0, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }

        return mySpannable
    }

    /**
     * Replaces every occurrence of searchWord in text in place. For example, "Hi {n}, bye {n}"
     * with searchWord "{n}" and a styled "X" becomes "Hi X, bye X" after two passes, and the third
     * search returns -1.
     */
    fun changeText(text: SpannableStringBuilder, searchWord: String, replaceText: SpannableStringBuilder?){
        var position = text.toString().indexOf(searchWord)
        while(position > -1){
            // The builder's own replace inserts replaceText with its spans and keeps the spans
            // already on text, which String.replace would lose.
            text.replace(position, position + searchWord.length, replaceText)
            // The search restarts from the beginning after each change, because every position
            // after the replaced part shifts by the difference in length.
            position = text.toString().indexOf(searchWord)
        }
    }

    /**
     * Sends a positive recommendation (recommend_yn "y") for a story. Only an HTTP success whose
     * body has result true reaches the caller, as callback_type_recommend_story_complete with
     * story_num. Network failures and result false pass silently.
     */
    @JvmStatic
    fun recommendStory(activity: Activity, storyNum: Int, actionCallback: ActionCallback?){
        // A customer number of 0, the default when nothing is stored, or any negative value counts
        // as logged out; every server method here uses the same test.
        val customerNum = PrefStore.get(activity, "PREF_CUSTOMER_NUM", 0);
        if (customerNum <= 0) { // 미로그인
            Toast.makeText(activity, activity.getString(R.string.common_uh_oh_no_login), Toast.LENGTH_SHORT).show()
            return
        }

        val time = System.currentTimeMillis()

        // The mac covers only customer_num and time, each followed by "&". Customer 15 at time
        // 1000 gives "customer_num=15&time=1000&", so the item id and flags are not part of it.
        val beforeMac = "customer_num=" + customerNum + "&time=" + time + "&"
        // Every request in this object builds its mac with the same key string and the same form,
        // so a change to the mac format has to be made in all of them.
        val mac = CryptoUtil.AES_Base64Encode("YOUR_MAC_KEY", beforeMac)


        val map = HashMap<String, String>()
        map["customer_num"] = customerNum.toString()
        // time must be the same value that went into the mac string, which is why it is read once
        // into a local.
        map["time"] = time.toString()
        map["mac"] = mac
        map["story_num"] = storyNum.toString()
        map["recommend_yn"] = "y"


        val call = ApiClient.getApiService().storyRecommend(map)
        // On Android, Retrofit runs enqueue in the background and delivers onResponse and
        // onFailure on the main thread, so the callbacks can show toasts and dialogs directly.
        call!!.enqueue(object: Callback<BasicResponse> {
            // Network errors are dropped: the caller gets no callback and the user sees nothing.
            override fun onFailure(call: Call<BasicResponse>, t: Throwable) {

            }

            override fun onResponse(call: Call<BasicResponse>, response: Response<BasicResponse>) {
                if (response.isSuccessful) {
                    val responseMessage = response.body()
                    // An HTTP success is not enough; the server's result flag must also be true
                    // before the caller is told.
                    if(responseMessage != null && responseMessage.result){
                        if(actionCallback != null) {
                            var params = HashMap<String, String>()
                            params.put("story_num", storyNum.toString())
                            actionCallback.dalvoiceCallBack("callback_type_recommend_story_complete", params)
                        }
                    }
                }
            }
        })
    }

    /**
     * Same flow as recommendStory for a gallery item, through the galleryRecommend endpoint with
     * gallery_num and callback_type_recommend_gallery_complete. This one also logs the parameter
     * map and the response.
     */
    @JvmStatic
    fun recommendGallery(activity: Activity, galleryNum: Int, actionCallback: ActionCallback?){
        val customerNum = PrefStore.get(activity, "PREF_CUSTOMER_NUM", 0);
        if (customerNum <= 0) { // 미로그인
            Toast.makeText(activity, activity.getString(R.string.common_uh_oh_no_login), Toast.LENGTH_SHORT).show()
            return
        }

        val time = System.currentTimeMillis()

        val beforeMac = "customer_num=" + customerNum + "&time=" + time + "&"
        val mac = CryptoUtil.AES_Base64Encode("YOUR_MAC_KEY", beforeMac)


        val map = HashMap<String, String>()
        map["customer_num"] = customerNum.toString()
        map["time"] = time.toString()
        map["mac"] = mac
        map["gallery_num"] = galleryNum.toString()
        map["recommend_yn"] = "y"
        Log.d("test", "galleryRecommend params:" + map)


        val call = ApiClient.getApiService().galleryRecommend(map)
        call!!.enqueue(object: Callback<BasicResponse> {
            override fun onFailure(call: Call<BasicResponse>, t: Throwable) {
                Log.d("test", "onFailure:" + t.printStackTrace())
            }

            override fun onResponse(call: Call<BasicResponse>, response: Response<BasicResponse>) {
                if (response.isSuccessful) {
                    Log.d("test", "galleryRecommend onResponse")
                    val responseMessage = response.body()
                    if(responseMessage != null && responseMessage.result){
                        if(actionCallback != null) {
                            var params = HashMap<String, String>()
                            params.put("gallery_num", galleryNum.toString())
                            actionCallback.dalvoiceCallBack("callback_type_recommend_gallery_complete", params)
                        }
                    }
                }
            }
        })
    }

    /**
     * Reports a gallery item by sending the galleryRecommend request with recommend_yn "n", so it
     * shares its endpoint with recommendGallery. The server msg is shown for any successful HTTP
     * response whatever its result flag, and there is no callback.
     */
    @JvmStatic
    fun reportGallery(activity: Activity, galleryNum: Int){
        val customerNum = PrefStore.get(activity, "PREF_CUSTOMER_NUM", 0);
        if (customerNum <= 0) { // 미로그인
            Toast.makeText(activity, activity.getString(R.string.common_uh_oh_no_login), Toast.LENGTH_SHORT).show()
            return
        }

        val time = System.currentTimeMillis()

        val beforeMac = "customer_num=" + customerNum + "&time=" + time + "&"
        val mac = CryptoUtil.AES_Base64Encode("YOUR_MAC_KEY", beforeMac)


        val map = HashMap<String, String>()
        map["customer_num"] = customerNum.toString()
        map["time"] = time.toString()
        map["mac"] = mac
        map["gallery_num"] = galleryNum.toString()
        map["recommend_yn"] = "n"


        val call = ApiClient.getApiService().galleryRecommend(map)
        call!!.enqueue(object: Callback<BasicResponse> {
            override fun onFailure(call: Call<BasicResponse>, t: Throwable) {

            }

            override fun onResponse(call: Call<BasicResponse>, response: Response<BasicResponse>) {
                if (response.isSuccessful) {
                    val responseMessage = response.body()
                    if(responseMessage != null) {
                        Toast.makeText(activity, responseMessage.msg, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        })
    }

    /**
     * Story counterpart of reportGallery, sending story_num and recommend_yn "n" through
     * storyRecommend. It shows the server msg on any HTTP success and never calls back.
     */
    @JvmStatic
    fun reportStory(activity: Activity, storyNum: Int){
        val customerNum = PrefStore.get(activity, "PREF_CUSTOMER_NUM", 0);
        if (customerNum <= 0) { // 미로그인
            Toast.makeText(activity, activity.getString(R.string.common_uh_oh_no_login), Toast.LENGTH_SHORT).show()
            return
        }

        val time = System.currentTimeMillis()

        val beforeMac = "customer_num=" + customerNum + "&time=" + time + "&"
        val mac = CryptoUtil.AES_Base64Encode("YOUR_MAC_KEY", beforeMac)


        val map = HashMap<String, String>()
        map["customer_num"] = customerNum.toString()
        map["time"] = time.toString()
        map["mac"] = mac
        map["story_num"] = storyNum.toString()
        map["recommend_yn"] = "n"


        val call = ApiClient.getApiService().storyRecommend(map)
        call!!.enqueue(object: Callback<BasicResponse> {
            override fun onFailure(call: Call<BasicResponse>, t: Throwable) {

            }

            override fun onResponse(call: Call<BasicResponse>, response: Response<BasicResponse>) {
                if (response.isSuccessful) {
                    val responseMessage = response.body()
                    if(responseMessage != null) {
                        Toast.makeText(activity, responseMessage.msg, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        })
    }

    /**
     * Reports another user through userRecommend, with target_num and recommend_yn "n". It shows
     * the server message on any HTTP success and has no callback.
     */
    @JvmStatic
    fun reportUser(activity: Activity, targetNum: Int){
        val customerNum = PrefStore.get(activity, "PREF_CUSTOMER_NUM", 0);
        if (customerNum <= 0) { // 미로그인
            Toast.makeText(activity, activity.getString(R.string.common_uh_oh_no_login), Toast.LENGTH_SHORT).show()
            return
        }

        val time = System.currentTimeMillis()

        val beforeMac = "customer_num=" + customerNum + "&time=" + time + "&"
        val mac = CryptoUtil.AES_Base64Encode("YOUR_MAC_KEY", beforeMac)


        val map = HashMap<String, String>()
        map["customer_num"] = customerNum.toString()
        map["time"] = time.toString()
        map["mac"] = mac
        map["target_num"] = targetNum.toString()
        map["recommend_yn"] = "n"


        val call = ApiClient.getApiService().userRecommend(map)
        call!!.enqueue(object: Callback<BasicResponse> {
            override fun onFailure(call: Call<BasicResponse>, t: Throwable) {

            }

            override fun onResponse(call: Call<BasicResponse>, response: Response<BasicResponse>) {
                if (response.isSuccessful) {
                    val responseMessage = response.body()
                    if(responseMessage != null) {
                        Toast.makeText(activity, responseMessage.msg, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        })
    }

    /**
     * Recommends a voice message; no recommend_yn flag is sent. The call is started with ?., so a
     * null call sends nothing and returns quietly.
     */
    @JvmStatic
    fun recommendVoiceMessage(activity: Activity, voiceMessageNum: Int, actionCallback: ActionCallback?) {
        val customerNum = PrefStore.get(activity, "PREF_CUSTOMER_NUM", 0);
        if (customerNum <= 0) { // 미로그인
            Toast.makeText(activity, activity.getString(R.string.common_uh_oh_no_login), Toast.LENGTH_SHORT).show()
            return
        }

        val time = System.currentTimeMillis()

        val beforeMac = "customer_num=" + customerNum + "&time=" + time + "&"
        val mac = CryptoUtil.AES_Base64Encode("YOUR_MAC_KEY", beforeMac)


        val map = HashMap<String, String>()
        map["customer_num"] = customerNum.toString()
        map["time"] = time.toString()
        map["mac"] = mac
        map["voice_message_num"] = voiceMessageNum.toString()

        val call = ApiClient.getApiService().voiceMessageRecommend(map)
        call?.enqueue(object: Callback<RecommendPageResponse> {
            override fun onFailure(call: Call<RecommendPageResponse>, t: Throwable) {

            }

            override fun onResponse(call: Call<RecommendPageResponse>, response: Response<RecommendPageResponse>) {
                if (response.isSuccessful) {
                    val responseMessage = response.body()
                    // Only the result flag of the RecommendPageResponse is read before the caller
                    // gets callback_type_recommend_voice_message_complete with voice_message_num.
                    if (responseMessage != null && responseMessage.result) {
                        if(actionCallback != null) {
                            val params = HashMap<String, String>()
                            params["voice_message_num"] = voiceMessageNum.toString()
                            actionCallback.dalvoiceCallBack("callback_type_recommend_voice_message_complete", params)
                        }
                    }
                }
            }
        })
    }

    /**
     * Posts only the customer number, time and mac to liveRecommend, so the request carries no
     * item id. On result true it reports callback_type_recommend_story_complete, the same type
     * recommendStory uses, but with an empty map. Handlers of that type must therefore cope
     * without story_num.
     */
    fun recommendLive(activity: Activity, storyNum: Int, actionCallback: ActionCallback?){
        val customerNum = PrefStore.get(activity, "PREF_CUSTOMER_NUM", 0);
        if (customerNum <= 0) { // 미로그인
            Toast.makeText(activity, activity.getString(R.string.common_uh_oh_no_login), Toast.LENGTH_SHORT).show()
            return
        }

        val time = System.currentTimeMillis()

        val beforeMac = "customer_num=" + customerNum + "&time=" + time + "&"
        val mac = CryptoUtil.AES_Base64Encode("YOUR_MAC_KEY", beforeMac)


        val map = HashMap<String, String>()
        map["customer_num"] = customerNum.toString()
        map["time"] = time.toString()
        map["mac"] = mac


        val call = ApiClient.getApiService().liveRecommend(map)
        call?.enqueue(object: Callback<BasicResponse> {
            override fun onFailure(call: Call<BasicResponse>, t: Throwable) {
                t.printStackTrace()
            }

            override fun onResponse(call: Call<BasicResponse>, response: Response<BasicResponse>) {
                if (response.isSuccessful) {
                    val responseMessage = response.body()
                    if(responseMessage != null && responseMessage.result){
                        if(actionCallback != null) {
                            var params = HashMap<String, String>()
                            actionCallback.dalvoiceCallBack("callback_type_recommend_story_complete",params )
                        }
                    }
                }
            }
        })
    }

    /**
     * Adds a story to the user's scraps through storyScrapAdd and toasts the server msg when there
     * is a body.
     */
    @JvmStatic
    fun scrapStory(activity: Activity, storyNum: Int, actionCallback: ActionCallback?){
        val customerNum = PrefStore.get(activity, "PREF_CUSTOMER_NUM", 0);
        if (customerNum <= 0) { // 미로그인
            Toast.makeText(activity, activity.getString(R.string.common_uh_oh_no_login), Toast.LENGTH_SHORT).show()
            return
        }

        val time = System.currentTimeMillis()

        val beforeMac = "customer_num=" + customerNum + "&time=" + time + "&"
        val mac = CryptoUtil.AES_Base64Encode("YOUR_MAC_KEY", beforeMac)


        val map = HashMap<String, String>()
        map["customer_num"] = customerNum.toString()
        map["time"] = time.toString()
        map["mac"] = mac
        map["story_num"] = storyNum.toString()


        val call = ApiClient.getApiService().storyScrapAdd(map)
        call!!.enqueue(object: Callback<PointResponse> {
            override fun onFailure(call: Call<PointResponse>, t: Throwable) {

            }

            override fun onResponse(call: Call<PointResponse>, response: Response<PointResponse>) {
                if (response.isSuccessful) {
                    val responseMessage = response.body()
                    if(responseMessage != null) {
                        Toast.makeText(activity, responseMessage.msg, Toast.LENGTH_SHORT).show()
                    }
                    // callback_type_scrap_story_complete fires on every HTTP success, even when
                    // the body is null or reports failure, so a rejected scrap and an accepted one
                    // look the same to the caller.
                    if(actionCallback != null) {
                        var params = HashMap<String, String>()
                        params.put("story_num", storyNum.toString())
                        actionCallback.dalvoiceCallBack("callback_type_scrap_story_complete",params )
                    }
                }
            }
        })
    }

    /**
     * Removes a scrap by either id. Each id is sent only when positive, so a caller that knows
     * just one passes 0 for the other; for example (0, 42) sends story_num=42 only.
     */
    @JvmStatic
    fun deleteScrap(activity: Activity, storyScrapNum: Int, storyNum: Int, actionCallback: ActionCallback?){
        val customerNum = PrefStore.get(activity, "PREF_CUSTOMER_NUM", 0);
        if (customerNum <= 0) { // 미로그인
            Toast.makeText(activity, activity.getString(R.string.common_uh_oh_no_login), Toast.LENGTH_SHORT).show()
            return
        }

        val time = System.currentTimeMillis()

        val beforeMac = "customer_num=" + customerNum + "&time=" + time + "&"
        val mac = CryptoUtil.AES_Base64Encode("YOUR_MAC_KEY", beforeMac)


        val map = HashMap<String, String>()
        map["customer_num"] = customerNum.toString()
        map["time"] = time.toString()
        map["mac"] = mac
        if (storyScrapNum > 0) map["story_scrap_num"] = storyScrapNum.toString()
        if (storyNum > 0) map["story_num"] = storyNum.toString()


        val call = ApiClient.getApiService().storyScrapDel(map)
        call!!.enqueue(object: Callback<PointResponse> {
            override fun onFailure(call: Call<PointResponse>, t: Throwable) {

            }

            override fun onResponse(call: Call<PointResponse>, response: Response<PointResponse>) {
                if (response.isSuccessful) {
                    val responseMessage = response.body()
                    // Toasts only when there is a message; the ?. also covers a null body.
                    if(responseMessage?.msg != null) {
                        Toast.makeText(activity, responseMessage.msg, Toast.LENGTH_SHORT).show()
                    }
                    // The callback fires on any HTTP success regardless of result and carries both
                    // ids as passed, including a 0 that was left out of the request.
                    if(actionCallback != null) {
                        var params = HashMap<String, String>()
                        params.put("story_num", storyNum.toString())
                        params.put("story_scrap_num", storyScrapNum.toString())
                        actionCallback.dalvoiceCallBack("callback_type_delete_scrap_story_complete",params )
                    }
                }
            }
        })
    }

    // 갤러리용
    @JvmStatic
    fun scrapGallery(activity: Activity, galleryNum: Int, actionCallback: ActionCallback?){
        // Gallery counterpart of scrapStory. The login check and mac are the same, and it uses the
        // same storyScrapAdd endpoint.
        val customerNum = PrefStore.get(activity, "PREF_CUSTOMER_NUM", 0);
        if (customerNum <= 0) { // 미로그인
            Toast.makeText(activity, activity.getString(R.string.common_uh_oh_no_login), Toast.LENGTH_SHORT).show()
            return
        }

        val time = System.currentTimeMillis()

        val beforeMac = "customer_num=" + customerNum + "&time=" + time + "&"
        val mac = CryptoUtil.AES_Base64Encode("YOUR_MAC_KEY", beforeMac)


        val map = HashMap<String, String>()
        map["customer_num"] = customerNum.toString()
        map["time"] = time.toString()
        map["mac"] = mac
        // The only item field is gallery_num, where scrapStory sends story_num.
        map["gallery_num"] = galleryNum.toString()


        val call = ApiClient.getApiService().storyScrapAdd(map)
        call!!.enqueue(object: Callback<PointResponse> {
            override fun onFailure(call: Call<PointResponse>, t: Throwable) {

            }

            override fun onResponse(call: Call<PointResponse>, response: Response<PointResponse>) {
                if (response.isSuccessful) {
                    val responseMessage = response.body()
                    if(responseMessage != null) {
                        Toast.makeText(activity, responseMessage.msg, Toast.LENGTH_SHORT).show()
                    }
                    // As in scrapStory, the caller is told on any HTTP success, whatever the body
                    // says.
                    if(actionCallback != null) {
                        var params = HashMap<String, String>()
                        params.put("gallery_num", galleryNum.toString())
                        actionCallback.dalvoiceCallBack("callback_type_scrap_gallery_complete",params )
                    }
                }
            }
        })
    }

    // 갤러리용
    @JvmStatic
    fun deleteScrapGallery(activity: Activity, galleryScrapNum: Int, galleryNum: Int, actionCallback: ActionCallback?){
        // Gallery counterpart of deleteScrap, using the same storyScrapDel endpoint with
        // gallery_scrap_num and gallery_num.
        val customerNum = PrefStore.get(activity, "PREF_CUSTOMER_NUM", 0);
        if (customerNum <= 0) { // 미로그인
            Toast.makeText(activity, activity.getString(R.string.common_uh_oh_no_login), Toast.LENGTH_SHORT).show()
            return
        }

        val time = System.currentTimeMillis()

        val beforeMac = "customer_num=" + customerNum + "&time=" + time + "&"
        val mac = CryptoUtil.AES_Base64Encode("YOUR_MAC_KEY", beforeMac)


        val map = HashMap<String, String>()
        map["customer_num"] = customerNum.toString()
        map["time"] = time.toString()
        map["mac"] = mac
        // Either id may be 0 to leave it out; only positive values are sent.
        if (galleryScrapNum > 0) map["gallery_scrap_num"] = galleryScrapNum.toString()
        if (galleryNum > 0) map["gallery_num"] = galleryNum.toString()


        val call = ApiClient.getApiService().storyScrapDel(map)
        call!!.enqueue(object: Callback<PointResponse> {
            override fun onFailure(call: Call<PointResponse>, t: Throwable) {

            }

            override fun onResponse(call: Call<PointResponse>, response: Response<PointResponse>) {
                if (response.isSuccessful) {
                    val responseMessage = response.body()
                    if(responseMessage?.msg != null) {
                        Toast.makeText(activity, responseMessage.msg, Toast.LENGTH_SHORT).show()
                    }
                    // Both ids go back as given, even a 0 that was not sent.
                    if(actionCallback != null) {
                        var params = HashMap<String, String>()
                        params.put("gallery_num", galleryNum.toString())
                        params.put("gallery_scrap_num", galleryScrapNum.toString())
                        actionCallback.dalvoiceCallBack("callback_type_delete_scrap_gallery_complete",params )
                    }
                }
            }
        })
    }

    /**
     * Deletes a voice message and reports callback_type_recommend_voice_message_delete_complete
     * with voice_message_num. The call is started with ?., so a null call sends nothing.
     */
    @JvmStatic
    fun deleteVoiceMessage(activity: Activity, voiceMessageNum: Int, actionCallback: ActionCallback?) {
        val customerNum = PrefStore.get(activity, "PREF_CUSTOMER_NUM", 0);
        if (customerNum <= 0) {
            Toast.makeText(activity, activity.getString(R.string.common_uh_oh_no_login), Toast.LENGTH_SHORT).show()
            return
        }

        val time = System.currentTimeMillis()

        val beforeMac = "customer_num=" + customerNum + "&time=" + time + "&"
        val mac = CryptoUtil.AES_Base64Encode("YOUR_MAC_KEY", beforeMac)

        val map = HashMap<String, String>()
        map["customer_num"] = customerNum.toString()
        map["time"] = time.toString()
        map["mac"] = mac
        map["voice_message_num"] = voiceMessageNum.toString()

        val call = ApiClient.getApiService().voiceMessageDelete(map)
        call?.enqueue(object: Callback<ResultMessage> {
            override fun onFailure(call: Call<ResultMessage>, t: Throwable) {
            }

            override fun onResponse(call: Call<ResultMessage>, response: Response<ResultMessage>) {
                if (response.isSuccessful) {
                    val responseMessage = response.body()
                    // Comparing with true treats both a null body and a false result as not done.
                    if(responseMessage?.result == true) {
                        if(actionCallback != null) {
                            val params = HashMap<String, String>()
                            params["voice_message_num"] = voiceMessageNum.toString()
                            actionCallback.dalvoiceCallBack("callback_type_recommend_voice_message_delete_complete",params )
                        }
                    }
                }
            }
        })
    }

    /**
     * Blocks targetNum for the current user. The map has no plain customer_num: owner_num and
     * target are each encrypted with CryptoUtil.AES_Base64Encode, while the mac is still built
     * from the plain customer number and time. The server msg is toasted on any HTTP success, and
     * there is no callback.
     */
    @JvmStatic
    fun userBlockAdd(activity: Activity, targetNum: Int){
        val customerNum = PrefStore.get(activity, "PREF_CUSTOMER_NUM", 0);
        if (customerNum <= 0) { // 미로그인
            Toast.makeText(activity, activity.getString(R.string.common_uh_oh_no_login), Toast.LENGTH_SHORT).show()
            return
        }

        val time = System.currentTimeMillis()

        val beforeMac = "customer_num=" + customerNum + "&time=" + time + "&"
        val mac = CryptoUtil.AES_Base64Encode("YOUR_MAC_KEY", beforeMac)


        val map = HashMap<String, String>()
        // The bare number string, for example "15", is encrypted without the "&" form used for the
        // mac.
        map["owner_num"] = CryptoUtil.AES_Base64Encode("YOUR_MAC_KEY", customerNum.toString())
        map["time"] = time.toString()
        map["mac"] = mac
        map["target"] = CryptoUtil.AES_Base64Encode("YOUR_MAC_KEY", targetNum.toString())


        val call = ApiClient.getApiService().userBlockAdd(map)
        call!!.enqueue(object: Callback<PointResponse> {
            override fun onFailure(call: Call<PointResponse>, t: Throwable) {

            }

            override fun onResponse(call: Call<PointResponse>, response: Response<PointResponse>) {
                if (response.isSuccessful) {
                    val responseMessage = response.body()
                    if(responseMessage != null) {
                        Toast.makeText(activity, responseMessage.msg, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        })
    }

    /**
     * Treats null, "" and the literal "null" as 0 and parses anything else with toInt. "12" gives
     * 12, while " 12" or "1.5" throws NumberFormatException.
     */
    fun stringToInt(intString: String?): Int {
        var myIntString = intString;
        if(myIntString == null || myIntString.length == 0 || myIntString == "null") myIntString = "0"

        return myIntString.toInt()
    }

    /**
     * Builds a string of exactly maxLength characters, or an empty one for 0 or less. For each
     * character it first picks one of three classes with equal chance, then a character within it:
     * digits '0'–'9' (48 plus 0–9), 'A'–'Z' (65 plus 0–25) or 'a'–'z' (97 plus 0–25). Each digit
     * therefore appears with chance 1/30 and each letter with chance 1/78.
     */
    @JvmStatic
    fun getRandomName(maxLength: Int): String {
        val sb = StringBuilder()
        val random = Random()

        for (i in 0 until maxLength) {
            val flag = random.nextInt(3)

            when (flag) {
                0 -> sb.append((random.nextInt(10) + 48).toChar())
                1 -> sb.append((random.nextInt(26) + 65).toChar())
                2 -> sb.append((random.nextInt(26) + 97).toChar())
            }
        }

        return sb.toString()
    }


    /**
     * Splits milliseconds into hours, minutes and seconds with integer division, dropping leftover
     * milliseconds: 3723999 ms gives 01:02:03. Hours do not wrap at 24, so 90000000 ms gives
     * 25:00:00, and hours past 99 widen the field. Locale.US keeps ASCII digits whatever the
     * device language.
     */
    @JvmStatic
    fun getTimeFormat(millis: Long): String {
        val seconds = millis / 1000 % 60
        val minutes = millis / 1000 / 60 % 60
        val hours = millis / 1000 / 60 / 60
        return String.format(Locale.US,"%02d:%02d:%02d", hours, minutes, seconds)
    }


    /**
     * Picks the largest unit the size reaches and truncates. 1536 gives "1KB", 5242880 gives
     * "5MB", and a negative length falls into the first branch, e.g. "-5B".
     */
    fun getFileSize(fileLength: Long): String? {
        if (fileLength < 1024)
            return "" + fileLength + "B"
        else if (fileLength < 1024 * 1024)
            return "" + fileLength / 1024 + "KB"
        else if (fileLength < 1024 * 1024 * 1024)
            return "" + fileLength / 1024 / 1024 + "MB"
        else if (fileLength < 1024L * 1024 * 1024 * 1024)
            return "" + fileLength / 1024 / 1024 / 1024 + "GB"
        else if (fileLength < 1024L * 1024 * 1024 * 1024 * 1024)
            return "" + fileLength / 1024 / 1024 / 1024 / 1024 + "TB"

        // Sizes of 1024^5 bytes or more all get this fixed text.
        return "9999tb"
    }

    /**
     * Opens the system share chooser with plain text. The subject is the story title, the body is
     * a link built from story_num, and the chooser title comes from R.string.share.
     */
    fun shareContent(activity: Activity, imageData: StoryInfo) {
        val share = "https://www.voicestory.example/share/story/${imageData.story_num}"
        val intent: Intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_SUBJECT, imageData.story_title)
        intent.putExtra(Intent.EXTRA_TEXT, share)
        activity.startActivity(Intent.createChooser(intent, activity.resources.getString(R.string.share)))
    }

    /**
     * Same as shareContent for a live room, using room_num for the link and room_title as subject.
     */
    fun shareLive(activity: Activity, imageData: RoomInfo) {
        val share = "https://www.voicestory.example/live/room/${imageData.room_num}"
        val intent: Intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_SUBJECT, imageData.room_title)
        intent.putExtra(Intent.EXTRA_TEXT, share)
        activity.startActivity(Intent.createChooser(intent, activity.resources.getString(R.string.share)))
    }

    /**
     * Same as shareContent for a gallery item: the link uses gallery_num and the subject is the
     * item's story_title.
     */
    fun shareGallery(activity: Activity, imageData: StoryItem) {
        val share = "https://www.voicestory.example/share/gallery/view/${imageData.gallery_num}"
        val intent: Intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_SUBJECT, imageData.story_title)
        intent.putExtra(Intent.EXTRA_TEXT, share)
        activity.startActivity(Intent.createChooser(intent, activity.resources.getString(R.string.share)))
    }

    /**
     * First step of buying a gallery item: asks the server whether a purchase is needed and
     * branches on result and page, either showing PointDialog or calling back the caller directly.
     */
    @JvmStatic
    fun galleryBuyCheck(activity: Activity, galleryNum: Int, actionCallback: ActionCallback?) {
        // Returns quietly while buyGallery or buyStory waits on the server, so a tap during a
        // purchase is dropped.
        if (inProgress) return
        // Created before the login check and the request so the response handler can use it; it is
        // shown only on result true.
        val pointDialog = PointDialog(activity)
        val customerNum = PrefStore.get(activity, "PREF_CUSTOMER_NUM", 0)
        // Sent as point_first; it is "n" when nothing is stored.
        val firstPoint = PrefStore.get(activity, "PREF_FIRST_POINT", "n")

        if (customerNum <= 0) { // 미로그인
            Toast.makeText(activity, activity.getString(R.string.common_uh_oh_no_login), Toast.LENGTH_SHORT).show()
            return
        }

        val time = System.currentTimeMillis()

        val beforeMac = "customer_num=" + customerNum + "&time=" + time + "&"
        val mac = CryptoUtil.AES_Base64Encode("YOUR_MAC_KEY", beforeMac)

        val map = HashMap<String, String>()
        map["customer_num"] = customerNum.toString()
        map["time"] = time.toString()
        map["mac"] = mac
        map["point_first"] = firstPoint
        map["gallery_num"] = galleryNum.toString()
        // Language code of the device's first locale, for example "en".
        map["country"] = getLanguage(activity)
        map["container"] = "android"


        val call = ApiClient.getApiService().galleryBuyCheck(map)
        call!!.enqueue(object: Callback<PageResponse> {
            override fun onFailure(call: Call<PageResponse>, t: Throwable) {
            }

            override fun onResponse(call: Call<PageResponse>, response: Response<PageResponse>) {
                if (response.isSuccessful) {
                    val responseMessage = response.body()
                    if(responseMessage != null){
                        // result true means the server wants confirmation. Its msg goes into
                        // PointDialog, and the user's choice is read once the dialog is dismissed.
                        if(responseMessage.result){
                            val msg = responseMessage.msg
                            if(msg != null) {
                                pointDialog.setMsg(msg)
                            }

                            pointDialog.show()
                            // isBuy leads to the actual purchase. isPoint runs this check again
                            // from the start, which shows a fresh dialog if the server again
                            // answers result true. Dismissing with neither flag set does nothing.
                            pointDialog.setOnDismissListener { di: DialogInterface ->
                                if(pointDialog.isBuy){
                                    buyGallery(activity, galleryNum, actionCallback)
                                } else if(pointDialog.isPoint){
                                    galleryBuyCheck(activity, galleryNum, actionCallback)
                                }
                            }
                        } else {
                            // With result false, page "view" means the item can be opened now, so
                            // the caller gets the same complete type a finished purchase sends.
                            if(responseMessage.page != null && responseMessage.page == "view"){
                                if(actionCallback != null) {
                                    var params = HashMap<String, String>()
                                    params.put("gallery_num", galleryNum.toString())
                                    actionCallback.dalvoiceCallBack("callback_type_gallery_buy_complete", params)
                                }
                            } else if(responseMessage.page != null && responseMessage.page == "charge"){
                                // Page "charge" shows the server msg and asks the caller to open
                                // the shop through callback_type_view_honey_shop with an empty
                                // map.
                                Toast.makeText(activity, responseMessage.msg, Toast.LENGTH_SHORT).show()
                                if(actionCallback != null) {
                                    var params = HashMap<String, String>()
                                    actionCallback.dalvoiceCallBack("callback_type_view_honey_shop", params)
                                }
                            } else {
                                // Any other page value, including null, only shows the message.
                                Toast.makeText(activity, responseMessage.msg, Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * Carries out the purchase once PointDialog has confirmed it. inProgress and loadingDialog are
     * set before the request, and both Retrofit callbacks clear them first, so a network failure
     * or a rejected purchase does not block later checks. On result true the caller gets
     * callback_type_gallery_buy_complete with gallery_num; otherwise the server msg is shown.
     */
    private fun buyGallery(activity: Activity, galleryNum: Int, actionCallback: ActionCallback?) {
        if (inProgress) return
        inProgress = true

        // A new dialog is made only when none is held; the callbacks set it back to null after
        // dismissing it.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(activity)
            loadingDialog!!.show()
        }

        val customerNum = PrefStore.get(activity, "PREF_CUSTOMER_NUM", 0)
        val firstPoint = PrefStore.get(activity, "PREF_FIRST_POINT", "n")

        if (customerNum <= 0) { // 미로그인
            Toast.makeText(activity, activity.getString(R.string.common_uh_oh_no_login), Toast.LENGTH_SHORT).show()
            return
        }

        val time = System.currentTimeMillis()

        val beforeMac = "customer_num=" + customerNum + "&time=" + time + "&"
        val mac = CryptoUtil.AES_Base64Encode("YOUR_MAC_KEY", beforeMac)

        val map = HashMap<String, String>()
        map["customer_num"] = customerNum.toString()
        map["time"] = time.toString()
        map["mac"] = mac
        map["point_first"] = firstPoint
        map["gallery_num"] = galleryNum.toString()
        map["country"] = getLanguage(activity)
        map["container"] = "android"


        val call = ApiClient.getApiService().galleryBuy(map)
        call!!.enqueue(object: Callback<CashResponse> {
            override fun onFailure(call: Call<CashResponse>, t: Throwable) {
                inProgress = false
                if (loadingDialog != null && loadingDialog!!.isShowing) {
                    loadingDialog?.dismiss()
                    loadingDialog = null
                }
            }

            override fun onResponse(call: Call<CashResponse>, response: Response<CashResponse>) {
                // Cleared before the body is read, so every HTTP outcome, error codes included,
                // ends the in-flight state.
                inProgress = false
                if (loadingDialog != null && loadingDialog!!.isShowing) {
                    loadingDialog?.dismiss()
                    loadingDialog = null
                }

                if (response.isSuccessful) {
                    val responseMessage = response.body()
                    if(responseMessage != null){
                        // Only result and msg of the CashResponse are read.
                        if(responseMessage.result){
                            if(actionCallback != null) {
                                var params = HashMap<String, String>()
                                params.put("gallery_num", galleryNum.toString())
                                actionCallback.dalvoiceCallBack("callback_type_gallery_buy_complete", params)
                            }
                        } else {
                            Toast.makeText(activity, responseMessage.msg, Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
        })
    }


    /**
     * Story counterpart of galleryBuyCheck, with story_num and buyStory. When the story is already
     * viewable or the server asks for confirmation, it behaves like the gallery flow, but the view
     * case sends two callbacks in turn.
     */
    @JvmStatic
    fun storyBuyCheck(activity: Activity, storyNum: Int, actionCallback: ActionCallback?) {
        if (inProgress) return
        val pointDialog = PointDialog(activity)
        val customerNum = PrefStore.get(activity, "PREF_CUSTOMER_NUM", 0)
        val firstPoint = PrefStore.get(activity, "PREF_FIRST_POINT", "n")

        if (customerNum <= 0) { // 미로그인
            Toast.makeText(activity, activity.getString(R.string.common_uh_oh_no_login), Toast.LENGTH_SHORT).show()
            return
        }

        val time = System.currentTimeMillis()

        val beforeMac = "customer_num=" + customerNum + "&time=" + time + "&"
        val mac = CryptoUtil.AES_Base64Encode("YOUR_MAC_KEY", beforeMac)

        val map = HashMap<String, String>()
        map["customer_num"] = customerNum.toString()
        map["time"] = time.toString()
        map["mac"] = mac
        map["point_first"] = firstPoint
        map["story_num"] = storyNum.toString()
        map["country"] = getLanguage(activity)
        map["container"] = "android"


        val call = ApiClient.getApiService().storyBuyCheck(map)
        call!!.enqueue(object: Callback<PageResponse> {
            override fun onFailure(call: Call<PageResponse>, t: Throwable) {

            }

            override fun onResponse(call: Call<PageResponse>, response: Response<PageResponse>) {
                if (response.isSuccessful) {
                    val responseMessage = response.body()
                    if(responseMessage != null){
                        if(responseMessage.result){
                            val msg = responseMessage.msg
                            if(msg != null) {
                                pointDialog.setMsg(msg)
                            }


                            pointDialog.show()
                            // Same dismissal branching as galleryBuyCheck: isBuy buys the story,
                            // isPoint repeats this check.
                            pointDialog.setOnDismissListener { di: DialogInterface ->
                                if(pointDialog.isBuy){
                                    buyStory(activity, storyNum, actionCallback)
                                } else if(pointDialog.isPoint){
                                    storyBuyCheck(activity, storyNum, actionCallback)
                                }
                            }
                        } else {
                            if(responseMessage.page != null && responseMessage.page == "view"){
                                if(actionCallback != null) {
                                    // Params are null here, unlike most callbacks in this object,
                                    // so handlers of this type must accept null.
                                    actionCallback.dalvoiceCallBack("callback_type_story_buy_complete", null)

                                    var params = HashMap<String, String>()
                                    params.put("story_num", storyNum.toString())
                                    // Sent right after the buy-complete callback, so the caller's
                                    // handler for that type has run before this one arrives.
                                    actionCallback.dalvoiceCallBack("callback_type_play_and_pause", params)
                                }
                            } else if(responseMessage.page != null && responseMessage.page == "charge"){
                                // Page "charge" shows the message and asks the caller to open the
                                // shop with an empty map.
                                Toast.makeText(activity, responseMessage.msg, Toast.LENGTH_SHORT).show()
                                if(actionCallback != null) {
                                    var params = HashMap<String, String>()
                                    actionCallback.dalvoiceCallBack("callback_type_view_honey_shop", params)
                                }
                            } else {
                                Toast.makeText(activity, responseMessage.msg, Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                }
            }
        })
    }




    /**
     * Same guarded flow as buyGallery, calling storyBuy with a PointResponse body. Success sends
     * the same two callbacks, in the same order, as the view case in storyBuyCheck.
     */
    private fun buyStory(activity: Activity, storyNum: Int, actionCallback: ActionCallback?) {
        if (inProgress) return
        inProgress = true

        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(activity)
            loadingDialog!!.show()
        }

        val customerNum = PrefStore.get(activity, "PREF_CUSTOMER_NUM", 0)
        val firstPoint = PrefStore.get(activity, "PREF_FIRST_POINT", "n")

        if (customerNum <= 0) { // 미로그인
            Toast.makeText(activity, activity.getString(R.string.common_uh_oh_no_login), Toast.LENGTH_SHORT).show()
            return
        }

        val time = System.currentTimeMillis()

        val beforeMac = "customer_num=" + customerNum + "&time=" + time + "&"
        val mac = CryptoUtil.AES_Base64Encode("YOUR_MAC_KEY", beforeMac)

        val map = HashMap<String, String>()
        map["customer_num"] = customerNum.toString()
        map["time"] = time.toString()
        map["mac"] = mac
        map["point_first"] = firstPoint
        map["story_num"] = storyNum.toString()
        map["country"] = getLanguage(activity)
        map["container"] = "android"


        val call = ApiClient.getApiService().storyBuy(map)
        call!!.enqueue(object: Callback<PointResponse> {
            override fun onFailure(call: Call<PointResponse>, t: Throwable) {
                inProgress = false
                if (loadingDialog != null && loadingDialog!!.isShowing) {
                    loadingDialog?.dismiss()
                    loadingDialog = null
                }
            }

            override fun onResponse(call: Call<PointResponse>, response: Response<PointResponse>) {
                // Reset before the body is read, as in buyGallery.
                inProgress = false
                if (loadingDialog != null && loadingDialog!!.isShowing) {
                    loadingDialog?.dismiss()
                    loadingDialog = null
                }

                if (response.isSuccessful) {
                    val responseMessage = response.body()
                    if(responseMessage != null){
                        if(responseMessage.result){
                            if(actionCallback != null) {
                                actionCallback.dalvoiceCallBack("callback_type_story_buy_complete", null)

                                var params = HashMap<String, String>()
                                params.put("story_num", storyNum.toString())
                                actionCallback.dalvoiceCallBack("callback_type_play_and_pause", params)
                            }
                        } else {
                            Toast.makeText(activity, responseMessage.msg, Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
        })
    }


    /**
     * Returns the language of the first locale in the configuration's list, e.g. "ko" for a Korean
     * locale, or "" when context is null. Configuration.getLocales needs API level 24 or higher.
     */
    @JvmStatic
    fun getLanguage(context: Context?): String {
        if(context != null) {
            val locale: Locale = context.resources.configuration.locales.get(0)
            return locale.language
        }
        return ""
    }

    /**
     * Records a view of a gallery item. The Analytics event is sent first, for every user. The
     * server count is posted only when a customer number is stored, no toast is shown for guests,
     * and the response is ignored either way.
     */
    @JvmStatic
    fun galleryView(context: Context?, galleryNum: String){
        Analytics.sendEvent("gallery", "view", galleryNum)

        val customerNum = PrefStore.get(context, "PREF_CUSTOMER_NUM", 0);
        if (customerNum <= 0) { // 미로그인
            return
        }

        val time = System.currentTimeMillis()

        val beforeMac = "customer_num=" + customerNum + "&time=" + time + "&"
        val mac = CryptoUtil.AES_Base64Encode("YOUR_MAC_KEY", beforeMac)


        val map = HashMap<String, String>()
        map["customer_num"] = customerNum.toString()
        map["time"] = time.toString()
        map["mac"] = mac
        // galleryNum is already a String and goes in unchanged.
        map["gallery_num"] = galleryNum


        val call = ApiClient.getApiService().galleryViewAdd(map)
        call!!.enqueue(object: Callback<PointResponse> {
            override fun onFailure(call: Call<PointResponse>, t: Throwable) {

            }

            override fun onResponse(call: Call<PointResponse>, response: Response<PointResponse>) {
            }
        })
    }

    /**
     * Records a story play the same way as galleryView: the Analytics event always, the
     * storyPlayAdd request only for a logged-in user, and the reply ignored.
     */
    @JvmStatic
    fun storyPlay(context: Context?, storyNum: Int){
        Analytics.sendEvent("voice", "play", storyNum.toString())

        val customerNum = PrefStore.get(context, "PREF_CUSTOMER_NUM", 0);
        if (customerNum <= 0) { // 미로그인
            return
        }

        val time = System.currentTimeMillis()

        val beforeMac = "customer_num=" + customerNum + "&time=" + time + "&"
        val mac = CryptoUtil.AES_Base64Encode("YOUR_MAC_KEY", beforeMac)


        val map = HashMap<String, String>()
        map["customer_num"] = customerNum.toString()
        map["time"] = time.toString()
        map["mac"] = mac
        map["story_num"] = storyNum.toString()


        val call = ApiClient.getApiService().storyPlayAdd(map)
        call!!.enqueue(object: Callback<PointResponse> {
            override fun onFailure(call: Call<PointResponse>, t: Throwable) {

            }

            override fun onResponse(call: Call<PointResponse>, response: Response<PointResponse>) {
            }
        })
    }

    /**
     * Sends the stored push registration id and device language to userUpdate, then finishes
     * activity if one is given. Without a customer number or a registration id it finishes at once
     * and sends nothing. Otherwise it finishes only when the request completes, in onResponse or
     * onFailure, so the screen stays open while the update is in flight. The response body is not
     * read.
     */
    @JvmStatic
    fun checkHavePushId(context: Context, activity: Activity?) {
        var customerNum = PrefStore.get(context, "PREF_CUSTOMER_NUM", 0);
        var registrationId = PrefStore.get(context, "PREF_REGISTRATION_ID", "");

        // Both a positive customer number and a non-empty registration id are needed; "" is the
        // stored default for the id.
        if(customerNum <= 0 || "" == registrationId) {
            if (activity != null) {
                activity.finish();
            }
            return
        }

        val time = System.currentTimeMillis()

        val beforeMac = "customer_num=" + customerNum + "&time=" + time + "&"
        val mac = CryptoUtil.AES_Base64Encode("YOUR_MAC_KEY", beforeMac)

        val map = HashMap<String, String>()
        map["customer_num"] = customerNum.toString()             // 고객번호
        map["time"] = time.toString()                   // 타임스탬프
        map["mac"] = mac                      // 무결성보장(AES_Base64Encode(MAC_KEY, "여러가지data")) [암호화시에 무조건 &구분자 사용 마지막글자에 &붙임]
        map["push_id"] = registrationId                                           // 아이디
        map["container"] = "android"
        map["country"] = StoryRequests.getLanguage(context)

        val call = ApiClient.getApiService().userUpdate(map)
        call.enqueue(object: Callback<CustomerInfoResponse> {
            // A failed update still closes the screen, the same as a successful one.
            override fun onFailure(call: Call<CustomerInfoResponse>, t: Throwable) {

                if (activity != null) {
                    activity.finish();
                }
            }

            override fun onResponse(call: Call<CustomerInfoResponse>, response: Response<CustomerInfoResponse>) {
                if (activity != null) {
                    activity.finish();
                }
            }
        })
    }


    /**
     * Converts dp to whole pixels using the screen's density.
     */
    @JvmStatic
    fun convertDpToPixels(context: Context, dp: Float): Int{
        var metrics = context.resources.displayMetrics;
        // 160 dpi is the baseline density where 1 dp equals 1 px. A 480 dpi screen gives 3.0, so
        // 10.5 dp becomes 31.5 and rounds to 32 px.
        var pixel = (metrics.densityDpi / 160f)
        return (dp * pixel).roundToInt()
    }
    /**
     * Callback type that the actions here report through. dalvoiceCallBack receives a type string
     * and a map of ids, which may be empty or, for story purchases, null.
     */
    interface ActionCallback : ActionCallbackBase
}
