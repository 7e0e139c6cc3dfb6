package kr.co.rendarix.dalvoice.main

import android.Manifest
import android.content.Intent
import android.view.MenuItem
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GravityCompat
import app.ui.binding.MainBinding
import com.google.android.material.navigation.NavigationView
import app.coupon.ShopDialog
import kr.co.rendarix.dalvoice.R
import kr.co.rendarix.dalvoice.account.AuthActivity
import kr.co.rendarix.dalvoice.setting.DalvoiceSettingActivity
import app.util2.PermissionChecker
import app.util2.StoryRequests

class MainActivity : AppCompatActivity(),
    NavigationView.OnNavigationItemSelectedListener {
    private lateinit var binding: MainBinding
    private val callbackHandler: StoryRequests.ActionCallback
    private var drawerIndicatorShown: Boolean = false
    private var cameraLauncher: ActivityResultLauncher<Intent>
    private var loadingDialog: ShopDialog? = null
    private var externalActivityLauncher: ActivityResultLauncher<Intent>

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_item_auth_nav -> {
                // Only the "ko" language opens AuthActivity directly; every other language is
                // handed to the callback handler as an adult-main move instead.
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

            // Despite the message id, this opens the settings screen through the launcher so its
            // result comes back to this activity.
            R.id.menu_item_message_nav -> {
                val intent = Intent(applicationContext, DalvoiceSettingActivity::class.java)
                externalActivityLauncher.launch(intent)
            }

            R.id.menu_item_info_nav -> {
                val tabFragment = InfoFragment.newInstance()
                tabFragment.setDalvoiceCallBackHandler(callbackHandler)
                addFragmentToTab(tabFragment)
            }
        }
        // The drawer closes after every selection, including ids that match no branch, and the
        // item is always reported as handled.
        binding.drawerLayout.closeDrawer(GravityCompat.START)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // The home button does double duty: it opens the drawer while the drawer indicator
                // is shown, and otherwise acts as back.
                if (drawerIndicatorShown) binding.drawerLayout.openDrawer(GravityCompat.START)
                else onBackPressedDispatcher.onBackPressed()
                return true
            }

            R.id.menu_item_refresh -> {
                // Refresh only shows the loading dialog; if it has not been created, nothing
                // happens.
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
        // Request code 1 is shared by both permission requests, so the branch is picked by which
        // permission appears in the result. A grant of any other permission, a denial, or a
        // different request code falls through to the missing-permission dialog.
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
        // Dark mode is applied again on restart and resume so a change made while away takes
        // effect on return.
        applyDarkMode()
    }

    override fun onResume() {
        super.onResume()
        // User state is reloaded on every resume so the screen reflects changes made in screens
        // launched from here.
        getUserState()
        applyDarkMode()
    }
}
