/*
 * Handles a gallery page response for GalleryFragment: it fills the fragment's adapter and updates
 * the fragment's paging fields, then on success, error status and failure alike dismisses the
 * loading dialog and clears isLoading so another page may load. A response to a first-page request
 * (offset 0) replaces the list and adds the recommended header before the entries.
 */
package kr.co.rendarix.dalvoice.main;

import app.adapter.ProfileGalleryAdapter;

import app.model.ChannelSearchResponse;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class GalleryListCallback implements Callback<ChannelSearchResponse> {
   /**
    * The offset that was requested, not the fragment's live value; only 0 takes the
    * clear-and-header path.
    */
   final int offset;
   final GalleryFragment fragment;

   GalleryListCallback(int offset, GalleryFragment fragment) {
      this.offset = offset;
      this.fragment = fragment;
   }

   @Override
   public void onFailure(Call<ChannelSearchResponse> call, Throwable t) {
      Intrinsics.checkNotNullParameter(call, "call");
      Intrinsics.checkNotNullParameter(t, "t");
      // The list, offset and totalCount stay unchanged, so the next qualifying scroll asks for the
      // same page again.
      t.printStackTrace();
      if ((this.fragment.loadingDialog != null) && ((this.fragment.loadingDialog != null) ? this.fragment.loadingDialog.isShowing() : null)) {
        if (this.fragment.loadingDialog != null) {
            this.fragment.loadingDialog.dismiss();
        }
        // Nulled so the next request creates and shows a new dialog.
        this.fragment.loadingDialog = null;
      }

      this.fragment.isLoading = false;
   }

   @Override
   public void onResponse(Call<ChannelSearchResponse> call, Response<ChannelSearchResponse> response) {
      Intrinsics.checkNotNullParameter(call, "call");
      Intrinsics.checkNotNullParameter(response, "response");
      // An unsuccessful status or a null body changes no paging state, but loading still ends
      // below.
      if (response.isSuccessful()) {
         ChannelSearchResponse body = (ChannelSearchResponse)response.body();
         if (body != null) {
            // First page: reset the list and add the recommended header
            if (this.offset == 0) {
               ProfileGalleryAdapter adapter = this.fragment.galleryAdapter;
               if (adapter != null) {
                  adapter.clear();
               }

               adapter = this.fragment.galleryAdapter;
               if (adapter != null) {
                  adapter.addHeaderItem(body.getRecommend());
               }
            }

            ProfileGalleryAdapter adapter = this.fragment.galleryAdapter;
            if (adapter != null) {
               adapter.addAll(body.getData());
            }

            ProfileGalleryAdapter loadedAdapter = this.fragment.galleryAdapter;
            // The next offset is the adapter's count after adding, e.g. 100 after a first page of
            // 100 counted entries, so the next request starts at 100.
            this.fragment.offset = loadedAdapter != null ? loadedAdapter.getCount() : 0;
            this.fragment.totalCount = body.getTotalCount();
         }
      }

      if ((this.fragment.loadingDialog != null) && ((this.fragment.loadingDialog != null) ? this.fragment.loadingDialog.isShowing() : null)) {
        if (this.fragment.loadingDialog != null) {
            this.fragment.loadingDialog.dismiss();
        }
        this.fragment.loadingDialog = null;
      }

      this.fragment.isLoading = false;
   }
}
