/*
 * Handles the survey check started by the dialog's vote button: when the server reports no running
 * survey, it passes the room parameters to the dialog's action callback, and otherwise it gives
 * the room number to the dialog's VoteDialog and shows it. Failures and unsuccessful responses
 * only print or do nothing.
 */
package app.live;

import app.model.SurveyInfo;
import app.model.SurveyInfoResponse;

import app.util2.StoryRequests;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class LiveSurveyCallback implements Callback<SurveyInfoResponse> {
    final LiveRouletteDialog2 dialog;
    final HashMap liveParams;

    LiveSurveyCallback(LiveRouletteDialog2 dialog, HashMap liveParams) {
        this.dialog = dialog;
        this.liveParams = liveParams;
    }

    public void onFailure(Call<SurveyInfoResponse> p0, Throwable t) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        Intrinsics.checkNotNullParameter(t, "t");
        t.printStackTrace();
    }

    public void onResponse(Call<SurveyInfoResponse> p0, Response<SurveyInfoResponse> response) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        Intrinsics.checkNotNullParameter(response, "response");
        if (response.isSuccessful()) {
            SurveyInfoResponse survey = response.body();
            if (survey != null && survey.getResult()) {
                SurveyInfo data = survey.getData();
                // A missing data object counts as survey number 0, the same as no running survey.
                if ((data != null ? data.getSurvey_num() : 0) == 0) {
                    StoryRequests.ActionCallback voteAction = dialog.callbackHandler;
                    if (voteAction != null) {
                        // liveParams holds room_num only; without a handler this branch does
                        // nothing.
                        voteAction.dalvoiceCallBack("callback_type_move_live_add_vote", liveParams);
                        return;
                    }
                    return;
                }
                VoteDialog dalvoiceVoteDialog = dialog.dalvoiceDialog;
                if (dalvoiceVoteDialog != null) {
                    // The room number goes through a string round trip so VoteDialog parses it the
                    // same way the dialog does.
                    dalvoiceVoteDialog.getRoomNum(String.valueOf(dialog.roomNum));
                }
                VoteDialog dalvoiceVoteDialog2 = dialog.dalvoiceDialog;
                if (dalvoiceVoteDialog2 != null) {
                    dalvoiceVoteDialog2.show();
                }
            }
        }
    }
}
