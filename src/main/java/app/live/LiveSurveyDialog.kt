/*
 * Shows a full-screen dialog where the user builds a survey for the room in roomNum: a title, one
 * to ten option texts, a vote type, an end condition (none, time or count) and a result sort. It
 * posts the survey as a multipart form through ApiClient's liveSurveyUpdate. Listeners set up in
 * onCreate write each choice into the private string fields, and the date and time pickers
 * assemble endTime; submitSurvey reads all of these when OK is tapped. voteCount is shared by the
 * add button, the delete buttons and submitSurvey, and show() resets the rows and endTime on every
 * display. The roulette button asks the server for the room's ongoing roulette, and
 * RouletteCallback picks the next screen from the answer.
 */
package app.live

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.app.Dialog
import android.app.TimePickerDialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageButton
import android.widget.Toast
import app.model.PagedResult
import app.model.SurveyResponse
import app.ui.binding.CreateVoteBinding
import app.util2.ApiClient
import app.util2.CryptoUtil
import app.util2.PrefStore
import app.util2.StoryRequests
import java.text.SimpleDateFormat
import java.util.Calendar
import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LiveSurveyDialog(context: Context) : Dialog(context) {
    /**
     * Sent as room_num in both the survey request and the roulette request; it is set directly or
     * through getRoomNum.
     */
    var roomNum = 0
    /**
     * Number of option rows shown beyond the first, from 0 (only item 1) to 9 (items 1 to 10);
     * option texts are read from indices 0..voteCount.
     */
    private var voteCount : Int = 0
    private var view: View? = null
    @SuppressLint("SimpleDateFormat")
    private var surveyTitle : String = ""
    private var multipleYn : String = ""
    private var anonymityYn : String = ""
    /**
     * Empty until a date is picked, then "y-m-d", and after a time pick "y-m-d h:m:00"; sent as
     * survey_end_time whatever endType is.
     */
    private var endTime: StringBuilder = StringBuilder()
    /**
     * Holds "after", "end" or "every" for spinner positions 0 to 2, and stays empty until the
     * spinner reports a selection.
     */
    private var voteType: String = ""
    /**
     * Holds "" for no end condition, "time" or "count", sent as survey_end_type.
     */
    private var endType : String = ""
   /**
    * Resource ids whose order must match the position checks in the matching spinner listener,
    * because adapter positions follow this array order.
    */
   private val voteOptions = intArrayOf(R.string.extra_item, R.string.extra_item2, R.string.extra_item3)
    private val endOptions = intArrayOf(R.string.extra_item4, R.string.extra_item5, R.string.extra_item6)
    private val alignOptions = intArrayOf(R.string.extra_item7, R.string.extra_item8)
    private var reportSort: String = ""
    /**
     * Rebuilt from the visible option fields on each submit and cleared again when the server
     * rejects the survey.
     */
    private val descriptions : MutableList<String> = arrayListOf()
    /**
     * Views for et_desc1 to et_desc10, filled by name lookup only up to voteCount, so entries
     * above it may be null or may hold a view from an earlier lookup.
     */
    private val descEdits: Array<EditText?> = arrayOfNulls(10)
    /**
     * Views for iv_delete2 to iv_delete10; index i belongs to option item i+2.
     */
    private val deleteButtons: Array<ImageButton?> = arrayOfNulls(9)

    private lateinit var binding : CreateVoteBinding
    private var callbackHandler: StoryRequests.ActionCallback? = null
    /**
     * Created once in onCreate, so it keeps the callbackHandler that was set at that moment.
     */
    private var rouletteDialog : LiveRouletteDialog3? = null

    @SuppressLint("SetTextI18n", "InflateParams", "CutPasteId", "ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding must exist before show() resets the rows; super.show() in show() runs onCreate
        // on first display, so the order holds.
        binding = CreateVoteBinding.inflate(layoutInflater)
        setContentView(binding.root)

        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window?.setBackgroundDrawableResource(android.R.drawable.screen_background_dark_transparent)

        // setDalvoiceCallBackHandler must be called before the first show for the roulette dialog
        // to get a handler, since this is the only place it is passed on.
        rouletteDialog = LiveRouletteDialog3(context)
        rouletteDialog!!.setDalvoiceCallBackHandler(callbackHandler)

        // 팝업창 닫기
        binding.btnClose.setOnClickListener {
            this.dismiss()
        }

        binding.selectVote.setSelection(Int.MIN_VALUE, false)
        binding.selectEnd.setSelection(Int.MIN_VALUE, false)
        binding.selectAlign.setSelection(Int.MIN_VALUE, false)

        //투표 방식 선택
        val customObjects: MutableList<String> = ArrayList()
        // Each label is read from the matching resource id, so adapter position equals the index
        // in voteOptions.
        for (item in voteOptions) {context.resources?.apply { customObjects.add(getString(item)) }}
        val objectAdapter = ArrayAdapter(context, R.layout.basic_array_adapter, customObjects)
        binding.selectVote.adapter = objectAdapter

        //투표 종료 방식 선택
        val customObjects2: MutableList<String> = ArrayList()
        for (item in endOptions) {context.resources?.apply { customObjects2.add((getString(item))) }}
        val objectAdapter2 = ArrayAdapter(context, R.layout.basic_array_adapter, customObjects2)
        binding.selectEnd.adapter = objectAdapter2
        //투표 결과 방식
        val customObjects3: MutableList<String> = ArrayList()
        for (item in alignOptions) {context.resources?.apply{ customObjects3.add((getString(item))) }}
        val objectAdapter3 = ArrayAdapter(context, R.layout.basic_array_adapter, customObjects3)
        binding.selectAlign.adapter = objectAdapter3

        //투표 방식 선택
        binding.selectVote.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Positions outside 0..2 leave voteType unchanged.
                when(position){
                    0 -> voteType = "after"
                    1 -> voteType = "end"
                    2 -> voteType = "every"
                }
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        //투표 종료 방식 선택
        binding.selectEnd.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                when(position){
                    // Position 0 means no end condition, so both the date input and the count
                    // input are hidden.
                    0 -> {
                      endType = ""
                        binding.endLayout.visibility = View.GONE
                        binding.selectEndDate.visibility = View.GONE
                        binding.selectEndNum.visibility = View.GONE
                    }
                    1 -> {
                       endType = "time"
                        binding.endLayout.visibility = View.VISIBLE
                        binding.selectEndDate.visibility = View.VISIBLE
                        binding.selectEndNum.visibility = View.GONE
                    }
                    2 -> {
                        endType = "count"
                        binding.endLayout.visibility = View.VISIBLE
                        binding.selectEndNum.visibility = View.VISIBLE
                        binding.selectEndDate.visibility = View.GONE
                    }
                }
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }


        val calendar = Calendar.getInstance()
        val year = calendar[Calendar.YEAR]
        val month = calendar[Calendar.MONTH]
        val day = calendar[Calendar.DAY_OF_MONTH]

        // Shows today's date with month+1 because Calendar months are zero-based; this text is
        // display only and does not set endTime.
        binding.etLiveDateReserve.setText("" + calendar[Calendar.YEAR] + " - " + (calendar[Calendar.MONTH] + 1)+ " - " +  calendar[Calendar.DAY_OF_MONTH])
        binding.etLiveDateReserve.setOnClickListener {
            // The picker opens on the year, month and day captured when onCreate ran, not on the
            // day of the tap.
            val listener =  DatePickerDialog.OnDateSetListener { _, y, m, d ->
                binding.etLiveDateReserve.setText(("" + y+" 년 " + (m+1)+" 월 " + d + " 일").toString())
                // Each date pick replaces the date part of endTime and keeps a time picked before.
                // Month is zero-based from the picker, hence m+1.
                endTime.replace(0, endTime.indexOf(" ").takeIf { it >= 0 } ?: endTime.length, "${y}-${m+1}-${d}")
            }
            DatePickerDialog(context, listener, year, month, day).show()
        }

        // Minutes here are not padded, so 9:05 shows as 9:5 until a time is picked.
        binding.etLiveTimeReserve.setText("" + calendar[Calendar.HOUR_OF_DAY] + ":" + calendar[Calendar.MINUTE])
        binding.etLiveTimeReserve.setOnClickListener {
            // A time may only be picked after a date, detected by the '-' that a date pick writes.
            // The default date shown in the field does not count.
            if(!endTime.contains("-")){
                Toast.makeText(context, context.getString(R.string.live_date_incorrect), Toast.LENGTH_LONG).show()
            }else{
                val listener =   TimePickerDialog.OnTimeSetListener { _, hour, minute ->
                    calendar[Calendar.HOUR_OF_DAY] = hour
                    calendar[Calendar.MINUTE] = minute
                    binding.etLiveTimeReserve.setText(SimpleDateFormat("HH:mm").format(calendar.time))
                    // Replaces any time after the date, which gives a value like "2024-5-1 9:5:00".
                    // Fields are not zero-padded, unlike the HH:mm text shown in the field.
                    endTime.setLength(endTime.indexOf(" ").takeIf { it >= 0 } ?: endTime.length)
                    endTime.append(" $hour:$minute:00")
                }
                TimePickerDialog(context, listener,  calendar[Calendar.HOUR_OF_DAY], calendar[Calendar.MINUTE], true).show()
            }
        }


        //투표결과 방식 선택
        binding.selectAlign.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                when(position){
                    // Position 0 sends "num" and position 1 sends "count" as survey_report_sort.
                    0 -> reportSort = "num"
                    1 -> reportSort = "count"
                }
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        //중복 선택 체크
        binding.checkDouble.setOnCheckedChangeListener { _, isChecked ->
            multipleYn = if (isChecked) {
                binding.checkDouble.setBackgroundResource(R.drawable.ic_btn_roulette_on)
                "y"
            } else {
                binding.checkDouble.setBackgroundResource(R.drawable.ic_vote_btn_light)
                "n"
            }
        }

        //익명 선택 체크
        binding.checkPrivate.setOnCheckedChangeListener{ _, isChecked ->
            anonymityYn = if (isChecked) {
                binding.checkPrivate.setBackgroundResource(R.drawable.ic_btn_roulette_on)
                "y"
            } else {
                binding.checkPrivate.setBackgroundResource(R.drawable.ic_vote_btn_light)
                "n"
            }
        }

        //투표항목 추가버튼 클릭
        binding.tvAddCategory.setOnClickListener {
            // Example: with voteCount 2, items 1 to 3 are visible; a tap makes it 3, shows vote4
            // and blanks etDesc4. At 9 all ten rows are shown and only the toast appears.
            if (voteCount < 9) {
                voteCount++
                when (voteCount) {
                    1 -> {
                        binding.vote2.visibility = View.VISIBLE
                        binding.etDesc2.setText("")
                    }
                    2 -> {
                        binding.vote3.visibility = View.VISIBLE
                        binding.etDesc3.setText("")
                    }
                    3 -> {
                        binding.vote4.visibility = View.VISIBLE
                        binding.etDesc4.setText("")
                    }
                    4 -> {
                        binding.vote5.visibility = View.VISIBLE
                        binding.etDesc5.setText("")
                    }
                    5 -> {
                        binding.vote6.visibility = View.VISIBLE
                        binding.etDesc6.setText("")
                    }
                    6 -> {
                        binding.vote7.visibility = View.VISIBLE
                        binding.etDesc7.setText("")
                    }
                    7 -> {
                        binding.vote8.visibility = View.VISIBLE
                        binding.etDesc8.setText("")
                    }
                    8 -> {
                        binding.vote9.visibility = View.VISIBLE
                        binding.etDesc9.setText("")
                    }
                    9 -> {
                        binding.vote10.visibility = View.VISIBLE
                        binding.etDesc10.setText("")
                    }
                }
            }else{Toast.makeText(context, context.getString(R.string.live_vote_button), Toast.LENGTH_SHORT).show()
            }
        }

        // x버튼 클릭 리스너
        for (i in 0 until deleteButtons.size) {
            // Looks up iv_delete2 through iv_delete10 by name. Item 1 has no delete button, so
            // at least one option always remains.
            val deleteButton: ImageButton? = findViewById(
                context.resources?.getIdentifier("iv_delete${i + 2}", "id", "kr.co.rendarix.dalvoice")!!
            )
            deleteButtons[i] = deleteButton

            deleteButton?.setOnClickListener {
                // Refreshes descEdits for indices 0..voteCount so the shift below works on the
                // visible rows' views.
                for (j in 0..voteCount) {
                    descEdits[j] = findViewById(context.resources.getIdentifier("et_desc${j + 1}", "id", "kr.co.rendarix.dalvoice"))                }
                // 마지막으로 보이는 항목 숨기기
                when (voteCount) {
                    1 -> binding.vote2.visibility = View.GONE
                    2 -> binding.vote3.visibility = View.GONE
                    3 -> binding.vote4.visibility = View.GONE
                    4 -> binding.vote5.visibility = View.GONE
                    5 -> binding.vote6.visibility = View.GONE
                    6 -> binding.vote7.visibility = View.GONE
                    7 -> binding.vote8.visibility = View.GONE
                    8 -> binding.vote9.visibility = View.GONE
                    9 -> binding.vote10.visibility = View.GONE
                }
                // Example: voteCount 3 (items 1 to 4) and button i=1 (item 3): index 2 takes item
                // 4's text, index 3 takes index 4's text or is blanked when that entry is null or
                // empty, then voteCount becomes 2.
                for (j in i + 1..voteCount) {
                    // 삭제된 항목 뒤의 텍스트를 한 칸씩 앞 EditText로 당겨옵니다 (마지막 칸 뒤에는 당겨올 항목이 없음)
                    if (j + 1 < descEdits.size) {
                        if (descEdits[j + 1]?.text?.isNotEmpty() == true) descEdits[j]?.setText(descEdits[j + 1]?.text ?: "") else descEdits[j]?.setText("")
                    }
                }
                // After the decrement, voteCount again names the last visible row, which matches
                // what the add button expects.
                voteCount--
            }
        }

        //투표 생성 확인버튼
        binding.btnOk.setOnClickListener {
            submitSurvey()
        }

        binding.ibLiveRoulette.setOnClickListener {
            // liveRoulette1 holds only room_num and is what RouletteCallback forwards when no
            // roulette is running; liveRoulette is the full request.
            val liveRoulette1: HashMap<String, String> = HashMap()
            val liveRoulette: HashMap<String, String> = HashMap()


            // customer_num, time and mac are added only for a positive stored customer number; mac
            // is encoded over the same customer_num and time values that are sent.
            val customerNum = PrefStore.get(context, "PREF_CUSTOMER_NUM", 0)
            if (customerNum > 0) {
                val time = System.currentTimeMillis()
                val mac = CryptoUtil.AES_Base64Encode("YOUR_AES_KEY", "customer_num=$customerNum&time=$time&")
                liveRoulette.put("customer_num", customerNum.toString())
                liveRoulette.put("time", time.toString())
                liveRoulette.put("mac", mac)
            }

            liveRoulette.put("room_num", roomNum.toString())
            liveRoulette1.put("room_num", roomNum.toString())
            liveRoulette.put("country", StoryRequests.getLanguage(context))
            liveRoulette.put("container", "android")
            val rouletteCall = ApiClient.getApiService().liveRouletteOngoing(liveRoulette)
            // A null call means no request is made and nothing is shown.
            if (rouletteCall != null) {rouletteCall.enqueue(RouletteCallback(this, liveRoulette1, customerNum))}
        }
    }

    /**
     * Despite its name this is a setter: it stores the value StoryRequests.stringToInt returns for
     * room_num.
     */
    fun getRoomNum(room_num: String){this.roomNum = StoryRequests.stringToInt(room_num)}
    fun getView(): View? {return view}
    /**
     * Must run before the first show, since onCreate hands this handler to rouletteDialog only
     * once; RouletteCallback reads this field directly.
     */
    fun setDalvoiceCallBackHandler(callbackHandler: StoryRequests.ActionCallback?) { this.callbackHandler = callbackHandler }
    fun setView(view: View?) {this.view = view}

    private fun submitSurvey() {

        descriptions.clear()
        // The range is inclusive, so voteCount+1 texts are collected, empty ones included.
        for (i in 0..voteCount) {
            descEdits[i] = findViewById(context.resources?.getIdentifier("et_desc${i + 1}", "id", "kr.co.rendarix.dalvoice")!!)
            descriptions.add(descEdits[i]?.text.toString())
        }

        surveyTitle = binding.etTitle.text.toString()

        // Create the multipart request body
        val requestBody = MultipartBody.Builder().setType(MultipartBody.FORM)
        // Signed the same way as the roulette request: customer fields and mac only when the
        // stored number is positive.
        val customerNum = PrefStore.get(context, "PREF_CUSTOMER_NUM", 0)
        if (customerNum > 0) {
            val time = System.currentTimeMillis()
            val mac = CryptoUtil.AES_Base64Encode("YOUR_AES_KEY", "customer_num=$customerNum&time=$time&")
            requestBody.addFormDataPart("customer_num", customerNum.toString())
            requestBody.addFormDataPart("time", time.toString())
            requestBody.addFormDataPart("mac", mac)
        }

        requestBody.addFormDataPart("multiple_yn", multipleYn)
        requestBody.addFormDataPart("anonymity_yn", anonymityYn)
        requestBody.addFormDataPart("survey_title", surveyTitle)
        requestBody.addFormDataPart("country", StoryRequests.getLanguage(context))
        requestBody.addFormDataPart("container", "android")

        requestBody.addFormDataPart("survey_report_sort", reportSort)
        requestBody.addFormDataPart("survey_end_type", endType)
        requestBody.addFormDataPart("survey_end_time", endTime.toString())
        // The count text is sent whatever endType is, empty when the field was never filled.
        requestBody.addFormDataPart("survey_end_count", binding.selectEndNum.text.toString())
        requestBody.addFormDataPart("survey_report_type", voteType)

        requestBody.addFormDataPart("room_num", roomNum.toString())
        // One survey_desc[] part per option, in row order, so the server gets the options as a
        // repeated field.
        for (description in descriptions) {requestBody.addFormDataPart("survey_desc[]", description)}

        val call = ApiClient.getApiService().liveSurveyUpdate(requestBody.build())
        if (call != null) {call.enqueue(object : Callback<SurveyResponse> {
                override fun onResponse(call: Call<SurveyResponse>, response: Response<SurveyResponse>) {
                    // A non-2xx answer or a null body does nothing, and the dialog stays open with
                    // its input.
                    if (response.isSuccessful) {
                        val customObject = response.body()
                        if (customObject != null ) {
                            // result false shows the server's msg and clears descriptions; result
                            // true closes the dialog.
                            if (!customObject.result) {
                                Toast.makeText(context, customObject.msg, Toast.LENGTH_LONG).show()
                                descriptions.clear()
                            } else {
                                dismiss()
                            }
                        }
                    }
                }

                // Network failures are only logged, with no message to the user.
                override fun onFailure(call: Call<SurveyResponse>, t: Throwable) {
                    t.printStackTrace()
                }
            }
        )
        }
    }
    /**
     * Rows are reset after super.show(), so on first display onCreate has already created binding.
     * endTime is emptied with the shown date and time; the spinner-derived fields are not reset here
     * and carry over from the previous use.
     */
    override fun show() {
        super.show()

        // Back to one visible option row, matching the vote2 to vote10 rows hidden below.
        voteCount = 0
        binding.etTitle.setText("")
        binding.etDesc1.setText("")
        binding.etDesc2.setText("")
        binding.etDesc3.setText("")
        binding.etDesc4.setText("")
        binding.etDesc5.setText("")
        binding.etDesc6.setText("")
        binding.etDesc7.setText("")
        binding.etDesc8.setText("")
        binding.etDesc9.setText("")
        binding.etDesc10.setText("")
        binding.vote2.visibility = View.GONE// 2개
        binding.vote3.visibility = View.GONE// 3개
        binding.vote4.visibility = View.GONE// 4개
        binding.vote5.visibility = View.GONE// 5개
        binding.vote6.visibility = View.GONE// 6개
        binding.vote7.visibility = View.GONE// 7개
        binding.vote8.visibility = View.GONE// 8개
        binding.vote9.visibility = View.GONE// 9개
        binding.vote10.visibility = View.GONE// 10개
        binding.selectEndNum.setText("")

        descriptions.clear()
        // Emptying endTime means a date must be picked again before the time picker opens.
        endTime.setLength(0)

        val calendar = Calendar.getInstance()
        binding.etLiveDateReserve.setText("" + calendar[Calendar.YEAR] + " - " + (calendar[Calendar.MONTH] + 1)+ " - " +  calendar[Calendar.DAY_OF_MONTH])
        binding.etLiveTimeReserve.setText("" + calendar[Calendar.HOUR_OF_DAY] + ":" + calendar[Calendar.MINUTE])
    }

    /**
     * Holds the dialog so it can read roomNum, callbackHandler and rouletteDialog when the answer
     * arrives; params is the room_num-only map.
     */
    class RouletteCallback(
        private val dialog: LiveSurveyDialog,
        private val params: HashMap<String, String>,
        private val customerNum: Int,
    ) : Callback<PagedResult> {

        override fun onFailure(call: Call<PagedResult>, t: Throwable) {
            t.printStackTrace()
        }

        override fun onResponse(call: Call<PagedResult>, response: Response<PagedResult>) {
            if (response.isSuccessful) {
                val data = response.body()
                if (data != null && data.result) {
                    // A roulette counts as running when roulette_num is non-zero and
                    // roulette_state is not "end"; a missing data object gives 0 and goes to the
                    // add-roulette branch.
                    if ((data.data?.roulette_num ?: 0) != 0 && data.data?.roulette_state != "end") {
                        // If the caller's number equals the roulette's customer_num, the result
                        // list opens; when customerNum is 0 and the body has no customer_num, both
                        // sides are 0 and this branch is taken.
                        if (customerNum == (data.data?.customer_num ?: 0) ) {
                            val params: HashMap<String, String> = HashMap()
                            params.put("room_num", dialog.roomNum.toString())
                            // Builds fresh parameters with the running roulette's number for the
                            // result-list callback.
                            params.put("roulette_num", data.data?.roulette_num.toString())
                            dialog.callbackHandler?.dalvoiceCallBack("callback_type_move_live_roulette_result_lists", params)
                        }else{
                            // Any other user gets the roulette dialog for this room instead of the
                            // result list.
                            dialog.rouletteDialog?.getRoomNum( dialog.roomNum.toString())
                            dialog.rouletteDialog?.show()
                        }
                    } else {
                        // No running roulette: forwards the constructor's params, which hold only
                        // room_num, to open the add-roulette screen.
                        dialog.callbackHandler?.dalvoiceCallBack("callback_type_move_live_add_roulette", params)
                    }
                }
            }
        }
    }
}
