package kr.co.rendarix.dalvoice.main;

import app.model.SearchResponse;

import androidx.annotation.NonNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class StoryListCallback implements Callback<SearchResponse> {
    final int offset;
    final HomeListFragment fragment;

    StoryListCallback(int offset, HomeListFragment fragment) {
        this.offset = offset;
        this.fragment = fragment;
    }

    @Override
    public void onResponse(@NonNull Call<SearchResponse> call,
            @NonNull Response<SearchResponse> response) {
        if (response.isSuccessful()) {
            SearchResponse result = response.body();
            if (result != null) {
                if (this.offset == 0 && fragment.storyAdapter != null) {
                    fragment.storyAdapter.clear();
                }
                if (fragment.storyAdapter != null) {
                    fragment.storyAdapter.addAll(result.getData());
                }
                fragment.loadedCount = fragment.storyAdapter != null
                        ? fragment.storyAdapter.getItemCount() : 0;
                fragment.totalCount = result.getTotalCount();
            }
        }
        if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing()) {
            if (fragment.loadingDialog != null) fragment.loadingDialog.dismiss();
            fragment.loadingDialog = null;
        }
        fragment.loading = false;
    }

    @Override
    public void onFailure(@NonNull Call<SearchResponse> call, @NonNull Throwable t) {
        t.printStackTrace();
        if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing()) {
            if (fragment.loadingDialog != null) fragment.loadingDialog.dismiss();
            fragment.loadingDialog = null;
        }
        fragment.loading = false;
    }
}
