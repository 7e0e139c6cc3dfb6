/*
 * Passes a fetched gallery's item to BuyListFragment.imgView, then reloads the list with refresh;
 * an unsuccessful response or empty body does neither, and a failure is only printed.
 */
package kr.co.rendarix.dalvoice.main;

import app.model.GalleryResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ImageCallback implements Callback<GalleryResponse> {
   final BuyListFragment fragment;

   ImageCallback(BuyListFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onResponse(Call<GalleryResponse> call, Response<GalleryResponse> response) {
      if (response.isSuccessful()) {
         GalleryResponse body = response.body();
         if (body != null) {
            this.fragment.imgView(body.getData());
            this.fragment.refresh();
         }
      }

   }

   @Override
   public void onFailure(Call<GalleryResponse> call, Throwable throwable) {
      throwable.printStackTrace();
   }
}
