package kr.co.rendarix.dalvoice.main

import android.content.BroadcastReceiver
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.widget.SeekBar
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.adapter.StoryFeedAdapter
import app.dialog.GalleryUploadDialog
import app.dialog.MiniPlayerController
import app.dialog.PlayerView2
import app.dialog.ProfileEditDialog
import app.model.DetailResponse
import app.util2.ApiClient
import app.util2.CryptoUtil
import app.util2.PrefStore
import app.util2.StoryRequests
import com.google.android.material.navigation.NavigationView
import kr.co.rendarix.dalvoice.R
import kr.co.rendarix.dalvoice.common.DalvoiceApplication
import retrofit2.Call
import java.io.File
import java.io.IOException
import java.util.HashMap

class MainActivity : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener {
    internal lateinit var callbackHandler: StoryRequests.ActionCallback
    private lateinit var homeFragment: MainTabFragment
    private lateinit var listFragment: MainTabFragment
    private lateinit var searchFragment: MainTabFragment
    private lateinit var tab3Fragment: MainTabFragment

    private lateinit var playerView: PlayerView2
    private lateinit var miniPlayerView: MiniPlayerController
    private lateinit var seekBarListener: SeekBar.OnSeekBarChangeListener

    private var tabIndex: Int = 0

    private lateinit var playStateReceiver: BroadcastReceiver

    private lateinit var backStackListener: FragmentManager.OnBackStackChangedListener

    private var profileImage: ProfileEditDialog? = null
    private var alert: GalleryUploadDialog? = null

    private var pendingTabIndex = 0
    private lateinit var galleryCropLauncher: ActivityResultLauncher<Intent>
    private lateinit var cameraCropLauncher: ActivityResultLauncher<Intent>
    private lateinit var chatLauncher: ActivityResultLauncher<Intent>

    private lateinit var launcher4: ActivityResultLauncher<Intent>
    private lateinit var launcher5: ActivityResultLauncher<Intent>
    private lateinit var launcher6: ActivityResultLauncher<Intent>

    private fun removeReceiver() {
        unregisterReceiver(playStateReceiver)
    }

    private fun loadProfileInfo() {
        val nick = PrefStore.get(applicationContext, "PREF_NICK_NAME", "")
        val channel = PrefStore.get(applicationContext, "PREF_CHANNEL_NAME", "")
        val info = PrefStore.get(applicationContext, "PREF_PROFILE_INFO", "")
        val source = PrefStore.get(applicationContext, "PREF_IMG_SRC", "")

        profileImage?.nickname = nick
        profileImage?.channelName = channel
        profileImage?.profileInfo = info
        profileImage?.setImage(source)
        profileImage?.show()
    }

    /**
     * fragment 추가
     *
     * @param fragment
     */
    private fun addFragmentToTab(fragment: Fragment) {
        // Any index outside 0 to 3 falls back to the home tab.
        when (tabIndex) {
            0 -> homeFragment.addFragment(fragment)
            1 -> listFragment.addFragment(fragment)
            2 -> searchFragment.addFragment(fragment)
            3 -> tab3Fragment.addFragment(fragment)
            else -> homeFragment.addFragment(fragment)
        }
        hideSoftKeyboard()
    }


    private fun resetPlayerUi() {
        // Both holder lookups may return null when the playing item is not on screen, and then
        // only the player and mini player buttons change.
        getCurrentListViewHolder()?.setPlayUi(false)
        getStoryViewHolder()?.setPlayUi(false)
        playerView.ivPlay.setImageResource(R.drawable.selector_btn_play_p)
        miniPlayerView.btnPlay.setImageResource(R.drawable.selector_btn_play)
    }

