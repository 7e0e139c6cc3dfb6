/*
 * Runs the search screen. Before a query it shows saved recent words and a paged tag list; once
 * text is typed it shows tabbed results fetched page by page from the API. init wires three
 * RecyclerViews with pull-to-refresh and scroll-to-end paging, plus the tabs and an action-bar
 * SearchView. onStart, query submits, tab changes and the public entry points then lead to refresh
 * or loadList, which picks a loader from the selected tab. Each loader enqueues a Retrofit call
 * whose callback fills the matching adapter and updates the paging counters. One isLoading flag,
 * one loading dialog and one pair of totalCount and currentOffset serve every list, so only one
 * request runs at a time and the latest response sets the paging state.
 */
package kr.co.rendarix.dalvoice.main

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ChannelListAdapter2
import app.adapter.SearchWordAdapter
import app.adapter.StoryAdapter3
import app.adapter.TagAdapter
import app.model.CategoryListResponse
import app.model.SearchResponse
import app.model.TagListResponse
import app.ui.binding.SearchBinding
import app.util2.ApiClient
import app.util2.DrawableDividerDecoration
import app.util2.LoadingDialog
import app.util2.CryptoUtil
import app.util2.PrefStore
import app.util2.StoryRequests
import com.google.android.material.tabs.TabLayout
import kr.co.rendarix.dalvoice.R
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Adapter actions go upward through the handler given to setDalvoiceCallBackHandler.
 * showActionBarSearch needs init to have run first, because init builds the SearchView.
 */
class SearchFragment : Fragment(), SearchView.OnQueryTextListener {

    companion object {
        @JvmStatic
        fun newInstance(): SearchFragment {
            return SearchFragment()
        }
    }

    private var _binding: SearchBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!
    /**
     * Receives every adapter action forwarded by adaptCallback; while it is null, those actions
     * are dropped.
     */
    private var callBackHandler: StoryRequests.ActionCallback? = null
    private var recommendAdapter: ChannelListAdapter2? = null
    private var storyAdapter: StoryAdapter3? = null
    private var tagAdapter: TagAdapter? = null
    private var recentWordAdapter: SearchWordAdapter? = null
    /**
     * Held while a request's dialog exists, so loaders reuse it instead of stacking a second
     * dialog; callbacks clear it after dismissing it.
     */
    private var loadingDialog: LoadingDialog? = null
    /**
     * Set by init, so the first onStart after a new view calls loadList without resetting
     * currentOffset, while later starts call refresh.
     */
    private var firstStart = false
    /**
     * Guards every loader. It is set before a call is enqueued and cleared on both callback paths,
     * so scroll, swipe and tab events cannot start an overlapping request.
     */
    private var isLoading = false
    /**
     * Server-reported total for the list loaded last; paging continues only while it exceeds
     * currentOffset.
     */
    private var totalCount = 0
    /**
     * Item count of the adapter that last received a page, used as the offset of the next request.
     */
    private var currentOffset = 0
    /**
     * Items per request; with 30, the second page asks for offset 30 and limit 30.
     */
    private val pageSize = 30
    private var searchView: SearchView? = null
    /**
     * Current query; when it is null or empty, loadSearchResults and loadRecommendList return
     * without sending a request.
     */
    private var searchWord: String? = null

