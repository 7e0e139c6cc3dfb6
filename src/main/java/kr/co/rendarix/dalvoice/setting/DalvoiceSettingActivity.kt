/*
 * Runs the app's settings screen: it restores switches and radio buttons from PrefStore, writes
 * each change back, and reports navigation or reload requests to whoever started it by finishing
 * with a result. onCreate restores the saved values, attaches listeners and starts a server
 * version check that decides whether the update-download rows appear. User actions either update
 * preferences, open a dialog or another activity, or go through dalvoiceCallback into
 * finishWithResult, which closes the screen. An update download asks the server again, writes the
 * archive on a background thread, checks its package name and passes it to the system installer
 * through a FileProvider URI. Whether a listener is attached before or after a restoring
 * setChecked matters, because CompoundButton fires its listener on every real state change.
 */
package kr.co.rendarix.dalvoice.setting

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.StrictMode
import android.os.StrictMode.VmPolicy
import android.provider.Settings
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.RadioGroup
import android.widget.Toast
import app.ui.binding.SettingsBinding
import app.dialog.InfoDialog
import app.dialog.LoginTypeDialog
import kr.co.rendarix.dalvoice.R
import kr.co.rendarix.dalvoice.account.AuthActivity
import kr.co.rendarix.dalvoice.account.PwChangeActivity
import app.model.PointResponse
import app.model.VersionCheckResponse
import app.dialog.SignoutDialog
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.util2.Analytics
import app.util2.ApiClient
import app.util2.CryptoUtil
import app.util2.LoadingDialog
import app.util2.PrefStore
import app.util2.StoryRequests
import app.dialog.WebViewDialog
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.util.HashMap

/**
 * Activity holding the settings UI. The binding and the dialogs are created in onCreate and used
 * by the click handlers that follow. loadingDialog is the one field also touched by the download
 * thread.
 */
class DalvoiceSettingActivity : AppCompatActivity() {

    /**
     * Inflated at the start of onCreate. Every other method reads views through it, so none of
     * them may run before onCreate.
     */
    private lateinit var binding: SettingsBinding
    /**
     * Created on demand by downloadApk. It is dismissed and set back to null by the download
     * thread, so the next download builds a new one.
     */
    private var loadingDialog: LoadingDialog? = null
    private var loginTypeDialog: LoginTypeDialog? = null
    private var signoutDialog: SignoutDialog? = null
    private var infoDialog: InfoDialog? = null
    /**
     * One web dialog shared by the terms, privacy, youth and license links. Each opener loads its
     * address into it before showing it.
     */
    private var linkDialog: WebViewDialog? = null

    /**
     * Every navigation or reload request ends here, whether it comes from this screen or from
     * InfoDialog or WebViewDialog. The request always closes the activity through
     * finishWithResult. A null type throws at the non-null assertion, so callers must pass a type.
     */
    private val dalvoiceCallback: StoryRequests.ActionCallback = object : StoryRequests.ActionCallback {
        override fun dalvoiceCallBack(type: String?, params: HashMap<String?, String?>?) {
            finishWithResult(type!!, params)
        }
    }

