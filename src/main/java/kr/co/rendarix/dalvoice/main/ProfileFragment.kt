/*
 * Shows one user's profile: a header with image, nickname, channel name, counters and follow
 * state, above a tabbed list. After init has wired adapters and listeners, the first onStart and
 * every tab change call userInfoLoad. That request fetches the profile, bindUserInfo renders it
 * and sets the loadList flag, and refresh then calls loadList, which picks an endpoint and adapter
 * from the selected tab position. The paging fields offsetCount and totalCount, the isLoading flag
 * and one shared LoadingDialog tie these asynchronous steps together. Row adapters report actions
 * to adaptCallback, which handles deletes and category changes here and forwards other actions to
 * the host handler.
 */
package kr.co.rendarix.dalvoice.main

import app.adapter.CategoryAdapter
import app.adapter.GalleryAdapter
import app.adapter.MessageListAdapter
import app.adapter.PlaylistAdapter2
import app.adapter.RankingListAdapter
import app.adapter.ScrapStoryAdapter
import app.adapter.StoryFeedAdapter
import app.adapter.VoiceMessageAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.tabs.TabLayout
import app.ui.binding.ChannelScreenBinding
import app.dialog.UserActionDialog
import kr.co.rendarix.dalvoice.R
import app.model.CashHistoryResponse
import app.model.CategoryItem
import app.model.CustomerProfileResponse2
import app.model.ContentListResponse
import app.model.PointResponse
import app.model.SearchResponse
import app.model.StoryInfo
import app.model.VoiceMessageListResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import app.util2.ApiClient
import app.util2.CryptoUtil
import app.util2.DrawableDividerDecoration
import app.util2.LoadingDialog
import app.util2.PrefStore
import app.util2.StoryRequests
import java.text.DecimalFormat
import java.util.HashMap

class ProfileFragment : Fragment() {

    /**
     * Id of the profile being shown. It starts from the "customer_num" argument and is replaced by
     * the server's customer_num in bindUserInfo. A value of 0 hides the action buttons and makes
     * loadList clear every adapter.
     */
    private var customerNum = 0
    /**
     * Channel id taken from the profile response; tab 1 sends it as story_channel_num.
     */
    private var channelNum = 0
    /**
     * Parsed from the profile's isCreator flag ("y" in any case). While it is true, the
     * follower-count views forward the follower-list navigation only on the user's own profile.
     */
    private var isCreator = false
    /**
     * Read from the "my_profile" argument. It decides whether the edit and honeybox buttons show,
     * whether tab 3 is removed, and which index setPage uses for "gallery".
     */
    private var isMyProfile = false

    // true when the shown profile belongs to the logged-in user
    private var isOwner = false
    /**
     * Gate for loadList. userInfoLoad clears it and only the non-blocked path of bindUserInfo sets
     * it again, so a list request goes out only after the profile has been bound for the current
     * reload.
     */
    private var loadList = false

    /**
     * Set by init and consumed once by onStart, so each newly created view triggers one profile
     * load when it first becomes visible.
     */
    private var isFirst = false
    /**
     * Name of the tab to open, from the "view" argument; init hands it to setPage.
     */
    private var loadPage: String? = null

    /**
     * True while a list or profile request is in flight. Scroll paging and reselectThisFragmentTab
     * do nothing while it is set.
     */
    private var isLoading = false
    /**
     * Total item count reported by the server for the current list. Paging continues only while it
     * exceeds offsetCount.
     */
    private var totalCount = 0
    /**
     * Number of items already loaded; the default offset of the next page request. Example: after
     * two pages of 30 it is 60, so the next request asks for offset 60.
     */
    private var offsetCount = 0
    /**
     * Category filter sent as category_num. The category adapter callback sets it, and loadList
     * resets it to 0 for every tab except position 1.
     */
    private var categoryNum = 0

    /**
     * Profile image URL kept for the voice-message and honey-send navigation parameters.
     */
    private var profileImgUrl: String = ""

    /**
     * Page size sent as limit for scroll paging.
     */
    private val limitCount = 30
    /**
     * Placeholder category with number 0 and the "none" label. It becomes the first entry of the
     * category strip on every fresh channel-tab load.
     */
    private val category_none: CategoryItem = CategoryItem()

    /**
     * Search text sent as search_word. Submitting a query sets it, and selecting the feed or
     * channel tab clears it.
     */
    private var searchWord: String? = ""

    /**
     * Host handler that receives navigation and status actions; set through
     * setDalvoiceCallBackHandler.
     */
    private var callback: StoryRequests.ActionCallback? = null

    private var storyAdapter: StoryFeedAdapter? = null
    private var playlistAdapter: PlaylistAdapter2? = null
    private var voiceMessageAdapter: VoiceMessageAdapter? = null
    private var collectionAdapter: ScrapStoryAdapter? = null
    private var galleryAdapter: GalleryAdapter? = null
    private var rankingAdapter: RankingListAdapter? = null
    private var messageAdapter: MessageListAdapter? = null
    private var categoryAdapter: CategoryAdapter? = null

    /**
     * Non-null only between onCreateView and onDestroyView. Every network callback checks it
     * before touching views, because responses can arrive after the view is gone.
     */
    private var _binding: ChannelScreenBinding? = null
    private val binding get() = _binding!!

    /**
     * Current follow state of the viewer toward this profile. following() uses it to choose
     * between the add and the delete request.
     */
    private var isFollow: Boolean = false

    /**
     * Last user action dialog shown. Its dismiss listener reads isBlock from it.
     */
    private var profileMenu: UserActionDialog? = null
    /**
     * The one loading dialog. It is created only when null and set back to null when dismissed, so
     * overlapping requests reuse one dialog and whichever finishes first closes it.
     */
    private var loading: LoadingDialog? = null

    /**
     * Inflates the view binding; the binding is released again in onDestroyView.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View?
        _binding = ChannelScreenBinding.inflate(inflater, container, false)
        view = binding.root
        return view
    }

    /**
     * Clears the binding so pending Retrofit callbacks stop at their _binding check, and closes
     * any loading dialog still showing.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        loading?.dismiss()
    }

    /**
     * The first onStart after init starts the initial profile load. Later onStart calls do not
     * reload, because isFirst has already been cleared.
     */
    override fun onStart() {
        super.onStart()
        if (isFirst) {
            isFirst = false
            userInfoLoad() // refresh
        }
    }

