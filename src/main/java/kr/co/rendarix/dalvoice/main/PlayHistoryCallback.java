/*
 * Applies the reply to a play-history page request from HomeListFragment.loadPlayHistory, writing
 * straight into the fragment's package-private paging fields. The offset captured at request time
 * decides whether the page replaces the list (0) or is appended. After a non-null body,
 * loadedCount becomes the adapter's size and totalCount the server total, which the scroll
 * listener compares before fetching more.
 */
package kr.co.rendarix.dalvoice.main;

import app.model.StorySearchResponse;

import androidx.annotation.NonNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class PlayHistoryCallback implements Callback<StorySearchResponse> {
    final int offset;
    final HomeListFragment fragment;

    PlayHistoryCallback(int offset, HomeListFragment fragment) {
        this.offset = offset;
        this.fragment = fragment;
    }

    @Override
    public void onResponse(@NonNull Call<StorySearchResponse> call,
            @NonNull Response<StorySearchResponse> response) {
        if (response.isSuccessful()) {
            StorySearchResponse result = response.body();
            if (result != null) {
                if (this.offset == 0 && fragment.playHistoryAdapter != null) {
                    fragment.playHistoryAdapter.clear();
                }
                if (fragment.playHistoryAdapter != null) {
                    fragment.playHistoryAdapter.addAll(result.getData());
                }
                fragment.loadedCount = fragment.playHistoryAdapter != null
                        ? fragment.playHistoryAdapter.getItemCount() : 0;
                fragment.totalCount = result.getTotalCount();
            }
        }
        if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing()) {
            if (fragment.loadingDialog != null) fragment.loadingDialog.dismiss();
            fragment.loadingDialog = null;
        }
        // Cleared on both paths so a later scroll or refresh can start another request.
        fragment.loading = false;
    }

    @Override
    public void onFailure(@NonNull Call<StorySearchResponse> call, @NonNull Throwable t) {
        t.printStackTrace();
        if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing()) {
            if (fragment.loadingDialog != null) fragment.loadingDialog.dismiss();
            fragment.loadingDialog = null;
        }
        fragment.loading = false;
    }
}
