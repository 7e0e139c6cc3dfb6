/*
 * Handles the reply to the request that ends the live survey. On a successful response with a true
 * result flag, it closes the vote dialog and sets its state to "end", so a later vote-layout tap
 * opens add-vote instead of the end prompt.
 */
package app.live;

import app.model.SurveyResponse;

import kotlin.jvm.internal.Intrinsics;

import android.util.Log;

import retrofit2.Callback;

public final class SurveyEndCallback implements Callback<SurveyResponse> {
    final VoteDialog dialog;

    SurveyEndCallback(final VoteDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFailure(retrofit2.Call<SurveyResponse> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        t.printStackTrace();
    }

    @Override
    public void onResponse(retrofit2.Call<SurveyResponse> call, retrofit2.Response<SurveyResponse> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        if (response.isSuccessful()) {
            SurveyResponse body = response.body();
            if (body != null) {
                // The message is logged for every non-null body, before the result flag is
                // checked.
                Log.d("test", "data:" + body.getMsg());
                if (!body.getResult()) {
                    return;
                }
                this.dialog.dismiss();
                this.dialog.state = "end";
            }
        }
    }
}
