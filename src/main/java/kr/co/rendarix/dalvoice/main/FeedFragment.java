/*
 * Shows the 'myfeed' list as a paged vertical list of 40 items per scroll page, with
 * swipe-to-refresh, an empty-state label and a close button that performs a back press. init runs
 * from onViewCreated. It wires those views and arms initialLoad, so the first onStart loads offset
 * 0; scrolling to the end, refresh and reselectThisFragmentTab all end in loadFeed. loadFeed marks
 * loading and sends a query with an optional signature; its Retrofit callback replaces or appends
 * adapter rows, then updates nextOffset, totalCount and the empty label. Every reply path clears
 * loading.
 */
package kr.co.rendarix.dalvoice.main;

import app.adapter.FeedAdapter;

import app.model.FeedListResponse;

import app.ui.binding.FeedListBinding;

import app.util2.ApiClient;
import app.util2.CryptoUtil;
import app.util2.LoadingDialog;
import app.util2.PrefStore;
import app.util2.StoryRequests;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class FeedFragment extends Fragment {
  public static final Companion Companion = new Companion(null);

  /**
   * Non-null only while the view exists; the response handler checks it before touching any view.
   */
  private FeedListBinding binding;
  private FeedAdapter adapter;
  private LoadingDialog loadingDialog;
  /**
   * Set from each successful response; the scroll listener compares it with the adapter's row
   * count.
   */
  private int totalCount;
  /**
   * After each successful response this equals the adapter's row count, so the next page starts
   * after the last row held.
   */
  private int nextOffset;
  /**
   * True from loadFeed until its reply or failure is handled; the scroll listener and
   * reselectThisFragmentTab check it, but loadFeed itself does not.
   */
  private boolean loading;
  private boolean initialLoad;

  private final int pageSize = 40;

  private StoryRequests.ActionCallback callBackHandler;

  /**
   * Forwards each adapter action, including one with a null tag, to callBackHandler, read at call
   * time, when it is set.
   */
  private final StoryRequests.ActionCallback callback = new StoryRequests.ActionCallback() {
    @Override
    public void dalvoiceCallBack(String tag, HashMap<String, String> arg) {

      if (FeedFragment.this.callBackHandler != null) {
        StoryRequests.ActionCallback callback = FeedFragment.this.callBackHandler;
        if (callback != null) {
          callback.dalvoiceCallBack(tag, arg);
        }
      }
    }
  };

  /**
   * Runs on each onViewCreated, resetting the paging state and installing a new adapter, so a
   * recreated view starts empty and loads again on the next onStart.
   */
  private final void init() {
      this.initialLoad = true;
      this.totalCount = 0;
      this.nextOffset = 0;
      final FeedFragment fragment = this;
      this.getBinding().swipeRefreshFeedListView
          .setOnRefreshListener(() -> refreshFromSwipe(fragment));

      FragmentActivity activity = this.requireActivity();
      this.adapter = new FeedAdapter(activity);
      FeedAdapter feedAdapter = this.adapter;
      feedAdapter.setAdaptCallback(this.callback);
      Context context = this.getContext();
      LinearLayoutManager layoutManager = new LinearLayoutManager(context, 1, false);
      this.getBinding().feedListView.setLayoutManager(layoutManager);
      this.getBinding().feedListView.setAdapter(this.adapter);
      // Load the next page once the last item is fully visible
      this.getBinding().feedListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
          @Override
          public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
              super.onScrolled(recyclerView, dx, dy);
              if (recyclerView.getLayoutManager() != null) {
                  LinearLayoutManager manager = (LinearLayoutManager)recyclerView.getLayoutManager();
                  Integer lastVisible = manager != null ? manager.findLastCompletelyVisibleItemPosition() : null;
                  if (recyclerView.getAdapter() != null) {
                      RecyclerView.Adapter listAdapter = recyclerView.getAdapter();
                      Integer lastIndex = listAdapter != null ? listAdapter.getItemCount() - 1 : null;
                      if (lastIndex != null) {
                          // Requires a known total, the last row fully visible and at least two
                          // rows; lastVisible is -1 when no row is fully shown and then never
                          // matches.
                          if (FeedFragment.this.totalCount > 0 && Intrinsics.areEqual(lastVisible, lastIndex) && lastIndex > 0) {
                              int total = FeedFragment.this.totalCount;
                              FeedAdapter current = FeedFragment.this.adapter;
                              int loaded;
                              if (current != null) {
                                  loaded = current.getItemCount();
                              } else {
                                  loaded = 0;
                              }

                              // This compares against the adapter's current row count. Example: 40
                              // rows, totalCount 100: reaching row 39 calls loadFeed(40, 40), and
                              // a reply of 40 more rows sets nextOffset to 80.
                              if (total > loaded) {
                                  if (!FeedFragment.this.loading) {
                                      FeedFragment.this.loadFeed(FeedFragment.this.nextOffset, FeedFragment.this.pageSize);
                                  }
                              }
                          }

                      }
                  }
              }

          }
      });
      // The close button hands off to closeOnClick, which performs a back press.
      this.getBinding().ibClose.setOnClickListener((v) -> closeOnClick(fragment, v));
    }


  private final FeedListBinding getBinding() {
    FeedListBinding current = this.binding;
    Intrinsics.checkNotNull(current);
    return current;
  }

  private final void loadFeed(int offset, int limit) {
      // Callers check loading where they need to; this method sends a request each time it runs,
      // and requireContext throws if a dialog must be created while the fragment is detached.
      this.loading = true;
      if (this.loadingDialog == null) {
          Context context = this.requireContext();
          this.loadingDialog = new LoadingDialog(context);
          LoadingDialog dialog = this.loadingDialog;
          if (dialog != null) {
              dialog.show();
          }
      }

      HashMap<String, String> hash = new HashMap<>();
      String type = "myfeed";
      // Customer number 0, the default when none is stored, sends the request without a signature.
      int customer = PrefStore.INSTANCE.get(this.getActivity(), "PREF_CUSTOMER_NUM", 0);
      // Signed parameters for a logged-in customer
      if (customer > 0) {
          long time = System.currentTimeMillis();
          CryptoUtil crypto = CryptoUtil.INSTANCE;
          String key = "AES_KEY_PLACEHOLDER";
          // Same message shape as the chart list, e.g. customer 42 at time 1700000000000 gives
          // 'customer_num=42&time=1700000000000&'.
          String message = "customer_num=" + customer + "&time=" + time + "&";
          String mac = crypto.AES_Base64Encode(key, message);
          hash.put("customer_num", String.valueOf(customer));
          hash.put("time", String.valueOf(time));
          hash.put("mac", mac);
      }

      hash.put("type", type);
      hash.put("offset", String.valueOf(offset));
      hash.put("limit", String.valueOf(limit));
      hash.put("country", StoryRequests.getLanguage(this.getContext()));
      hash.put("container", "android");
      Call<FeedListResponse> req = ApiClient.INSTANCE.getApiService().userFeedLIst(hash);
      if (req != null) {
          req.enqueue(new Callback<FeedListResponse>() {
              @Override
              public void onResponse(Call<FeedListResponse> call, Response<FeedListResponse> response) {
                  // The view may be gone when the reply arrives; then only the dialog and loading
                  // flag are reset, because getBinding would throw.
                  if (FeedFragment.this.binding == null) {
                      if (FeedFragment.this.loadingDialog != null) {
                          FeedFragment.this.loadingDialog.dismiss();
                          FeedFragment.this.loadingDialog = null;
                      }
                      FeedFragment.this.loading = false;
                      return;
                  }

                  // A failed status or an empty body leaves the rows and counters unchanged, but
                  // the handler still falls through to dismiss the dialog and clear loading.
                  if (response.isSuccessful()) {
                      FeedListResponse body = response.body();
                      if (body != null) {
                          // Offset 0 marks a fresh load from onStart or refresh, so old rows are
                          // cleared before the new ones are added.
                          if (offset == 0) {
                              FeedAdapter current = FeedFragment.this.adapter;
                              if (current != null) {
                                  current.clear();
                              }
                          }

                          FeedAdapter feedAdapter = FeedFragment.this.adapter;
                          if (feedAdapter != null) {
                              feedAdapter.addAll(body.getData());
                          }

                          // nextOffset follows the rows actually held, not the requested offset
                          // plus limit.
                          FeedFragment.this.nextOffset = FeedFragment.this.adapter != null ? FeedFragment.this.adapter.getItemCount() : 0;
                          FeedFragment.this.totalCount = body.getTotalCount();
                          feedAdapter = FeedFragment.this.adapter;
                          Integer itemCount;
                          if (feedAdapter != null) {
                              itemCount = feedAdapter.getItemCount();
                          } else {
                              itemCount = null;
                          }

                          Intrinsics.checkNotNull(itemCount);
                          // 8 is View.GONE and 0 is View.VISIBLE, so the empty label shows only
                          // when the adapter holds no rows.
                          if (itemCount > 0) {
                              FeedFragment.this.getBinding().tvEmpty.setVisibility(8);
                          } else {
                              FeedFragment.this.getBinding().tvEmpty.setVisibility(0);
                          }
                      }
                  }

                  if (FeedFragment.this.loadingDialog != null) {
                      Dialog dialog = FeedFragment.this.loadingDialog;
                      if (dialog != null) {
                          // The dialog is dismissed and its reference dropped only when it is
                          // showing.
                          if (dialog.isShowing()) {
                              dialog = FeedFragment.this.loadingDialog;
                              if (dialog != null) {
                                  dialog.dismiss();
                              }

                              FeedFragment.this.loadingDialog = null;
                          }
                      }
                  }

                  FeedFragment.this.loading = false;
              }

              @Override
              public void onFailure(Call<FeedListResponse> call, Throwable t) {
                  // A failure keeps the current rows and counters; only the dialog and the loading
                  // flag are reset.
                  t.printStackTrace();
                  if (FeedFragment.this.loadingDialog != null) {
                      Dialog dialog = FeedFragment.this.loadingDialog;
                      if (dialog != null) {
                          if (dialog.isShowing()) {
                              dialog = FeedFragment.this.loadingDialog;
                              if (dialog != null) {
                                  dialog.dismiss();
                              }

                              FeedFragment.this.loadingDialog = null;
                          }
                      }
                  }

                  FeedFragment.this.loading = false;
              }
          });
      }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // attachToParent is false because the fragment manager adds the returned root to the
      // container itself.
      this.binding = FeedListBinding.inflate(inflater, container, false);
      ConstraintLayout root = getBinding().getRoot();
      return root;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // The fragment keeps no reference to the destroyed views; getBinding throws until onCreateView
    // inflates a new binding.
    this.binding = null;
  }

  @Override
  public void onStart() {
    super.onStart();
    // Only the first start after init loads; later starts leave the list as it is.
    if (this.initialLoad) {
      this.initialLoad = false;
      this.loadFeed(this.nextOffset, this.pageSize);
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      this.init();
  }

  /**
   * Reloads with offset 0 and limit 0; the reply clears the old rows because the offset is 0, and
   * this runs even while another load is in flight.
   */
  public final void refresh() {
      this.nextOffset = 0;
      this.loadFeed(0, 0);
  }

  /**
   * Ignored while a load is in flight; otherwise it reloads and scrolls smoothly back to the first
   * row.
   */
  public final void reselectThisFragmentTab() {
      if (!this.loading) {
          this.refresh();
          this.getBinding().feedListView.smoothScrollToPosition(0);
      }
  }

  public final void setDalvoiceCallBackHandler(StoryRequests.ActionCallback handler) {
      this.callBackHandler = handler;
  }

  /**
   * The new fragment has no arguments.
   */
  public static final FeedFragment newInstance() {
    return Companion.newInstance();
  }

  private static final void refreshFromSwipe(FeedFragment fragment) {

      fragment.refresh();
      // enqueue returns before the reply arrives, so the swipe spinner is hidden as soon as the
      // request is issued.
      fragment.getBinding().swipeRefreshFeedListView.setRefreshing(false);
  }

  private static final void closeOnClick(FeedFragment fragment, View view) {
      // Going through the activity's back-press dispatcher lets registered back callbacks run
      // before the default handling.
      fragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
  }

  /**
   * Factory holder behind the static newInstance; the marker constructor only delegates to the
   * private one.
   */
  public static final class Companion {

      public final FeedFragment newInstance() {
          return new FeedFragment();
      }

      private Companion() {
      }

      public Companion(DefaultConstructorMarker constructorMarker) {
          this();
      }
  }

}
