/*
 * Receives the board list requested with type notice for BoardListFragment and updates that
 * fragment's adapter and paging fields directly. A successful body replaces the list when the
 * request offset was 0 and appends to it otherwise. It then stores the loaded item count and the
 * server's total. After success, failure or an empty body alike, it hides the fragment's loading
 * dialog if that dialog is showing and clears isLoading, so another page can be requested.
 */
package kr.co.rendarix.dalvoice.main;

import app.model.BoardListResponse;

import android.app.Dialog;

import app.util2.LoadingDialog;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class BoardListCallback implements Callback<BoardListResponse> {
    /**
     * Offset of the request; 0 means the list is rebuilt from the returned items rather than
     * extended.
     */
    final int offset;
    final BoardListFragment fragment;

    BoardListCallback(int offset, BoardListFragment fragment) {
        this.offset = offset;
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Call<BoardListResponse> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        t.printStackTrace();
        // On failure the adapter and counters keep their previous values; only the dialog and
        // loading flag are reset.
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

    @Override
    public void onResponse(Call<BoardListResponse> call, Response<BoardListResponse> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        if (response.isSuccessful()) {
            BoardListResponse data = response.body();
            if (data != null) {
                if (this.offset == 0) {
                    if (this.fragment.adapter != null) {
                        this.fragment.adapter.clear();
                    }
                }
                if (this.fragment.adapter != null) {
                    this.fragment.adapter.addAll(data.getData());
                }
                this.fragment.loadedCount = this.fragment.adapter != null ? this.fragment.adapter.getItemCount() : 0;
                // Used here as a number with no conversion; the fragment's scroll listener
                // compares it with the adapter count to decide whether more pages remain.
                this.fragment.lastTotal = data.getTotalCount();
            }
        }
        if (this.fragment.loadingDialog != null) {
            Dialog dialog = this.fragment.loadingDialog;
            if (dialog != null && dialog.isShowing()) {
                LoadingDialog loadingDialog = this.fragment.loadingDialog;
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                // Cleared only if the dialog was showing; a stored dialog that is not showing
                // stays in the field.
                this.fragment.loadingDialog = null;
            }
        }
        // Cleared on every outcome, so later page loads and tab reselection are not blocked.
        this.fragment.isLoading = false;
    }
}
