package kr.co.rendarix.dalvoice.main

import adult.AdultDialog
import adult.AdultMainDialog
import app.ui.binding.MainBinding
import app.ui.binding.NavHeaderBinding
import app.coupon.CouponDialog
import app.coupon.ShopDialog
import app.dialog.GalleryUploadDialog
import app.dialog.HoneyPointDialog
import app.dialog.MessageDialog
import app.dialog.MiniPlayerController
import app.dialog.PlayerView2
import app.dialog.PlaylistPanel
import app.dialog.ProfileEditDialog
import app.dialog.WebViewDialog
import app.live.GoalInputDialog
import app.live.GuestInviteDialog
import app.live.LiveContentDialog
import app.live.LiveMessageDialog
import app.live.LiveRouletteDialog
import app.live.LiveRouletteDialog2
import app.live.LiveRoomDialog
import app.live.LiveSurveyDialog
import app.live.ManagerListDialog
import app.live.MessageListDialog
import app.live.NoticeDialog
import app.live.ProfileDialog
import app.live.QuickReplyDialog
import app.live.UserInfoDialog
import app.util2.Analytics
import app.util2.ImageUploadDialog
import app.util2.StoryRequests
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import kr.co.rendarix.dalvoice.R
import kr.co.rendarix.dalvoice.common.DalvoiceApplication
import kr.co.rendarix.dalvoice.record.RecordActivity

class MainActivity : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener
{
    private var liveRoomDialog: LiveRoomDialog? = null
    private var goalInputDialog: GoalInputDialog? = null
    private var managerListDialog: ManagerListDialog? = null
    private var liveMessageDialog: LiveMessageDialog? = null
    private var quickReplyDialog: QuickReplyDialog? = null
    private var liveContentDialog: LiveContentDialog? = null
    private var liveSurveyDialog: LiveSurveyDialog? = null
    private var liveRouletteDialog2: LiveRouletteDialog2? = null
    private var messageListDialog: MessageListDialog? = null
    private var liveRouletteDialog: LiveRouletteDialog? = null
    private var userInfoDialog: UserInfoDialog? = null
    private var profileDialog: ProfileDialog? = null
    private var guestInviteDialog: GuestInviteDialog? = null
    private var honeyPointDialog: HoneyPointDialog? = null

    private lateinit var player: PlayerView2
    private lateinit var miniPlayerController: MiniPlayerController
    private lateinit var playlist: PlaylistPanel
    private lateinit var binding: MainBinding
    private lateinit var navViewHeaderBinding: NavHeaderBinding

    private var tabIndex: Int = 0
    private var lastTabIndex: Int = 0

    private var drawerToggle: ActionBarDrawerToggle? = null

    private var shopDialog: ShopDialog? = null
    private var couponDialog: CouponDialog? = null
    private var adultDialog: AdultDialog? = null
    private var adultMainDialog: AdultMainDialog? = null
    private var profileEditDialog: ProfileEditDialog? = null
    private var imageUploadDialog: ImageUploadDialog? = null
    private var webViewDialog: WebViewDialog? = null
    private var messageDialog: MessageDialog? = null
    private var galleryUploadDialog: GalleryUploadDialog? = null
    private var noticeDialog: NoticeDialog? = null

    private lateinit var homeFragment: MainTabFragment
    private lateinit var listFragment: MainTabFragment
    private lateinit var searchFragment: MainTabFragment
    private lateinit var tab3Fragment: MainTabFragment

    private var drawerIndicatorShown: Boolean = false

    lateinit var callbackHandler: StoryRequests.ActionCallback

    private lateinit var externalActivityLauncher: ActivityResultLauncher<Intent>
    private lateinit var resultLauncher: ActivityResultLauncher<Intent>
    private lateinit var requestLauncher: ActivityResultLauncher<Intent>

