/*
 * Stand-in for the LINE SDK (com.linecorp.linesdk), which the registry does not serve: a plain
 * class so the app builds and runs here; LINE's sign-in service is not rebuilt. Only the members
 * the app calls. Sign-in answers CANCEL unless a test has called
 * LineLoginApi.setTestAccount(...); nothing in the app calls it.
 */
package com.linecorp.linesdk.auth;

import android.content.Context;
import android.content.Intent;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineIdToken;
import com.linecorp.linesdk.LineProfile;
import com.linecorp.linesdk.Scope;
import java.util.ArrayList;

/**
 * getLoginIntent gives an intent that no activity here answers (the LINE login screen is not
 * rebuilt): under Robolectric it is recorded as started, and a test answers it with
 * ShadowActivity.receiveResult. getLoginResultFromIntent then reads the test account: SUCCESS with
 * its profile and e-mail when one is set, else CANCEL.
 */
public final class LineLoginApi {
    /** Action of the intent getLoginIntent returns. */
    public static final String ACTION_LOGIN = "com.linecorp.linesdk.auth.STAND_IN_LOGIN";

    private static volatile LineProfile testProfile;
    private static volatile String testEmail;

    private LineLoginApi() {}

    /** Test hook: the account the next login signs in; a null profile (the default) cancels. */
    public static void setTestAccount(@Nullable LineProfile profile, @Nullable String email) {
        testProfile = profile;
        testEmail = email;
    }

    @NonNull
    public static Intent getLoginIntent(@NonNull Context context, @NonNull String channelId,
            @NonNull LineAuthenticationParams params) {
        ArrayList<String> scopes = new ArrayList<>();
        for (Scope scope : params.getScopes()) {
            scopes.add(scope.getCode());
        }
        return new Intent(ACTION_LOGIN)
                .setPackage(context.getPackageName())
                .putExtra("channel_id", channelId)
                .putStringArrayListExtra("scopes", scopes);
    }

    @NonNull
    public static LineLoginResult getLoginResultFromIntent(@Nullable Intent intent) {
        // The intent is ignored; the SDK reads the login result from it.
        LineProfile profile = testProfile;
        if (profile == null) {
            return new LineLoginResult(LineApiResponseCode.CANCEL, null, null,
                    new LineApiError("cancelled (LINE stand-in: no test account)"));
        }
        return new LineLoginResult(LineApiResponseCode.SUCCESS, profile,
                new LineIdToken(testEmail), new LineApiError("none"));
    }
}
