/*
 * Shows the user's playlist groups in a PlaylistGroupAdapter that is given the story number and
 * the caller's callback, so group taps are handled by the adapter and the host, not here. The list
 * loads once in onCreate and again on each pull-to-refresh. Each successful response with a body
 * replaces the whole list. Requests carry customer_num, time and an encoded mac only when a
 * customer number is stored.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.PlaylistGroupAdapter
import app.model.PlaylistGroupListResponse
import app.ui.binding.PlayListBinding2
import app.util2.ApiClient
import app.util2.CryptoUtil
import app.util2.PrefStore
import app.util2.StoryRequests
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Opened by StoryMenuDialog once the story is bought: lists the user's playlist groups
 * (playlist/group/lists). Tapping a group sends callback_type_add_playlist {story_num,
 * playlist_group_num} and callback_type_add_playlist_complete to the callback, whose host adds the
 * story and closes this dialog.
 */
class BuyCheckDialog(
    private val activity: Activity,
    private val storyNum: Int,
    private val callback: StoryRequests.ActionCallback?
) : Dialog(activity) {
    private lateinit var binding: PlayListBinding2
    /**
     * Created along with the dialog, before onCreate configures it; the same adapter is cleared
     * and refilled on every load.
     */
    private val adapter = PlaylistGroupAdapter(activity)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = PlayListBinding2.inflate(layoutInflater)
        setContentView(binding.root)

        // The story number and callback are set before the first load fills the list.
        adapter.setStoryNum(storyNum)
        adapter.setAdaptCallback(callback)
        binding.playListView.layoutManager = LinearLayoutManager(activity)
        binding.playListView.adapter = adapter
        // Only picking an existing group is done here.
        binding.btnGroupAdd.visibility = View.GONE
        binding.swipeRefreshPlayListView.setOnRefreshListener {
            // The spinner stops immediately; the rows change later, when the response arrives.
            binding.swipeRefreshPlayListView.isRefreshing = false
            loadList()
        }
        loadList()
    }

    private fun loadList() {
        val params = HashMap<String, String>()
        val customer_num = PrefStore.get(activity, "PREF_CUSTOMER_NUM", 0)
        // A customer number of 0 sends only country and container.
        if (customer_num > 0) {
            val time = System.currentTimeMillis()
            // The encoded text repeats the customer_num and time values that are sent as plain
            // fields, with a trailing ampersand.
            val mac: String = CryptoUtil.AES_Base64Encode(
                    "<AES_SECRET_KEY>",
                    "customer_num=" + customer_num + "&time=" + time + "&"
            )
            params["customer_num"] = customer_num.toString()
            params["time"] = time.toString()
            params["mac"] = mac
        }
        params["country"] = StoryRequests.getLanguage(activity)
        params["container"] = "android"
        val call = ApiClient.apiService.playlistGroupLists(params)
        // A null call from the service skips the load without any message.
        call?.enqueue(object : Callback<PlaylistGroupListResponse> {
            override fun onResponse(call: Call<PlaylistGroupListResponse>, response: Response<PlaylistGroupListResponse>) {
                if (!response.isSuccessful()) {
                    return
                }
                val groupResponse = response.body()
                if (groupResponse != null) {
                    // Clearing only when a body is present keeps the old rows after an
                    // unsuccessful or empty reply.
                    adapter.clear()
                    adapter.addAll(groupResponse.data)
                }
            }

            override fun onFailure(call: Call<PlaylistGroupListResponse>, t: Throwable) {
                // On failure the list stays as it was; the error is only printed.
                t.printStackTrace()
            }
        })
    }
}