    private lateinit var backPressCallback: OnBackPressedCallback

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)

        binding = MainBinding.inflate(layoutInflater)
        // Content is drawn edge to edge. The insets listener below applies the system bar padding
        // instead.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContentView(binding.root)

        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
           applyWindowInsets(this, v, insets)
        }
        // backPressCallback is lateinit, so it must be assigned before this line or registration
        // throws.
        onBackPressedDispatcher.addCallback(this, backPressCallback)

        Analytics.onCreate(this)

		StoryRequests.checkHavePushId(
			applicationContext,
			null)

			// A night mode that was never set triggers a reload callback before the mode is
			// applied.
			val savedDarkMode = AppCompatDelegate.getDefaultNightMode()
			if(savedDarkMode == AppCompatDelegate.MODE_NIGHT_UNSPECIFIED)
			{
                val callbackData = null
                callbackHandler.dalvoiceCallBack("callback_type_reload", callbackData)
			}
			applyDarkMode()

        checkPermission()

        setSupportActionBar(binding.mainAppBarLayout.toolbar)
        binding.mainAppBarLayout.toolbarLogo.setImageResource(R.drawable.ic_bap_logo_white)
        binding.mainAppBarLayout.toolbarLogo.visibility = View.VISIBLE
        binding.mainAppBarLayout.toolbarTitle.visibility = View.GONE

        // The toggle must be added as a drawer listener before syncState so that the indicator
        // matches the drawer's current open or closed state.
        drawerToggle = ActionBarDrawerToggle(this, binding.drawerLayout, 2131952429, 2131952428)
        binding.drawerLayout.addDrawerListener(drawerToggle!!)
        drawerToggle?.syncState()

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setDisplayShowTitleEnabled(false)
            setDisplayShowCustomEnabled(false)
            setHomeAsUpIndicator(R.drawable.ic_bap_nav_menu_btn)
        }

        binding.navView.setNavigationItemSelectedListener(this)
        // The navigation header is the first header view, and all the balance, purchase, playlist
        // and follow click handlers below hang off it.
        navViewHeaderBinding = NavHeaderBinding.bind(binding.navView.getHeaderView(0))

        navViewHeaderBinding.tvHoneyNum.isClickable = true
        navViewHeaderBinding.tvHoneyTitle.isClickable = true

        navViewHeaderBinding.tvHoneyTitle.setOnClickListener() {
            onBoneyboxMenuClick(this, it)
        }
        navViewHeaderBinding.tvHoneyNum.setOnClickListener() {
            onBoneyboxMenuTap(this, it)
        }

        navViewHeaderBinding.tvPointNum.isClickable = true
        navViewHeaderBinding.tvPointTitle.isClickable = true

        navViewHeaderBinding.tvPointNum.setOnClickListener() {
            onBoneyboxMenuSelect(this, it)
        }
        navViewHeaderBinding.tvPointTitle.setOnClickListener() {
            onBoneyboxMenuPress(this, it)
        }

        navViewHeaderBinding.layoutHoneyCharge.isClickable = true
        navViewHeaderBinding.layoutHoneyCharge.setOnClickListener() {
            showDialogAndCloseDrawer(this, it)
        }

        navViewHeaderBinding.tvBuylists.isClickable = true
        navViewHeaderBinding.tvBuylists.setOnClickListener() {
            onBuylistMenuClick(this, it)
        }

        navViewHeaderBinding.tvPlaylists.isClickable = true
        navViewHeaderBinding.tvPlaylists.setOnClickListener() {
            onPlaylistMenuClick(this, it)
        }

        navViewHeaderBinding.tvFollowTitle.setOnClickListener() {
            onFollowMenuClick(this, it)
        }

        // Dismissing the shop runs the pay-dismiss handler, whatever way the dialog was closed.
        shopDialog = ShopDialog(this).apply {
            setOnDismissListener {
                onPayDialogDismiss(this@MainActivity, it)
            }
        }

        couponDialog = CouponDialog(this).apply {
            // Every dialog gets the same callbackHandler, so it must be initialised before this
            // point. Otherwise the lateinit access throws here.
            setDalvoiceCallBackHandler(callbackHandler)
        }

        messageDialog = MessageDialog(this).apply {
            setDalvoiceCallBackHandler(callbackHandler)
        }
        noticeDialog = NoticeDialog(this).apply{
            setDalvoiceCallBackHandler(callbackHandler)
        }
        liveRoomDialog = LiveRoomDialog(this).apply {
            setDalvoiceCallBackHandler(callbackHandler)
        }
        goalInputDialog = GoalInputDialog(this).apply {
            setDalvoiceCallBackHandler(callbackHandler)
        }
        managerListDialog = ManagerListDialog(this).apply {
            setDalvoiceCallBackHandler(callbackHandler)
        }
        liveMessageDialog = LiveMessageDialog(this).apply {
            setDalvoiceCallBackHandler(callbackHandler)
        }
        quickReplyDialog = QuickReplyDialog(this).apply {
            setDalvoiceCallBackHandler(callbackHandler)
        }
        liveContentDialog = LiveContentDialog(this).apply {
            setDalvoiceCallBackHandler(callbackHandler)
        }
        liveSurveyDialog = LiveSurveyDialog(this).apply {
            setDalvoiceCallBackHandler(callbackHandler)
        }
        liveRouletteDialog2 = LiveRouletteDialog2(this).apply {
            setDalvoiceCallBackHandler(callbackHandler)
        }
        messageListDialog = MessageListDialog(this).apply {
            setDalvoiceCallBackHandler(callbackHandler)
        }
        liveRouletteDialog = LiveRouletteDialog(this).apply {
            setDalvoiceCallBackHandler(callbackHandler)
        }
        userInfoDialog = UserInfoDialog(this).apply {
            setDalvoiceCallBackHandler(callbackHandler)
        }
        profileDialog = ProfileDialog(this).apply {
            setDalvoiceCallBackHandler(callbackHandler)
        }
        guestInviteDialog = GuestInviteDialog(this).apply{
            setDalvoiceCallBackHandler(callbackHandler)
        }
        honeyPointDialog = HoneyPointDialog(this).apply{
            setDalvoiceCallBackHandler(callbackHandler)
        }

        webViewDialog = WebViewDialog(this).apply {
            setDalvoiceCallBackHandler(callbackHandler)
        }

        binding.mainAppBarLayout.mainContentLayout.tabs.addOnTabSelectedListener(object: TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
				// Tab positions map to fragments with the record tab skipped: 3 is the search
				// fragment and 4 is tab3Fragment. Position 2 and anything unexpected fall back to
				// the home fragment.
				val currentFragment = when(tab.position)
				{
					0 -> homeFragment
					1 -> listFragment
					3 -> searchFragment
					4 -> tab3Fragment
					else -> homeFragment
				}

				// Reselecting a tab whose fragment is not attached yet does nothing, because its
				// child fragment manager has nothing to act on.
				if(currentFragment.isAdded)
				{
					if(currentFragment.childFragmentManager.backStackEntryCount > 0)
					{
                        // Pops every child back stack entry immediately, one at a time, so
                        // reselecting a tab always returns it to its root screen before any other
                        // action.
                        while(currentFragment.childFragmentManager.backStackEntryCount > 0)
                        {
                            currentFragment.childFragmentManager.popBackStackImmediate()
                        }
					}
					else
					{
						// With an empty back stack, the newest child fragment decides what a
						// reselect means. Story lists and profile pages handle it themselves, and
						// only the home tab resets otherwise.
						if(currentFragment.childFragmentManager.fragments.last() is StoryListFragment)
						{
							(currentFragment.childFragmentManager.fragments.last() as StoryListFragment).reselectThisFragmentTab()
						}
						else if(currentFragment.childFragmentManager.fragments.last() is ProfilePageFragment)
						{
							(currentFragment.childFragmentManager.fragments.last() as ProfilePageFragment).reselectThisFragmentTab()
						}
						else
						{
							if(tab.position == 0)
							{
								resetHomeTab()
							}
						}
					}
				}
            }

            // Position 2 is not a content tab: selecting it pauses playback, opens the recorder
            // and re-selects the previous tab, so the tab bar never stays on position 2.
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tab 2 opens the recorder; the previously shown tab is selected again
                if(tab.position == 2) {
                    callbackHandler.dalvoiceCallBack("callback_type_play_and_pause", null)

                    val intent = Intent(applicationContext, RecordActivity::class.java)
					externalActivityLauncher.launch(intent)

					// tabIndex is a fragment index, which skips the record tab. Fragment indexes
					// of 2 or more sit one tab position higher, so tabIndex 2 maps back to tab 3
					// and tabIndex 3 to tab 4.
					var preTab = tabIndex

					if(preTab >= 2) {
						preTab += 1
					}

                    val tab = binding.mainAppBarLayout.mainContentLayout.tabs.getTabAt(preTab)
                    tab?.select()

                } else {

					// Tabs after the record tab map to one lower fragment index
					val pos = if(tab.position > 2) { tab.position-1} else { tab.position }

					showTabFragment(pos)

				}
			}

            override fun onTabUnselected(tab: TabLayout.Tab) {

			}
        })
        // The dismiss listener is attached after construction and runs the reload handler whenever
        // the adult main dialog closes.
        adultMainDialog = AdultMainDialog(this).apply {
			setDalvoiceCallBackHandler(callbackHandler)
		}
        adultMainDialog?.setOnDismissListener {
			onReloadDialogDismiss(this@MainActivity, it)
		}
		adultDialog = AdultDialog(this).apply {
            setDalvoiceCallBackHandler(callbackHandler)
        }
        profileEditDialog = ProfileEditDialog(this).apply {
            setDalvoiceCallBackHandler(callbackHandler)
        }
		// Closing profile editing refreshes the user state shown in the activity.
		profileEditDialog?.setOnDismissListener { refreshUserState(this@MainActivity, it) }

        galleryUploadDialog = GalleryUploadDialog(this).apply {
            setDalvoiceCallBackHandler(callbackHandler)
        }
		galleryUploadDialog?.setOnDismissListener {
			clearSelections(this@MainActivity, it)
		}

        imageUploadDialog = ImageUploadDialog(this).apply {
			setTitle("")
		}
		imageUploadDialog?.setOnDismissListener {
			restoreListPosition(this, it)
        }

        // The play state receiver is registered here and removed in onDestroy.
        registerPlayStateReceiver()

        // The playlist, full player and mini player share one callback handler and are each bound
        // to their own layout inside the main content.
        playlist = PlaylistPanel(this, binding.mainAppBarLayout.mainContentLayout.playlistLayout, callbackHandler)

        player = PlayerView2(this, binding.mainAppBarLayout.mainContentLayout.playerLayout, callbackHandler)
        miniPlayerController = MiniPlayerController(this, binding.mainAppBarLayout.mainContentLayout.playerMiniLayout, callbackHandler)


        // Handlers are set before the fragments are added, so each tab can issue callbacks as soon
        // as it is attached.
        homeFragment.setDalvoiceCallBackHandler(callbackHandler)
        listFragment.setDalvoiceCallBackHandler(callbackHandler)
        searchFragment.setDalvoiceCallBackHandler(callbackHandler)
        tab3Fragment.setDalvoiceCallBackHandler(callbackHandler)


        // All four tab fragments share one container and are added in a single transaction. The
        // tags identify them in the fragment manager.
        val transaction = supportFragmentManager.beginTransaction()

        transaction.apply {
            add(R.id.fragment_container, homeFragment, "tab0")
            add(R.id.fragment_container, listFragment, "tab1")
            add(R.id.fragment_container, searchFragment, "tabsearch")
            add(R.id.fragment_container, tab3Fragment, "tab3")

            // Intent handling waits until the commit has applied, so the tab fragments exist when
            // the intent is dispatched.
            runOnCommit {
                dispatchIntentCallback(this@MainActivity)
            }

            commit()
        }

        // Starts on the home fragment. It runs before the commit above has applied, because commit
        // is asynchronous.
        showTabFragment(0)

        // Voice data is only sent when the service exists and already has a voice set.
        DalvoiceApplication.globalApplicationContext?.serviceInterface?.let {
            if(it.isSetVoice) {
                DalvoiceApplication.globalApplicationContext?.serviceInterface?.sendVoiceData()
            }
        }

		loadBanner()
	}

    override fun onCreateOptionsMenu(menu: Menu): Boolean
    {
        menuInflater.inflate(R.menu.menu_bab_refresh, menu)

        // The refresh item is hidden when tabIndex is 2, when the full player or playlist is
        // showing, when lastTabIndex is 1, or when the drawer indicator is not shown. Otherwise it
        // stays visible as inflated.
        if(tabIndex == 2) {
            menu.findItem(R.id.menu_id_refresh).isVisible = false
        }

        // The playlist is only checked when the player is not showing, because either case hides
        // the same item.
        if(player.isShown) {
            menu.findItem(R.id.menu_id_refresh).isVisible = false
        } else {
            if(playlist.isShown) {
                menu.findItem(R.id.menu_id_refresh).isVisible = false
            }
        }

        if(lastTabIndex == 1) {
            menu.findItem(R.id.menu_id_refresh).isVisible = false
        }


        if(!drawerIndicatorShown) menu.findItem(R.id.menu_id_refresh).isVisible = false

        return true
    }

    override fun onDestroy()
    {
        super.onDestroy()
        // The receiver registered in onCreate is removed here after super.onDestroy.
        removeReceiver()
		applyDarkMode()
    }

}
