package kr.co.rendarix.dalvoice.main;

import app.adapter.StoryAdapter3;
import app.model.SearchResponse;

import android.app.Dialog;

import app.util2.LoadingDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import kotlin.jvm.internal.Intrinsics;

public final class StoryListCallback implements Callback<SearchResponse> {
    StoryListCallback(int offset, StoryListFragment3 fragment) {
        this.offset = offset;
        this.fragment = fragment;
    }

    final int offset;
    final StoryListFragment3 fragment;

    @Override
    public void onFailure(Call<SearchResponse> call, Throwable t) {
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
    public void onResponse(Call<SearchResponse> call, Response<SearchResponse> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");

        if (response.isSuccessful()) {
            SearchResponse searchResponse = response.body();

            if (searchResponse != null) {
                // A first page replaces the list instead of appending to it
                if (this.offset == 0) {
                    StoryAdapter3 itemAdapter = fragment.listAdapter;

                    if (itemAdapter != null) {
                        itemAdapter.clear();
                    }
                }

                StoryAdapter3 itemAdapter = fragment.listAdapter;

                if (itemAdapter != null) {
                    itemAdapter.addAll(searchResponse.getData());
                }

                fragment.loadedCount = fragment.listAdapter != null ? fragment.listAdapter.getItemCount() : 0;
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
