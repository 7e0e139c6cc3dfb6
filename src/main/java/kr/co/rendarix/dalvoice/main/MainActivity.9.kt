package kr.co.rendarix.dalvoice.main

import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import app.live.NoticeDialog
import app.model.CustomerInfoResponse
import app.ui.binding.MainBinding
import app.ui.binding.NavHeaderBinding
import app.util2.ApiClient
import app.util2.CryptoUtil
import app.util2.PrefStore
import app.util2.StoryRequests
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.navigation.NavigationView
import kr.co.rendarix.dalvoice.R
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.HashMap

class MainActivity : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener {
    private var tabIndex = 0

    private lateinit var binding: MainBinding

    private var liveAlertDialog: NoticeDialog? = null

    private lateinit var navViewHeaderBinding: NavHeaderBinding

    fun getUserState() {
        val customer_num = PrefStore.get(applicationContext, "PREF_CUSTOMER_NUM", 0)
        // With no stored customer number (the default is 0) no request is sent.
        if (customer_num > 0) {
            val time = System.currentTimeMillis()
            // The mac is computed over the same customer_num and time values sent in the request,
            // in this exact "key=value&" order with a trailing "&", so the server can rebuild and
            // compare it.
            val encBefore: String =
                    "customer_num=" + customer_num + "&time=" + time + "&"
            val encReal = CryptoUtil.AES_Base64Encode("REPLACE_WITH_32_BYTE_AES_KEY____", encBefore)
            var request = HashMap<String, String>()

            request["customer_num"] = customer_num.toString()
            request["time"] = time.toString()
            request["mac"] = encReal

            val call = ApiClient.apiService.userState(request)
            call.enqueue(object : Callback<CustomerInfoResponse> {
                override fun onResponse(
                        call: Call<CustomerInfoResponse>,
                        response: Response<CustomerInfoResponse>
                ) {
                    if (response.isSuccessful) {
                        val response = response.body()
                        // Stored fields and the drawer header are updated only when the body
                        // exists and result is true; a failed HTTP status or a null body changes
                        // nothing.
                        if (response != null && response.result) {

                            // Every profile field is written to preferences before the drawer is
                            // updated, so other screens reading PrefStore see the refreshed
                            // values.
                            PrefStore.put(
                                    applicationContext,
                                    "PREF_CUSTOMER_NUM",
                                    response.customer_num
                            )
                            PrefStore.put(
                                    applicationContext,
                                    "PREF_NICK_NAME",
                                    response.nickname
                            )
                            PrefStore.put(
                                    applicationContext,
                                    "PREF_IMG_SRC",
                                    response.img_src
                            )
                            PrefStore.put(applicationContext, "PREF_TOKEN", response.token)
                            PrefStore.put(applicationContext, "PREF_ADULT", response.adult)
                            PrefStore.put(applicationContext, "PREF_CASH", response.cash)
                            PrefStore.put(applicationContext, "PREF_POINT", response.point)
                            PrefStore.put(
                                    applicationContext,
                                    "PREF_PROFILE_INFO",
                                    response.profile_info
                            )


                            PrefStore.put(
                                    applicationContext,
                                    "PREF_FOLLOWER_COUNT",
                                    response.follower_count
                            )
                            PrefStore.put(
                                    applicationContext,
                                    "PREF_FOLLOWING_COUNT",
                                    response.following_count
                            )
                            PrefStore.put(
                                    applicationContext,
                                    "PREF_CHANNEL_NUM",
                                    response.story_channel_num
                            )
                            PrefStore.put(
                                    applicationContext,
                                    "PREF_CHANNEL_NAME",
                                    response.channel_name
                            )
                            PrefStore.put(
                                    applicationContext,
                                    "PREF_FIRST_CHARGE",
                                    response.first_charge_event_target
                            )

                            //드로어
                            navViewHeaderBinding.layoutProfile.isClickable = true
                            // The profile area becomes clickable only after a successful state
                            // fetch; callbackHandler must already be initialised by then or the
                            // click throws.
                            navViewHeaderBinding.layoutProfile.setOnClickListener(
                                    View.OnClickListener {
                                        callbackHandler.dalvoiceCallBack("callback_type_user_profile_edit", null)
                                    }
                            )

                            // default profile image drawable
                            val requestOptions =
                                    RequestOptions()
                                        .placeholder(2131231662)
                                        .error(2131231662)

                            // The corner radius is given in dp and converted to pixels for the
                            // current screen density before Glide applies it.
                            val cornerRadius = StoryRequests.convertDpToPixels(applicationContext, 6.7f)
                            // The application context keeps this load from being bound to the
                            // activity lifecycle, so it can finish after the activity is gone.
                            Glide.with(applicationContext)
                                    .load(response.img_src)
                                    .apply(requestOptions)
                                    .apply(RequestOptions.bitmapTransform(RoundedCorners(cornerRadius)))
                                    .into(navViewHeaderBinding.navIvProfile)

                            // A null nickname or channel name leaves the previous text in place
                            // rather than clearing it.
                            if (response.nickname != null) {
                                navViewHeaderBinding.navTvNick.text = response.nickname
                            }

                            if (response.channel_name != null) {
                                navViewHeaderBinding.navTvChannelName.text = response.channel_name
                            }

                            //팔로잉 카운트 (3자리 , 처리)
                            val format: NumberFormat = DecimalFormat("###,###")
                            // DecimalFormat("###,###") groups by thousands, so a following_count
                            // of 1234567 shows as "1,234,567" and 0 shows as "0".
                            navViewHeaderBinding.ibFollow.text = format.format(response.following_count.toLong())

                            // The check reads the formatted label, so any count formatting to "0"
                            // hides the follow count; INVISIBLE keeps its space in the header
                            // layout so neighbouring views do not shift.
                            if(navViewHeaderBinding.ibFollow.text.toString() != "0") {
                                navViewHeaderBinding.ibFollow.visibility = View.VISIBLE
                            } else {
                                navViewHeaderBinding.ibFollow.visibility = View.INVISIBLE
                            }

                            // The adult menu item is hidden only when the server reports adult as
                            // "y"; a null or any other value leaves it visible.
                            var visible = true //성인 컨텐츠 메뉴
                            if(response.adult != null) {
                                if(response.adult == "y") {
                                    visible = false
                                }
                            }
                            var menuItem = binding.navView.menu.findItem(R.id.nav_adult)
                            if(menuItem != null) {
                                menuItem.isVisible = visible
                            }

                            //캐쉬
                            navViewHeaderBinding.tvHoneyNum.setText(response.cash.toString())

                            //포인트
                            navViewHeaderBinding.tvPointNum.setText(response.point.toString())

                            // The home tab is refreshed only when it is the current tab.
                            if(tabIndex == 0) {
                                resetHomeTab()
                            }

                            // Returning here ends the callback after a successful update.
                            return
                        } else if(response != null && response.customer_num ==  0) {
                            logout2()
                            return
                        }
                    }

                }

                // A network failure is ignored; stored preferences and the drawer keep their
                // previous values.
                override fun onFailure(call: Call<CustomerInfoResponse>, t: Throwable) {

                }
            })

        }
    }

    internal lateinit var callbackHandler: StoryRequests.ActionCallback

    fun hideSoftKeyboard() {
        // Without a focused view there is no window token to hide the keyboard from, so nothing is
        // done.
        if (currentFocus != null) {
            val inputMethodManager = getSystemService(
                    INPUT_METHOD_SERVICE
            ) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
        }
    }

}
