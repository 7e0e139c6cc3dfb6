/*
 * Receives paged story search results from Retrofit and applies them to whichever list fragment
 * created the request. Each constructor stores one target fragment plus the page start, and both
 * callbacks route to a private overload for that fragment type. A successful response with a body
 * clears the adapter on the first page and appends otherwise, then records the item count and the
 * server's total. Every path except the favorites first page then closes the fragment's loading
 * dialog if it is showing and resets its loading flag. The favorites first page instead starts
 * channel requests.
 */
package kr.co.rendarix.dalvoice.main;

import app.adapter.PlaylistAdapter2;
import app.adapter.StoryAdapter3;
import app.adapter.StoryListAdapter5;

import app.model.SearchResponse;

import app.util2.LoadingDialog;

import android.app.Dialog;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class StoryListCallback implements Callback<SearchResponse> {
    /**
     * Start position of the requested page; 0 marks the first page, which replaces the list rather
     * than extending it.
     */
    final int offset;
    /**
     * Each constructor fills exactly one of these target fields and leaves the other four null,
     * which is how the callbacks pick their handler.
     */
    StoryListFragment fragment;
    StoryListFragment3 storyListFragment3;
    ChartFragment chart;
    HomeListFragment homeListFragment;
    FavoritesFragment favoritesFragment;

    StoryListCallback(int offset, StoryListFragment fragment) {
        this.offset = offset;
        this.fragment = fragment;
    }

    StoryListCallback(int offset, StoryListFragment3 fragment) {
        this.offset = offset;
        this.storyListFragment3 = fragment;
    }

    StoryListCallback(int offset, ChartFragment chart) {
        this.offset = offset;
        this.chart = chart;
    }

    StoryListCallback(int offset, HomeListFragment fragment) {
        this.offset = offset;
        this.homeListFragment = fragment;
    }

    StoryListCallback(int page, FavoritesFragment fragment) {
        this.offset = page;
        this.favoritesFragment = fragment;
    }

    /**
     * The StoryListFragment target is handled inline here, and every other target is forwarded to
     * its own overload.
     */
    public void onResponse(Call call, Response response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        if (this.fragment == null) {
            if (storyListFragment3 != null) onResponse(response, storyListFragment3);
            if (chart != null) onResponse(response, chart);
            if (homeListFragment != null) onResponse(response, homeListFragment);
            if (favoritesFragment != null) onResponse(response, favoritesFragment, offset);
            return;
        }
        if (response.isSuccessful()) {
            SearchResponse result = (SearchResponse)response.body();
            if (result != null) {
                // Example: a first page of 20 items clears the old rows and leaves 20, while a
                // later page with offset 20 appends 20 more for a count of 40.
                if (this.offset == 0) {
                    PlaylistAdapter2 currentAdapter = this.fragment.adapter;
                    if (currentAdapter != null) {
                        currentAdapter.clear();
                    }
                }

                PlaylistAdapter2 playlistAdapter = this.fragment.adapter;
                if (playlistAdapter != null) {
                    playlistAdapter.addAll(result.getData());
                }

                playlistAdapter = this.fragment.adapter;
                // The adapter size after appending, not the page size, becomes the loaded count,
                // and it falls back to 0 when there is no adapter.
                this.fragment.loadedCount = playlistAdapter != null ? playlistAdapter.getItemCount() : 0;
                this.fragment.totalCount = result.getTotalCount();
            }
        }

        // Runs whether or not the response succeeded, so an HTTP error or an empty body still
        // closes the dialog even though the list stays unchanged.
        if (this.fragment.loadingDialog != null) {
            LoadingDialog dialog = this.fragment.loadingDialog;
            if (dialog != null && dialog.isShowing()) {
                dialog = this.fragment.loadingDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }

                this.fragment.loadingDialog = null;
            }
        }

        // Reset on every outcome, so the fragment is no longer marked as loading once any answer
        // arrives.
        this.fragment.isLoading = false;
    }

    /**
     * The stack trace is printed first, then the list is left as it was and only the dialog and
     * loading state are reset.
     */
    public void onFailure(Call call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        t.printStackTrace();
        if (this.fragment == null) {
            if (storyListFragment3 != null) onFailure(storyListFragment3);
            if (chart != null) onFailure(chart);
            if (homeListFragment != null) onFailure(homeListFragment);
            if (favoritesFragment != null) onFailure(favoritesFragment);
            return;
        }
        if (this.fragment.loadingDialog != null) {
            LoadingDialog dialog = this.fragment.loadingDialog;
            if (dialog != null && dialog.isShowing()) {
                dialog = this.fragment.loadingDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }

                this.fragment.loadingDialog = null;
            }
        }

        this.fragment.isLoading = false;
    }

    /**
     * Failure cleanup for StoryListFragment3: the dialog reference is cleared only when it was
     * showing, and a hidden dialog is kept.
     */
    private void onFailure(StoryListFragment3 fragment) {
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

    private void onResponse(Response<SearchResponse> response, StoryListFragment3 fragment) {
        if (response.isSuccessful()) {
            SearchResponse searchResponse = response.body();

            if (searchResponse != null) {
                // A first page replaces the list instead of appending to it
                if (this.offset == 0) {
                    StoryAdapter3 itemAdapter = fragment.listAdapter;

                    if (itemAdapter != null) {
                        itemAdapter.clear();
                    }
                }

                StoryAdapter3 itemAdapter = fragment.listAdapter;

                if (itemAdapter != null) {
                    itemAdapter.addAll(searchResponse.getData());
                }

                // Same counting rule as the inline StoryListFragment path: the adapter's total
                // item count, or 0 with no adapter.
                fragment.loadedCount = fragment.listAdapter != null ? fragment.listAdapter.getItemCount() : 0;
                fragment.totalCount = searchResponse.getTotalCount();
            }
        }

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

    /**
     * Reads the chart through the chart field set by the constructor, which holds the same
     * instance that is passed in.
     */
    private void onFailure(ChartFragment chart) {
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

    private void onResponse(Response<SearchResponse> response, ChartFragment chart) {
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
            // For the chart, the adapter size is stored as the next offset; after pages of 20 and
            // 20 it becomes 40.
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

    private void onFailure(HomeListFragment fragment) {
        // The second null check repeats the first, and after dismissal the reference is dropped.
        if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing()) {
            if (fragment.loadingDialog != null) fragment.loadingDialog.dismiss();
            fragment.loadingDialog = null;
        }
        fragment.loading = false;
    }

    private void onResponse(Response<SearchResponse> response, HomeListFragment fragment) {
        if (response.isSuccessful()) {
            SearchResponse result = response.body();
            if (result != null) {
                // A first page clears the story adapter only when one exists, and a missing
                // adapter leaves the loaded count at 0.
                if (this.offset == 0 && fragment.storyAdapter != null) {
                    fragment.storyAdapter.clear();
                }
                if (fragment.storyAdapter != null) {
                    fragment.storyAdapter.addAll(result.getData());
                }
                fragment.loadedCount = fragment.storyAdapter != null
                        ? fragment.storyAdapter.getItemCount() : 0;
                fragment.totalCount = result.getTotalCount();
            }
        }
        if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing()) {
            if (fragment.loadingDialog != null) fragment.loadingDialog.dismiss();
            fragment.loadingDialog = null;
        }
        fragment.loading = false;
    }

    private void onFailure(FavoritesFragment fragment) {
		if(null != fragment.loadingDialog) {
			if(null != fragment.loadingDialog && fragment.loadingDialog.isShowing()) {
				fragment.loadingDialog.dismiss();
				fragment.loadingDialog = null;
			}
		}
		fragment.loading = false;
    }

    /**
     * Here the page argument plays the role of the offset used by the other overloads.
     */
    private void onResponse(Response<SearchResponse> response, FavoritesFragment fragment, int page) {
		// With no binding, the result is discarded and only the failure cleanup runs, because the
		// empty message view below needs a binding.
		if(null == fragment.getBinding()) {
			onFailure(fragment);
			return;
		}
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
				// The empty message shows only for a non-null, empty data list; null data hides it
				// like a non-empty page does.
				if (null != result.getData() && result.getData().isEmpty()) {
					fragment.getBinding().tvMsg.setVisibility(View.VISIBLE);
				} else {
					fragment.getBinding().tvMsg.setVisibility(View.GONE);
				}
				// This adapter is sized with getCount instead of getItemCount, and that value
				// becomes the fragment's next offset.
				fragment.offset = null != fragment.adapter ? fragment.adapter.getCount() : 0;
				fragment.totalCount = result.getTotalCount();
			}
		}
		// On a first page this method neither dismisses the dialog nor clears the loading flag;
		// "adult" channels are requested only when showAdult is set.
		if(0 == page) {
			// The channel requests close the loading dialog on a first page
			fragment.loadChannels("normal");
			if(fragment.showAdult) {
				fragment.loadChannels("adult");
			}
		} else {
			// Later pages have no channel requests, so the dialog and loading flag are reset here
			// directly.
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
