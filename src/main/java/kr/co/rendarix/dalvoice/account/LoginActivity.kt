/*
 * Signs a user in by email and password or through the Kakao, LINE or Facebook SDKs, and turns
 * each path's result into a string map that postLogin sends to the login API. initViews wires the
 * click, text and focus listeners. Each social path runs from an SDK callback through a profile
 * lookup to a map builder (loginWithKakao, onLineLoginResult or onFacebookProfileResult) and then
 * to postLogin; the email path goes from loginWithEmail straight to postLogin. The builders share
 * one loadingDialog, and loginInProgress drops further postLogin calls until the pending request
 * answers. On success the customer fields are copied into PrefStore and the map's "type" entry
 * picks the extra keys to store.
 */
package kr.co.rendarix.dalvoice.account

import app.dialog.ForgotIdDialog
import app.model.CustomerInfoResponse
import app.ui.binding.LoginBinding
import app.util2.Analytics
import app.util2.ApiClient
import app.util2.CryptoUtil
import app.util2.LoadingDialog
import app.util2.PrefStore
import app.util2.StoryRequests
import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.login.LoginResult
import com.kakao.sdk.auth.model.OAuthToken
import com.kakao.sdk.user.UserApiClient
import com.kakao.sdk.user.model.User
import com.linecorp.linesdk.LineApiResponseCode
import com.linecorp.linesdk.LineIdToken
import com.linecorp.linesdk.LineProfile
import com.linecorp.linesdk.LoginDelegate
import com.linecorp.linesdk.LoginListener
import com.linecorp.linesdk.Scope
import com.linecorp.linesdk.auth.LineAuthenticationParams
import com.linecorp.linesdk.auth.LineLoginApi
import com.linecorp.linesdk.auth.LineLoginResult
import java.util.HashMap
import kr.co.rendarix.dalvoice.R
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 로그인 액티비티
 *
 * 사용자 인증을 처리하는 화면입니다. 이메일/비밀번호, 카카오, 라인, 페이스북 로그인을 지원하며,
 * 회원가입, 비밀번호 찾기, 아이디 찾기 등의 기능도 제공합니다.
 */
class LoginActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate before initViews runs, so no listener or handler may touch it earlier.
     */
    private lateinit var binding: LoginBinding
    /**
     * A null value means no dialog is up. Each map builder creates and shows one only while this
     * is null. postLogin's callbacks dismiss it and reset it to null only when it is showing.
     */
    private var loadingDialog: LoadingDialog? = null
    /**
     * Set by the password watcher. The login button is enabled only when the watcher that just
     * fired sees its own field filled and this flag or emailFilled, for the other field, already
     * true.
     */
    private var passwordFilled = false
    /**
     * Set by the email watcher and read by the password watcher, so that the two flags together
     * decide whether the login button turns on.
     */
    private var emailFilled = false
    /**
     * Starts false, so the first tap on the eye icon goes to the branch that shows the password as
     * plain text.
     */
    private var passwordVisible = false
    /**
     * Built in initViews and dismissed in onDestroy. While it is null, tapping tvForgotid shows
     * nothing.
     */
    private var forgotIdDialog: ForgotIdDialog? = null
    /**
     * Set when a login request is enqueued and cleared in every callback branch. While it is true,
     * postLogin ignores any new parameter map completely.
     */
    private var loginInProgress = false

    // Line 로그인 결과 처리
    private val lineLoginLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        onLineLoginResult(this, result)
    }

    /**
     * Enabled from construction. Back closes this activity and every activity below it in the task
     * through finishAffinity, instead of returning to the previous screen.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            ActivityCompat.finishAffinity(this@LoginActivity)
        }
    }

    /**
     * Inflates the binding and sets the content view before initViews, because initViews reads
     * binding fields. The back callback is registered before the listeners are wired.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val window = window
        // This flag is what allows the statusBarColor assignment just below to paint the status
        // bar.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // 상태바 색상 적용
        window.statusBarColor = ContextCompat.getColor(
            this,
            R.color.statuscolor
        )

        binding = LoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Tying the callback to this activity's lifecycle removes it once the activity is
        // destroyed.
        onBackPressedDispatcher.addCallback(this, backCallback)

        Analytics.onCreate(this)

        initViews()
    }

    /**
     * Sending the toolbar home button through the dispatcher makes it run backCallback, so it also
     * calls finishAffinity. The result of super is still returned for every item.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.getItemId() == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Dismisses the forgot-ID dialog so that a dialog still on screen does not outlive this
     * activity's window.
     */
    override fun onDestroy() {
        super.onDestroy()
        forgotIdDialog?.dismiss()
    }

    /**
     * Records the analytics event, then clicks the SDK login button. The callback registered on
     * that button in initViews carries the flow on to requestFacebookProfile.
     */
    private fun performFacebookLogin() {
        Analytics.sendEvent("login", "sign_up", "facebook")
        binding.facebookLoginButton.performClick()
    }

    /**
     * Uses a safe call, so it does nothing before initViews has created the dialog.
     */
    private fun showForgotIdDialog(activity: LoginActivity, view: View?) {
        activity.forgotIdDialog?.show()
    }

    // 패스워드 보여 주기..
    private fun togglePasswordVisibility(activity: LoginActivity, view: View?) {
        if (activity.passwordVisible) {
            activity.passwordVisible = false
            activity.binding.icPwSee.setBackgroundResource(R.drawable.ic_pw_hide)
            activity.binding.etPassword.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
        } else {
            activity.passwordVisible = true
            activity.binding.icPwSee.setBackgroundResource(R.drawable.ic_pw_see)
            activity.binding.etPassword.setInputType(InputType.TYPE_CLASS_TEXT)
        }
        // Moves the caret to the end of the current text after the input type change.
        activity.binding.etPassword.setSelection(activity.binding.etPassword.getText().length)
    }

    /**
     * On focus, tints the email field with the focused color and fixes linerLayout at 600 tall;
     * LayoutParams takes pixels, so this is 600 pixels, not dp. On blur, the field goes back to
     * the normal tint and the layout goes back to wrap_content.
     */
    private fun onEmailFocusChanged(activity: LoginActivity, v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            activity.binding.etEmail.setBackgroundTintList(
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        activity,
                        R.color.input_focused
                    )
                )
            )
            activity.binding.linerLayout.setLayoutParams(
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    600
                )
            )
        } else {
            activity.binding.etEmail.setBackgroundTintList(
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        activity,
                        R.color.input_normal
                    )
                )
            )
            activity.binding.linerLayout.setLayoutParams(
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            )
        }
    }

    /**
     * Mirrors onEmailFocusChanged for the password field. Both fields resize the same linerLayout,
     * so the last focus event to arrive decides its height.
     */
    private fun onPasswordFocusChanged(activity: LoginActivity, v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            activity.binding.etPassword.setBackgroundTintList(
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        activity,
                        R.color.input_focused
                    )
                )
            )
            activity.binding.linerLayout.setLayoutParams(
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    600
                )
            )
        } else {
            activity.binding.etPassword.setBackgroundTintList(
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        activity,
                        R.color.input_normal
                    )
                )
            )
            activity.binding.linerLayout.setLayoutParams(
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            )
        }
    }

    /**
     * Bound to lineLoginBtn in initViews. It starts the activity-result flow whose answer reaches
     * onLineLoginResult.
     */
    private fun onLineLoginClick(activity: LoginActivity, v: View?) {
        activity.startLineLogin()
    }

    /**
     * Calling finish after startActivity takes this screen off the stack, so Back from the
     * password search screen does not return here.
     */
    private fun openPwSearch(activity: LoginActivity, v: View?) {
        activity.startActivity(Intent(activity.applicationContext, PwSearchActivity::class.java))
        activity.finish()
    }

    /**
     * Works like openPwSearch, but opens the join screen and closes this one.
     */
    private fun openJoin(activity: LoginActivity, v: View?) {
        activity.startActivity(Intent(activity.applicationContext, JoinActivity::class.java))
        activity.finish()
    }

    private fun onFacebookButtonClick(activity: LoginActivity, v: View?) {
        activity.performFacebookLogin()
    }

    private fun onKakaoButtonClick(activity: LoginActivity, v: View?) {
        activity.startKakaoLogin()
    }

    /**
     * The LINE image button goes through startLineLoginFromButton, which clicks lineLoginBtn. That
     * click in turn reaches onLineLoginClick and then startLineLogin.
     */
    private fun onLineButtonClick(activity: LoginActivity, v: View?) {
        activity.startLineLoginFromButton()
    }

    private fun onLoginButtonClick(activity: LoginActivity, v: View?) {
        activity.loginWithEmail()
    }

    /**
     * Setting the text to empty fires the email watcher. With a length of 0, it clears
     * emailFilled, disables the login button and hides this delete button.
     */
    private fun clearEmailInput(activity: LoginActivity, v: View?) {
        activity.binding.etEmail.setText("")
    }

    /**
     * Setting the text to empty fires the password watcher with start 0 and count 0. That clears
     * passwordFilled, disables the login button and hides the delete and eye icons.
     */
    private fun clearPasswordInput(activity: LoginActivity, v: View?) {
        activity.binding.etPassword.setText("")
    }

    /**
     * Both branches share one callback, which hands the token or the error to onKakaoLoginResult.
     */
    private fun startKakaoLogin() {
        val callback: Function2<OAuthToken?, Throwable?, Unit> = { token, error ->
            onKakaoLoginResult(this, token, error)
            Unit
        }
        // Uses the KakaoTalk app when the SDK reports it is available; otherwise it uses the Kakao
        // account login.
        if (UserApiClient.instance.isKakaoTalkLoginAvailable(this@LoginActivity)) {
            UserApiClient.instance
                .loginWithKakaoTalk(this@LoginActivity, callback = callback)
        } else {
            UserApiClient.instance
                .loginWithKakaoAccount(this@LoginActivity, callback = callback)
        }
    }

    /**
     * An error shows the generic failure toast and stops. A token goes on to the user lookup. If
     * both are null, nothing happens.
     */
    private fun onKakaoLoginResult(activity: LoginActivity, token: OAuthToken?, error: Throwable?) {
        if (error != null) {
            Toast.makeText(
                activity.applicationContext,
                activity.getString(R.string.wrong_tip),
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        if (token != null) {
            activity.requestKakaoUser()
        }
    }

    /**
     * Asks the Kakao SDK for the profile of the user who just signed in, and passes the user or
     * the error on to onKakaoUserResult.
     */
    private fun requestKakaoUser() {
        UserApiClient.instance.me { user: User?, error: Throwable? ->
            onKakaoUserResult(this, user, error)
            Unit
        }
    }

    /**
     * Follows the same rule as onKakaoLoginResult: an error shows a toast and returns, and a
     * non-null user is turned into login parameters.
     */
    private fun onKakaoUserResult(activity: LoginActivity, user: User?, error: Throwable?) {
        if (error != null) {
            Toast.makeText(
                activity.applicationContext,
                activity.getString(R.string.wrong_tip),
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        if (user != null) {
            activity.loginWithKakao(user)
        }
    }

    /**
     * Records the analytics event, then clicks lineLoginBtn, whose click listener starts the LINE
     * login intent.
     */
    private fun startLineLoginFromButton() {
        Analytics.sendEvent("login", "sign_up", "line")
        binding.lineLoginBtn.performClick()
    }

    /**
     * Any result code other than RESULT_OK returns without a message. Otherwise the LINE SDK
     * parses the returned intent, and its response code picks one of the branches.
     */
    private fun onLineLoginResult(activity: LoginActivity, result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) {
            return
        }
        val lineIntentParseResult =
            LineLoginApi.getLoginResultFromIntent(result.getData())
        val responseCode = lineIntentParseResult.responseCode
        when (responseCode) {
            LineApiResponseCode.SUCCESS -> {
                Toast.makeText(
                    activity.applicationContext,
                    "Login success",
                    Toast.LENGTH_SHORT
                ).show()
                // The dialog is shown only after a successful result, so the cancel and failure
                // branches have no dialog to dismiss.
                if (activity.loadingDialog == null) {
                    activity.loadingDialog = LoadingDialog(activity)
                    activity.loadingDialog!!.show()
                }

                val profile: LineProfile? = lineIntentParseResult.lineProfile
                // If the profile is null, calling toString on the null value gives the text
                // "null", and that text is used as line_id and inside the mac.
                val lineId = profile?.userId.toString()

                try {
                    val idToken: LineIdToken? = lineIntentParseResult.lineIdToken
                    // The email comes from the ID token. It falls back to an empty string when
                    // there is no token or no email claim.
                    val email = idToken?.email ?: ""
                    val lineName = lineIntentParseResult.lineProfile?.displayName
                    val currentTimeMillis = System.currentTimeMillis()
                    // Encodes the fields as one query-like string that ends with "&". For example,
                    // lineId U1, an empty email and time 1000 give
                    // "line_id=U1&user_email=&time=1000&". The same currentTimeMillis value is
                    // also sent as "time".
                    val mac = CryptoUtil.AES_Base64Encode(
                        "YOUR_AES_SECRET_KEY",
                        "line_id=" + lineId + "&" + "user_email=" + email + "&" + "time=" + currentTimeMillis + "&"
                    )

                    val hashMap = HashMap<String, String>()
                    Log.d("test", "lineId:$lineId,name:$lineName email,$email")
                    hashMap.put("line_id", lineId)
                    hashMap.put("line_name", lineName ?: "")
                    hashMap.put("user_email", email)
                    hashMap.put("time", currentTimeMillis.toString())
                    hashMap.put("mac", mac)
                    hashMap.put("container", "android")
                    hashMap.put("country", StoryRequests.getLanguage(activity.applicationContext))
                    hashMap.put("type", "login_type_line")
                    activity.postLogin(hashMap)
                } catch (e: JSONException) {
                }
            }

            // A user cancel is only logged; no toast is shown.
            LineApiResponseCode.CANCEL -> {
                Log.e("ERROR", "LINE Login Canceled by user.")
            }

            else -> {
                // Every response code other than SUCCESS and CANCEL shows a failure toast and logs
                // the SDK's error data.
                Toast.makeText(
                    activity.applicationContext,
                    "Login failure",
                    Toast.LENGTH_SHORT
                ).show()
                Log.e("ERROR", "Login FAILED!")
                Log.e("ERROR", lineIntentParseResult.errorData.toString())
            }
        }
    }

    /**
     * The local value named email actually holds the Kakao user id, and mail holds the address
     * that is sent. When the account has no email, the id is used for both, so id 42 with no email
     * gives kakao_id "42" and user_email "42".
     */
    private fun loginWithKakao(user: User) {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(this)
            loadingDialog!!.show()
        }

        val email = user.id.toString()
        val nickName = user.kakaoAccount?.profile?.nickname ?: ""
        val nick_key = user.kakaoAccount?.email ?: ""

        var mail = nick_key
        if (mail == "") {
            mail = user.id.toString()
        }

        val currentTimeMillis = System.currentTimeMillis()
        // Builds the mac the same way as the LINE path, with kakao_id, user_email and time
        // followed by a trailing "&". The same timestamp is sent as the "time" field.
        val mac = CryptoUtil.AES_Base64Encode(
            "YOUR_AES_SECRET_KEY",
            "kakao_id=" + email + "&" + "user_email=" + mail + "&" + "time=" + currentTimeMillis + "&"
        )

        val hashMap = HashMap<String, String>()
        hashMap.put("kakao_id", email)
        hashMap.put("kakao_name", nickName)
        hashMap.put("user_email", mail)
        hashMap.put("time", currentTimeMillis.toString())
        hashMap.put("mac", mac)
        hashMap.put("container", "android")
        hashMap.put("country", StoryRequests.getLanguage(applicationContext))
        hashMap.put("type", "login_type_kakao")
        this.postLogin(hashMap)
    }

    /**
     * Reads both fields as they are; the only gate is the watchers that enable btnLogin. The
     * password is sent AES/Base64-encoded as user_password_enc, and on success postLogin writes
     * that encoded value to PREF_PASSWORD. Unlike the social paths, this map has no time or mac.
     */
    private fun loginWithEmail() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(this)
            loadingDialog!!.show()
        }
        val email = binding.etEmail.getText().toString()
        val passsword = binding.etPassword.getText().toString()
        val kWCryptoKey = "YOUR_AES_SECRET_KEY"

        val hashMap = HashMap<String, String>()
        hashMap.put("user_email", email)
        hashMap.put("user_password_enc", CryptoUtil.AES_Base64Encode(kWCryptoKey, passsword))
        hashMap.put("container", "android")
        hashMap.put("country", StoryRequests.getLanguage(applicationContext))
        hashMap.put("type", "login_type_email")
        postLogin(hashMap)
    }

    /**
     * Shows the loading dialog before the asynchronous Graph call. The Facebook id is taken from
     * the access token, not from the Graph response.
     */
    private fun requestFacebookProfile(loginResult: LoginResult) {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(this)
            loadingDialog!!.show()
        }

        val facebookId = loginResult.accessToken.userId
        val activity: LoginActivity = this

        val newMeRequest = GraphRequest.newMeRequest(
            loginResult.accessToken,
            GraphRequest.GraphJSONObjectCallback { `object`: JSONObject?, response: GraphResponse? ->
                onFacebookProfileResult(facebookId, activity, `object`, response)
            })
        val parameters = Bundle()
        // Asks the Graph me-request for only these fields. The email field is returned only when
        // the email permission set in initViews was granted.
        parameters.putString("fields", "id, name, email")
        newMeRequest.setParameters(parameters)
        newMeRequest.executeAsync()
    }

    /**
     * A null response object gives an empty email and a null name, which becomes "". If "name" is
     * missing, getString throws a JSONException, the catch takes over and postLogin is not called.
     */
    private fun onFacebookProfileResult(
        facebookId: String,
        activity: LoginActivity,
        responseJSONObject: JSONObject?,
        response: GraphResponse?
    ) {
        try {
            val email = responseJSONObject?.optString("email", "") ?: ""
            val name = responseJSONObject?.getString("name")

            val currentTimeMillis = System.currentTimeMillis()
            // Follows the same mac layout as the Kakao and LINE paths, using facebook_id,
            // user_email and time.
            val mac = CryptoUtil.AES_Base64Encode(
                "YOUR_AES_SECRET_KEY",
                ("facebook_id=" + facebookId + "&" + "user_email=" + email + "&" + "time=" + currentTimeMillis + "&")
            )

            val hashMap = HashMap<String, String>()
            hashMap.put("facebook_id", facebookId)
            hashMap.put("facebook_name", name ?: "")
            hashMap.put("user_email", email)
            hashMap.put("time", currentTimeMillis.toString())
            hashMap.put("mac", mac)
            hashMap.put("container", "android")
            hashMap.put("country", StoryRequests.getLanguage(activity.applicationContext))
            hashMap.put("type", "login_type_facebook")
            activity.postLogin(hashMap)
        } catch (e: JSONException) {
        }
    }

    /**
     * Requests the profile, email and OpenID Connect scopes. The email in the ID token that
     * onLineLoginResult reads depends on OC_EMAIL together with OPENID_CONNECT. Any exception
     * while building the intent is printed, and nothing is launched.
     */
    private fun startLineLogin() {
        try {
            val newIntent = LineLoginApi.getLoginIntent(
                applicationContext,
                "YOUR_LINE_CHANNEL_ID",
                LineAuthenticationParams.Builder()
                    .scopes(listOf(Scope.PROFILE, Scope.OC_EMAIL, Scope.OPENID_CONNECT))
                    .build()
            )
            lineLoginLauncher.launch(newIntent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs the request only when no other one is pending. A call made while loginInProgress is
     * true is dropped together with its parameters, and it shows no dialog or toast.
     */
    private fun postLogin(params: HashMap<String, String>) {
        if (!loginInProgress) {
            loginInProgress = true
            val call = ApiClient.getApiService().userLogin(params)
            call?.enqueue(object : Callback<CustomerInfoResponse?> {
                // A network failure shows no message. It only clears the flag and dismisses the
                // dialog if it is showing.
                override fun onFailure(call: Call<CustomerInfoResponse?>, t: Throwable) {
                    t.printStackTrace()
                    loginInProgress = false
                    if (loadingDialog != null) {
                        if (loadingDialog != null && loadingDialog!!.isShowing()) {
                            loadingDialog!!.dismiss()
                            loadingDialog = null
                        }
                    }
                }

                override fun onResponse(
                    call: Call<CustomerInfoResponse?>,
                    response: Response<CustomerInfoResponse?>
                ) {
                    // Four outcomes are possible. A body with result true stores the profile and
                    // returns early. A body with result false shows its msg. A null body shows
                    // nothing. A non-2xx response shows the HTTP message. Every outcome except the
                    // first falls through to the shared reset at the end.
                    if (response.isSuccessful) {
                        val customerInfoResponse = response.body()
                        if (customerInfoResponse != null) {
                            if (customerInfoResponse.result) {
                                // Stores whatever user_email the builder sent. For Kakao this can
                                // be the user id fallback from loginWithKakao.
                                PrefStore.put(
                                    applicationContext,
                                    "PREF_EMAIL",
                                    params.get("user_email")
                                )
                                PrefStore.put(
                                    applicationContext,
                                    "PREF_CUSTOMER_NUM",
                                    customerInfoResponse.customer_num
                                )
                                PrefStore.put(
                                    applicationContext,
                                    "PREF_NICK_NAME",
                                    customerInfoResponse.nickname
                                )
                                PrefStore.put(
                                    applicationContext,
                                    "PREF_IMG_SRC",
                                    customerInfoResponse.img_src
                                )
                                PrefStore.put(
                                    applicationContext,
                                    "PREF_TOKEN",
                                    customerInfoResponse.token
                                )
                                PrefStore.put(
                                    applicationContext,
                                    "PREF_ADULT",
                                    customerInfoResponse.adult
                                )
                                PrefStore.put(
                                    applicationContext,
                                    "PREF_CASH",
                                    customerInfoResponse.cash
                                )
                                PrefStore.put(
                                    applicationContext,
                                    "PREF_POINT",
                                    customerInfoResponse.point
                                )
                                PrefStore.put(
                                    applicationContext,
                                    "PREF_PROFILE_INFO",
                                    customerInfoResponse.profile_info
                                )
                                PrefStore.put(
                                    applicationContext,
                                    "PREF_FOLLOWER_COUNT",
                                    customerInfoResponse.follower_count
                                )
                                PrefStore.put(
                                    applicationContext,
                                    "PREF_FOLLOWING_COUNT",
                                    customerInfoResponse.following_count
                                )
                                PrefStore.put(
                                    applicationContext,
                                    "PREF_CHANNEL_NUM",
                                    customerInfoResponse.story_channel_num
                                )
                                PrefStore.put(
                                    applicationContext,
                                    "PREF_CHANNEL_NAME",
                                    customerInfoResponse.channel_name
                                )
                                PrefStore.put(
                                    applicationContext,
                                    "PREF_FIRST_CHARGE",
                                    customerInfoResponse.first_charge_event_target
                                )

                                // A missing "type" is treated as email. Any type that no branch
                                // names also takes the email branch and stores user_password_enc,
                                // which is null in maps that lack it.
                                when (params.get("type") ?: "login_type_email") {
                                    "login_type_email" -> {
                                        PrefStore.put(
                                            applicationContext,
                                            "PREF_PASSWORD",
                                            params.get("user_password_enc")
                                        )
                                        PrefStore.put(
                                            applicationContext,
                                            "PREF_LOGIN_TYPE",
                                            "login_type_email"
                                        )
                                    }

                                    "login_type_kakao" -> {
                                        PrefStore.put(
                                            applicationContext,
                                            "PREF_LOGIN_TYPE",
                                            "login_type_kakao"
                                        )
                                    }

                                    "login_type_facebook" -> {
                                        // Stores the Facebook display name as it is, and the
                                        // Facebook id AES/Base64-encoded. A missing id is stored
                                        // as null.
                                        PrefStore.put(
                                            applicationContext,
                                            "PREF_FACEBOOK_NAME",
                                            params.get("facebook_name")
                                        )
                                        val facebookId = params.get("facebook_id")
                                        PrefStore.put(
                                            applicationContext,
                                            "PREF_FACEBOOK_ID",
                                            if (facebookId != null)
                                                CryptoUtil.AES_Base64Encode(
                                                    "YOUR_AES_SECRET_KEY",
                                                    facebookId
                                                ) else null
                                        )
                                        PrefStore.put(
                                            applicationContext,
                                            "PREF_LOGIN_TYPE",
                                            "login_type_facebook"
                                        )
                                    }

                                    "login_type_twitter" -> {
                                        PrefStore.put(
                                            applicationContext,
                                            "PREF_LOGIN_TYPE",
                                            "login_type_twitter"
                                        )
                                    }

                                    "login_type_line" -> {
                                        PrefStore.put(
                                            applicationContext,
                                            "PREF_LOGIN_TYPE",
                                            "login_type_line"
                                        )
                                    }

                                    else -> {
                                        PrefStore.put(
                                            applicationContext,
                                            "PREF_PASSWORD",
                                            params.get("user_password_enc")
                                        )
                                        PrefStore.put(
                                            applicationContext,
                                            "PREF_LOGIN_TYPE",
                                            "login_type_email"
                                        )
                                    }
                                }

                                // Clears the flag and the dialog before handing off, because the
                                // return below skips the shared reset at the end of onResponse.
                                loginInProgress = false
                                if (loadingDialog != null) {
                                    if (loadingDialog != null && loadingDialog!!.isShowing()) {
                                        loadingDialog!!.dismiss()
                                        loadingDialog = null
                                    }
                                }

                                // Hands the next step to StoryRequests.checkHavePushId. This
                                // method does not finish the activity itself.
                                StoryRequests.checkHavePushId(
                                    this@LoginActivity,
                                    this@LoginActivity
                                )
                                return
                            } else {
                                Toast.makeText(
                                    applicationContext,
                                    customerInfoResponse.msg,
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                    } else {
                        Toast.makeText(
                            applicationContext,
                            response.message(),
                            Toast.LENGTH_SHORT
                        ).show()
                    }

                    // This shared reset runs for every response that did not return early, so a
                    // new login can be attempted afterwards.
                    loginInProgress = false
                    if (loadingDialog != null) {
                        if (loadingDialog != null && loadingDialog!!.isShowing()) {
                            loadingDialog!!.dismiss()
                            loadingDialog = null
                        }
                    }
                }
            })
        }
    }

    /**
     * 화면 초기화 처리
     *
     * 화면의 모든 UI 요소를 초기화하고 이벤트 리스너를 설정합니다.
     * - 회원가입, 비밀번호 찾기, 각종 로그인 버튼 클릭 리스너 설정
     * - 입력 필드 변화 감지 설정
     * - 소셜 로그인 콜백 설정
     */
    private fun initViews() {
        // Creates the dialog before the tvForgotid listener is set, so that showForgotIdDialog has
        // something to show.
        forgotIdDialog = ForgotIdDialog(this)

        val activity = this

        binding!!.tvForgotid.setOnClickListener { v: View? ->
            showForgotIdDialog(
                activity,
                v
            )
        }
        binding!!.tvForgot.setOnClickListener { v: View? -> openPwSearch(activity, v) }
        binding!!.tvJoin.setOnClickListener { v: View? -> openJoin(activity, v) }
        // The Kakao image starts visible and the LINE image starts gone, so the listener set on
        // ivLineLogin below works only if something makes that image visible.
        binding!!.ivKakaoLogin.setVisibility(View.VISIBLE)
        binding!!.ivLineLogin.setVisibility(View.GONE)

        // Configures the SDK's LINE button with a login delegate, the channel id and LINE app
        // authentication. Its login listener only shows toasts and starts no server login.
        val loginDelegate = LoginDelegate.Factory.create()
        binding!!.lineLoginBtn.setLoginDelegate(loginDelegate)
        binding!!.lineLoginBtn.setChannelId("YOUR_LINE_CHANNEL_ID")
        binding!!.lineLoginBtn.enableLineAppAuthentication(true)
        binding!!.lineLoginBtn.addLoginListener(object : LoginListener {
            override fun onLoginSuccess(result: LineLoginResult) {
                Toast.makeText(applicationContext, "Login success", Toast.LENGTH_SHORT).show()
            }

            override fun onLoginFailure(result: LineLoginResult?) {
                Toast.makeText(applicationContext, "Login failure", Toast.LENGTH_SHORT).show()
            }
        })

        binding!!.ivFacebookLogin.setOnClickListener { v: View? ->
            onFacebookButtonClick(
                activity,
                v
            )
        }
        binding!!.ivKakaoLogin.setOnClickListener { v: View? ->
            onKakaoButtonClick(
                activity,
                v
            )
        }
        binding!!.ivLineLogin.setOnClickListener { v: View? ->
            onLineButtonClick(
                activity,
                v
            )
        }
        binding!!.btnLogin.setOnClickListener { v: View? ->
            onLoginButtonClick(
                activity,
                v
            )
        }
        binding!!.btnInputDelete1.setOnClickListener { v: View? ->
            clearEmailInput(
                activity,
                v
            )
        }
        binding!!.btnInputDelete2.setOnClickListener { v: View? ->
            clearPasswordInput(
                activity,
                v
            )
        }

        // The delete buttons and the eye icon start hidden. The watchers show each one once its
        // field has text.
        binding!!.btnInputDelete1.setVisibility(View.INVISIBLE)
        binding!!.btnInputDelete2.setVisibility(View.INVISIBLE)
        binding!!.icPwSee.setVisibility(View.INVISIBLE)

        binding!!.icPwSee.setOnClickListener { v: View? ->
            togglePasswordVisibility(
                activity,
                v
            )
        }

        // For example, typing "a" gives a length of 1, so emailFilled becomes true, and the button
        // turns on only if passwordFilled is already true. An empty field always turns the button
        // off.
        binding!!.etEmail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (count < 0 || s.length <= 0) {
                    emailFilled = false
                    binding!!.btnLogin.setEnabled(false)
                    binding!!.btnLogin.setBackgroundResource(R.drawable.btn_login_off)
                    binding!!.btnLogin.setTextColor(Color.GRAY)
                } else {
                    emailFilled = true
                    if (passwordFilled) {
                        binding!!.btnLogin.setEnabled(true)
                        binding!!.btnLogin.setBackgroundResource(R.drawable.btn_login_on)
                        binding!!.btnLogin.setTextColor(Color.WHITE)
                    }
                }

                // The delete button follows the field's actual text length, separately from
                // emailFilled.
                val email = binding!!.etEmail.getText()
                if (email != null && email.length > 0) {
                    binding!!.btnInputDelete1.setVisibility(View.VISIBLE)
                } else {
                    binding!!.btnInputDelete1.setVisibility(View.INVISIBLE)
                }
            }

            override fun afterTextChanged(s: Editable) {
            }
        })

        // The enable logic mirrors the email watcher, but the filled test uses the edit range
        // instead of the text length.
        binding!!.etPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The flag is cleared whenever an edit at position 0 inserts nothing. For example,
                // deleting the only character of "a" gives start 0 and count 0, so it is cleared.
                // Deleting the second character of "ab" gives start 1, so it stays set.
                if (count <= 0 && start <= 0) {
                    passwordFilled = false
                    binding!!.btnLogin.setEnabled(false)
                    binding!!.btnLogin.setBackgroundResource(R.drawable.btn_login_off)
                    binding!!.btnLogin.setTextColor(Color.GRAY)
                } else {
                    passwordFilled = true
                    if (emailFilled) {
                        binding!!.btnLogin.setEnabled(true)
                        binding!!.btnLogin.setBackgroundResource(R.drawable.btn_login_on)
                        binding!!.btnLogin.setTextColor(Color.WHITE)
                    }
                }

                // The delete button and the eye icon follow the real text length, independent of
                // passwordFilled.
                val password = binding!!.etPassword.getText()
                if (password != null && password.length > 0) {
                    binding!!.btnInputDelete2.setVisibility(View.VISIBLE)
                    binding!!.icPwSee.setVisibility(View.VISIBLE)
                } else {
                    binding!!.btnInputDelete2.setVisibility(View.INVISIBLE)
                    binding!!.icPwSee.setVisibility(View.INVISIBLE)
                }
            }

            override fun afterTextChanged(s: Editable) {
            }
        })

        // Both focus listeners pass this activity into the shared handlers, which set the tint and
        // the height of linerLayout.
        binding!!.etEmail.setOnFocusChangeListener { v: View?, hasFocus: Boolean ->
            onEmailFocusChanged(
                activity,
                v,
                hasFocus
            )
        }
        binding!!.etPassword.setOnFocusChangeListener { v: View?, hasFocus: Boolean ->
            onPasswordFocusChanged(
                activity,
                v,
                hasFocus
            )
        }

        // The callback manager is created locally and passed to registerCallback. Only success
        // moves on, to requestFacebookProfile; cancel and error do nothing.
        val callbackManager = CallbackManager.Factory.create()
        // The email permission here is what lets the Graph request in requestFacebookProfile
        // return the email field.
        binding!!.facebookLoginButton.setPermissions("public_profile", "email")
        binding!!.facebookLoginButton.registerCallback(
            callbackManager,
            object : FacebookCallback<LoginResult> {
                override fun onSuccess(loginResult: LoginResult) {
                    requestFacebookProfile(loginResult)
                }

                override fun onCancel() {
                }

                override fun onError(exception: FacebookException) {
                }
            })

        // Completes the LINE chain: this click goes to onLineLoginClick, then startLineLogin, then
        // lineLoginLauncher, then onLineLoginResult.
        binding!!.lineLoginBtn.setOnClickListener { v: View? ->
            onLineLoginClick(
                activity,
                v
            )
        }
    }

}
