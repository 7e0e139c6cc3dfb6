/*
 * Handles the gallery scrap list response requested from tab 1 of BuyListFragment and writes
 * straight into that fragment's fields. When the requested offset was 0 it clears the gallery
 * adapter, then appends the rows and rebuilds the channels on an unfiltered first page. It then
 * sets offset to the adapter's item count and totalCount from the body, and toggles the empty
 * message. Success and failure both end by closing the loading dialog and clearing the loading
 * flag so the next request can start.
 */
package kr.co.rendarix.dalvoice.main;

import app.adapter.StoryAdapter;

import app.util2.LoadingDialog;

import app.model.StoryChannel;
import app.model.StoryListResponse;

import android.app.Dialog;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class GalleryScrapCallback implements Callback<StoryListResponse> {
   /**
    * The offset the request was made with; 0 marks a first page that replaces the list.
    */
   final int offset;
   final BuyListFragment fragment;

   GalleryScrapCallback(int offset, BuyListFragment fragment) {
      this.offset = offset;
      this.fragment = fragment;
   }

   @Override
   public void onResponse(Call<StoryListResponse> call, Response<StoryListResponse> response) {
      if (response.isSuccessful()) {
         StoryListResponse body = response.body();
         if (body != null) {
            if (this.offset == 0 && this.fragment.galleryAdapter != null) {
               StoryAdapter adapter = this.fragment.galleryAdapter;
               if (adapter != null) {
                  adapter.clear();
               }
            }

            StoryAdapter adapter = this.fragment.galleryAdapter;
            if (adapter != null) {
               adapter.addAll(body.getData());
            }

            // Only an unfiltered first page updates the channels, so the spinner keeps its full
            // list while a filter is set.
            if (this.offset == 0 && this.fragment.selectedChannel == null) {
               List<StoryChannel> channels = body.getChannel();
               if (channels != null) {
                  this.fragment.updateChannels(channels);
               }
            }

            this.fragment.offset = this.fragment.galleryAdapter != null ? this.fragment.galleryAdapter.getItemCount() : 0;
            this.fragment.totalCount = body.getTotalCount();
            StoryAdapter countAdapter = this.fragment.galleryAdapter;
            Integer itemCount = countAdapter != null ? Integer.valueOf(countAdapter.getItemCount()) : null;
            // Visibility 8 hides the empty message and 0 shows it.
            if (itemCount != null && itemCount > 0) {
               this.fragment.getBinding().tvEmpty.setVisibility(8);
            } else {
               this.fragment.getBinding().tvEmpty.setVisibility(0);
            }
         }
      }

      // Runs after any answer, successful or not, so the dialog does not stay open.
      if (this.fragment.loadingDialog != null) {
         Dialog dialog = this.fragment.loadingDialog;
         if (dialog != null && dialog.isShowing()) {
            LoadingDialog currentDialog = this.fragment.loadingDialog;
            if (currentDialog != null) {
               currentDialog.dismiss();
            }

            this.fragment.loadingDialog = null;
         }
      }

      this.fragment.loading = false;
   }

   @Override
   public void onFailure(Call<StoryListResponse> call, Throwable throwable) {
      throwable.printStackTrace();
      if (this.fragment.loadingDialog != null) {
         Dialog dialog = this.fragment.loadingDialog;
         if (dialog != null && dialog.isShowing()) {
            LoadingDialog currentDialog = this.fragment.loadingDialog;
            if (currentDialog != null) {
               currentDialog.dismiss();
            }

            this.fragment.loadingDialog = null;
         }
      }

      this.fragment.loading = false;
   }
}
