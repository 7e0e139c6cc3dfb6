/*
 * Receives the reply to one paged channel-list request and writes it into the fragment that sent
 * it, either a ChannelListFragment or a StoryChannelFragment. The constructor used decides the
 * target, and each callback method branches on whether storyFragment is non-null. Both paths clear
 * the fragment's isLoading flag when the call ends, whether it succeeded or failed, so the
 * fragment's scroll listener may ask for the next page. The story path also closes that fragment's
 * loading dialog. On success, a page with offset 0 replaces the adapter contents and any other
 * offset appends to them.
 */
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
    /**
     * Offset the request was sent with; 0 marks a first page, which replaces the list instead of
     * extending it.
     */
    final int offset;
    final ChannelListFragment fragment;
    /**
     * The constructor used sets exactly one of fragment and storyFragment to non-null; a non-null
     * storyFragment selects the story path in both callbacks.
     */
    final StoryChannelFragment storyFragment;

    ChannelListCallback(int offset, ChannelListFragment fragment) {
        this.offset = offset;
        this.fragment = fragment;
        this.storyFragment = null;
    }

    ChannelListCallback(int offset, StoryChannelFragment fragment) {
        this.offset = offset;
        this.fragment = null;
        this.storyFragment = fragment;
    }

    @Override
    public void onFailure(Call<ChannelSearchResponse> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        t.printStackTrace();
        // A failed call only resets the loading state; the list keeps whatever it already showed.
        if (storyFragment != null) onFailure(storyFragment);
        else fragment.isLoading = false;
    }

    @Override
    public void onResponse(Call<ChannelSearchResponse> call, Response<ChannelSearchResponse> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        if (storyFragment != null) {
            onResponse(response, storyFragment);
            return;
        }
        fragment.isLoading = false;
        if (response.isSuccessful()) {
            ChannelSearchResponse searchResult = response.body();
            if (searchResult != null) {
                if (offset == 0) {
                    if (fragment.channelAdapter != null) {
                        fragment.channelAdapter.clear();
                    }
                }
                if (fragment.channelAdapter != null) {
                    fragment.channelAdapter.addAll(searchResult.getData());
                }
                // loadedCount comes from the adapter's item count rather than the page size, so it
                // becomes the offset of the next page: 40 items shown plus a page of 40 gives 80.
                fragment.loadedCount = fragment.channelAdapter != null ? fragment.channelAdapter.getItemCount() : 0;
                fragment.totalCount = searchResult.getTotalCount();
            }
        }
    }

    private void onFailure(StoryChannelFragment fragment) {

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

    private void onResponse(Response<ChannelSearchResponse> response, StoryChannelFragment fragment) {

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

        // The dialog is dismissed and dropped only while it is showing; in every case isLoading is
        // cleared below.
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
