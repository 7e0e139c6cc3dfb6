/*
 * Shows a paged, vertically scrolling gallery list under an auto-advancing banner pager, and
 * forwards item, banner and add-button events to a handler set by the host. init wires the list,
 * its scroll listener, the banner pager and the add button once the view exists, and marks a load
 * as needed. onStart then calls loadList, which requests one gallery page with limit 100 and the
 * banner list. GalleryListCallback writes results into the package-visible fields offset,
 * totalCount, isLoading and loadingDialog, and the scroll listener reads them to decide when to
 * fetch the next page. Between onResume and onPause one Runnable on a main-thread Handler advances
 * the banner pager every 7 seconds.
 */
package kr.co.rendarix.dalvoice.main;

import kr.co.rendarix.dalvoice.R;
import app.adapter.PageAdapter;
import app.adapter.ProfileGalleryAdapter;

import app.model.BannerListResponse;
import app.model.ChannelSearchResponse;

import app.ui.binding.GalleryBinding;

import app.util2.ApiClient;
import app.util2.CryptoUtil;
import app.util2.DrawableDividerDecoration;
import app.util2.LoadingDialog;
import app.util2.PrefStore;
import app.util2.StoryRequests;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class GalleryFragment extends Fragment {
   public static final GalleryFragment.Companion Companion = new GalleryFragment.Companion((DefaultConstructorMarker)null);
   /**
    * Package-visible so GalleryListCallback can clear and fill it; null until init runs.
    */
   ProfileGalleryAdapter galleryAdapter;
   /**
    * Non-null only while a gallery request is pending; requestGalleryList creates and shows it
    * only when null, and GalleryListCallback dismisses and nulls it.
    */
   LoadingDialog loadingDialog;
   private final int pageSize = 100;
   /**
    * Start position of the next page: GalleryListCallback sets it to the adapter's getCount()
    * after each successful page, and init and refresh reset it to 0.
    */
   int offset;
   /**
    * Set by requestGalleryList and cleared by its callback; the scroll listener starts no new page
    * while it is true.
    */
   boolean isLoading;
   /**
    * Server-reported total from the last page response; while it is 0 the scroll listener never
    * pages.
    */
   int totalCount;
   /**
    * Set in onCreateView and nulled in onDestroyView; the banner response checks it before
    * touching views.
    */
   private GalleryBinding binding;
   private StoryRequests.ActionCallback dalvoiceCallBackHandler;
   /**
    * Set by init and consumed by onStart, so each newly created view loads once on its first
    * start, not on every return to the foreground.
    */
   private boolean needsLoad;
   private PageAdapter bannerAdapter;
   /**
    * Page to show on the next auto-scroll tick; onPageSelected also overwrites it, so a manual
    * swipe changes where auto-scroll continues.
    */
   private int bannerPage;
   /**
    * Bound to the main looper so the banner runnable moves the pager on the UI thread.
    */
   private final Handler handler = new Handler(Looper.getMainLooper());
   // Advances the banner pager; scrollBanner re-posts it every 7 seconds
   private final Runnable bannerRunnable = () -> this.scrollBanner();
   /**
    * Given to both adapters in place of the host handler; it reads dalvoiceCallBackHandler at each
    * event, so a handler set after init still receives events, and events are dropped while it is
    * null.
    */
   private final StoryRequests.ActionCallback dalvoiceCallback = new StoryRequests.ActionCallback() {
      @Override
      public void dalvoiceCallBack(String type, HashMap<String, String> data) {
         if (GalleryFragment.this.dalvoiceCallBackHandler != null) {
            StoryRequests.ActionCallback callback = GalleryFragment.this.dalvoiceCallBackHandler;
            if (callback != null) {
               callback.dalvoiceCallBack(type, data);
            }
         }

      }
   };


   private final void init() {
      // When detached or viewless nothing is wired and needsLoad is not set, so onStart loads
      // nothing.
      if (this.getActivity() != null && this.getContext() != null && this.getView() != null) {
         this.needsLoad = true;
         this.totalCount = 0;
         this.offset = 0;
         this.getBinding().swipeRefreshGalleryListView.setOnRefreshListener(() -> onSwipeRefresh(this));
         DrawableDividerDecoration decoration = new DrawableDividerDecoration(this.getContext(), R.drawable.list_divider);
         // Orientation 1 is RecyclerView's VERTICAL; false keeps the normal, non-reversed order.
         LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.getContext(), 1, false);
         this.getBinding().galleryListView.setLayoutManager(linearLayoutManager);
         FragmentActivity activity = this.requireActivity();
         Intrinsics.checkNotNullExpressionValue(activity, "requireActivity(...)");
         this.galleryAdapter = new ProfileGalleryAdapter(activity);
         this.galleryAdapter.setAdaptCallback(this.dalvoiceCallback);



         this.getBinding().galleryListView.addItemDecoration(decoration);
         this.getBinding().galleryListView.setAdapter(this.galleryAdapter);
         this.getBinding().galleryListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
               Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
               super.onScrolled(recyclerView, dx, dy);
               // Load the next page once the last item is fully visible and more items remain
               if (recyclerView.getLayoutManager() != null) {
                  LinearLayoutManager layoutMgr = (LinearLayoutManager)recyclerView.getLayoutManager();
                  Integer lastVisibleItem = layoutMgr != null ? layoutMgr.findLastCompletelyVisibleItemPosition() : null;
                  if (recyclerView.getAdapter() != null) {
                     RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
                     // Index of the last adapter position, e.g. 101 items give 100.
                     Integer itemTotalCount = adapter != null ? adapter.getItemCount() - 1 : null;
                     // With 101 items, totalCount 250 and position 100 fully visible, every check
                     // passes; itemTotalCount > 0 keeps a one-item list from paging.
                     if (itemTotalCount != null && GalleryFragment.this.totalCount > 0 && Intrinsics.areEqual(lastVisibleItem, itemTotalCount) && itemTotalCount > 0) {
                        int total = GalleryFragment.this.totalCount;
                        ProfileGalleryAdapter listAdapter = GalleryFragment.this.galleryAdapter;
                        Integer loadedCount;
                        if (listAdapter != null) {
                           loadedCount = listAdapter.getCount();
                        } else {
                           loadedCount = null;
                        }

                        // The server total is compared with getCount(), not with getItemCount(),
                        // so paging stops once getCount() reaches totalCount.
                        Intrinsics.checkNotNull(loadedCount);
                        if (total > loadedCount) {
                           if (!GalleryFragment.this.isLoading) {
                              GalleryFragment.this.loadList();
                           }
                        }
                     }
                  }
               }

            }
         });
         FragmentActivity bannerActivity = this.requireActivity();
         Intrinsics.checkNotNullExpressionValue(bannerActivity, "requireActivity(...)");
         this.bannerAdapter = new PageAdapter(bannerActivity);
         this.bannerAdapter.setAdaptCallback(this.dalvoiceCallback);



         this.getBinding().bannerList.setAdapter(this.bannerAdapter);
         this.getBinding().bannerList.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
               GalleryFragment.this.bannerPage = position;
               super.onPageSelected(position);
            }
         });
         // TabLayoutMediator keeps one tab per banner page in step with the pager; configureTab
         // gives the tabs no text or icon.
         new TabLayoutMediator(this.getBinding().tabLayout, this.getBinding().bannerList, (tab, position) -> configureTab(tab, position)).attach();
         // 8 is View.GONE: the banner area stays hidden until a banner response brings at least
         // one item.
         this.getBinding().bannerView.setVisibility(8);
         this.getBinding().btnGalleryAdd.setOnClickListener(v -> onAddGalleryClick(this, v));
      }
   }

   /**
    * Fetches the gallery page at the current offset and reloads the whole banner list, so every
    * scroll-triggered page also re-requests banners.
    */
   private final void loadList() {
      this.requestGalleryList(this.offset, this.pageSize);
      this.requestBannerList();
   }

   private final void scrollBanner() {
      // Removing any pending tick before posting below leaves exactly one tick queued after this
      // call.
      this.handler.removeCallbacks(this.bannerRunnable);
      int page = this.bannerPage;
      PageAdapter adapter = this.bannerAdapter;
      // Wraps after the last page: with 3 banners, a bannerPage of 3 resets to 0; with no adapter
      // or no banners the count is 0 and the page resets to 0 too.
      if (page == (adapter != null ? adapter.getItemCount() : 0)) {
         this.bannerPage = 0;
      }

      // The value before the increment is the page requested, with smooth scrolling; the increment
      // picks the next one unless onPageSelected overwrites it first.
      this.getBinding().bannerList.setCurrentItem(this.bannerPage++, true);
      this.handler.postDelayed(this.bannerRunnable, 7000L);
   }

   /**
    * Restarts from the first page: the callback sees offset 0 and clears the list before adding.
    * totalCount is left as it was and banners are not reloaded.
    */
   public final void refresh() {
      this.offset = 0;
      this.getBinding().galleryListView.scrollToPosition(0);
      this.requestGalleryList(0, this.pageSize);
   }

   /**
    * checkNotNull throws outside the onCreateView to onDestroyView window, so call this only while
    * the view exists.
    */
   private final GalleryBinding getBinding() {
      GalleryBinding current = this.binding;
      Intrinsics.checkNotNull(current);
      return current;
   }

   /**
    * Stops the swipe spinner right after queuing the request; progress is then shown by the
    * loading dialog.
    */
   private static final void onSwipeRefresh(GalleryFragment fragment) {
      fragment.refresh();
      fragment.getBinding().swipeRefreshGalleryListView.setRefreshing(false);
   }

   private static final void configureTab(TabLayout.Tab tab, int position) {
      Intrinsics.checkNotNullParameter(tab, "<unused var>");
   }

   private static final void onAddGalleryClick(GalleryFragment fragment, View v) {
      StoryRequests.ActionCallback callback = fragment.dalvoiceCallBackHandler;
      if (callback != null && callback != null) {
         // Sends the add-gallery event with null data; nothing happens if no handler is set.
         callback.dalvoiceCallBack("callback_type_user_add_gallery", null);
      }

   }

   private final void requestGalleryList(int offset, int limit) {
      // When detached nothing is sent and isLoading keeps its value.
      if (this.getActivity() != null && this.getContext() != null) {
         this.isLoading = true;
         if (this.loadingDialog == null) {
            Context context = this.requireContext();
            Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
            this.loadingDialog = new LoadingDialog(context);
            this.loadingDialog.show();
         }

         HashMap<String, String> datas = new HashMap<>();
         int customerNum = PrefStore.INSTANCE.get(this.getActivity(), "PREF_CUSTOMER_NUM", 0);
         // A customer number of 0 or less, the stored default, sends no customer_num, time or mac.
         if (customerNum > 0) {
            long nowTime = System.currentTimeMillis();
            // Signed request parameters sent alongside the customer number
            String key = "YOUR_AES_KEY";
            // E.g. customer 42 at time 1000 gives customer_num=42&time=1000&, the same values that
            // are also put below as separate fields.
            String date = "customer_num=" + customerNum + "&time=" + nowTime + "&";
            String mac = CryptoUtil.INSTANCE.AES_Base64Encode(key, date);
            datas.put("customer_num", String.valueOf(customerNum));
            datas.put("time", String.valueOf(nowTime));
            datas.put("mac", mac);
         }

         datas.put("sort", "");
         // adult=n is added when PREF_ADULT still holds its default n or when PREF_ADULT_VIEW is
         // true; otherwise the adult key is absent.
         if (Intrinsics.areEqual(PrefStore.INSTANCE.get(this.getActivity(), "PREF_ADULT", "n"), "n") || PrefStore.INSTANCE.get(this.getContext(), "PREF_ADULT_VIEW", false)) {
            datas.put("adult", "n");
         }

         datas.put("offset", String.valueOf(offset));
         datas.put("limit", String.valueOf(limit));
         datas.put("country", StoryRequests.getLanguage(this.getContext()));
         datas.put("container", "android");
         datas.put("type", "gallery");
         datas.put("gender", PrefStore.INSTANCE.get(this.getContext(), "PREF_ADULT_TYPE", ""));
         Call<ChannelSearchResponse> listCall = ApiClient.INSTANCE.getApiService().storyChannelLists(datas);
         if (listCall != null) {
            // The callback keeps the offset that was requested, so it clears the list only for a
            // first-page request, whatever this.offset holds by then.
            listCall.enqueue(new GalleryListCallback(offset, this));
         }
      }
   }

   /**
    * Builds its parameters without a mac, and neither sets isLoading nor shows the loading dialog.
    */
   private final void requestBannerList() {
      long nowTime = System.currentTimeMillis();
      HashMap<String, String> params = new HashMap<>();
      params.put("time", String.valueOf(nowTime));
      params.put("gender", PrefStore.INSTANCE.get(this.getContext(), "PREF_ADULT_TYPE", ""));
      int customerNum = PrefStore.INSTANCE.get(this.getContext(), "PREF_CUSTOMER_NUM", 0);
      if (customerNum > 0) {
         params.put("customer_num", String.valueOf(customerNum));
      }

      String adult = PrefStore.INSTANCE.get(this.getContext(), "PREF_ADULT", "n");
      if (Intrinsics.areEqual(adult, "n") || PrefStore.INSTANCE.get(this.getContext(), "PREF_ADULT_VIEW", false)) {
         params.put("adult", "n");
      }

      ApiClient.ApiService apiService = ApiClient.INSTANCE.getApiService();
      // A null service or call skips the banner request without any notice.
      Call<BannerListResponse> bannerCall = apiService != null ? apiService.bannerList("mobile_gallery_top", params) : null;
      if (bannerCall != null) {
         bannerCall.enqueue(new Callback<BannerListResponse>() {
            @Override
            public void onResponse(Call<BannerListResponse> call, Response<BannerListResponse> response) {
               Intrinsics.checkNotNullParameter(call, "call");
               Intrinsics.checkNotNullParameter(response, "response");
               // The response may arrive after onDestroyView, so views are touched only while
               // binding is non-null.
               if (GalleryFragment.this.binding != null && response.isSuccessful()) {
                  BannerListResponse body = response.body();
                  if (body != null) {
                     PageAdapter adapter = GalleryFragment.this.bannerAdapter;
                     if (adapter != null) {
                        // Replaces rather than appends, so repeated loadList calls do not
                        // duplicate banners.
                        adapter.clear();
                     }

                     adapter = GalleryFragment.this.bannerAdapter;
                     if (adapter != null) {
                        adapter.addAll(body.getData());
                     }

                     adapter = GalleryFragment.this.bannerAdapter;
                     int itemCount = adapter != null ? adapter.getItemCount() : 0;
                     if (itemCount > 0) {
                        // 0 is View.VISIBLE; the area is shown when at least one banner arrived
                        // and hidden again for an empty list.
                        GalleryFragment.this.getBinding().bannerView.setVisibility(0);
                     } else {
                        GalleryFragment.this.getBinding().bannerView.setVisibility(8);
                     }
                  }

               }
            }

            // Failures leave the current banners and their visibility as they were.
            @Override
            public void onFailure(Call<BannerListResponse> call, Throwable t) {
               Intrinsics.checkNotNullParameter(call, "call");
               Intrinsics.checkNotNullParameter(t, "t");
            }
         });
      }

   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      // false: the fragment manager attaches the returned root itself.
      this.binding = GalleryBinding.inflate(inflater, container, false);
      ConstraintLayout root = this.getBinding().getRoot();
      Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
      return root;
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // The next init sets needsLoad again, so a recreated view reloads from offset 0.
      this.binding = null;
   }

   @Override
   public void onPause() {
      super.onPause();
      // Stops auto-scroll while paused; onResume restarts it after a full 7-second delay.
      this.handler.removeCallbacks(this.bannerRunnable);
   }

   @Override
   public void onResume() {
      super.onResume();
      this.handler.postDelayed(this.bannerRunnable, 7000L);
   }

   @Override
   public void onStart() {
      super.onStart();
      // onViewCreated runs init before this, so a fresh view has already set needsLoad.
      if (this.needsLoad) {
         this.needsLoad = false;
         this.loadList();
      }

   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(view, "view");
      super.onViewCreated(view, savedInstanceState);
      this.init();
   }

   /**
    * Host handler that receives every event forwarded from this fragment; while null they are
    * dropped.
    */
   public final void setDalvoiceCallBackHandler(StoryRequests.ActionCallback dalvoiceCallBackHandler) {
      this.dalvoiceCallBackHandler = dalvoiceCallBackHandler;
   }

   public static final GalleryFragment newInstance() {
      return Companion.newInstance();
   }


   /**
    * Holds the factory; the marker constructor only chains to the private one.
    */
   public static final class Companion {
      public final GalleryFragment newInstance() {
         return new GalleryFragment();
      }

      private Companion() {
      }

      public Companion(DefaultConstructorMarker constructorMarker) {
         this();
      }
   }
}
