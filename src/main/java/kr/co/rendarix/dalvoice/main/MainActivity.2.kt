package kr.co.rendarix.dalvoice.main

import adult.AdultDialog
import adult.AdultMainDialog
import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.widget.SeekBar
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
import com.google.gson.Gson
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
import kr.co.rendarix.dalvoice.common.DalvoiceApplication
import kr.co.rendarix.dalvoice.honey.HoneyBoxActivity
import kr.co.rendarix.dalvoice.record.RecordActivity
import app.live.GoalInputDialog
import app.live.GuestInviteDialog
import app.live.LiveChatFragment
import app.live.LiveContentDialog
import live.LiveFragment
import app.live.LiveMessageDialog
import app.live.LiveRoomDialog
import app.live.LiveRouletteDialog
import app.live.LiveRouletteDialog2
import app.live.LiveSurveyDialog
import app.live.ManagerListDialog
import app.live.MessageListDialog
import app.live.NoticeDialog
import app.live.ProfileDialog
import app.live.QuickReplyDialog
import live.SendHoneyDialog
import app.live.UserInfoDialog
import app.model.ImageInfo
import app.model.StoryInfo
import app.coupon.CouponDialog
import shop.HoneySendDialog
import app.coupon.ShopDialog
import app.util2.ImageUploadDialog
import app.util2.PermissionChecker
import app.util2.PrefStore
import app.util2.StoryRequests

/**
 * This is the host screen. It owns the tab containers, the player views and the shared dialogs,
 * and routes callbacks from child fragments.
 */
