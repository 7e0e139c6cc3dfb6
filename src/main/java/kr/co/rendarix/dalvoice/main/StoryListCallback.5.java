package kr.co.rendarix.dalvoice.main;

import app.model.SearchResponse;

import android.view.View;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class StoryListCallback implements Callback<SearchResponse>
{
	final int page;
	final FavoritesFragment fragment;

	StoryListCallback(int page, FavoritesFragment fragment)
	{
		this.page = page;
		this.fragment = fragment;
	}

	@Override
	public void onFailure(Call<SearchResponse> call, Throwable t)
	{
		t.printStackTrace();
		if(null != fragment.loadingDialog) {
			if(null != fragment.loadingDialog && fragment.loadingDialog.isShowing()) {
				fragment.loadingDialog.dismiss();
				fragment.loadingDialog = null;
			}
		}
		fragment.loading = false;
	}

	@Override
	public void onResponse(Call<SearchResponse> call, Response<SearchResponse> response)
	{
		if(response.isSuccessful()) {
			SearchResponse result = response.body();
			if (null != result) {
				if(0 == page) {
					if(null != fragment.adapter) {
						fragment.adapter.clear();
					}
				}
				if(null != fragment.adapter) {
					fragment.adapter.addAll(result.getData());
				}
				if (null != result.getData() && result.getData().isEmpty()) {
					fragment.getBinding().tvMsg.setVisibility(View.VISIBLE);
				} else {
					fragment.getBinding().tvMsg.setVisibility(View.GONE);
				}
				fragment.offset = null != fragment.adapter ? fragment.adapter.getCount() : 0;
				fragment.totalCount = result.getTotalCount();
			}
		}
		if(0 == page) {
			// The channel requests close the loading dialog on a first page
			fragment.loadChannels("normal");
			if(fragment.showAdult) {
				fragment.loadChannels("adult");
			}
		} else {
			if(null != fragment.loadingDialog) {
				if(null != fragment.loadingDialog && fragment.loadingDialog.isShowing()) {
					fragment.loadingDialog.dismiss();
					fragment.loadingDialog = null;
				}
			}
			fragment.loading = false;
		}
	}
}