    /**
     * banner 데이터 호출
     */
    private fun loadBanner() {
        val noticeSrc = PrefStore.get(applicationContext, "PREF_BANNER", "")

        val time = System.currentTimeMillis()
        val map = HashMap<String, String>()
        map["time"] = time.toString()
        map["gender"] = PrefStore.get(applicationContext, "PREF_ADULT_TYPE", "")

        val customerNum = PrefStore.get(applicationContext, "PREF_CUSTOMER_NUM", 0)
        // customer_num is added only for a stored number above 0; 0 is the default for no
        // customer.
        if (customerNum > 0) {
            map["customer_num"] = customerNum.toString()
        }

        // adult=n is sent when the user is not marked adult, or when PREF_ADULT_VIEW is true;
        // otherwise the field is left out.
        if (PrefStore.get(applicationContext, "PREF_ADULT", "n") == "n" || PrefStore.get(applicationContext, "PREF_ADULT_VIEW", false)) {
            map["adult"] = "n"
        }

        val call = ApiClient.apiService.bannerList("mobile_layer_popup", map)

        call.enqueue(BannerCallback(noticeSrc, this))
    }

    private fun resetPlayer() {
        getCurrentListViewHolder()?.setPlayUi(false)
        getStoryViewHolder()?.setPlayUi(false)
        playerView.ivPlay.setImageResource(R.drawable.selector_btn_play_p)
        // Clearing max, progress and the listener on both seek bars means a stale position cannot
        // be dragged or reported after playback stops.
        playerView.seekBar.max = 0
        playerView.seekBar.progress = 0
        playerView.seekBar.setOnSeekBarChangeListener(null)
        miniPlayerView.btnPlay.setImageResource(R.drawable.selector_btn_play)
        miniPlayerView.seekBar.max = 0
        miniPlayerView.seekBar.progress = 0
        miniPlayerView.seekBar.setOnSeekBarChangeListener(null)
        // Resetting the playing item key to 0 means later lookups no longer match the stopped
        // story.
        pendingTabIndex = 0
    }