    /**
     * Reads the arguments before init runs, because init's tab removal and button setup depend on
     * isMyProfile and loadPage. Missing arguments leave customerNum 0, isMyProfile false and
     * loadPage null.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            customerNum = it.getInt("customer_num")
            isMyProfile = it.getBoolean("my_profile")
            loadPage = it.getString("view")
        }
        val myCustomerNum: Int = PrefStore.get(context, "PREF_CUSTOMER_NUM", 0)
        // With no logged-in user the stored number is 0, so isOwner stays false even if the shown
        // profile is also 0.
        isOwner = myCustomerNum != 0 && myCustomerNum == customerNum

        init()
    }

    /**
     * Fetches the profile, then renders it and reloads the current tab's list from offset 0. On a
     * transport failure it still calls refresh, but loadList was cleared at the start, so loadList
     * only dismisses the dialog. An unsuccessful HTTP response instead dismisses the dialog and
     * clears isLoading directly.
     */
    private fun userInfoLoad() {
        loadList = false

        // Without a context no request is made; only a dialog that is still showing is closed.
        if (context == null) {
            if (loading != null) {
                if (loading!!.isShowing) {
                    loading!!.dismiss()
                    loading = null
                }
            }
            return
        }

        isLoading = true
        if (null == loading) {
            loading = LoadingDialog(requireContext())
            loading!!.show()
        }

        val param: HashMap<String, String> = HashMap()

        // This local shadows the field: it is the logged-in viewer's number, used for signing. The
        // shown profile is sent separately as target_num.
        val customerNum = PrefStore.get(context, "PREF_CUSTOMER_NUM", 0)
        if (customerNum > 0) {
            val milliseconds = System.currentTimeMillis()
            // Builds the string to be signed. Example: viewer 42 gives
            // "customer_num=42&time=<millis>&", and the same millisecond value is sent as the time
            // parameter.
            val rawStr = "customer_num=" + customerNum + "&time=" + milliseconds + "&"
            // The mac is CryptoUtil's Base64 AES output for that string. It is added only when a
            // viewer is logged in, so anonymous requests carry no customer_num, time or mac.
            val mac = CryptoUtil.AES_Base64Encode("AES_KEY_PLACEHOLDER_0123456789AB", rawStr)
            param["customer_num"] = "" + customerNum
            param["time"] = java.lang.Long.toString(milliseconds)
            param["mac"] = mac
        }

        param["target_num"] = "" + this.customerNum

        val adult = PrefStore.get(context, "PREF_ADULT", "n")
        // Sends adult=n when the viewer is not the owner and PREF_ADULT is "n", or whenever
        // PREF_ADULT_VIEW is true. Example: an owner with PREF_ADULT "n" and PREF_ADULT_VIEW false
        // sends no adult parameter.
        if ((!isOwner && "n" == adult) || PrefStore.get(context, "PREF_ADULT_VIEW", false)) param["adult"] = "n"
        param["country"] = StoryRequests.getLanguage(context)
        param["container"] = "android"

        ApiClient.getApiService().userInfo(param)?.enqueue(object : Callback<CustomerProfileResponse2> {
            override fun onResponse(call: Call<CustomerProfileResponse2>, response: Response<CustomerProfileResponse2>) {
                if (_binding == null) return

                if (response.isSuccessful) {
                    val userInfo: CustomerProfileResponse2? = response.body()
                    if (userInfo != null) {
                        // Binding must come first: it sets loadList and replaces customerNum and
                        // channelNum, and refresh's loadList relies on all three.
                        bindUserInfo(userInfo)

                        refresh()
                    }
                } else {
                    if (loading != null) {
                        if (loading!!.isShowing) {
                            loading!!.dismiss()
                            loading = null
                        }
                    }

                    isLoading = false
                }
            }

            override fun onFailure(call: Call<CustomerProfileResponse2>, t: Throwable) {
                t.printStackTrace()
                refresh()
            }
        })
    }

    /**
     * Expands the bio to up to 100 lines and swaps the "more" control for "fold".
     */
    private fun onMoreClick(view: View?) {
        binding.tvMore.visibility = View.GONE
        binding.tvProfileInfo.maxLines = 100
        binding.tvFold.visibility = View.VISIBLE
    }

    /**
     * Collapses the bio to one line, although bindUserInfo first shows it with three.
     */
    private fun onFoldClick(view: View?) {
        binding.tvMore.visibility = View.VISIBLE
        binding.tvFold.visibility = View.GONE
        binding.tvProfileInfo.maxLines = 1
    }

    /**
     * Opens the user action dialog with adaptCallback as its handler. If the dialog ends with
     * isBlock set, the host is asked to refresh the profile.
     */
    private fun onUserMenuClick(userInfo: CustomerProfileResponse2, view: View?) {
        profileMenu = UserActionDialog(requireActivity(), userInfo, adaptCallback)
        profileMenu!!.show()
        profileMenu?.setOnDismissListener { dialog ->
            if (profileMenu != null && profileMenu!!.isBlock) {
                callback?.dalvoiceCallBack("callback_type_refresh_profile", null)
            }
        }
    }

    /**
     * Receives actions from every row adapter and the user menu. Delete requests are confirmed
     * here and run only when the viewer owns the content. Completion and category events reload
     * data. Action types that no branch matches fall through to the forwarding at the end, and
     * branches that return never reach it.
     */
    private val adaptCallback: StoryRequests.ActionCallback = object : StoryRequests.ActionCallback {
        override fun dalvoiceCallBack(actionType: String?, params: HashMap<String, String>?) {
            // Item owner from the params; 0 when params are missing or the value does not parse.
            val customerNum = if (params != null) StoryRequests.stringToInt(params["customer_num"]) else 0
            if (actionType != null) {
                when (actionType) {
                    "callback_type_move_profile" -> {
                        // Navigating to a profile is forwarded only for a different, valid user,
                        // so tapping the profile already shown does nothing.
                        if (customerNum > 0 && customerNum != this@ProfileFragment.customerNum && callback != null) {
                            callback?.dalvoiceCallBack(actionType, params)
                        }
                        return
                    }

                    "callback_type_delete_gallery" -> {
                        if (null == params) return
                        val galleryNum: Int = StoryRequests.stringToInt(params["gallery_num"])
                        // A gallery number of 0 and a non-owner viewer both skip the dialog, so
                        // nothing is deleted.
                        if (galleryNum != 0 && context != null && isOwner) {
                            AlertDialog.Builder(requireContext()).setMessage(R.string.msg_want_delete_story)
                                .setPositiveButton(R.string.string_close) { dialog, which -> deleteGallery(galleryNum) }
                                .setNegativeButton(R.string.string_cancel) { dialog, which -> }.create().show()
                        }
                        return
                    }

                    "callback_type_delete_story" -> {
                        if (null == params) return
                        val storyNum: Int = StoryRequests.stringToInt(params["story_num"])
                        if (context != null && customerNum != 0 && storyNum != 0) {
                            val myCustomerNum: Int = PrefStore.get(context, "PREF_CUSTOMER_NUM", 0)
                            // Story deletion needs both ownership of the page and the story's own
                            // customer_num to match the logged-in user.
                            if (isOwner && myCustomerNum > 0 && myCustomerNum == customerNum) {
                                AlertDialog.Builder(requireContext())
                                    .setMessage(R.string.msg_want_delete_story)
                                    .setPositiveButton(R.string.string_close) { dialog, which -> deleteStory(storyNum) }
                                    .setNegativeButton(R.string.string_cancel) { dialog, which -> }.create().show()
                            }
                        }
                        return
                    }

                    "callback_type_delete_scrap_story" -> {
                        if (null == params) return
                        val storyScrapNum: Int = StoryRequests.stringToInt(params["story_scrap_num"])
                        // Scrap deletion is offered only on the owner's page and for a nonzero
                        // scrap number.
                        if (storyScrapNum != 0 && context != null && isOwner) {
                            AlertDialog.Builder(requireContext()).setMessage(R.string.msg_want_delete_story)
                                .setPositiveButton(R.string.string_close) { dialog, which -> deleteScrap(storyScrapNum) }
                                .setNegativeButton(R.string.string_cancel) { dialog, which -> }.create().show()
                        }
                        return
                    }

                    "callback_type_delete_scrap_story_complete" -> {
                        // A finished scrap deletion reloads the profile, which in turn reloads the
                        // list.
                        userInfoLoad()
                        return
                    }

                    "callback_type_recommend_voice_message_delete_complete" -> {
                        refresh()
                        return
                    }

                    "callback_category_num" -> {
                        // Stores the tapped category, scrolls to the top and reloads. Only the
                        // channel tab keeps categoryNum; loadList zeroes it for the others.
                        categoryNum = (params?.get("category_num") ?: "0").toInt()
                        binding.storyListView.smoothScrollToPosition(0)
                        userInfoLoad()
                        return
                    }

                    else -> {}
                }

                // Reached only by action types not matched above, such as the honeybox move sent
                // by onHoneyboxClick.
                if (callback != null) callback?.dalvoiceCallBack(actionType, params)
            }
        }
    }

    /**
     * Called by the host to receive forwarded actions. With no handler set, forwarding and
     * navigation clicks do nothing.
     */
    fun setDalvoiceCallBackHandler(callback: StoryRequests.ActionCallback?) {
        this.callback = callback
    }

