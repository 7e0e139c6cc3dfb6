/*
 * Hosts the main screen. It holds four tab container fragments that share one frame and are shown
 * or hidden, a side drawer, a full player, a mini player, a playlist panel, and a set of dialogs
 * built once in onCreate. Most navigation runs through callbackHandler.dalvoiceCallBack, which
 * maps a type string and a string map to one of four actions: a child fragment pushed onto the
 * current tab through addFragmentToTab, a dialog shown, an activity launched, or a playback
 * request. Playback state arrives as broadcasts to playStateReceiver, which updates the play
 * buttons and seek bars. Image uploads chain several activity-result launchers through fixed temp
 * files in filesDir, and the flags on captureMode choose where each final image path goes.
 * setupToolBarUI rebuilds the toolbar, tabs and mini player from tabIndex and the top child
 * fragment, and it runs after most of these changes.
 */
package kr.co.rendarix.dalvoice.main

import android.content.Intent
import android.net.Uri
import android.view.WindowManager
import android.widget.SeekBar
import android.widget.Toast
import app.dialog.PromoDialog
import app.model.BannerListResponse
import app.model.DetailResponse
import app.model.PlaylistCreateResponse
import app.util2.DeepLinkParser
import app.util2.PrefStore
import app.util2.StoryRequests
import com.google.gson.Gson
import kr.co.rendarix.dalvoice.common.DalvoiceApplication
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.HashMap
import app.dialog.AdultDialog
import app.dialog.AdultMainDialog
import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.fragment.app.FragmentManager
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import app.ui.binding.MainBinding
import app.ui.binding.MyPageBinding
import app.dialog.GalleryUploadDialog
import app.dialog.HoneyPointDialog
import app.dialog.ImageViewerDialog
import app.dialog.MessageDialog
import app.dialog.MiniPlayerController
import app.dialog.PlayerView2
import app.dialog.PlaylistPanel
import app.dialog.ProfileEditDialog
import app.dialog.StoryImageDialog
import app.dialog.WebViewDialog
import kr.co.rendarix.dalvoice.R
import kr.co.rendarix.dalvoice.alarm.AlarmActivity
import kr.co.rendarix.dalvoice.alarm.TimerActivity
import kr.co.rendarix.dalvoice.honey.HoneyBoxActivity
import kr.co.rendarix.dalvoice.record.RecordActivity
import app.live.GoalInputDialog
import app.live.GuestInviteDialog
import app.live.LiveChatFragment
import app.live.LiveContentDialog
import app.live.LiveFragment
import app.live.LiveMessageDialog
import app.live.LiveRoomDialog
import app.live.LiveRouletteDialog
import app.live.LiveRouletteDialog2
import app.live.LiveSurveyDialog
import app.live.ManagerListDialog
import app.live.MessageListDialog
import app.live.NoticeDialog
import app.live.ProfileDialog
import app.live.LiveDialog
import app.live.SendHoneyDialog
import app.live.UserInfoDialog
import app.model.ImageInfo
import app.model.StoryInfo
import app.coupon.CouponDialog
import app.coupon.SendHoneyDialog as HoneySendDialog
import app.coupon.ShopDialog
import app.util2.ImageUploadDialog
import app.util2.PermissionChecker
import android.app.Activity
import android.content.DialogInterface
import android.content.IntentFilter
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.provider.MediaStore
import android.view.View
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import kr.co.rendarix.dalvoice.SplashActivity
import kr.co.rendarix.dalvoice.honey.PayActivity
import android.content.ClipData
import app.util2.StoryRequests.getRandomName
import java.util.ArrayList
import app.model.VoiceMessage
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import app.adapter.StoryFeedAdapter
import app.util2.ApiClient
import app.util2.CryptoUtil
import android.app.Dialog
import android.graphics.Rect
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.core.view.WindowInsetsCompat
import com.kakao.sdk.user.UserApiClient
import app.model.CustomerInfoResponse
import app.ui.binding.NavHeaderBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import java.text.DecimalFormat
import java.text.NumberFormat
import app.util2.Analytics
import android.view.Menu
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import android.view.MenuItem
import kr.co.rendarix.dalvoice.account.AuthActivity
import kr.co.rendarix.dalvoice.setting.DalvoiceSettingActivity


/**
 * The activity is its own drawer listener: onNavigationItemSelected turns each drawer menu item
 * into a callback type or a pushed fragment, then closes the drawer.
 */
