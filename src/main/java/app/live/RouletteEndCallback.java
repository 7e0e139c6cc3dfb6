/*
 * Handles the reply to the roulette end request that LiveRouletteDialog3 sends after the owner
 * confirms. On a successful result, it closes that dialog and records that its roulette has ended.
 */
package app.live;

import app.model.RouletteSpinResponse;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class RouletteEndCallback implements Callback<RouletteSpinResponse> {

   final LiveRouletteDialog3 dialog;

   RouletteEndCallback(LiveRouletteDialog3 dialog) {
      this.dialog = dialog;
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
         RouletteSpinResponse result = (RouletteSpinResponse) response.body();
         // "end" changes the owner layout's next click into a move to adding a roulette. setData
         // later overwrites the state with the server's value when it runs for the owner.
         if (result != null && result.getResult()) {
            dialog.dismiss();
            dialog.rouletteState = "end";
         }
      }
   }
}
