/*
 * Shows a full-screen dialog with two lists: current managers and user search results. Managers
 * are fetched on creation, on refresh and after a set-manager action completes; search results are
 * fetched when a query is submitted. Both requests go through ApiClient with the same parameter
 * set, adding a MAC over the customer number and time when a customer number is stored. Item
 * actions from both CustomerAdapter instances arrive at one shared listener. It reloads managers
 * itself on the set-manager-complete message and passes every other message to the handler given
 * by setDalvoiceCallBackHandler.
 */
package app.live

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.R
import app.adapter.CustomerAdapter
import app.model.ChannelListResponse
import app.ui.binding.UserManagerBinding
import app.util2.ApiClient
import app.util2.CryptoUtil
import app.util2.DrawableDividerDecoration
import app.util2.LoadingDialog
import app.util2.PrefStore
import app.util2.StoryRequests
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ManagerListDialog(activity: Activity) : Dialog(activity) {
    /**
     * Holds the manager list, replaced as a whole by each successful liveManagerLists response.
     */
    private var managerAdapter: CustomerAdapter? = null
    /**
     * Holds search results: filled by searchSubmit, emptied on every show and after a set-manager
     * action.
     */
    private var userAdapter: CustomerAdapter? = null
    private lateinit var binding: UserManagerBinding
    private var activity: Activity? = null

    /**
     * Outside receiver for adapter messages other than set-manager-complete; while it is null
     * those messages are dropped.
     */
    private var callBackHandler: StoryRequests.ActionCallback? = null
    /**
     * Non-null only while a search request is pending.
     */
    private var loadingDialog: LoadingDialog? = null
    private var searchWord: String? = null
    private var searching = false

    /**
     * Shared by both adapters; null messages are ignored.
     */
    private val callbackListener: StoryRequests.ActionCallback = object : StoryRequests.ActionCallback {
        override fun dalvoiceCallBack(message: String?, hashMap: HashMap<String, String>?) {
            if (message != null) {
                // After a set-manager action the manager list is reloaded and the search results
                // are cleared.
                if (message == "callback_type_move_live_set_manager_complete") {
                    loadUserlist()
                    userAdapter?.clear()
                } else {
                    if (callBackHandler != null) {
                        callBackHandler!!.dalvoiceCallBack(message, hashMap)
                    }
                }
            }
        }
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onRefreshClick(view: View) {
        loadUserlist()
    }

    init {
        this.activity = activity
    }

    fun loadUserlist() {
        val data= HashMap<String, String>()
        // A stored customer number of 0, the default when none is saved, sends the request without
        // customer_num, time and mac.
        val customer_num = PrefStore.get(context, "PREF_CUSTOMER_NUM", 0)
        if (customer_num > 0) {
            val time = System.currentTimeMillis()
            // E.g. customer number 42 at time 1000 gives "customer_num=42&time=1000&"; the same
            // two values are sent as plain fields next to the encoded mac.
            val mac_data = String.format("customer_num=%s&time=%s&", customer_num, time)
            val mac = CryptoUtil.AES_Base64Encode("MAC_SECRET_KEY_PLACEHOLDER", mac_data)
            data["customer_num"] = customer_num.toString()
            data["time"] = time.toString()
            data["mac"] = mac
        }
        // Only the first 15 managers are requested, starting at offset 0.
        data["offset"] = "0"
        data["limit"] = "15"
        data["country"] = StoryRequests.getLanguage(context)
        data["container"] = "android"

        val call = ApiClient.getApiService().liveManagerLists(data)
        if (call != null) {
            call.enqueue(object : Callback<ChannelListResponse?> {
                override fun onResponse(call: Call<ChannelListResponse?>, response: Response<ChannelListResponse?>) {
                    // Non-success responses, null bodies and failures leave the list and the count
                    // unchanged.
                    if (response.isSuccessful) {
                        val rtnValue = response.body()
                        if (rtnValue != null) {
                            managerAdapter?.clear()
                            managerAdapter?.addAll(rtnValue.data)
                            // E.g. two managers give "2" followed by the left_kind_manager string.
                            binding.tvUserCnt.text = rtnValue.data?.size.toString() + context.getString(R.string.left_kind_manager)

                            // list height follows the number of managers (up to three rows)
                            when (rtnValue.data?.size) {
                                // Zero hides the list; each non-zero case sets VISIBLE again
                                // because an earlier empty load may have hidden it.
                                0->{
                                    binding.managerListView.visibility = View.GONE
                                }
                                // Heights are 75, 150 and 230 dp for one, two and three rows,
                                // converted to pixels for this context.
                                1 -> {
                                    binding.managerListView.visibility = View.VISIBLE
                                    val params = binding.managerListView.layoutParams as ConstraintLayout.LayoutParams
                                    params.height = StoryRequests.convertDpToPixels(context, 75f)
                                    binding.managerListView.layoutParams = params
                                }
                                2 -> {
                                    binding.managerListView.visibility = View.VISIBLE
                                    val params = binding.managerListView.layoutParams as ConstraintLayout.LayoutParams
                                    params.height = StoryRequests.convertDpToPixels(context, 150f)
                                    binding.managerListView.layoutParams = params
                                }
                                // Four or more managers, or a null list, match no branch, so
                                // visibility and height stay as the last load left them.
                                3 -> {
                                    binding.managerListView.visibility = View.VISIBLE
                                    val params = binding.managerListView.layoutParams as ConstraintLayout.LayoutParams
                                    params.height = StoryRequests.convertDpToPixels(context, 230f)
                                    binding.managerListView.layoutParams = params
                                }

                            }
                        }
                    }
                }

                // Failures are ignored: no message, no retry, and the current list stays.
                override fun onFailure(call: Call<ChannelListResponse?>, t: Throwable) {
                }
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // layout 설정
        binding = UserManagerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // window 설정
        if (window != null) {
            // Fills the whole screen with a translucent dark background.
            window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            window?.setBackgroundDrawableResource(android.R.drawable.screen_background_dark_transparent)
        }

        // activity is set in init from the constructor argument, so the !! never meets null here.
        managerAdapter = CustomerAdapter(activity!!)
        managerAdapter!!.setAdaptCallback(callbackListener)
        userAdapter = CustomerAdapter(activity!!)
        userAdapter!!.setAdaptCallback(callbackListener)

        val divider = DrawableDividerDecoration(context, R.drawable.divider_96)
        binding.userListView.addItemDecoration(divider)
        binding.managerListView.addItemDecoration(divider)

        var layoutManager: LinearLayoutManager
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)



        binding.userListView.setLayoutManager(layoutManager)
        binding.userListView.setAdapter(userAdapter)

        // A new LinearLayoutManager is needed because a RecyclerView rejects a layout manager
        // already attached to another one.
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.managerListView.setLayoutManager(layoutManager)
        binding.managerListView.setAdapter(managerAdapter)

        // Raises layout in its parent's z-order so it draws on top of its siblings.
        binding.layout.bringToFront()
        binding.ibClose.setOnClickListener {  view ->
            onCloseClick(view)
        }
        binding.btnRefresh.setOnClickListener {  view ->
            onRefreshClick(view)
        }

        // This must run after binding is inflated, since the response handler writes to the
        // lateinit binding.
        loadUserlist()

        // Implements both the framework and the AppCompat listener interfaces so the object fits
        // whichever SearchView type the binding declares.
        binding.searchView.setOnQueryTextListener(object: SearchView.OnQueryTextListener, androidx.appcompat.widget.SearchView.OnQueryTextListener{
            // Returning true marks the submit as handled, so SearchView skips its default search
            // action.
            override fun onQueryTextSubmit(query: String?): Boolean {
                searchSubmit(query)
                return true
            }

            // Typing does nothing; a search runs only on submit.
            override fun onQueryTextChange(newText: String?): Boolean {
                return true
            }
        })
    }

    /**
     * searchBox must be non-null, because it is stored in searchWord and read with !! below.
     */
    fun searchSubmit(searchBox: String?){
        searchWord = searchBox
        searching = true
        // A dialog left from a pending search is reused, so repeated submits don't stack loading
        // dialogs.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(context)
            loadingDialog!!.show()
        }
        val data: MutableMap<String, String> = HashMap()
        val customerNum = PrefStore.get(context, "PREF_CUSTOMER_NUM", 0)
        if (customerNum > 0) {
            val time = System.currentTimeMillis()
            val macData = String.format("customer_num=%s&time=%s&", customerNum, time)
            val mac = CryptoUtil.AES_Base64Encode("MAC_SECRET_KEY_PLACEHOLDER", macData)
            data["customer_num"] = customerNum.toString()
            data["time"] = time.toString()
            data["mac"] = mac
        }
        data["offset"] = "0"
        data["limit"] = "15"
        data["country"] = StoryRequests.getLanguage(context)
        data["container"] = "android"
        // search_word is the only parameter that differs from the set built by loadUserlist.
        data["search_word"] = searchWord!!

        val call = ApiClient.getApiService().liveManagerSearch(data)

        if (call != null) {
            call.enqueue(object : Callback<ChannelListResponse?> {
                override fun onResponse(
                    call: Call<ChannelListResponse?>,
                    response: Response<ChannelListResponse?>
                ) {
                    if (response.isSuccessful()) {
                        val rtnValue: ChannelListResponse? = response.body()
                        if (rtnValue != null) {
                            // Results apply only when the body reports result true; otherwise the
                            // previous results stay.
                            if (rtnValue.result) {
                                userAdapter?.clear()
                                userAdapter?.addAll(rtnValue.data)
                                // Clears the query text without submitting it again.
                                binding.searchView.setQuery("", false)
                            }
                        }
                    }
                    // Runs after every response, successful or not; nulling the dialog lets the
                    // next search create a fresh one.
                    if (loadingDialog != null) {
                        if (loadingDialog!!.isShowing) {
                            loadingDialog!!.dismiss()
                            loadingDialog = null
                        }
                    }
                    searching = false
                }

                // A failed request leaves the results unchanged and only closes the loading
                // dialog.
                override fun onFailure(call: Call<ChannelListResponse?>, t: Throwable) {
                    t.printStackTrace()
                    if (loadingDialog != null) {
                        if (loadingDialog!!.isShowing) {
                            loadingDialog!!.dismiss()
                            loadingDialog = null
                        }
                    }
                    searching = false
                }
            })
        }

    }


    /**
     * The shared listener reads callBackHandler on each message, so a change takes effect
     * immediately.
     */
    fun setDalvoiceCallBackHandler(callBackHandler: StoryRequests.ActionCallback?) {
        this.callBackHandler = callBackHandler
    }

    override fun show() {
        super.show()
        // super.show() runs onCreate on the first show, so userAdapter exists here; each opening
        // starts with empty search results.
        this.userAdapter?.clear()
    }
}
