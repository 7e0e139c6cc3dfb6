/*
 * Handles the server reply to a playlist-group update. On a successful reply with a body it shows
 * any server message, then notifies the adapter's callback for each row of the updated group.
 * Failures, unsuccessful status codes and empty bodies end without any message or event.
 */
package app.adapter;

import app.util2.StoryRequests;

import app.model.BaseResponse;

import android.widget.Toast;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class PlaylistGroupUpdateCallback implements Callback<BaseResponse> {
    final PlaylistGroupAdapter adapter;
    /**
     * Group number sent in the request; it is used to find the matching rows among the adapter's
     * items.
     */
    final int playlistGroupNum;

    PlaylistGroupUpdateCallback(PlaylistGroupAdapter adapter, int playlistGroupNum) {
        this.adapter = adapter;
        this.playlistGroupNum = playlistGroupNum;
    }

    @Override
    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        BaseResponse body;
        if (response.isSuccessful() && (body = response.body()) != null) {
            if (body.getMsg() != null) {
                Toast.makeText(adapter.activity, body.getMsg(), Toast.LENGTH_SHORT).show();
            }
            int size = adapter.items.size();
            int i = 0;
            // The event fires once for each item whose group number matches, so no match means no
            // event and duplicate rows mean several events.
            while (i < size) {
                if (adapter.items.get(i).getPlaylist_group_num() == playlistGroupNum) {
                    StoryRequests.ActionCallback callback = adapter.adaptCallback;
                    if (callback != null) {
                        callback.dalvoiceCallBack("callback_type_delete_playlist_complete", null);
                    }
                }
                i++;
            }
        }
    }

    @Override
    public void onFailure(Call<BaseResponse> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
    }
}
