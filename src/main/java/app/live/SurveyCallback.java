/*
 * Handles the reply to the ongoing-survey request sent from LiveRouletteDialog3's vote button.
 * With no running survey, it asks the host to open the add-vote screen. Otherwise it opens the
 * dialog's vote dialog for the same room. Failures are only logged.
 */
package app.live;

import app.util2.StoryRequests;

import app.model.SurveyInfoResponse;
import app.model.SurveyInfo;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class SurveyCallback implements Callback<SurveyInfoResponse> {

   final LiveRouletteDialog3 dialog;
   /**
    * Holds only room_num. It is passed unchanged to the host in the no-survey case.
    */
   final HashMap surveyParams;

   SurveyCallback(LiveRouletteDialog3 dialog, HashMap surveyParams) {
      this.dialog = dialog;
      this.surveyParams = surveyParams;
   }

   @Override
   public void onFailure(@NotNull Call call, @NotNull Throwable p1) {
      Intrinsics.checkNotNullParameter(call, "call");
      Intrinsics.checkNotNullParameter(p1, "throwable");
      p1.printStackTrace();
   }

   @Override
   public void onResponse(@NotNull Call call, @NotNull Response response) {
      Intrinsics.checkNotNullParameter(call, "call");
      Intrinsics.checkNotNullParameter(response, "response");
      if (response.isSuccessful()) {
         SurveyInfoResponse result = (SurveyInfoResponse) response.body();
         if (result != null && result.getResult()) {
            SurveyInfo data = result.getData();
            // A missing data object also counts as survey number 0, which leads to the add-vote
            // path.
            int surveyNum = data != null
                    ? data.getSurvey_num()
                    : 0;
            // No running survey: let the host open the screen for adding one
            if (surveyNum == 0) {
               if (dialog.callbackHandler != null) {
                  StoryRequests.ActionCallback handler = dialog.callbackHandler;
                  if (handler != null) {
                     handler.dalvoiceCallBack("callback_type_move_live_add_vote", surveyParams);
                  }
               }
            } else {
               // The room number is passed as text, and VoteDialog converts it back to an int
               // before show uses it.
               if (dialog.surveyDialog != null) {
                  VoteDialog voteDialog = dialog.surveyDialog;
                  if (voteDialog != null) {
                     voteDialog.getRoomNum(String.valueOf(dialog.roomNum));
                  }
               }
               if (dialog.surveyDialog != null) {
                  VoteDialog surveyDialog = dialog.surveyDialog;
                  if (surveyDialog != null) surveyDialog.show();
               }
            }
         }
      }
   }
}
