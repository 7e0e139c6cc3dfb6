/*
 * Stand-in for the LINE SDK (com.linecorp.linesdk), which the registry does not serve: a plain
 * class so the app builds and runs here; LINE's sign-in service is not rebuilt. Only the members
 * the app calls. Sign-in answers CANCEL unless a test has called
 * LineLoginApi.setTestAccount(...); nothing in the app calls it.
 */
package com.linecorp.linesdk;

import androidx.annotation.NonNull;

/** What LineLoginResult.getErrorData() gives: here only a message. */
public class LineApiError {
    private final String message;

    public LineApiError(@NonNull String message) {
        this.message = message;
    }

    @NonNull
    @Override
    public String toString() {
        return "LineApiError{message='" + message + "'}";
    }
}
