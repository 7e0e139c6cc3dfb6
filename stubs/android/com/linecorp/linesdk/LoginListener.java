/*
 * Stand-in for the LINE SDK (com.linecorp.linesdk), which the registry does not serve: a plain
 * class so the app builds and runs here; LINE's sign-in service is not rebuilt. Only the members
 * the app calls. Sign-in answers CANCEL unless a test has called
 * LineLoginApi.setTestAccount(...); nothing in the app calls it.
 */
package com.linecorp.linesdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.linecorp.linesdk.auth.LineLoginResult;

public interface LoginListener {
    void onLoginSuccess(@NonNull LineLoginResult result);

    void onLoginFailure(@Nullable LineLoginResult result);
}
