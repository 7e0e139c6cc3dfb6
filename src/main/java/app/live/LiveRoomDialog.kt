/*
 * Shows a full-screen form for creating or editing a live room: title, notice, three tags, up to
 * three types, public range with password, optional reservation time, a goal, and a background and
 * a list image. A caller sets fields such as roomNum, editRType and the image paths, then calls
 * show(), which copies them into the views and picks the create layout (roomNum 0) or the edit
 * layout. Picking a preset in the setting radio group clears the form and fetches that preset from
 * the server to refill it. OK checks the input and calls saveRoom, which posts a multipart form;
 * when editing with a new background, that image is uploaded first and saveRoom then runs again.
 * dismiss() clears the state, and navigation or image-pick requests go out through the action
 * callback.
 */
package app.live

import android.app.DatePickerDialog
import android.app.Dialog
import android.app.TimePickerDialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.DatePicker
import android.widget.LinearLayout
import android.widget.TimePicker
import android.widget.Toast
import app.model.PointResponse
import app.model.RoomInfoResponse
import app.ui.binding.LiveSettingBinding
import app.util2.ApiClient
import app.util2.CryptoUtil
import app.util2.LoadingDialog
import app.util2.PrefStore
import app.util2.StoryRequests
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import kr.co.rendarix.dalvoice.R
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * binding is only inflated in onCreate, which Dialog runs on the first show, so methods that touch
 * views (setImage, setThumbImage, dismiss) need the dialog to have been shown once.
 */
class LiveRoomDialog(context: Context) : Dialog(context) {
    private lateinit var binding: LiveSettingBinding

    /**
     * Created in onCreate. When it closes, its title and price are copied into targetCashTitle and
     * targetCashAmount.
     */
    private var goalDialog: GoalInputDialog? = null

    /**
     * Gets string-keyed events such as room entry or image-edit requests. Every use goes through
     * ?., so a null handler silently drops events. It is passed to goalDialog only in onCreate.
     */
    private var callbackHandler: StoryRequests.ActionCallback? = null

    /**
     * Written by the range radio listener and sent as public_range.
     */
    var publicRange = "all" // all, follower, private
    /**
     * "" for the default preset, or "type_1" / "type_2". Sent as live_setting and used as the
     * query value in loadRoomConfig.
     */
    var liveSetting = ""
    /**
     * 0 means create and a positive value means editing that room. It chooses the OK validation,
     * the show() layout and the saveRoom request path.
     */
    private var roomNum = 0

    /**
     * show() copies these into the edit texts when non-null. The OK button overwrites them from
     * the current text.
     */
    var roomTitle: String? = null
    var roomNoti: String? = null

    /**
     * Kept in step with the tag edit texts by TextWatchers, so any setText on those views also
     * updates these. saveRoom sends them only when non-empty.
     */
    var roomTag1: String? = null
    var roomTag2: String? = null
    var roomTag3: String? = null

    /**
     * Server type names for the checked boxes. The check-box listeners keep the list in step with
     * the boxes, and it holds at most three. List order is check order and becomes type_1..type_3.
     */
    private var selectedTypes: MutableList<String> = mutableListOf()
    /**
     * Filled in show() by splitting editRType.
     */
    private var editTypes: List<String> = listOf()
    /**
     * Expected to be wrapped in one leading and one trailing character. For example, "[A, B]"
     * becomes the types A and B.
     */
    var editRType: String? = null

    private var targetCashTitle: String? = null
    private var targetCashAmount: String? = null
    /**
     * Set only by the date and time pickers. saveRoom sends each one only when the reserve toggle
     * is on and that part was picked.
     */
    private var reserveDay: String? = null
    private var reserveHour: String? = null
    private var reserveMinute: String? = null

    /**
     * Background source shown in edit mode. setImage also stores the picked path here, and on a
     * later pick in the same showing that file is deleted.
     */
    var profileSrc: String? = null
    var listSrc: String? = null
    /**
     * What saveRoom sends for the background: a value containing "https" goes as the bg_src text
     * part, and anything else is treated as a local file path.
     */
    private var bgSrc: String? = null
    /**
     * Same rule as bgSrc, for the list image (list_src or list_image).
     */
    private var thumbImage: String? = null

    /**
     * True once setImage has run during the current showing. show() clears it. In edit mode it
     * makes saveRoom upload the background on its own first.
     */
    private var bgImageChanged = false
    /**
     * Set by the delete icons and cleared when a new image is picked or on dismiss. When set,
     * saveRoom sends "y".
     */
    private var bgImageDeleted = false
    private var listImageDeleted = false

    /**
     * Non-null while a save is in flight. saveRoom creates it only when it is null, and every
     * callback path dismisses and nulls it, so the re-entry after a background upload reuses the
     * same spinner.
     */
    private var loadingDialog: LoadingDialog? = null
    /**
     * Nine slots, refilled with check1..check9 by resource-id lookup each time before use.
     */
    private var checkBoxes: Array<CheckBox?> =
        arrayOfNulls(9)

