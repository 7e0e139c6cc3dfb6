/*
 * Holds a sign-in response until run is called, then hands it to the handler's processing, e.g.
 * when posted to a thread.
 */
package app.api.calls;

import com.google.android.gms.signin.internal.zak;

final class SignInCallbackTask implements Runnable {

    final SignInHandler owner;

    final zak response;

    SignInCallbackTask(SignInHandler owner, zak response) {

        this.owner = owner;
        this.response = response;

    }

    @Override
    public final void run() {
        SignInHandler.handleSignInResponse(owner, response);
    }

}
