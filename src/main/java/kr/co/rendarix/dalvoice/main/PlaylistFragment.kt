/*
 * Shows the user's playlists and playlist groups in one RecyclerView, with the selected tab
 * deciding which adapter the list holds and which list the server is asked for. init wires the
 * adapters, drag helpers, edit and delete buttons, tabs and group-add dialog once per view.
 * loadList then fills the selected tab's adapter from the server, and refresh is the public way to
 * call it. Edit mode is shared state: the edit button toggles it, the tab listener ends it by
 * saving the tab being left, and PlaylistDeleteCallback ends it after a delete. The list callbacks
 * and the add-group callback check _binding, so a response that arrives after onDestroyView
 * touches no views.
 */
package kr.co.rendarix.dalvoice.main

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import app.adapter.PlaylistAdapter
import app.adapter.PlaylistAdapter2
import app.model.PlaylistGroupIdResponse
import app.model.PlaylistGroupListResponse
import app.model.PlaylistResponse
import app.model.StoryInfo
import app.ui.binding.PlayListTabBinding
import app.ui.binding.RefundExtBinding
import kr.co.rendarix.dalvoice.R
import app.util2.ApiClient
import app.util2.CryptoUtil
import app.util2.DrawableDividerDecoration
import app.util2.ItemMoveHelper
import app.util2.PrefStore
import app.util2.StoryRequests
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PlaylistFragment : Fragment() {
    /**
     * Non-null only between onCreateView and onDestroyView; binding throws outside that window, so
     * view code must run inside it.
     */
    private var _binding: PlayListTabBinding? = null
    internal val binding: PlayListTabBinding
        get() = _binding!!
    private var callbackHandler: StoryRequests.ActionCallback? = null
    private var refreshPending = false // 첫 onStart에서 한 번만 목록을 불러온다

    /**
     * Set to true by the edit button's first tap, and back to false by a second tap, a tab switch
     * or a successful delete.
     */
    internal var editMode: Boolean = false

    // 리스트뷰 아답터
    internal var playListAdapter: PlaylistAdapter2? = null
    private var groupAdapter: PlaylistAdapter? = null
    /**
     * Set from the dialog text just before addGroup reads it.
     */
    private var groupName = ""
    /**
     * Refilled by each playlist-tab load, so it holds only the rows now shown.
     */
    private val loadedPlaylists = ArrayList<StoryInfo>()
    /**
     * Refilled from loadedPlaylists on each delete tap and cleared by PlaylistDeleteCallback after a
     * successful delete.
     */
    internal val selectedPlaylistNums = ArrayList<String>()
    private var suppressReselect = false


    /**
     * Reloads the list when an adapter reports a finished playlist delete, then passes every
     * non-null event, that one included, to the handler set through setDalvoiceCallBackHandler, if
     * there is one.
     */
    private val dalvoiceCallback: StoryRequests.ActionCallback = object : StoryRequests.ActionCallback {
        override fun dalvoiceCallBack(name: String?, data: HashMap<String?, String?>?) {
            if (name != null) {
                if (name == "callback_type_delete_playlist_complete") {
                    loadList()
                }
                if (callbackHandler != null) {
                    callbackHandler?.dalvoiceCallBack(name, data)
                }
            }
        }
    }

    // 뷰가 생성되었을 때 초기화
    private fun init() {
        // init runs on each onViewCreated, so a recreated view also gets one reload at its next
        // onStart.
        refreshPending = true
        // The spinner is hidden at once because loadList only enqueues requests and does not wait
        // for the response.
        binding.swipeRefreshPlayListView.setOnRefreshListener {
            refresh()
            binding.swipeRefreshPlayListView.isRefreshing = false
        }
        playListAdapter = PlaylistAdapter2(requireActivity()).apply {
            setPlaylistType("replaylist")
        }
        playListAdapter?.setAdaptCallback(dalvoiceCallback)
        playListAdapter?.setPlaylist(true)

        groupAdapter = PlaylistAdapter(requireActivity()).apply {
            this.adaptCallback = dalvoiceCallback
        }
        val playlist = ItemMoveHelper(playListAdapter)
        // A quarter of the screen width, e.g. 270 px on a 1080-px-wide display.
        playlist.clamp = resources.displayMetrics.widthPixels / 4f

        val touchHelper1 = ItemTouchHelper(playlist)
        val group = ItemMoveHelper(groupAdapter)
        group.clamp = resources.displayMetrics.widthPixels / 4f

        val touchHelper2 = ItemTouchHelper(group)
        // Only the playlist helper is attached here because playListAdapter is the adapter set on
        // the list at start; the tab listener swaps the two helpers later.
        touchHelper1.attachToRecyclerView(binding.playListView)

        playListAdapter?.startDrag(PlaylistDragListener(touchHelper1))
        groupAdapter?.startDrag(GroupDragListener(touchHelper2))

        // 리스트 설정
        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.playListView.layoutManager = layoutManager
        binding.playListView.addItemDecoration(DrawableDividerDecoration(context, R.drawable.list_divider_line_shape))
        binding.playListView.adapter = playListAdapter
        // Each touch on the list calls removePreviousClamp on both helpers, and returning false
        // leaves the event to the RecyclerView's own scrolling and item handling.
        binding.playListView.setOnTouchListener { v, event ->
            binding.playListView.let {
                playlist.removePreviousClamp(it)
                group.removePreviousClamp(it)
            }
            false
        }
        // The first tap enters edit mode, shows the delete button only on the playlist tab and
        // calls updateList on the shown adapter; the next tap hides delete and calls updateSave on
        // that adapter.
        binding.btnUpdate.setOnClickListener { view ->
            if (!editMode) {
                editMode = true
                binding.btnUpdate.setText(R.string.complete)
                if (binding.tabs.selectedTabPosition == 0) {
                    binding.btnDelete.isVisible = true
                    playListAdapter?.updateList()
                } else {
                    groupAdapter?.updateList()
                }
            } else {
                editMode = false
                binding.btnDelete.isVisible = false
                binding.btnUpdate.setText(R.string.app_edit)
                if (binding.tabs.selectedTabPosition == 0) {
                    playListAdapter?.updateSave()
                } else {
                    groupAdapter?.updateSave()
                }
            }
        }
        binding.btnDelete.setOnClickListener { view ->
            val params = HashMap<String, String>()
            // With no stored customer number, the default 0 skips the customer, time and mac
            // fields, so the request carries only country, container and playlist_num.
            val customer_num = PrefStore.get(activity, "PREF_CUSTOMER_NUM", 0)
            if (customer_num > 0) {
                val time = System.currentTimeMillis()
                // The encoded text joins the customer number and the current milliseconds: for
                // customer 42 it is "customer_num=42&time=", then the time, then a trailing "&".
                // The same time value is also sent beside it.
                val mac = CryptoUtil.AES_Base64Encode(
                    "<AES_SECRET_KEY>",
                    "customer_num=" + customer_num + "&time=" + time + "&"
                )
                params["customer_num"] = customer_num.toString()
                params["time"] = time.toString()
                params["mac"] = mac
            }
            params["country"] = StoryRequests.getLanguage(activity)
            params["container"] = "android"
            // 불러온 플레이리스트 번호를 모두 삭제 요청에 담는다
            selectedPlaylistNums.clear()
            for (i in loadedPlaylists.indices) {
                selectedPlaylistNums.addAll(listOf(loadedPlaylists[i].playlist_num.toString()))
            }
            // Numbers are joined with commas, e.g. loaded playlists 3, 7 and 12 give "3,7,12";
            // with nothing loaded, an empty value is sent.
            params["playlist_num"] = selectedPlaylistNums.joinToString(",")
            val call = ApiClient.apiService.playlistDelete(params)
            // The callback gets the fragment itself so that, on success, it can reset editMode,
            // the buttons and the selection, then call refresh.
            call?.enqueue(PlaylistDeleteCallback(this@PlaylistFragment))
        }

        // 플레이리스트 목록 탭 리스너
        binding.tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                when (tab.position) {
                    0 -> {
                        // The add-group button is shown only on the group tab.
                        binding.btnAdd.isVisible = false
                        // Switching tabs saves the edit pending in the tab left and ends edit mode,
                        // then moves the drag helper to the shown adapter.
                        binding.playListView.adapter = playListAdapter
                        if (editMode) {
                            editMode = false
                            binding.btnUpdate.setText(R.string.app_edit)
                            groupAdapter?.updateSave()
                        }
                        touchHelper1.attachToRecyclerView(binding.playListView)
                        touchHelper2.attachToRecyclerView(null)
                    }
                    1 -> {
                        binding.btnAdd.isVisible = true
                        binding.playListView.adapter = groupAdapter
                        if (editMode) {
                            editMode = false
                            binding.btnDelete.isVisible = false
                            binding.btnUpdate.setText(R.string.app_edit)
                            playListAdapter?.updateSave()
                        }
                        touchHelper1.attachToRecyclerView(null)
                        touchHelper2.attachToRecyclerView(binding.playListView)
                    }
                }
                // refresh runs after the adapter swap, so loadList reads the new
                // selectedTabPosition and asks for that tab's list.
                refresh()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            // Tapping the current tab reloads it without touching edit mode or the helpers.
            override fun onTabReselected(tab: TabLayout.Tab) {
                refresh()
            }
        })
        // Builds a dialog that cannot be dismissed by back or outside taps. Its positive button
        // stores the typed text in groupName, even when empty, and calls addGroup; cancel sends
        // nothing.
        binding.btnAdd.setOnClickListener { view: View? ->
            val dialogBinding = RefundExtBinding.inflate(LayoutInflater.from(requireContext()))
            val alertDialogBuilder = AlertDialog.Builder(requireContext())

            // 다이얼로그 뷰 설정
            alertDialogBuilder.setView(dialogBinding.root)

            dialogBinding.tvRefundExtTitle.setText(R.string.playlist_group_add)
            dialogBinding.etRefundExt.setHint(R.string.playlist_group_hint)

            // set dialog buttons
            alertDialogBuilder
                    .setCancelable(false)
                    .setPositiveButton(R.string.yes) { dialog, id ->
                        groupName = dialogBinding.etRefundExt.text.toString()
                        addGroup()
                    }
                    .setNegativeButton(R.string.cancel)
            { dialog, id -> dialog.cancel() }

            // create alert dialog
            val alertDialog = alertDialogBuilder.create()

            // show it
            alertDialog.show()

        }
    }

    // 플레이리스트 목록 읽기
    private fun loadList() {
        // Returns early once the fragment is detached, since PrefStore and getLanguage are handed
        // the activity.
        if (activity == null) return
        val params = HashMap<String, String>()
        // The same customer, time and mac block as the delete and add-group requests, skipped when
        // no customer number is stored.
        val customer_num = PrefStore.get(activity, "PREF_CUSTOMER_NUM", 0)
        if (customer_num > 0) {
            val time = System.currentTimeMillis()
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
        // The selected tab picks the request: tab 0 asks for playlists with playlist_group_num
        // "0", and any other tab asks for the group list.
        if (binding.tabs.selectedTabPosition == 0) {
            params["playlist_group_num"] = "0"
            val call = ApiClient.apiService.playlistLists(params)
            call?.enqueue(object : Callback<PlaylistResponse> {
                override fun onResponse(call: Call<PlaylistResponse>, response: Response<PlaylistResponse>) {
                    // The view may be gone when the response arrives; without this check, binding
                    // would throw.
                    if (_binding == null) return
                    if (!response.isSuccessful()) {
                        return
                    }
                    val playlistResponse = response.body()
                    if (playlistResponse != null) {
                        // The adapter and loadedPlaylists are refilled together, so the delete
                        // button sends only the rows now loaded.
                        playListAdapter?.clear()
                        playListAdapter?.addAll(playlistResponse.data)
                        loadedPlaylists.clear()
                        val data = playlistResponse.data
                        if (data != null) {
                            loadedPlaylists.addAll(data)
                        }
                    }
                }

                override fun onFailure(call: Call<PlaylistResponse>, t: Throwable) {
                    t.printStackTrace()
                }
            })
        } else {
            val call = ApiClient.apiService.playlistGroupLists(params)
            call?.enqueue(object : Callback<PlaylistGroupListResponse> {
                override fun onResponse(call: Call<PlaylistGroupListResponse>, response: Response<PlaylistGroupListResponse>) {
                    if (_binding == null) return
                    if (!response.isSuccessful()) {
                        return
                    }
                    val groupResponse = response.body()
                    if (groupResponse != null) {
                        // Groups are kept in no side list like loadedPlaylists, because the delete
                        // button is shown only on the playlist tab.
                        groupAdapter?.clear()
                        groupAdapter?.addAll(groupResponse.data)
                    }
                }

                override fun onFailure(call: Call<PlaylistGroupListResponse>, t: Throwable) {}
            })
        }
    }

    /**
     * Sends groupName to the server as a new group. Any non-null reply triggers refresh, which
     * reloads whichever tab is selected, so the new group appears when the group tab is shown.
     */
    private fun addGroup() {
        val params = HashMap<String, String>()
        val customer_num = PrefStore.get(activity, "PREF_CUSTOMER_NUM", 0)
        if (customer_num > 0) {
            val time = System.currentTimeMillis()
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
        params["group_name"] = groupName
        val call = ApiClient.apiService.playlistGroupAdd(params)
        call?.enqueue(object : Callback<PlaylistGroupIdResponse> {
            override fun onResponse(call: Call<PlaylistGroupIdResponse>, response: Response<PlaylistGroupIdResponse>) {
                if (_binding == null) return
                if (!response.isSuccessful()) {
                    return
                }
                val idResponse = response.body()
                if (idResponse != null) {
                    refresh()
                }
            }

            override fun onFailure(call: Call<PlaylistGroupIdResponse>, t: Throwable) {
                t.printStackTrace()
            }
        })
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?,
    ): View? {
        // The binding is created here and dropped in onDestroyView, so the fragment holds no views
        // while its view is destroyed.
        _binding = PlayListTabBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        // onViewCreated runs init before onStart, so the flag is already set when it is checked
        // here.
        if (refreshPending) {
            refreshPending = false
            refresh()
        }
    }

    /**
     * Public reload entry, used by the delete callback, the tab listener, swipe refresh, addGroup
     * and reselectThisFragmentTab.
     */
    fun refresh() {
        loadList()
    }

    /**
     * Reloads and scrolls to the top unless suppressReselect is set; it needs a live view, since
     * binding throws otherwise.
     */
    fun reselectThisFragmentTab() {
        if (suppressReselect) return
        refresh()
        binding.playListView.smoothScrollToPosition(0)
    }

    /**
     * The handler is read each time dalvoiceCallback fires, so it may be set before or after init;
     * passing null stops the forwarding.
     */
    fun setDalvoiceCallBackHandler(handler: StoryRequests.ActionCallback?) {
        callbackHandler = handler
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // init needs binding, which onCreateView has just set.
        init()
    }

    companion object {
        @JvmStatic
        fun newInstance(): PlaylistFragment {
            return PlaylistFragment()
        }
    }
}