    // 타입 선택 토글
    private fun updateTypeCheck(
        check: CheckBox,
        isChecked: Boolean
    ) {
        // Runs from each check box listener. Checking adds the box's server name only while fewer
        // than three are held. The first branch sets isChecked to true, which is already true, so
        // the listener does not fire again.
        if (isChecked) {
            if (selectedTypes.size < 3) {
                // The box whose label equals the sosik_teen string maps to the fixed name "썸. 연애".
                // The same mapping at removal keeps add and remove matching.
                val typeName = if (check.text == context.getString(R.string.sosik_teen)) "썸. 연애" else check.text.toString()
                selectedTypes.add(typeName)
                check.isChecked = true
            } else {
                // Unchecking here runs this method again with false, and removing a name that was
                // never added does nothing. Example: with A, B and C held, tapping D leaves the
                // list as A, B, C and D unchecked.
                check.isChecked = false
                Toast.makeText(context, context.getString(R.string.type_select_count_disable), Toast.LENGTH_LONG).show()
            }
        } else {
            selectedTypes.remove(if (check.text == context.getString(R.string.sosik_teen)) "썸. 연애" else check.text.toString())
        }
    }

    /**
     * Puts the form back to defaults. Unchecking the nine boxes runs their listeners, which
     * empties selectedTypes. Password, goal, reservation and the image source fields are left
     * untouched.
     */
    private fun resetFields() {
        binding.etTitle.setText("")
        binding.etNotice.setText("")
        binding.etTag1.setText("")
        binding.etTag2.setText("")
        binding.etTag3.setText("")
        // Clearing and then checking All fires the range listener, so publicRange returns to "all"
        // and the password views are hidden.
        binding.rgRange.clearCheck()
        binding.rgRangeAll.isChecked = true
        binding.check1.isChecked = false
        binding.check2.isChecked = false
        binding.check3.isChecked = false
        binding.check4.isChecked = false
        binding.check5.isChecked = false
        binding.check6.isChecked = false
        binding.check7.isChecked = false
        binding.check8.isChecked = false
        binding.check9.isChecked = false
        // Both images go back to the default drawable at a fixed 180dp height.
        binding.ivBg.setImageResource(R.drawable.ic_profile_default)
        val rlParams = binding.ivBg.layoutParams as LinearLayout.LayoutParams
        rlParams.height = StoryRequests.convertDpToPixels(context, 180f)
        binding.ivBg.layoutParams = rlParams
        binding.ivListBg.setImageResource(R.drawable.ic_profile_default)
        val rlParams2 = binding.ivListBg.layoutParams as LinearLayout.LayoutParams
        rlParams2.height = StoryRequests.convertDpToPixels(context, 180f)
        binding.ivListBg.layoutParams = rlParams2
    }

