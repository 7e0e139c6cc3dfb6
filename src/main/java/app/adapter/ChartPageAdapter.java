/*
 * Shows a vertical list of chart sections, four or five depending on two stored preferences, and
 * each section holds its own nested list of stories fetched from the story list API.
 * onBindViewHolder passes the position to PageViewHolder.setItem. setItem sets the section's
 * number and title, reuses or creates the StoryListAdapter4 kept in pageAdapters for that
 * position, and calls loadStories only when that adapter is empty. loadStories chooses the path
 * and filters for the position and enqueues a request. Its ChartStoryCallback refills the same
 * stored adapter and asks for the section to be rebound.
 */
package app.adapter;

import app.model.SearchResponse;

import app.ui.binding.ChartSectionBinding;

import app.util2.ApiClient;
import app.util2.CryptoUtil;
import app.util2.PrefStore;
import app.util2.StoryRequests;
import app.util2.StoryRequests.ActionCallback;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ChartPageAdapter extends RecyclerView.Adapter {

   private final Activity activity;
   /**
    * Indexed by section position, and a slot holds null until that section is first bound. Entries
    * stay for the adapter's lifetime, so nested data survives view recycling.
    */
   final ArrayList pageAdapters = new ArrayList();
   /**
    * Sent as the request limit with offset 0, so each section asks for the first five stories of
    * its chart.
    */
   private final int pageSize = 5;
   /**
    * Copied into each StoryListAdapter4 only when setItem creates it, so it should be set before
    * sections are first bound; nested adapters created earlier keep the value they got.
    */
   @Nullable
   private ActionCallback adaptCallback;

   public ChartPageAdapter(@NotNull Activity activity) {
      super();
      Intrinsics.checkNotNullParameter(activity, "activity");
      this.activity = activity;
   }

   @Override
   public int getItemCount() {
      // Five sections when PREF_ADULT is anything but "n" and PREF_ADULT_VIEW is false, otherwise
      // four. For example, PREF_ADULT "y" with view false gives 5, so the position-4 chart appears
      // only in that case. loadStories uses the same test for its adult filter.
      String adultPref = PrefStore.INSTANCE.get(this.activity, "PREF_ADULT", "n");
      return !Intrinsics.areEqual(adultPref, "n") && !PrefStore.INSTANCE.get(this.activity, "PREF_ADULT_VIEW", false) ? 5 : 4;
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      // RecyclerView passes a plain ViewHolder, but every holder here comes from
      // onCreateViewHolder, so the cast holds.
      this.onBindViewHolder((PageViewHolder) holder, position);
   }

   public final void setAdaptCallback(@Nullable ActionCallback adaptCallback) {
      this.adaptCallback = adaptCallback;
   }

   public void onBindViewHolder(@NotNull PageViewHolder holder, int position) {
      Intrinsics.checkNotNullParameter(holder, "holder");
      holder.setItem(position);
   }

   @NotNull
   public PageViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      // attachToParent is false because RecyclerView attaches the row itself.
      ChartSectionBinding binding = ChartSectionBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
      Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
      return new PageViewHolder(binding);
   }

   public final class PageViewHolder extends RecyclerView.ViewHolder {
      @NotNull
      private final TextView countView;
      @NotNull
      private final TextView titleView;
      @NotNull
      private final TextView moreView;
      @NotNull
      private final RecyclerView listView;

      public PageViewHolder(@NotNull ChartSectionBinding binding) {
         super(binding.getRoot());
         Intrinsics.checkNotNullParameter(binding, "binding");
         TextView tvTitleCount = binding.tvTitleCount;
         Intrinsics.checkNotNullExpressionValue(tvTitleCount, "tvTitleCount");
         this.countView = tvTitleCount;
         TextView tvTitle = binding.tvTitle;
         Intrinsics.checkNotNullExpressionValue(tvTitle, "tvTitle");
         this.titleView = tvTitle;
         TextView tvMore = binding.tvMore;
         Intrinsics.checkNotNullExpressionValue(tvMore, "tvMore");
         this.moreView = tvMore;
         RecyclerView chartListView = binding.chartListView;
         Intrinsics.checkNotNullExpressionValue(chartListView, "chartListView");
         this.listView = chartListView;
      }

      /**
       * Builds the query for one section and enqueues it; the reply arrives later in a
       * ChartStoryCallback tied to the same position. Defaults are path play_day, sort play and
       * channel n, with adult "" under the five-section condition and "n" otherwise.
       */
      private final void loadStories(final int position) {
         PrefStore prefStore = PrefStore.INSTANCE;
         Activity activity = ChartPageAdapter.this.activity;
         String channel = "n";
         String adultPref = prefStore.get(activity, "PREF_ADULT", "n");
         int customerNum = prefStore.get(ChartPageAdapter.this.activity, "PREF_CUSTOMER_NUM", 0);
         String adult = !Intrinsics.areEqual(adultPref, "n") && !prefStore.get(ChartPageAdapter.this.activity, "PREF_ADULT_VIEW", false) ? "" : "n";
         String path = "play_day";
         String sort = "play";
         String shop;
         // each page position requests its own chart with its own filters
         switch(position) {
         case 0:
            shop = "";
            channel = "y";
            break;
         case 1:
            shop = "";
            break;
         case 2:
            sort = "new";
            channel = "y";
            path = "all";
            shop = "";
            break;
         // Position 3, for example, ends with path play_week, sort play, channel "" and shop all,
         // and it keeps the default adult value.
         case 3:
            shop = "all";
            path = "play_week";
            channel = "";
            break;
         // Position 4 keeps sort play and channel n but forces adult "y" with path play_month.
         case 4:
            path = "play_month";
            shop = "";
            adult = "y";
            break;
         // getItemCount yields only positions 0 to 4; anything higher falls back to the position-0
         // filters.
         default:
            shop = "";
            channel = "y";
         }

         HashMap<String, String> params = new HashMap<>();
         // Customer fields are added only for a stored customer number above 0; the default 0
         // sends the request without them.
         if (customerNum > 0) {
            // One timestamp read feeds both the encoded string and the time field, so the two
            // always match.
            long time = System.currentTimeMillis();
            // signed customer parameters for logged-in users
            String mac = CryptoUtil.INSTANCE.AES_Base64Encode("REPLACE_WITH_32_BYTE_AES_KEY_000",
                    "customer_num=" + customerNum + "&time=" + time + "&");
            // mac is the Base64 AES encoding of "customer_num=<n>&time=<t>&", built from the same
            // values sent next to it.
            params.put("customer_num", String.valueOf(customerNum));
            params.put("time", String.valueOf(time));
            params.put("mac", mac);
         }

         params.put("sort", sort);
         params.put("channel", channel);
         params.put("shop", shop);
         params.put("adult", adult);
         // Gender comes from PREF_ADULT_TYPE, and an empty string is sent when it is unset.
         params.put("gender", prefStore.get(ChartPageAdapter.this.activity, "PREF_ADULT_TYPE", ""));
         params.put("offset", "0");
         params.put("limit", String.valueOf(ChartPageAdapter.this.pageSize));
         params.put("country", StoryRequests.getLanguage(ChartPageAdapter.this.activity));
         params.put("container", "android");
         Call call = ApiClient.INSTANCE.getApiService().storyLists(path, params);
         // A null Call sends nothing, so the section stays empty until it is bound again.
         if (call != null) {
            call.enqueue(new ChartStoryCallback(position));
         }

      }

      /**
       * Reports the tapped section to the adapter's callback as callback_type_move_chartstorylist,
       * with pageIndex as a string, e.g. "2" for the third section. The callback is read at click
       * time, and the tap is ignored when none is set.
       */
      private static final void onMoreClicked(int position, ChartPageAdapter adapter, View view) {
         HashMap params = new HashMap();
         params.put("pageIndex", String.valueOf(position));
         if (adapter.adaptCallback != null) {
            ActionCallback callback = adapter.adaptCallback;
            Intrinsics.checkNotNull(callback);
            callback.dalvoiceCallBack("callback_type_move_chartstorylist", params);
         }

      }

      /**
       * Runs on every bind, so it resets the click listener and layout manager each time a holder
       * shows a section.
       */
      public final void setItem(final int position) {
         StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
         // %02d of position+1 gives "01" for position 0 and "05" for position 4.
         String countText = String.format(Locale.US, "%02d", Arrays.copyOf(new Object[]{position + 1}, 1));
         Intrinsics.checkNotNullExpressionValue(countText, "format(...)");
         this.countView.setText(countText);
         switch(position) {
         case 0:
            this.titleView.setText(R.string.chart_title_0);
            break;
         case 1:
            this.titleView.setText(R.string.chart_title_1);
            break;
         case 2:
            this.titleView.setText(R.string.chart_title_2);
            break;
         case 3:
            this.titleView.setText(R.string.chart_title_3);
            break;
         case 4:
            this.titleView.setText(R.string.chart_title_4);
            break;
         default:
            this.titleView.setText(R.string.chart_title_0);
         }

         View moreView = this.moreView;
         ChartPageAdapter chartAdapter = ChartPageAdapter.this;
         moreView.setOnClickListener(view -> onMoreClicked(position, chartAdapter, view));
         // Orientation 1 is RecyclerView.VERTICAL, not reversed.
         LinearLayoutManager layoutManager = new LinearLayoutManager(ChartPageAdapter.this.activity, 1, false);
         this.listView.setLayoutManager(layoutManager);
         StoryListAdapter4 existingAdapter;
         // Each page keeps its own StoryListAdapter4 in pageAdapters, so rebinding keeps loaded
         // data. A new adapter is stored at position, with empty slots padded by null, so the
         // index matches the page whatever order pages are first bound in.
         if (ChartPageAdapter.this.pageAdapters.size() > position && ChartPageAdapter.this.pageAdapters.get(position) != null) {
            existingAdapter = (StoryListAdapter4)ChartPageAdapter.this.pageAdapters.get(position);
         } else {
            StoryListAdapter4 adapter = new StoryListAdapter4(ChartPageAdapter.this.activity);
            while (ChartPageAdapter.this.pageAdapters.size() <= position) {
               ChartPageAdapter.this.pageAdapters.add(null);
            }
            ChartPageAdapter.this.pageAdapters.set(position, adapter);
            adapter.setAdaptCallback(ChartPageAdapter.this.adaptCallback);
            existingAdapter = adapter;
         }

         this.listView.setAdapter(existingAdapter);
         // A request is skipped once the stored adapter has items, so scrolling a section back
         // into view does not fetch it again.
         if (ChartPageAdapter.this.pageAdapters.get(position) != null) {
            StoryListAdapter4 currentAdapter = (StoryListAdapter4)ChartPageAdapter.this.pageAdapters.get(position);
            if ((currentAdapter != null ? currentAdapter.getItemCount() : 0) > 0) {
               return;
            }
         }

         // Reached when the stored adapter is empty, which includes one just created above.
         this.loadStories(position);
      }

      public final class ChartStoryCallback implements Callback {
         /**
          * The section position captured when the request was made. The reply fills the stored
          * adapter at this index rather than the holder, which may be showing another section by
          * then.
          */
         final int pageIndex;

         ChartStoryCallback(int pageIndex) {
            this.pageIndex = pageIndex;
         }

         @Override
         public void onFailure(@NotNull Call call, @NotNull Throwable t) {
            Intrinsics.checkNotNullParameter(call, "call");
            Intrinsics.checkNotNullParameter(t, "t");
            // Failures are only logged, and the section keeps whatever it showed before.
            t.printStackTrace();
         }

         @Override
         public void onResponse(@NotNull Call call, @NotNull Response response) {
            Intrinsics.checkNotNullParameter(call, "call");
            Intrinsics.checkNotNullParameter(response, "response");
            // Unsuccessful responses and responses with an empty body leave the section unchanged.
            if (response.isSuccessful()) {
               SearchResponse res = (SearchResponse)response.body();
               if (res != null) {
                  int position = this.pageIndex;
                  StoryListAdapter4 oldAdapter = (StoryListAdapter4)ChartPageAdapter.this.pageAdapters.get(position);
                  if (oldAdapter != null) {
                     // Clearing first makes addAll replace the earlier results instead of
                     // appending to them.
                     oldAdapter.clear();
                  }

                  StoryListAdapter4 newAdapter = (StoryListAdapter4)ChartPageAdapter.this.pageAdapters.get(position);
                  if (newAdapter != null) {
                     newAdapter.addAll(res.getData());
                  }

                  // Rebinding this section runs setItem again; that reattaches the stored adapter,
                  // which now holds the new data.
                  ChartPageAdapter.this.notifyItemChanged(position);
               }

            }
         }
      }
   }
}
