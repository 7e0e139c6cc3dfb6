package kr.co.rendarix.dalvoice.main;

import app.adapter.StoryListAdapter;
import app.model.ChannelSearchResponse;

import android.app.Dialog;

import app.util2.LoadingDialog;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ChannelListCallback implements Callback<ChannelSearchResponse> {
    ChannelListCallback(int offset, StoryChannelFragment fragment) {
        this.offset = offset;
        this.fragment = fragment;
    }

    final int offset;
    final StoryChannelFragment fragment;

    @Override
    public void onFailure(Call<ChannelSearchResponse> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        t.printStackTrace();

        if (fragment.loadingDialog != null) {
            Dialog dlg = fragment.loadingDialog;

            if (dlg != null && dlg.isShowing()) {
                LoadingDialog loadingDialog = fragment.loadingDialog;
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                fragment.loadingDialog = null;
            }
        }

        fragment.isLoading = false;
    }

    @Override
    public void onResponse(Call<ChannelSearchResponse> call, Response<ChannelSearchResponse> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");

        if (response.isSuccessful()) {
            ChannelSearchResponse searchResponse = response.body();

            if (searchResponse != null) {
                // A first page replaces the list instead of appending to it
                if (this.offset == 0) {
                    StoryListAdapter itemAdapter = fragment.channelAdapter;

                    if (itemAdapter != null) {
                        itemAdapter.clear();
                    }
                }

                StoryListAdapter itemAdapter = fragment.channelAdapter;

                if (itemAdapter != null) {
                    itemAdapter.addAll(searchResponse.getData());
                }

                fragment.loadedCount = fragment.channelAdapter != null ? fragment.channelAdapter.getItemCount() : 0;
                fragment.totalCount = searchResponse.getTotalCount();
            }
        }

        if (fragment.loadingDialog != null) {
            Dialog dlg = fragment.loadingDialog;

            if (dlg != null && dlg.isShowing()) {
                LoadingDialog loadingDialog = fragment.loadingDialog;
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                fragment.loadingDialog = null;
            }
        }

        fragment.isLoading = false;
    }
}
