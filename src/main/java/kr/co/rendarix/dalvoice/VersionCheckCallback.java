/*
 * Receives the result of SplashActivity's version request. A successful response whose result flag
 * is set and whose version code is above the installed one opens PopupVersionUpActivity. Every
 * other outcome, including a network failure, calls routeToNextScreen.
 */
package kr.co.rendarix.dalvoice;

import app.model.VersionCheckResponse;

import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;

import kr.co.rendarix.dalvoice.main.PopupVersionUpActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class VersionCheckCallback implements Callback<VersionCheckResponse> {
    final int currentVersionCode;
    final SplashActivity activity;

    VersionCheckCallback(int currentVersionCode, SplashActivity activity) {
        this.currentVersionCode = currentVersionCode;
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<VersionCheckResponse> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        activity.routeToNextScreen();
    }

    @Override
    public void onResponse(Call<VersionCheckResponse> call, Response<VersionCheckResponse> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        if (response.isSuccessful()) {
            VersionCheckResponse body = response.body();
            // Example: installed 41 and server 42 opens the popup. Server 41 or 40, a false result
            // flag, a null body or a non-2xx status falls through to routing.
            if (body != null && body.getResult() && body.getVersionCode() > currentVersionCode) {
                Intent intent = new Intent(activity.getApplicationContext(), PopupVersionUpActivity.class);
                activity.startActivity(intent);
                return;
            }
        }
        activity.routeToNextScreen();
    }
}