class MainActivity : AppCompatActivity(),
    NavigationView.OnNavigationItemSelectedListener {
    /**
     * Inflated at the start of onCreate. The back callback, the insets listener, the tab listener
     * and the network callbacks all read it, so none of them may run before that assignment.
     */
    private lateinit var binding: MainBinding
    private lateinit var mainDrawerState: MyPageBinding
    /**
     * Bound in onCreate to header view 0 of the navigation view. getUserState's success path fills
     * it with nickname, channel, counts, cash and point.
     */
    private lateinit var navViewHeaderBinding: NavHeaderBinding

    /**
     * This is a var, unlike the other three tabs, because resetHomeTab swaps in a fresh
     * MainTabFragment. Any code that runs later against the home tab, such as a runOnCommit block,
     * must capture the instance it means rather than read this field again.
     */
    private var homeFragment = MainTabFragment.Companion.newInstance(0)
    private val listFragment = MainTabFragment.Companion.newInstance(1)
    private val searchFragment = MainTabFragment.Companion.newInstance(2)
    private val tab3Fragment = MainTabFragment.Companion.newInstance(3)

    /**
     * selectTab sets this for tabs 0, 1 and 3 but not for 2. Pressing back at the root of the
     * search tab therefore returns to whichever of those three was selected last.
     */
    private var defaultTabIndex = 0
    /**
     * Index of the shown container fragment, from 0 to 3. It is not the TabLayout position:
     * position 2 is the record button, so positions 3 and 4 correspond to indexes 2 and 3.
     */
    private var tabIndex = 0
    /**
     * setupToolBarUI sets this to 1 when the top child is one of the titled screens and to 0
     * otherwise. onCreateOptionsMenu reads it to hide the refresh item.
     */
    private var lastTabIndex = 0

    /**
     * Built in onCreate on layouts inside the content binding. The receiver, the back callback and
     * setupToolBarUI read its isShown state to decide what back and the toolbar do.
     */
    private lateinit var playerView : PlayerView2
    private lateinit var miniPlayerView : MiniPlayerController
    private lateinit var playlistPanel : PlaylistPanel

    /**
     * Holds the image Uris from a multi-image pick while they are converted.
     * handleMultiImageResult clears it after each batch, and the upload dialog's dismiss listener
     * clears it too.
     */
    private val fragmentHistory = ArrayList<Uri>()
    /**
     * This is true while a SearchFragment is the top child and has put its search view into the
     * action bar. setupToolBarUI uses it to clear that custom view once, when the search screen is
     * left, and to hide the logo and title while it is set.
     */
    private var isBackStackBusy = false
    /**
     * Despite its name, this holds the story number of the playing item, set in showPlayingUi and
     * reset to 0 in resetPlayer. The view holder lookups pass it to getViewHolder to find the row
     * to mark as playing.
     */
    private var pendingTabIndex = 0

    /**
     * Suffix for list_temp_N.jpg. It only ever increases here, so each saved list image gets a
     * distinct name within the activity's life.
     */
    private var fileCounter = 0

    private var drawerToggle: ActionBarDrawerToggle? = null
    /**
     * A ShopDialog. The refresh menu item and the drawer charge row show it, and its dismiss
     * listener opens PayActivity when an item was selected.
     */
    private var loadingDialog: ShopDialog? = null
    private var couponDialog: CouponDialog? = null
    private var adultMainDialog : AdultMainDialog? = null
    private var adultDialog: AdultDialog? = null
    private var storyImageDialog: StoryImageDialog? = null
    private var imageViewDialog: ImageViewerDialog? = null
    private var honeySendDialog: HoneySendDialog? = null
    private var liveHoneySendDialog: SendHoneyDialog? = null
    private var profileImage : ProfileEditDialog? = null
    /**
     * The image source picker. Callback branches set its boolean flags (isGallery,
     * isGalleryProfile, isGalleryAdd, isLive, isLiveList, isLiveOnly, isLiveSet, isDelete) before
     * showing it. launchImageSource and every image result handler read the same flags to pick
     * temp files, launchers and the target of the final path.
     */
    private var captureMode : ImageUploadDialog? = null
    private var serviceHandler : WebViewDialog? = null
    private var messageDialog : MessageDialog? = null
    /**
     * A LiveRoomDialog for creating or editing a live room. The live image handlers call its
     * setImage for the background and setThumbImage for the list thumbnail.
     */
    private var imageView : LiveRoomDialog? = null
    /**
     * A GalleryUploadDialog. It receives saved list images through setAdapter and single images
     * through setImage or its image property.
     */
    private var adapter : GalleryUploadDialog? = null
    private var liveAlertDialog : NoticeDialog? = null
    private var goalInputDialog : GoalInputDialog? = null
    private var chattingSettingDialog : LiveMessageDialog? = null
    private var quickReplyDialog: LiveDialog? = null
    private var liveContentDialog: LiveContentDialog? = null
    private var commentHandler: MessageListDialog? = null
    private var liveAddVoteDialog: LiveSurveyDialog? = null
    private var liveAddRouletteDialog: LiveRouletteDialog2? = null
    private var liveSetManagerDialog: ManagerListDialog? = null
    private var dialogHolder: LiveRouletteDialog? = null
    private var liveOffDialog: UserInfoDialog? = null
    private var liveGuestOffDialog: ProfileDialog? = null
    private var liveFollowNotiDialog: GuestInviteDialog? = null
    private var downloadHandler: HoneyPointDialog? = null
    /**
     * One instance serves both the full and the mini seek bar. attachSeekListeners installs it,
     * and resetPlayer removes it when playback ends.
     */
    private val seekBarListener: SeekBar.OnSeekBarChangeListener = SeekBarListener()
    /**
     * True while the toolbar shows the drawer (menu) icon. When it is false, the home button acts
     * as back, and onCreateOptionsMenu hides refresh.
     */
    private var drawerIndicatorShown = true
    private val recentItems = ArrayList<Any>()
    private val pendingItems = ArrayList<Any>()
    /**
     * Title for an ImageSlideFragment. It is stored when callback_type_move_info runs and read
     * back by setupToolBarUI, because the fragment's title is not derived from its type.
     */
    private var callbackTitle: String? = ""
    /**
     * Registered as a property initializer so that registration happens before the activity
     * starts, as the Activity Result API requires. Activities launched through it can return a
     * type and a params bundle, which onPickResult replays into the dispatcher.
     */
    private var externalActivityLauncher: ActivityResultLauncher<Intent> = registerForActivityResult<Intent, ActivityResult>(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        onPickResult(this, result)
    }
    
    /**
     * Attached to each tab's child fragment manager. Every push or pop in any tab recomputes the
     * toolbar through refreshContent.
     */
    private val backStackListener: FragmentManager.OnBackStackChangedListener = FragmentManager.OnBackStackChangedListener {
        refreshContent()
    }

    /**
     * The central dispatcher, and the same instance is handed to every fragment, dialog and player
     * view. The common keys are parsed up front with StoryRequests.stringToInt. With a null map,
     * the four numbers are 0 and extraType is an empty string; with a map that lacks "type",
     * extraType is null.
     */
    val callbackHandler: StoryRequests.ActionCallback = object : StoryRequests.ActionCallback {
        override fun dalvoiceCallBack(type: String?, map: HashMap<String, String>?) {
            // The logged-in user's number, with 0 when not logged in. Only the move_profile branch
            // uses it, to tell one's own profile from another user's.
            val prefCustomerNum = PrefStore.get(applicationContext, "PREF_CUSTOMER_NUM", 0)
            val customerNum = if(map != null) StoryRequests.stringToInt(map["customer_num"]) else 0
            val storyNum = if(map != null) StoryRequests.stringToInt(map["story_num"]) else 0
            val galleryNum = if(map != null) StoryRequests.stringToInt(map["gallery_num"]) else 0
            val genreNum = if(map != null) StoryRequests.stringToInt(map["genre_num"]) else 0
            val extraType : String? = if(map != null) map["type"] else ""

            // A null type does nothing. Unknown types fall into the empty else branch at the end.
            if(type != null){
                when(type){
                    "callback_type_move_live_list" -> {
                        val liveFragment : LiveFragment = LiveFragment.newInstance()
                        // Inside this object, this is the ActionCallback itself, so callbacks
                        // raised by the pushed fragment come back to this same dispatcher.
                        liveFragment.setDalvoiceCallBackHandler(this)
                        addFragmentToTab(liveFragment)
                    }

                    "callback_type_move_profile" -> {
                        // Profile navigation needs a positive customer number; 0 from a missing or
                        // null key does nothing.
                        if(customerNum > 0) {
                            // The playlist panel and the full player are closed first so that the
                            // profile screen is visible. The mini player takes the full player's
                            // place.
                            if(playlistPanel.isShown) {
                                playlistPanel.hide()
                            }
                            if(playerView.isShown) {
                                playerView.hide()
                                miniPlayerView.show()
                                setupToolBarUI()
                            }

                            // One's own profile is not pushed as a new fragment. The branch
                            // switches to tab position 4, which holds tab3Fragment (container
                            // index 3).
                            if(prefCustomerNum > 0 && customerNum == prefCustomerNum){
                                val ctab: TabLayout.Tab? = binding.mainAppBarLayout.mainContentLayout.tabs.getTabAt(4)
                                if (ctab != null) {

                                    // This assumes tab3Fragment has at least one child once it is
                                    // added, because it reads the last child by index. The
                                    // requested view is applied only when a ProfileFragment is on
                                    // top.
                                    if (tab3Fragment.isAdded
                                        && tab3Fragment.childFragmentManager.fragments[tab3Fragment.childFragmentManager.fragments.size-1] is ProfileFragment){
                                        val tabFragment : ProfileFragment = tab3Fragment.childFragmentManager.fragments[tab3Fragment.childFragmentManager.fragments.size-1] as ProfileFragment
                                        if(map != null && map.containsKey("view"))
                                            tabFragment.setPage((map["view"]))
                                    }


                                    // The first select switches to the tab through onTabSelected.
                                    // The second, made on an already selected tab, reaches
                                    // onTabReselected, which pops that tab's child back stack to
                                    // its root or calls reselectThisFragmentTab on the
                                    // ProfileFragment. When the tab was already selected, both
                                    // calls take the reselect path.
                                    ctab.select()
                                    ctab.select()
                                }

                                hideSoftKeyboard()
                            } else {
                                // Another user's profile is pushed onto the current tab with
                                // my_profile false, and it carries the optional "view" page
                                // through.
                                val profileFragment : ProfileFragment = ProfileFragment.newInstance()
                                val bundle = Bundle()
                                bundle.putInt("customer_num", customerNum)
                                bundle.putBoolean("my_profile", false)
                                if(map != null && map.containsKey("view"))
                                    bundle.putString("view", map["view"])
                                profileFragment.setArguments(bundle)
                                profileFragment.setDalvoiceCallBackHandler(this)
                                addFragmentToTab(profileFragment)
                            }
                        }
                    }
                    "callback_type_user_profile_edit" -> {
                        // The media-access request is sent only on API 33 and later, with request
                        // code 1. The profile dialog opens right away either way. If the user
                        // grants the permission, onRequestPermissionsResult calls loadProfileInfo
                        // again.
                        if (ContextCompat.checkSelfPermission(applicationContext, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
                            != PackageManager.PERMISSION_GRANTED) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                ActivityCompat.requestPermissions(this@MainActivity, arrayOf(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED), 1)
                            }
                        }
                        loadProfileInfo()
                    }
                    "callback_type_move_profile_gallery" -> {
                        val ctab: TabLayout.Tab? = binding.mainAppBarLayout.mainContentLayout.tabs.getTabAt(4)
                        if (ctab != null) {

                            if (tab3Fragment.isAdded
                                && tab3Fragment.childFragmentManager.fragments[tab3Fragment.childFragmentManager.fragments.size-1] is ProfileFragment){
                                val tabFragment : ProfileFragment = tab3Fragment.childFragmentManager.fragments[tab3Fragment.childFragmentManager.fragments.size-1] as ProfileFragment
                                // Unlike the channel and library branches, this one also refreshes
                                // the profile so that the gallery list reloads.
                                tabFragment.setPage("gallery")
                                tabFragment.refresh()
                            }


                            ctab.select()
                            ctab.select()
                        }
                    }
                    "callback_type_move_profile_channel" -> {
                        val ctab: TabLayout.Tab? = binding.mainAppBarLayout.mainContentLayout.tabs.getTabAt(4)
                        if (ctab != null) {

                            if (tab3Fragment.isAdded
                                && tab3Fragment.childFragmentManager.fragments[tab3Fragment.childFragmentManager.fragments.size-1] is ProfileFragment){
                                val tabFragment : ProfileFragment = tab3Fragment.childFragmentManager.fragments[tab3Fragment.childFragmentManager.fragments.size-1] as ProfileFragment
                                tabFragment.setPage("channel")
                            }


                            ctab.select()
                            ctab.select()
                        }
                    }
                    "callback_type_move_social" -> {
                        // Position 1 maps to listFragment, container index 1. The double select
                        // again turns the second call into a reselect.
                        val ctab: TabLayout.Tab? = binding.mainAppBarLayout.mainContentLayout.tabs.getTabAt(1)
                        if (ctab != null) {
                            ctab.select()
                            ctab.select()
                        }
                    }

                    "callback_type_user_profile_image_edit" -> {
                        // Camera permission is requested with code 256, and the picker opens
                        // without waiting for the answer. A reply to code 256 reaches the final
                        // else in onRequestPermissionsResult.
                        if (ContextCompat.checkSelfPermission(applicationContext, 
                                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            val permissions = arrayOf(Manifest.permission.CAMERA)
                            ActivityCompat.requestPermissions(this@MainActivity, permissions, 256)
                        }
                        // This is the profile-image route. isGalleryProfile makes
                        // launchImageSource take its first branch, and isGallery false sends a
                        // capture to tempCap.jpg. isLiveSet is not touched, but the first branch
                        // is tested before the live branch.
                        captureMode?.isGalleryProfile = true
                        captureMode?.isGalleryAdd = false
                        captureMode?.isGallery = false
                        captureMode?.isDelete = false
                        captureMode?.show()
                    }

                    "callback_type_user_gallery_image_edit" -> {
                        if (ContextCompat.checkSelfPermission(applicationContext, 
                                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            val permissions = arrayOf(Manifest.permission.CAMERA)
                            ActivityCompat.requestPermissions(this@MainActivity, permissions, 256)
                        }
                        // This is the gallery-add route. isGalleryProfile and isLiveSet are false,
                        // so launchImageSource takes its last branch. There, a capture goes to
                        // cameraCropLauncher and a gallery pick allows several images through
                        // galleryImageLauncher.
                        captureMode?.isGalleryAdd = true
                        captureMode?.isGalleryProfile = false
                        captureMode?.isLiveSet = false
                        captureMode?.isGallery = true
                        captureMode?.isDelete = true
                        captureMode?.show()
                    }

                    "callback_type_user_gallery_profile_image_edit" -> {
                        if (ContextCompat.checkSelfPermission(applicationContext, 
                                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            val permissions = arrayOf(Manifest.permission.CAMERA)
                            ActivityCompat.requestPermissions(this@MainActivity, permissions, 256)
                        }
                        // This is the profile route for the upload dialog. isGalleryAdd true makes
                        // onProfileImageResult and onImageResult hand the final path to adapter
                        // rather than to profileImage.
                        captureMode?.isGalleryAdd = true
                        captureMode?.isGalleryProfile = true
                        captureMode?.isGallery = false
                        captureMode?.isDelete = false
                        captureMode?.show()
                    }
                    "callback_type_user_add_gallery" -> {
                        showDialog()
                    }
                    "callback_type_move_live_off" -> {
                        // Each value is passed through toString. A missing key therefore reaches
                        // getInfo as the text "null", not as null.
                        val imgSrc : String? = map?.get("img_src")
                        val nickname : String? = map?.get("nickname")
                        val roomTitle : String? = map?.get("room_title")
                        val runningTime : String? = map?.get("running_time")
                        val lastUser : String? = map?.get("last_user")
                        val playCount : String? = map?.get("play_count")
                        val recommendY : String? = map?.get("recommend_y")
                        val cashAmount : String? = map?.get("cash_amount")
                        val followUser : String? = map?.get("follow_user")
                        val startDate : String? = if(map != null) map["start_date"] else null

                        // The dialog is shown before getInfo fills it, and getInfo runs only while
                        // the dialog exists (through the safe call).
                        if(liveOffDialog != null) {
                            liveOffDialog?.show()
                        }
                        liveOffDialog?.getInfo(imgSrc.toString()
                            , roomTitle.toString()
                            , nickname.toString()
                            , runningTime.toString()
                            , lastUser.toString()
                            , playCount.toString()
                            , recommendY.toString()
                            , cashAmount.toString()
                            , followUser.toString()
                            , startDate.toString())
                    }
                    "callback_type_move_live_guest_off" -> {
                        // Unlike the host branch above, these values are passed to getInfo as
                        // nullable strings, without toString.
                        val imgSrc : String? = map?.get("img_src")
                        val nickname : String? = map?.get("nickname")
                        val customerNum : String? = map?.get("customer_num")
                        val runningTime : String? = map?.get("running_time")

                        if(liveGuestOffDialog != null) {
                            liveGuestOffDialog?.show()
                        }
                        liveGuestOffDialog?.getInfo(imgSrc
                            , nickname
                            , customerNum
                            , runningTime)
                    }
                    "callback_type_move_live_guest_in" -> {
                        // Selects the container of the current tab by tabIndex; indexes outside 1
                        // to 3 fall back to the home tab.
                        val handler = when(tabIndex){
                            1 -> listFragment
                            2 -> searchFragment
                            3 -> tab3Fragment
                            else -> homeFragment
                        }
                        // When a live room is already the top child of this tab, the request is
                        // dropped, so a second room is never stacked on top of the first.
                        if (handler.childFragmentManager.fragments.isNotEmpty() &&
                            handler.childFragmentManager.fragments[handler.childFragmentManager.fragments.size - 1] is LiveChatFragment
                        ) {
                            return
                        }

                        // Re-enters the dispatcher with a null map. In the play_and_pause branch a
                        // null map sets flag 1 and reaches the service's play(null) call.
                        dalvoiceCallBack("callback_type_play_and_pause", null)

                        // This request uses code 0, so any reply reaches the final else in
                        // onRequestPermissionsResult.
                        if (ContextCompat.checkSelfPermission(applicationContext, 
                                Manifest.permission.INTERNET)!= PackageManager.PERMISSION_GRANTED) {
                            if (PermissionChecker(applicationContext).lacksPermission(Manifest.permission.INTERNET)) {
                                val permissions = arrayOf(Manifest.permission.INTERNET)
                                ActivityCompat.requestPermissions(this@MainActivity
                                    , permissions
                                    , 0)
                            }
                        }
                        // A missing room_num gives 0. A present but non-numeric value throws from
                        // toInt.
                        val roomNum = map?.get("room_num")?.toInt()?: 0

                        val chatFragment: LiveChatFragment = LiveChatFragment.newInstance()
                        val bundle = Bundle()
                        bundle.putInt("room_num", roomNum)
                        // isOwner false opens the room as a guest. callback_type_move_live_in
                        // passes true for the host.
                        bundle.putBoolean("isOwner", false)
                        chatFragment.setArguments(bundle)
                        chatFragment.setDalvoiceCallBackHandler(this)
                        addFragmentToTab(chatFragment)
                    }
                    "callback_type_live_follow_noti" -> {
                        val imgSrc : String? = map?.get("img_src")
                        val roomNum : String? = map?.get("room_num")
                        val nickname : String? = map?.get("nickname")
                        val channelName : String? = map?.get("channel_name")
                        val targetNum : String? = if (map != null) map["target_num"] else null

                        if(liveFollowNotiDialog != null) {
                            liveFollowNotiDialog?.show()
                        }
                        liveFollowNotiDialog?.getRoomNum(roomNum
                            , nickname
                            , channelName
                            , imgSrc
                            , targetNum)
                    }
                    "callback_type_move_live_in" -> {
                        val handler = when(tabIndex){
                            1 -> listFragment
                            2 -> searchFragment
                            3 -> tab3Fragment
                            else -> homeFragment
                        }
                        if (handler.childFragmentManager.fragments.isNotEmpty() &&
                            handler.childFragmentManager.fragments[handler.childFragmentManager.fragments.size - 1] is LiveChatFragment
                        ) {
                            return
                        }

                        dalvoiceCallBack("callback_type_play_and_pause", null)
                        val roomNum = map?.get("room_num")?.toInt()?: 0

                        val chatFragment: LiveChatFragment = LiveChatFragment.newInstance()
                        val bundle = Bundle()
                        bundle.putInt("room_num", roomNum)
                        bundle.putBoolean("isOwner", true)
                        Log.d("test", "getRoomNum:" + roomNum)
                        chatFragment.setArguments(bundle)
                        chatFragment.setDalvoiceCallBackHandler(this)
                        addFragmentToTab(chatFragment)

                    }
                    "callback_type_move_live_alert" -> {

                        // Each of these pre-built dialogs is shown only when it exists and is not
                        // already showing, so repeated callbacks do not stack show calls.
                        if(liveAlertDialog != null && !liveAlertDialog!!.isShowing) {
                            liveAlertDialog!!.show()
                        }
                    }
                    "callback_type_move_live_set" -> {

                        if(imageView != null && !imageView!!.isShowing) {
                            Log.d("test", "CALLBACK_TYPE_MOVE_LIVE_SET")
                            // A new room is set up with room number "0", while the edit branch
                            // below passes the real number.
                            val roomNum = "0"

                            imageView?.getRoomNum(roomNum)
                            imageView?.show()
                        }
                    }

                    "callback_type_move_live_edit_set" -> {
                        Log.d("test", "CALLBACK_TYPE_MOVE_LIVE_EDIT_SET")
                        val roomNum = map?.get("room_num")
                        val roomTitle = map?.get("room_title")
                        val roomDesc = map?.get("room_desc")
                        val roomTag1 = if(map != null) map["room_tag1"] else null
                        val roomTag2 = if(map != null) map["room_tag2"] else null
                        val roomTag3 = if(map != null) map["room_tag3"] else null
                        val roomType = if(map != null) map["type"] else null
                        val bgSrc = map?.get("bg_src")
                        val thumbnail_src = map?.get("thumbnail_src")
                        val publicRange = if(map != null) map["publicRange"] else null

                        // The edit branch shows the dialog whether or not it is already showing,
                        // and it fills the fields first.
                        imageView?.getRoomNum(roomNum)
                        imageView?.roomTitle = roomTitle
                        imageView?.roomNoti = roomDesc
                        if(publicRange != null) {
                            imageView?.publicRange = publicRange
                        }
                        // Only an empty string skips a tag. A missing tag is null, passes this
                        // test, and is assigned as null.
                        if (roomTag1 != "") {
                            imageView?.roomTag1 = roomTag1
                        }
                        if (roomTag2 != "") {
                            imageView?.roomTag2 = roomTag2
                        }
                        if (roomTag3 != "") {
                            imageView?.roomTag3 = roomTag3
                        }
                        if(roomType != null) {
                            imageView?.editRType = roomType
                        }
                        imageView?.profileSrc = bgSrc
                        imageView?.listSrc = thumbnail_src
                        imageView?.show()
                    }

                    "callback_type_move_live_content" -> {
                        if(liveContentDialog != null && !liveContentDialog!!.isShowing) {
                            val roomNum = if(map != null) map["room_num"] else null

                            liveContentDialog?.getRoomNum(roomNum)
                            liveContentDialog?.show()
                        }
                    }
                    "callback_type_move_live_set_chatting" -> {
                        if(chattingSettingDialog != null && !chattingSettingDialog!!.isShowing) {
                            val customerType = if(map != null) map["customer_type"] else null
                            chattingSettingDialog?.setCustomerType(customerType)
                            chattingSettingDialog?.show()
                        }
                    }

                    "callback_type_move_live_add_vote" -> {
                        if(liveAddVoteDialog != null && !liveAddVoteDialog!!.isShowing) {
                            val roomNum = if(map != null) map["room_num"] else null

                            // getRoomNum on this dialog takes a non-null string, so a missing room
                            // number becomes "".
                            liveAddVoteDialog?.getRoomNum(roomNum ?: "")
                            liveAddVoteDialog?.show()
                        }
                    }

                    "callback_type_move_live_add_roulette" -> {
                        if(liveAddRouletteDialog != null && !liveAddRouletteDialog!!.isShowing) {
                            val roomNum = if(map != null) map["room_num"] else null
                            liveAddRouletteDialog?.getRoomNum(roomNum)
                            liveAddRouletteDialog?.show()
                        }
                    }

                    "callback_type_move_live_set_manager" -> {
                        if(liveSetManagerDialog != null && !liveSetManagerDialog!!.isShowing) {
                            liveSetManagerDialog?.show()
                        }
                    }

                    "callback_type_move_live_set_manager_complete" -> {
                        // Sent back after a manager change so that the open manager list reloads.
                        liveSetManagerDialog?.loadUserlist()
                    }

                    "callback_type_move_live_roulette_result_lists" -> {
                        if(dialogHolder != null && !dialogHolder!!.isShowing) {
                            val roomNum = if(map != null) map["room_num"] else null
                            val rouletteNum = if(map != null) map["roulette_num"] else null
                            dialogHolder?.getRoomNum(roomNum)
                            dialogHolder?.getRouletteNum(rouletteNum)
                            dialogHolder?.show()
                        }
                    }
                    "callback_type_view_live_honey_box" -> {
                        if(downloadHandler != null && !downloadHandler!!.isShowing) {
                            downloadHandler?.show()
                        }
                    }
                    "callback_type_view_live_honey_send" -> {
                        // A null map drops the request. The three keys below are then required: a
                        // missing one throws at its !! below.
                        if(map == null) {
                            return
                        }
                        val roomNum = map["room_num"]
                        val imgSrc = map["img_src"]
                        val nickname = map["nickname"]

                        // While a send dialog is showing, further requests are ignored. Otherwise
                        // a new dialog is built each time with the current room and target.
                        if(liveHoneySendDialog != null && liveHoneySendDialog!!.isShowing) {
                            return
                        }

                        liveHoneySendDialog = SendHoneyDialog(this@MainActivity
                            , roomNum!!
                            , imgSrc!!
                            , nickname!!
                            , this)

                        liveHoneySendDialog?.show()
                    }
                    "callback_type_move_gallery_list" -> {
                        val galleryFragment : GalleryFragment = GalleryFragment.newInstance()
                        galleryFragment.setDalvoiceCallBackHandler(this)
                        addFragmentToTab(galleryFragment)
                    }
                    "callback_type_move_comment" -> {
                        // Either a story or a gallery number opens comments, and the story number
                        // wins when both are positive. The "type" and customer_num values go along
                        // unchanged.
                        if(storyNum > 0 || galleryNum > 0) {
                            if(playlistPanel.isShown) {
                                playlistPanel.hide()
                            }
                            if(playerView.isShown) {
                                playerView.hide()
                                miniPlayerView.show()
                            }

                            val commentFragment : CommentFragment = CommentFragment.newInstance()
                            val bundle = Bundle()
                            if(storyNum > 0) {
                                bundle.putInt("story_num", storyNum)
                            } else if(galleryNum > 0) {
                                bundle.putInt("gallery_num", galleryNum)
                            }
                            bundle.putString("type", extraType)
                            bundle.putInt("customer_num", customerNum)
                            commentFragment.setArguments(bundle)
                            commentFragment.setDalvoiceCallBackHandler(this)
                            addFragmentToTab(commentFragment)

                            setupToolBarUI()
                        }
                    }
                    "callback_type_move_gallery" -> {
                        if(galleryNum > 0) {
                            if(playlistPanel.isShown) {
                                playlistPanel.hide()
                            }
                            if(playerView.isShown) {
                                playerView.hide()
                                miniPlayerView.show()
                            }
                            val galleryFragment : GalleryCommentFragment = GalleryCommentFragment.newInstance(galleryNum)
                            galleryFragment.setDalvoiceCallBackHandler(this)
                            addFragmentToTab(galleryFragment)
                        }
                    }
                    "callback_type_move_genre" -> {
                        if(genreNum > 0) {
                            if(playlistPanel.isShown) {
                                playlistPanel.hide()
                            }
                            if(playerView.isShown) {
                                playerView.hide()
                                miniPlayerView.show()
                                setupToolBarUI()
                            }
                            // The first argument of StoryListFragment.newInstance is a customer
                            // number and the second a genre number. Here the genre number is set,
                            // while move_story_channel below sets the customer number instead.
                            val storyListFragment : StoryListFragment = StoryListFragment.Companion.newInstance(0, genreNum)
                            storyListFragment.setDalvoiceCallBackHandler(this)
                            addFragmentToTab(storyListFragment)
                        }
                    }
                    "callback_type_move_story" -> {
                        if(storyNum > 0) {
                            if(playlistPanel.isShown) {
                                playlistPanel.hide()
                            }
                            if(playerView.isShown) {
                                playerView.hide()
                                miniPlayerView.show()
                            }
                            val storyFragment: StoryListFragment2 = StoryListFragment2.newInstance(storyNum)
                            storyFragment.setDalvoiceCallBackHandler(this)
                            addFragmentToTab(storyFragment)
                        }
                    }
                    "callback_type_move_story_channel" -> {
                        if(customerNum > 0) {
                            if(playlistPanel.isShown) {
                                playlistPanel.hide()
                            }
                            if(playerView.isShown) {
                                playerView.hide()
                                miniPlayerView.show()
                                setupToolBarUI()
                            }
                            val storyListFragment : StoryListFragment = StoryListFragment.Companion.newInstance(customerNum, 0)
                            storyListFragment.setDalvoiceCallBackHandler(this)
                            addFragmentToTab(storyListFragment)
                        }
                    }
                    "callback_type_move_theme_list" -> {
                        val themeFragment : BannerListFragment = BannerListFragment.newInstance()
                        themeFragment.setDalvoiceCallBackHandler(this)
                        addFragmentToTab(themeFragment)
                    }
                    "callback_type_move_theme_channellist" -> {
                        val channelFragment: ChannelListFragment =
                            ChannelListFragment.newInstance()

                        // A missing or non-numeric genre_num or itemPosition is parsed by
                        // stringToInt rather than toInt.
                        val genre_num = StoryRequests.stringToInt(map?.get("genre_num"))
                        val genre_name = map?.get("genre_name")
                        val genre_name_sub = map?.get("genre_name_sub")
                        val itemPosition = StoryRequests.stringToInt(if(map != null) map["itemPosition"] else null)

                        val bundle = Bundle()
                        bundle.putInt("genre_num", genre_num)
                        bundle.putString("genre_name", genre_name)
                        bundle.putString("genre_name_sub", genre_name_sub)
                        bundle.putInt("itemPosition", itemPosition)
                        channelFragment.setArguments(bundle)
                        channelFragment.setDalvoiceCallBackHandler(this)

                        val themeCardFragment: BannerListFragment =
                            BannerListFragment.newInstance()
                        themeCardFragment.setDalvoiceCallBackHandler(this)

                        // Two fragments are pushed in order, so the channel list is on top and
                        // back returns to the theme list under it.
                        addFragmentToTab(themeCardFragment)
                        addFragmentToTab(channelFragment)
                    }
                    "callback_type_move_channellist" -> {
                        val channelFragment : StoryChannelFragment = StoryChannelFragment.newInstance()
                        channelFragment.setDalvoiceCallBackHandler(this)
                        addFragmentToTab(channelFragment)
                    }
                    "callback_type_move_buylist" -> {
                        val buyListFragment : BuyListFragment = BuyListFragment.newInstance()
                        buyListFragment.setDalvoiceCallBackHandler(this)
                        addFragmentToTab(buyListFragment)
                    }
                    "callback_type_move_playlist" -> {
                        val playlistFragment : PlaylistFragment = PlaylistFragment.newInstance()
                        playlistFragment.setDalvoiceCallBackHandler(this)
                        addFragmentToTab(playlistFragment)
                    }
                    "callback_type_move_playlist_group" -> {
                        // The name says customerNum, but the value is the playlist group number
                        // taken from playlist_group_num.
                        val customerNum = StoryRequests.stringToInt(map?.get("playlist_group_num"))
                        val playlistTitle : String? = if(map != null) map["playlist_title"] else null
                        val playlistFragment : PlaylistFragment2 = PlaylistFragment2.newInstance()
                        val bundle = Bundle()
                        bundle.putInt("playlist_group_num", customerNum)
                        bundle.putString("playlist_title", playlistTitle)
                        playlistFragment.setArguments(bundle)
                        playlistFragment.setDalvoiceCallBackHandler(this)
                        addFragmentToTab(playlistFragment)
                    }
                    "callback_type_move_record" -> {
                        // Selecting position 2 does not show a tab. onTabSelected launches
                        // RecordActivity and selects the previous tab again.
                        val rtab: TabLayout.Tab? = binding.mainAppBarLayout.mainContentLayout.tabs.getTabAt(2)
                        if (rtab != null) {
                            rtab.select()
                        }
                    }
                    "callback_type_move_record_send" -> {
                        val targetNum = StoryRequests.stringToInt(map?.get("target_num"))
                        val targetNick : String? = map?.get("target_nick")
                        val targetImg : String? = if(map != null) map["target_img"] else null
                        val intent = Intent(applicationContext, RecordActivity::class.java)
                        intent.putExtra("target_num", targetNum)
                        intent.putExtra("target_nick", targetNick)
                        intent.putExtra("target_img", targetImg)

                        // RecordActivity is launched through externalActivityLauncher, so any type
                        // and params it returns are replayed through onPickResult.
                        externalActivityLauncher.launch(intent)
                    }

                    "callback_type_move_hot_newlist" -> {
                        val headFragment : HotFragment = HotFragment.newInstance()
                        headFragment.setDalvoiceCallBackHandler(this)
                        addFragmentToTab(headFragment)
                    }
                    "callback_type_move_musicstory" -> {
                        val tagFragment : ChartFragment = ChartFragment.newInstance()
                        val bundle = Bundle()
                        bundle.putString("search_word", "#musicstory")
                        tagFragment.setArguments(bundle)
                        tagFragment.setDalvoiceCallBackHandler(this)
                        addFragmentToTab(tagFragment)

                    }

                    "callback_type_move_board_list" -> {
                        val boardFragment : BoardListFragment = BoardListFragment.newInstance()
                        boardFragment.setDalvoiceCallBackHandler(this)
                        addFragmentToTab(boardFragment)
                    }
                    "callback_type_move_audio_drama" -> {
                        val dramaFragment : DramaFragment = DramaFragment.newInstance()
                        dramaFragment.setDalvoiceCallBackHandler(this)
                        addFragmentToTab(dramaFragment)
                    }
                    "callback_type_move_attendance" -> {
                        val attendanceFragment : AttendanceFragment = AttendanceFragment.newInstance()
                        attendanceFragment.setDalvoiceCallBackHandler(this)
                        addFragmentToTab(attendanceFragment)
                    }

                    "callback_type_move_adult_main" -> {
                        if(adultMainDialog != null && !adultMainDialog!!.isShowing) {
                            adultMainDialog!!.show()
                        }
                    }

                    "callback_type_move_adult" -> {
                        if(adultDialog != null && !adultDialog!!.isShowing) {
                            adultDialog!!.show()
                        }
                    }

                    "callback_type_move_chartstorylist" -> {
                        val chartFragment: StoryListFragment3 = StoryListFragment3.newInstance()
                        val bundle = Bundle()
                        // A missing pageIndex gives 0, and a non-numeric one throws from toInt.
                        val pageIndex = map?.get("pageIndex")?.toInt() ?: 0
                        bundle.putInt("pageIndex", pageIndex)
                        chartFragment.setArguments(bundle)
                        chartFragment.setDalvoiceCallBackHandler(this)
                        addFragmentToTab(chartFragment)
                        setupToolBarUI()
                    }
                    "callback_type_move_free_charge" -> {
                        val adNum = StoryRequests.stringToInt(map?.get("ad_num"))
                        val payPrice = StoryRequests.stringToInt(map?.get("pay_price"))
                        val searchWord : String? = map?.get("search_word")
                        val searchUrl : String? = if(map != null) map["search_url"] else null

                        val headFragment : AdPlaceSearchFragment = AdPlaceSearchFragment.newInstance()
                        val bundle = Bundle()
                        bundle.putInt("ad_num", adNum)
                        bundle.putInt("pay_price", payPrice)
                        bundle.putString("search_word", searchWord)
                        bundle.putString("search_url", searchUrl)
                        headFragment.setArguments(bundle)
                        headFragment.setDalvoiceCallBackHandler(this)
                        addFragmentToTab(headFragment)
                    }
                    "callback_type_move_free_charge_in" -> {
                        val adNum = StoryRequests.stringToInt(map?.get("ad_num"))
                        val payPrice = StoryRequests.stringToInt(map?.get("pay_price"))
                        val searchWord : String? = map?.get("search_word")
                        val searchUrl : String? = if(map != null) map["search_url"] else null

                        val headFragment : AdPlaceAnswerFragment = AdPlaceAnswerFragment.newInstance()
                        val bundle = Bundle()
                        bundle.putInt("ad_num", adNum)
                        bundle.putInt("pay_price", payPrice)
                        bundle.putString("search_word", searchWord)
                        bundle.putString("search_url", searchUrl)
                        headFragment.setArguments(bundle)
                        headFragment.setDalvoiceCallBackHandler(this)
                        addFragmentToTab(headFragment)

                    }

                    "callback_type_move_profile_librry" -> {
                        val ctab: TabLayout.Tab? = binding.mainAppBarLayout.mainContentLayout.tabs.getTabAt(4)
                        if (ctab != null) {

                            if (tab3Fragment.isAdded
                                && tab3Fragment.childFragmentManager.fragments[tab3Fragment.childFragmentManager.fragments.size-1] is ProfileFragment){
                                val tabFragment : ProfileFragment = tab3Fragment.childFragmentManager.fragments[tab3Fragment.childFragmentManager.fragments.size-1] as ProfileFragment
                                tabFragment.setPage("library")
                            }

                            ctab.select()
                            ctab.select()
                        }
                    }

                    "callback_type_move_free_charge_list" -> {
                        val headFragment : FreeListFragment = FreeListFragment.newInstance()
                        headFragment.setDalvoiceCallBackHandler(this)
                        addFragmentToTab(headFragment)
                    }

                    "callback_type_move_free_charge_list_refresh" -> {
                        // Only the home tab is checked. A FreeListFragment on top of another tab
                        // is not refreshed.
                        if(homeFragment.childFragmentManager.fragments.isNotEmpty()
                            && homeFragment.childFragmentManager.fragments[homeFragment.childFragmentManager.fragments.size-1] is FreeListFragment){

                            val tabFragment : FreeListFragment = homeFragment.childFragmentManager.fragments[homeFragment.childFragmentManager.fragments.size-1] as FreeListFragment

                            tabFragment.refresh()
                        }
                    }

                    "callback_type_move_alarm" -> {
                        // Playback is toggled through play_and_pause with a null map before the
                        // alarm screen opens; timer below does the same.
                        dalvoiceCallBack("callback_type_play_and_pause", null)
                        val intent = Intent(applicationContext, AlarmActivity::class.java)
                        externalActivityLauncher.launch(intent)
                    }
                    "callback_type_move_timer" -> {
                        dalvoiceCallBack("callback_type_play_and_pause", null)
                        val intent = Intent(applicationContext, TimerActivity::class.java)
                        externalActivityLauncher.launch(intent)
                    }
                    "callback_type_reload" -> {
                        // Starts SplashActivity and finishes this activity, so the whole main
                        // screen is rebuilt from scratch.
                        restartToSplash()
                    }
                    "callback_type_logout" -> {
                        logout()
                    }
                    "callback_type_user_status_update" -> {
                        // Reloads the user into preferences and the drawer. On the profile tab,
                        // the top ProfileFragment is also reselected so it redraws.
                        getUserState()
                        if (tabIndex == 3 && tab3Fragment.isAdded && tab3Fragment.childFragmentManager.fragments[tab3Fragment.childFragmentManager.fragments.size-1] is ProfileFragment){
                            val tabFragment : ProfileFragment = tab3Fragment.childFragmentManager.fragments[tab3Fragment.childFragmentManager.fragments.size-1] as ProfileFragment
                            tabFragment.reselectThisFragmentTab()
                        }
                    }
                    "callback_type_move_search" -> {
                        // A missing search_word passes null, and applySearchWord then only
                        // switches to the search tab without changing the word.
                        var keyword : String? = null
                        if(map != null && map.containsKey("search_word")) {
                            keyword = map["search_word"]
                        }
                        applySearchWord(keyword)
                    }

                    "callback_type_view_honey_shop" -> {
                        if(loadingDialog != null && !loadingDialog!!.isShowing) {
                            loadingDialog!!.show()
                        }
                    }

                    "callback_type_view_coupon" -> {
                        if(couponDialog != null && !couponDialog!!.isShowing) {
                            couponDialog!!.show()
                        }
                    }

                    "callback_type_view_honey_send" -> {
                        // The dialog takes a story number and a customer number parsed with
                        // stringToInt. img_src and nickname are required and are asserted
                        // non-null.
                        if(map == null) {
                            return
                        }
                        val st_num = StoryRequests.stringToInt(map["story_num"])
                        val ct_num = StoryRequests.stringToInt(map["customer_num"])
                        val imgSrc = map["img_src"]
                        val nickname = map["nickname"]

                        if(honeySendDialog != null && honeySendDialog!!.isShowing) {
                            return
                        }

                        honeySendDialog = HoneySendDialog(this@MainActivity, ct_num, imgSrc!!, nickname!!, st_num, this)
                        honeySendDialog?.show()
                    }

                    "callback_type_view_image_view" -> {

                        // Any earlier viewer is dismissed and dropped first, so only one image
                        // viewer exists at a time.
                        if(imageViewDialog != null) {
                            imageViewDialog?.dismiss()
                            imageViewDialog = null
                        }
                        val gson : Gson = Gson()
                        // The viewer opens only when both view_type and image_list are non-empty.
                        // image_list is a JSON array of ImageInfo, parsed by Gson.
                        if (map != null && map["view_type"] != null && map["view_type"]!!.isNotEmpty() && map["image_list"] != null && map["image_list"]!!.isNotEmpty()) {

                            val items : Array<ImageInfo>? = gson.fromJson(map["image_list"], Array<ImageInfo>::class.java)

                            // The start image is the img_src value, or "" when none is given.
                            val pos = if (map["img_src"]?.isNotEmpty() == true) {map["img_src"].toString()} else {""}
                            imageViewDialog = ImageViewerDialog(this@MainActivity, items!!, pos)
                            imageViewDialog?.setViewType(map["view_type"].toString())


                            imageViewDialog?.show()

                            // A gallery view is reported to the server only when the map names a
                            // gallery.
                            if(map.containsKey("gallery_num")) {
                                map["gallery_num"]?.let { StoryRequests.galleryView(applicationContext, it) }
                            }
                        }
                    }

                    "callback_type_close_player" -> {
                        // Hides both the full player and the playlist panel and returns to the
                        // mini player.
                        playlistPanel.hide()
                        playerView.hide()
                        miniPlayerView.show()
                        setupToolBarUI()
                    }

                    "callback_type_view_story_image" -> {
                        // Like the image viewer, any earlier story image dialog is dismissed
                        // first, and a new one opens only for a non-empty img_src.
                        if(storyImageDialog != null) {
                            storyImageDialog?.dismiss()
                            storyImageDialog = null
                        }
                        if (map != null && map["img_src"] != null && map["img_src"]!!.isNotEmpty()) {
                            storyImageDialog = StoryImageDialog(this@MainActivity, map["img_src"])

                            storyImageDialog?.show()
                        }
                    }

                    "callback_type_move_followlist" -> {
                        // Needs a positive customer number. The "type" value, such as "following"
                        // from the drawer, chooses which list the fragment shows.
                        if(customerNum > 0) {
                            val followListFragment: FollowListFragment2 = FollowListFragment2.newInstance()

                            val bundle = Bundle()
                            bundle.putInt("customer_num", customerNum)
                            bundle.putString("type", extraType)
                            followListFragment.setArguments(bundle)
                            followListFragment.setDalvoiceCallBackHandler(this)
                            addFragmentToTab(followListFragment)
                        }
                    }
                    "callback_type_move_block_list" -> {
                        val followListFragment : FollowListFragment = FollowListFragment.newInstance()
                        followListFragment.setDalvoiceCallBackHandler(this)
                        addFragmentToTab(followListFragment)

                    }

                    "callback_type_move_message" -> {
                        if(messageDialog != null && !messageDialog!!.isShowing) {
                            messageDialog!!.show()
                        }
                    }

                    "callback_type_move_boneybox" -> {
                        // Launched through externalActivityLauncher, so a result from the honey
                        // box can trigger another callback. The custom voice screen below uses
                        // plain startActivity and returns nothing.
                        val intent = Intent(applicationContext, HoneyBoxActivity::class.java)
                        externalActivityLauncher.launch(intent)
                    }

                    "callback_type_move_custom_voice" -> {
                        val intent = Intent(applicationContext, CustomvoiceActivity::class.java)
                        startActivity(intent)
                    }

                    "callback_type_live_list_bg_edit" -> {
                        if (ContextCompat.checkSelfPermission(applicationContext, 
                                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            val permissions = arrayOf(Manifest.permission.CAMERA)
                            ActivityCompat.requestPermissions(this@MainActivity, permissions, 256)
                        }
                        // This is the live thumbnail route: isLiveSet selects the live branch of
                        // launchImageSource, and isLiveList sends the result to setThumbImage.
                        // launchImageSource tests isGalleryProfile before isLiveSet, so this route
                        // is taken only while isGalleryProfile is false.
                        captureMode?.isLiveOnly = false
                        captureMode?.isLive = false
                        captureMode?.isLiveList = true
                        captureMode?.isDelete = true
                        captureMode?.isLiveSet = true
                        captureMode?.show()
                    }

                    "callback_type_live_bg_edit" -> {
                        if (ContextCompat.checkSelfPermission(applicationContext, 
                                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            val permissions = arrayOf(Manifest.permission.CAMERA)
                            ActivityCompat.requestPermissions(this@MainActivity, permissions, 256)
                        }
                        // This is the room background route: isLive sends the final image to the
                        // room dialog's setImage.
                        captureMode?.isLiveOnly = false
                        captureMode?.isLive = true
                        captureMode?.isLiveList = false
                        captureMode?.isDelete = true
                        captureMode?.isLiveSet = true
                        captureMode?.show()
                    }

                    "callback_type_live_bg_edit_only" -> {
                        if (ContextCompat.checkSelfPermission(applicationContext, 
                                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            val permissions = arrayOf(Manifest.permission.CAMERA)
                            ActivityCompat.requestPermissions(this@MainActivity, permissions, 256)
                        }
                        // This is the route for the background of a running room: isLiveOnly sends
                        // the final image to the LiveChatFragment on top of the home tab.
                        captureMode?.isLiveOnly = true
                        captureMode?.isLive = false
                        captureMode?.isLiveList = false
                        captureMode?.isDelete = true
                        captureMode?.isLiveSet = true
                        captureMode?.show()
                    }

                    "callback_type_view_player" -> {
                        // Opens the full player over the content. setupToolBarUI then hides the
                        // action bar and shows the back arrow.
                        playlistPanel.hide()
                        playerView.show()
                        miniPlayerView.hide()
                        setupToolBarUI()
                    }

                    "callback_type_view_playlist" -> {
                        // An empty playlist type means there is no playlist, and the panel is not
                        // toggled. The return also skips setupToolBarUI.
                        if(playlistPanel.getPlaylistType() == ""){
                            return
                        } else if(!playlistPanel.isShown) {
                            playlistPanel.show()
                        } else {
                            playlistPanel.hide()
                        }
                        setupToolBarUI()
                    }

                    "callback_type_add_playlist" -> {
                        val story_num : String? = if(map != null) map["story_num"] else null
                        val playlist_group_num : String? = if(map != null) map["playlist_group_num"] else null

                        // Both keys are required; a missing one means nothing is added.
                        if(story_num != null && playlist_group_num != null) {
                            addPlaylist(story_num, playlist_group_num)
                        }
                    }

                    "callback_type_move_info" -> {
                        if(map != null) {
                            callbackTitle = map["title"]
                            val infoFragment : ImageSlideFragment = ImageSlideFragment.newInstance()
                            val bundle = Bundle()
                            bundle.putString("title", callbackTitle)
                            infoFragment.setArguments(bundle)
                            infoFragment.setDalvoiceCallBackHandler(this)
                            addFragmentToTab(infoFragment)
                        }
                    }
                    "callback_type_play_and_pause" -> {
                        // flag 0: the story goes through the purchase check instead of being played
                        var buyStoryNum : Int = 0
                        var flag : Int = 0
                        if(map != null && map.containsKey("data")) {
                            // The whole StoryInfo arrives as JSON under "data". For example,
                            // sale_price 300 with an empty buy_date keeps flag 0 and sends that
                            // story to the purchase check.
                            val story : StoryInfo = Gson().fromJson<StoryInfo>(map["data"], StoryInfo::class.java)
                            if(story.sale_price > 0 && story.buy_date.isNullOrEmpty()) {
                                buyStoryNum = story.story_num
                            } else if(story.voice_src?.isEmpty() == true) {
                                buyStoryNum = story.story_num
                            } else {
                                flag = 1
                            }
                        }  else if(map != null && map.containsKey("voice_src")) {
                            // A map without "data" but with an empty voice_src is checked for
                            // purchase only when story_num is positive. With story_num 0 it falls
                            // to flag 1 and plays.
                            if(map["voice_src"].isNullOrEmpty() && storyNum > 0) {
                                buyStoryNum = storyNum
                            } else {
                                if(map.containsKey("data_record")) {
                                    // When data_record is present, record_num must be present and
                                    // numeric, or !! or toInt throws here.
                                    buyStoryNum = map["record_num"]?.toInt()!!
                                }
                                flag = 1
                            }
                        } else {
                            flag = 1
                        }

                        if(flag == 0) {
                            // The purchase check receives this dispatcher as its callback handler,
                            // so whatever it decides comes back as another callback.
                            StoryRequests.storyBuyCheck(this@MainActivity, buyStoryNum, this)

                        } else {
                            // A map carrying neither "data" nor "record_data" holds too little to
                            // play. The story is fetched by number through requestStory, and
                            // PlayCallback then calls the service itself with a full map.
                            if (map != null && !map.containsKey("data")&& !map.containsKey("record_data")  ) {
                                var playlistType : String? = ""
                                if(map.containsKey("playlistType")) playlistType = map["playlistType"]


                                if (storyNum > 0) {
                                    requestStory(storyNum, playlistType ?: "")
                                }
                            } else {
                                // A story played from its data is also added to the default
                                // playlist (group "0"), unless the map marks it as already coming
                                // from a playlist.
                                if(map != null && map.containsKey("data") && !map.containsKey("isPlaylist")) {
                                    addPlaylist(storyNum.toString(), "0")
                                }
                                var globalApplicationContext : DalvoiceApplication? = DalvoiceApplication.getGlobalApplicationContext()
                                // A null map, such as from the internal pause calls, also reaches
                                // this play call.
                                globalApplicationContext?.getServiceInterface()?.play(map)
                            }
                        }


                    }

                    "callback_type_live_message_list" -> {
                        // The room number is passed as a nullable string each time before the
                        // message list opens.
                        if(commentHandler != null && !commentHandler!!.isShowing) {
                            val roomNum = if(map != null) map["room_num"] else null

                            commentHandler?.getRoomNum(roomNum)
                            commentHandler?.show()
                        }
                    }
                    "callback_type_move_web_view" -> {
                        val link : String? = if(map != null) map["link"] else null
                        // Without a link nothing opens; the web dialog receives the link before it
                        // is shown.
                        if(link != null) {
                            serviceHandler?.getLink(link)
                            serviceHandler?.show()
                        }
                    }

                    "callback_type_search" -> {
                        val word : String? = if(map != null) map["tag"] else null
                        if (word != null) {
                            // This casts the top child of the search tab to SearchFragment. It
                            // throws when another fragment is pushed above the search root.
                            val ctab: SearchFragment = searchFragment.childFragmentManager.fragments[searchFragment.childFragmentManager.fragments.size-1] as SearchFragment
                            ctab.recentSearchWord(word)
                        }
                    }

                    "callback_type_search_delete" -> {
                        val word : String? = if(map != null) map["items"] else null
                        if (word != null) {
                            val ctab: SearchFragment = searchFragment.childFragmentManager.fragments[searchFragment.childFragmentManager.fragments.size-1] as SearchFragment
                            ctab.deleteWord(word)
                        }
                    }

                    "callback_type_refresh_chart" -> {
                        // Only the home tab's DefaultListFragment is refreshed; other tops and
                        // tabs are left alone.
                        if(homeFragment.childFragmentManager.fragments.isNotEmpty()
                            && homeFragment.childFragmentManager.fragments[homeFragment.childFragmentManager.fragments.size-1] is DefaultListFragment){

                            val tabFragment : DefaultListFragment = homeFragment.childFragmentManager.fragments[homeFragment.childFragmentManager.fragments.size-1] as DefaultListFragment

                            tabFragment.refreshChart()
                        }
                    }

                    "callback_type_move_live_open_msg" -> {
                        // The host's inbox sends here; the live room opens the message card.
                        (homeFragment.childFragmentManager.fragments.lastOrNull() as? LiveChatFragment)?.dalvoiceListener?.dalvoiceCallBack(type, map)
                    }

                    "callback_type_move_live_bg_update" -> {
                        // Reloads the live room when it is the top child of the home tab, such as
                        // after its background changes.
                        if(homeFragment.childFragmentManager.fragments.isNotEmpty()
                            && homeFragment.childFragmentManager.fragments[homeFragment.childFragmentManager.fragments.size-1] is LiveChatFragment){

                            val tabFragment : LiveChatFragment = homeFragment.childFragmentManager.fragments[homeFragment.childFragmentManager.fragments.size-1] as LiveChatFragment

                            tabFragment.refresh()
                        }
                    }

                    "callback_type_refresh_profile" -> {
                        // Pops one entry from the home tab's child back stack, whichever tab is
                        // showing.
                        if(homeFragment.childFragmentManager.backStackEntryCount > 0) {
                            homeFragment.childFragmentManager.popBackStack()
                        }
                    }

                    "callback_type_reload_tap" -> {
                        // Rebuilds or reselects the home list according to PREF_HOME_LIST; see
                        // resetHomeTab.
                        resetHomeTab()
                    }


                    else -> {
                    }
                }
            }
        }
    }

    /**
     * Receives playback events by action name. It is registered in onCreate and unregistered in
     * onDestroy through removeReceiver.
     */
    private val playStateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A null action becomes "" and matches no branch.
            val action : String = intent.getAction() ?: ""
            when (action) {
                "BROADCAST_PLAY_STATE_PLAY" -> {
                    showPlayingUi()
                }
                "BROADCAST_PLAY_STATE_PAUSE" -> {
                    resetPlayerUi()
                }
                "BROADCAST_PLAY_STATE_END"-> {
                    resetPlayer()
                }
                "BROADCAST_PLAY_POSITION_CHANGED"-> {
                    // Position and duration are read as longs and narrowed with toInt, which wraps
                    // values above Int.MAX_VALUE.
                    val position = intent.getLongExtra("position",0)
                    val duration = intent.getLongExtra("duration",0)

                    // After resetPlayer has set max to 0 and removed the listener, the first
                    // update with a known duration attaches the listener again.
                    // attachSeekListeners resets max to 0, and the update posted next sets max to
                    // the duration.
                    if(playerView.seekBar.getMax() == 0 && duration > 0) {
                        attachSeekListeners()
                    }
                    updatePlayerProgress(position.toInt(), duration.toInt())
                }

                "BROADCAST_SET_VOICE" -> {
                    val nameList: HashMap<String?, String?> = HashMap<String?, String?>()
                    val bundle: Bundle? = intent.getBundleExtra("params")
                    // The params extra is required: without it, keySet()!! throws.
                    // Bundle.getString returns null for a key whose value is not a String.
                    val keys: MutableSet<String> = bundle?.keySet()!!
                    for (key in keys) {
                        nameList.put(key, bundle.getString(key))
                    }
                    // Requests the notification permission when playback data arrives, then
                    // applies the data to the player and the playlist panel.
                    checkPermission()
                    handleIntentData(nameList)
                }



            }
        }

    }

    /**
     * Back is handled in a fixed priority: close the drawer, then the playlist panel, then the
     * full player, then a live room on the home tab, and only then the current tab's child back
     * stack.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                binding.drawerLayout.closeDrawer(GravityCompat.START)
            } else {
                if(playlistPanel.isShown) {
                    playlistPanel.hide()
                } else if(playerView.isShown){
                    playerView.hide()
                    miniPlayerView.show()
                } else if (homeFragment.childFragmentManager.fragments.isNotEmpty()
                    && homeFragment.childFragmentManager.fragments[homeFragment.childFragmentManager.fragments.size - 1] is LiveChatFragment
                ) {
                    val supportActionBar = getSupportActionBar()
                    if (supportActionBar != null && supportActionBar.isShowing()) {
                        supportActionBar.show()
                    }

                    val tabFragment : LiveChatFragment = homeFragment.childFragmentManager.fragments[homeFragment.childFragmentManager.fragments.size - 1] as LiveChatFragment

                    // A room that has ended is left at once. Otherwise a dialog asks for
                    // confirmation, and only its positive button pops the room.
                    if(tabFragment.isEnd) {
                        homeFragment.childFragmentManager.popBackStack()
                    } else {
                        val dialog: AlertDialog =
                            AlertDialog.Builder(this@MainActivity)
                                .setMessage(R.string.live_quit_msg)
                                .setPositiveButton(
                                    R.string.live_confirm
                                ) { dialogInterface, i ->
                                    homeFragment.childFragmentManager.popBackStack()
                                }
                                .setNegativeButton(
                                    R.string.scd_cancel
                                ) { dialogInterface, i -> }
                                .create()
                        dialog.show()
                    }
                } else{
                    // At a tab's root, tabs 1 and 3 go to home, the search tab returns to
                    // defaultTabIndex, and the home tab finishes the activity.
                    when (tabIndex) {
                        0 -> {
                            if (homeFragment.isAdded && homeFragment.childFragmentManager.backStackEntryCount > 0) {
                                homeFragment.childFragmentManager.popBackStack()
                            } else {
                                finish()
                            }
                        }
                        1 -> {
                            if (listFragment.isAdded && listFragment.childFragmentManager.backStackEntryCount > 0) {
                                listFragment.childFragmentManager.popBackStack()
                            } else {
                                selectTab(0)
                            }
                        }
                        2 -> {
                            if (searchFragment.isAdded && searchFragment.childFragmentManager.backStackEntryCount > 0) {
                                searchFragment.childFragmentManager.popBackStack()
                            } else {
                                selectTab(defaultTabIndex)
                            }
                        }
                        3 -> {
                            if (tab3Fragment.isAdded && tab3Fragment.childFragmentManager.backStackEntryCount > 0) {
                                tab3Fragment.childFragmentManager.popBackStack()
                            } else {
                                selectTab(0)
                            }
                        }
                        else -> {
                            if (homeFragment.isAdded && homeFragment.childFragmentManager.backStackEntryCount > 0) {
                                homeFragment.childFragmentManager.popBackStack()
                            } else {
                                finish()
                            }
                        }
                    }
                }
            }
            // This runs right after a popBackStack call, before the pop is applied. The
            // backStackListener runs setupToolBarUI again once the pop takes effect.
            setupToolBarUI()
        }
    }

    /**
     * Receives a camera capture from the profile branch and from the upload branch when isGallery
     * is false. handleExtraCropResult then crops the temp image in place.
     */
    private var galleryLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        handleExtraCropResult(this, result)
    }
    /**
     * Receives a gallery pick from the profile branch. onCameraResult copies it to a temp file and
     * starts a crop, whose result goes to profileImageLauncher.
     */
    private var cameraLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onCameraResult(this, result)
    }
    /**
     * Receives a single gallery pick from the upload branch, handled by handleImageSelectResult.
     */
    private var genericResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        handleImageSelectResult(this, result)
    }
    /**
     * Receives the crop started by onCameraResult and stores the result through
     * onProfileImageResult.
     */
    private var profileImageLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onProfileImageResult(this, result)
    }
    /**
     * Receives a multi-image gallery pick (isGallery without isLiveSet) for
     * handleMultiImageResult.
     */
    private var galleryImageLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        handleMultiImageResult(this, result)
    }
    /**
     * Receives a gallery pick from the live branch of launchImageSource for handleLiveImageResult.
     */
    private var liveImageLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        handleLiveImageResult(this, result)
    }
    /**
     * Receives the crops started by handleExtraCropResult and by handleImageSelectResult;
     * onImageResult stores the final file.
     */
    private var galleryCropLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onImageResult(this, result)
    }
    /**
     * Receives a camera capture made with isGallery true. onSaveListImageResult saves it as a list
     * image without cropping.
     */
    private var cameraCropLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onSaveListImageResult(this, result)
    }
    /**
     * Receives a camera capture from the live branch. The capture has already been written to
     * temp_live.jpg, and handleCameraCropResult crops it.
     */
    private var chatLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        handleCameraCropResult(this, result)
    }
    /**
     * Receives the live crops started by handleLiveImageResult and handleCameraCropResult for
     * handleLiveCropResult.
     */
    private var liveCropLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        handleLiveCropResult(this, result)
    }


    //자식 클래스

    ////////////////////////////////////////////////////////////////// 배너
    /**
     * 배너 콜백 (Retrofit2)
     * - 배너 조회 후 처리
     * - 배너 클릭시 딥링크 처리
     */
    class BannerCallback(private val bannerIds: String, private val activity: MainActivity) : Callback<BannerListResponse> {
        /**
         * bannerIds is the comma list saved under PREF_BANNER for banners the user chose never to
         * see again. Each returned banner becomes its own PromoDialog, so several banners open
         * several dialogs.
         */
        override fun onResponse(call: Call<BannerListResponse>, response: Response<BannerListResponse>) {
            if (response.isSuccessful) {
                val bannerResponse = response.body()
                if (bannerResponse != null && bannerResponse.result) {
                    val bannerList = bannerResponse.data
                    if (bannerList != null) {
                        val cnt = bannerList.size
                        for (i in 0 until cnt) {
                            var isSkip = false

                            // A banner marked force_open_yn "y" is shown even when its number is
                            // in the list. For example, with bannerIds "3,7", banner 7 is skipped
                            // unless it is forced.
                            if (bannerList[i].force_open_yn != "y") {
                                for (id in bannerIds.split(",")) {
                                    // Empty segments, from an empty preference or a stray comma,
                                    // are skipped. A non-numeric segment throws from parseInt.
                                    if (id.isNotEmpty() && Integer.parseInt(id) == bannerList[i].banner_num) { isSkip = true; break }
                                }
                            }
                            if (isSkip) continue
                            val thumbnail = bannerList[i].thumbnail_src

                            // A banner without a thumbnail never becomes a dialog.
                            if (thumbnail != null && thumbnail.length > 0) {
                                val bannerNum = bannerList[i].banner_num.toString()
                                val pageLink = bannerList[i].page_link
                                // 커스텀 다이얼로그 (banner 다이얼로그)
                                val promo = PromoDialog(activity)
                                val thumbnailSrc = bannerList[i].thumbnail_src
                                if (thumbnailSrc != null) promo.setImage(thumbnailSrc)
                                // Passes the force flag to the dialog.
                                promo.forceOpen = bannerList[i].force_open_yn == "y"

                                try {
                                    // The response can arrive after the activity is closing or
                                    // destroyed (recreated for a night-mode change); showing a
                                    // dialog then fails, and BadTokenException covers
                                    // the window token already being gone.
                                    if (!activity.isFinishing && !activity.isDestroyed) {
                                        promo.show()
                                    }
                                } catch (e: WindowManager.BadTokenException) {
                                    e.printStackTrace()
                                }

                                // 배너 다이얼로그 종료 이벤트 처리
                                promo.setOnDismissListener { di ->
                                    // 다시 보지 않기 선택 시 배너 번호 저장
                                    if (promo.isNeverSeeAgain) {
                                        // Rebuilds the list without this banner and then appends
                                        // it once, so a number is never stored twice. With "3,7",
                                        // banner 5 gives "3,7,5" and banner 7 gives "3,7".
                                        // bannerIds is the value read when the request was made.
                                        val oldIds = StringBuilder()
                                        for (id in bannerIds.split(",")) {
                                            if (id.isNotEmpty() && Integer.parseInt(id) != Integer.parseInt(bannerNum))
                                                oldIds.append(if (oldIds.isNotEmpty()) "," else "").append(id)
                                        }
                                        if (oldIds.isNotEmpty()) oldIds.append(",")
                                        oldIds.append(bannerNum).toString()

                                        PrefStore.put(activity.applicationContext, "PREF_BANNER", oldIds.toString())
                                    }

                                    val parser = DeepLinkParser(activity)

                                    // A link is followed only when the banner was tapped and has a
                                    // non-empty page link.
                                    if (promo.isSelected && pageLink != null && pageLink != "") {
                                        // 딥링크 체크
                                        val result = parser.checkLink(pageLink)
                                        // A link containing the host string tested here that
                                        // checkLink can parse is turned into an in-app callback,
                                        // and the activity stays.
                                        if (pageLink.contains("www.voicestory.example") && result != null) {
                                            activity.callbackHandler.dalvoiceCallBack(result.first, result.second)
                                        } else {
                                            // URL 딥링크 파라미터 체크 (/shop)
                                            val intent2 = Intent(Intent.ACTION_VIEW).setPackage(activity.packageName)

                                            if(pageLink.contains("voicestory.example/shop")){
                                                intent2.data = Uri.parse(parser.linkParamCheck(pageLink))
                                            }else{
                                                intent2.data = Uri.parse(pageLink)
                                            }

                                            activity.startActivity(intent2)
                                            activity.finish()
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        /**
         * A failed banner request shows nothing and is not retried.
         */
        override fun onFailure(call: Call<BannerListResponse>, t: Throwable) {
            // 네트워크 실패 처리 (필요시)
        }
    }
    ////////////////////////////////////////////////////////////////// 스토리 플레이
    /**
     * 스토리 플레이 콜백 (Retrofit2)
     * @param playlistType 스토리 플레이 종류
     */
    class PlayCallback(private val playlistType: String) : Callback<DetailResponse> {

        /**
         * Builds the same keys the dispatcher's play path uses, with the whole story as JSON under
         * "data". It calls the service directly, so this play bypasses play_and_pause and its
         * purchase check and playlist add.
         */
        override fun onResponse(call: Call<DetailResponse>, response: Response<DetailResponse>) {
            if (response.isSuccessful) {
                val j = response.body()
                if (j != null) {
                    val obj = HashMap<String, String?>().apply {
                        // A null data object turns these numbers into the text "null" through
                        // toString.
                        put("customer_num", j.data?.customer_num.toString())
                        put("story_num", j.data?.story_num.toString())
                        put("voice_src", j.data?.voice_src)
                        put("type", "mini")      // 미니플레이어
                        put("playlistType", playlistType)  // 스토리 플레이 종류
                        put("data", Gson().toJson(j.data))
                    }

                    // When the application or its service is not available, the fetched story is
                    // dropped.
                    val playerService = DalvoiceApplication.globalApplicationContext?.serviceInterface
                    if (playerService != null) playerService.play(obj)
                }
            }
        }

        override fun onFailure(call: Call<DetailResponse>, t: Throwable) {
            // 네트워크 실패 처리 (필요시)
        }
    }


    ////////////////////////////////////////////////////////////////// 플레이어 뷰
    /**
     * 시크바 콜백
     */
    class SeekBarListener : SeekBar.OnSeekBarChangeListener {
        /**
         * Only drags by the user seek the service. The progress that updateSeekBars sets in code
         * arrives with fromUser false, so updates do not feed back into seeks.
         */
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            if (fromUser) {
                val playerService = DalvoiceApplication.globalApplicationContext?.serviceInterface
                if (playerService != null) playerService.seekTo(progress)
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
        }
    }

    ////////////////////////////////////////////////////////////////// 스토리 구매 확인
    /**
     * @param msgFlag 메시지 출력 여부 ("0" 이면 출력 안함)
     */
    class StoryBuyCallback(private val msgFlag: String, private val activity: MainActivity, private val storyNum: String) : Callback<PlaylistCreateResponse> {
        /**
         * msgFlag is the playlist group number passed by addPlaylist, so a request for the default
         * group "0" shows no toast. A result of false sends the story to the purchase check with
         * the dispatcher as handler.
         */
        override fun onResponse(call: Call<PlaylistCreateResponse>, response: Response<PlaylistCreateResponse>) {
            if (response.isSuccessful) {
                val j = response.body()
                if (j != null) {
                    if (msgFlag != "0") Toast.makeText(activity.applicationContext, j.msg, Toast.LENGTH_SHORT).show()
                    if (!j.result) StoryRequests.storyBuyCheck(activity, StoryRequests.stringToInt(storyNum), activity.callbackHandler)
                }
            }
        }

        override fun onFailure(call: Call<PlaylistCreateResponse>, t: Throwable) {
            // 네트워크 실패 처리 (필요시)
        }
    }

    /**
     * 임시 이미지에 대한 크롭 화면 실행
     */
    private fun handleExtraCropResult(activity: MainActivity, result: ActivityResult) {
        // The camera wrote its capture to the temp file chosen by isGallery, the same rule
        // launchImageSource used for EXTRA_OUTPUT. With captureMode null, this picks temp.jpg.
        if (result.resultCode == Activity.RESULT_OK) {
            val imageUri: Uri? = if (activity.captureMode != null && !activity.captureMode!!.isGallery) {
                activity.getTempCapUri()
            } else {
                activity.getTempUri()
            }

            // Asks a crop activity for a square 800 by 800 JPEG and names the same URI as output,
            // so the cropped image replaces the capture in place.
            val intentQuick = Intent("com.android.camera.action.CROP")
            intentQuick.setDataAndType(imageUri, "image/*")
            intentQuick.putExtra("aspectX", 1)
            intentQuick.putExtra("aspectY", 1)
            intentQuick.putExtra("outputX", 800)
            intentQuick.putExtra("outputY", 800)
            intentQuick.putExtra("scale", true)
            intentQuick.putExtra("output", imageUri)
            intentQuick.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())

            // API 33 added the ResolveInfoFlags overload; older versions use the int flag form.
            val list: List<ResolveInfo> = if (Build.VERSION.SDK_INT >= 33) {
                activity.applicationContext.packageManager
                    .queryIntentActivities(
                        intentQuick,
                        PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_DEFAULT_ONLY.toLong())
                    )
            } else {
                @Suppress("DEPRECATION")
                activity.applicationContext.packageManager
                    .queryIntentActivities(intentQuick, PackageManager.MATCH_DEFAULT_ONLY)
            }

            // A FileProvider URI is not readable by other apps by default, so read and write
            // access is granted to every activity that can handle the crop intent.
            for (resolveInfo in list) {
                val packageName = resolveInfo.activityInfo.packageName
                activity.applicationContext.grantUriPermission(
                    packageName,
                    imageUri,
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION
                )
            }
            // This handler launches galleryCropLauncher, while onCameraResult launches
            // profileImageLauncher.
            activity.galleryCropLauncher.launch(intentQuick)
        }
    }

    private fun onFollowMenuClick(activity: MainActivity, v: View) {
        // The follow list opens only for a logged-in user. The drawer closes in both cases.
        val intCustomerNum = PrefStore.get(activity.applicationContext, "PREF_CUSTOMER_NUM", 0)
        if (intCustomerNum > 0) {
            val params = HashMap<String, String?>()
            params["customer_num"] = intCustomerNum.toString()
            params["type"] = "following"
            activity.callbackHandler.dalvoiceCallBack("callback_type_move_followlist", params)
        }
        activity.binding.drawerLayout.closeDrawer(GravityCompat.START)
    }

    private fun onPlaylistMenuClick(activity: MainActivity, v: View) {
        activity.callbackHandler.dalvoiceCallBack("callback_type_move_playlist", null)
        activity.binding.drawerLayout.closeDrawer(GravityCompat.START)
    }

    private fun onPayDialogDismiss(activity: MainActivity, di: DialogInterface) {
        val ld = activity.loadingDialog
        // PayActivity opens only when the shop dialog was closed with an item selected; it
        // receives that item's number and pay type.
        if (ld != null && ld.isSelected) {
            activity.startActivity(Intent(activity, PayActivity::class.java).apply {
                putExtra("itemNum", activity.loadingDialog?.itemNum)
                putExtra("payType", activity.loadingDialog?.payType)
            })
        }
    }

    /**
     * 새로고침 콜백 전달
     */
    private fun onReloadDialogDismiss(activity: MainActivity, di: DialogInterface) {
        // Runs when the adult main dialog closes. The reload callback restarts from the splash
        // screen so the new adult setting takes effect everywhere.
        val params = HashMap<String, String?>()
        activity.callbackHandler.dalvoiceCallBack("callback_type_reload", params)
    }

    /**
     * 유저 상태 새로고침
     */
    private fun refreshUserState(activity: MainActivity, di: DialogInterface) {
        // Runs when the profile edit dialog closes, reloading the user so the drawer header shows
        // the edits.
        activity.getUserState()
    }

    /**
     * 선택 목록 초기화
     */
    private fun clearSelections(activity: MainActivity, di: DialogInterface) {
        // Runs when the upload dialog closes and drops the dialog's items and any queued image
        // Uris.
        activity.adapter?.clear()
        activity.fragmentHistory.clear()
        activity.pendingItems.clear()
    }

    /**
     * 저장된 목록 위치로 이동
     */
    private fun restoreListPosition(activity: MainActivity, di: DialogInterface) {
        // Runs when the image source picker closes. Its listItemPosition serves as
        // launchImageSource's request code: 0 for camera, 1 for gallery, 2 for the default image.
        // Nothing happens unless an entry was selected.
        activity.captureMode?.let {
            activity.launchImageSource(it.listItemPosition)
        }
    }

    /**
     * 백스택 리스너 등록 후 인텐트 extras에 따라 화면 이동 콜백 처리
     */
    private fun dispatchIntentCallback(activity: MainActivity) {
        // Runs through runOnCommit after the four tabs are added, so isAdded is true and each
        // tab's child manager is available for the back stack listener.
        if (activity.homeFragment.isAdded) {
            activity.homeFragment.childFragmentManager.addOnBackStackChangedListener(activity.backStackListener)
            if (activity.intent.extras != null) {
                val intent = activity.intent.extras
                intent?.let {
                    // A known "type" extra wins. Otherwise the first present number key decides,
                    // in the order story, genre, room, voice message, gallery, customer. Extras
                    // holding both story_num and customer_num open only the story.
                    when {
                        it.getString("type") != null && it.getString("type") == "callback_type_move_alarm" ->
                            activity.callbackHandler.dalvoiceCallBack("callback_type_move_alarm", null)
                        it.getString("type") != null && it.getString("type") == "callback_type_move_timer" ->
                            activity.callbackHandler.dalvoiceCallBack("callback_type_move_timer", null)
                        it.getString("type") != null && it.getString("type") == "callback_type_move_record" ->
                            activity.callbackHandler.dalvoiceCallBack("callback_type_move_record", null)
                        it.getString("type") != null && it.getString("type") == "callback_type_view_honey_shop" ->
                            activity.callbackHandler.dalvoiceCallBack("callback_type_view_honey_shop", null)
                        it.getString("type") != null && it.getString("type") == "callback_type_move_audio_drama" ->
                            activity.callbackHandler.dalvoiceCallBack("callback_type_move_audio_drama", null)
                        it.getString("type") != null && it.getString("type") == "callback_type_move_theme_list" ->
                            activity.callbackHandler.dalvoiceCallBack("callback_type_move_theme_list", null)
                        it.getString("type") != null && it.getString("type") == "callback_type_move_hot_newlist" ->
                            activity.callbackHandler.dalvoiceCallBack("callback_type_move_hot_newlist", null)
                        it.getString("type") != null && it.getString("type") == "callback_type_move_chartstorylist" ->
                            activity.callbackHandler.dalvoiceCallBack("callback_type_move_chartstorylist", null)
                        it.getString("type") != null && it.getString("type") == "callback_type_move_message" ->
                            activity.callbackHandler.dalvoiceCallBack("callback_type_move_message", null)
                        it.getString("type") != null && it.getString("type") == "callback_type_move_attendance" ->
                            activity.callbackHandler.dalvoiceCallBack("callback_type_move_attendance", null)
                        it.getString("type") != null && it.getString("type") == "callback_type_move_gallery_list" ->
                            activity.callbackHandler.dalvoiceCallBack("callback_type_move_gallery_list", null)
                        it.getString("type") != null && it.getString("type") == "callback_type_move_live_list" ->
                            activity.callbackHandler.dalvoiceCallBack("callback_type_move_live_list", null)
                        it.getString("type") != null && it.getString("type") == "callback_type_move_free_charge_list" ->
                            activity.callbackHandler.dalvoiceCallBack("callback_type_move_free_charge_list", null)
                        it.getString("type") != null && it.getString("type") == "callback_type_move_web_view" ->
                            activity.callbackHandler.dalvoiceCallBack("callback_type_move_web_view", hashMapOf("link" to it.getString("link")))
                        it.getString("story_num") != null -> {
                            val params = HashMap<String, String?>()
                            params["story_num"] = it.getString("story_num")
                            activity.callbackHandler.dalvoiceCallBack("callback_type_move_story", params)
                        }
                        it.getString("genre_num") != null -> {
                            val params = HashMap<String, String?>()
                            params["genre_num"] = it.getString("genre_num")
                            activity.callbackHandler.dalvoiceCallBack("callback_type_move_genre", params)
                        }
                        it.getString("room_num") != null -> {
                            val params = HashMap<String, String?>()
                            params["room_num"] = it.getString("room_num")
                            activity.callbackHandler.dalvoiceCallBack("callback_type_move_live_guest_in", params)
                        }
                        it.getString("voice_message_num") != null -> {
                            val params = HashMap<String, String?>()
                            params["voice_message_num"] = it.getString("voice_message_num")
                            // The voice message number is put in the map, but the library branch
                            // reads no map keys. It only switches to the own profile's library.
                            activity.callbackHandler.dalvoiceCallBack("callback_type_move_profile_librry", params)
                        }
                        it.getString("gallery_num") != null -> {
                            val params = HashMap<String, String?>()
                            params["gallery_num"] = it.getString("gallery_num")
                            activity.callbackHandler.dalvoiceCallBack("callback_type_move_gallery", params)
                        }
                        it.getString("customer_num") != null -> {
                            val params = HashMap<String, String?>()
                            params["customer_num"] = it.getString("customer_num")
                            // The profile page is passed only when non-empty, so the profile keeps
                            // its default page otherwise.
                            if (!it.getString("view").isNullOrEmpty()) {
                                params["view"] = it.getString("view")
                            }
                            activity.callbackHandler.dalvoiceCallBack("callback_type_move_profile", params)
                        }
                    }
                }
            }
        }

        // The other three tabs get the back stack listener here too, independent of the extras.
        if (activity.listFragment.isAdded) {
            activity.listFragment.childFragmentManager.addOnBackStackChangedListener(activity.backStackListener)
        }
        if (activity.searchFragment.isAdded) {
            activity.searchFragment.childFragmentManager.addOnBackStackChangedListener(activity.backStackListener)
        }
        if (activity.tab3Fragment.isAdded) {
            activity.tab3Fragment.childFragmentManager.addOnBackStackChangedListener(activity.backStackListener)
        }
    }

    /**
     * 재생 상태 브로드캐스트 수신 등록
     */
    private fun registerPlayStateReceiver() {
        // These five actions are all the receiver handles; any other action would be ignored
        // there.
        val filter = IntentFilter()
        filter.addAction("BROADCAST_PLAY_STATE_PLAY")
        filter.addAction("BROADCAST_PLAY_STATE_PAUSE")
        filter.addAction("BROADCAST_PLAY_STATE_END")
        filter.addAction("BROADCAST_SET_VOICE")
        filter.addAction("BROADCAST_PLAY_POSITION_CHANGED")

        // The flag argument exists from API 33, and apps targeting API 34 must pass one for
        // receivers registered at runtime. RECEIVER_EXPORTED lets broadcasts from outside the app
        // reach this receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(playStateReceiver, filter, RECEIVER_EXPORTED)
        } else {
            registerReceiver(playStateReceiver, filter)
        }
    }

    /**
     * 스플래시 화면부터 다시 시작
     */
    private fun restartToSplash() {
        // Finishing after the start means back from the splash flow does not return to this
        // instance.
        startActivity(Intent(applicationContext, SplashActivity::class.java))
        finish()
    }

    /**
     * 결과로 받은 type과 params로 콜백 호출
     */
    private fun onPickResult(activity: MainActivity, result: ActivityResult) {
        // A child activity can ask for further navigation by returning a type and a params bundle.
        // Each value is read with getString, and a RESULT_OK without a type calls the dispatcher
        // with null, which does nothing.
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            val type = data?.getStringExtra("type")
            val params = HashMap<String, String?>()
            val bundle = data?.getBundleExtra("params")
            bundle?.let {
                for (key in it.keySet()) params[key] = it.getString(key)
            }
            activity.callbackHandler.dalvoiceCallBack(type, params)
        }
    }

    /**
     * Copies a picked gallery image into the temp file as a full-quality JPEG so that a crop app
     * can read and write it through this app's FileProvider. A missing result URI returns before
     * anything is written.
     */
    private fun onCameraResult(activity: MainActivity, result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) return
        val kData = result.data?.data ?: return

        try {
            // With captureMode null or isGallery true the temp file is temp.jpg, otherwise
            // tempCap.jpg. The URI chosen below follows the same rule.
            val file = if (activity.captureMode == null || activity.captureMode!!.isGallery) {
                File(activity.applicationContext.filesDir, "temp.jpg")
            } else {
                File(activity.applicationContext.filesDir, "tempCap.jpg")
            }
            if (file.exists()) {
                if (file.delete()) Log.d("test", "Existing file deleted successfully")
                else Log.d("test", "Failed to delete existing file")
            }
            val os = FileOutputStream(file)
            @Suppress("DEPRECATION")
            val bitmap = if (Build.VERSION.SDK_INT >= 28) {
                val src = ImageDecoder.createSource(activity.contentResolver, kData)
                ImageDecoder.decodeBitmap(src)
            } else {
                MediaStore.Images.Media.getBitmap(activity.contentResolver, kData)
            }
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os)
            os.flush()
            os.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val imageUri = if (activity.captureMode == null || activity.captureMode!!.isGallery) {
            activity.getTempUri()
        } else {
            activity.getTempCapUri()
        }

        val intentQuick = Intent("com.android.camera.action.CROP")
        intentQuick.setDataAndType(imageUri, "image/*")
        intentQuick.putExtra("aspectX", 1)
        intentQuick.putExtra("aspectY", 1)
        intentQuick.putExtra("outputX", 800)
        intentQuick.putExtra("outputY", 800)
        intentQuick.putExtra("scale", true)
        intentQuick.putExtra("output", imageUri)
        intentQuick.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())

        val list: List<ResolveInfo> = if (Build.VERSION.SDK_INT >= 33) {
            activity.applicationContext.packageManager
                .queryIntentActivities(intentQuick, PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_DEFAULT_ONLY.toLong()))
        } else {
            @Suppress("DEPRECATION")
            activity.applicationContext.packageManager
                .queryIntentActivities(intentQuick, PackageManager.MATCH_DEFAULT_ONLY)
        }
        for (resolveInfo in list) {
            val packageName = resolveInfo.activityInfo.packageName
            activity.applicationContext.grantUriPermission(
                packageName, imageUri,
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION
            )
        }
        // The crop result goes to onProfileImageResult.
        activity.profileImageLauncher.launch(intentQuick)
    }

    private fun onProfileImageResult(activity: MainActivity, result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) return

        // Only the profile branch reaches this handler, and both callers there set
        // isGalleryProfile true and isGallery false. onCameraResult and this step therefore both
        // use tempCap.jpg.
        val tempFile: File = if (activity.captureMode != null && activity.captureMode!!.isGalleryProfile) {
            activity.createTempCapFile() ?: return
        } else {
            activity.createTempFile() ?: return
        }

        // 임시 파일을 같은 확장자의 무작위 이름 파일로 복사
        val name = "" + tempFile.absolutePath.substring(tempFile.absolutePath.lastIndexOf(".") + 1)
        // Keeps the extension after the last dot, "jpg" here. The copy is named with 15 random
        // characters, for example a random name plus ".jpg".
        val saveFile2 = activity.filesDir.absolutePath + "/" + StoryRequests.getRandomName(15) + "." + name
        val file2 = File(saveFile2)
        if (!file2.exists()) {
            try {
                // If the new file cannot be created, the method returns and leaves the temp file
                // in place. An IOException here is ignored, and the copy is still tried.
                if (!file2.createNewFile()) return
            } catch (ignored: IOException) {}
        }

        try {
            // Copies in 1 KB chunks until read returns 0 or less, and use closes both streams.
            FileInputStream(tempFile).use { fis ->
                FileOutputStream(file2).use { fos ->
                    val buffer = ByteArray(1024)
                    var length: Int
                    while (fis.read(buffer).also { length = it } > 0) {
                        fos.write(buffer, 0, length)
                    }
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        // The temp file is deleted after the copy, so the next capture or pick starts from an
        // empty file.
        if (!tempFile.delete()) Log.d("test", "tmp Image not deleted!???")

        // The plain profile edit (not gallery, not add) sends the path to the profile dialog. The
        // upload dialog's profile route (isGalleryAdd) sends it to the upload dialog.
        if (activity.captureMode?.isGalleryProfile == true &&
            activity.captureMode?.isGallery == false &&
            activity.captureMode?.isGalleryAdd == false) {
            activity.profileImage?.setImage(file2.absolutePath)
            return
        }
        activity.adapter?.setImage(file2.absolutePath)
    }

    private fun onSaveListImageResult(activity: MainActivity, result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            // The camera wrote to temp.jpg when isGallery is true, which is the only way this
            // handler is reached from launchImageSource.
            val imageUri: Uri? = if (activity.captureMode == null || activity.captureMode!!.isGallery) {
                activity.getTempUri()
            } else {
                activity.getTempCapUri()
            }
            val intentQuick = Intent()
            intentQuick.setDataAndType(imageUri, "image/*")
            intentQuick.putExtra("output", imageUri)
            intentQuick.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
            val list: List<ResolveInfo> = if (Build.VERSION.SDK_INT >= 33) {
                activity.applicationContext.packageManager
                    .queryIntentActivities(intentQuick, PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_DEFAULT_ONLY.toLong()))
            } else {
                @Suppress("DEPRECATION")
                activity.applicationContext.packageManager
                    .queryIntentActivities(intentQuick, PackageManager.MATCH_DEFAULT_ONLY)
            }
            for (resolveInfo in list) {
                val packageName = resolveInfo.activityInfo.packageName
                activity.applicationContext.grantUriPermission(
                    packageName, imageUri,
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION
                )
            }

            try {
                // Saves the capture as a separate list_temp_N.jpg and advances fileCounter.
                // Several captures in one session therefore keep their own files instead of
                // sharing the temp file.
                val file = File("${activity.filesDir.absolutePath}/list_temp_${activity.fileCounter}.jpg")
                if (file.exists()) {
                    if (file.delete()) Log.d("test", "Existing file deleted successfully")
                    else Log.d("test", "Failed to delete existing file")
                }
                val os = FileOutputStream(file)
                @Suppress("DEPRECATION")
                val bitmap = if (Build.VERSION.SDK_INT >= 28) {
                    val source = ImageDecoder.createSource(activity.contentResolver, imageUri!!)
                    ImageDecoder.decodeBitmap(source)
                } else {
                    MediaStore.Images.Media.getBitmap(activity.contentResolver, imageUri)
                }
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os)
                os.flush()
                os.close()
                activity.fileCounter++

                if (file.exists()) {
                    // The upload dialog receives the saved file's path, its name and the File
                    // itself.
                    activity.adapter?.setAdapter(file.absolutePath, file.name, file)
                }
            } catch (e: IOException) {
                Log.e("test", "File CompressFormat error", e)
            }
        }
    }


    /**
     * Copies the picked image into filesDir/temp_live.jpg as a full-quality JPEG, then sends
     * getLiveTempUri() to a crop activity and takes its result through liveCropLauncher. Any
     * failure, or a result that isn't RESULT_OK, or a null data URI, returns silently with nothing
     * launched or only the copy step skipped.
     */
    private fun handleLiveImageResult(activity: MainActivity, result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
                val data = result.data
                if (data != null) {
                    val selectedImageUri = data.data
                    if (selectedImageUri != null) {
                        try {
                            // The live flow has its own fixed temp file, so live images never
                            // overwrite temp.jpg or tempCap.jpg. The file is deleted and rewritten
                            // for each pick.
                            val selectedImageFile = File(applicationContext.filesDir, "temp_live.jpg")
                            if (selectedImageFile.exists()) {
                                val a = selectedImageFile.delete()
                                if (a) Log.d("test", "Existing file deleted successfully")
                                else Log.d("test", "Failed to delete existing file")
                            }
                            val fos = FileOutputStream(selectedImageFile)
                            val myBitmap: Bitmap
                            myBitmap = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                val source = ImageDecoder.createSource(contentResolver, selectedImageUri)
                                ImageDecoder.decodeBitmap(source)
                            } else {
                                MediaStore.Images.Media.getBitmap(contentResolver, selectedImageUri)
                            }
                            myBitmap!!.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                            fos.flush()
                            fos.close()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        val uri = getLiveTempUri()
                        val intent2 = Intent("com.android.camera.action.CROP")
                        intent2.setDataAndType(uri, "image/*")
                        intent2.putExtra("aspectX", 1)
                        intent2.putExtra("aspectY", 1)
                        intent2.putExtra("outputX", 800)
                        intent2.putExtra("outputY", 800)
                        intent2.putExtra("scale", true)
                        intent2.putExtra(MediaStore.EXTRA_OUTPUT, uri)
                        intent2.putExtra(
                            "outputFormat",
                            Bitmap.CompressFormat.JPEG.toString()
                        )
                        // The grant loop uses the int flag form before API 33 and ResolveInfoFlags
                        // from API 33.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                            val list = applicationContext.packageManager
                                .queryIntentActivities(
                                    intent2,
                                    PackageManager.MATCH_DEFAULT_ONLY
                                )
                            for (resolveInfo in list) {
                                val packageName = resolveInfo.activityInfo.packageName
                                applicationContext.grantUriPermission(
                                    packageName,
                                    uri,
                                    Intent.FLAG_GRANT_READ_URI_PERMISSION or
                                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                )
                            }
                        } else {
                            val list = applicationContext.packageManager
                                .queryIntentActivities(
                                    intent2,
                                    PackageManager.ResolveInfoFlags.of(
                                        PackageManager.MATCH_DEFAULT_ONLY.toLong()
                                    )
                                )
                            for (resolveInfo in list) {
                                val packageName = resolveInfo.activityInfo.packageName
                                applicationContext.grantUriPermission(
                                    packageName,
                                    uri,
                                    Intent.FLAG_GRANT_READ_URI_PERMISSION or
                                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                )
                            }
                        }
                        activity.liveCropLauncher.launch(intent2)

                    }
                }
            }
    }

    private fun handleLiveCropResult(activity: MainActivity, result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            // createLiveTempFile returns temp_live.jpg, the file the crop wrote into through
            // getLiveTempUri.
            val file = createLiveTempFile()
            if (file != null) {
                val temp = file.absolutePath
                val ext = temp.substring(temp.lastIndexOf(".") + 1)
                // The cropped image gets a random 15-character name with the temp file's
                // extension, so each live image keeps its own file after temp_live.jpg is deleted.
                var purl = filesDir.absolutePath + "/" + getRandomName(15) + "." + ext
                val storeFile = File(purl)
                try {
                    // If the new file can neither be found nor created, the method returns. An
                    // IOException from createNewFile is ignored, and the copy is still tried.
                    if (!storeFile.exists() && !storeFile.createNewFile()) return
                } catch (ignore: IOException) {
                }
                // Copy the cropped image into a file with a random name
                try {
                    FileInputStream(file).use { inputStream ->
                        FileOutputStream(storeFile).use { outputStream ->
                            val buffer = ByteArray(1024)
                            while (true) {
                                val read = inputStream.read(buffer)
                                if (read <= 0) break
                                outputStream.write(buffer, 0, read)
                            }
                        }
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                val isFileDeleted = file.delete()
                if (!isFileDeleted) Log.d("test", "tmp Image not deleted!???")
                // The target is chosen in the order isLive, isLiveList, isLiveOnly. The first flag
                // that is true wins, and with none set the copied file is not handed on.
                if (captureMode != null && captureMode!!.isLive) {
                    if (imageView != null)
                        imageView!!.setImage(storeFile.absolutePath)
                } else if (captureMode != null && captureMode!!.isLiveList) {
                    if (imageView != null)
                        imageView!!.setThumbImage(storeFile.absolutePath)
                } else if (captureMode != null && captureMode!!.isLiveOnly) {
                    // The live-only route assumes a LiveChatFragment is the top child of the home
                    // tab; the cast throws otherwise.
                    val fragment = activity.homeFragment.childFragmentManager.fragments[
                        activity.homeFragment.childFragmentManager.fragments.size - 1
                    ] as LiveChatFragment
                    fragment.setLiveBg(storeFile.absolutePath)
                }
            }
        }
    }

    private fun handleMultiImageResult(activity: MainActivity, result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            val data = result.data
            if (data != null) {
                val count: Int
                val clipData: ClipData? = data.clipData
                // Only a result with clipData is processed. A result that carries only data.data,
                // with no clipData, adds nothing to the list.
                if (clipData != null) {
                    count = clipData.itemCount

                    for (j in 0 until count) {
                        val imageUri = clipData.getItemAt(j).uri

                        try{
                            // All picked Uris are collected first and converted in a second loop.
                            activity.fragmentHistory.add(imageUri)
                        }catch (e : Exception){
                            Log.e("test","File select error", e)
                        }
                    }
                    val loadCount = activity.fragmentHistory.size
                    for(k in 0 until loadCount){
                        try{
                            // Each pick becomes list_temp_N.jpg, compressed at quality 50, lower
                            // than the 100 used by the other paths. For example, three picks with
                            // fileCounter at 4 give list_temp_4, 5 and 6, leaving the counter at
                            // 7.
                            val file = File(activity.applicationContext.filesDir, "list_temp_" + activity.fileCounter + ".jpg")
                            if (file.exists()) {
                                val a = file.delete()
                                if (a) Log.d("test", "Existing file deleted successfully")
                                else Log.d("test", "Failed to delete existing file")
                            }
                            val out = FileOutputStream(file);


                            val bitmap =

                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                    val source = ImageDecoder.createSource(
                                        activity.contentResolver,
                                        activity.fragmentHistory[k]
                                    )
                                    ImageDecoder.decodeBitmap(source)
                                }else{
                                    @Suppress("DEPRECATION")
                                    MediaStore.Images.Media.getBitmap(
                                        activity.contentResolver,
                                        activity.fragmentHistory[k]
                                    )
                                }

                            bitmap.compress(Bitmap.CompressFormat.JPEG,50,out)
                            out.flush()
                            out.close()
                            activity.fileCounter++

                            if (file.exists()){
                                // Here the first argument is the source Uri's string, while
                                // onSaveListImageResult passes the saved file's path.
                                activity.adapter?.setAdapter(activity.fragmentHistory[k].toString(),file.name,file)
                            }
                        }catch (e: IOException) {
                            Log.e("test","File CompressFormat error",e)
                        }
                    }
                    // After the batch, the dialog's loading state is closed, its add button is
                    // restored, and the Uri queue is emptied for the next pick.
                    activity.adapter?.dismissLoading()
                    activity.adapter?.setBtnAdd()
                    activity.fragmentHistory.clear()
                }

            }
        }
    }

    private fun handleImageSelectResult(activity: MainActivity, result: ActivityResult) {

        if (result.resultCode == RESULT_OK) {
            val data = result.data
            if (data != null) {
                val selectedImageUri = data.data
                if (selectedImageUri != null) {
                    try {
                        val mode = captureMode
                        // The target file is temp.jpg for gallery mode (or captureMode null)
                        // unless isLiveOnly is set. Live-only and non-gallery modes use
                        // tempCap.jpg. For example, isGallery and isLiveOnly both true select
                        // tempCap.jpg.
                        val isGalleryMode = mode == null || mode.isGallery
                        val isLiveOnlyMode = mode?.isLiveOnly == true
                        val selectedImageFile = if (isGalleryMode && !isLiveOnlyMode) {
                            File(applicationContext.filesDir, "temp.jpg")
                        } else {
                            File(applicationContext.filesDir, "tempCap.jpg")
                        }
                        if (selectedImageFile.exists()) {
                            val a = selectedImageFile.delete()
                            if (a) Log.d("test", "Existing file deleted successfully")
                            else Log.d("test", "Failed to delete existing file")
                        }
                        val fos = FileOutputStream(selectedImageFile)
                        val myBitmap: Bitmap
                        myBitmap = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            val source = ImageDecoder.createSource(contentResolver, selectedImageUri)
                            ImageDecoder.decodeBitmap(source)
                        } else {
                            @Suppress("DEPRECATION")
                            MediaStore.Images.Media.getBitmap(contentResolver, selectedImageUri)
                        }
                        myBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                        fos.flush()
                        fos.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }

                    // The mode is read again with the same rule as above, so the URI matches the
                    // file just written.
                    val mode = captureMode
                    val isGalleryMode = mode == null || mode.isGallery
                    val isLiveOnlyMode = mode?.isLiveOnly == true
                    val uri: Uri? = if (isGalleryMode && !isLiveOnlyMode) {
                        getTempUri()
                    } else {
                        getTempCapUri()
                    }
                    val intent2 = Intent("com.android.camera.action.CROP")
                    val isLiveMode = mode?.isLive == true
                    val isLiveListMode = mode?.isLiveList == true
                    var originalFile: File? = null

                    // Live modes skip the crop: the written file is copied straight to a randomly
                    // named file and handed to the live target. All other modes crop first and
                    // finish in onImageResult.
                    if (isLiveMode || isLiveListMode || isLiveOnlyMode) {
                        // Uses the same temp file the image was written to above, chosen by the
                        // same gallery and live-only test.
                        originalFile = if (isGalleryMode && !isLiveOnlyMode) {
                            createTempFile()
                        } else {
                            createTempCapFile()
                        }
                        if (originalFile != null) {
                            val temp = originalFile.absolutePath
                            val ext = temp.substring(temp.lastIndexOf(".") + 1)
                            val purl = filesDir.absolutePath + "/" + getRandomName(15) + "." + ext
                            val storeFile = File(purl)
                            try {
                                if (!storeFile.exists() && !storeFile.createNewFile()) return
                            } catch (ignore: IOException) {
                            }
                            Log.d("test", "resultLauncherSelectImage2")

                            // Copy the picked image into a file with a random name
                            try {
                                FileInputStream(originalFile).use { inputStream ->
                                    FileOutputStream(storeFile).use { outputStream ->
                                        val buffer = ByteArray(1024)
                                        while (true) {
                                            val read = inputStream.read(buffer)
                                            if (read <= 0) break
                                            outputStream.write(buffer, 0, read)
                                        }
                                    }
                                }
                            } catch (e: IOException) {
                                e.printStackTrace()
                            }
                            val isFileDeleted = originalFile.delete()
                            if (!isFileDeleted) Log.d("DalVoice", "tmp Image not deleted!")
                            // The routing order here is isLive, then isLiveOnly, then the
                            // thumbnail. A live-list mode lands in the last case.
                            if (isLiveMode) {
                                if (imageView != null)
                                    imageView!!.setImage(storeFile.absolutePath)
                            } else if (isLiveOnlyMode) {
                                val fragment = activity.homeFragment.childFragmentManager.fragments[
                                    activity.homeFragment.childFragmentManager.fragments.size - 1
                                ] as LiveChatFragment
                                fragment.setLiveBg(storeFile.absolutePath)
                            } else {
                                if (imageView != null)
                                    imageView!!.setThumbImage(storeFile.absolutePath)
                            }
                        }
                    } else {
                        // The crop is square, 800 by 800, and writes back to the same temp URI.
                        // onImageResult reads the file from there.
                        intent2.setDataAndType(uri, "image/*")
                        intent2.putExtra("aspectX", 1)
                        intent2.putExtra("aspectY", 1)
                        intent2.putExtra("outputX", 800)
                        intent2.putExtra("outputY", 800)
                        intent2.putExtra("scale", true)
                        intent2.putExtra(MediaStore.EXTRA_OUTPUT, uri)
                        intent2.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                            @Suppress("DEPRECATION")
                            val list = applicationContext.packageManager
                                .queryIntentActivities(intent2, PackageManager.MATCH_DEFAULT_ONLY)
                            for (resolveInfo in list) {
                                val packageName = resolveInfo.activityInfo.packageName
                                applicationContext.grantUriPermission(
                                    packageName,
                                    uri,
                                    Intent.FLAG_GRANT_READ_URI_PERMISSION or
                                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                )
                            }
                        } else {
                            val list = applicationContext.packageManager
                                .queryIntentActivities(
                                    intent2,
                                    PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_DEFAULT_ONLY.toLong())
                                )
                            for (resolveInfo in list) {
                                val packageName = resolveInfo.activityInfo.packageName
                                applicationContext.grantUriPermission(
                                    packageName,
                                    uri,
                                    Intent.FLAG_GRANT_READ_URI_PERMISSION or
                                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                )
                            }
                        }
                        activity.galleryCropLauncher.launch(intent2)
                    }
                }
            }
        }
    }

    /**
     * Runs after a camera capture has already written to the live temp URI, then crops that image
     * in place. The result goes to liveCropLauncher, which shares its handling with the gallery
     * live path.
     */
    private fun handleCameraCropResult(activity: MainActivity, result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            val uri = getLiveTempUri()
            val intent2 = Intent("com.android.camera.action.CROP")
            intent2.setDataAndType(uri, "image/*")
            intent2.putExtra("aspectX", 1)
            intent2.putExtra("aspectY", 1)
            intent2.putExtra("outputX", 800)
            intent2.putExtra("outputY", 800)
            intent2.putExtra("scale", true)
            intent2.putExtra(MediaStore.EXTRA_OUTPUT, uri)
            intent2.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                @Suppress("DEPRECATION")
                val list = applicationContext.packageManager
                    .queryIntentActivities(intent2, PackageManager.MATCH_DEFAULT_ONLY)
                for (resolveInfo in list) {
                    val packageName = resolveInfo.activityInfo.packageName
                    applicationContext.grantUriPermission(
                        packageName,
                        uri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION or
                                Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    )
                }
            } else {
                val list = applicationContext.packageManager
                    .queryIntentActivities(
                        intent2,
                        PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_DEFAULT_ONLY.toLong())
                    )
                for (resolveInfo in list) {
                    val packageName = resolveInfo.activityInfo.packageName
                    applicationContext.grantUriPermission(
                        packageName,
                        uri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION or
                                Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    )
                }
            }
            activity.liveCropLauncher.launch(intent2)
        }
    }

    /**
     * requestCode is the picker entry: 0 for camera, 1 for gallery, 2 for the default image. The
     * flags choose one of three routes (profile, live, upload). Nothing happens unless the picker
     * had an entry selected.
     */
    private fun launchImageSource(requestCode: Int) {
        if (captureMode?.isSelected == true) {
            if (captureMode?.isGalleryProfile == true) {
                // 그려는 crop이 아닌 이미지 불러오기
                if (requestCode == 0) { // Camera Capture Button 클릭
                    // Capture 후 불러 오기
                    val imageCaptureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE, null)
                    // The capture target follows isGallery, the same rule the result handlers use
                    // to find the file again.
                    if (captureMode?.isGallery == false) {
                        Log.d("test", ".isGallery == false")
                        imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, getTempCapUri())
                    } else {
                        Log.d("test", ".isGallery == true")
                        imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, getTempUri())
                    }
                    imageCaptureIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())

                    // 카메라 앱 Permission
                    val cInfos = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        packageManager.queryIntentActivities(
                            imageCaptureIntent,
                            PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_DEFAULT_ONLY.toLong())
                        )
                    } else {
                        packageManager.queryIntentActivities(
                            imageCaptureIntent,
                            PackageManager.MATCH_DEFAULT_ONLY
                        )
                    }

                    // Every camera app that can take the capture intent is granted access to the
                    // temp URIs it may write.
                    for (cInfo in cInfos) {
                        val pack = cInfo.activityInfo.packageName
                        grantUriPermission(
                            pack,
                            getTempCapUri(),
                            Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        )
                        if (captureMode?.isGallery == false) {
                            grantUriPermission(
                                pack,
                                getTempCapUri(),
                                Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                            )
                        } else {
                            grantUriPermission(
                                pack,
                                getTempUri(),
                                Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                            )
                        }
                    }
                    // The capture result is cropped by handleExtraCropResult.
                    galleryLauncher.launch(imageCaptureIntent)
                } else if (requestCode == 1) { // Photo 클릭
                    // 그림 선택 불러 오기.
                    val photoIntent = Intent(Intent.ACTION_PICK)
                    // Opens the image picker; the pick goes to onCameraResult, which copies and
                    // crops it.
                    photoIntent.type = "vnd.android.cursor.dir/image"
                    cameraLauncher.launch(photoIntent)
                } else if (requestCode == 2) { // 디폴트 이미지 버튼을 클릭시
                    if (captureMode?.isGallery == false && captureMode?.isGalleryAdd == false) {
                        // "delete" is the value the dialogs take to mean the default image. The
                        // plain profile edit sets it on the profile dialog, and the upload
                        // dialog's routes set it on that dialog.
                        profileImage?.image = "delete" // 디폴트 이미지 선택
                    } else {
                        adapter?.image = "delete"
                    }
                }
                return
            } else if (captureMode?.isLiveSet == true) {
                if (requestCode == 0) {
                    // 라이브용 이미지 업로드 창 전용 - 카메라 촬영
                    val imageCaptureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE, null)
                    // Live captures always write to temp_live.jpg, which handleCameraCropResult
                    // then crops in place.
                    imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, getLiveTempUri())
                    imageCaptureIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
                    val cInfos = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        packageManager.queryIntentActivities(
                            imageCaptureIntent,
                            PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_DEFAULT_ONLY.toLong())
                        )
                    } else {
                        packageManager.queryIntentActivities(
                            imageCaptureIntent,
                            PackageManager.MATCH_DEFAULT_ONLY
                        )
                    }
                    for (cInfo in cInfos) {
                        val pack = cInfo.activityInfo.packageName
                        grantUriPermission(
                            pack,
                            getLiveTempUri(),
                            Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        )
                        grantUriPermission(
                            pack,
                            getLiveTempUri(),
                            Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        )
                    }
                    // The live capture result is delivered through chatLauncher, and the live
                    // gallery pick through liveImageLauncher.
                    chatLauncher.launch(imageCaptureIntent) // 인텐트 발동
                } else if (requestCode == 1) {
                    // 디폴트 갤러리
                    val photoIntent = Intent(Intent.ACTION_PICK)
                    photoIntent.type = "vnd.android.cursor.dir/image"
                    // The live gallery pick is copied into temp_live.jpg by handleLiveImageResult
                    // before the crop.
                    liveImageLauncher.launch(photoIntent)
                } else if (requestCode == 2) { // 디폴트 이미지 버튼을 클릭시
                    if (captureMode?.isLive == true) {
                        // The default-image choice in live mode goes to the room background, the
                        // room thumbnail or the running room's background, following the same
                        // flags as an uploaded image.
                        imageView?.setImage("delete")
                    } else if (captureMode?.isLiveList == true) { // 썸네일 이미지
                        imageView?.setThumbImage("delete")
                    } else if (captureMode?.isLiveOnly == true) { // 라이브 배경 이미지
                        // Takes the last child fragment of homeFragment and casts it to
                        // LiveChatFragment. The cast throws if that last child is any other type, and
                        // indexing throws if there are no children.
                        val childFragment = homeFragment.childFragmentManager.fragments[homeFragment.childFragmentManager.fragments.size-1] as LiveChatFragment
                        childFragment.setLiveBg("delete")
                    }
                }
            } else { // 그림 올리기(Capture/Camera)
                    if (requestCode == 0) { // 카메라 촬영 버튼
                        // 카메라로 찍은 이미지를 uri 형태로 받는다
                        val imageCaptureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE, null)
                        // The capture target follows isGallery, as in the profile branch.
                        if (captureMode?.isGallery == false) {
                            imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, getTempCapUri())
                        } else {
                            imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, getTempUri())
                        }
                        imageCaptureIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
                        val cInfos = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            packageManager.queryIntentActivities(
                                imageCaptureIntent,
                                PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_DEFAULT_ONLY.toLong())
                            )
                        } else {
                            packageManager.queryIntentActivities(
                                imageCaptureIntent,
                                PackageManager.MATCH_DEFAULT_ONLY
                            )
                        }

                        for (cInfo in cInfos) {
                            val pack = cInfo.activityInfo.packageName
                            if (captureMode?.isGallery == false) {
                                grantUriPermission(
                                    pack,
                                    getTempCapUri(),
                                    Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                )
                            } else {
                                grantUriPermission(
                                    pack,
                                    getTempUri(),
                                    Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                )
                            }
                        }

                        // In gallery mode a capture is saved as a list image without cropping. In
                        // the other modes it goes to the crop flow.
                        if (captureMode?.isGallery == true) {
                            cameraCropLauncher.launch(imageCaptureIntent)
                        } else {
                            galleryLauncher.launch(imageCaptureIntent) // 카메라 실행
                        }


                    } else if (requestCode == 1) { // 갤러리 버튼
                        /***** 갤러리 클릭시 발동하고 uri 형태로 가져온다.*/
                        val intent = Intent(Intent.ACTION_PICK)
                        intent.type = "vnd.android.cursor.dir/image"
                        // Gallery mode without isLiveSet lets the user pick several images and
                        // sends them to galleryImageLauncher. Any other mode picks one image for
                        // handleImageSelectResult.
                        if (captureMode?.isGallery == true && captureMode?.isLiveSet != true) { // 여러 장 선택
                            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                            intent.data = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                            galleryImageLauncher.launch(intent)
                        } else intent.let { genericResultLauncher.launch(it) }

                    } else if (requestCode == 2) { // 디폴트 이미지 버튼
                        // Removing the image follows the live flags, with the profile dialog as
                        // the fallback.
                        if (captureMode?.isLive == true) {
                            imageView?.setImage("delete")
                        } else if (captureMode?.isLiveList == true) { // 썸네일 이미지
                            imageView?.setThumbImage("delete")
                        } else {
                            profileImage?.image = "delete" // 디폴트 이미지 선택
                        }
                    }
                }
            }

    }

    private fun selectTab(which: Int) {
        // Exactly one container is shown and the other three are hidden, in one transaction, so
        // the fragments keep their own child back stacks across tab switches.
        val tx = supportFragmentManager.beginTransaction()
        when (which) {

            1 -> {
                defaultTabIndex = 1
                tabIndex = 1
                tx.hide(homeFragment); tx.show(listFragment); tx.hide(
                searchFragment
            ); tx.hide(tab3Fragment); tx.commit()
            }
            2 -> {
                tabIndex = 2
                tx.hide(homeFragment); tx.hide(listFragment); tx.show(
                searchFragment
            ); tx.hide(tab3Fragment); tx.commit()
            }
            3 -> {
                defaultTabIndex = 3
                tabIndex = 3
                tx.hide(homeFragment); tx.hide(listFragment); tx.hide(searchFragment); tx.show(
                tab3Fragment
            ); tx.commit()
            }
            else -> {
                defaultTabIndex = 0
                tabIndex = 0
                tx.show(homeFragment); tx.hide(listFragment); tx.hide(searchFragment); tx.hide(
                tab3Fragment
            ); tx.commit()
            }
        }
        // 탭 위치 보정: 인덱스 2 이상은 탭 위치가 한 칸 뒤
        var tabPos = tabIndex
        if (tabPos >= 2) tabPos++
        if (binding.mainAppBarLayout.mainContentLayout.tabs.selectedTabPosition != tabPos) {
            binding.mainAppBarLayout.mainContentLayout.tabs.getTabAt(tabPos)?.select()
        }
        // After a switch, the home tab is checked against PREF_HOME_LIST, and the root list of
        // each other tab is reselected. The lookup reads the last child by index, so each added
        // tab is assumed to have at least one child.
        when (tabIndex) {
            0 -> {
                resetHomeTab()
            }
            1 -> {
                if (listFragment.isAdded) {
                    val childFragment =
                        listFragment.childFragmentManager.fragments[listFragment.childFragmentManager.fragments.size - 1]
                    if (childFragment is FavoritesFragment) {
                        childFragment.reselectThisFragmentTab()
                    }
                }
            }
            2 -> {
                if (searchFragment.isAdded) {
                    val childFragment =
                        searchFragment.childFragmentManager.fragments[searchFragment.childFragmentManager.fragments.size - 1]
                    if (childFragment is SearchFragment) {
                        childFragment.reselectThisFragmentTab()
                    }
                }
            }
            3 -> {
                if (tab3Fragment.isAdded) {
                    val childFragment =
                        tab3Fragment.childFragmentManager.fragments[tab3Fragment.childFragmentManager.fragments.size - 1]
                    if (childFragment is ProfileFragment) {
                        childFragment.reselectThisFragmentTab()
                    }
                }
            }
        }
        setupToolBarUI()
    }

    // 전달받은 재생 데이터와 플레이리스트 정보를 플레이어에 반영한다.
    private fun handleIntentData(hashMap : HashMap<String?, String?>?) {
        val gson = Gson()

        // 재생할 데이터들을 각 뷰에 주입
        if (hashMap != null && hashMap.containsKey("data")) {
            // The value is cast with as String, which throws when the key is present with a null
            // value, such as a non-string bundle entry read by getString.
            val dataString =
                hashMap["data"] as String // object의 JSON 문자열 값을 key를 이용하여 가져와서 String 타입으로 저장
            val storyData = gson.fromJson(
                dataString,
                StoryInfo::class.java
            ) // 역직렬화를 해서 다시 원래의 로컬 클래스형태로 되돌려준다.

            playerView.setStoryData(storyData)
            miniPlayerView.setStoryData(storyData)

        } else if (hashMap != null && hashMap.containsKey("record_data")) {
            val recordDataString =
                hashMap["record_data"] as String // object의 JSON 문자열 값을 key를 이용하여 가져와서 String 타입으로 저장
            val recordData = gson.fromJson(
                recordDataString,
                VoiceMessage::class.java
            ) // 역직렬화를 해서 다시 원래의 로컬 클래스형태로 되돌려준다.

            playerView.setRecordData(recordData)
            miniPlayerView.setRecordData(recordData)
        }

        // 플레이리스트 파라미터 없을 때 default 전체 스토리 값을 넣는다(PlaylistPanel 에 파라미터 전달)
        // null 대비 "" 초기화 후 키 존재 시에만 덮어쓴다.
        var playlistType: String? = ""
        if (hashMap != null && hashMap.containsKey("playlistType")) {
            playlistType = hashMap["playlistType"] as String?
        }

        // A group playlist sets the panel's group number and name. A missing playlist_group_name
        // becomes the text "null" through toString.
        if (hashMap != null && hashMap.containsKey("playlist_group_num")) {
            playlistPanel.playlistGroupNum = hashMap["playlist_group_num"].toString()
            playlistPanel.playlistGroupName = hashMap["playlist_group_name"].toString()
        } else {
            // Without a group, the panel gets an empty group number and the default story title
            // from resources.
            playlistPanel.playlistGroupNum = ""
            playlistPanel.playlistGroupName = resources.getString(R.string.story)
        }

        // 초기 PlaylistType 설정
        if (playlistType != null) {
            playlistPanel.playlistType = playlistType
        }
        // The panel reloads for the new settings but stays closed; the user opens it with the
        // playlist button.
        playlistPanel.refresh()
        playlistPanel.hide()

        // The playlist buttons are shown only when a playlist type is set, matching the
        // view_playlist branch, which ignores an empty type.
        if (playlistPanel.playlistType != "") {
            playerView.ivPlayList.visibility = View.VISIBLE //플레이리스트 버튼 보이기
            miniPlayerView.btnList.visibility = View.VISIBLE //플레이리스트 버튼 보이기
        } else {
            playerView.ivPlayList.visibility = View.INVISIBLE //플레이리스트 버튼 숨기기
            miniPlayerView.btnList.visibility = View.INVISIBLE //플레이리스트 버튼 숨기기
        }

        // Resets both seek bars to 0 and attaches the shared listener before the first position
        // update arrives.
        attachSeekListeners()
        showPlayingUi()
        setupToolBarUI()
    }

    companion object {
        // 카메라 촬영·갤러리 결과 처리: 임시 이미지를 앱 내부 저장소로 복사한 뒤 그 경로를 해당 창에 넘긴다.
        private fun onImageResult(activity: MainActivity, result: ActivityResult) {
            // Handles the crops started by handleExtraCropResult and handleImageSelectResult. It
            // reads tempCap.jpg only when isGallery is false; with captureMode null the safe call
            // yields null, which is not false, so it reads temp.jpg.
            if (result.resultCode == RESULT_OK) {
                // 임시 파일 가져오기!
                val tmpFile: File
                if (activity.captureMode?.isGallery == false) {
                    tmpFile = activity.createTempCapFile() ?: return
                } else {
                    tmpFile = activity.createTempFile() ?: return
                }

                // 임시 이미지 파일 삭제 전에 새로운 파일에 복사하기
                val absPath = tmpFile.absolutePath
                val ext = absPath.substring(absPath.lastIndexOf(".") + 1)
                // The copy gets a random 15-character name with the temp file's extension, so
                // later picks do not overwrite an image a dialog still refers to.
                val newPath = "${activity.filesDir.absolutePath}/${getRandomName(15)}.$ext"
                val newFile = File(newPath)

                // 파일이 존재하지 않을 경우 신규 생성
                try {
                    if (!newFile.exists()) {
                        // If the copy target cannot be created, nothing is handed on, and the temp
                        // file stays.
                        val result = newFile.createNewFile()
                        if (!result) {
                            return
                        }
                    }
                } catch (e: IOException) {
                    // 생성 중 오류가 나도 복사는 시도한다.
                }

                try {
                    FileInputStream(tmpFile).use { inputStream ->
                        FileOutputStream(newFile).use { outputStream ->
                            val buf = ByteArray(1024)

                            var read: Int
                            // Copies in 1 KB chunks, stopping when read returns 0 or less.
                            while (inputStream.read(buf).also { read = it } > 0) {
                                outputStream.write(buf, 0, read)
                            }
                        }
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                }

                // 임시 이미지를 삭제한다.
                if (!tmpFile.delete()) {
                    // A failed delete is only logged; the next pick deletes the file before
                    // writing again.
                    Log.d("DalVoice", "tmp Image not deleted!")
                }

                // 여기서부터 SetUp 로직.

                // 이미지뷰에 표시. UI
                if (activity.captureMode?.isGalleryProfile == true) {
                    // Only the plain profile edit (profile, not gallery, not add) fills the
                    // profile dialog. Every other mode, including the upload dialog's profile
                    // route, fills the upload dialog.
                    if (activity.captureMode?.isGallery == false && activity.captureMode?.isGalleryAdd == false) {
                        activity.profileImage?.image = newFile.absolutePath
                    } else {
                        activity.adapter?.image = newFile.absolutePath
                    }
                } else {
                    activity.adapter?.image = newFile.absolutePath
                }
            }
        }
        /**
         * ui thread 에서 재생 중일 때 progress 동기화
         */
        private fun updateSeekBars(activity: MainActivity, duration: Int, progress: Int) {
            // Both bars get the same max and progress; max is assigned only when it changes. For
            // example, duration 180000 with progress 60000 sets both bars to max 180000 and
            // progress 60000, and the time label is formatted from 60000.
            if (activity.playerView.seekBar.max != duration)
                activity.playerView.seekBar.max = duration
            activity.playerView.seekBar.progress = progress
            activity.playerView.tvTime.text = StoryRequests.getTimeFormat(progress.toLong())
            if (activity.miniPlayerView.seekBar.max != duration)
                activity.miniPlayerView.seekBar.max = duration
            activity.miniPlayerView.seekBar.progress = progress

            // 실시간 자막 업데이트
            activity.playerView.updateSubtitles(progress)
        }
    }



    /**
     * Runs after tab switches, back stack changes, player changes and new playback data. The title
     * and the tab visibility are reset first, and each later rule may hide them again for the
     * current top screen.
     */
    private fun setupToolBarUI() {

        val actionBar = supportActionBar

        binding.mainAppBarLayout.toolbarTitle.text = ""
        binding.mainAppBarLayout.mainContentLayout.tabs.visibility = View.VISIBLE

        // Picks the shown container by tabIndex, the same mapping addFragmentToTab uses.
        val currentFragment =
            when (tabIndex) {
                0 -> homeFragment
                1 -> listFragment
                2 -> searchFragment
                3 -> tab3Fragment
                else -> homeFragment
            }

        actionBar?.run {
            // The back arrow replaces the menu icon when the tab has pushed screens, the player or
            // panel is open, or tabIndex is 4. The drawerIndicatorShown check applies the arrow
            // only when it changes, while the menu icon is set again on every call.
            if (currentFragment.isAdded && currentFragment.childFragmentManager.backStackEntryCount > 0 ||
                playerView.isShown ||
                playlistPanel.isShown ||
                tabIndex == 4
            ) {
                if (drawerIndicatorShown) {
                    drawerToggle?.isDrawerIndicatorEnabled = false
                    drawerIndicatorShown = false
                    actionBar.setHomeAsUpIndicator(R.drawable.ic_nav_back)
                }
            } else {
                drawerToggle?.isDrawerIndicatorEnabled = true
                drawerIndicatorShown = true
                actionBar.setHomeAsUpIndicator(R.drawable.ic_nav_menu)
            }
            setDisplayHomeAsUpEnabled(true)



            try {
                // The mini player is hidden first, then shown only when neither the full player
                // nor the panel is open, the service has a voice set, and the top screen is not
                // comments or feed. The try absorbs the index error raised when an added tab has
                // no child yet.
                miniPlayerView.hide()

                if (currentFragment.isAdded &&
                    (currentFragment.childFragmentManager.fragments[currentFragment.childFragmentManager.fragments.size - 1] is CommentFragment ||
                            currentFragment.childFragmentManager.fragments[currentFragment.childFragmentManager.fragments.size - 1] is FeedFragment)
                ) {
                    miniPlayerView.hide()
                } else {
                    if (!playerView.isShown && !playlistPanel.isShown && DalvoiceApplication.getGlobalApplicationContext()
                            ?.getServiceInterface()?.isSetVoice() == true
                    ) miniPlayerView.show()
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }

            try {
                if (currentFragment.isAdded &&
                    currentFragment.childFragmentManager.fragments[currentFragment.childFragmentManager.fragments.size - 1] !is CommentFragment
                ) {
                    // The keyboard is hidden on every screen except comments, where typing
                    // continues.
                    hideSoftKeyboard()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            try {
                // A SearchFragment on top puts its search view into the action bar and sets the
                // flag. The first call after leaving that screen removes the custom view and
                // clears the flag.
                if (!playerView.isShown && !playlistPanel.isShown && currentFragment.isAdded && currentFragment.childFragmentManager.fragments.isNotEmpty() && currentFragment.childFragmentManager.fragments[currentFragment.childFragmentManager.fragments.size - 1] is SearchFragment) {
                    isBackStackBusy = true
                    (currentFragment.childFragmentManager.fragments[currentFragment.childFragmentManager.fragments.size - 1] as SearchFragment).showActionBarSearch()
                } else if (isBackStackBusy) {
                    isBackStackBusy = false
                    actionBar.setCustomView(null)
                    actionBar.setDisplayShowCustomEnabled(false)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The action bar is shown here and may be hidden again below for the full player and
            // the full-screen child screens.
            actionBar.show()
            if (playlistPanel.isShown) {
                // While the panel is open, the title names its playlist type. An unknown type uses
                // the replay title.
                when (playlistPanel.playlistType) {
                    "replaylist" -> {
                        binding.mainAppBarLayout.toolbarTitle.setText(R.string.title_replay)
                    }

                    "scrap" -> {
                        binding.mainAppBarLayout.toolbarTitle.setText(R.string.title_scrap)
                    }

                    "grouplist" -> {
                        binding.mainAppBarLayout.toolbarTitle.text = playlistPanel.playlistGroupName
                    }

                    "buylist" -> {
                        binding.mainAppBarLayout.toolbarTitle.setText(R.string.title_buylist)
                    }

                    else -> {
                        binding.mainAppBarLayout.toolbarTitle.setText(R.string.title_replay)
                    }
                }
            } else if (playerView.isShown) {
                // The player's title is stored, but the action bar is hidden while the full player
                // shows.
                binding.mainAppBarLayout.toolbarTitle.text = playerView.title
                actionBar.hide()
            } else {
                // Only tabs 1 and 3 have tab titles. Tabs 0 and 2 keep an empty title, so the logo
                // shows.
                when (tabIndex) {
                    1 -> {
                        binding.mainAppBarLayout.toolbarTitle.setText(R.string.chart_title_1)
                    }

                    3 -> {
                        binding.mainAppBarLayout.toolbarTitle.setText(R.string.title_live)
                    }
                }

            }

            // lastTabIndex is 1 while one of these titled child screens is on top of the tab
            if (currentFragment.isAdded && currentFragment.childFragmentManager.fragments.isNotEmpty() && currentFragment.childFragmentManager.fragments[currentFragment.childFragmentManager.fragments.size - 1] is CommentFragment ||
                currentFragment.isAdded && currentFragment.childFragmentManager.fragments.isNotEmpty() && currentFragment.childFragmentManager.fragments[currentFragment.childFragmentManager.fragments.size - 1] is StoryListFragment3 ||
                currentFragment.isAdded && currentFragment.childFragmentManager.fragments.isNotEmpty() && currentFragment.childFragmentManager.fragments[currentFragment.childFragmentManager.fragments.size - 1] is DramaFragment ||
                currentFragment.isAdded && currentFragment.childFragmentManager.fragments.isNotEmpty() && currentFragment.childFragmentManager.fragments[currentFragment.childFragmentManager.fragments.size - 1] is InfoFragment ||
                currentFragment.isAdded && currentFragment.childFragmentManager.fragments.isNotEmpty() && currentFragment.childFragmentManager.fragments[currentFragment.childFragmentManager.fragments.size - 1] is ImageSlideFragment ||
                currentFragment.isAdded && currentFragment.childFragmentManager.fragments.isNotEmpty() && currentFragment.childFragmentManager.fragments[currentFragment.childFragmentManager.fragments.size - 1] is BannerListFragment ||
                currentFragment.isAdded && currentFragment.childFragmentManager.fragments.isNotEmpty() && currentFragment.childFragmentManager.fragments[currentFragment.childFragmentManager.fragments.size - 1] is HotFragment ||
                currentFragment.isAdded && currentFragment.childFragmentManager.fragments.isNotEmpty() && currentFragment.childFragmentManager.fragments[currentFragment.childFragmentManager.fragments.size - 1] is ChannelListFragment ||
                currentFragment.isAdded && currentFragment.childFragmentManager.fragments.isNotEmpty() && currentFragment.childFragmentManager.fragments[currentFragment.childFragmentManager.fragments.size - 1] is GalleryFragment
            ) {
                if (currentFragment.childFragmentManager.fragments[currentFragment.childFragmentManager.fragments.size - 1] is FreeListFragment || currentFragment.childFragmentManager.fragments[currentFragment.childFragmentManager.fragments.size - 1] is AdPlaceSearchFragment || currentFragment.childFragmentManager.fragments[currentFragment.childFragmentManager.fragments.size - 1] is AdPlaceAnswerFragment) {
                    binding.mainAppBarLayout.toolbarTitle.setText(R.string.title_free)
                }
                if (currentFragment.childFragmentManager.fragments[currentFragment.childFragmentManager.fragments.size - 1] is CommentFragment) {
                    binding.mainAppBarLayout.toolbarTitle.setText(R.string.title_comments)
                }
                if (currentFragment.childFragmentManager.fragments[currentFragment.childFragmentManager.fragments.size - 1] is StoryListFragment3) {
                    binding.mainAppBarLayout.toolbarTitle.setText(R.string.title_ranking)
                }
                if (currentFragment.childFragmentManager.fragments[currentFragment.childFragmentManager.fragments.size - 1] is DramaFragment) {
                    binding.mainAppBarLayout.toolbarTitle.setText(R.string.title_drama)
                }
                if (currentFragment.childFragmentManager.fragments[currentFragment.childFragmentManager.fragments.size - 1] is InfoFragment) {
                    binding.mainAppBarLayout.toolbarTitle.setText(R.string.title_info)
                }
                if (currentFragment.childFragmentManager.fragments[currentFragment.childFragmentManager.fragments.size - 1] is ImageSlideFragment) {
                    binding.mainAppBarLayout.toolbarTitle.setText(callbackTitle)
                }
                if (currentFragment.childFragmentManager.fragments[currentFragment.childFragmentManager.fragments.size - 1] is BannerListFragment) {
                    binding.mainAppBarLayout.toolbarTitle.setText(R.string.title_channels)
                }
                if (currentFragment.childFragmentManager.fragments[currentFragment.childFragmentManager.fragments.size - 1] is ChannelListFragment) {
                    binding.mainAppBarLayout.toolbarTitle.setText(R.string.title_channels)
                }
                if (currentFragment.childFragmentManager.fragments[currentFragment.childFragmentManager.fragments.size - 1] is HotFragment) {
                    binding.mainAppBarLayout.toolbarTitle.setText(R.string.title_hot)
                }
                if (currentFragment.isAdded && currentFragment.childFragmentManager.fragments.isNotEmpty() && currentFragment.childFragmentManager.fragments[currentFragment.childFragmentManager.fragments.size - 1] is GalleryFragment) {
                    binding.mainAppBarLayout.toolbarTitle.setText(R.string.title_gallery)
                }
                lastTabIndex = 1
            } else {
                lastTabIndex = 0
            }

            // These child screens fill the window: the action bar and the tabs are hidden unless
            // the playlist panel is open over them.
            if (currentFragment.isAdded && currentFragment.childFragmentManager.fragments.isNotEmpty() && (
                        (currentFragment.childFragmentManager.fragments[currentFragment.childFragmentManager.fragments.size - 1] is PlaylistFragment2) ||
                                (currentFragment.childFragmentManager.fragments[currentFragment.childFragmentManager.fragments.size - 1] is BuyListFragment) ||
                                (currentFragment.childFragmentManager.fragments[currentFragment.childFragmentManager.fragments.size - 1] is FeedFragment) ||
                                (currentFragment.childFragmentManager.fragments[currentFragment.childFragmentManager.fragments.size - 1] is FollowListFragment2) ||
                                (currentFragment.childFragmentManager.fragments[currentFragment.childFragmentManager.fragments.size - 1] is FollowListFragment) ||
                                (currentFragment.childFragmentManager.fragments[currentFragment.childFragmentManager.fragments.size - 1] is BoardListFragment) ||
                                (currentFragment.childFragmentManager.fragments.isNotEmpty() && currentFragment.childFragmentManager.fragments[currentFragment.childFragmentManager.fragments.size - 1] is AttendanceFragment)
                        )
            ) {
                if (playlistPanel.isShown) {
                    actionBar.show()
                } else {
                    actionBar.hide()
                    binding.mainAppBarLayout.mainContentLayout.tabs.visibility = View.GONE
                }
            }

            // A live room on top always hides both the tabs and the action bar.
            if (currentFragment.isAdded && currentFragment.childFragmentManager.fragments.isNotEmpty() && currentFragment.childFragmentManager.fragments[currentFragment.childFragmentManager.fragments.size - 1] is LiveChatFragment) {
                binding.mainAppBarLayout.mainContentLayout.tabs.visibility = View.GONE
                actionBar.hide()
            }

            if (currentFragment.isAdded && currentFragment.childFragmentManager.fragments.isNotEmpty() && currentFragment.childFragmentManager.fragments[currentFragment.childFragmentManager.fragments.size - 1] is ImageSlideFragment ||
                currentFragment.isAdded && currentFragment.childFragmentManager.fragments.isNotEmpty() && currentFragment.childFragmentManager.fragments[currentFragment.childFragmentManager.fragments.size - 1] is InfoFragment
            ) binding.mainAppBarLayout.mainContentLayout.tabs.visibility = View.GONE

            // The playlist screen keeps the action bar with its own title but hides the tabs.
            if (currentFragment.isAdded && currentFragment.childFragmentManager.fragments.isNotEmpty() && currentFragment.childFragmentManager.fragments[currentFragment.childFragmentManager.fragments.size - 1] is PlaylistFragment) {
                binding.mainAppBarLayout.toolbarTitle.text = applicationContext.resources.getString(R.string.title_playlist)
                binding.mainAppBarLayout.mainContentLayout.tabs.visibility = View.GONE
            }

            if (currentFragment.isAdded && currentFragment.childFragmentManager.fragments.isNotEmpty() && currentFragment.childFragmentManager.fragments[currentFragment.childFragmentManager.fragments.size - 1] is FreeListFragment ||
                currentFragment.isAdded && currentFragment.childFragmentManager.fragments.isNotEmpty() && currentFragment.childFragmentManager.fragments[currentFragment.childFragmentManager.fragments.size - 1] is AdPlaceSearchFragment ||
                currentFragment.isAdded && currentFragment.childFragmentManager.fragments.isNotEmpty() && currentFragment.childFragmentManager.fragments[currentFragment.childFragmentManager.fragments.size - 1] is AdPlaceAnswerFragment
            ) binding.mainAppBarLayout.mainContentLayout.tabs.visibility = View.GONE
        }

        // A non-empty title replaces the logo; an empty one shows the logo.
        if (binding.mainAppBarLayout.toolbarTitle.text.toString().isNotEmpty()) {
            binding.mainAppBarLayout.toolbarLogo.visibility = View.GONE
            binding.mainAppBarLayout.toolbarTitle.visibility = View.VISIBLE
        } else {
            binding.mainAppBarLayout.toolbarLogo.visibility = View.VISIBLE
            binding.mainAppBarLayout.toolbarTitle.visibility = View.GONE
        }

        // While the search view occupies the action bar, both the logo and the title are hidden.
        if (isBackStackBusy) {
            binding.mainAppBarLayout.toolbarLogo.visibility = View.GONE
            binding.mainAppBarLayout.toolbarTitle.text = ""
            binding.mainAppBarLayout.toolbarTitle.visibility = View.GONE
        }

        // Makes onCreateOptionsMenu run again so the refresh item follows the state just set.
        invalidateOptionsMenu()
    }


    private fun removeReceiver() {
        unregisterReceiver(playStateReceiver)
    }

    /**
     * Fills the profile dialog from the stored profile preferences, with "" for any missing value,
     * and shows it.
     */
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
        // Pushes onto the container of the current tab, so the same callback opens its screen in
        // whichever tab is showing. The keyboard is hidden after each push.
        when (tabIndex) {
            0 -> homeFragment.addFragment(fragment)
            1 -> listFragment.addFragment(fragment)
            2 -> searchFragment.addFragment(fragment)
            3 -> tab3Fragment.addFragment(fragment)
            else -> homeFragment.addFragment(fragment)
        }
        hideSoftKeyboard()
    }


    /**
     * Shows the paused state in the list row, the story screen and both players. Unlike
     * resetPlayer, it keeps the seek bars and their listener.
     */
    private fun resetPlayerUi() {
        getCurrentListViewHolder()?.setPlayUi(false)
        getStoryViewHolder()?.setPlayUi(false)
        playerView.ivPlay.setImageResource(R.drawable.selector_btn_play_p)
        miniPlayerView.btnPlay.setImageResource(R.drawable.selector_btn_play)
    }

    /**
     * banner 데이터 호출
     */
    private fun loadBanner() {
        // The saved dismissed-banner list is read now and passed to BannerCallback as its skip
        // list.
        val noticeSrc = PrefStore.get(applicationContext, "PREF_BANNER", "")

        val time = System.currentTimeMillis()
        val map = HashMap<String, String>()
        map["time"] = time.toString()
        map["gender"] = PrefStore.get(applicationContext, "PREF_ADULT_TYPE", "")

        val customerNum = PrefStore.get(applicationContext, "PREF_CUSTOMER_NUM", 0)
        if (customerNum > 0) {
            map["customer_num"] = customerNum.toString()
        }

        // The "n" filter is sent when the user is not marked adult (the default is "n") or when
        // PREF_ADULT_VIEW is set. Otherwise no adult key is sent.
        if (PrefStore.get(applicationContext, "PREF_ADULT", "n") == "n" || PrefStore.get(applicationContext, "PREF_ADULT_VIEW", false)) {
            map["adult"] = "n"
        }

        val call = ApiClient.apiService.bannerList("mobile_layer_popup", map)

        call.enqueue(BannerCallback(noticeSrc, this))
    }

    /**
     * Used at the end of playback and on logout: the paused state is shown, both seek bars go to 0
     * with no listener, and the playing story number is cleared.
     */
    private fun resetPlayer() {
        getCurrentListViewHolder()?.setPlayUi(false)
        getStoryViewHolder()?.setPlayUi(false)
        playerView.ivPlay.setImageResource(R.drawable.selector_btn_play_p)
        playerView.seekBar.max = 0
        playerView.seekBar.progress = 0
        playerView.seekBar.setOnSeekBarChangeListener(null)
        miniPlayerView.btnPlay.setImageResource(R.drawable.selector_btn_play)
        miniPlayerView.seekBar.max = 0
        miniPlayerView.seekBar.progress = 0
        miniPlayerView.seekBar.setOnSeekBarChangeListener(null)
        pendingTabIndex = 0
    }

    private fun applyDarkMode() {
        // With no saved value, dark mode is on. AppCompat recreates started activities when the
        // default night mode changes, which is why the banner callback checks isDestroyed.
        val isDarkMode = PrefStore.get(applicationContext, "DARK_MODE", true)
        if (isDarkMode) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        } else
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
    }

    /**
     * Resets both bars to 0 and installs the shared listener. The next position update sets the
     * real max.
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
        // Looks at the top child of the current tab. Only a FavoritesFragment or a ProfileFragment
        // has a story row to mark. last() throws when the tab has no children.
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
            when (val itemFragment = fragment.childFragmentManager.fragments.last()) {
                is FavoritesFragment -> return itemFragment.getViewHolder(pendingTabIndex) as StoryFeedAdapter.StoryViewHolder?
                is ProfileFragment -> return itemFragment.getViewHolder(pendingTabIndex) as StoryFeedAdapter.StoryViewHolder?
            }
        }
        return null
    }

    /**
     * 재생 중 UI 표시
     */
    private fun showPlayingUi() {
        // Stores the number of the playing story before the rows are updated, so the lookups below
        // find the right row. The !! throws when the application or its service is unavailable.
        pendingTabIndex = DalvoiceApplication.getGlobalApplicationContext()?.serviceInterface?.storyNum!!
        getCurrentListViewHolder()?.setPlayUi(true)
        getStoryViewHolder()?.setPlayUi(true)
        playerView.ivPlay.setImageResource(R.drawable.selector_btn_pause_p)
        miniPlayerView.btnPlay.setImageResource(R.drawable.selector_btn_pause)
    }

    /**
     * 현재 탭 최상단 StoryViewFragment 의 재생 중인 항목 ViewHolder
     */
    private fun getStoryViewHolder(): StoryListFragment2.StoryViewHolder? {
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
            when (val itemFragment = fragment.childFragmentManager.fragments.last()) {
                is StoryListFragment2 -> return itemFragment.getViewHolder(pendingTabIndex) as StoryListFragment2.StoryViewHolder?
            }
        }
        return null
    }

    private fun updatePlayerProgress(progress: Int, duration: Int) {
        // Posts the update to the main looper, so the seek bars are always changed on the main
        // thread.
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
        // For a logged-in user, the request is signed with mac, the AES Base64 of
        // "customer_num=N&time=T&" built from the same number and time sent beside it. For
        // example, customer 42 at time 1000 signs "customer_num=42&time=1000&".
        if (customerNum > 0) {
            val time = System.currentTimeMillis()
            val parameter = "customer_num=$customerNum&time=$time&"
            val mac = CryptoUtil.AES_Base64Encode("AES_KEY_PLACEHOLDER_32_CHARACTER", parameter)
            params["customer_num"] = customerNum.toString()
            params["time"] = time.toString()
            params["mac"] = mac
        }
        params["story_num"] = storyNum.toString()

        val call: Call<DetailResponse> = ApiClient.apiService.storyGet(params)!!
        // PlayCallback starts playback itself when the story arrives. The playlist type travels
        // with it and ends up in the play map.
        call.enqueue(PlayCallback(name))
    }

    /**
     * Returns tempCap.jpg, creating it if needed, or null when createNewFile returns false. If an
     * IOException occurs, the File is still returned.
     */
    private fun createTempCapFile(): File? {
        val dir = filesDir.absolutePath
        val file = File("$dir/tempCap.jpg")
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

    /**
     * The authority string must match a FileProvider declared for the app, and the URI is built
     * from tempCap.jpg after createTempCapFile has ensured it exists.
     */
    private fun getTempCapUri(): Uri? {
        val file = createTempCapFile()
        return file?.let {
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
        // Keeps the home tab consistent with PREF_HOME_LIST. With the preference true and a
        // DefaultListFragment on top, or false and a HomeListFragment on top, a fresh home
        // container is built. Otherwise the top list is reselected. Any other top fragment, or a
        // home tab not yet added, leaves everything as it is.
        var lastFragment: Fragment? = null
        if (homeFragment.isAdded)
            lastFragment = homeFragment.childFragmentManager.fragments.last()

        when (lastFragment) {
            is DefaultListFragment -> {
                if (PrefStore.get(
                        applicationContext,
                        "PREF_HOME_LIST",
                        false
                    )
                ) {
                    // The old container is removed and the new one added under the same tag in one
                    // transaction. The new instance receives the dispatcher before it is added.
                    val transaction = supportFragmentManager.beginTransaction()
                    transaction.remove(homeFragment)
                    homeFragment = MainTabFragment.Companion.newInstance(0)
                    homeFragment.setDalvoiceCallBackHandler(callbackHandler)
                    // A freshly created fragment is not added until the transaction commits, so
                    // this check is false here and the back stack listener is attached once the
                    // commit applies.
                    if (homeFragment.isAdded) {
                        homeFragment.childFragmentManager.addOnBackStackChangedListener(
                            backStackListener
                        )
                    }
                    transaction.add(R.id.fragment_frame, homeFragment, "tab0")
                    // runOnCommit attaches the back stack listener once the add has applied. It
                    // uses the captured instance, so a later swap of homeFragment does not
                    // redirect the call.
                    val newHome = homeFragment
                    transaction.runOnCommit {
                        newHome.childFragmentManager.addOnBackStackChangedListener(backStackListener)
                    }
                    transaction.commit()
                } else // RecommendMainFragment 를 보여 줘야 하는 상황
                    lastFragment.reselectThisFragmentTab()
            }
            is HomeListFragment -> {
                if (PrefStore.get(
                        applicationContext,
                        "PREF_HOME_LIST",
                        false
                    )
                )
                    lastFragment.reselectThisFragmentTab() // RecommendListFragment 를 보여 줘야 하는 상황
                else {
                    val transaction = supportFragmentManager.beginTransaction()
                    transaction.remove(homeFragment)
                    homeFragment = MainTabFragment.Companion.newInstance(0)
                    homeFragment.setDalvoiceCallBackHandler(callbackHandler)
                    if (homeFragment.isAdded) {
                        homeFragment.childFragmentManager.addOnBackStackChangedListener(
                            backStackListener
                        )
                    }
                    transaction.add(R.id.fragment_frame, homeFragment, "tab0")
                    val newHome = homeFragment
                    transaction.runOnCommit {
                        newHome.childFragmentManager.addOnBackStackChangedListener(backStackListener)
                    }
                    transaction.commit()
                }
            }
        }

    }

    private fun showDialog() {
        adapter?.show()
    }


    private fun logout() {
        // Resets the player UI first, then clears the stored session and profile preferences.
        resetPlayer()
        val context = applicationContext
        PrefStore.put(context, "PREF_EMAIL", null)
        PrefStore.put(context, "PREF_CUSTOMER_NUM", null)
        PrefStore.put(context, "PREF_NICK_NAME", null)
        PrefStore.put(context, "PREF_IMG_SRC", null)
        PrefStore.put(context, "PREF_TOKEN", null)
        PrefStore.put(context, "PREF_ADULT", null)
        PrefStore.put(context, "PREF_CASH", null)
        PrefStore.put(context, "PREF_POINT", null)
        PrefStore.put(context, "PREF_PROFILE_INFO", null)
        PrefStore.put(context, "PREF_FOLLOWER_COUNT", null)
        PrefStore.put(context, "PREF_FOLLOWING_COUNT", null)
        PrefStore.put(context, "PREF_CHANNEL_NUM", null)
        PrefStore.put(context, "PREF_CHANNEL_NAME", null)

        // The login type is read before it is cleared, because it decides how the logout finishes.
        val loginType = PrefStore.get(context, "PREF_LOGIN_TYPE", "")
        PrefStore.put(context, "PREF_LOGIN_TYPE", null)
        PrefStore.put(context, "PREF_BANNER", null)
        PrefStore.put(context, "PREF_ADULT_VERIFI", false) // For adult verification status
        PrefStore.put(context, "PREF_FIRST_CHARGE", null)

        val intent = Intent(applicationContext, SplashActivity::class.java)

        // Each known login type restarts at the splash screen, clearing its own extra preferences
        // first. Any other value, including an empty one, clears the preferences but starts no
        // activity.
        when (loginType) {
            "login_type_twitter", "login_type_line" -> {
                startActivity(intent)
                finish()
            }
            "login_type_facebook" -> {
                PrefStore.put(context, "PREF_FACEBOOK_NAME", null)
                PrefStore.put(context, "PREF_FACEBOOK_ID", null)
                startActivity(intent)
                finish()
            }
            "login_type_email" -> {
                PrefStore.put(context, "PREF_PASSWORD", null)
                startActivity(intent)
                finish()
            }
            "login_type_kakao" -> {
                // The Kakao SDK logout runs first. The splash screen starts in its callback
                // whether or not an error is reported.
                UserApiClient.instance.logout { error ->
                    startActivity(intent)
                    finish()
                }
            }
        }
    }

    private fun applySearchWord(searchWord: String?) {
        // Pops the search tab's whole back stack immediately, so the search root is the top child
        // before its word is changed.
        if (searchFragment.isAdded && searchFragment.childFragmentManager.backStackEntryCount > 0) {
            // Pop back to the root of the search tab
            while (searchFragment.childFragmentManager.backStackEntryCount > 0) {
                searchFragment.childFragmentManager.popBackStackImmediate()
            }
        }
        // The word is applied only when the search root is a SearchFragment. A null word only
        // switches tabs.
        if (searchWord != null && searchFragment.isAdded && searchFragment.childFragmentManager.fragments[searchFragment.childFragmentManager.fragments.size -1] is SearchFragment) {
            (searchFragment.childFragmentManager.fragments[searchFragment.childFragmentManager.fragments.size -1] as SearchFragment).changeSearchWord(
                searchWord
            )
        }
        // Switching to the search tab also reselects the SearchFragment there.
        selectTab(2)
    }

    private fun refreshContent() {
        setupToolBarUI()
    }

    // Pads the toolbar, drawer and tabs so they stay clear of the system bars
    private fun applyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // The toolbar gets a top margin, the drawer a top padding and the tabs a bottom padding
        // from the system bar insets. The root takes the left and right insets. The insets are
        // returned unconsumed, so child views still receive them.
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        val params = binding.mainAppBarLayout.toolbar.layoutParams as? ViewGroup.MarginLayoutParams
        if (params != null) {
            params.topMargin = systemBars.top
        }
        binding.mainAppBarLayout.toolbar.layoutParams = params
        binding.navView.setPadding(0, systemBars.top, 0, 0)
        binding.mainAppBarLayout.mainContentLayout.tabs.setPadding(0, 0, 0, systemBars.bottom)
        view.setPadding(systemBars.left, 0, systemBars.right, 0)
        return insets
    }

    fun checkPermission() {
        // POST_NOTIFICATIONS needs a runtime request only from API 33. It uses code 1, and a grant
        // makes onRequestPermissionsResult reattach the seek bar listeners.
        if (ContextCompat.checkSelfPermission(applicationContext, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ActivityCompat.requestPermissions(this, arrayOf<String>("android.permission.POST_NOTIFICATIONS"), 1)
        }
    }

    /**
     * The four handlers below do the same thing for the honey and point labels: open the honey box
     * and close the drawer.
     */
    private fun onBoneyboxMenuClick(view: View) {
        callbackHandler.dalvoiceCallBack("callback_type_move_boneybox", null)
        binding.drawerLayout.closeDrawer(GravityCompat.START)
    }

    private fun onBoneyboxMenuTap(view: View) {
        callbackHandler.dalvoiceCallBack("callback_type_move_boneybox", null)
        binding.drawerLayout.closeDrawer(GravityCompat.START)
    }

    private fun onBoneyboxMenuSelect(view: View) {
        callbackHandler.dalvoiceCallBack("callback_type_move_boneybox", null)
        binding.drawerLayout.closeDrawer(GravityCompat.START)
    }

    private fun onBoneyboxMenuPress(view: View) {
        callbackHandler.dalvoiceCallBack("callback_type_move_boneybox", null)
        binding.drawerLayout.closeDrawer(GravityCompat.START)
    }

    private fun onShopMenuClick(view: View) {
        val dialog: Dialog? = loadingDialog
        if (dialog != null && !dialog.isShowing) {
            loadingDialog?.show()
        }
        binding.drawerLayout.closeDrawer(GravityCompat.START)
    }

    private fun onBuylistMenuClick(view: View?) {
        callbackHandler.dalvoiceCallBack("callback_type_move_buylist", null)
        binding.drawerLayout.closeDrawer(GravityCompat.START)

    }

    /**
     * For a logged-in user the request is signed as in requestStory. group_num becomes
     * playlist_group_num, and a story number of "0" is left out of the map.
     */
    fun addPlaylist(story_num: String, group_num: String) {

        val map: HashMap<String, String?> = HashMap()
        val customerNum = PrefStore.get(this, "PREF_CUSTOMER_NUM",0)

        if (customerNum > 0) {
            val time = System.currentTimeMillis()
            val mac = CryptoUtil.AES_Base64Encode("AES_KEY_PLACEHOLDER", "customer_num=$customerNum&time=$time&")
            map.put("customer_num", customerNum.toString())
            map.put("time", time.toString())
            map.put("mac", mac)
        }

        if (group_num != "0") {
            map.put("playlist_group_num", group_num)
        } else {
            map.put("playlist_group_num", "0")
        }

        if (story_num != "0") {
            map.put("story_num", story_num)
        }

        val call = ApiClient.apiService.playlistAdd(map)
        if (call != null) {
            // group_num doubles as the callback's message flag, so adding to the default group "0"
            // shows no toast.
            call.enqueue(StoryBuyCallback(group_num, this, story_num))
        }
    }
    
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        val currentFragmentExists = homeFragment.childFragmentManager.fragments.isNotEmpty()
        // With an AdPlaceAnswerFragment on top of the home tab, touches leave the keyboard alone.
        // On every other screen, a touch outside the focused view hides the keyboard and clears
        // focus.
        if (currentFragmentExists && homeFragment.childFragmentManager.fragments[homeFragment.childFragmentManager.fragments.size -1] is AdPlaceAnswerFragment ) {
            if (ev?.action == MotionEvent.ACTION_DOWN && currentFocus is EditText) {
                return super.dispatchTouchEvent(ev)
            }
        } else {
            // 현재 포커스
            val v = currentFocus
            if (v != null) {
                val outRect = Rect()
                v.getGlobalVisibleRect(outRect)
                // ev is asserted non-null here. The touch point is compared with the focused
                // view's visible rectangle in screen coordinates.
                if (!outRect.contains(ev!!.x.toInt(), ev.y.toInt())) {
                    // 키보드 내리기
                    val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(v.windowToken, 0)
                    v.clearFocus()
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Called from onResume, after a status update callback and when the profile dialog closes. It
     * does nothing for a logged-out user, and a failed request changes nothing.
     */
    fun getUserState() {
        val customer_num = PrefStore.get(applicationContext, "PREF_CUSTOMER_NUM", 0)
        if (customer_num > 0) {
            val time = System.currentTimeMillis()
            val encBefore: String =
                    "customer_num=" + customer_num + "&time=" + time + "&"
            // Signed like the other requests: mac is the AES Base64 of the same customer number
            // and time sent beside it.
            val encReal = CryptoUtil.AES_Base64Encode("REPLACE_WITH_32_BYTE_AES_KEY____", encBefore)
            var request = HashMap<String, String>()

            request["customer_num"] = customer_num.toString()
            request["time"] = time.toString()
            request["mac"] = encReal

            val call = ApiClient.apiService.userState(request)
            call.enqueue(object : Callback<CustomerInfoResponse> {
                override fun onResponse(
                        call: Call<CustomerInfoResponse>,
                        response: Response<CustomerInfoResponse>
                ) {
                    if (response.isSuccessful) {
                        val response = response.body()
                        if (response != null && response.result) {

                            // A successful result overwrites every stored profile value with the
                            // server's copy before the drawer is redrawn from it.
                            PrefStore.put(
                                    applicationContext,
                                    "PREF_CUSTOMER_NUM",
                                    response.customer_num
                            )
                            PrefStore.put(
                                    applicationContext,
                                    "PREF_NICK_NAME",
                                    response.nickname
                            )
                            PrefStore.put(
                                    applicationContext,
                                    "PREF_IMG_SRC",
                                    response.img_src
                            )
                            PrefStore.put(applicationContext, "PREF_TOKEN", response.token)
                            PrefStore.put(applicationContext, "PREF_ADULT", response.adult)
                            PrefStore.put(applicationContext, "PREF_CASH", response.cash)
                            PrefStore.put(applicationContext, "PREF_POINT", response.point)
                            PrefStore.put(
                                    applicationContext,
                                    "PREF_PROFILE_INFO",
                                    response.profile_info
                            )


                            PrefStore.put(
                                    applicationContext,
                                    "PREF_FOLLOWER_COUNT",
                                    response.follower_count
                            )
                            PrefStore.put(
                                    applicationContext,
                                    "PREF_FOLLOWING_COUNT",
                                    response.following_count
                            )
                            PrefStore.put(
                                    applicationContext,
                                    "PREF_CHANNEL_NUM",
                                    response.story_channel_num
                            )
                            PrefStore.put(
                                    applicationContext,
                                    "PREF_CHANNEL_NAME",
                                    response.channel_name
                            )
                            PrefStore.put(
                                    applicationContext,
                                    "PREF_FIRST_CHARGE",
                                    response.first_charge_event_target
                            )

                            //드로어
                            navViewHeaderBinding.layoutProfile.isClickable = true
                            // Once the user is known, the drawer profile area opens the profile
                            // edit dialog.
                            navViewHeaderBinding.layoutProfile.setOnClickListener(
                                    View.OnClickListener {
                                        callbackHandler.dalvoiceCallBack("callback_type_user_profile_edit", null)
                                    }
                            )

                            // default profile image drawable
                            val requestOptions =
                                    RequestOptions()
                                        .placeholder(R.drawable.img_profile_default)
                                        .error(R.drawable.img_profile_default)

                            // The profile image is drawn with rounded corners of 6.7 dp converted
                            // to pixels, with the default image as both placeholder and error
                            // image.
                            val cornerRadius = StoryRequests.convertDpToPixels(applicationContext, 6.7f)
                            Glide.with(applicationContext)
                                    .load(response.img_src)
                                    .apply(requestOptions)
                                    .apply(RequestOptions.bitmapTransform(RoundedCorners(cornerRadius)))
                                    .into(navViewHeaderBinding.navIvProfile)

                            if (response.nickname != null) {
                                navViewHeaderBinding.navTvNick.text = response.nickname
                            }

                            if (response.channel_name != null) {
                                navViewHeaderBinding.navTvChannelName.text = response.channel_name
                            }

                            //팔로잉 카운트 (3자리 , 처리)
                            val format: NumberFormat = DecimalFormat("###,###")
                            // The grouping pattern adds separators every three digits, for example
                            // 1234567 becomes 1,234,567 in an English locale.
                            navViewHeaderBinding.ibFollow.text = format.format(response.following_count.toLong())

                            // A following count of exactly "0" hides the label but keeps its space
                            // (INVISIBLE).
                            if(navViewHeaderBinding.ibFollow.text.toString() != "0") {
                                navViewHeaderBinding.ibFollow.visibility = View.VISIBLE
                            } else {
                                navViewHeaderBinding.ibFollow.visibility = View.INVISIBLE
                            }

                            // An adult value of "y" hides the auth menu item. A null or any other
                            // value leaves it visible.
                            var visible = true //성인 컨텐츠 메뉴
                            if(response.adult != null) {
                                if(response.adult == "y") {
                                    visible = false
                                }
                            }
                            var menuItem = binding.navView.menu.findItem(R.id.menu_item_auth_nav)
                            if(menuItem != null) {
                                menuItem.isVisible = visible
                            }

                            //캐쉬
                            navViewHeaderBinding.tvHoneyNum.setText(response.cash.toString())

                            //포인트
                            navViewHeaderBinding.tvPointNum.setText(response.point.toString())

                            // On the home tab, the list is checked against PREF_HOME_LIST again,
                            // since the refreshed user may change it.
                            if(tabIndex == 0) {
                                resetHomeTab()
                            }

                            return
                        } else if(response != null && response.customer_num ==  0) {
                            logout()
                            return
                        }
                    }

                }

                override fun onFailure(call: Call<CustomerInfoResponse>, t: Throwable) {

                }
            })

        }
    }

    fun hideSoftKeyboard() {
        // Without a focused view there is nothing to hide.
        if (currentFocus != null) {
            val inputMethodManager = getSystemService(
                    INPUT_METHOD_SERVICE
            ) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)

        binding = MainBinding.inflate(layoutInflater)
        // The layout is drawn behind the system bars; applyWindowInsets then pads the toolbar,
        // drawer and tabs.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContentView(binding.root)

        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
           applyWindowInsets(v, insets)
        }
        // Tied to this activity's lifecycle, so back handling stops when the activity is
        // destroyed.
        onBackPressedDispatcher.addCallback(this, backPressedCallback)

        Analytics.onCreate(this)

		StoryRequests.checkHavePushId(
			applicationContext,
			null)

			// With no night mode chosen yet, the reload callback starts the splash screen and
			// finishes this activity. onCreate still runs to its end, because finish takes effect
			// only later.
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

        // The toggle is built without a toolbar, and syncState sets its indicator from the
        // drawer's current state.
        drawerToggle = ActionBarDrawerToggle(this, binding.drawerLayout, R.string.drawer_open, R.string.drawer_close)
        binding.drawerLayout.addDrawerListener(drawerToggle!!)
        drawerToggle?.syncState()

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setDisplayShowTitleEnabled(false)
            setDisplayShowCustomEnabled(false)
            // The first menu icon. setupToolBarUI replaces it with its own menu or back icon on
            // its first run.
            setHomeAsUpIndicator(R.drawable.ic_bap_nav_menu_btn)
        }

        binding.navView.setNavigationItemSelectedListener(this)
        navViewHeaderBinding = NavHeaderBinding.bind(binding.navView.getHeaderView(0))

        navViewHeaderBinding.tvHoneyNum.isClickable = true
        navViewHeaderBinding.tvHoneyTitle.isClickable = true

        navViewHeaderBinding.tvHoneyTitle.setOnClickListener() {
            onBoneyboxMenuClick(it)
        }
        navViewHeaderBinding.tvHoneyNum.setOnClickListener() {
            onBoneyboxMenuTap(it)
        }

        navViewHeaderBinding.tvPointNum.isClickable = true
        navViewHeaderBinding.tvPointTitle.isClickable = true

        navViewHeaderBinding.tvPointNum.setOnClickListener() {
            onBoneyboxMenuSelect(it)
        }
        navViewHeaderBinding.tvPointTitle.setOnClickListener() {
            onBoneyboxMenuPress(it)
        }

        navViewHeaderBinding.layoutHoneyCharge.isClickable = true
        navViewHeaderBinding.layoutHoneyCharge.setOnClickListener() {
            onShopMenuClick(it)
        }

        navViewHeaderBinding.tvBuylists.isClickable = true
        navViewHeaderBinding.tvBuylists.setOnClickListener() {
            onBuylistMenuClick(it)
        }

        navViewHeaderBinding.tvPlaylists.isClickable = true
        navViewHeaderBinding.tvPlaylists.setOnClickListener() {
            onPlaylistMenuClick(this, it)
        }

        navViewHeaderBinding.tvFollowTitle.setOnClickListener() {
            onFollowMenuClick(this, it)
        }

        // Each dialog is built once here and reused. Those given the dispatcher send their actions
        // back through it.
        loadingDialog = ShopDialog(this).apply {
            setOnDismissListener {
                onPayDialogDismiss(this@MainActivity, it)
            }
        }

        couponDialog = CouponDialog(this).apply {
            setDalvoiceCallBackHandler(callbackHandler)
        }

        messageDialog = MessageDialog(this).apply {
            setDalvoiceCallBackHandler(callbackHandler)
        }
        liveAlertDialog = NoticeDialog(this).apply{
            setDalvoiceCallBackHandler(callbackHandler)
        }
        imageView = LiveRoomDialog(this).apply {
            setDalvoiceCallBackHandler(callbackHandler)
        }
        goalInputDialog = GoalInputDialog(this).apply {
            setDalvoiceCallBackHandler(callbackHandler)
        }
        liveSetManagerDialog = ManagerListDialog(this).apply {
            setDalvoiceCallBackHandler(callbackHandler)
        }
        chattingSettingDialog = LiveMessageDialog(this).apply {
            setDalvoiceCallBackHandler(callbackHandler)
        }
        quickReplyDialog = LiveDialog(this).apply {
            setDalvoiceCallBackHandler(callbackHandler)
        }
        liveContentDialog = LiveContentDialog(this).apply {
            setDalvoiceCallBackHandler(callbackHandler)
        }
        liveAddVoteDialog = LiveSurveyDialog(this).apply {
            setDalvoiceCallBackHandler(callbackHandler)
        }
        liveAddRouletteDialog = LiveRouletteDialog2(this).apply {
            setDalvoiceCallBackHandler(callbackHandler)
        }
        commentHandler = MessageListDialog(this).apply {
            setDalvoiceCallBackHandler(callbackHandler)
        }
        dialogHolder = LiveRouletteDialog(this).apply {
            setDalvoiceCallBackHandler(callbackHandler)
        }
        liveOffDialog = UserInfoDialog(this).apply {
            setDalvoiceCallBackHandler(callbackHandler)
        }
        liveGuestOffDialog = ProfileDialog(this).apply {
            setDalvoiceCallBackHandler(callbackHandler)
        }
        liveFollowNotiDialog = GuestInviteDialog(this).apply{
            setDalvoiceCallBackHandler(callbackHandler)
        }
        downloadHandler = HoneyPointDialog(this).apply{
            setDalvoiceCallBackHandler(callbackHandler)
        }

        serviceHandler = WebViewDialog(this).apply {
            setDalvoiceCallBackHandler(callbackHandler)
        }

        binding.mainAppBarLayout.mainContentLayout.tabs.addOnTabSelectedListener(object: TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
				// Maps TabLayout positions to containers, skipping the record button at 2.
				// Positions 3 and 4 hold the search and profile containers.
				val currentFragment = when(tab.position)
				{
					0 -> homeFragment
					1 -> listFragment
					3 -> searchFragment
					4 -> tab3Fragment
					else -> homeFragment
				}

				if(currentFragment.isAdded)
				{
					if(currentFragment.childFragmentManager.backStackEntryCount > 0)
					{
                        // Reselecting a tab with pushed screens pops them all at once, back to the
                        // tab's root.
                        while(currentFragment.childFragmentManager.backStackEntryCount > 0)
                        {
                            currentFragment.childFragmentManager.popBackStackImmediate()
                        }
					}
					else
					{
						// At the root, reselecting refreshes the favorites or profile list, and
						// the home tab rechecks its list type. last() assumes the tab has a child.
						if(currentFragment.childFragmentManager.fragments.last() is FavoritesFragment)
						{
							(currentFragment.childFragmentManager.fragments.last() as FavoritesFragment).reselectThisFragmentTab()
						}
						else if(currentFragment.childFragmentManager.fragments.last() is ProfileFragment)
						{
							(currentFragment.childFragmentManager.fragments.last() as ProfileFragment).reselectThisFragmentTab()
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

            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tab 2 opens the recorder; the previously shown tab is selected again
                if(tab.position == 2) {
                    // Playback is toggled before recording, using the null-map play call in
                    // play_and_pause.
                    callbackHandler.dalvoiceCallBack("callback_type_play_and_pause", null)

                    val intent = Intent(applicationContext, RecordActivity::class.java)
					externalActivityLauncher.launch(intent)

					// Selects the previous tab again, since the record button holds no screen. For
					// example, with tabIndex 3 the tab at position 4 is selected. That select
					// re-enters onTabSelected and calls selectTab.
					var preTab = tabIndex

					if(preTab >= 2) {
						preTab += 1
					}

                    val tab = binding.mainAppBarLayout.mainContentLayout.tabs.getTabAt(preTab)
                    tab?.select()

                } else {

					// Tabs after the record tab map to one lower fragment index
					val pos = if(tab.position > 2) { tab.position-1} else { tab.position }

					// All other positions become a container index through the mapping above.
					selectTab(pos)

				}
			}

            override fun onTabUnselected(tab: TabLayout.Tab) {

			}
        })
        adultMainDialog = AdultMainDialog(this).apply {
			setDalvoiceCallBackHandler(callbackHandler)
		}
        // Closing the adult main dialog always restarts from the splash screen.
        adultMainDialog?.setOnDismissListener {
			onReloadDialogDismiss(this@MainActivity, it)
		}
		adultDialog = AdultDialog(this).apply {
            setDalvoiceCallBackHandler(callbackHandler)
        }
        profileImage = ProfileEditDialog(this).apply {
            setDalvoiceCallBackHandler(callbackHandler)
        }
		profileImage?.setOnDismissListener { refreshUserState(this@MainActivity, it) }

        adapter = GalleryUploadDialog(this).apply {
            setDalvoiceCallBackHandler(callbackHandler)
        }
		// Closing the upload dialog drops its items and any queued Uris.
		adapter?.setOnDismissListener {
			clearSelections(this@MainActivity, it)
		}

        captureMode = ImageUploadDialog(this).apply {
			setTitle("")
		}
		// Closing the image source picker runs the chosen entry, through restoreListPosition and
		// launchImageSource.
		captureMode?.setOnDismissListener {
			restoreListPosition(this, it)
        }

        registerPlayStateReceiver()

        // The panel and both players share layouts from the content binding and send their actions
        // through the dispatcher.
        playlistPanel = PlaylistPanel(this, binding.mainAppBarLayout.mainContentLayout.playlistLayout, callbackHandler)

        playerView = PlayerView2(this, binding.mainAppBarLayout.mainContentLayout.playerLayout, callbackHandler)
        miniPlayerView = MiniPlayerController(this, binding.mainAppBarLayout.mainContentLayout.playerMiniLayout, callbackHandler)


        // Each tab container gets the dispatcher before it is added, so its children can use it
        // from the start.
        homeFragment.setDalvoiceCallBackHandler(callbackHandler)
        listFragment.setDalvoiceCallBackHandler(callbackHandler)
        searchFragment.setDalvoiceCallBackHandler(callbackHandler)
        tab3Fragment.setDalvoiceCallBackHandler(callbackHandler)


        // All four containers are added in one transaction. After it commits,
        // dispatchIntentCallback attaches the back stack listeners and acts on the intent extras.
        val transaction = supportFragmentManager.beginTransaction()

        transaction.apply {
            add(R.id.fragment_frame, homeFragment, "tab0")
            add(R.id.fragment_frame, listFragment, "tab1")
            add(R.id.fragment_frame, searchFragment, "tabsearch")
            add(R.id.fragment_frame, tab3Fragment, "tab3")

            runOnCommit {
                dispatchIntentCallback(this@MainActivity)
            }

            commit()
        }

        // This runs before the add transaction above has applied, so the home tab is not yet added
        // and resetHomeTab does nothing here.
        selectTab(0)

        // If the service already has a voice set, such as when the activity is recreated during
        // playback, it is asked to send its current voice data.
        DalvoiceApplication.globalApplicationContext?.serviceInterface?.let {
            if(it.isSetVoice) {
                DalvoiceApplication.globalApplicationContext?.serviceInterface?.sendVoiceData()
            }
        }

		// The banner request starts once the screen is built. Any banners appear as dialogs when
		// the response arrives.
		loadBanner()
	}

    /**
     * Refresh is hidden on the search tab, while the player or panel is open, on the titled child
     * screens (lastTabIndex 1), and whenever the back arrow shows.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean
    {
        menuInflater.inflate(R.menu.menu_bab_refresh, menu)

        if(tabIndex == 2) {
            menu.findItem(R.id.menu_id_refresh).isVisible = false
        }

        if(playerView.isShown) {
            menu.findItem(R.id.menu_id_refresh).isVisible = false
        } else {
            if(playlistPanel.isShown) {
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
        // The receiver registered in onCreate is removed here.
        removeReceiver()
		applyDarkMode()
    }


    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_item_auth_nav -> {
                // Outside a Korean locale, the auth item opens the adult main dialog; with
                // language "ko" it opens AuthActivity.
                if (StoryRequests.getLanguage(applicationContext) != "ko") callbackHandler.dalvoiceCallBack(
                    "callback_type_move_adult_main",
                    null
                )
                else startActivity(Intent(applicationContext, AuthActivity::class.java))
            }

            R.id.menu_item_msg_nav -> callbackHandler.dalvoiceCallBack("callback_type_move_message", null)
            R.id.menu_item_coupns_nav -> callbackHandler.dalvoiceCallBack("callback_type_view_coupon", null)
            R.id.menu_item_free_charge_list_nav -> callbackHandler.dalvoiceCallBack(
                "callback_type_move_free_charge_list",
                null
            )

            R.id.menu_item_attendance_nav -> callbackHandler.dalvoiceCallBack(
                "callback_type_move_attendance",
                null
            )

            R.id.menu_item_feed_nav -> {
                run {
                    val tabFragment = FeedFragment.newInstance()
                    tabFragment.setDalvoiceCallBackHandler(callbackHandler)
                    addFragmentToTab(tabFragment)
                }
            }

            R.id.menu_item_message_nav -> {
                // The item named message_nav opens the settings activity through
                // externalActivityLauncher, so a result from settings can trigger a callback.
                val intent = Intent(applicationContext, DalvoiceSettingActivity::class.java)
                externalActivityLauncher.launch(intent)
            }

            R.id.menu_item_info_nav -> {
                val tabFragment = InfoFragment.newInstance()
                tabFragment.setDalvoiceCallBackHandler(callbackHandler)
                addFragmentToTab(tabFragment)
            }
        }
        // Every item closes the drawer and is reported as handled.
        binding.drawerLayout.closeDrawer(GravityCompat.START)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // While the menu icon shows, the home button opens the drawer. Otherwise it runs
                // the same back handling as the system back button.
                if (drawerIndicatorShown) binding.drawerLayout.openDrawer(GravityCompat.START)
                else onBackPressedDispatcher.onBackPressed()
                return true
            }

            R.id.menu_id_refresh -> {
                // The refresh item opens the shop dialog (loadingDialog).
                loadingDialog?.show()
                return true
            }

            else -> return super.onOptionsItemSelected(item)
        }

    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 1 has handlers: a granted notification permission reattaches the seek
        // listeners, and a granted media permission reopens the profile info. Every other reply,
        // including codes 0 and 256 and any denial, shows the missing-permission dialog.
        if (requestCode == 1 && permissions.contains(Manifest.permission.POST_NOTIFICATIONS) && PermissionChecker.hasAllPermissionsGranted(
                grantResults
            )
        ) {
            attachSeekListeners()
        } else if (requestCode == 1 && permissions.contains(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) && PermissionChecker.hasAllPermissionsGranted(
                grantResults
            )
        ) {
            loadProfileInfo()
        } else PermissionChecker.showMissingPermissionDialog(this)
    }

    override fun onRestart() {
        super.onRestart()
        applyDarkMode()
    }

    override fun onResume() {
        super.onResume()
        // Each return to the screen reloads the user from the server and applies the night mode
        // setting again.
        getUserState()
        applyDarkMode()
    }
}
