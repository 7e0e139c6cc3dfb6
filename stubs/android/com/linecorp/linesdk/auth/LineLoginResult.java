/*
 * Stand-in for the LINE SDK (com.linecorp.linesdk), which the registry does not serve: a plain
 * class so the app builds and runs here; LINE's sign-in service is not rebuilt. Only the members
 * the app calls. Sign-in answers CANCEL unless a test has called
 * LineLoginApi.setTestAccount(...); nothing in the app calls it.
 */
package com.linecorp.linesdk.auth;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineIdToken;
import com.linecorp.linesdk.LineProfile;

public class LineLoginResult {
    private final LineApiResponseCode responseCode;
    private final LineProfile lineProfile;
    private final LineIdToken lineIdToken;
    private final LineApiError errorData;

    LineLoginResult(@NonNull LineApiResponseCode responseCode, @Nullable LineProfile lineProfile,
            @Nullable LineIdToken lineIdToken, @NonNull LineApiError errorData) {
        this.responseCode = responseCode;
        this.lineProfile = lineProfile;
        this.lineIdToken = lineIdToken;
        this.errorData = errorData;
    }

    @NonNull
    public LineApiResponseCode getResponseCode() {
        return responseCode;
    }

    @Nullable
    public LineProfile getLineProfile() {
        return lineProfile;
    }

    @Nullable
    public LineIdToken getLineIdToken() {
        return lineIdToken;
    }

    @NonNull
    public LineApiError getErrorData() {
        return errorData;
    }
}
