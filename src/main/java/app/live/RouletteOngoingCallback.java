/*
 * Handles the reply to the vote dialog's ongoing-roulette query and picks one of three outcomes.
 * When the room has a roulette whose number is not 0 and whose state is not "end", a creator
 * matching customerNum makes the dialog's action callback open the roulette result list. Anyone
 * else gets the dialog's roulette dialog for the room. A missing or ended roulette makes the
 * action callback open the add-roulette screen with roomMap. Failures are printed; unsuccessful
 * responses, null bodies and false result flags do nothing.
 */
package app.live;

import app.util2.StoryRequests;

import app.model.PagedResult;
import app.model.RouletteInfo;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import retrofit2.Callback;

public final class RouletteOngoingCallback implements Callback<PagedResult> {
    final VoteDialog dialog;
    /**
     * Holds only room_num, and is passed on unchanged for the add-roulette case.
     */
    final HashMap roomMap;
    /**
     * Customer number read from preferences when the request was made, 0 when no user is stored.
     * It is compared with the roulette's creator.
     */
    final int customerNum;

    RouletteOngoingCallback(final VoteDialog dialog, final HashMap roomMap, final int customerNum) {
        this.dialog = dialog;
        this.roomMap = roomMap;
        this.customerNum = customerNum;
    }

    @Override
    public void onFailure(retrofit2.Call<PagedResult> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        t.printStackTrace();
    }

    @Override
    public void onResponse(retrofit2.Call<PagedResult> call, retrofit2.Response<PagedResult> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        if (response.isSuccessful()) {
            PagedResult body = response.body();
            if (body == null || !body.getResult()) {
                return;
            }
            RouletteInfo data = body.getData();
            // A missing data block counts as roulette number 0. That case, like state "end" below,
            // falls through to the add-roulette branch after the nested ifs.
            if ((data != null ? data.getRoulette_num() : 0) != 0) {
                RouletteInfo data2 = body.getData();
                if (!Intrinsics.areEqual(data2 != null ? data2.getRoulette_state() : null, "end")) {
                    int i = this.customerNum;
                    RouletteInfo data3 = body.getData();
                    // Example: customerNum 12 with creator 12 opens the result list; creator 7
                    // shows the roulette dialog instead.
                    if (i == (data3 != null ? data3.getCustomer_num() : 0)) {
                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("room_num", String.valueOf(this.dialog.roomNum));
                        RouletteInfo data4 = body.getData();
                        // room_num comes from the dialog and roulette_num from the response, both
                        // as strings.
                        hashMap.put("roulette_num", String.valueOf(data4 != null ? Integer.valueOf(data4.getRoulette_num()) : null));
                        StoryRequests.ActionCallback actionCallback = this.dialog.callback;
                        if (actionCallback == null) {
                            return;
                        }
                        actionCallback.dalvoiceCallBack("callback_type_move_live_roulette_result_lists", hashMap);
                        return;
                    }
                    // The roulette dialog exists only after VoteDialog.onCreate has run. It is
                    // given the room number before it is shown, and nothing happens if it is null.
                    LiveRouletteDialog3 liveRouletteDialog3 = this.dialog.rouletteDialog;
                    if (liveRouletteDialog3 != null) {
                        liveRouletteDialog3.getRoomNum(String.valueOf(this.dialog.roomNum));
                    }
                    LiveRouletteDialog3 liveRouletteDialog32 = this.dialog.rouletteDialog;
                    if (liveRouletteDialog32 != null) {
                        liveRouletteDialog32.show();
                        return;
                    }
                    return;
                }
            }
            StoryRequests.ActionCallback actionCallback2 = this.dialog.callback;
            if (actionCallback2 != null) {
                actionCallback2.dalvoiceCallBack("callback_type_move_live_add_roulette", this.roomMap);
            }
        }
    }
}
