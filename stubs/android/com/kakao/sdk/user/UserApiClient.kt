// Stand-in for the Kakao SDK's UserApiClient (com.kakao.sdk:v2-user), which the registry does not
// serve: a plain class so the app builds and runs here; Kakao's sign-in service is not rebuilt.
// Only the members the app calls. Sign-in answers as when the user cancels (an error to the
// callback) unless a test has called UserApiClient.setTestAccount(user); nothing in the app calls it.
// Callbacks arrive later on the main thread, as the SDK's do.
package com.kakao.sdk.user

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.kakao.sdk.auth.model.OAuthToken
import com.kakao.sdk.user.model.User

class UserApiClient private constructor() {

    /** No KakaoTalk app here, so the app takes the Kakao Account path. */
    fun isKakaoTalkLoginAvailable(context: Context): Boolean = false

    fun loginWithKakaoTalk(context: Context, callback: (token: OAuthToken?, error: Throwable?) -> Unit) =
        login(callback)

    fun loginWithKakaoAccount(context: Context, callback: (token: OAuthToken?, error: Throwable?) -> Unit) =
        login(callback)

    /** The signed-in user: the test account after a login, else an error. */
    fun me(callback: (user: User?, error: Throwable?) -> Unit) {
        val user = if (signedIn) testAccount else null
        post {
            if (user != null) callback(user, null)
            else callback(null, IllegalStateException("Kakao stand-in: not signed in"))
        }
    }

    fun logout(callback: (error: Throwable?) -> Unit) {
        signedIn = false
        post { callback(null) }
    }

    private fun login(callback: (OAuthToken?, Throwable?) -> Unit) {
        val user = testAccount
        signedIn = user != null
        post {
            // The token is built from the user's id here, not issued by Kakao's server.
            if (user != null) callback(OAuthToken("stand-in-token-" + user.id), null)
            else callback(null, IllegalStateException("Kakao stand-in: login cancelled"))
        }
    }

    private fun post(action: () -> Unit) {
        Handler(Looper.getMainLooper()).post(action)
    }

    companion object {
        @JvmStatic
        val instance: UserApiClient by lazy { UserApiClient() }

        @Volatile
        private var testAccount: User? = null

        @Volatile
        private var signedIn = false

        /** Test hook: the account the next login signs in; null (the default) makes login cancel. */
        @JvmStatic
        fun setTestAccount(user: User?) {
            testAccount = user
            signedIn = false
        }
    }
}