    /**
     * Called from onViewCreated, so it runs again for each new view and resets the paging
     * counters. It builds adapters, lists, tabs and the SearchView, shows the recent-words and tag
     * panels, starts the first tag page and restores the saved words.
     */
    private fun init() {
        firstStart = true
        totalCount = 0
        currentOffset = 0
        binding.swipeRefreshSearchListView.setOnRefreshListener { refreshSearchList() }
        // The recommend adapter is the first adapter of the results list and the one shown for tab
        // 0.
        recommendAdapter = ChannelListAdapter2(requireActivity()).apply { setAdaptCallback(adaptCallback) }
        // This adapter serves tabs 1 and 2 and is set to show tags, hide ranks and refuse deletes.
        storyAdapter = StoryAdapter3(requireActivity()).apply {
            adaptCallback = this@SearchFragment.adaptCallback
            showTag = true
            disableRank()
            playlistType = "replaylist"
            allowDelete = false
        }
        val layoutManager: LinearLayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.searchListView.layoutManager = layoutManager
        binding.searchListView.addItemDecoration(DrawableDividerDecoration(context, R.drawable.drawable_divider))
        binding.searchListView.adapter = recommendAdapter
        // Loads the next page when the last row is fully visible. Example: 30 rows are loaded and
        // totalCount is 45, so lastPosition is 29; once row 29 is fully shown, 45 > 30 and no
        // request is running, so loadList asks for offset 30. The lastPosition > 0 test means a
        // one-row list never pages.
        binding.searchListView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (recyclerView.layoutManager != null) {
                    val lastCompletelyVisibleItemPosition =
                        (recyclerView.layoutManager as LinearLayoutManager?)?.findLastCompletelyVisibleItemPosition()
                    val lastPosition = if (recyclerView.adapter != null) {
                        recyclerView.adapter?.itemCount?.minus(1)
                    } else {
                        null
                    }
                    if (lastPosition != null && totalCount > 0 && lastCompletelyVisibleItemPosition == lastPosition && lastPosition > 0 && totalCount > currentOffset && !isLoading) {
                        loadList()
                    }
                }
            }
        })
        binding.swipeRefreshTagListView.setOnRefreshListener { refreshTagList() }
        tagAdapter = TagAdapter().apply { setAdaptCallback(adaptCallback) }
        val tagListViewLayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.tagListView.layoutManager = tagListViewLayoutManager
        binding.tagListView.adapter = tagAdapter
        // Same end-of-list test as the results list, but it requests the next tag page; it reads
        // the shared counters, which the last response of any list may have set.
        binding.tagListView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

                super.onScrolled(recyclerView, dx, dy)
                if (recyclerView.layoutManager != null) {
                    val lastCompletelyVisibleItemPosition =
                        (recyclerView.layoutManager as LinearLayoutManager?)?.findLastCompletelyVisibleItemPosition()
                    val lastPosition = if (recyclerView.adapter != null) {
                        recyclerView.adapter?.itemCount?.minus(1)
                    } else {
                        null
                    }
                    if (lastPosition != null && totalCount > 0 && lastCompletelyVisibleItemPosition == lastPosition && lastPosition > 0 && totalCount > currentOffset && !isLoading) {
                        loadTagList(currentOffset, pageSize)
                    }
                }
            }
        })
        binding.swipeRefreshSearchWordListView.setOnRefreshListener { refreshSearchWordList() }
        recentWordAdapter = SearchWordAdapter().apply { setAdaptCallback(adaptCallback) }
        val searchWordLayoutManager: LinearLayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.searchWordListView.layoutManager = searchWordLayoutManager
        binding.searchWordListView.adapter = recentWordAdapter
        // Reaching the end of the recent-words list pages the selected results tab through
        // loadList, not the words themselves.
        binding.searchWordListView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (recyclerView.layoutManager != null) {
                    val lastCompletelyVisibleItemPosition =
                        (recyclerView.layoutManager as LinearLayoutManager?)?.findLastCompletelyVisibleItemPosition()
                    val lastPosition = if (recyclerView.adapter != null) {
                        recyclerView.adapter?.itemCount?.minus(1)
                    } else {
                        null
                    }
                    if (lastPosition != null && totalCount > 0 && lastCompletelyVisibleItemPosition == lastPosition && lastPosition > 0 && totalCount > currentOffset && !isLoading) {
                        loadList()
                    }
                }
            }
        })
        // Tab 0 uses the recommend adapter; tabs 1 and 2 share the story adapter and differ only
        // in whether loadList asks for a hashtag search. Every selection restarts from offset 0.
        binding.tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                searchView?.queryHint = resources.getString(R.string.search_hint)
                when (binding.tabs.selectedTabPosition) {
                    0 -> {
                        binding.searchListView.adapter = recommendAdapter
                    }
                    1 -> {
                        binding.searchListView.adapter = storyAdapter
                    }
                    2 -> {
                        binding.searchListView.adapter = storyAdapter
                    }
                    else -> {
                        binding.searchListView.adapter = recommendAdapter
                    }
                }
                refresh()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

            // Reselecting a tab reloads it from the first page without swapping adapters.
            override fun onTabReselected(tab: TabLayout.Tab) {
                refresh()
            }
        })
        // With no action bar, searchView stays null and showActionBarSearch has nothing to show. A
        // host activity that is not a MainActivity makes this cast throw.
        val actionBar = (activity as MainActivity?)?.supportActionBar
        if (actionBar != null) {
            searchView = SearchView(actionBar.themedContext).apply { queryHint = this@SearchFragment.resources.getString(R.string.search_hint) }
            searchView?.setOnQueryTextListener(this)
            searchView?.layoutParams = ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT)
            searchView?.setIconifiedByDefault(false)
            searchView?.isSubmitButtonEnabled = true
            // The magnifier icon is shrunk to zero size as well as hidden, so it takes no room
            // beside the query field.
            val searchMagIcon = searchView?.findViewById<ImageView>(R.id.search_mag_icon)
            if (searchMagIcon != null) {
                searchMagIcon.layoutParams = LinearLayout.LayoutParams(0, 0)
                searchMagIcon.visibility = View.GONE
            }
            val closeButton = searchView?.findViewById<ImageView>(R.id.search_close_btn)
            if (closeButton != null) {
                closeButton.setImageResource(R.drawable.circle_delete_btn)
                closeButton.setPadding(20, 20, 20, 20)
            }


        }
        // The starting state is the empty-query layout: result tabs hidden, recent words and tags
        // visible.
        binding.tabs.visibility = View.GONE
        binding.swipeRefreshSearchListView.visibility = View.GONE
        binding.searchListView.visibility = View.GONE
        binding.tvRecentSearch.visibility = View.VISIBLE
        binding.tvAllClean.visibility = View.VISIBLE
        binding.swipeRefreshSearchWordListView.visibility = View.VISIBLE
        binding.searchWordListView.visibility = View.VISIBLE
        binding.tvTagTitle.visibility = View.VISIBLE
        binding.swipeRefreshTagListView.visibility = View.VISIBLE
        binding.tagListView.visibility = View.VISIBLE
        // This first tag request sets isLoading, so a loadList from onStart made before its
        // response arrives does nothing.
        loadTagList(0, pageSize)
        binding.tvAllClean.setOnClickListener { v -> clearRecentSearches(v) }
        // Stored as one comma-joined string, newest first. For example, ["cat", "dog"] is saved as
        // "cat, dog" (see saveSearchWords), and added back oldest first so the order is kept.
        val preUT8SearchWord = PrefStore.get(context, "PREF_SEARCH_WORD", "")
        // Splitting an empty string yields one empty entry, which the check inside the loop skips.
        // A saved word that itself contained a comma comes back as two entries.
        val depList = preUT8SearchWord.split(",")
        for (i in depList.indices.reversed()) {
            if (preUT8SearchWord != "") {
                recentWordAdapter?.addAll(depList[i].trim())
            }
        }
        // With nothing saved, the recent-words panel and its clear-all button are hidden.
        if (preUT8SearchWord == "") {
            binding.tvRecentSearch.visibility = View.GONE
            binding.swipeRefreshSearchWordListView.visibility = View.GONE
            binding.searchWordListView.visibility = View.GONE
            binding.tvAllClean.visibility = View.GONE
        }
    }


    /**
     * Declared as a property, so it exists from construction, before init hands it to the
     * adapters.
     */
    private val adaptCallback: StoryRequests.ActionCallback = object : StoryRequests.ActionCallback {
        override fun dalvoiceCallBack(action: String?, data: HashMap<String, String>?) {
            callBackHandler?.dalvoiceCallBack(action, data)
        }
    }

    /**
     * Requests a page for the selected tab from currentOffset. Tab 0 and any unknown position go
     * to the recommend list, tab 1 to a plain word search and tab 2 to a hashtag search.
     */
    private fun loadList() {
        when (binding.tabs.selectedTabPosition) {
            0 -> {
                loadRecommendList(currentOffset, pageSize)
            }
            1 -> {
                loadSearchResults(currentOffset, pageSize, false)
            }
            2 -> {
                loadSearchResults(currentOffset, pageSize, true)
            }
            else -> {
                loadRecommendList(currentOffset, pageSize)
            }
        }
    }

    /**
     * The spinner stops right after the request is sent; from then on the loading dialog shows
     * progress.
     */
    private fun refreshSearchList() {
        refresh()
        binding.swipeRefreshSearchListView.isRefreshing = false
    }

    private fun refreshTagList() {
        loadTagList(0, pageSize)
        binding.swipeRefreshTagListView.isRefreshing = false
    }

    /**
     * Pulling the recent-words list reloads the selected results tab; the words come from
     * preferences and are not fetched again.
     */
    private fun refreshSearchWordList() {
        loadList()
        binding.swipeRefreshSearchWordListView.isRefreshing = false
    }

    /**
     * Hides the panel, empties the adapter and saves an empty string, which init later reads as no
     * saved words.
     */
    private fun clearRecentSearches(view: View) {
        binding.tvRecentSearch.visibility = View.GONE
        binding.swipeRefreshSearchWordListView.visibility = View.GONE
        binding.searchWordListView.visibility = View.GONE
        binding.tvAllClean.visibility = View.GONE
        recentWordAdapter?.clear()
        PrefStore.put(requireContext(), "PREF_SEARCH_WORD", "")
    }

    /**
     * Sends a story search; with recommend true, "cat" is sent as "#cat". When the customer number
     * is above 0, the request also carries the time and a mac that CryptoUtil makes from the
     * customer number and that time. Returns without a request when the word is empty, the
     * fragment is detached or another request is running.
     */
    private fun loadSearchResults(offset: Int, limit: Int, recommend: Boolean) {
        if (TextUtils.isEmpty(searchWord)) {
            return
        }
        if (activity == null || isLoading) {
            return
        }
        isLoading = true
        // The elvis expression creates and shows a dialog only when none is held.
        this.loadingDialog ?: LoadingDialog(requireContext()).apply {
            this@SearchFragment.loadingDialog = this
            show()
        }
        val customerNum = PrefStore.get(activity, "PREF_CUSTOMER_NUM", 0)
        val params: HashMap<String, String>  = HashMap<String, String>()
        if (customerNum > 0) {
            val curTime = System.currentTimeMillis()
            val encPwd = CryptoUtil.AES_Base64Encode("YOUR_AES_KEY", "customer_num=$customerNum&time=$curTime&")
            params["customer_num"] = customerNum.toString()
            params["time"] = curTime.toString()
            params["mac"] = encPwd
        }
        if (recommend) {
            params["search_word"] = "#$searchWord"
        } else {
            params["search_word"] = searchWord.toString()
        }
        params["sort"] = "new"
        // adult=n is sent when the preference is "n" or adult viewing is flagged; otherwise the
        // parameter is left out.
        if (PrefStore.get(activity, "PREF_ADULT", "n") == "n" || PrefStore.get(context, "PREF_ADULT_VIEW", false)) {
            params["adult"] = "n"
        }
        // 성인링크 선호도 선택
        params["gender"] = PrefStore.get(context, "PREF_ADULT_TYPE", "")
        params["offset"] = offset.toString()
        params["limit"] = limit.toString()
        val language = StoryRequests.getLanguage(context)
        params["country"] = language
        params["container"] = "android"
        val call =  ApiClient.getApiService().storyLists("", params)
        // The callback keeps this offset: offset 0 replaces the list and any other offset appends
        // to it.
        call?.enqueue(StoryListCallback(offset, this))
    }

    /**
     * Fetches one page of tags; unlike the other loaders it needs no search word.
     */
    private fun loadTagList(offset: Int, limit: Int) {
        if (activity == null || isLoading || context == null) {
            return
        }
        isLoading = true
        this.loadingDialog ?: LoadingDialog(requireContext()).apply {
            this@SearchFragment.loadingDialog = this
            show()
        }
        val params: HashMap<String, String> = HashMap()
        params["offset"] = offset.toString()
        params["limit"] = limit.toString()
        val call = ApiClient.getApiService().storyTagLists(params)
        call?.enqueue(TagListCallback(offset, this))
    }

    /**
     * Fetches recommended channels for the word. It sends the customer number when it is above 0,
     * but no mac, adult or gender fields.
     */
    private fun loadRecommendList(offset: Int, limit: Int) {
        if (TextUtils.isEmpty(searchWord)) {
            return
        }
        if (activity == null || isLoading || context == null) {
            return
        }
        isLoading = true
        this.loadingDialog ?: LoadingDialog(requireContext()).apply {
            this@SearchFragment.loadingDialog = this
            show()
        }
        val customerNum = PrefStore.get(activity, "PREF_CUSTOMER_NUM", 0)
        val params :HashMap<String, String> = HashMap<String, String>()
        if (customerNum > 0) {
            params["customer_num"] = customerNum.toString()
        }
        params["search_word"] = searchWord.toString()
        params["sort"] = "new"
        params["offset"] = offset.toString()
        params["limit"] = limit.toString()
        val language = StoryRequests.getLanguage(context)
        params["country"] = language
        params["container"] = "android"
        val call = ApiClient.getApiService().userRecommendLIst(params)

        call?.enqueue(RecommendListCallback(offset, this))
    }

    /**
     * All three callbacks share one pattern. A successful, non-null body replaces the adapter's
     * items (offset 0) or extends them; currentOffset becomes the adapter's new item count and
     * totalCount comes from the body. Every outcome, including an error status or a failure,
     * dismisses a showing dialog and clears isLoading.
     */
    private class TagListCallback(private val offset: Int, private val fragment: SearchFragment) : Callback<TagListResponse> {
        override fun onResponse(call: Call<TagListResponse>, response: Response<TagListResponse>) {
            if (response.isSuccessful) {
                val body = response.body()
                if (body != null) {
                    if (offset == 0) {
                        fragment.tagAdapter?.clear()
                    }
                    fragment.tagAdapter?.addAll(body.data)
                    // Example: a first page of 30 and then a page of 12 leave currentOffset at 42,
                    // whatever limit was asked for.
                    fragment.currentOffset = fragment.tagAdapter?.itemCount ?: 0
                    fragment.totalCount = body.totalCount
                }
            }
            if (fragment.loadingDialog != null && fragment.loadingDialog?.isShowing == true) {
                fragment.loadingDialog?.dismiss()
                fragment.loadingDialog = null
            }
            fragment.isLoading = false
        }

        /**
         * A network failure leaves the adapter and counters as they were; only the dialog and the
         * loading flag are reset.
         */
        override fun onFailure(call: Call<TagListResponse>, t: Throwable) {
            t.printStackTrace()
            if (fragment.loadingDialog != null && fragment.loadingDialog?.isShowing == true) {
                fragment.loadingDialog?.dismiss()
                fragment.loadingDialog = null
            }
            fragment.isLoading = false
        }
    }

    /**
     * Same handling as TagListCallback, applied to the story adapter used by tabs 1 and 2.
     */
    private class StoryListCallback(private val offset: Int, private val fragment: SearchFragment) : Callback<SearchResponse> {
        override fun onResponse(call: Call<SearchResponse>, response: Response<SearchResponse>) {
            if (response.isSuccessful) {
                val body = response.body()
                if (body != null) {
                    if (offset == 0) {
                        fragment.storyAdapter?.clear()
                    }
                    fragment.storyAdapter?.addAll(body.data)
                    fragment.currentOffset = fragment.storyAdapter?.itemCount ?: 0
                    fragment.totalCount = body.totalCount
                }
            }
            if (fragment.loadingDialog != null && fragment.loadingDialog?.isShowing == true) {
                fragment.loadingDialog?.dismiss()
                fragment.loadingDialog = null
            }
            fragment.isLoading = false
        }

        override fun onFailure(call: Call<SearchResponse>, t: Throwable) {
            t.printStackTrace()
            if (fragment.loadingDialog != null && fragment.loadingDialog?.isShowing == true) {
                fragment.loadingDialog?.dismiss()
                fragment.loadingDialog = null
            }
            fragment.isLoading = false
        }
    }

    /**
     * Same handling as TagListCallback, applied to the recommend adapter of tab 0.
     */
    private class RecommendListCallback(private val offset: Int, private val fragment: SearchFragment) : Callback<CategoryListResponse> {
        override fun onResponse(call: Call<CategoryListResponse>, response: Response<CategoryListResponse>) {
            if (response.isSuccessful) {
                val body = response.body()
                if (body != null) {
                    if (offset == 0) {
                        fragment.recommendAdapter?.clear()
                    }
                    fragment.recommendAdapter?.addAll(body.data)
                    fragment.currentOffset = fragment.recommendAdapter?.itemCount ?: 0
                    fragment.totalCount = body.totalCount
                }
            }
            if (fragment.loadingDialog != null && fragment.loadingDialog?.isShowing == true) {
                fragment.loadingDialog?.dismiss()
                fragment.loadingDialog = null
            }
            fragment.isLoading = false
        }

        override fun onFailure(call: Call<CategoryListResponse>, t: Throwable) {
            t.printStackTrace()
            if (fragment.loadingDialog != null && fragment.loadingDialog?.isShowing == true) {
                fragment.loadingDialog?.dismiss()
                fragment.loadingDialog = null
            }
            fragment.isLoading = false
        }
    }

    /**
     * Adds the word to the adapter, then saves the adapter's whole list as text. The list's
     * toString joins items with a comma and a space; removing the brackets leaves the form that
     * init splits on commas.
     */
    private fun saveSearchWords(searchWord: String?) {
        recentWordAdapter?.addAll(searchWord)
        val result = recentWordAdapter?.itemList()
        context?.let {
            PrefStore.put(it, "PREF_SEARCH_WORD", result.toString().replace("[", "").replace("]", ""))
        }
    }

    /**
     * Restarts the selected tab from the first page; the offset-0 callback then replaces its
     * items.
     */
    fun refresh() {
        currentOffset = 0
        loadList()
    }

    /**
     * searchWord is set before the tab change because selecting tab 0 calls refresh, through
     * onTabSelected, or through onTabReselected if tab 0 was already selected.
     */
    fun changeSearchWord(keyword: String?) {
        searchWord = keyword
        searchView?.setQuery(keyword, false)
        binding.tabs.getTabAt(0)?.select()
        saveSearchWords(keyword)
    }

    /**
     * Removes the word from the list given by itemList(), saves the rest in the same comma-joined
     * form, reloads the selected tab and redraws the words. Once no words remain, the recent-words
     * panel is hidden.
     */
    fun deleteWord(word: String) {
        val searchWordlist = recentWordAdapter?.itemList()
        searchWordlist?.remove(word)
        context?.let {
            PrefStore.put(it, "PREF_SEARCH_WORD", searchWordlist.toString().replace("[", "").replace("]", ""))
        }
        refresh()
        recentWordAdapter?.notifyDataSetChanged()
        if (searchWordlist?.size == 0) {
            binding.tvRecentSearch.visibility = View.GONE
            binding.swipeRefreshSearchWordListView.visibility = View.GONE
            binding.searchWordListView.visibility = View.GONE
            binding.tvAllClean.visibility = View.GONE
        }
    }

    /**
     * Like changeSearchWord, but selects tab 2, so the word is searched as a hashtag.
     */
    fun recentSearchWord(keyword: String?) {
        searchWord = keyword
        searchView?.setQuery(keyword, false)
        binding.tabs.getTabAt(2)?.select()
        saveSearchWords(keyword)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = SearchBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * init needs the binding made in onCreateView, so it runs here.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    /**
     * Runs after onViewCreated, so init has already set firstStart for each new view.
     */
    override fun onStart() {
        super.onStart()
        if (firstStart) {
            firstStart = false
            loadList()
        } else {
            refresh()
        }
    }

    /**
     * Returning true marks the submit as handled here. The word is saved and the tab results
     * restart from the first page.
     */
    override fun onQueryTextSubmit(query: String): Boolean {
        searchWord = query
        saveSearchWords(query)
        refresh()
        return true
    }

    /**
     * Only switches panels and clears results; typing alone sends no search. Empty text clears the
     * word and both result adapters and reloads the first tag page. Returning false leaves default
     * handling to the SearchView.
     */
    override fun onQueryTextChange(newText: String): Boolean {
        if (TextUtils.isEmpty(newText)) {
            searchWord = ""
            recommendAdapter?.clear()
            storyAdapter?.clear()
        }
        if (newText.isNotEmpty()) {
            binding.tabs.visibility = View.VISIBLE
            binding.swipeRefreshSearchListView.visibility = View.VISIBLE
            binding.searchListView.visibility = View.VISIBLE
            binding.tvRecentSearch.visibility = View.GONE
            binding.tvAllClean.visibility = View.GONE
            binding.swipeRefreshSearchWordListView.visibility = View.GONE
            binding.searchWordListView.visibility = View.GONE
            binding.tvTagTitle.visibility = View.GONE
            binding.swipeRefreshTagListView.visibility = View.GONE
            binding.tagListView.visibility = View.GONE
        } else {
            binding.tabs.visibility = View.GONE
            binding.swipeRefreshSearchListView.visibility = View.GONE
            binding.searchListView.visibility = View.GONE
            val recentSearches = recentWordAdapter?.itemList()
            if (!recentSearches.isNullOrEmpty()) {
                binding.tvRecentSearch.visibility = View.VISIBLE
                binding.tvAllClean.visibility = View.VISIBLE
                binding.swipeRefreshSearchWordListView.visibility = View.VISIBLE
                binding.searchWordListView.visibility = View.VISIBLE
            } else {
                binding.tvRecentSearch.visibility = View.GONE
                binding.tvAllClean.visibility = View.GONE
                binding.swipeRefreshSearchWordListView.visibility = View.GONE
                binding.searchWordListView.visibility = View.GONE
            }
            binding.tvTagTitle.visibility = View.VISIBLE
            binding.swipeRefreshTagListView.visibility = View.VISIBLE
            binding.tagListView.visibility = View.VISIBLE
            loadTagList(0, pageSize)
        }
        return false
    }

    /**
     * Does nothing while a request is running. Otherwise it reloads, scrolls to the top and clears
     * the query, which goes through onQueryTextChange to the empty-query panels; the tag reload
     * there is skipped if refresh has just started a request.
     */
    fun reselectThisFragmentTab() {
        if (isLoading) {
            return
        }
        refresh()
        binding.searchListView.smoothScrollToPosition(0)
        searchView?.setQuery("", false)
    }

    /**
     * Sets the handler that receives adapter actions through adaptCallback; passing null stops the
     * forwarding.
     */
    fun setDalvoiceCallBackHandler(handler: StoryRequests.ActionCallback?) {
        callBackHandler = handler
    }

    /**
     * Puts the SearchView built in init into the action bar in place of the title. It needs init
     * to have found an action bar, and it throws if the activity is not a MainActivity.
     */
    fun showActionBarSearch() {
        if (activity != null) {
            val actionBar = (activity as MainActivity?)!!.supportActionBar
            if (actionBar != null) {
                actionBar.setDisplayShowCustomEnabled(true)
                actionBar.setCustomView(searchView)
                actionBar.setDisplayShowTitleEnabled(false)
            }
        }
    }
}