    /**
     * Fetches the stored config for one preset and fills the views in the Retrofit callback. Each
     * view is written only when the response carries a value, so anything missing stays as
     * resetFields left it.
     */
    private fun loadRoomConfig(liveSetting: String) {
        val params = HashMap<String, String>()
        // Auth parts are added only when a customer number above 0 is stored. The mac is computed
        // over the same customer_num and time values that are sent beside it.
        val customerNum = PrefStore.get(context, "PREF_CUSTOMER_NUM", 0)
        if (customerNum > 0) {
            val time = System.currentTimeMillis()
            val mac = CryptoUtil.AES_Base64Encode(
                "YOUR_32_BYTE_AES_KEY_PLACEHOLDER", "customer_num=$customerNum&time=$time&")
            params["customer_num"] = customerNum.toString()
            params["time"] = time.toString()
            params["mac"] = mac
        }
        params["country"] = StoryRequests.getLanguage(context)
        params["container"] = "android"
        params["live_setting"] = liveSetting

        // If the service returns no call, the ?. skips the request, and the form stays reset with
        // no message.
        val call = ApiClient.getApiService().liveConfigRoomGet(params)
        call?.enqueue(object : Callback<RoomInfoResponse?> {
            override fun onResponse(
                call: Call<RoomInfoResponse?>,
                response: Response<RoomInfoResponse?>
            ) {
                if (response.isSuccessful) {
                    val resData = response.body()
                    if (resData != null && resData.result) {
                        val data = resData.data

                        binding.etTitle.setText(data?.room_title)
                        binding.etNotice.setText(data?.room_desc)

                        val range = data?.public_range
                        // Checking a radio fires the range listener, so publicRange and password
                        // visibility follow the server value. Only "private" also fills the
                        // password. Any other value leaves the radio as it was.
                        when (range) {
                            "private" -> {
                                binding.rgRangeAll.isChecked = false
                                binding.rgRangeFriend.isChecked = false
                                binding.rgRangePrivate.isChecked = true
                                binding.etPw.visibility = View.VISIBLE
                                binding.etPw.setText(data?.password)
                            }

                            "follower" -> {
                                binding.rgRangeAll.isChecked = false
                                binding.rgRangeFriend.isChecked = true
                                binding.rgRangePrivate.isChecked = false
                            }

                            "public" -> {
                                binding.rgRangeAll.isChecked = true
                                binding.rgRangeFriend.isChecked = false
                                binding.rgRangePrivate.isChecked = false
                            }
                        }

                        // For each non-empty type, the loop finds check1..check9 by id and checks
                        // the box whose label equals the type. The fixed name "썸. 연애" always goes
                        // to the first box. Each check fires updateTypeCheck, so selectedTypes is
                        // refilled here, up to three.
                        val types = data?.type
                        if (types != null && types.isNotEmpty()) {
                            for (i in types.indices) {
                                if (!types[i].isNullOrEmpty()) {
                                    for (j in 0 until 9) {
                                        val checkId: Int = context.resources.getIdentifier(
                                            "check" + (j + 1), "id", "kr.co.rendarix.dalvoice"
                                        )
                                        checkBoxes[j] = findViewById(checkId)
                                        if (types[i].toString() == checkBoxes[j]?.text) {
                                            checkBoxes[j]?.isChecked = true
                                        } else if (types[i].toString() == "썸. 연애") {
                                            checkBoxes[0]?.isChecked = true
                                        }
                                    }
                                }
                            }
                        }

                        // Tags are matched by index 0..2. getOrNull lets a shorter tag list leave
                        // the remaining fields as they are.
                        listOf(binding.etTag1, binding.etTag2, binding.etTag3).forEachIndexed { i, tagEdit ->
                            val tag = data?.room_tag?.getOrNull(i)
                            if (!tag.isNullOrEmpty()) tagEdit.setText(tag)
                        }

                        // The goal only goes into goalDialog. targetCashTitle and targetCashAmount
                        // change only when that dialog is later dismissed.
                        if (data?.target_cash_title != null) {
                            goalDialog?.setTitle(data.target_cash_title!!)
                            goalDialog?.setPrice(data.target_cash_amount.toString())
                        }

                        // Usable width is the screen width minus 30dp. For example, if 30dp
                        // converts to 90px on a 1080px screen, layoutWidth is 990.
                        val screenWidth = context.resources.displayMetrics.widthPixels.toFloat()
                        val layoutWidth = screenWidth - StoryRequests.convertDpToPixels(context, 30f)

                        val newListSrc = data?.list_src
                        if (!newListSrc.isNullOrEmpty()) {
                            thumbImage = newListSrc
                            val rlParams = binding.ivListBg.layoutParams as LinearLayout.LayoutParams
                            // The list image height follows a 1.333 ratio: 990 / 1.333 ≈ 742.7,
                            // truncated to 742px.
                            rlParams.height = (layoutWidth / 1.333f).toInt()
                            binding.ivListBg.layoutParams = rlParams

                            Glide.with(context).load(newListSrc)
                                .apply(RequestOptions().placeholder(R.drawable.ic_profile_default).error(R.drawable.ic_profile_default))
                                .apply(RequestOptions.bitmapTransform(RoundedCorners(StoryRequests.convertDpToPixels(context, 6.7f))))
                                .into(binding.ivListBg)
                        }

                        val newBgSrc = data?.bg_src
                        if (!newBgSrc.isNullOrEmpty()) {
                            bgSrc = newBgSrc
                            Glide.with(context).load(newBgSrc)
                                .apply(RequestOptions().placeholder(R.drawable.ic_profile_default).error(R.drawable.ic_profile_default))
                                .apply(RequestOptions.bitmapTransform(RoundedCorners(StoryRequests.convertDpToPixels(context, 6.7f))))
                                .into(binding.ivBg)

                            val rlParams = binding.ivBg.layoutParams as LinearLayout.LayoutParams
                            // The background height follows a 0.903 ratio: 990 / 0.903 ≈ 1096.3,
                            // truncated to 1096px, so it is taller than it is wide.
                            rlParams.height = (layoutWidth / 0.903f).toInt()
                            binding.ivBg.layoutParams = rlParams
                        }
                    }
                }
            }

            // A failure is only logged, and the form keeps its reset values.
            override fun onFailure(call: Call<RoomInfoResponse?>, t: Throwable) {
                t.printStackTrace()
            }
        })
    }

    /**
     * Builds the multipart form from the fields and views, then takes one of three paths: create,
     * edit with a new background (two requests), or a plain edit.
     */
    private fun saveRoom() {
        // A spinner is created only if none exists, which keeps a single spinner across the
        // re-entry from the background upload.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(context)
            loadingDialog?.show()
        }

        var builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        if (roomNum > 0) builder.addFormDataPart("room_num", roomNum.toString())
        builder.addFormDataPart("room_title", binding.etTitle.text.toString())
        builder.addFormDataPart("room_desc", binding.etNotice.text.toString())
        builder.addFormDataPart("public_range", publicRange)
        builder.addFormDataPart("live_setting", liveSetting)

        // The password is sent only for private rooms with a non-empty password field.
        if (publicRange == "private" && binding.etPw.text.isNotEmpty()) {
            builder.addFormDataPart("password", binding.etPw.text.toString())
        }

        // Reservation parts are sent only when the toggle is on, and each one only if its picker
        // was used.
        if (binding.btnReserve.isChecked) {
            reserveDay?.let { builder.addFormDataPart("reservation_day", it) }
            reserveHour?.let { builder.addFormDataPart("reservation_hour", it) }
            reserveMinute?.let { builder.addFormDataPart("reservation_minute", it) }
        }

        val customerNum = PrefStore.get(context, "PREF_CUSTOMER_NUM", 0)
        if (customerNum > 0) {
            val time = System.currentTimeMillis()
            val mac = CryptoUtil.AES_Base64Encode("YOUR_32_BYTE_AES_KEY_PLACEHOLDER", "customer_num=$customerNum&time=$time&")
            builder.addFormDataPart("customer_num", customerNum.toString())
            builder.addFormDataPart("time", time.toString())
            builder.addFormDataPart("mac", mac)
        }