    private fun applyDarkMode() {
        // Dark mode is the default when DARK_MODE has never been stored.
        val isDarkMode = PrefStore.get(applicationContext, "DARK_MODE", true)
        if (isDarkMode) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        } else
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
    }

    /**
     * Both bars start from 0 and share one listener, so dragging either one seeks the same
     * playback.
     */
    private fun attachSeekListeners() {
        playerView.seekBar.max = 0
        playerView.seekBar.progress = 0
        playerView.seekBar.setOnSeekBarChangeListener(seekBarListener)
        miniPlayerView.seekBar.max = 0
        miniPlayerView.seekBar.progress = 0
        miniPlayerView.seekBar.setOnSeekBarChangeListener(seekBarListener)
    }

    /**
     * 현재 탭 최상단 목록 fragment 의 재생 중인 항목 ViewHolder
     */
    private fun getCurrentListViewHolder(): StoryFeedAdapter.StoryViewHolder? {
        val fragment: Fragment = when (tabIndex) {
            1 -> {
                listFragment
            }
            2 -> {
                searchFragment
            }
            3 -> {
                tab3Fragment
            }
            else -> {
                homeFragment
            }
        }

        // A tab that is not yet added returns null, so callers skip the list UI update instead of
        // touching a detached child manager.
        if (fragment.isAdded) {
            // last() throws NoSuchElementException when the tab has no child fragments yet, so
            // isAdded alone does not make this call hold for a tab with an empty child stack.
            when (val itemFragment = fragment.childFragmentManager.fragments.last()) {
                is StoryListFragment -> return itemFragment.getViewHolder(pendingTabIndex) as StoryFeedAdapter.StoryViewHolder?
                is ProfilePageFragment -> return itemFragment.getViewHolder(pendingTabIndex) as StoryFeedAdapter.StoryViewHolder?
            }
        }
        return null
    }

    /**
     * 재생 중 UI 표시
     */
    private fun showPlayingUi() {
        // The playing story number is cached in pendingTabIndex before the ViewHolder lookups
        // below, because both lookups use it as the item key; the !! throws if the application
        // context or its service interface is null.
        pendingTabIndex = DalvoiceApplication.getGlobalApplicationContext()?.serviceInterface?.storyNum!!
        getCurrentListViewHolder()?.setPlayUi(true)
        getStoryViewHolder()?.setPlayUi(true)
        playerView.ivPlay.setImageResource(R.drawable.selector_btn_pause_p)
        miniPlayerView.btnPlay.setImageResource(R.drawable.selector_btn_pause)
    }

    /**
     * 현재 탭 최상단 StoryViewFragment 의 재생 중인 항목 ViewHolder
     */
    private fun getStoryViewHolder(): StoryViewFragment.StoryViewHolder? {
        val fragment: Fragment = when (tabIndex) {
            1 -> {
                listFragment
            }
            2 -> {
                searchFragment
            }
            3 -> {
                tab3Fragment
            }
            else -> {
                homeFragment
            }
        }

        if (fragment.isAdded) {
            // Only a StoryViewFragment on top of the tab yields a holder; any other top fragment
            // returns null.
            when (val itemFragment = fragment.childFragmentManager.fragments.last()) {
                is StoryViewFragment -> return itemFragment.getViewHolder(pendingTabIndex) as StoryViewFragment.StoryViewHolder?
            }
        }
        return null
    }

    private fun updatePlayerProgress(progress: Int, duration: Int) {
        // Progress can be reported off the main thread, so seek bar and text updates are posted to
        // the main looper.
        Handler(Looper.getMainLooper()).post {
            updateSeekBars(this, duration, progress)
        }
    }

    /**
     * 서버에 스토리 정보 요청
     */
    private fun requestStory(storyNum: Int, name: String) {
        val params = HashMap<String, String>()

        val customerNum = PrefStore.get(applicationContext, "PREF_CUSTOMER_NUM", 0)
        // Signed fields are sent only for a logged-in customer (stored number above 0); otherwise
        // the request carries story_num alone.
        if (customerNum > 0) {
            val time = System.currentTimeMillis()
            val parameter = "customer_num=$customerNum&time=$time&"
            // The MAC is computed over exactly "customer_num=<n>&time=<t>&" with the same time
            // value sent in params, so the encrypted string and the plain fields must stay built
            // from one timestamp read.
            val mac = CryptoUtil.AES_Base64Encode("AES_KEY_PLACEHOLDER_32_CHARACTER", parameter)
            params["customer_num"] = customerNum.toString()
            params["time"] = time.toString()
            params["mac"] = mac
        }
        params["story_num"] = storyNum.toString()

        val call: Call<DetailResponse> = ApiClient.apiService.storyGet(params)!!
        call.enqueue(PlayCallback(name))
    }

    private fun createTempCapFile(): File? {
        val dir = filesDir.absolutePath
        val file = File("$dir/tempCap.jpg")
        try {
            // An existing file is reused as is; null is returned only when createNewFile reports
            // failure, while an IOException falls through and still returns the file path.
            return if (file.exists() || file.createNewFile()) {
                file
            } else {
                null
            }
        } catch (e: IOException) {

        }
        return file
    }

    private fun getTempCapUri(): Uri? {
        val file = createTempCapFile()
        return file?.let {
            // The authority string must match the FileProvider declared for this package, or
            // getUriForFile throws IllegalArgumentException.
            val uri = FileProvider.getUriForFile(
                applicationContext,
                "kr.co.rendarix.dalvoice.new_provider",
                it
            )
            uri
        }
    }

    private fun createTempFile(): File? {
        val dir = filesDir.absolutePath
        val file = File("$dir/temp.jpg")
        try {
            return if (file.exists() || file.createNewFile()) {
                file
            } else {
                null
            }
        } catch (e: IOException) {

        }
        return file
    }

    private fun createLiveTempFile(): File? {
        val dir = filesDir.absolutePath
        val file = File("$dir/temp_live.jpg")
        try {
            return if (file.exists() || file.createNewFile()) {
                file
            } else {
                null
            }
        } catch (e: IOException) {

        }
        return file
    }

    private fun getLiveTempUri(): Uri? {
        val file = createLiveTempFile()
        return file?.let {
            val uri = FileProvider.getUriForFile(
                applicationContext,
                "kr.co.rendarix.dalvoice.new_provider",
                it
            )
            uri
        }
    }

    private fun getTempUri(): Uri? {
        val file = createTempFile()
        return file?.let {
            val uri = FileProvider.getUriForFile(
                applicationContext,
                "kr.co.rendarix.dalvoice.new_provider",
                it
            )
            uri
        }
    }

    /**
     * 홈 탭 재선택 시 PREF_HOME_LIST 설정에 맞는 fragment 로 갱신
     */
    private fun resetHomeTab() {
        // lastFragment stays null when the home tab is not added, and then neither branch below
        // runs.
        var lastFragment: Fragment? = null
        if (homeFragment.isAdded)
            lastFragment = homeFragment.childFragmentManager.fragments.last()

        when (lastFragment) {
            is RecommendMainFragment -> {
                if (PrefStore.get(
                        applicationContext,
                        "PREF_HOME_LIST",
                        false
                    )
                ) {
                    // The home tab is rebuilt rather than reselected when PREF_HOME_LIST is true
                    // but the top fragment is still the recommend main screen, so the new
                    // MainTabFragment(0) can build the layout the preference asks for.
                    val transaction = supportFragmentManager.beginTransaction()
                    transaction.remove(homeFragment)
                    homeFragment = MainTabFragment.newInstance(0)
                    homeFragment.setDalvoiceCallBackHandler(callbackHandler)
                    // A freshly created fragment is not added until the transaction commits, so
                    // this check is false here and the back stack listener is not attached on this
                    // path.
                    if (homeFragment.isAdded) {
                        homeFragment.childFragmentManager.addOnBackStackChangedListener(
                            backStackListener
                        )
                    }
                    // The "tab0" tag is reused so the replacement can be found by the same tag as
                    // the removed home tab.
                    transaction.add(R.id.tabcontainer, homeFragment, "tab0")
                    transaction.commit()
                } else // RecommendMainFragment 를 보여 줘야 하는 상황
                    lastFragment.reselectThisFragmentTab()
            }
            is RecommendListFragment -> {
                if (PrefStore.get(
                        applicationContext,
                        "PREF_HOME_LIST",
                        false
                    )
                )
                    lastFragment.reselectThisFragmentTab() // RecommendListFragment 를 보여 줘야 하는 상황
                else {
                    // The opposite mismatch: a list screen is on top while PREF_HOME_LIST is
                    // false, so the home tab is rebuilt the same way.
                    val transaction = supportFragmentManager.beginTransaction()
                    transaction.remove(homeFragment)
                    homeFragment = MainTabFragment.newInstance(0)
                    homeFragment.setDalvoiceCallBackHandler(callbackHandler)
                    if (homeFragment.isAdded) {
                        homeFragment.childFragmentManager.addOnBackStackChangedListener(
                            backStackListener
                        )
                    }
                    transaction.add(R.id.tabcontainer, homeFragment, "tab0")
                    transaction.commit()
                }
            }
        }

    }

    private fun showDialog() {
        alert?.show()
    }

    companion object {
        /**
         * ui thread 에서 재생 중일 때 progress 동기화
         */
        private fun updateSeekBars(activity: MainActivity, duration: Int, progress: Int) {
            // max is set only when it changes, so progress is not reclamped on every tick.
            if (activity.playerView.seekBar.max != duration)
                activity.playerView.seekBar.max = duration
            activity.playerView.seekBar.progress = progress
            activity.playerView.tvTime.text = StoryRequests.getTimeFormat(progress)
            if (activity.miniPlayerView.seekBar.max != duration)
                activity.miniPlayerView.seekBar.max = duration
            activity.miniPlayerView.seekBar.progress = progress

            // 실시간 자막 업데이트
            activity.playerView.updateSubtitles(progress)
        }
    }
}
