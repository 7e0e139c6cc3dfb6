package kr.co.rendarix.dalvoice.main;

import app.adapter.StoryListAdapter5;

import app.model.SearchResponse;

import app.util2.LoadingDialog;

import android.app.Dialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class StoryListCallback implements Callback<SearchResponse> {
   final int offset;
   final ChartFragment chart;

   StoryListCallback(int offset, ChartFragment chart) {
      this.offset = offset;
      this.chart = chart;
   }

   @Override
   public void onResponse(Call<SearchResponse> call, Response<SearchResponse> response) {
      if (response.isSuccessful()) {
         SearchResponse body = response.body();
         if (body != null) {
            if (this.offset == 0) {
               StoryListAdapter5 adapter = this.chart.adapter;
               if (adapter != null) {
                  adapter.clear();
               }
            }

            StoryListAdapter5 adapter = this.chart.adapter;
            if (adapter != null) {
               adapter.addAll(body.getData());
            }

            ChartFragment fragment = this.chart;
            StoryListAdapter5 current = fragment.adapter;
            fragment.nextOffset = current != null ? current.getItemCount() : 0;
            this.chart.totalCount = body.getTotalCount();
         }
      }

      if (this.chart.loadingDialog != null) {
         Dialog dialog = this.chart.loadingDialog;
         if (dialog != null && dialog.isShowing()) {
            LoadingDialog loadingDialog = this.chart.loadingDialog;
            if (loadingDialog != null) {
               loadingDialog.dismiss();
            }

            this.chart.loadingDialog = null;
         }
      }

      this.chart.loading = false;
   }

   @Override
   public void onFailure(Call<SearchResponse> call, Throwable t) {
      t.printStackTrace();
      if (this.chart.loadingDialog != null) {
         Dialog dialog = this.chart.loadingDialog;
         if (dialog != null && dialog.isShowing()) {
            LoadingDialog loadingDialog = this.chart.loadingDialog;
            if (loadingDialog != null) {
               loadingDialog.dismiss();
            }

            this.chart.loadingDialog = null;
         }
      }

      this.chart.loading = false;
   }
}
