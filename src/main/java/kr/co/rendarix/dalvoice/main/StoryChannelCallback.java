/*
 * Receives the story channel list response for one loadStoryChannels call and writes its rows into
 * the fragment's adult or recommended channel adapter.
 */
package kr.co.rendarix.dalvoice.main;

import app.adapter.ChannelListAdapter;

import app.model.ChannelSearchResponse;

import kotlin.jvm.internal.Intrinsics;

public final class StoryChannelCallback implements retrofit2.Callback<ChannelSearchResponse> {
    /**
     * "adult" routes rows to adultChannelAdapter; null or any other value routes them to
     * channelAdapter.
     */
    final String requestType;
    final DefaultListFragment fragment;

    StoryChannelCallback(String str, DefaultListFragment defaultListFragment) {
        this.requestType = str;
        this.fragment = defaultListFragment;
    }

    @Override
    public void onFailure(retrofit2.Call<ChannelSearchResponse> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        t.printStackTrace();
    }

    @Override
    public void onResponse(retrofit2.Call<ChannelSearchResponse> call, retrofit2.Response<ChannelSearchResponse> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        // Failed responses and empty bodies leave both adapters unchanged; no binding check is
        // needed because only adapters are touched.
        if (response.isSuccessful()) {
            ChannelSearchResponse bodyData = response.body();
            if (bodyData != null) {
                String str = this.requestType;
                // The adapters are replaced via clear then addAll so a refresh never appends
                // duplicates.
                if (str != null && Intrinsics.areEqual(str, "adult")) {
                    ChannelListAdapter channelListAdapter = this.fragment.adultChannelAdapter;
                    if (channelListAdapter != null) {
                        channelListAdapter.clear();
                    }
                    ChannelListAdapter channelListAdapter2 = this.fragment.adultChannelAdapter;
                    if (channelListAdapter2 != null) {
                        channelListAdapter2.addAll(bodyData.getData());
                    }
                } else {
                    ChannelListAdapter channelListAdapter3 = this.fragment.channelAdapter;
                    if (channelListAdapter3 != null) {
                        channelListAdapter3.clear();
                    }
                    ChannelListAdapter channelListAdapter4 = this.fragment.channelAdapter;
                    if (channelListAdapter4 != null) {
                        channelListAdapter4.addAll(bodyData.getData());
                    }
                }
            }
        }
    }
}