        builder.addFormDataPart("country", StoryRequests.getLanguage(context))
        builder.addFormDataPart("container", "android")

        // Empty tags are left out of the form instead of being sent blank.
        if (!roomTag1.isNullOrEmpty()) builder.addFormDataPart("room_tag_1", roomTag1!!)
        if (!roomTag2.isNullOrEmpty()) builder.addFormDataPart("room_tag_2", roomTag2!!)
        if (!roomTag3.isNullOrEmpty()) builder.addFormDataPart("room_tag_3", roomTag3!!)

        if (!targetCashTitle.isNullOrEmpty()) builder.addFormDataPart("target_cash_title", targetCashTitle!!)
        if (!targetCashTitle.isNullOrEmpty()) builder.addFormDataPart("target_cash_amount", targetCashAmount!!)

        // Types are numbered from 1 in selection order. For example, [X, Y] gives type_1=X and
        // type_2=Y, and an empty list sends no type parts.
        for (i in selectedTypes.indices) {
            builder.addFormDataPart("type_${i + 1}", selectedTypes[i])
        }

        // A value containing "https" is passed on as a URL. Otherwise it is uploaded as a file,
        // but only if that path exists on disk.
        if (!bgSrc.isNullOrEmpty()) {
            if (bgSrc!!.contains("https")) {
                builder.addFormDataPart("bg_src", bgSrc!!)
            } else {
                val file = File(bgSrc ?: "")
                if (file.exists()) {
                    val requestFile = file.asRequestBody("image/*".toMediaTypeOrNull())
                    builder.addFormDataPart("bg_image", file.name, requestFile)
                }
            }
        }
        if (!thumbImage.isNullOrEmpty()) {
            if (thumbImage!!.contains("https")) {
                builder.addFormDataPart("list_src", thumbImage!!)
            } else {
                val file = File(thumbImage ?: "")
                if (file.exists()) {
                    val requestFile = file.asRequestBody("image/*".toMediaTypeOrNull())
                    builder.addFormDataPart("list_image", file.name, requestFile)
                }
            }
        }
        if (bgImageDeleted) builder.addFormDataPart("bg_image_delete", "y")
        if (listImageDeleted) builder.addFormDataPart("list_image_delete", "y")

