package kr.co.rendarix.dalvoice.main

import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Rect
import android.os.Build
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.core.view.WindowInsetsCompat
import app.ui.binding.MainBinding
import com.google.android.material.navigation.NavigationView
import com.kakao.sdk.user.UserApiClient
import app.coupon.ShopDialog
import kr.co.rendarix.dalvoice.SplashActivity
import app.live.LiveRouletteDialog
import app.util2.ApiClient
import app.util2.CryptoUtil
import app.util2.StoryRequests.ActionCallback
import app.util2.PrefStore

class MainActivity : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener {

    private var homeFragment: MainTabFragment
    private val searchFragment: MainTabFragment

    private val callbackHandler: ActionCallback

    private lateinit var binding: MainBinding // Using ViewBinding

    private lateinit var dialogHolder: LiveRouletteDialog
    private var loadingDialog : ShopDialog? = null

    private fun logout() {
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

        // The login type is read before it is cleared so the branch below still knows which
        // provider-specific keys to wipe and whether a remote sign-out is needed.
        val loginType = PrefStore.get(context, "PREF_LOGIN_TYPE", "")
        PrefStore.put(context, "PREF_LOGIN_TYPE", null)
        PrefStore.put(context, "PREF_BANNER", null)
        PrefStore.put(context, "PREF_ADULT_VERIFI", false) // For adult verification status
        PrefStore.put(context, "PREF_FIRST_CHARGE", null)

        val intent = Intent(applicationContext, SplashActivity::class.java)

        // An unrecognised or empty login type matches no branch, so the activity neither finishes
        // nor opens the splash screen; only the preferences are cleared.
        when (loginType) {
            "login_type_twitter" -> {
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
                // For this provider the splash screen opens only from the SDK callback, after the
                // remote sign-out returns; the error is ignored, so navigation happens on failure
                // too.
                UserApiClient.instance.logout { error ->
                    startActivity(intent)
                    finish()
                }
            }
        }
    }

    private fun applySearchWord(searchWord: String?) {
        if (searchFragment.isAdded && searchFragment.childFragmentManager.backStackEntryCount > 0) {
            // Pop back to the root of the search tab
            while (searchFragment.childFragmentManager.backStackEntryCount > 0) {
                searchFragment.childFragmentManager.popBackStackImmediate()
            }
        }
        // Reads the top child fragment after the pops, so only the search tab root receives the
        // new word; an added fragment with no children would throw on index -1.
        if (searchWord != null && searchFragment.isAdded && searchFragment.childFragmentManager.fragments[searchFragment.childFragmentManager.fragments.size -1] is SearchListFragment) {
            (searchFragment.childFragmentManager.fragments[searchFragment.childFragmentManager.fragments.size -1] as SearchListFragment).changeSearchWord(
                searchWord
            )
        }
        selectTab(2)
    }

    private fun refreshContent() {
        updateToolbar()
    }

    // Pads the toolbar, drawer and tabs so they stay clear of the system bars
    private fun applyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        val params = binding.mainAppBarLayout.toolbar.layoutParams as? ViewGroup.MarginLayoutParams
        if (params != null) {
            params.topMargin = systemBars.top
        }
        // If the layout params are not margin params this assigns null back to the toolbar.
        binding.mainAppBarLayout.toolbar.layoutParams = params
        binding.navView.setPadding(0, systemBars.top, 0, 0)
        binding.mainAppBarLayout.mainContentLayout.tabs.setPadding(0, 0, 0, systemBars.bottom)
        view.setPadding(systemBars.left, 0, systemBars.right, 0)
        return insets
    }

    fun checkPermission() {
        // Requests are made only on API 33 and above, where the notification permission exists;
        // request code 1 identifies this request in the result callback.
        if (ContextCompat.checkSelfPermission(applicationContext, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ActivityCompat.requestPermissions(this, arrayOf<String>("android.permission.POST_NOTIFICATIONS"), 1)
        }
    }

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

    fun addPlaylist(story_num: String, group_num: String) {

        val map: HashMap<String, String?> = HashMap()
        val customerNum = PrefStore.get(this, "PREF_CUSTOMER_NUM",0)

        // The signing fields are added only for a stored customer number above zero; with the
        // default 0 the request goes out without them.
        if (customerNum > 0) {
            val time = System.currentTimeMillis()
            // The signed text ends with a trailing '&' after the time, so the server-side string
            // must be built the same way for the mac to match.
            val mac = CryptoUtil.AES_Base64Encode("AES_KEY_PLACEHOLDER", "customer_num=$customerNum&time=$time&")
            map.put("customer_num", customerNum.toString())
            map.put("time", time.toString())
            map.put("mac", mac)
        }

        // Both branches store group_num unchanged, so "playlist_group_num" is always sent, with
        // "0" when no group is given.
        if (group_num != "0") {
            map.put("playlist_group_num", group_num)
        } else {
            map.put("playlist_group_num", "0")
        }

        // A story number of "0" is left out of the request entirely rather than sent as zero.
        if (story_num != "0") {
            map.put("story_num", story_num)
        }

        val call = ApiClient.apiService.playlistAdd(map)
        if (call != null) {
            call.enqueue(StoryBuyCallback(group_num, this, story_num))
        }
    }
    
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        val currentFragmentExists = homeFragment.childFragmentManager.fragments.isNotEmpty()
        // While the top child of the home tab is AdPlaceAnswerFragment, touches never hide the
        // keyboard or clear focus; every touch is passed on as is.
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
                // A touch outside the focused view's on-screen bounds hides the keyboard and drops
                // focus; ev is assumed non-null whenever a view has focus.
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
}
