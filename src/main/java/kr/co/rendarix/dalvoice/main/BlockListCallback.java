/*
 * Handles the result of the block-list request that FollowListFragment sends, and writes straight
 * into that fragment's package-private fields. On a successful response with a body, it clears the
 * adapter when the request started at offset 0 and then appends the returned items. It also
 * records how many items are loaded and the server's total, and shows or hides the empty-state
 * text. After success, failure or an empty body alike, it dismisses the fragment's loading dialog
 * if that dialog is showing and clears isLoading, so the scroll listener can ask for the next
 * page.
 */
package kr.co.rendarix.dalvoice.main;

import app.model.CustomerListResponse;

import android.app.Dialog;

import app.util2.LoadingDialog;
import app.util2.StoryRequests;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class BlockListCallback implements Callback<CustomerListResponse> {
    /**
     * Offset the request was sent with; 0 marks a first page or a refresh, which replaces the list
     * instead of extending it.
     */
    final int offset;
    final FollowListFragment fragment;

    BlockListCallback(int offset, FollowListFragment fragment) {
        this.offset = offset;
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Call<CustomerListResponse> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        t.printStackTrace();
        // A failed call leaves the list and counters as they were; only the loading state is
        // reset.
        if (this.fragment.loadingDialog != null) {
            Dialog dialog = this.fragment.loadingDialog;
            if (dialog != null && dialog.isShowing()) {
                LoadingDialog loadingDialog = this.fragment.loadingDialog;
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                // The field is cleared only when the dialog was showing, so the next load creates
                // and shows a new one.
                this.fragment.loadingDialog = null;
            }
        }
        // Reset here too; otherwise the scroll listener and reselectThisFragmentTab would never
        // start another load.
        this.fragment.isLoading = false;
    }

    @Override
    public void onResponse(Call<CustomerListResponse> call, Response<CustomerListResponse> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        if (response.isSuccessful()) {
            CustomerListResponse data = response.body();
            if (data != null) {
                if (this.offset == 0) {
                    if (this.fragment.adapter != null) {
                        this.fragment.adapter.clear();
                    }
                }
                if (this.fragment.adapter != null) {
                    this.fragment.adapter.addAll(data.getData());
                }
                // loadedCount becomes the next page's offset; for example, after a first page of
                // 40 items it is 40, so the next scroll load asks from offset 40.
                this.fragment.loadedCount = this.fragment.adapter != null ? this.fragment.adapter.getItemCount() : 0;
                // The total arrives as a string and is converted with StoryRequests.stringToInt;
                // the scroll listener pages only while this exceeds the adapter's item count.
                this.fragment.lastTotal = StoryRequests.INSTANCE.stringToInt(data.getTotalCount());
                if (this.fragment.adapter.getItemCount() > 0) {
                    // 8 and 0 are View.GONE and View.VISIBLE, so the empty text appears only when
                    // the adapter holds no items.
                    this.fragment.getBinding().tvEmpty.setVisibility(8);
                } else {
                    this.fragment.getBinding().tvEmpty.setVisibility(0);
                }
            }
        }
        // Runs after every response, including unsuccessful ones or ones with no body, which leave
        // the list untouched.
        if (this.fragment.loadingDialog != null) {
            Dialog dialog = this.fragment.loadingDialog;
            if (dialog != null && dialog.isShowing()) {
                LoadingDialog loadingDialog = this.fragment.loadingDialog;
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                this.fragment.loadingDialog = null;
            }
        }
        this.fragment.isLoading = false;
    }
}