        // Create path: on a true result the dialog closes and the returned room_num is passed to
        // the callback under "callback_type_move_live_in".
        if (roomNum <= 0) {
            val call = ApiClient.getApiService().liveRoomUpdate(builder.build())
            call?.enqueue(object : Callback<PointResponse?> {
                override fun onResponse(call: Call<PointResponse?>, response: Response<PointResponse?>) {
                    if (response.isSuccessful) {
                        val resData = response.body()
                        if (resData != null) {
                            if (resData.result) {
                                dismiss()
                                val custom = HashMap<String, String>()
                                custom["room_num"] = resData.room_num.toString()
                                callbackHandler?.dalvoiceCallBack("callback_type_move_live_in", custom)
                            }
                        }
                    }
                    // The spinner is closed whatever the response, so it never outlives the
                    // request.
                    if (loadingDialog?.isShowing == true) {
                        loadingDialog?.dismiss()
                        loadingDialog = null
                    }
                }

                override fun onFailure(call: Call<PointResponse?>, t: Throwable) {
                    t.printStackTrace()
                    if (loadingDialog?.isShowing == true) {
                        loadingDialog?.dismiss()
                        loadingDialog = null
                    }
                }
            })
        } else {
            // Edit with a new background: the full form built above is replaced by one holding
            // only room_num, bg_image and the auth parts, which is posted to liveRoomBgupdate. On
            // success, saveRoom runs again and sends the rest of the form.
            if (bgImageChanged) {
                builder = MultipartBody.Builder().setType(MultipartBody.FORM)
                builder.addFormDataPart("room_num", roomNum.toString())
                if (!bgSrc.isNullOrEmpty()) {
                    val file = File(bgSrc ?: "")
                    if (file.exists()) {
                        val requestFile = file.asRequestBody("image/*".toMediaTypeOrNull())
                        builder.addFormDataPart("bg_image", file.name, requestFile)
                    }
                }

                val cn = PrefStore.get(context, "PREF_CUSTOMER_NUM", 0)
                if (cn > 0) {
                    val time = System.currentTimeMillis()
                    val mac = CryptoUtil.AES_Base64Encode("YOUR_32_BYTE_AES_KEY_PLACEHOLDER", "customer_num=$cn&time=$time&")
                    builder.addFormDataPart("customer_num", cn.toString())
                    builder.addFormDataPart("time", time.toString())
                    builder.addFormDataPart("mac", mac)
                }

                builder.addFormDataPart("country", StoryRequests.getLanguage(context))
                builder.addFormDataPart("container", "android")

                val call = ApiClient.getApiService().liveRoomBgupdate(builder.build())
                call?.enqueue(object : Callback<PointResponse?> {
                    override fun onResponse(call: Call<PointResponse?>, response: Response<PointResponse?>) {
                        if (response.isSuccessful) {
                            val resData = response.body()
                            if (resData != null) {
                                if (resData.result) {
                                    // Cleared before the second saveRoom call so that call takes
                                    // the plain-edit branch instead of uploading again.
                                    bgImageChanged = false
                                    saveRoom()
                                    callbackHandler?.dalvoiceCallBack("callback_type_move_live_bg_update", null)
                                    // The return skips the spinner dismissal, so the spinner stays
                                    // up through the second request.
                                    return
                                }
                            }
                        }
                        if (loadingDialog?.isShowing == true) {
                            loadingDialog?.dismiss()
                            loadingDialog = null
                        }
                    }

                    override fun onFailure(call: Call<PointResponse?>, t: Throwable) {
                        t.printStackTrace()
                        if (loadingDialog?.isShowing == true) {
                            loadingDialog?.dismiss()
                            loadingDialog = null
                        }
                    }
                })
            } else {
                // Plain edit: the callback is notified whenever a body arrives, but the dialog
                // closes only on a true result.
                builder.addFormDataPart("room_num", roomNum.toString())
                val call = ApiClient.getApiService().liveRoomUpdate(builder.build())
                call?.enqueue(object : Callback<PointResponse?> {
                    override fun onResponse(call: Call<PointResponse?>, response: Response<PointResponse?>) {
                        if (response.isSuccessful) {
                            val resData = response.body()
                            if (resData != null) {
                                if (resData.result) dismiss()
                                callbackHandler?.dalvoiceCallBack("callback_type_move_live_bg_update", null)
                            }
                        }
                        if (loadingDialog?.isShowing == true) {
                            loadingDialog?.dismiss()
                            loadingDialog = null
                        }
                    }

                    override fun onFailure(call: Call<PointResponse?>, t: Throwable) {
                        t.printStackTrace()
                        if (loadingDialog?.isShowing == true) {
                            loadingDialog?.dismiss()
                            loadingDialog = null
                        }
                    }
                })
            }
        }
    }

    /**
     * After closing, sources, flags and texts are set to "" or false, so a later show() writes
     * empty text unless the caller sets new values first.
     */
    override fun dismiss() {
        super.dismiss()
        bgSrc = ""
        thumbImage = ""
        bgImageDeleted = false
        listImageDeleted = false
        profileSrc = ""
        listSrc = ""
        roomTitle = ""
        roomNoti = ""
        roomTag1 = ""
        roomTag2 = ""
        roomTag3 = ""
        targetCashTitle = ""
        targetCashAmount = ""
        editRType = ""
        binding.etTitle.setText("")
        binding.etNotice.setText("")
        binding.etTag1.setText("")
        binding.etTag2.setText("")
        binding.etTag3.setText("")
        binding.rgRange.clearCheck()
        binding.etPw.setText("")
        // Each box is looked up again and unchecked. Its listener removes the type from
        // selectedTypes.
        for (i in 0 until 9) {
            checkBoxes[i] = findViewById(context.resources.getIdentifier("check" + (i + 1), "id", "kr.co.rendarix.dalvoice"))
            checkBoxes[i]?.isChecked = false
        }
        // Both image views are reloaded from the sources that were just cleared above.
        Glide.with(context).load(profileSrc)
            .apply(RequestOptions().placeholder(R.drawable.ic_profile_default).error(R.drawable.ic_profile_default))
            .apply(RequestOptions.bitmapTransform(RoundedCorners(StoryRequests.convertDpToPixels(context, 6.7f))))
            .into(binding.ivBg)
        Glide.with(context).load(listSrc)
            .apply(RequestOptions().placeholder(R.drawable.ic_profile_default).error(R.drawable.ic_profile_default))
            .apply(RequestOptions.bitmapTransform(RoundedCorners(StoryRequests.convertDpToPixels(context, 6.7f))))
            .into(binding.ivListBg)
    }

    /**
     * Works as a setter: the string is converted with StoryRequests.stringToInt and stored as
     * roomNum.
     */
    fun getRoomNum(roomNum: String?) {
        this.roomNum = StoryRequests.stringToInt(roomNum)
    }

    /**
     * Inflates the layout and wires every listener once. Later state changes go through these
     * listeners and show().
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LiveSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setCancelable(true)
        // Back cancels the dialog, but a touch outside it does not.
        setCanceledOnTouchOutside(false)
        window?.let {
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            it.setBackgroundDrawableResource(android.R.drawable.screen_background_dark_transparent)
        }

        // The handler is passed at this point, so a handler set after the first show does not
        // reach goalDialog.
        goalDialog = GoalInputDialog(context)
        goalDialog?.setDalvoiceCallBackHandler(callbackHandler)

        binding.btnClose.setOnClickListener { dismiss() }
        binding.btnGoal.setOnClickListener { goalDialog?.show() }
        // Copies whatever the goal dialog holds each time it closes.
        goalDialog?.setOnDismissListener {
            targetCashTitle = goalDialog?.getTitle()!!
            targetCashAmount = goalDialog?.getPrice()!!
        }
        binding.btnManager.setOnClickListener {
            callbackHandler?.dalvoiceCallBack("callback_type_move_live_set_manager", null)
        }
        binding.btnChatting.setOnClickListener {
            callbackHandler?.dalvoiceCallBack("callback_type_move_live_set_chatting", null)
        }
        binding.ivBg.setOnClickListener {
            callbackHandler?.dalvoiceCallBack("callback_type_live_bg_edit", null)
        }
        binding.ivListBg.setOnClickListener {
            callbackHandler?.dalvoiceCallBack("callback_type_live_list_bg_edit", null)
        }
        // The title is always required. The password is required only when creating a private
        // room.
        binding.btnOk.setOnClickListener {
            roomTitle = binding.etTitle.text.toString()
            if (roomTitle!!.isEmpty()) {
                Toast.makeText(context, context.getString(R.string.live_title_input), Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }
            roomNoti = binding.etNotice.text.toString()
            if (roomNum == 0 && publicRange == "private" && binding.etPw.text.toString().isEmpty()) {
                Toast.makeText(context, context.getString(R.string.security_password_input), Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }
            saveRoom()
        }

        // Checked before its listener is attached, so creating the dialog neither resets the form
        // nor fetches a preset.
        binding.rgSetDef.isChecked = true
        // Each preset clears the form. type_1 and type_2 then fetch their stored config, while the
        // default preset only clears.
        binding.rgSetting.setOnCheckedChangeListener { group, checkedId ->
            if (group.id == R.id.rg_setting) {
                when (checkedId) {
                    R.id.rg_set1 -> {
                        liveSetting = "type_1"
                        resetFields()
                        loadRoomConfig("type_1")
                    }
                    R.id.rg_set2 -> {
                        liveSetting = "type_2"
                        resetFields()
                        loadRoomConfig("type_2")
                    }
                    R.id.rg_set_def -> {
                        liveSetting = ""
                        resetFields()
                    }
                }
            }
        }

        // Checked before its listener is attached, so publicRange keeps its field value "all"
        // without a callback.
        binding.rgRangeAll.isChecked = true
        binding.rgRange.setOnCheckedChangeListener { group, checkedId ->
            if (group.id == R.id.rg_range) {
                when (checkedId) {
                    R.id.rg_range_all -> {
                        publicRange = "all"
                        binding.etPw.visibility = View.GONE
                        binding.tvRangePw.visibility = View.GONE
                    }
                    R.id.rg_range_friend -> {
                        publicRange = "follower"
                        binding.etPw.visibility = View.GONE
                        binding.tvRangePw.visibility = View.GONE
                    }
                    R.id.rg_range_private -> {
                        publicRange = "private"
                        binding.etPw.visibility = View.VISIBLE
                        binding.tvRangePw.visibility = View.VISIBLE
                    }
                }
            }
        }

        // All nine boxes go through updateTypeCheck, which applies the limit of three.
        binding.check1.setOnCheckedChangeListener { _, isChecked -> updateTypeCheck(binding.check1, isChecked) }
        binding.check2.setOnCheckedChangeListener { _, isChecked -> updateTypeCheck(binding.check2, isChecked) }
        binding.check3.setOnCheckedChangeListener { _, isChecked -> updateTypeCheck(binding.check3, isChecked) }
        binding.check4.setOnCheckedChangeListener { _, isChecked -> updateTypeCheck(binding.check4, isChecked) }
        binding.check5.setOnCheckedChangeListener { _, isChecked -> updateTypeCheck(binding.check5, isChecked) }
        binding.check6.setOnCheckedChangeListener { _, isChecked -> updateTypeCheck(binding.check6, isChecked) }
        binding.check7.setOnCheckedChangeListener { _, isChecked -> updateTypeCheck(binding.check7, isChecked) }
        binding.check8.setOnCheckedChangeListener { _, isChecked -> updateTypeCheck(binding.check8, isChecked) }
        binding.check9.setOnCheckedChangeListener { _, isChecked -> updateTypeCheck(binding.check9, isChecked) }

        // Each watcher mirrors its text into the matching roomTag field after every change.
        binding.etTag1.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) { roomTag1 = s.toString() }
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
        binding.etTag2.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) { roomTag2 = s.toString() }
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
        binding.etTag3.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) { roomTag3 = s.toString() }
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })

        // Sets the toggle's background and picker enablement once from its initial state. After
        // that the listener below also shows or hides layoutReserve.
        if (binding.btnReserve.isChecked) {
            binding.btnReserve.setBackgroundResource(R.drawable.bg_border_reserve_on)
            binding.etLiveTimeReserve.isEnabled = true
            binding.etLiveDateReserve.isEnabled = true
        } else {
            binding.btnReserve.setBackgroundResource(R.drawable.bg_border_reserve_off)
            binding.etLiveTimeReserve.isEnabled = false
            binding.etLiveDateReserve.isEnabled = false
        }
        binding.btnReserve.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                binding.btnReserve.setBackgroundResource(R.drawable.bg_border_reserve_on)
                binding.etLiveTimeReserve.isEnabled = true
                binding.etLiveDateReserve.isEnabled = true
                binding.layoutReserve.visibility = View.VISIBLE
            } else {
                binding.btnReserve.setBackgroundResource(R.drawable.bg_border_reserve_off)
                binding.etLiveTimeReserve.isEnabled = false
                binding.etLiveDateReserve.isEnabled = false
                binding.layoutReserve.visibility = View.GONE
            }
        }

        // c is shared with the time picker, which writes the picked time back into it, so the next
        // picker opens at the last picked time. The date picker always opens at the date captured
        // here.
        val c = Calendar.getInstance()
        val startYear = c.get(Calendar.YEAR)
        val startMonth = c.get(Calendar.MONTH)
        val startDay = c.get(Calendar.DAY_OF_MONTH)
        binding.etLiveDateReserve.setText("${c.get(Calendar.YEAR)} - ${c.get(Calendar.MONTH) + 1} - ${c.get(Calendar.DAY_OF_MONTH)}")
        binding.etLiveDateReserve.setOnClickListener {
            val dpd = DatePickerDialog(
                context,
                { _: DatePicker?, year: Int, monthOfYear: Int, dayOfMonth: Int ->
                    binding.etLiveDateReserve.setText("$year 년 ${monthOfYear + 1} 월 $dayOfMonth 일")
                    // Month is stored 1-based with no zero padding; for example, month index 2 and
                    // day 5 give "-3-5" at the end.
                    reserveDay = "$year-${monthOfYear + 1}-$dayOfMonth"
                }, startYear, startMonth, startDay
            )
            dpd.show()
        }

        binding.etLiveTimeReserve.setText("${c.get(Calendar.HOUR_OF_DAY)}:${c.get(Calendar.MINUTE)}")
        binding.etLiveTimeReserve.setOnClickListener {
            val tpd = TimePickerDialog(context,
                { _: TimePicker?, hourOfDay: Int, minute: Int ->
                    c[Calendar.HOUR_OF_DAY] = hourOfDay
                    c[Calendar.MINUTE] = minute
                    // The display is zero-padded, but the stored parts are not: picking 9:05 shows
                    // "09:05" and stores "9" and "5".
                    binding.etLiveTimeReserve.setText(SimpleDateFormat("HH:mm").format(c.time))
                    reserveHour = hourOfDay.toString()
                    reserveMinute = minute.toString()
                }, c[Calendar.HOUR_OF_DAY], c[Calendar.MINUTE], true)
            tpd.show()
        }

        // Marks the image for deletion on save and shows the default drawable at 180dp. The source
        // field keeps its value.
        binding.ivDelete.setOnClickListener {
            bgImageDeleted = true
            binding.ivBg.setImageResource(R.drawable.ic_profile_default)
            val rlParams = binding.ivBg.layoutParams as LinearLayout.LayoutParams
            rlParams.height = StoryRequests.convertDpToPixels(context, 180f)
            binding.ivBg.layoutParams = rlParams
        }
        binding.ivListDelete.setOnClickListener {
            listImageDeleted = true
            binding.ivListBg.setImageResource(R.drawable.ic_profile_default)
            val rlParams = binding.ivListBg.layoutParams as LinearLayout.LayoutParams
            rlParams.height = StoryRequests.convertDpToPixels(context, 180f)
            binding.ivListBg.layoutParams = rlParams
        }
    }

    /**
     * Call this before the first show() so goalDialog gets the same handler.
     */
    fun setDalvoiceCallBackHandler(handler: StoryRequests.ActionCallback?) {
        callbackHandler = handler
    }

    // 프로필 이미지 추가
    fun setImage(imgSrc: String) {
        // Stores a picked background path in bgSrc and profileSrc and resizes the view to the
        // 0.903 ratio.
        bgSrc = imgSrc
        // If an image was already picked in this showing, the previous file at profileSrc is
        // deleted. A failed delete is only logged.
        if (bgImageChanged) {
            if (profileSrc != null) {
                val tmp = File(profileSrc)
                val isDelete: Boolean = tmp.delete()
                if (!isDelete) {
                    Log.d("DalVoice", "tmp Image not deleted!")
                }
            }
        }
        bgImageChanged = true
        profileSrc = imgSrc
        var path = profileSrc
        // The value "delete" loads an empty path instead of a file, but the height is still set
        // because profileSrc is non-empty.
        if (path == "delete") {
            path = ""
        }
        // A new pick cancels an earlier delete request.
        bgImageDeleted = false

        // 길이는 화면 가로 길이보다 30dp 짧음
        val screenWidth = context.resources.displayMetrics.widthPixels.toFloat()
        val layoutWidth = screenWidth - StoryRequests.convertDpToPixels(context, 30f)
        if (!profileSrc.isNullOrEmpty()) {
            val rlParams = binding.ivBg.layoutParams as LinearLayout.LayoutParams
            rlParams.height = (layoutWidth / 0.903f).toInt()
            binding.ivBg.layoutParams = rlParams
        }

        Glide.with(context).load(File(path))
            .apply(RequestOptions().placeholder(R.drawable.ic_profile_default).error(R.drawable.ic_profile_default))
            .into(binding.ivBg)
    }

    // 목록 썸네일 이미지 추가
    fun setThumbImage(imgSrc: String) {
        // Stores the picked list image in thumbImage and listSrc and resizes the view to the 1.333
        // ratio. The value "delete" loads an empty path.
        thumbImage = imgSrc
        listSrc = thumbImage
        var path = thumbImage
        if (path == "delete") {
            path = ""
        }
        listImageDeleted = false

        // 길이는 화면 가로 길이보다 30dp 짧음
        val screenWidth = context.resources.displayMetrics.widthPixels.toFloat()
        val layoutWidth = screenWidth - StoryRequests.convertDpToPixels(context, 30f)
        if (!listSrc.isNullOrEmpty()) {
            val rlParams = binding.ivListBg.layoutParams as LinearLayout.LayoutParams
            rlParams.height = (layoutWidth / 1.333f).toInt()
            binding.ivListBg.layoutParams = rlParams
        }

        Glide.with(context).load(File(path))
            .apply(RequestOptions().placeholder(R.drawable.ic_profile_default).error(R.drawable.ic_profile_default))
            .apply(RequestOptions.bitmapTransform(RoundedCorners(StoryRequests.convertDpToPixels(context, 6.7f))))
            .into(binding.ivListBg)
    }

    /**
     * Restores state into the views each time the dialog opens and picks the layout from roomNum.
     */
    override fun show() {
        super.show()
        // Re-checking the default preset can fire the preset listener and call resetFields. The
        // fields are restored after it, so the reset does not wipe them.
        binding.rgSetDef.isChecked = true
        binding.rgSet1.isChecked = false
        binding.rgSet2.isChecked = false
        bgImageChanged = false
        if (roomTitle != null) binding.etTitle.setText(roomTitle)
        if (roomNoti != null) binding.etNotice.setText(roomNoti)
        // setText here also runs the tag watchers, which write the same values back into
        // roomTag1..3.
        if (roomTag1 != null) binding.etTag1.setText(roomTag1)
        if (roomTag2 != null) binding.etTag2.setText(roomTag2)
        if (roomTag3 != null) binding.etTag3.setText(roomTag3)

        // Parses editRType and checks the matching boxes, with the fixed name mapped to the first
        // box. The box listeners rebuild selectedTypes.
        if (!editRType.isNullOrEmpty()) {
            val strReplace = editRType!!.substring(1, editRType!!.length - 1)
            editTypes = strReplace.split(",")
            for (i in editTypes.indices) {
                for (j in 0 until 9) {
                    val checkId: Int = context.resources.getIdentifier(
                        "check" + (j + 1),
                        "id",
                        "kr.co.rendarix.dalvoice"
                    )
                    checkBoxes[j] = findViewById(checkId)
                    if (editTypes[i].trim() == checkBoxes[j]?.text) {
                        checkBoxes[j]?.isChecked = true
                    } else if (editTypes[i].trim() == "썸. 연애") {
                        checkBoxes[0]?.isChecked = true
                    }
                }
            }
        }

        // Edit layout: range and reservation controls are hidden. The password stays visible for
        // private rooms, and images load from profileSrc and listSrc at their ratio heights.
        if (roomNum > 0) {
            binding.tvLiveRange.visibility = View.GONE
            binding.rgRange.visibility = View.GONE
            if (publicRange == "private") {
                binding.tvRangePw.visibility = View.VISIBLE
                binding.etPw.visibility = View.VISIBLE
            } else {
                binding.tvRangePw.visibility = View.GONE
                binding.etPw.visibility = View.GONE
            }
            binding.tvReserve.visibility = View.GONE
            binding.tvReserveTitle.visibility = View.GONE
            binding.btnReserve.visibility = View.GONE
            binding.etLiveDateReserve.visibility = View.GONE
            binding.etLiveTimeReserve.visibility = View.GONE

            Glide.with(context).load(profileSrc)
                .apply(RequestOptions().placeholder(R.drawable.ic_profile_default).error(R.drawable.ic_profile_default))
                .apply(RequestOptions.bitmapTransform(RoundedCorners(StoryRequests.convertDpToPixels(context, 6.7f))))
                .into(binding.ivBg)
            Glide.with(context).load(listSrc)
                .apply(RequestOptions().placeholder(R.drawable.ic_profile_default).error(R.drawable.ic_profile_default))
                .apply(RequestOptions.bitmapTransform(RoundedCorners(StoryRequests.convertDpToPixels(context, 6.7f))))
                .into(binding.ivListBg)

            val screenWidth = context.resources.displayMetrics.widthPixels.toFloat()
            val layoutWidth = screenWidth - StoryRequests.convertDpToPixels(context, 30f)

            if (!profileSrc.isNullOrEmpty()) {
                val rlParams = binding.ivBg.layoutParams as LinearLayout.LayoutParams
                rlParams.height = (layoutWidth / 0.903f).toInt()
                binding.ivBg.layoutParams = rlParams
            }

            if (!listSrc.isNullOrEmpty()) {
                val rlParams = binding.ivListBg.layoutParams as LinearLayout.LayoutParams
                rlParams.height = (layoutWidth / 1.333f).toInt()
                binding.ivListBg.layoutParams = rlParams
            }

        } else {
            // Create layout: range and reservation controls are shown, the password is hidden, and
            // both images use a 180dp height.
            binding.tvLiveRange.visibility = View.VISIBLE
            binding.rgRange.visibility = View.VISIBLE
            binding.etPw.visibility = View.GONE
            binding.tvReserve.visibility = View.VISIBLE
            binding.btnReserve.visibility = View.VISIBLE
            binding.tvReserveTitle.visibility = View.VISIBLE
            binding.etLiveDateReserve.visibility = View.VISIBLE
            binding.etLiveTimeReserve.visibility = View.VISIBLE

            val ivBgParams = binding.ivBg.layoutParams as LinearLayout.LayoutParams
            ivBgParams.height = StoryRequests.convertDpToPixels(context, 180f)
            binding.ivBg.layoutParams = ivBgParams

            val ivListBgParams = binding.ivListBg.layoutParams as LinearLayout.LayoutParams
            ivListBgParams.height = StoryRequests.convertDpToPixels(context, 180f)
            binding.ivListBg.layoutParams = ivListBgParams
        }
        // Scroll the form back to the top on every show.
        binding.scrollView.scrollTo(0, 0)
    }
}