    /**
     * Registered as a field initializer, so it exists before the activity starts, as the Activity
     * Result API requires. Only onAuthClicked launches through it.
     */
    private val authResultLauncher: ActivityResultLauncher<Intent?> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            this.onAuthResult(
                result
            )
        }

    /**
     * Builds the screen from stored preferences. Listeners attached before a restoring setChecked
     * run their update method when the stored value differs from the layout default. Listeners
     * attached after it do not run, so those rows set their state text separately.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SettingsBinding.inflate(layoutInflater)
        // Draws behind the system bars. applyWindowInsets then moves the app bar down and pads the
        // sides so content is not covered.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContentView(binding.getRoot())
        ViewCompat.setOnApplyWindowInsetsListener(
            binding.getRoot(),
            OnApplyWindowInsetsListener { view: View, insets: WindowInsetsCompat ->
                this.applyWindowInsets(
                    view,
                    insets
                )
            })

        Analytics.onCreate(this)

        setSupportActionBar(binding.toolbar)
        binding.toolbarTitle.setText(R.string.title_settings)

        val actionBar = getSupportActionBar()
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setDisplayShowHomeEnabled(true)
            actionBar.setDisplayShowCustomEnabled(false)
            actionBar.setDisplayShowTitleEnabled(false)
            actionBar.setHomeAsUpIndicator(R.drawable.ic_nav_back)
        }

        loginTypeDialog = LoginTypeDialog(this)
        signoutDialog = SignoutDialog(this)

        // The channel and event switches default to on and the night switch defaults to off. Their
        // listeners are attached only after all three are restored, so restoring writes nothing
        // back.
        binding.scChannel.setChecked(
            PrefStore.get(
                getApplicationContext(),
                "PREF_PUSH_BASIC",
                true
            )
        )
        binding.scEvent.setChecked(
            PrefStore.get(
                getApplicationContext(),
                "PREF_PUSH_EVENT",
                true
            )
        )
        binding.scDisturb.setChecked(
            PrefStore.get(
                getApplicationContext(),
                "PREF_PUSH_NIGHT",
                false
            )
        )
        // The all switch mirrors the channel and event switches only. Night mode has no effect on
        // it.
        binding.scAll.setChecked(binding.scChannel.isChecked() && binding.scEvent.isChecked())
        binding.scAll.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            this.onAllPushChanged(
                buttonView,
                isChecked
            )
        }
        binding.scChannel.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            this.onPushBasicChanged(
                buttonView,
                isChecked
            )
        }
        binding.scEvent.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            this.onPushEventChanged(
                buttonView,
                isChecked
            )
        }
        binding.scDisturb.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            this.onPushNightChanged(
                buttonView,
                isChecked
            )
        }

        // Paints the on and off backgrounds to match the restored states. The setChecked on the
        // all switch inside this call reaches onAllPushChanged, but that handler ignores changes
        // the user did not press.
        updatePushSettings()
        binding.homeList.setOnClickListener { v: View? ->
            this.onHomeListClicked(
                v
            )
        }
        // Attached before the stored value is applied. A stored true therefore runs
        // updateHomeList, which writes the same value back and sets the on background.
        binding.homeListCheck.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            this.onHomeListChanged(
                buttonView,
                isChecked
            )
        }
        binding.homeListCheck.setChecked(
            PrefStore.get(
                getApplicationContext(),
                "PREF_HOME_LIST",
                false
            )
        )
        // Attached before the restore. A stored true runs updateAdultView here, which clears the
        // gender group, disables it and overwrites PREF_ADULT_TYPE with "n". The group listener is
        // not attached yet, so that clear sends no callback.
        binding.adultCheck.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            this.onAdultViewChanged(
                buttonView,
                isChecked
            )
        }
        binding.adultCheck.setChecked(
            PrefStore.get(
                getApplicationContext(),
                "PREF_ADULT_VIEW",
                false
            )
        )
        binding.tvBlockList.setOnClickListener { v: View? -> this.onBlockListClicked(v) }

        // Read after the adult switch restore, so it may already be "n". Only "a", "f" and "m"
        // select a button. Any other value, including the empty default, leaves the layout's
        // default selection.
        var adultType = PrefStore.get(this.getApplicationContext(), "PREF_ADULT_TYPE", "")
        when (adultType) {
            "a" -> {
                binding.adultAll.setChecked(true)
                binding.adultMale.setChecked(false)
                binding.adultFemale.setChecked(false)
            }

            "f" -> {
                binding.adultAll.setChecked(false)
                binding.adultMale.setChecked(false)
                binding.adultFemale.setChecked(true)
            }

            "m" -> {
                binding.adultAll.setChecked(false)
                binding.adultMale.setChecked(true)
                binding.adultFemale.setChecked(false)
            }
        }

        // Attached after the stored gender is applied, so restoring it neither rewrites the pref
        // nor finishes the screen.
        binding.rgAdult.setOnCheckedChangeListener { group: RadioGroup, checkedId: Int ->
            this.onAdultTypeChanged(
                group,
                checkedId
            )
        }
        binding.rankHiddenCheck.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            this.onRankHiddenChanged(
                buttonView,
                isChecked
            )
        }
        // If updateAdultView disabled and unchecked this switch earlier, the stored value is still
        // applied here. The switch then stays disabled whatever its checked state.
        binding.rankHiddenCheck.setChecked(
            PrefStore.get(
                getApplicationContext(),
                "PREF_RANK_HIDDEN",
                false
            )
        )
        binding.tvBoardTitle.setOnClickListener { v: View? -> this.openBoardList(v) }

        // Download entries stay hidden until the server reports a newer version
        binding.tvDownloadApk.setVisibility(View.GONE)
        binding.ibDownloadApk.setVisibility(View.GONE)
        binding.viewDownloadApk.setVisibility(View.GONE)

        // The installed version code is read once and captured by the response callback below. The
        // callback compares the server's code against it.
        var packageInfo: PackageInfo? = null
        var versionCode: Int
        try {
            // From Android 13 the flags go through PackageInfoFlags. Older releases use the int
            // overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                packageInfo = getPackageManager().getPackageInfo(
                    getPackageName(),
                    PackageManager.PackageInfoFlags.of(0)
                )
            } else {
                packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0)
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // getLongVersionCode holds versionCodeMajor in its high 32 bits. toInt keeps only
                // the low 32 bits, which is the plain versionCode.
                versionCode = packageInfo.getLongVersionCode().toInt()
            } else {
                versionCode = packageInfo.versionCode
            }
            // The label starts as a fixed string. It is replaced by the up-to-date text only when
            // the server reports no newer code.
            binding.tvVersion.setText("3.27")

            // Asynchronous request. Retrofit's enqueue runs the callbacks on the main thread on
            // Android, which lets them change views directly.
            ApiClient.getApiService().checkLatestVersion("android")
                ?.enqueue(object : Callback<VersionCheckResponse?> {
                    override fun onResponse(
                        call: Call<VersionCheckResponse?>,
                        response: Response<VersionCheckResponse?>
                    ) {
                        if (response.isSuccessful()) {
                            val vResult = response.body()
                            if (vResult != null && vResult.result) {
                                binding.tvNewversion.setText(vResult.nowVersionName)
                                // Example: the server reports nowVersionCode 120 and the installed
                                // code is 118. The check 120 <= 118 is false, so the labels become
                                // clickable and the three download views appear. With 118
                                // reported, the label reads as latest and clicks on it do nothing.
                                if (vResult.nowVersionCode <= versionCode) {
                                    binding.tvVersion.setText(R.string.version_latest)
                                    binding.tvVersion.setClickable(false)
                                    binding.tvNowvc.setClickable(false)
                                } else {
                                    binding.tvVersion.setClickable(true)
                                    binding.tvNowvc.setClickable(true)
                                    binding.tvDownloadApk.setVisibility(View.VISIBLE)
                                    binding.ibDownloadApk.setVisibility(View.VISIBLE)
                                    binding.viewDownloadApk.setVisibility(View.VISIBLE)
                                }
                            }
                        }
                    }

                    // A network failure changes nothing. The download rows stay hidden and the
                    // label keeps its initial text.
                    override fun onFailure(call: Call<VersionCheckResponse?>, t: Throwable) {
                    }
                })
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        // A missing customer number shows as 0.
        val customer_num: Int = PrefStore.get(
            this.getApplicationContext(),
            "PREF_CUSTOMER_NUM", 0
        )
        binding.tvDownloadApk.setOnClickListener { v: View? ->
            this.onDownloadApkClicked(
                v
            )
        }
        binding.ibDownloadApk.setOnClickListener { v: View? ->
            this.onDownloadApkIconClicked(
                v
            )
        }
        binding.tvCustomerNum.setText(customer_num.toString())

        binding.tvPwChange.setOnClickListener { v: View? -> this.onPwChangeClicked(v) }
        binding.ibMove.setOnClickListener { v: View? -> this.onPwChangeIconClicked(v) }
        binding.tvVersion.setOnClickListener { v: View? -> this.onVersionClicked(v) }
        binding.tvNowvc.setOnClickListener { v: View? -> this.onVersionIconClicked(v) }
        // The dialog receives the shared callback, so an action raised from a loaded page also
        // closes this screen with a result.
        this.linkDialog = WebViewDialog(this)
        linkDialog!!.setDalvoiceCallBackHandler(this.dalvoiceCallback)
        binding.tvTermTitle.setOnClickListener { v: View? -> this.openTermsOfService(v) }
        binding.ibMoveTerm.setOnClickListener { v: View? -> this.openTermsOfServiceFromIcon(v) }
        binding.tvPrivacyTitle.setOnClickListener { v: View? -> this.openPrivacyPolicy(v) }
        binding.ibMovePrivacy.setOnClickListener { v: View? -> this.openPrivacyPolicyFromIcon(v) }
        binding.tvYouthTitle.setOnClickListener { v: View? -> this.openYouthPolicy(v) }
        binding.ibMoveYouth.setOnClickListener { v: View? -> this.openYouthPolicyFromIcon(v) }
        binding.tvLicense.setOnClickListener { v: View? -> this.openLicense(v) }
        binding.ibMoveLicense.setOnClickListener { v: View? -> this.openLicenseFromIcon(v) }

        binding.tvLogout.setOnClickListener { v: View? -> this.onLogoutClicked(v) }
        binding.tvSignout.setOnClickListener { v: View? -> this.onSignoutClicked(v) }
        binding.ibMoveSignout.setOnClickListener { v: View? -> this.onSignoutIconClicked(v) }

        // Defaults to "n". Only the exact value "y" hides the verification entry and shows the
        // adult filter and rank controls.
        var adult = PrefStore.get(getApplicationContext(), "PREF_ADULT", "n")

        binding.tvAppplus.setVisibility(View.GONE)

        binding.tvAuth.setText(this.getText(R.string.auth_verify))
        if ("y" == adult) {
            binding.tvAuth.setVisibility(View.GONE)
            binding.ibMoveAuth.setVisibility(View.GONE)
            binding.view7.setVisibility(View.GONE)

            binding.adult.setVisibility(View.VISIBLE)
            binding.adultCheck.setVisibility(View.VISIBLE)
            binding.rgAdult.setVisibility(View.VISIBLE)
            binding.viewList.setVisibility(View.VISIBLE)
            binding.view9.setVisibility(View.VISIBLE)
            binding.view10.setVisibility(View.VISIBLE)
            binding.rankHiddenCheck.setVisibility(View.VISIBLE)
            binding.rankHidden.setVisibility(View.VISIBLE)
        } else {
            binding.tvAuth.setVisibility(View.VISIBLE)
            binding.ibMoveAuth.setVisibility(View.VISIBLE)

            binding.adult.setVisibility(View.GONE)
            binding.adultCheck.setVisibility(View.GONE)
            binding.rgAdult.setVisibility(View.GONE)
            binding.viewList.setVisibility(View.GONE)
            binding.view9.setVisibility(View.GONE)
            binding.view10.setVisibility(View.GONE)
            binding.rankHiddenCheck.setVisibility(View.GONE)
            binding.rankHidden.setVisibility(View.GONE)
        }

        binding.tvAuth.setOnClickListener { v: View? -> this.onAuthClicked(v) }
        binding.ibMoveAuth.setOnClickListener { v: View? -> this.onAuthIconClicked(v) }

        binding.tvSystemSetting.setOnClickListener { v: View? -> this.onSystemSettingClicked(v) }
        binding.ibMoveSystemSetting.setOnClickListener { v: View? ->
            this.onSystemSettingIconClicked(
                v
            )
        }

        // The per-app notification settings screen that openNotificationSettings opens needs
        // Android 8.0, so the row is hidden on older releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            binding.systemSettingBar.setVisibility(View.VISIBLE)
            binding.tvSystemSetting.setVisibility(View.VISIBLE)
            binding.ibMoveSystemSetting.setVisibility(View.VISIBLE)
        } else {
            binding.systemSettingBar.setVisibility(View.GONE)
            binding.tvSystemSetting.setVisibility(View.GONE)
            binding.ibMoveSystemSetting.setVisibility(View.GONE)
        }

        // Only email login fills this in. For the other login types it stays empty, and the info
        // dialog later gets an empty title.
        var email = ""
        when (PrefStore.get(
            this.getApplicationContext(),
            "PREF_LOGIN_TYPE", ""
        )) {
            "login_type_email" -> {
                email = PrefStore.get(
                    this.getApplicationContext(),
                    "PREF_EMAIL", ""
                )
                binding.tvType.setText(R.string.login_type_email)
            }

            "login_type_kakao" -> {
                binding.tvLoginType.setEnabled(false)
                binding.ibMove2.setVisibility(View.INVISIBLE)
                binding.tvType.setText(R.string.login_type_kakao)
            }

            "login_type_facebook" -> {
                binding.ibMove2.setVisibility(View.INVISIBLE)
                binding.tvLoginType.setEnabled(false)
                binding.tvType.setText(R.string.login_type_facebook)
            }

            "login_type_line" -> {
                binding.ibMove2.setVisibility(View.INVISIBLE)
                binding.tvLoginType.setEnabled(false)
                binding.tvType.setText(R.string.login_type_line)
            }
        }

        this.infoDialog = InfoDialog(this)
        infoDialog!!.setDalvoiceCallBackHandler(this.dalvoiceCallback)

        // A read-only copy of the address for the two click lambdas. Both show the value read
        // above, not a later one.
        val finalEmail = email

        binding.tvLoginType.setOnClickListener { v: View? ->
            this.onLoginInfoClicked(
                finalEmail,
                v
            )
        }
        binding.ibMove2.setOnClickListener { v: View? -> this.onLoginInfoIconClicked(finalEmail, v) }


        // Dark mode defaults to on. The listener is attached after this restore, so restoring does
        // not send the reload result. The message below is set by hand for that reason.
        var isDarkMode = PrefStore.get(
            this.getApplicationContext(),
            "DARK_MODE",
            true
        )
        binding.darkCheck.setChecked(isDarkMode)
        binding.darkCheck.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            this.onDarkModeChanged(
                buttonView,
                isChecked
            )
        }
        if (binding.darkCheck.isChecked()) {
            binding.darkMsg.setText(R.string.dark_mode_on_msg)
        } else {
            binding.darkMsg.setText(R.string.dark_mode_off_msg)
        }

        // Built once, with the login token read at this moment. Opening the help center later
        // reuses this intent, and an absent token leaves the parameter empty.
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setData(
            Uri.parse(
                "https://www.service.example/member/help?token=" +
                        PrefStore.get(
                            getApplicationContext(),
                            "PREF_TOKEN",
                            ""
                        ) + "&container=android"
            )
        )
        binding.centerInfo.setOnClickListener { v: View? ->
            this.openHelpCenter(
                intent,
                v
            )
        }
    }

    /**
     * Loads the terms page with the app language as the country parameter, then shows the shared
     * dialog. The icon variant below does the same.
     */
    private fun openTermsOfService(v: View?) {
        linkDialog?.getLink(
            ("https://www.service.example/member/terms?country=" +
                    StoryRequests.getLanguage(getApplicationContext()) + "&container=android")
        )
        linkDialog?.show()
    }

    private fun openTermsOfServiceFromIcon(v: View?) {
        linkDialog?.getLink(
            ("https://www.service.example/member/terms?country=" +
                    StoryRequests.getLanguage(getApplicationContext()) + "&container=android")
        )
        linkDialog?.show()
    }

    private fun openPrivacyPolicy(v: View?) {
        linkDialog?.getLink(
            ("https://www.service.example/member/privacy?country=" +
                    StoryRequests.getLanguage(getApplicationContext()) + "&container=android")
        )
        linkDialog?.show()
    }

    private fun openPrivacyPolicyFromIcon(v: View?) {
        linkDialog?.getLink(
            ("https://www.service.example/member/privacy?country=" +
                    StoryRequests.getLanguage(getApplicationContext()) + "&container=android")
        )
        linkDialog?.show()
    }

    private fun openYouthPolicy(v: View?) {
        linkDialog?.getLink(
            ("https://www.service.example/member/youth?country=" +
                    StoryRequests.getLanguage(getApplicationContext()) + "&container=android")
        )
        linkDialog?.show()
    }

    private fun openYouthPolicyFromIcon(v: View?) {
        linkDialog?.getLink(
            ("https://www.service.example/member/youth?country=" +
                    StoryRequests.getLanguage(getApplicationContext()) + "&container=android")
        )
        linkDialog?.show()
    }

    /**
     * The license page is a bundled asset, so it loads without network access.
     */
    private fun openLicense(v: View?) {
        linkDialog?.getLink("file:///android_asset/opensource_license.html")
        linkDialog?.show()
    }

    private fun openLicenseFromIcon(v: View?) {
        linkDialog?.getLink("file:///android_asset/opensource_license.html")
        linkDialog?.show()
    }

    private fun onLogoutClicked(v: View?) {
        logout()
    }

    private fun onSignoutClicked(v: View?) {
        showSignoutDialog()
    }

    private fun onSignoutIconClicked(v: View?) {
        showSignoutDialog()
    }

    /**
     * For any language other than "ko", the screen finishes and asks the caller to open the adult
     * main screen. Otherwise it opens AuthActivity through the launcher, so a successful result
     * reaches onAuthResult.
     */
    private fun onAuthClicked(v: View?) {
        if (StoryRequests.getLanguage(getApplicationContext()) != "ko") {
            dalvoiceCallback.dalvoiceCallBack("callback_type_move_adult_main", null)
            return
        }
        val intent: Intent = Intent(getApplicationContext(), AuthActivity::class.java)
        authResultLauncher.launch(intent)
    }

    /**
     * Same language check as onAuthClicked. The verification activity is started without the
     * launcher, though, so its result never reaches onAuthResult and no reload is sent.
     */
    private fun onAuthIconClicked(v: View?) {
        if (StoryRequests.getLanguage(getApplicationContext()) != "ko") {
            dalvoiceCallback.dalvoiceCallBack("callback_type_move_adult_main", null)
            return
        }
        startActivity(Intent(getApplicationContext(), AuthActivity::class.java))
    }

    private fun onSystemSettingClicked(v: View?) {
        openNotificationSettings()
    }

    private fun onSystemSettingIconClicked(v: View?) {
        openNotificationSettings()
    }

    /**
     * Shows the stored email as the dialog title. That value is empty for social logins.
     */
    private fun onLoginInfoClicked(email: String?, v: View?) {
        infoDialog?.setTitle(email)
        infoDialog?.show()
    }

    private fun onLoginInfoIconClicked(email: String?, v: View?) {
        infoDialog?.setTitle(email)
        infoDialog?.show()
    }

    private fun onDarkModeChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        updateDarkMode()
    }

    private fun openHelpCenter(intent: Intent?, v: View?) {
        startActivity(intent)
    }

    private fun onAllPushChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // Only a change made by the user's own press is acted on. updatePushSettings sets this
        // switch in code, and without the isPressed check that change would flip both child
        // switches again.
        if (buttonView != null && buttonView.isPressed()) updateAllPushSwitch()
    }

    private fun onPushBasicChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        savePushBasic()
    }

    private fun onPushEventChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        savePushEvent()
    }

    private fun onPushNightChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        savePushNight()
    }

    /**
     * Tapping the row flips the switch. That flip also runs onHomeListChanged, so the pref and
     * background are written through both paths with the same value.
     */
    private fun onHomeListClicked(v: View?) {
        binding.homeListCheck.setChecked(!binding.homeListCheck.isChecked())
        updateHomeList()
    }

    private fun onHomeListChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        updateHomeList()
    }

    private fun onAdultViewChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        updateAdultView()
    }

    /**
     * An empty map and null end up the same way in finishWithResult: both give an empty params
     * bundle.
     */
    private fun onBlockListClicked(v: View?) {
        val params = HashMap<String?, String?>()
        dalvoiceCallback.dalvoiceCallBack("callback_type_move_block_list", params)
    }

    /**
     * Turning the filter on clears and disables the gender buttons, stores "n" as the type, and
     * greys, disables and unchecks the rank option. Turning it off re-enables them and checks the
     * all button. With the group listener attached, that check stores "a" and the screen closes
     * with a refresh result.
     */
    private fun updateAdultView() {
        if (binding.adultCheck.isChecked()) {
            PrefStore.put(getApplicationContext(), "PREF_ADULT_VIEW", true)
            binding.adultCheck.setBackgroundResource(R.drawable.switch_bg_on)
            // clearCheck reports id -1 to the group listener, so once that listener is attached
            // this line also closes the screen with the refresh result.
            binding.rgAdult.clearCheck()
            binding.adultAll.setEnabled(false)
            binding.adultFemale.setEnabled(false)
            binding.adultMale.setEnabled(false)
            // Overwrites the type that clearCheck left unset. onCreate's selection code does not
            // recognise "n", so after a restart no gender button is selected by that code.
            PrefStore.put(getApplicationContext(), "PREF_ADULT_TYPE", "n")
            binding.rankHidden.setTextColor(Color.GRAY)
            binding.rankHidden.setEnabled(false)
            binding.rankHiddenCheck.setEnabled(false)
            // If the rank listener is attached and the switch was on, this unchecking also writes
            // false to PREF_RANK_HIDDEN.
            binding.rankHiddenCheck.setChecked(false)
        } else {
            PrefStore.put(getApplicationContext(), "PREF_ADULT_VIEW", false)
            binding.adultCheck.setBackgroundResource(R.drawable.switch_bg_off)
            binding.adultAll.setEnabled(true)
            binding.rgAdult.check(binding.adultAll.getId())
            binding.rankHidden.setTextColor(ContextCompat.getColor(this, R.color.text_gray))
            binding.adultFemale.setEnabled(true)
            binding.adultMale.setEnabled(true)
            binding.rankHidden.setEnabled(true)
            binding.rankHiddenCheck.setEnabled(true)
        }
    }

    private fun updateRankHidden() {
        if (binding.rankHiddenCheck.isChecked()) {
            PrefStore.put(getApplicationContext(), "PREF_RANK_HIDDEN", true)
            binding.rankHiddenCheck.setBackgroundResource(R.drawable.switch_bg_on)
        } else {
            PrefStore.put(getApplicationContext(), "PREF_RANK_HIDDEN", false)
            binding.rankHiddenCheck.setBackgroundResource(R.drawable.switch_bg_off)
        }
    }

    /**
     * Stores "a", "m" or "f" for the selected button. Any other id, such as the -1 from
     * clearCheck, writes nothing. The refresh callback is sent in every case that passes the group
     * check, so each change closes the screen.
     */
    private fun onAdultTypeChanged(group: RadioGroup, checkedId: Int) {
        if (group.getId() != R.id.rg_adult) return

        when (checkedId) {
            R.id.adult_all -> PrefStore.put(getApplicationContext(), "PREF_ADULT_TYPE", "a")
            R.id.adult_male -> PrefStore.put(getApplicationContext(), "PREF_ADULT_TYPE", "m")
            R.id.adult_female -> PrefStore.put(getApplicationContext(), "PREF_ADULT_TYPE", "f")
        }
        dalvoiceCallback.dalvoiceCallBack("callback_type_refresh_chart", null)
    }

    private fun onRankHiddenChanged(buttonView: CompoundButton?, checked: Boolean) {
        updateRankHidden()
    }

    private fun openBoardList(v: View?) {
        val params = HashMap<String?, String?>()
        dalvoiceCallback.dalvoiceCallBack("callback_type_move_board_list", params)
    }

    private fun onDownloadApkClicked(v: View?) {
        downloadApk()
    }

    private fun onDownloadApkIconClicked(v: View?) {
        downloadApk()
    }

    private fun onPwChangeClicked(v: View?) {
        onLoginTypeActionClicked()
    }

    private fun onPwChangeIconClicked(v: View?) {
        onLoginTypeActionClicked()
    }

    private fun onVersionClicked(v: View?) {
        checkAppVersion()
    }

    private fun onVersionIconClicked(v: View?) {
        checkAppVersion()
    }

    /**
     * Saves the choice and updates the message, then closes with a reload result. This method does
     * not apply a theme itself.
     */
    private fun updateDarkMode() {
        if (binding.darkCheck.isChecked()) {
            PrefStore.put(getApplicationContext(), "DARK_MODE", true)
            binding.darkMsg.setText(R.string.dark_mode_on_msg)
        } else {
            PrefStore.put(getApplicationContext(), "DARK_MODE", false)
            binding.darkMsg.setText(R.string.dark_mode_off_msg)
        }
        val params = HashMap<String?, String?>()
        dalvoiceCallback.dalvoiceCallBack("callback_type_reload", params)
    }

    private fun updateHomeList() {
        if (binding.homeListCheck.isChecked()) {
            PrefStore.put(getApplicationContext(), "PREF_HOME_LIST", true)
            binding.homeListCheck.setBackgroundResource(R.drawable.switch_bg_on)
        } else {
            PrefStore.put(getApplicationContext(), "PREF_HOME_LIST", false)
            binding.homeListCheck.setBackgroundResource(R.drawable.switch_bg_off)
        }
    }

    /**
     * Paints each switch's background from its checked state, then derives the all switch.
     * Example: channel on and event off make the all switch off. Night mode is never part of that
     * decision.
     */
    private fun updatePushSettings() {
        if (binding.scChannel.isChecked()) {
            binding.scChannel.setBackgroundResource(R.drawable.switch_bg_on)
        } else {
            binding.scChannel.setBackgroundResource(R.drawable.switch_bg_off)
        }

        if (binding.scEvent.isChecked()) {
            binding.scEvent.setBackgroundResource(R.drawable.switch_bg_on)
        } else {
            binding.scEvent.setBackgroundResource(R.drawable.switch_bg_off)
        }

        if (binding.scDisturb.isChecked()) {
            binding.scDisturb.setBackgroundResource(R.drawable.switch_bg_on)
        } else {
            binding.scDisturb.setBackgroundResource(R.drawable.switch_bg_off)
        }

        if (binding.scChannel.isChecked() && binding.scEvent.isChecked()) {
            binding.scAll.setBackgroundResource(R.drawable.switch_bg_on)
            binding.scAll.setChecked(true)
        } else {
            binding.scAll.setBackgroundResource(R.drawable.switch_bg_off)
            binding.scAll.setChecked(false)
        }
    }

    /**
     * Pushes the all switch's state down to the channel and event switches. Each one that actually
     * changes fires its own save listener, and that listener calls updatePushSettings, so the
     * prefs and the all switch settle consistently.
     */
    private fun updateAllPushSwitch() {
        if (binding.scAll.isChecked()) {
            binding.scChannel.setChecked(true)
            binding.scEvent.setChecked(true)
        } else {
            binding.scChannel.setChecked(false)
            binding.scEvent.setChecked(false)
        }
    }

    /**
     * Saves the channel switch and repaints every push switch. The event and night savers below
     * follow the same pattern with their own keys.
     */
    private fun savePushBasic() {
        PrefStore.put(
            getApplicationContext(),
            "PREF_PUSH_BASIC",
            binding.scChannel.isChecked()
        )
        updatePushSettings()
    }

    private fun savePushEvent() {
        PrefStore.put(
            getApplicationContext(),
            "PREF_PUSH_EVENT",
            binding.scEvent.isChecked()
        )
        updatePushSettings()
    }

    private fun savePushNight() {
        PrefStore.put(
            getApplicationContext(),
            "PREF_PUSH_NIGHT",
            binding.scDisturb.isChecked()
        )
        updatePushSettings()
    }

    /**
     * Puts the type and a bundle of string params into the result intent and finishes. Example:
     * type "callback_type_logout" with an empty map returns RESULT_OK with that type and an empty
     * "params" bundle. A null map also gives an empty bundle.
     */
    private fun finishWithResult(type: String, params: HashMap<String?, String?>?) {
        val data: Intent = Intent()
        data.putExtra("type", type)
        val bundle: Bundle = Bundle()
        if (params != null) {
            for (key: String? in params.keys) {
                bundle.putString(key, params.get(key))
            }
        }
        data.putExtra("params", bundle)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    /**
     * Clears no local state here. It only hands the logout request to the caller through the
     * closing result.
     */
    private fun logout() {
        val params = HashMap<String?, String?>()
        dalvoiceCallback.dalvoiceCallBack("callback_type_logout", params)
    }

    /**
     * The dismiss listener is set again on each show, replacing the previous one. It runs when the
     * dialog closes, whatever button closed it.
     */
    private fun showSignoutDialog() {
        signoutDialog?.show()
        signoutDialog?.setOnDismissListener { dialog: DialogInterface? ->
            this.onSignoutDialogDismissed(
                dialog
            )
        }
    }

    /**
     * A sign-out request is sent only when the dialog reports that the user confirmed. Any other
     * dismissal does nothing.
     */
    private fun onSignoutDialogDismissed(dialog: DialogInterface?) {
        val signoutDialog1: SignoutDialog? = this.signoutDialog
        if (signoutDialog1 != null && signoutDialog1.isSignout()) {
            requestSignout()
        }
    }

    /**
     * A customer number of 0 or below, including a missing one, stops at the toast and no request
     * is sent.
     */
    private fun requestSignout() {
        val customerNum = PrefStore.get(applicationContext, "PREF_CUSTOMER_NUM", 0)
        if (customerNum <= 0) {
            Toast.makeText(
                applicationContext,
                getString(R.string.login_required),
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        // The same number and timestamp go into both the signed string and the form fields. Change
        // them together, or the two will no longer match.
        val currentTimeMillis = System.currentTimeMillis()
        // Request signature checked by the server
        val hash: String = CryptoUtil.AES_Base64Encode(
            "YOUR_SIGNOUT_MAC_KEY",
            "customer_num=" + customerNum + "&time=" + currentTimeMillis + "&"
        )
        val requestBody: HashMap<String?, String?> = HashMap<String?, String?>()
        requestBody.put("customer_num", customerNum.toString())
        requestBody.put("time", currentTimeMillis.toString())
        requestBody.put("mac", hash)
        ApiClient.getApiService().userSignout(requestBody)
            ?.enqueue(object : Callback<PointResponse?> {
                override fun onResponse(
                    call: Call<PointResponse?>,
                    response: Response<PointResponse?>
                ) {
                    // The server message is shown whether the sign-out worked or not. Only a true
                    // result continues into logout, which closes the screen. A failed call does
                    // nothing.
                    if (response.isSuccessful() && response.body() != null) {
                        val result = response.body()
                        Toast.makeText(getApplicationContext(), result!!.msg, Toast.LENGTH_SHORT)
                            .show()
                        if (result.result) {
                            logout()
                        }
                    }
                }

                override fun onFailure(call: Call<PointResponse?>, t: Throwable) {
                }
            })
    }

    /**
     * Email accounts go to the password change screen. The social types get the login type dialog.
     * An empty or unknown type ignores the tap.
     */
    private fun onLoginTypeActionClicked() {
        val loginType = PrefStore.get(
            getApplicationContext(),
            "PREF_LOGIN_TYPE", ""
        )
        when (loginType) {
            "login_type_email" ->                 startActivity(
                Intent(
                    getApplicationContext(),
                    PwChangeActivity::class.java
                )
            )

            "login_type_kakao", "login_type_facebook", "login_type_line" -> loginTypeDialog?.show()
        }
    }

    /**
     * Opens the system notification page for this package. Below Android 8.0 the tap does nothing,
     * and the row is hidden on those releases anyway.
     */
    private fun openNotificationSettings() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val intent: Intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName())
            startActivity(intent)
        }
    }

    /**
     * Pushes the app bar below the status bar and pads the root at the left and right system-bar
     * edges. The bottom is left unpadded. The insets are returned unconsumed, so child views still
     * receive them.
     */
    private fun applyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val barsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        val params =
            binding.appBarLayout.getLayoutParams() as? ViewGroup.MarginLayoutParams
        if (params != null) {
            params.topMargin = barsInsets.top
        }
        binding.appBarLayout.setLayoutParams(params)
        view.setPadding(barsInsets.left, 0, barsInsets.right, 0)
        return insets
    }

    /**
     * The toolbar's up arrow acts like the system back button. The superclass result is still
     * returned.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.getItemId() == android.R.id.home) {
            getOnBackPressedDispatcher().onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Both codes compared here come from the server response, not from the installed package. When
     * they differ upward, the store address from the response opens in a viewer.
     */
    private fun checkAppVersion() {
        ApiClient.getApiService().checkLatestVersion("android")
            ?.enqueue(object : Callback<VersionCheckResponse?> {
                override fun onResponse(
                    call: Call<VersionCheckResponse?>,
                    response: Response<VersionCheckResponse?>
                ) {
                    if (response.isSuccessful()) {
                        val vResult = response.body()
                        if (vResult != null && vResult.result) {
                            if (vResult.versionCode < vResult.nowVersionCode) {
                                val intent: Intent = Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse(vResult.storeUrl)
                                )
                                startActivity(intent)
                            }
                        }
                    }
                }

                override fun onFailure(call: Call<VersionCheckResponse?>, t: Throwable) {
                }
            })
    }

    /**
     * A cancelled or failed verification changes nothing. A success closes the screen with a
     * reload result.
     */
    private fun onAuthResult(result: ActivityResult) {
        if (result.getResultCode() != RESULT_OK) {
            return
        }
        val params = HashMap<String?, String?>()
        dalvoiceCallback.dalvoiceCallBack("callback_type_reload", params)
    }

    /**
     * Shows a loading dialog, then asks the server again before downloading. On the path that
     * starts the download thread, the thread owns dismissing the dialog. Every other path
     * dismisses it here.
     */
    private fun downloadApk() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(this)
        }
        loadingDialog?.show()

        ApiClient.getApiService().checkLatestVersion("android")
            ?.enqueue(object : Callback<VersionCheckResponse?> {
                override fun onResponse(
                    call: Call<VersionCheckResponse?>,
                    response: Response<VersionCheckResponse?>
                ) {
                    if (response.isSuccessful()) {
                        val vResult = response.body()
                        if (vResult != null && vResult.result) {
                            if (vResult.versionCode < vResult.nowVersionCode) {
                                // getExternalFilesDir returns null when shared storage is
                                // unavailable, so the app's internal files directory is used
                                // instead.
                                var directory: File? = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                                if (directory == null) {
                                    directory = getFilesDir()
                                }
                                // A fixed file name, so each download overwrites the previous
                                // archive.
                                val filePath =
                                    directory.getAbsolutePath() + "/Dalvoice.apk"

                                ApkDownloadThread(vResult.appUrl, filePath).start()
                                // Returns early so the dialog stays up while the thread downloads.
                                return
                            }
                        }
                    }
                    loadingDialog?.dismiss()
                }

                override fun onFailure(call: Call<VersionCheckResponse?>, t: Throwable) {
                    loadingDialog?.dismiss()
                }
            })
    }

    // Downloads the APK to savePath, closes the loading dialog and, when the download succeeded
    // and the archive belongs to this package, starts the installer
    inner class ApkDownloadThread(private val apkUrl: String?, private val savePath: String) :
        Thread() {
        /**
         * Copies the stream in 8 KB chunks. strError stays empty unless a caught exception carries
         * a message.
         */
        override fun run() {
            var strError = ""
            try {
                val u = URL(apkUrl)
                val conn = u.openConnection() as HttpURLConnection
                val tmpByte = ByteArray(8192)

                val `is` = conn.getInputStream()
                val file = File(savePath)
                val fos = FileOutputStream(file)
                while (true) {
                    val read = `is`.read(tmpByte)
                    // read returns -1 at the end of the stream. A zero-length read also ends the
                    // copy.
                    if (read <= 0) {
                        break
                    }
                    fos.write(tmpByte, 0, read)
                }
                `is`.close()
                fos.close()
                conn.disconnect()
            } catch (eu: MalformedURLException) {
                // An exception with a null message leaves strError empty. The archive check below
                // then decides whether installation goes ahead.
                strError = eu.message ?: strError
                Log.e("ERROR1", strError)
            } catch (e: IOException) {
                strError = e.message ?: strError
                Log.e("ERROR2", strError)
                e.printStackTrace()
            }

            // Setting the field to null makes the next downloadApk create a fresh dialog.
            if (loadingDialog != null && loadingDialog!!.isShowing()) {
                loadingDialog?.dismiss()
                loadingDialog = null
            }

            // Installs only when no error message was recorded and the saved file parses as an
            // archive of this same package.
            if (strError.isEmpty() && isArchiveOfThisPackage(savePath)) {
                installApk(savePath)
            }
        }
    }

    // The installer only accepts an update of this package when it carries the same signing certificate
    private fun isArchiveOfThisPackage(path: String): Boolean {
        // getPackageArchiveInfo returns null for a missing or unparsable file, and that counts as
        // a mismatch.
        val archiveInfo = getPackageManager().getPackageArchiveInfo(path, 0) ?: return false
        return archiveInfo.packageName == getPackageName()
    }

    /**
     * Shares the saved archive with the installer through a content URI from the FileProvider,
     * granting read access on the intent. Afterwards it restores the VM policy that was active
     * before.
     */
    fun installApk(fileUrl: String) {
        val file = File(fileUrl)
        val apkIntent = Intent(Intent.ACTION_VIEW)
        // Relax the VM policy while the APK is handed to the installer, then restore it
        val policy = StrictMode.getVmPolicy()
        // This builder has no detect calls, so no VM checks are active between here and the
        // restore.
        StrictMode.setVmPolicy(VmPolicy.Builder().penaltyLog().build())
        // The authority must match a provider declared in the manifest. The file must sit under a
        // path that provider exposes, or getUriForFile throws IllegalArgumentException.
        val apkUri = FileProvider.getUriForFile(
            getApplicationContext(),
            "kr.co.rendarix.dalvoice.new_provider",
            file
        )
        apkIntent.setDataAndType(apkUri, "application/vnd.android.package-archive")
        // Without this grant the installer could not open the content URI.
        apkIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivity(apkIntent)
        // Put back only after startActivity, so the earlier policy covers the rest of the app
        // again.
        if (policy != null) {
            StrictMode.setVmPolicy(policy)
        }
    }
}