    /**
     * Finds the on-screen view holder of a story on the feed tab by matching story_num, searching
     * the adapter's data items in order. Returns null on any other tab, when the story is absent,
     * or when that row is not currently laid out.
     */
    fun getViewHolder(storyNum: Int): RecyclerView.ViewHolder? {
        if (binding.tabs.selectedTabPosition == 0) {
            for (i in 0 until storyAdapter?.getCount()!!) {
                val story: StoryInfo? = storyAdapter?.getItem(i)
                if (story != null) {
                    if (story.story_num == storyNum) {
                        // the adapter may hold one extra leading item
                        return binding.storyListView.findViewHolderForAdapterPosition(if (storyAdapter?.itemCount!! > storyAdapter?.getCount()!!) i + 1 else i)
                    }
                }
            }
        }

        return null
    }

    /**
     * Renders the profile response into the header and buttons, then opens the loadList gate. A
     * blocked account ("y" in block_yn) shows a toast, worded by whether the viewer is logged in,
     * then navigates back; loadList stays false, so no list loads.
     */
    private fun bindUserInfo(userInfo: CustomerProfileResponse2) {
        val myCustomerNum: Int = PrefStore.get(activity, "PREF_CUSTOMER_NUM", 0)
        if ("y" == userInfo.block_yn) {
            if (myCustomerNum > 0) Toast.makeText(activity, activity?.getString(R.string.string_my_deactivation_account_info), Toast.LENGTH_SHORT).show()
            else Toast.makeText(activity, activity?.getString(R.string.string_account_deactivation_info), Toast.LENGTH_SHORT).show()

            activity?.onBackPressedDispatcher?.onBackPressed()
        } else {
            // Takes the server's ids, so later list requests and navigation params use the number
            // the server returned.
            customerNum = userInfo.customer_num
            channelNum = userInfo.story_channel_num

            profileImgUrl = userInfo.profile_url.toString()

            isCreator = userInfo.isCreator != null && userInfo.isCreator.equals("y", ignoreCase = true)

            // Without an activity or context it returns before any view work, which also leaves
            // loadList false.
            if (activity == null || context == null) return
            Glide.with(this).load(userInfo.profile_url).apply(RequestOptions().placeholder(R.drawable.img_story_bg_noprofile_l).error(R.drawable.img_story_bg_noprofile_l).circleCrop()).into(binding.ivProfile)
            // The background image loads the same URL with the small placeholder and a 160-pixel
            // rounded-corner transformation, instead of the circle crop used for the avatar.
            Glide.with(this).load(userInfo.profile_url).apply(RequestOptions().placeholder(R.drawable.img_story_bg_noprofile_s).error(R.drawable.img_story_bg_noprofile_s)).apply(RequestOptions.bitmapTransform(RoundedCornersTransformation(160, 4))).into(binding.ivProfileBg)
            binding.tvNick.text = userInfo.nickname

            if (userInfo.isCreator == "y") binding.ivCreator.visibility = View.VISIBLE else binding.ivCreator.visibility = View.INVISIBLE
            if (userInfo.live_yn == "y") {
                binding.tvLiveOnair.visibility = View.VISIBLE
                binding.tvLiveOnairBadge.visibility = View.VISIBLE
                binding.view.visibility = View.VISIBLE

                // Live click handlers are attached only when live_yn is "y". When the user is not
                // live, the views are hidden, but handlers set by an earlier bind stay attached.
                binding.ivProfile.setOnClickListener { v: View? -> onLiveProfileClick(userInfo, v) }
                binding.tvLiveOnairBadge.setOnClickListener { v: View? -> onLiveBadgeClick(userInfo, v) }
            } else {
                binding.tvLiveOnair.visibility = View.GONE
                binding.tvLiveOnairBadge.visibility = View.GONE
                binding.view.visibility = View.GONE
            }

            binding.tvTitleNick.text = userInfo.channel_name
            binding.tvChannelName.text = userInfo.channel_name

            binding.tvProfileInfo.text = ""

            if (userInfo.profile_info != null && userInfo.profile_info!!.isNotEmpty()) {
                binding.tvProfileInfo.text = userInfo.profile_info
                // Starts collapsed at three lines. "More" appears when the text is longer than 30
                // characters or contains a newline. Example: a 25-character single line shows no
                // "more"; a 31-character one does.
                binding.tvProfileInfo.maxLines = 3

                if (userInfo.profile_info!!.length > 30 || userInfo.profile_info!!.contains("\n")) {
                    binding.tvMore.visibility = View.VISIBLE
                    binding.tvFold.visibility = View.GONE
                } else {
                    binding.tvMore.visibility = View.GONE
                }
            } else {
                binding.tvMore.visibility = View.GONE
            }

            binding.tvMore.setOnClickListener { v: View? -> onMoreClick(v) }
            binding.tvFold.setOnClickListener { v: View? -> onFoldClick(v) }
            binding.btnUserMenu.setOnClickListener { v: View? -> onUserMenuClick(userInfo, v) }

            // Groups thousands in the default locale; with comma grouping, 1234567 shows as
            // "1,234,567".
            val format = DecimalFormat("###,###")
            binding.informationListLayout.tvStoryCount.text = format.format(userInfo.storyCount)
            binding.informationListLayout.tvFollowCount.text = format.format(userInfo.follower_count)
            binding.informationListLayout.tvPlayCount.text = format.format(userInfo.storyPlayCount)

            // Checks the id just taken from the response. A 0 hides every action button and
            // replaces the bio with the login prompt.
            if (this.customerNum == 0) {
                binding.tvEdit.visibility = View.GONE
                binding.tvHoneybox.visibility = View.GONE
                binding.tvSendHoney.visibility = View.GONE
                binding.tvFollowing.visibility = View.GONE

                binding.tvProfileInfo.setText(R.string.msg_need_login_info)
            } else if (isMyProfile) {
                binding.tvEdit.visibility = View.VISIBLE
                binding.tvHoneybox.visibility = View.VISIBLE
                binding.tvSendHoney.visibility = View.GONE
                binding.tvFollowing.visibility = View.GONE
            } else {
                binding.tvEdit.visibility = View.GONE
                binding.tvHoneybox.visibility = View.GONE
                // Reached when the "my_profile" argument is false but the viewer is the owner;
                // follow and honey buttons stay hidden, so users cannot follow themselves.
                if (isOwner) {
                    binding.tvSendHoney.visibility = View.GONE
                    binding.tvFollowing.visibility = View.GONE
                } else {
                    binding.tvSendHoney.visibility = View.VISIBLE
                    binding.tvFollowing.visibility = View.VISIBLE

                    // Sets isFollow together with the button style, so the next click in
                    // following() sends the opposite request.
                    if ("y" == userInfo.following_yn) {
                        isFollow = true
                        binding.tvFollowing.setText(R.string.string_following)
                        binding.tvFollowing.setTextColor(ContextCompat.getColor(requireContext(), android.R.color.black))
                        binding.tvFollowing.setBackgroundResource(R.drawable.btn_roundrect_white)
                        binding.tvFollowing.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(requireContext(), R.drawable.btn_icon_following), null, null, null)
                    } else {
                        isFollow = false
                        binding.tvFollowing.setText(R.string.string_follow)
                        binding.tvFollowing.setTextColor(ContextCompat.getColor(requireContext(), android.R.color.white))
                        binding.tvFollowing.setBackgroundResource(R.drawable.btn_roundrect_black)
                        binding.tvFollowing.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(requireContext(), R.drawable.btn_icon_follow), null, null, null)
                    }
                }
            }

