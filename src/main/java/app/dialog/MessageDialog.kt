/*
 * Shows a full-screen dialog for posting a message under a category picked from a spinner.
 * onCreate fetches the category list asynchronously and fills three parallel lists by index, which
 * back the spinner. Picking an item records categoryNum, clears the text and shows that category's
 * notes. Sending builds a form map, adding a customer number, timestamp and encoded mac when a
 * customer number is stored, and posts it. WriteCallback then clears the field and shows a toast
 * on success. Each show() resets the selection and the text.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast
import app.R
import app.model.Category
import app.model.CategoryListResponse2
import app.model.SimpleResponse
import app.ui.binding.ChatInputBinding
import app.util2.StoryRequests.ActionCallback
import app.util2.ApiClient
import app.util2.CryptoUtil
import app.util2.PrefStore
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MessageDialog(context: Context) : Dialog(context) {
    /**
     * Filled from the category response; the three lists below are derived from it in the same
     * order.
     */
    val items: MutableList<Category> = ArrayList()
    private lateinit var binding: ChatInputBinding
    /**
     * categoryNames, categoryNums and categoryExts share indexes with the spinner, so spinner
     * position i reads entry i of each list.
     */
    private val categoryNames = ArrayList<String>()
    private val categoryNums = ArrayList<String>()
    private val categoryExts = ArrayList<String?>()
    private var inputDialog: InputDialog? = null
    private var callback: ActionCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ChatInputBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setCancelable(true)
        setCanceledOnTouchOutside(false)

        window?.run {
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            setBackgroundDrawableResource(android.R.drawable.screen_background_dark_transparent)
        }

        binding.ibClose.setOnClickListener { onCloseClick(it) }

        val params = HashMap<String, String>()
        params["type"] = "dalnamu"
        val apiService = ApiClient.getApiService()
        // If no API service is available, no request is made and the spinner is left without an
        // adapter.
        val call = apiService?.boardCategoryLists(params)
        if (call != null) {
            call.enqueue(object : Callback<CategoryListResponse2?> {
                override fun onFailure(call: Call<CategoryListResponse2?>, t: Throwable) {
                    t.printStackTrace()
                }

                override fun onResponse(call: Call<CategoryListResponse2?>, response: Response<CategoryListResponse2?>) {
                    // An HTTP error, a null body or a false result leaves the spinner empty, with
                    // nothing shown to the user.
                    if (response.isSuccessful) {
                        val categoryListResponse = response.body()

                        if (categoryListResponse != null) {
                            if (categoryListResponse.result) {
                                categoryListResponse.data?.let { items.addAll(it) }
                                for (i in 0 until items.size) {
                                    // A null name becomes an empty string so the names list stays
                                    // the same length as the numbers and notes lists.
                                    val name = items[i].category_name ?: ""
                                    categoryNames.add(name)
                                    categoryNums.add(items[i].category_num.toString())
                                    categoryExts.add(items[i].category_ext)
                                }
                                // The adapter is assigned only after all three lists are filled,
                                // so any position the spinner reports has an entry in each list.
                                val adapter: ArrayAdapter<*> = ArrayAdapter<Any?>(context, R.layout.category_spinner_item, categoryNames as List<Nothing?>)
                                binding.spinner.adapter = adapter
                            }
                        }
                    }
                }
            })
        }

        binding.spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Taken together, these cases update categoryNum whenever it differs from the
                // selected number. For example, null to "3" sets it, while "3" to "3" leaves it
                // unchanged.
                if (categoryNum == null && categoryNums[position] != null || categoryNum != null && (categoryNums[position] == null || categoryNums[position] != categoryNum)) {
                    categoryNum = categoryNums[position]
                }
                binding.etMessage.setText("")
                // Each newline in the notes is followed by a " - " prefix, so "a\nb" is shown as
                // "- a\n - b".
                binding.tvWarningMsg.text = "- " + categoryExts[position]?.replace("\n", "\n - ")
                binding.tvWarning.visibility = View.INVISIBLE
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }

        binding.etMessage.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Shows the whole field length rather than this edit's count, and is refreshed by
                // every change, including the setText("") calls.
                binding.tvNum.text = context.getString(R.string.chat_input_num, binding.etMessage.text.length.toString())
            }

            override fun afterTextChanged(s: Editable) {
            }

        })

        binding.ibSend.setOnClickListener { onSendClick(it) }

        binding.tvWarning.paintFlags = Paint.UNDERLINE_TEXT_FLAG
        binding.tvWarning.setOnClickListener { onWarningClick(it) }
    }

    private fun onCloseClick(v: View) {
        dismiss()
    }

    var categoryNum: String? = null
    private fun onSendClick(v: View) {
        // Whitespace-only input fails the trim check, so it is rejected with a toast and nothing
        // is sent.
        if (binding.etMessage.text.isNullOrEmpty() || binding.etMessage.text.equals("") || binding.etMessage.text.trim().isEmpty()) {
            Toast.makeText(context, context.getString(R.string.chat_msg_noti), Toast.LENGTH_SHORT).show()
            return
        }

        val params = HashMap<String, String>()
        // Defaults to 0 when nothing is stored; only a positive number adds the identity fields,
        // otherwise the post is sent without them.
        val customerNum = PrefStore.get(context, "PREF_CUSTOMER_NUM", 0)
        if (customerNum > 0) {
            val time = System.currentTimeMillis()
            // The mac is the AES/Base64 encoding of the customer number and millisecond time in
            // query form, with a trailing "&". Both plain values are sent alongside it.
            val plain = "customer_num=$customerNum&time=$time&"
            val mac = CryptoUtil.AES_Base64Encode("YOUR_AES_KEY", plain)
            params["customer_num"] = customerNum.toString()
            params["time"] = time.toString()
            params["mac"] = mac
        }
        params["type"] = "dalnamu"
        // With no category selected, the category key is left out of the request.
        if (categoryNum != null) {
            params["category"] = categoryNum!!
        }
        params["content"] = binding.etMessage.text.toString()
        val apiService = ApiClient.getApiService()
        val call = apiService?.boardWrite(params)
        if (call != null) {
            call.enqueue(WriteCallback(this))
        }
    }

    /**
     * Holds the dialog to reach its binding and context. A failure is only logged, and the field
     * is cleared only when result is true, so a rejected post keeps the text.
     */
    class WriteCallback(private val messageDialog: MessageDialog) : Callback<SimpleResponse?> {
        override fun onFailure(call: Call<SimpleResponse?>, t: Throwable) {
            t.printStackTrace()
        }

        override fun onResponse(call: Call<SimpleResponse?>, response: Response<SimpleResponse?>) {
            if (response.isSuccessful) {
                val res = response.body()
                if (res != null) {
                    if (res.result) {
                        messageDialog.binding.etMessage.setText("")
                        Toast.makeText(messageDialog.context, messageDialog.context.getString(R.string.eco_write_success), Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    private fun onWarningClick(v: View) {
        // The new dialog replaces any previous reference held in inputDialog.
        inputDialog = InputDialog(context, "")
        inputDialog!!.show()
    }

    fun setDalvoiceCallBackHandler(callback: ActionCallback?) {
        this.callback = callback
    }

    /**
     * super.show() must come first because the first show triggers onCreate, which initialises
     * binding; touching binding earlier would throw. The selection and text are then reset on
     * every reopen.
     */
    override fun show() {
        super.show()
        binding.spinner.setSelection(0)
        binding.etMessage.setText("")
    }
}
