/*
 * Receives the reply to a story-list request for StoryShopFragment. On success it writes the
 * stories into the fragment's adapter and updates its loaded and total counts. On every outcome it
 * clears the fragment's loading flag so later requests can go out.
 */
package alarm.ui;

import app.adapter.StoryListAdapter3;

import app.model.SearchResponse;
import app.model.StoryInfo;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import java.util.List;

import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;

/**
 * 스토리 목록 API 콜백
 */
public final class StoryListCallback implements Callback<SearchResponse> {
    /**
     * The offset the request was sent with; 0 marks a first page or a refresh.
     */
    final int offset;
    final StoryShopFragment fragment;

    StoryListCallback(int offset, StoryShopFragment fragment) {
        this.offset = offset;
        this.fragment = fragment;
    }

    @Override
    public void onFailure(@NotNull Call<SearchResponse> call, @NotNull Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        t.printStackTrace();
        fragment.loading = false;
    }

    @Override
    public void onResponse(@NotNull Call<SearchResponse> call, @NotNull Response<SearchResponse> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");

        if (response.isSuccessful()) {
            SearchResponse resp = response.body();
            if (resp != null) {
                // A first page replaces the list instead of appending to it, so after a refresh
                // the old rows are cleared before the new ones are added.
                if (offset == 0) {
                    StoryListAdapter3 listAdapter = fragment.adapter;
                    if (listAdapter != null) listAdapter.clear();
                }

                List<StoryInfo> list = resp.getData();
                if (list != null && fragment.adapter != null) {
                    fragment.adapter.addAll(list);
                }

                // loadedCount follows the adapter size rather than the page size, so the next
                // scroll load starts right after the last row shown.
                fragment.loadedCount = (fragment.adapter != null) ? fragment.adapter.getItemCount() : 0;
                fragment.totalCount = resp.getTotalCount();
            }
        }

        // Also reached for unsuccessful replies and empty bodies; while loading stays true,
        // loadStories refuses every request.
        fragment.loading = false;
    }
}