            // Opens the gate so the refresh that follows in userInfoLoad is allowed to request a
            // list.
            loadList = true
        }
    }

    /**
     * Builds the screen once per view: adapters, list managers, scroll paging, and listeners for
     * the main and info tabs and the buttons. It removes tab 3 for other users' profiles and
     * finally jumps to loadPage. It ends early when the fragment has no activity, context or view,
     * which leaves isFirst unset and so skips the first load as well.
     */
    private fun init() {
        if (activity == null || context == null || view == null) return

        category_none.category_num = 0
        category_none.category_name = getString(R.string.category_none)

        isFirst = true
        totalCount = 0
        offsetCount = 0

        binding.searchView.setOnQueryTextListener(SearchQueryListener())

        binding.swipeRefreshStoryListView.setOnRefreshListener { onStoryListRefresh() }

        // All row adapters share adaptCallback, so their delete and navigation events go through
        // one place.
        storyAdapter = StoryFeedAdapter(requireActivity())
        storyAdapter!!.setAdaptCallback(adaptCallback)

        playlistAdapter = PlaylistAdapter2(requireActivity())
        playlistAdapter!!.setAdaptCallback(adaptCallback)
        // Allows deletion from playlist rows; those delete actions reach adaptCallback like the
        // others.
        playlistAdapter?.setAllowDelete(true)

        voiceMessageAdapter = VoiceMessageAdapter(requireActivity())
        voiceMessageAdapter!!.setAdaptCallback(adaptCallback)

        collectionAdapter = ScrapStoryAdapter(requireActivity())
        collectionAdapter!!.setAdaptCallback(adaptCallback)

        galleryAdapter = GalleryAdapter(requireActivity())
        galleryAdapter!!.setAdaptCallback(adaptCallback)

        rankingAdapter = RankingListAdapter(requireActivity())
        rankingAdapter!!.setAdaptCallback(adaptCallback)

        messageAdapter = MessageListAdapter(requireActivity())
        messageAdapter!!.setAdaptCallback(adaptCallback)

        categoryAdapter = CategoryAdapter()
        categoryAdapter!!.setAdaptCallback(adaptCallback)

        binding.swipeRefreshCategoryListView.setOnRefreshListener { onCategoryListRefresh() }

        binding.categoryListView.setLayoutManager(LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false))
        binding.categoryListView.addItemDecoration(DrawableDividerDecoration(context, R.drawable.bg_list_divider))
        binding.categoryListView.setAdapter(categoryAdapter)

        val listLayoutManager: LinearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.storyListView.setLayoutManager(listLayoutManager)
        binding.storyListView.setAdapter(storyAdapter)
        binding.storyListView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Scroll paging: when the last completely visible position is the adapter's last
                // index, data exists, more items remain and nothing is loading, the next page is
                // requested. Example: with 30 of 75 loaded, making position 29 fully visible calls
                // loadList(30, 30).
                if (null != recyclerView.getLayoutManager()) {
                    val layoutManager: LinearLayoutManager? = recyclerView.getLayoutManager() as LinearLayoutManager?
                    val lastVisibleItemPosition: Int? = layoutManager?.findLastCompletelyVisibleItemPosition()
                    if (null != recyclerView.getAdapter()) {
                        // Last valid adapter index; an empty adapter gives -1, and the adapterSize
                        // > 0 check below excludes it along with single-item lists.
                        val adapterSize: Int? = if (null != recyclerView.getAdapter()) recyclerView.getAdapter()!!.getItemCount() - 1 else null
                        if (adapterSize != null && totalCount > 0 && lastVisibleItemPosition == adapterSize && adapterSize > 0) {
                            // 페이징 처리
                            if (totalCount > offsetCount && !isLoading) {
                                loadList()
                            }
                        }
                    }
                }
            }
        })

        binding.tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                binding.tvEmpty.visibility = View.GONE

                // Tabs are matched by text rather than position, because removeTabAt(3) shifts
                // positions on other users' profiles.
                if (tab.text == requireActivity().getString(R.string.tab_feed)) {
                    binding.storyListView.setLayoutManager(listLayoutManager)
                    binding.storyListView.addItemDecoration(DrawableDividerDecoration(context, R.drawable.bg_list_divider))
                    binding.storyListView.setAdapter(storyAdapter)
                    binding.informationListLayout.informationList.visibility = View.GONE
                    binding.swipeRefreshCategoryListView.visibility = View.GONE
                    binding.btnGalleryAdd.visibility = View.GONE
                    binding.searchView.visibility = View.VISIBLE

                    // Clears the search box and searchWord, so switching to the feed or channel
                    // tab always starts unfiltered.
                    binding.searchView.setQuery("", true)
                    searchWord = ""

                    refresh()
                } else if (tab.text == requireActivity().getString(R.string.tab_channel)) {
                    binding.storyListView.setLayoutManager(listLayoutManager)
                    binding.storyListView.addItemDecoration(DrawableDividerDecoration(context, R.drawable.bg_list_divider))
                    playlistAdapter?.setPlaylistType("replaylist")
                    binding.storyListView.setAdapter(playlistAdapter)
                    binding.informationListLayout.informationList.visibility = View.GONE
                    // Only the channel tab shows the category strip, and it re-attaches
                    // categoryAdapter each time.
                    binding.swipeRefreshCategoryListView.visibility = View.VISIBLE
                    binding.categoryListView.setAdapter(categoryAdapter)
                    binding.btnGalleryAdd.visibility = View.GONE
                    binding.searchView.visibility = View.VISIBLE

                    binding.searchView.setQuery("", true)
                    searchWord = ""

                    refresh()
                } else if (tab.text == requireActivity().getString(R.string.tab_social)) {
                    binding.storyListView.setLayoutManager(listLayoutManager)
                    binding.storyListView.addItemDecoration(DrawableDividerDecoration(context, R.drawable.bg_list_divider))
                    binding.informationListLayout.informationList.visibility = View.VISIBLE

                    val listTabLayout: TabLayout = binding.informationListLayout.informationTabs
                    val infoTab: TabLayout.Tab? = listTabLayout.getTabAt(0)
                    // Selecting (or reselecting) the first info tab runs the info-tab listener,
                    // which calls userInfoLoad itself; the userInfoLoad below then runs a second
                    // time.
                    infoTab?.select()

                    binding.swipeRefreshCategoryListView.visibility = View.GONE
                    binding.btnGalleryAdd.visibility = View.GONE
                    binding.searchView.setQuery("", true)
                    binding.searchView.visibility = View.GONE
                } else if (tab.text == requireActivity().getString(R.string.tab_library)) {
                    binding.storyListView.setLayoutManager(listLayoutManager)
                    binding.storyListView.addItemDecoration(DrawableDividerDecoration(context, R.drawable.bg_list_divider))
                    binding.storyListView.setAdapter(voiceMessageAdapter)
                    binding.informationListLayout.informationList.visibility = View.GONE
                    binding.swipeRefreshCategoryListView.visibility = View.GONE
                    binding.btnGalleryAdd.visibility = View.GONE
                    binding.searchView.visibility = View.GONE
                } else if (tab.text == requireActivity().getString(R.string.tab_gallery)) {
                    // The gallery uses a new three-column grid each time. The other tabs put back
                    // the shared vertical manager that gallery and voice-message loads replace.
                    val gridLayoutManager: GridLayoutManager = GridLayoutManager(context, 3)
                    binding.storyListView.setLayoutManager(gridLayoutManager)
                    binding.storyListView.setAdapter(galleryAdapter)
                    binding.informationListLayout.informationList.visibility = View.GONE
                    binding.swipeRefreshCategoryListView.visibility = View.GONE
                    if (isMyProfile) binding.btnGalleryAdd.visibility = View.VISIBLE else binding.btnGalleryAdd.visibility = View.GONE
                    binding.searchView.visibility = View.GONE
                }

                // offsetCount is set here, but refresh resets it to 0 once the profile loads
                // successfully.
                offsetCount = limitCount
                userInfoLoad()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            // Tapping the current tab again reloads the profile and its list.
            override fun onTabReselected(tab: TabLayout.Tab) {
                userInfoLoad()
            }
        })

        binding.informationListLayout.informationTabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Info positions 0 and 2 show rankings, and 1 and 3 show received lists. loadList
                // maps the same positions to the ranking, receive, live_ranking and live_receive
                // commands.
                when (tab.position) {
                    0 -> {
                        binding.storyListView.setAdapter(rankingAdapter)
                        binding.tvEmpty.setText(R.string.msg_not_exist_ranking)
                    }

                    1 -> {
                        binding.storyListView.setAdapter(messageAdapter)
                        binding.tvEmpty.setText(R.string.msg_not_exist_receive)
                    }

                    2 -> {
                        binding.storyListView.setAdapter(rankingAdapter)
                        binding.tvEmpty.setText(R.string.msg_not_exist_ranking)
                    }

                    3 -> {
                        binding.storyListView.setAdapter(messageAdapter)
                        binding.tvEmpty.setText(R.string.msg_not_exist_receive)
                    }
                }

                userInfoLoad()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {
                when (tab.position) {
                    0 -> binding.storyListView.setAdapter(rankingAdapter)
                    1 -> binding.storyListView.setAdapter(messageAdapter)
                    2 -> binding.storyListView.setAdapter(rankingAdapter)
                    3 -> binding.storyListView.setAdapter(messageAdapter)
                }
                userInfoLoad()
            }
        })

        // Three separate views open the same follower list, each carrying the shown customer_num
        // and type "followers".
        binding.informationListLayout.tvFollowCount.setOnClickListener { v: View? ->
            if (callback != null && (!isCreator || isMyProfile)) {
                val param: HashMap<String, String> = HashMap()
                param["customer_num"] = "" + customerNum
                param["type"] = "followers"

                callback?.dalvoiceCallBack("callback_type_move_followlist", param)
            }
        }

        binding.informationListLayout.tvFollowTitle.setOnClickListener { v: View? ->
            if (callback != null && (!isCreator || isMyProfile)) {
                val param: HashMap<String, String> = HashMap()
                param["customer_num"] = "" + customerNum
                param["type"] = "followers"

                callback?.dalvoiceCallBack("callback_type_move_followlist", param)
            }
        }

        binding.informationListLayout.followCount.setOnClickListener { v: View? ->
            if (callback != null && (!isCreator || isMyProfile)) {
                val param: HashMap<String, String> = HashMap()
                param["customer_num"] = "" + customerNum
                param["type"] = "followers"

                callback?.dalvoiceCallBack("callback_type_move_followlist", param)
            }
        }

        // Own profile: edit and honeybox get handlers, and the user menu and voice-message buttons
        // are hidden.
        if (isMyProfile) {
            binding.tvEdit.setOnClickListener { v: View? -> onEditProfileClick(v) }
            binding.tvHoneybox.setOnClickListener { v: View? -> onHoneyboxClick(v) }

            binding.btnUserMenu.visibility = View.INVISIBLE
            binding.btnVoiceMessage.visibility = View.GONE
        } else {
            binding.btnUserMenu.visibility = View.VISIBLE
            binding.btnVoiceMessage.visibility = View.VISIBLE

            // After removal the gallery tab sits at position 3. This matches setPage's non-own
            // "gallery" index and the text check in loadList's position-3 branch.
            binding.tabs.removeTabAt(3) // 내 라이브러리 끄기

            if (!isOwner) {
                // An owner opened without "my_profile" gets no follow handler; bindUserInfo hides
                // that button anyway.
                binding.tvFollowing.setOnClickListener { v: View? -> onFollowClick(v) }
            }
            binding.tvSendHoney.setOnClickListener { v: View? -> onSendHoneyClick(v) }
        }

        binding.btnVoiceMessage.setOnClickListener { v: View? -> onVoiceMessageClick(v) }
        binding.btnGalleryAdd.setOnClickListener { v: View? -> onAddGalleryClick(v) }

        // Opening a tab here runs its selection listener, which starts the profile and list load
        // before onStart's own load.
        if (loadPage != null) {
            setPage(loadPage)
        }
    }

    /**
     * Opens the live room of this profile: as host when it is the viewer's own profile, otherwise
     * as guest. onLiveBadgeClick does exactly the same.
     */
    private fun onLiveProfileClick(userInfo: CustomerProfileResponse2, view: View?) {
        val param: HashMap<String, String> = HashMap()
        param["room_num"] = "" + userInfo.room_num
        if (userInfo.customer_num == PrefStore.get(activity, "PREF_CUSTOMER_NUM", 0)) {
            if (callback != null) callback!!.dalvoiceCallBack("callback_type_move_live_in", param)
        } else {
            if (callback != null) callback!!.dalvoiceCallBack("callback_type_move_live_guest_in", param)
        }
    }

    private fun onLiveBadgeClick(userInfo: CustomerProfileResponse2, view: View?) {
        val param: HashMap<String, String> = HashMap()
        param["room_num"] = "" + userInfo.room_num
        if (userInfo.customer_num == PrefStore.get(activity, "PREF_CUSTOMER_NUM", 0)) {
            if (callback != null) callback!!.dalvoiceCallBack("callback_type_move_live_in", param)
        } else {
            if (callback != null) callback!!.dalvoiceCallBack("callback_type_move_live_guest_in", param)
        }
    }

    private fun onAddGalleryClick(view: View?) {
        // Asks the host to open the gallery upload screen; the button is visible only on the own
        // profile's gallery tab.
        if (callback != null && callback != null) callback!!.dalvoiceCallBack("callback_type_user_add_gallery", null)
    }

    private fun onEditProfileClick(view: View?) {
        if (callback != null && isMyProfile && callback != null) callback!!.dalvoiceCallBack("callback_type_user_profile_edit", null)
    }

    private fun onHoneyboxClick(view: View?) {
        // Goes through adaptCallback, where no branch matches this action type, so it is forwarded
        // to the host callback.
        adaptCallback.dalvoiceCallBack("callback_type_move_boneybox", null)
    }

    /**
     * Passes target id, the nickname currently displayed and the saved image URL to the host's
     * recording screen.
     */
    private fun onVoiceMessageClick(view: View?) {
        if (callback != null) {
            val param: HashMap<String, String> = HashMap()
            param["target_num"] = "" + customerNum
            param["target_nick"] = binding.tvNick.text.toString()
            param["target_img"] = profileImgUrl
            callback?.dalvoiceCallBack("callback_type_move_record_send", param)
        }
    }

    private fun onFollowClick(view: View?) {
        following()
    }

    /**
     * story_num "0" makes the honey send about the user rather than a particular story.
     */
    private fun onSendHoneyClick(view: View?) {
        if (callback != null) {
            val param: HashMap<String, String> = HashMap()
            param["customer_num"] = "" + customerNum
            param["story_num"] = "0"
            param["nickname"] = binding.tvNick.text.toString()
            param["img_src"] = profileImgUrl
            callback?.dalvoiceCallBack("callback_type_view_honey_send", param)
        }
    }

    /**
     * Restarts the current list from the beginning, calling loadList with offset 0 and limit 0.
     * Every response branch clears its adapter when the offset is 0, so the new data replaces the
     * old.
     */
    fun refresh() {
        offsetCount = 0
        loadList(0, 0)
    }

    /**
     * Called by the host when its tab is tapped again. Ignored while loading; otherwise it reloads
     * and scrolls the feed tab to the top.
     */
    fun reselectThisFragmentTab() {
        if (!isLoading) {
            userInfoLoad()
            if (binding.tabs.selectedTabPosition == 0) {
                binding.storyListView.smoothScrollToPosition(0)
            }
        }
    }

    // Loads the list of the selected tab; the defaults continue paging from the current offset.
    private fun loadList(offset: Int = offsetCount, limit: Int = limitCount) {
        // Every early exit closes a dialog that is still showing. The context check also leaves
        // isLoading unchanged, while the customerNum 0 path clears it.
        if (!loadList) {
            if (loading != null) {
                if (loading!!.isShowing) {
                    loading!!.dismiss()
                    loading = null
                }
            }
            return
        }

        // With no profile id, every adapter is emptied instead of requesting anything.
        if (customerNum == 0) {
            storyAdapter?.clear()
            playlistAdapter?.clear()
            voiceMessageAdapter?.clear()
            collectionAdapter?.clear()
            galleryAdapter?.clear()
            rankingAdapter?.clear()
            messageAdapter?.clear()
            categoryAdapter?.clear()

            if (loading != null) {
                if (loading!!.isShowing) {
                    loading!!.dismiss()
                    loading = null
                }
            }

            isLoading = false
            return
        }
        if (context == null) {
            if (loading != null) {
                if (loading!!.isShowing) {
                    loading!!.dismiss()
                    loading = null
                }
            }
            return
        }

        isLoading = true
        if (null == loading) {
            loading = LoadingDialog(requireContext())
            loading!!.show()
        }

        val param: HashMap<String, String> = HashMap()

        // Again the viewer's number for signing, shadowing the profile id in customerNum; the
        // profile id is sent as target_customer_num where needed.
        val customerNum = PrefStore.get(context, "PREF_CUSTOMER_NUM", 0)
        if (customerNum > 0) {
            val milliseconds = System.currentTimeMillis()
            val rawStr = "customer_num=" + customerNum + "&time=" + milliseconds + "&"
            val mac = CryptoUtil.AES_Base64Encode("AES_KEY_PLACEHOLDER_0123456789AB", rawStr)
            param["customer_num"] = "" + customerNum
            param["time"] = java.lang.Long.toString(milliseconds)
            param["mac"] = mac
        }

        val callPath: String?
        val order = "new"
        param["sort"] = order

        // Positions: 0 is the user's stories ("my" for the owner, otherwise "customer" with a
        // target), 1 the channel playlists with categories, 2 the honey lists, 3 gallery or voice
        // library depending on tab text, 4 the own gallery. Any other position uses the "feed"
        // path.
        val tabIndex = binding.tabs.selectedTabPosition
        when (tabIndex) {
            0 -> {
                callPath = if (isOwner) {
                    "my"
                } else {
                    param["target_customer_num"] = "" + this.customerNum
                    "customer"
                }

                // Tabs other than the channel tab reset the category filter, so a category picked
                // there does not carry over.
                categoryNum = 0
                categoryAdapter?.categoryNum = 0
            }

            1 -> {
                param["story_channel_num"] = channelNum.toString()
                callPath = "channel"
            }

            2 -> {
                categoryNum = 0
                categoryAdapter?.categoryNum = 0

                callPath = "feed"
            }

            3 -> {
                categoryNum = 0
                categoryAdapter?.categoryNum = 0

                callPath = "private"
            }

            else -> {
                categoryNum = 0
                categoryAdapter?.categoryNum = 0

                callPath = "feed"
            }
        }

        val adult = PrefStore.get(context, "PREF_ADULT", "n")
        if ((!isOwner && "n" == adult) || PrefStore.get(context, "PREF_ADULT_VIEW", false)) param["adult"] = "n"

        param["offset"] = "" + offset
        param["limit"] = "" + limit
        param["country"] = StoryRequests.getLanguage(context)
        param["container"] = "android"
        param["category_num"] = "" + categoryNum
        param["search_word"] = "" + searchWord

        // Channel tab: fetches playlists filtered by gender, category and search. A fresh load
        // also rebuilds the category strip from the response.
        if (binding.tabs.selectedTabPosition == 1) {
            param["gender"] = PrefStore.get(context, "PREF_ADULT_TYPE", "")
            ApiClient.getApiService().storyLists(callPath, param)?.enqueue(object : Callback<SearchResponse?> {
                override fun onResponse(call: Call<SearchResponse?>, response: Response<SearchResponse?>) {
                    if (_binding == null) return
                    if (response.isSuccessful) {
                        val result = response.body()
                        if (result != null) {
                            // Within this callback the selected tab is 1 unless the user switched
                            // tabs before the response arrived, so the playlist branch is the one
                            // that normally runs.
                            if (binding.tabs.selectedTabPosition == 0) {
                                if (offset == 0) storyAdapter?.clear()
                                storyAdapter?.addAll(result.data)
                                offsetCount = storyAdapter?.getCount() ?: 0
                            } else {
                                if (offset == 0) {
                                    playlistAdapter?.clear()
                                    categoryAdapter?.clear()
                                    // Puts the placeholder before the server's categories.
                                    // Example: categories A and B from the server give the strip
                                    // [none, A, B].
                                    categoryAdapter?.add(category_none)
                                    categoryAdapter?.addAll(result.category)
                                }
                                playlistAdapter?.addAll(result.data)
                                // Example: a first page of 30 then a second of 12 leaves
                                // offsetCount at 42. Once that equals totalCount, paging stops.
                                offsetCount = playlistAdapter?.itemCount ?: 0
                                totalCount = result.totalCount

                                if (playlistAdapter?.itemCount!! > 0) binding.tvEmpty.visibility =
                                    View.GONE else {
                                    binding.tvEmpty.visibility = View.VISIBLE
                                    binding.tvEmpty.setText(R.string.msg_not_registered_playlist)
                                }
                            }
                        }
                    }

                    if (loading != null) {
                        if (loading!!.isShowing) {
                            loading!!.dismiss()
                            loading = null
                        }
                    }

                    isLoading = false
                }

                override fun onFailure(call: Call<SearchResponse?>, t: Throwable) {
                    t.printStackTrace()
                    if (loading != null) {
                        if (loading!!.isShowing) {
                            loading!!.dismiss()
                            loading = null
                        }
                    }

                    isLoading = false
                }
            })
        } else if (binding.tabs.selectedTabPosition == 2) {
            // Honey lists use their own parameter map, so sort, adult, category, search and gender
            // are not sent for them.
            val param2: HashMap<String, String> = HashMap()
            val myCustomerNum = PrefStore.get(context, "PREF_CUSTOMER_NUM", 0)
            if (myCustomerNum > 0) {
                val milliseconds = System.currentTimeMillis()
                val rawStr = "customer_num=" + myCustomerNum + "&time=" + milliseconds + "&"
                val mac = CryptoUtil.AES_Base64Encode("AES_KEY_PLACEHOLDER_0123456789AB", rawStr)
                param2["customer_num"] = "" + myCustomerNum
                param2["time"] = java.lang.Long.toString(milliseconds)
                param2["mac"] = mac
            }
            param2["offset"] = "" + offset
            param2["limit"] = "" + limit
            param2["country"] = StoryRequests.getLanguage(context)
            param2["container"] = "android"

            var cmd = ""
            // cmd stays empty if no info tab position between 0 and 3 is selected.
            when (binding.informationListLayout.informationTabs.selectedTabPosition) {
                0 -> {
                    param2["target_customer_num"] = "" + this.customerNum
                    cmd = "ranking"
                }

                1 -> {
                    param2["ranking"] = "n"
                    cmd = "receive"
                }

                2 -> {
                    param2["target_customer_num"] = "" + this.customerNum
                    cmd = "live_ranking"
                }

                3 -> {
                    param2["target_customer_num"] = "" + this.customerNum
                    cmd = "live_receive"
                }
            }

            val finalCmd = cmd
            ApiClient.getApiService().honeyLists(finalCmd, param2)?.enqueue(object : Callback<CashHistoryResponse?> {
                override fun onResponse(call: Call<CashHistoryResponse?>, response: Response<CashHistoryResponse?>) {
                    if (_binding == null) return
                    if (response.isSuccessful) {
                        val result = response.body()
                        if (result != null) {
                            when (binding.informationListLayout.informationTabs.selectedTabPosition) {
                                0, 2 -> {
                                    if (offset == 0) rankingAdapter?.clear()
                                    rankingAdapter?.addAll(result.data)
                                    // Gives the ranking adapter the profile's id after each page
                                    // is added.
                                    rankingAdapter?.setTarget(this@ProfileFragment.customerNum)
                                    offsetCount = rankingAdapter?.itemCount ?: 0
                                    if (rankingAdapter?.itemCount!! > 0) binding.tvEmpty.visibility =
                                        View.GONE else {
                                        binding.tvEmpty.visibility = View.VISIBLE
                                        binding.tvEmpty.setText(R.string.msg_not_exist_ranking)
                                    }
                                }

                                1, 3 -> {
                                    if (offset == 0) messageAdapter?.clear()
                                    messageAdapter?.addAll(result.data)
                                    offsetCount = messageAdapter?.itemCount ?: 0
                                    if (messageAdapter?.itemCount!! > 0) binding.tvEmpty.visibility =
                                        View.GONE else {
                                        binding.tvEmpty.visibility = View.VISIBLE
                                        binding.tvEmpty.setText(R.string.msg_not_exist_receive)
                                    }
                                }
                            }

                            totalCount = result.totalCount
                        }
                    }

                    if (loading != null) {
                        if (loading!!.isShowing) {
                            loading!!.dismiss()
                            loading = null
                        }
                    }

                    isLoading = false
                }

                override fun onFailure(call: Call<CashHistoryResponse?>, t: Throwable) {
                    t.printStackTrace()
                    if (loading != null) {
                        if (loading!!.isShowing) {
                            loading!!.dismiss()
                            loading = null
                        }
                    }

                    isLoading = false
                }
            })
        } else if (binding.tabs.selectedTabPosition == 3) {
            // Position 3 is the gallery for other users (library tab removed) and the voice
            // library on one's own profile, so the tab text decides the request.
            val tab = binding.tabs.getTabAt(3)
            if (tab?.text == requireActivity().getString(R.string.tab_gallery)) {
                param["target_customer_num"] = "" + this.customerNum

                ApiClient.getApiService().galleryLists("customer", param)?.enqueue(object : Callback<ContentListResponse?> {
                    override fun onResponse(call: Call<ContentListResponse?>, response: Response<ContentListResponse?>) {
                        if (_binding == null) return
                        if (response.isSuccessful) {
                            val result = response.body()
                            if (result != null) {
                                if (offset == 0) galleryAdapter?.clear()
                                galleryAdapter?.addAll(result.data)

                                offsetCount = galleryAdapter?.itemCount ?: 0
                                totalCount = result.totalCount

                                if (galleryAdapter?.itemCount!! > 0) binding.tvEmpty.visibility =
                                    View.GONE else {
                                    binding.tvEmpty.visibility = View.VISIBLE
                                    binding.tvEmpty.setText(R.string.msg_not_registered_gallery)
                                }
                            }
                        }

                        if (loading != null) {
                            if (loading!!.isShowing) {
                                loading!!.dismiss()
                                loading = null
                            }
                        }

                        isLoading = false
                    }

                    override fun onFailure(call: Call<ContentListResponse?>, t: Throwable) {
                        t.printStackTrace()
                        if (loading != null) {
                            if (loading!!.isShowing) {
                                loading!!.dismiss()
                                loading = null
                            }
                        }

                        isLoading = false
                    }
                })
            } else {
                // Voice messages use a new vertical manager, replacing whatever layout the
                // previous tab left.
                val voiceMessageLayoutManager: LinearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                binding.storyListView.setLayoutManager(voiceMessageLayoutManager)

                ApiClient.getApiService().voiceMessageLists(param)?.enqueue(object : Callback<VoiceMessageListResponse?> {
                    override fun onResponse(call: Call<VoiceMessageListResponse?>, response: Response<VoiceMessageListResponse?>) {
                        if (_binding == null) return
                        if (response.isSuccessful) {
                            val result = response.body()
                            if (result != null) {
                                if (offset == 0) voiceMessageAdapter?.clear()
                                voiceMessageAdapter?.addAll(result.data)
                                offsetCount = voiceMessageAdapter?.itemCount ?: 0
                                totalCount = result.totalCount
                            }
                        }

                        if (loading != null) {
                            if (loading!!.isShowing) {
                                loading!!.dismiss()
                                loading = null
                            }
                        }

                        isLoading = false
                    }

                    override fun onFailure(call: Call<VoiceMessageListResponse?>, t: Throwable) {
                        t.printStackTrace()
                        if (loading != null) {
                            if (loading!!.isShowing) {
                                loading!!.dismiss()
                                loading = null
                            }
                        }

                        isLoading = false
                    }
                })
            }
        } else if (binding.tabs.selectedTabPosition == 4) {
            // Position 4 exists only when tab 3 was not removed; it loads the "my" gallery, and
            // the request carries no target_customer_num.
            ApiClient.getApiService().galleryLists("my", param)?.enqueue(object : Callback<ContentListResponse?> {
                override fun onResponse(call: Call<ContentListResponse?>, response: Response<ContentListResponse?>) {
                    if (_binding == null) return
                    if (response.isSuccessful) {
                        val result = response.body()
                        if (result != null) {
                            if (offset == 0) galleryAdapter?.clear()
                            galleryAdapter?.addAll(result.data)

                            offsetCount = galleryAdapter?.itemCount ?: 0
                            totalCount = result.totalCount

                            if (galleryAdapter?.itemCount!! > 0) binding.tvEmpty.visibility =
                                View.GONE else {
                                binding.tvEmpty.visibility = View.VISIBLE
                                binding.tvEmpty.setText(R.string.msg_not_registered_gallery)
                            }
                        }
                    }

                    if (loading != null) {
                        if (loading!!.isShowing) {
                            loading!!.dismiss()
                            loading = null
                        }
                    }

                    isLoading = false
                }

                override fun onFailure(call: Call<ContentListResponse?>, t: Throwable) {
                    t.printStackTrace()
                    if (loading != null) {
                        if (loading!!.isShowing) {
                            loading!!.dismiss()
                            loading = null
                        }
                    }

                    isLoading = false
                }
            })
        } else {
            // Covers position 0 and any position without its own branch, using the callPath chosen
            // above.
            val callPathTemp = callPath
            param["gender"] = PrefStore.get(context, "PREF_ADULT_TYPE", "")
            ApiClient.getApiService().storyLists(callPathTemp, param)?.enqueue(object : Callback<SearchResponse?> {
                override fun onResponse(call: Call<SearchResponse?>, response: Response<SearchResponse?>) {
                    if (_binding == null) return
                    if (response.isSuccessful) {
                        val result = response.body()
                        if (result != null) {
                            if (binding.tabs.selectedTabPosition == 0) {
                                if (offset == 0) storyAdapter?.clear()
                                storyAdapter?.addAll(result.data)
                                // Uses getCount rather than itemCount for the story feed, because
                                // itemCount can include the extra leading row that getViewHolder
                                // accounts for.
                                offsetCount = storyAdapter?.getCount() ?: 0

                                if (storyAdapter?.itemCount!! > 0) binding.tvEmpty.visibility =
                                    View.GONE else {
                                    binding.tvEmpty.visibility = View.VISIBLE
                                    binding.tvEmpty.setText(R.string.msg_not_registered_story)
                                }
                            } else {
                                if (offset == 0) playlistAdapter?.clear()
                                playlistAdapter?.addAll(result.data)
                                offsetCount = playlistAdapter?.itemCount ?: 0

                                if (playlistAdapter?.itemCount!! > 0) binding.tvEmpty.visibility =
                                    View.GONE else {
                                    binding.tvEmpty.visibility = View.VISIBLE
                                    binding.tvEmpty.setText(R.string.msg_not_exist_playlist)
                                }
                            }

                            totalCount = result.totalCount
                        }
                    }

                    if (loading != null) {
                        if (loading!!.isShowing) {
                            loading!!.dismiss()
                            loading = null
                        }
                    }

                    isLoading = false
                }

                override fun onFailure(call: Call<SearchResponse?>, t: Throwable) {
                    t.printStackTrace()
                    if (loading != null) {
                        if (loading!!.isShowing) {
                            loading!!.dismiss()
                            loading = null
                        }
                    }

                    isLoading = false
                }
            })
        }
    }

    /**
     * Follows or unfollows the shown user depending on isFollow. Logged-out viewers only get a
     * toast. Both ids are encrypted separately with CryptoUtil instead of being sent with a signed
     * time and mac. The button changes only when the server returns result true.
     */
    private fun following() {
        val myCustomerNum = PrefStore.get(context, "PREF_CUSTOMER_NUM", 0)
        if (myCustomerNum <= 0) {
            Toast.makeText(context, getString(R.string.msg_need_login), Toast.LENGTH_SHORT).show()
            return
        }

        val param: HashMap<String, String> = HashMap()

        param["owner_num"] = CryptoUtil.AES_Base64Encode("AES_KEY_PLACEHOLDER_0123456789AB", "" + myCustomerNum)
        param["target_num"] = CryptoUtil.AES_Base64Encode("AES_KEY_PLACEHOLDER_0123456789AB", "" + customerNum)
        param["country"] = StoryRequests.getLanguage(context)
        param["container"] = "android"

        if (!isFollow) {
            ApiClient.getApiService().userFollowingAdd(param)?.enqueue(object : Callback<PointResponse?> {
                override fun onResponse(call: Call<PointResponse?>, response: Response<PointResponse?>) {
                    if (_binding == null) return
                    if (response.isSuccessful) {
                        val result = response.body()
                        if (result != null) {
                            if (context != null && result.msg != null) Toast.makeText(
                                context,
                                result.msg,
                                Toast.LENGTH_SHORT
                            ).show()

                            if (result.result) {
                                // 상단 팔로잉
                                if (activity != null) {
                                    // Flips isFollow and restyles the button. The view check skips
                                    // the restyle after the view is gone, but isFollow still
                                    // changes.
                                    activity?.runOnUiThread {
                                        isFollow = true
                                        if (view != null) {
                                            binding.tvFollowing.setText(R.string.string_following)
                                            binding.tvFollowing.setTextColor(
                                                ContextCompat.getColor(
                                                    context!!,
                                                    android.R.color.black
                                                )
                                            )
                                            binding.tvFollowing.setBackgroundResource(R.drawable.btn_roundrect_white)
                                            binding.tvFollowing.setCompoundDrawablesWithIntrinsicBounds(
                                                ContextCompat.getDrawable(
                                                    context!!,
                                                    R.drawable.btn_icon_following
                                                ), null, null, null
                                            )
                                        }
                                    }
                                }
                                // After a successful follow the host is told that user status
                                // changed.
                                callback?.dalvoiceCallBack("callback_type_user_status_update", null)
                            }
                        }
                    }
                }

                override fun onFailure(call: Call<PointResponse?>, t: Throwable) {
                }
            })
        } else {
            ApiClient.getApiService().userFollowingDel(param)?.enqueue(object : Callback<PointResponse?> {
                override fun onResponse(call: Call<PointResponse?>, response: Response<PointResponse?>) {
                    if (_binding == null) return
                    if (response.isSuccessful) {
                        val result = response.body()
                        if (result != null) {
                            if (context != null && result.msg != null) Toast.makeText(
                                context,
                                result.msg,
                                Toast.LENGTH_SHORT
                            ).show()

                            if (result.result) {
                                // 상단 팔로잉
                                if (activity != null) {
                                    activity?.runOnUiThread {
                                        isFollow = false
                                        if (view != null) {
                                            binding.tvFollowing.setText(R.string.string_follow)
                                            binding.tvFollowing.setTextColor(
                                                ContextCompat.getColor(
                                                    context!!,
                                                    android.R.color.white
                                                )
                                            )
                                            binding.tvFollowing.setBackgroundResource(R.drawable.btn_roundrect_black)
                                            binding.tvFollowing.setCompoundDrawablesWithIntrinsicBounds(
                                                ContextCompat.getDrawable(context!!, R.drawable.btn_icon_follow),
                                                null,
                                                null,
                                                null
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                override fun onFailure(call: Call<PointResponse?>, t: Throwable) {
                }
            })
        }
    }

    /**
     * Selects the tab named by gopage; an unknown or null name selects position 0. "gallery" maps
     * to 4 on the own profile and 3 otherwise, because of the tab removal in init. Selecting a tab
     * that is already selected runs the reselect listener, which also reloads.
     */
    fun setPage(gopage: String?) {
        var tabIndex = 0
        when (gopage) {
            "social" -> {
                tabIndex = 0
            }

            "channel" -> {
                tabIndex = 1
            }

            "info" -> {
                tabIndex = 2
            }

            "library" -> {
                tabIndex = 3
            }

            "gallery" -> {
                tabIndex = if (isMyProfile) {
                    4
                } else {
                    3
                }
            }
        }

        val tab: TabLayout.Tab? = binding.tabs.getTabAt(tabIndex)
        tab?.select()
    }

    // 새로고침
    private fun onStoryListRefresh() {
        // The swipe spinner stops at once; the loading dialog shows progress for the reload.
        userInfoLoad()
        binding.swipeRefreshStoryListView.setRefreshing(false)
    }

    // 새로고침
    private fun onCategoryListRefresh() {
        userInfoLoad()
        binding.swipeRefreshCategoryListView.setRefreshing(false)
    }

    /**
     * Deletes a story with the signed viewer id and reloads the profile when the server returns
     * result true. It is reached only from the owner-confirmed dialog in adaptCallback.
     */
    private fun deleteStory(storyNum: Int) {
        val myCustomerNum = PrefStore.get(context, "PREF_CUSTOMER_NUM", 0)
        if (myCustomerNum <= 0) {
            Toast.makeText(context, getString(R.string.msg_need_login), Toast.LENGTH_SHORT).show()
            return
        }

        val milliseconds = System.currentTimeMillis()
        val rawStr = "customer_num=" + myCustomerNum + "&time=" + milliseconds + "&"
        val mac = CryptoUtil.AES_Base64Encode("AES_KEY_PLACEHOLDER_0123456789AB", rawStr)
        val param: HashMap<String, String> = HashMap()

        param["customer_num"] = "" + myCustomerNum
        param["time"] = milliseconds.toString()
        param["mac"] = mac
        param["story_num"] = "" + storyNum

        ApiClient.getApiService().storyDel(param)?.enqueue(object : Callback<PointResponse?> {
            override fun onResponse(call: Call<PointResponse?>, response: Response<PointResponse?>) {
                if (_binding == null) return
                if (response.isSuccessful) {
                    val result: PointResponse? = response.body()
                    if (result != null) {
                        if (context != null && result.msg != null) Toast.makeText(
                            context,
                            result.msg,
                            Toast.LENGTH_SHORT
                        ).show()

                        if (result.result) {
                            userInfoLoad()
                        }
                    }
                }
            }

            override fun onFailure(call: Call<PointResponse?>, t: Throwable) {
            }
        })
    }

    private fun deleteScrap(storyScrapNum: Int) {
        // Delegates to StoryRequests with the host callback, not adaptCallback.
        StoryRequests.deleteScrap(activity!!, storyScrapNum, 0, callback)
    }

    /**
     * Reached only from the confirmation dialog, which requires isOwner and therefore a nonzero
     * stored customer number. It reloads the profile when the server returns result true.
     */
    private fun deleteGallery(galleryNum: Int) {
        val param: HashMap<String, String> = HashMap()

        val myCustomerNum = PrefStore.get(context, "PREF_CUSTOMER_NUM", 0)
        val milliseconds = System.currentTimeMillis()
        val rawStr = "customer_num=" + myCustomerNum + "&time=" + milliseconds + "&"
        val mac = CryptoUtil.AES_Base64Encode("AES_KEY_PLACEHOLDER_0123456789AB", rawStr)
        param["customer_num"] = "" + myCustomerNum
        param["gallery_num"] = "" + galleryNum
        param["time"] = milliseconds.toString()
        param["mac"] = mac

        ApiClient.getApiService().galleryDelete(param)?.enqueue(object : Callback<PointResponse?> {
            // 리턴
            override fun onResponse(call: Call<PointResponse?>, response: Response<PointResponse?>) {
                if (_binding == null) return

                if (response.isSuccessful) {
                    val result = response.body()
                    if (result != null) {
                        if (context != null && result.msg != null) Toast.makeText(
                            context,
                            result.msg,
                            Toast.LENGTH_SHORT
                        ).show()

                        if (result.result) {
                            userInfoLoad()
                        }
                    }
                }
            }

            // 실패
            override fun onFailure(call: Call<PointResponse?>, t: Throwable) {
                t.printStackTrace()
            }
        })
    }

    /**
     * Only a submitted query changes the filter and restarts the list from offset 0; typing alone
     * does nothing.
     */
    private inner class SearchQueryListener : SearchView.OnQueryTextListener {
        override fun onQueryTextSubmit(newText: String?): Boolean {

            searchWord = newText

            refresh()
            return true
        }

        override fun onQueryTextChange(newText: String?): Boolean {
            return true
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): ProfileFragment {
            return ProfileFragment()
        }
    }
}
