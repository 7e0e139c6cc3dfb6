package kr.co.rendarix.dalvoice.main;

import app.adapter.PlaylistAdapter2;

import app.model.SearchResponse;

import app.util2.LoadingDialog;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class StoryListCallback implements Callback<SearchResponse> {
    final int offset;
    final StoryListFragment fragment;

    StoryListCallback(int offset, StoryListFragment fragment) {
        this.offset = offset;
        this.fragment = fragment;
    }

    public void onResponse(Call call, Response response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        if (response.isSuccessful()) {
            SearchResponse result = (SearchResponse)response.body();
            if (result != null) {
                if (this.offset == 0) {
                    PlaylistAdapter2 currentAdapter = this.fragment.adapter;
                    if (currentAdapter != null) {
                        currentAdapter.clear();
                    }
                }

                PlaylistAdapter2 playlistAdapter = this.fragment.adapter;
                if (playlistAdapter != null) {
                    playlistAdapter.addAll(result.getData());
                }

                playlistAdapter = this.fragment.adapter;
                this.fragment.loadedCount = playlistAdapter != null ? playlistAdapter.getItemCount() : 0;
                this.fragment.totalCount = result.getTotalCount();
            }
        }

        if (this.fragment.loadingDialog != null) {
            LoadingDialog dialog = this.fragment.loadingDialog;
            if (dialog != null && dialog.isShowing()) {
                dialog = this.fragment.loadingDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }

                this.fragment.loadingDialog = null;
            }
        }

        this.fragment.isLoading = false;
    }

    public void onFailure(Call call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        t.printStackTrace();
        if (this.fragment.loadingDialog != null) {
            LoadingDialog dialog = this.fragment.loadingDialog;
            if (dialog != null && dialog.isShowing()) {
                dialog = this.fragment.loadingDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }

                this.fragment.loadingDialog = null;
            }
        }

        this.fragment.isLoading = false;
    }
}
