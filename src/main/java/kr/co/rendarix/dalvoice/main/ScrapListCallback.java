/*
 * Applies the reply to a scrap-list page request from HomeListFragment.loadScrapList. An offset of
 * 0 replaces the scrap adapter's rows, and any other offset appends. A non-null body sets
 * loadedCount from the adapter's size and totalCount from the server. Both paths dismiss and clear
 * the shared dialog and clear the loading flag.
 */
package kr.co.rendarix.dalvoice.main;

import app.model.StoryListResponse2;

import androidx.annotation.NonNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ScrapListCallback implements Callback<StoryListResponse2> {
    final int offset;
    final HomeListFragment fragment;

    ScrapListCallback(int offset, HomeListFragment fragment) {
        this.offset = offset;
        this.fragment = fragment;
    }

    @Override
    public void onResponse(@NonNull Call<StoryListResponse2> call,
            @NonNull Response<StoryListResponse2> response) {
        if (response.isSuccessful()) {
            StoryListResponse2 result = response.body();
            if (result != null) {
                if (this.offset == 0 && fragment.scrapAdapter != null) {
                    fragment.scrapAdapter.clear();
                }
                if (fragment.scrapAdapter != null) {
                    fragment.scrapAdapter.addAll(result.getData());
                }
                // Example: a second page of 30 after 30 rows gives loadedCount 60, the next
                // offset.
                fragment.loadedCount = fragment.scrapAdapter != null
                        ? fragment.scrapAdapter.getItemCount() : 0;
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
    public void onFailure(@NonNull Call<StoryListResponse2> call, @NonNull Throwable t) {
        t.printStackTrace();
        if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing()) {
            if (fragment.loadingDialog != null) fragment.loadingDialog.dismiss();
            fragment.loadingDialog = null;
        }
        fragment.loading = false;
    }
}
