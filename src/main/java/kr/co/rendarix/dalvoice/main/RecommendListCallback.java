/*
 * Applies the reply to a recommend page request from HomeListFragment.loadRecommendList, for the
 * tab 3 grid. An offset of 0 clears the recommend adapter first, and any other offset appends. A
 * non-null body sets loadedCount to the adapter's size and totalCount to the server total. Success
 * or failure, the shared dialog is dismissed and cleared and the loading flag dropped.
 */
package kr.co.rendarix.dalvoice.main;

import app.model.CategoryListResponse;

import androidx.annotation.NonNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class RecommendListCallback implements Callback<CategoryListResponse> {
    final int offset;
    final HomeListFragment fragment;

    RecommendListCallback(int offset, HomeListFragment fragment) {
        this.offset = offset;
        this.fragment = fragment;
    }

    @Override
    public void onResponse(@NonNull Call<CategoryListResponse> call,
            @NonNull Response<CategoryListResponse> response) {
        if (response.isSuccessful()) {
            CategoryListResponse result = response.body();
            if (result != null) {
                if (this.offset == 0 && fragment.recommendAdapter != null) {
                    fragment.recommendAdapter.clear();
                }
                if (fragment.recommendAdapter != null) {
                    fragment.recommendAdapter.addAll(result.getData());
                }
                fragment.loadedCount = fragment.recommendAdapter != null
                        ? fragment.recommendAdapter.getItemCount() : 0;
                fragment.totalCount = result.getTotalCount();
            }
        }
        if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing()) {
            if (fragment.loadingDialog != null) fragment.loadingDialog.dismiss();
            // Nulling the field lets the next request create a new dialog.
            fragment.loadingDialog = null;
        }
        fragment.loading = false;
    }

    @Override
    public void onFailure(@NonNull Call<CategoryListResponse> call, @NonNull Throwable t) {
        t.printStackTrace();
        if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing()) {
            if (fragment.loadingDialog != null) fragment.loadingDialog.dismiss();
            fragment.loadingDialog = null;
        }
        fragment.loading = false;
    }
}
