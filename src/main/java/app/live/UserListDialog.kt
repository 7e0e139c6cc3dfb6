/*
 * Shows a live room's members full-screen, fetching them from the server on every show and on the
 * refresh button. Rows talk back through an internal listener, which refetches the list on a
 * reload message and hands anything else to the outer handler. The adapter only exists after
 * onCreate, so values such as the host number are stored first and applied when it is built. Set
 * the room number before show, because the first fetch reads it.
 */
package app.live

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.R
import app.adapter.UserListAdapter
import app.model.RoomListResponse
import app.ui.binding.UserManagerBinding
import app.util2.ApiClient
import app.util2.CryptoUtil
import app.util2.DrawableDividerDecoration
import app.util2.PrefStore
import app.util2.StoryRequests
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The members in a live room (live/user/lists), on the user manager layout without its manager
 * list and search box. Rows open the member menu or expel through the handler set with
 * setDalvoiceCallBackHandler.
 */
class UserListDialog(activity: Activity) : Dialog(activity) {
    private var userAdapter: UserListAdapter? = null
    private lateinit var binding: UserManagerBinding
    /**
     * Taken from the constructor and required in onCreate, which builds the adapter on it.
     */
    private var activity: Activity? = null

    private var callBackHandler: StoryRequests.ActionCallback? = null
    private var roomNum: String = "0"
    private var customerType: String = ""
    private var maxUser = 0
    private var targetNum = 0
    private var playCount = 0

    /**
     * A follow change in a row reloads the list; every other message is passed on to the handler.
     */
    private val callbackListener: StoryRequests.ActionCallback = object : StoryRequests.ActionCallback {
        // A null message is dropped, and so is any message when no outer handler is set.
        override fun dalvoiceCallBack(message: String?, hashMap: HashMap<String, String>?) {
            if (message != null) {
                if (message == "callback_type_reload") {
                    loadUserlist()
                } else {
                    if (callBackHandler != null) {
                        callBackHandler!!.dalvoiceCallBack(message, hashMap)
                    }
                }
            }
        }
    }

    init {
        this.activity = activity
    }

    fun setDalvoiceCallBackHandler(handler: StoryRequests.ActionCallback?) {
        callBackHandler = handler
    }

    fun getRoomNum(num: String) {
        roomNum = num
    }

    fun getCustomerType(type: String) {
        customerType = type
    }

    fun setMaxUser(max: Int) {
        maxUser = max
    }

    /** The room host's customer number, handed to the rows. */
    fun setTargetNum(num: Int) {
        // Before onCreate the adapter is still null, so the value is only stored and applied
        // there; after onCreate, the rows get it at once.
        targetNum = num
        userAdapter?.setTargetHNum(num)
    }

    fun setRoomData(count: Int?) {
        // A null count is stored as 0.
        playCount = count ?: 0
    }

    /**
     * Fetches the room's members; a failed request or a non-2xx response leaves the list unchanged.
     */
    fun loadUserlist() {
        val data = HashMap<String, String>()
        val customer_num = PrefStore.get(context, "PREF_CUSTOMER_NUM", 0)
        // Signed the same way as the room menu's chat switch: with no stored customer number, the
        // request goes without customer_num, time and mac.
        if (customer_num > 0) {
            val time = System.currentTimeMillis()
            val mac_data = String.format("customer_num=%s&time=%s&", customer_num, time)
            val mac = CryptoUtil.AES_Base64Encode("MAC_SECRET_KEY_PLACEHOLDER", mac_data)
            data["customer_num"] = customer_num.toString()
            data["time"] = time.toString()
            data["mac"] = mac
        }
        data["room_num"] = roomNum
        data["country"] = StoryRequests.getLanguage(context)
        data["container"] = "android"

        val call = ApiClient.getApiService().liveUserLists(data)
        if (call != null) {
            call.enqueue(object : Callback<RoomListResponse?> {
                override fun onResponse(call: Call<RoomListResponse?>, response: Response<RoomListResponse?>) {
                    if (response.isSuccessful) {
                        val rtnValue = response.body()
                        // A null body or a false result flag also leaves the rows and count as
                        // they were.
                        if (rtnValue != null && rtnValue.result) {
                            // Clearing first makes each fetch replace the rows, so refreshes and
                            // reload messages never stack duplicates.
                            userAdapter?.clear()
                            userAdapter?.addAll(rtnValue.data)
                            // The count comes from the returned list's size, and a null list shows
                            // "0".
                            binding.tvUserCnt.text = (rtnValue.data?.size ?: 0).toString()
                        }
                    }
                }

                override fun onFailure(call: Call<RoomListResponse?>, t: Throwable) {
                }
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = UserManagerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        if (window != null) {
            window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            window?.setBackgroundDrawableResource(android.R.drawable.screen_background_dark_transparent)
        }

        // The adapter is created here, so any setTargetNum made before show reaches the rows only
        // through the next line.
        userAdapter = UserListAdapter(activity!!)
        userAdapter!!.setAdaptCallback(callbackListener)
        userAdapter!!.setTargetHNum(targetNum)

        binding.userListView.addItemDecoration(DrawableDividerDecoration(context, R.drawable.divider_96))
        binding.userListView.setLayoutManager(LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false))
        binding.userListView.setAdapter(userAdapter)
        // The shared layout's manager list, title and search box have no role in this dialog.
        binding.managerListView.visibility = View.GONE
        binding.managerTitle.visibility = View.GONE
        binding.searchView.visibility = View.GONE

        binding.layout.bringToFront()
        binding.ibClose.setOnClickListener { dismiss() }
        binding.btnRefresh.setOnClickListener { loadUserlist() }
    }

    override fun show() {
        // super.show() comes first so onCreate has built the binding and adapter before the fetch
        // writes to them; every later show refetches as well.
        super.show()
        loadUserlist()
    }
}