class MainActivity : AppCompatActivity(),
    NavigationView.OnNavigationItemSelectedListener {
    private lateinit var binding: MainBinding
    private lateinit var mainDrawerState: MyPageBinding

    /**
     * The four tab containers are created once, with indexes 0 to 3. tabIndex values are matched
     * against these same instances.
     */
    private var homeFragment = MainTabFragment.newInstance(0)
    private val listFragment = MainTabFragment.newInstance(1)
    private val searchFragment = MainTabFragment.newInstance(2)
    private val tab3Fragment = MainTabFragment.newInstance(3)

    private var defaultTabIndex = 0
    private var tabIndex = 0
    private var lastTabIndex = 0

    private lateinit var playerView : PlayerView2
    private lateinit var miniPlayerView : MiniPlayerController
    private lateinit var playlistPanel : PlaylistPanel

    private val fragmentHistory = ArrayList<Any>()
    private var isBackStackBusy = false
    private var pendingTabIndex = 0

    private var fileCounter = 0

    private var drawerToggle: ActionBarDrawerToggle? = null
    private var loadingDialog: ShopDialog? = null
    private var couponDialog: CouponDialog? = null
    private var adultMainDialog : AdultDialog? = null
    private var adultDialog: AdultMainDialog? = null
    private var storyImageDialog: StoryImageDialog? = null
    private var imageViewDialog: ImageViewerDialog? = null
    private var honeySendDialog: HoneySendDialog? = null
    private var liveHoneySendDialog: SendHoneyDialog? = null
    private var profileImage : ProfileEditDialog? = null
    private var captureMode : ImageUploadDialog? = null
    private var serviceHandler : WebViewDialog? = null
    private var messageDialog : MessageDialog? = null
    private var imageView : LiveRoomDialog? = null
    private var adapter : GalleryUploadDialog? = null
    private var liveAlertDialog : NoticeDialog? = null
    private var liveEditDialog : GoalInputDialog? = null
    private var chattingSettingDialog : LiveMessageDialog? = null
    private var chargeHandler: QuickReplyDialog? = null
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
    private val seekBarListener: SeekBar.OnSeekBarChangeListener = SeekBarListener()
    private var drawerIndicatorShown = true
    private val recentItems = ArrayList<Any>()
    private val pendingItems = ArrayList<Any>()
    private var callbackTitle: String? = ""
    /**
     * Result launchers are registered in property initializers, that is, while the activity is
     * being constructed. registerForActivityResult must be called before the activity reaches
     * STARTED.
     */
    private var externalActivityLauncher: ActivityResultLauncher<Intent> = registerForActivityResult<Intent, ActivityResult>(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        onExternalActivityResult(this, result)
    }
    
    /**
     * Every back stack change rebuilds the visible content through refreshContent.
     */
    private val backStackListener: FragmentManager.OnBackStackChangedListener = FragmentManager.OnBackStackChangedListener {
        refreshContent(this)
    }

    /**
     * This single handler routes every navigation and action request by type string. Unknown types
     * and a null type do nothing. map may be null, and each branch reads only the keys it needs.
     */
    val callbackHandler: StoryRequests.ActionCallback = object : StoryRequests.ActionCallback {
        override fun dalvoiceCallBack(type: String?, map: HashMap<String, String>?) {
            // Every number below is parsed with StoryRequests.stringToInt, and a null map gives 0.
            // Each branch tests its number with > 0, so a missing id skips that branch.
            val prefCustomerNum = PrefStore.get(applicationContext, "PREF_CUSTOMER_NUM", 0)
            val customerNum = if(map != null) StoryRequests.stringToInt(map["customer_num"]) else 0
            val storyNum = if(map != null) StoryRequests.stringToInt(map["story_num"]) else 0
            val galleryNum = if(map != null) StoryRequests.stringToInt(map["gallery_num"]) else 0
            val genreNum = if(map != null) StoryRequests.stringToInt(map["genre_num"]) else 0
            // With a null map this is "". With a map that has no "type" key it is null, and it is
            // passed on as is.
            val extraType : String? = if(map != null) map["type"] else ""

            if(type != null){
                when(type){
                    "callback_type_move_live_list" -> {
                        val liveFragment : LiveFragment = LiveFragment.newInstance()
                        liveFragment.setDalvoiceCallBackHandler(this)
                        addFragmentToTab(liveFragment)
                    }

                    "callback_type_move_profile" -> {
                        if(customerNum > 0) {
                            // The panel, then the full player, are collapsed to the mini player
                            // before a new fragment is stacked. This way the new page is not
                            // hidden under the player.
                            if(playlistPanel.isShown) {
                                playlistPanel.hide()
                            }
                            if(playerView.isShown) {
                                playerView.hide()
                                miniPlayerView.show()
                                updateToolbar()
                            }

                            // prefCustomerNum is 0 when nothing is stored, so the > 0 check keeps
                            // an unset preference from matching. Only the stored user's own number
                            // switches to the profile tab. Any other number opens a new
                            // ProfileFragment with my_profile false.
                            if(prefCustomerNum > 0 && customerNum == prefCustomerNum){
                                val ctab: TabLayout.Tab? = binding.mainAppBarLayout.mainContentLayout.tabs.getTabAt(4)
                                if (ctab != null) {

                                    // This looks at the last child of the tab container, which is
                                    // the most recently added fragment. The page is set only when
                                    // that fragment is a ProfileFragment, so the change lands on
                                    // the visible profile before the tab is reselected.
                                    if (tab3Fragment.isAdded
                                        && tab3Fragment.childFragmentManager.fragments[tab3Fragment.childFragmentManager.fragments.size-1] is ProfileFragment){
                                        val tabFragment : ProfileFragment = tab3Fragment.childFragmentManager.fragments[tab3Fragment.childFragmentManager.fragments.size-1] as ProfileFragment
                                        if(map != null && map.containsKey("view"))
                                            tabFragment.setPage((map["view"]))
                                    }


                                    // select() is called twice so both paths run. When the tab is
                                    // not selected, the first call selects it and the second one
                                    // dispatches a reselect. When it is already selected, both
                                    // calls dispatch reselect, so the tab's reselect handling
                                    // always runs.
                                    ctab.select()
                                    ctab.select()
                                }

                                hideSoftKeyboard()
                            } else {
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
                        if (ContextCompat.checkSelfPermission(applicationContext, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
                            != PackageManager.PERMISSION_GRANTED) {
                            // The request is made only on Android 13 (TIRAMISU) and above.
                            // loadProfileInfo runs right away whatever the answer, because
                            // requestPermissions returns before the user responds.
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
                        val ctab: TabLayout.Tab? = binding.mainAppBarLayout.mainContentLayout.tabs.getTabAt(1)
                        if (ctab != null) {
                            ctab.select()
                            ctab.select()
                        }
                    }

                    "callback_type_user_profile_image_edit" -> {
                        if (ContextCompat.checkSelfPermission(applicationContext, 
                                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            val permissions = arrayOf(Manifest.permission.CAMERA)
                            // The upload dialog opens without waiting for the camera permission
                            // result. The 256 request code is shared by all the image-edit
                            // branches.
                            ActivityCompat.requestPermissions(this@MainActivity, permissions, 256)
                        }
                        // The same captureMode dialog is reused, so every flag it reads is set
                        // again in each branch. A flag left out here would keep its value from the
                        // previous use.
                        captureMode?.setGalleryProfile(true)
                        captureMode?.setGalleryAdd(false)
                        captureMode?.setGallery(false)
                        captureMode?.setDelete(false)
                        captureMode?.show()
                    }

                    "callback_type_user_gallery_image_edit" -> {
                        if (ContextCompat.checkSelfPermission(applicationContext, 
                                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            val permissions = arrayOf(Manifest.permission.CAMERA)
                            ActivityCompat.requestPermissions(this@MainActivity, permissions, 256)
                        }
                        captureMode?.setGalleryAdd(true)
                        captureMode?.setGalleryProfile(false)
                        captureMode?.setGallery(true)
                        captureMode?.setDelete(true)
                        captureMode?.show()
                    }

                    "callback_type_user_gallery_profile_image_edit" -> {
                        if (ContextCompat.checkSelfPermission(applicationContext, 
                                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            val permissions = arrayOf(Manifest.permission.CAMERA)
                            ActivityCompat.requestPermissions(this@MainActivity, permissions, 256)
                        }
                        captureMode?.setGalleryAdd(true)
                        captureMode?.setGalleryProfile(true)
                        captureMode?.setGallery(false)
                        captureMode?.setDelete(false)
                        captureMode?.show()
                    }
                    "callback_type_user_add_gallery" -> {
                        showDialog()
                    }
                    "callback_type_move_live_off" -> {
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

                        // show() runs before getInfo(), so the dialog is filled while it is
                        // already on screen. Both calls do nothing when the dialog field is null.
                        if(liveOffDialog != null) {
                            liveOffDialog?.show()
                        }
                        // toString() on a null String? yields the text "null", so missing keys
                        // reach getInfo as that text. This differs from the guest-off branch,
                        // which passes nulls through.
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
                        // This maps tabIndex to its container in the same way the back handler
                        // does. Any value outside 1..3 falls back to the home container.
                        val handler = when(tabIndex){
                            1 -> listFragment
                            2 -> searchFragment
                            3 -> tab3Fragment
                            else -> homeFragment
                        }
                        // The return leaves dalvoiceCallBack as a whole. When the current tab
                        // already shows a live chat on top, no second chat fragment is stacked and
                        // playback is left untouched.
                        if (handler.childFragmentManager.fragments.isNotEmpty() &&
                            handler.childFragmentManager.fragments[handler.childFragmentManager.fragments.size - 1] is LiveChatFragment
                        ) {
                            return
                        }

                        // This re-enters the callback with a null map. That goes through the
                        // play_and_pause branch straight to the service's play(null) before the
                        // live room is opened.
                        dalvoiceCallBack("callback_type_play_and_pause", null)

                        if (ContextCompat.checkSelfPermission(applicationContext, 
                                Manifest.permission.INTERNET)!= PackageManager.PERMISSION_GRANTED) {
                            // Both checks must report the INTERNET permission missing before it is
                            // requested. Request code 0 separates this request from the 256 camera
                            // requests.
                            if (PermissionChecker(applicationContext).lacksPermission(Manifest.permission.INTERNET)) {
                                val permissions = arrayOf(Manifest.permission.INTERNET)
                                ActivityCompat.requestPermissions(this@MainActivity
                                    , permissions
                                    , 0)
                            }
                        }
                        // A missing room_num gives 0. A value that is present goes through
                        // toInt(), so it must be a plain decimal integer or it throws.
                        val roomNum = map?.get("room_num")?.toInt()?: 0

                        val chatFragment: LiveChatFragment = LiveChatFragment.newInstance()
                        val bundle = Bundle()
                        bundle.putInt("room_num", roomNum)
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
                        // This has the same guard as the guest entry: an open live chat on the
                        // current tab blocks opening another one.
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
                        // isOwner true marks the host entry. The guest entry above passes false,
                        // and there are no other differences in the arguments.
                        bundle.putBoolean("isOwner", true)
                        Log.d("test", "getRoomNum:" + roomNum)
                        chatFragment.setArguments(bundle)
                        chatFragment.setDalvoiceCallBackHandler(this)
                        addFragmentToTab(chatFragment)

                    }
                    "callback_type_move_live_alert" -> {

                        // This show-if-idle pattern repeats for the live dialogs below. A null
                        // field or a dialog already on screen makes the branch do nothing, so taps
                        // never stack duplicates.
                        if(liveAlertDialog != null && !liveAlertDialog!!.isShowing) {
                            liveAlertDialog!!.show()
                        }
                    }
                    "callback_type_move_live_set" -> {

                        if(imageView != null && !imageView!!.isShowing) {
                            Log.d("test", "CALLBACK_TYPE_MOVE_LIVE_SET")
                            // A new room setup always passes "0" as the room number. The edit
                            // branch below passes the room's own number from the map.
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

                        imageView?.getRoomNum(roomNum)
                        imageView?.setRoomTitle(roomTitle)
                        imageView?.setRoomNoti(roomDesc)
                        // A missing publicRange or type leaves the dialog's current value in
                        // place. Tags and images are always overwritten.
                        if(publicRange != null) {
                            imageView?.setPublicRange(publicRange)
                        }
                        // Only an empty tag is skipped. A null tag, from a missing key or a null
                        // map, is still passed to the setter.
                        if (roomTag1 != "") {
                            imageView?.setRoomTag1(roomTag1)
                        }
                        if (roomTag2 != "") {
                            imageView?.setRoomTag2(roomTag2)
                        }
                        if (roomTag3 != "") {
                            imageView?.setRoomTag3(roomTag3)
                        }
                        if(roomType != null) {
                            imageView?.setEditRType(roomType)
                        }
                        imageView?.setProfileSrc(bgSrc)
                        imageView?.setListSrc(thumbnail_src)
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

                            liveAddVoteDialog?.getRoomNum(roomNum)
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
                        if(map == null) {
                            return
                        }
                        val roomNum = map["room_num"]
                        val imgSrc = map["img_src"]
                        val nickname = map["nickname"]

                        // A honey dialog that is already open ends the callback. Otherwise a fresh
                        // dialog is built for each request, so it always shows the current room,
                        // image and nickname.
                        if(liveHoneySendDialog != null && liveHoneySendDialog!!.isShowing) {
                            return
                        }

                        // The three values must be present. A missing room_num, img_src or
                        // nickname fails the !! and throws.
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
                        // storyNum takes priority: when both numbers are positive, only story_num
                        // goes into the bundle.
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

                            updateToolbar()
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
                                updateToolbar()
                            }
                            val storyListFragment : StoryListFragment = StoryListFragment.newInstance(0, genreNum)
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
                                updateToolbar()
                            }
                            val storyListFragment : StoryListFragment = StoryListFragment.newInstance(customerNum, 0)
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

                        // The banner list goes on the stack before the channel list. Back from the
                        // channels then lands on the banner list, not on the tab root.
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
                        // This local shadows the outer customerNum and holds the playlist group
                        // number.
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
                        val pageIndex = map?.get("pageIndex")?.toInt() ?: 0
                        bundle.putInt("pageIndex", pageIndex)
                        chartFragment.setArguments(bundle)
                        chartFragment.setDalvoiceCallBackHandler(this)
                        addFragmentToTab(chartFragment)
                        updateToolbar()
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
                        // Only a FreeListFragment on top of the home stack is refreshed. A list
                        // buried under other pages is left as it is.
                        if(homeFragment.childFragmentManager.fragments.isNotEmpty()
                            && homeFragment.childFragmentManager.fragments[homeFragment.childFragmentManager.fragments.size-1] is FreeListFragment){

                            val tabFragment : FreeListFragment = homeFragment.childFragmentManager.fragments[homeFragment.childFragmentManager.fragments.size-1] as FreeListFragment

                            tabFragment.refresh()
                        }
                    }

                    "callback_type_move_alarm" -> {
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
                        restartToSplash()
                    }
                    "callback_type_logout" -> {
                        logout2()
                    }
                    "callback_type_user_status_update" -> {
                        getUserState()
                        // The profile is reselected only when tab 3 is current and its top child
                        // is a ProfileFragment. getUserState runs in every case.
                        if (tabIndex == 3 && tab3Fragment.isAdded && tab3Fragment.childFragmentManager.fragments[tab3Fragment.childFragmentManager.fragments.size-1] is ProfileFragment){
                            val tabFragment : ProfileFragment = tab3Fragment.childFragmentManager.fragments[tab3Fragment.childFragmentManager.fragments.size-1] as ProfileFragment
                            tabFragment.reselectThisFragmentTab()
                        }
                    }
                    "callback_type_move_search" -> {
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

                        // Any previous viewer is dismissed and dropped first, so at most one image
                        // viewer exists. When the input checks below fail, the field is left null.
                        if(imageViewDialog != null) {
                            imageViewDialog?.dismiss()
                            imageViewDialog = null
                        }
                        val gson : Gson = Gson()
                        // view_type and image_list must both be present and non-empty. Otherwise
                        // nothing is shown.
                        if (map != null && map["view_type"] != null && map["view_type"]!!.isNotEmpty() && map["image_list"] != null && map["image_list"]!!.isNotEmpty()) {

                            // image_list is parsed as a JSON array of ImageInfo. A JSON null
                            // yields null here, which the !! then turns into an exception.
                            val items : Array<ImageInfo>? = gson.fromJson(map["image_list"], Array<ImageInfo>::class.java)

                            // img_src picks the starting image. Without it, an empty string is
                            // passed.
                            val pos = if (map["img_src"]?.isNotEmpty() == true) {map["img_src"].toString()} else {""}
                            imageViewDialog = ImageViewerDialog(this@MainActivity, items!!, pos)
                            imageViewDialog?.setViewType(map["view_type"].toString())


                            imageViewDialog?.show()

                            // The gallery view is reported only when gallery_num is present, and
                            // only after the viewer is shown.
                            if(map.containsKey("gallery_num")) {
                                map["gallery_num"]?.let { StoryRequests.galleryView(applicationContext, it) }
                            }
                        }
                    }

                    "callback_type_close_player" -> {
                        playlistPanel.hide()
                        playerView.hide()
                        miniPlayerView.show()
                        updateToolbar()
                    }

                    "callback_type_view_story_image" -> {
                        // This replaces any earlier story image dialog in the same way as the
                        // image viewer. An empty or missing img_src leaves no dialog.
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
                        captureMode?.setLive(false)
                        captureMode?.setLiveList(true)
                        captureMode?.setDelete(true)
                        captureMode?.setLiveSet(true)
                        captureMode?.show()
                    }

                    "callback_type_live_bg_edit" -> {
                        if (ContextCompat.checkSelfPermission(applicationContext, 
                                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            val permissions = arrayOf(Manifest.permission.CAMERA)
                            ActivityCompat.requestPermissions(this@MainActivity, permissions, 256)
                        }
                        captureMode?.setLive(true)
                        captureMode?.setLiveList(false)
                        captureMode?.setDelete(true)
                        captureMode?.setLiveSet(true)
                        captureMode?.show()
                    }

                    "callback_type_live_bg_edit_only" -> {
                        if (ContextCompat.checkSelfPermission(applicationContext, 
                                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            val permissions = arrayOf(Manifest.permission.CAMERA)
                            ActivityCompat.requestPermissions(this@MainActivity, permissions, 256)
                        }
                        captureMode?.setLiveOnly(true)
                        captureMode?.setLive(false)
                        captureMode?.setLiveList(false)
                        captureMode?.setDelete(true)
                        captureMode?.setLiveSet(true)
                        captureMode?.show()
                    }

                    "callback_type_view_player" -> {
                        playlistPanel.hide()
                        playerView.show()
                        miniPlayerView.hide()
                        updateToolbar()
                    }

                    "callback_type_view_playlist" -> {
                        // An empty playlist type means there is no playlist, and the panel is not
                        // toggled. The return also skips updateToolbar.
                        if(playlistPanel.getPlaylistType() == ""){
                            return
                        } else if(!playlistPanel.isShown) {
                            playlistPanel.show()
                        } else {
                            playlistPanel.hide()
                        }
                        updateToolbar()
                    }

                    "callback_type_add_playlist" -> {
                        val story_num : String? = if(map != null) map["story_num"] else null
                        val playlist_group_num : String? = if(map != null) map["playlist_group_num"] else null

                        // Both keys are required. The numbers stay strings and are passed
                        // unparsed.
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
                            val story : StoryInfo = Gson().fromJson<StoryInfo>(map["data"], StoryInfo::class.java)
                            // A story goes to the purchase check in two cases: it has a sale price
                            // but no buy date, or its voice_src is empty. Otherwise flag becomes 1
                            // and it plays. For example, sale_price 100 with a null buy_date sends
                            // story_num to storyBuyCheck; sale_price 0 with a non-empty voice_src
                            // plays.
                            if(story.sale_price > 0 && story.buy_date.isNullOrEmpty()) {
                                buyStoryNum = story.story_num
                            } else if(story.voice_src?.isEmpty() == true) {
                                buyStoryNum = story.story_num
                            } else {
                                flag = 1
                            }
                        }  else if(map != null && map.containsKey("voice_src")) {
                            // This branch runs only when the map has "voice_src" but no "data". An
                            // empty voice_src with a positive storyNum goes to the purchase check.
                            // With storyNum 0, the same empty voice_src falls through to the play
                            // path.
                            if(map["voice_src"].isNullOrEmpty() && storyNum > 0) {
                                buyStoryNum = storyNum
                            } else {
                                if(map.containsKey("data_record")) {
                                    // A "data_record" entry makes "record_num" required. A missing
                                    // value fails the !! and throws, and a non-numeric one fails
                                    // toInt() and throws.
                                    buyStoryNum = map["record_num"]?.toInt()!!
                                }
                                flag = 1
                            }
                        } else {
                            flag = 1
                        }

                        // flag 0 means buyStoryNum was set from one of the unpaid or no-source
                        // cases above. The story is then checked for purchase, not played.
                        if(flag == 0) {
                            StoryRequests.storyBuyCheck(this@MainActivity, buyStoryNum, this)

                        } else {
                            // A map without "data" and without "record_data" only names a story by
                            // number. It is fetched through requestStory, with the playlist type
                            // if one was given, and nothing is fetched when storyNum is 0.
                            if (map != null && !map.containsKey("data")&& !map.containsKey("record_data")  ) {
                                var playlistType : String? = ""
                                if(map.containsKey("playlistType")) playlistType = map["playlistType"]


                                if (storyNum > 0) {
                                    requestStory(storyNum, playlistType)
                                }
                            } else {
                                // A full story payload joins playlist group "0" before playing,
                                // unless the caller marked it with "isPlaylist". This keeps an
                                // item that is already in a playlist from being added twice.
                                if(map != null && map.containsKey("data") && !map.containsKey("isPlaylist")) {
                                    addPlaylist(storyNum.toString(), "0")
                                }
                                var globalApplicationContext : DalvoiceApplication? = DalvoiceApplication.getGlobalApplicationContext()
                                // A null map also reaches this call: a null map makes flag 1 and
                                // skips both checks. Internal calls pass null on purpose before
                                // opening a live room, an alarm or a timer. What play(null) does
                                // is decided by the service interface.
                                globalApplicationContext?.getServiceInterface()?.play(map)
                            }
                        }


                    }

                    "callback_type_live_message_list" -> {
                        if(commentHandler != null && !commentHandler!!.isShowing) {
                            val roomNum = if(map != null) map["room_num"] else null

                            commentHandler?.getRoomNum(roomNum)
                            commentHandler?.show()
                        }
                    }
                    "callback_type_move_web_view" -> {
                        val link : String? = if(map != null) map["link"] else null
                        if(link != null) {
                            serviceHandler?.getLink(link)
                            serviceHandler?.show()
                        }
                    }

                    "callback_type_search" -> {
                        val word : String? = if(map != null) map["tag"] else null
                        if (word != null) {
                            // This casts the top child of the search tab to SearchFragment. The
                            // search tab must be showing its SearchFragment whenever these two
                            // callbacks arrive.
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
                        if(homeFragment.childFragmentManager.fragments.isNotEmpty()
                            && homeFragment.childFragmentManager.fragments[homeFragment.childFragmentManager.fragments.size-1] is HomeFragment){

                            val tabFragment : HomeFragment = homeFragment.childFragmentManager.fragments[homeFragment.childFragmentManager.fragments.size-1] as HomeFragment

                            tabFragment.refreshChart()
                        }
                    }

                    "callback_type_move_live_bg_update" -> {
                        // Only the home container is checked for a live chat. A chat opened on
                        // another tab is not refreshed by this callback.
                        if(homeFragment.childFragmentManager.fragments.isNotEmpty()
                            && homeFragment.childFragmentManager.fragments[homeFragment.childFragmentManager.fragments.size-1] is LiveChatFragment){

                            val tabFragment : LiveChatFragment = homeFragment.childFragmentManager.fragments[homeFragment.childFragmentManager.fragments.size-1] as LiveChatFragment

                            tabFragment.refresh()
                        }
                    }

                    "callback_type_refresh_profile" -> {
                        // This pops one entry from the home stack, if there is one. The fragment
                        // below it becomes visible again.
                        if(homeFragment.childFragmentManager.backStackEntryCount > 0) {
                            homeFragment.childFragmentManager.popBackStack()
                        }
                    }

                    "callback_type_reload_tap" -> {
                        resetHomeTab()
                    }


                    else -> {
                    }
                }
            }
        }
    }

    /**
     * This receives playback state broadcasts and keeps the player views in step with them.
     */
    private val playStateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A null action becomes "", which matches no branch, so the broadcast is ignored.
            val action : String = intent.getAction() ?: ""
            when (action) {
                "BROADCAST_PLAY_STATE_PLAY" -> {
                    onPlayStatePlay()
                }
                "BROADCAST_PLAY_STATE_PAUSE" -> {
                    onPlayStatePause()
                }
                "BROADCAST_PLAY_STATE_END"-> {
                    onPlayStateEnd()
                }
                "BROADCAST_PLAY_POSITION_CHANGED"-> {
                    val position = intent.getLongExtra("position",0)
                    val duration = intent.getLongExtra("duration",0)

                    // The seek bar is set up once, on the first position update that has a known
                    // duration. A max of 0 marks it as not yet set up.
                    if(playerView.getSeekBar().getMax() == 0 && duration > 0) {
                        initPlayerSeekBar()
                    }
                    // The Long values are narrowed to Int. Values above Int.MAX_VALUE wrap.
                    updatePlayerProgress(position.toInt(), duration.toInt())
                }

                "BROADCAST_SET_VOICE" -> {
                    val nameList: HashMap<String?, String?> = HashMap<String?, String?>()
                    val bundle: Bundle? = intent.getBundleExtra("params")
                    // The "params" bundle extra is required. Without it, the !! throws inside
                    // onReceive.
                    val keys: MutableSet<String> = bundle?.keySet()!!
                    for (key in keys) {
                        nameList.put(key, bundle.getString(key))
                    }
                    // Permissions are checked before the voice parameters are applied.
                    checkPermission()
                    handleVoiceParams(nameList)
                }



            }
        }

    }

    /**
     * Back is handled in a fixed order: open drawer, playlist panel, full player, live chat on the
     * home tab, then the current tab's own stack. Each step consumes the press.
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

                    // A finished live session is left at once. A running one asks for confirmation
                    // first, and cancel keeps the user in the room.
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
                    // Each tab pops its own child stack first. When that stack is empty, home
                    // finishes the activity, tab 2 returns to defaultTabIndex, and tabs 1 and 3
                    // return to tab 0.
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
            // The toolbar is refreshed after every back press, whichever step handled it.
            updateToolbar()
        }
    }

    /**
     * The launchers are all registered at construction, one per result type. Each forwards to its
     * own handler, so the results never share a callback.
     */
    private var galleryLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onGalleryResult(this, result)
    }
    private var cameraLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onCameraResult(this, result)
    }
    private var genericResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onGenericResult(this, result)
    }
    private var profileImageLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onProfileImageResult(this, result)
    }
    private var galleryImageLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onGalleryImageResult(this, result)
    }
    private var liveImageLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onLiveImageResult(this, result)
    }
    private var galleryCropLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onGalleryCropResult(this, result)
    }
    private var cameraCropLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onCameraCropResult(this, result)
    }
    private var chatLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onChatResult(this, result)
    }
    private var liveCropLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onLiveCropResult(this, result)
    }
}
