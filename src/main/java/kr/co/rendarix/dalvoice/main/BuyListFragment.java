/*
 * Shows paged buy lists and scrap lists of stories and galleries, filtered by a tab, a type
 * spinner, a channel spinner and a sort spinner. Every filter change leads to loadItems, which
 * builds one signed parameter map and picks one of four list endpoints by tab position and type.
 * The response handlers, whether inline here or in GalleryScrapCallback and StoryScrapCallback,
 * fill the matching adapter and write offset, totalCount, loading and loadingDialog back onto this
 * fragment. init must run after the view binding exists, and the loading flag lets only one list
 * request run at a time. Row actions from the adapters go to the callback field, which may fetch a
 * gallery and then forwards each non-null action to the handler set by setDalvoiceCallBackHandler.
 */
package kr.co.rendarix.dalvoice.main;

import kr.co.rendarix.dalvoice.R;
import app.adapter.ScrapStoryAdapter;
import app.adapter.StoryAdapter;
import app.adapter.StoryAdapter3;

import app.ui.binding.BuyStoryListBinding;

import app.model.ContentListResponse;
import app.model.GalleryResponse;
import app.model.SearchResponse;
import app.model.StoryChannel;
import app.model.StoryItem;
import app.model.StoryListResponse;
import app.model.StoryListResponse2;

import app.util2.ApiClient;
import app.util2.CryptoUtil;
import app.util2.DrawableDividerDecoration;
import app.util2.LoadingDialog;
import app.util2.PrefStore;
import app.util2.StoryRequests;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class BuyListFragment extends Fragment {
   /**
    * Static holder so callers can write BuyListFragment.Companion.newInstance(); it only
    * constructs a bare fragment with no arguments.
    */
   public static final BuyListFragment.Companion Companion = new BuyListFragment.Companion();
   private BuyStoryListBinding binding;
   StoryAdapter galleryAdapter;
   private StoryAdapter3 playlistAdapter;
   ScrapStoryAdapter storyScrapAdapter;
   LoadingDialog loadingDialog;
   /**
    * init sets this and the first onStart clears it, so each newly created view loads its list
    * once on start.
    */
   private boolean needsRefresh;
   /**
    * Used as the limit for scroll paging and type changes; refresh passes a limit of 0 instead.
    */
   private final int pageSize = 40;
   /**
    * Index of the next item to request; the response handlers set it to the adapter's item count
    * after appending, so it is 40 after one full page arrives.
    */
   int offset;
   /**
    * Total reported by the server for the current filter; while it is 0 the scroll listener never
    * requests another page.
    */
   int totalCount;
   private StoryRequests.ActionCallback dalvoiceCallback;
   /**
    * An empty string selects stories and "gallery" selects galleries; the value picks the
    * endpoint, the adapter, the channel parameter key and the sort key table.
    */
   private String type = "";
   /**
    * Server sort key sent with every list request; the sort spinner changes it and reloads only
    * when the new key differs.
    */
   private String sort = "new";
   /**
    * Aligned by spinner position with channelNames: index 0 holds null for all channels, and later
    * entries hold channel or customer numbers as strings.
    */
   private final ArrayList channelValues = new ArrayList();
   /**
    * Raw channel objects from the last first-page response, kept so updateChannels can read names
    * and numbers by index.
    */
   private final List channels = new ArrayList();
   private final ArrayList channelNames = new ArrayList();
   /**
    * Set when loadItems starts a request and cleared by the response or failure handler; scroll
    * paging and reselectThisFragmentTab do nothing while it is set.
    */
   boolean loading;
   /**
    * Null means no channel filter; otherwise this value is sent as target_customer_num for
    * galleries or as story_channel_num for stories.
    */
   String selectedChannel;
   /**
    * Labels shown by the sort spinner; a tab change swaps entry 0 and a type change swaps entry 4,
    * and setupSortSpinner then rebuilds the spinner so the new text appears.
    */
   private final int[] sortLabels = new int[]{R.string.sort_channel_all, R.string.sort_newest, R.string.sort_oldest, R.string.sort_title, R.string.sort_type_all};
   /**
    * Labels for the type spinner, in the order its listener maps positions: 0 to stories and 1 to
    * galleries.
    */
   private final int[] typeLabels = new int[]{R.string.buy_type_story, R.string.buy_type_gallery};
   /**
    * All three adapters share this callback, so row actions from any list arrive here and are
    * relayed outward.
    */
   private final StoryRequests.ActionCallback callback = new StoryRequests.ActionCallback() {
      @Override
      public void dalvoiceCallBack(String action, HashMap<String, String> data) {
         if (action != null) {
            // A finished gallery purchase triggers a fetch of that gallery, so that ImageCallback
            // can pass it to imgView and then reload the list.
            if (Objects.equals(action, "callback_type_gallery_buy_complete") && data != null && data.containsKey("gallery_num")) {
               Object galleryNum = data.get("gallery_num");
               if (galleryNum == null) {
                  // A present key with a null value still sends gallery_num as "0".
                  galleryNum = 0;
               }

               HashMap<String, String> customerParams = new HashMap<>();
               int customerNum = PrefStore.INSTANCE.get(BuyListFragment.this.getActivity(), "PREF_CUSTOMER_NUM", 0);
               // With no stored customer number (the default is 0), the request goes out without
               // customer_num, time and mac.
               if (customerNum > 0) {
                  // request signature built from the customer number and the current time
                  long ts = System.currentTimeMillis();
                  // For customer 12 at time 1000, the signed text is "customer_num=12&time=1000&",
                  // including the trailing ampersand.
                  String plain = "customer_num=" + customerNum + "&time=" + ts + "&";
                  String mac = CryptoUtil.INSTANCE.AES_Base64Encode("AES_KEY_PLACEHOLDER", plain);
                  customerParams.put("customer_num", String.valueOf(customerNum));
                  customerParams.put("time", String.valueOf(ts));
                  customerParams.put("mac", mac);
               }

               customerParams.put("gallery_num", galleryNum.toString());
               Call<GalleryResponse> call = ApiClient.INSTANCE.getApiService().galleryGet(customerParams);
               if (call != null) {
                  call.enqueue(new ImageCallback(BuyListFragment.this));
               }
            }

            // Every non-null action, including the purchase action handled above, is also passed
            // on to the outer handler when one is set.
            if (BuyListFragment.this.dalvoiceCallback != null) {
               StoryRequests.ActionCallback handler = BuyListFragment.this.dalvoiceCallback;
               if (handler != null) {
                  handler.dalvoiceCallBack(action, data);
               }
            }
         }

      }
   };

   /**
    * Wires the swipe refresh, the three adapters, the list layout, the paging scroll listener, the
    * tabs, the close button and the three spinners. It runs from onViewCreated, so it repeats for
    * each new view and creates fresh adapters each time.
    */
   private final void init() {
      this.needsRefresh = true;
      this.totalCount = 0;
      this.offset = 0;
      this.getBinding().swipeRefreshBuyListView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
         @Override
         public final void onRefresh() {
            BuyListFragment.this.refresh();
            // The swipe spinner is stopped at once; the loading dialog shows progress instead.
            BuyListFragment.this.getBinding().swipeRefreshBuyListView.setRefreshing(false);
         }
      });
      FragmentActivity activity = this.requireActivity();
      this.galleryAdapter = new StoryAdapter(activity);
      StoryAdapter storyAdapter = this.galleryAdapter;
      if (storyAdapter != null) {
         // Each adapter gets the same callback, so row actions from any list reach one handler.
         storyAdapter.setAdaptCallback(this.callback);
      }

      activity = this.requireActivity();
      this.playlistAdapter = new StoryAdapter3(activity);
      StoryAdapter3 playlist = this.playlistAdapter;
      if (playlist != null) {
         playlist.setAdaptCallback(this.callback);
      }

      // The playlist adapter is prepared for the buy list: playlist type "buylist", deletion
      // turned off and disableRank called.
      playlist = this.playlistAdapter;
      if (playlist != null) {
         playlist.setPlaylistType("buylist");
      }

      playlist = this.playlistAdapter;
      if (playlist != null) {
         playlist.setAllowDelete(false);
      }

      playlist = this.playlistAdapter;
      if (playlist != null) {
         playlist.disableRank();
      }

      activity = this.requireActivity();
      this.storyScrapAdapter = new ScrapStoryAdapter(activity);
      ScrapStoryAdapter scrapAdapter = this.storyScrapAdapter;
      if (scrapAdapter != null) {
         scrapAdapter.setAdaptCallback(this.callback);
      }

      scrapAdapter = this.storyScrapAdapter;
      if (scrapAdapter != null) {
         scrapAdapter.setAllowDelete(false);
      }

      Context context = this.getContext();
      // Orientation 1 is vertical, and the list is not reversed.
      LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, 1, false);
      this.getBinding().storyListView.setLayoutManager(linearLayoutManager);
      context = this.getContext();
      this.getBinding().storyListView.addItemDecoration(new DrawableDividerDecoration(context, R.drawable.list_divider));
      // The story buy list adapter stays in place until a tab or type change swaps it.
      this.getBinding().storyListView.setAdapter(this.playlistAdapter);
      this.getBinding().storyListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
         @Override
         public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (recyclerView.getLayoutManager() != null) {
               LinearLayoutManager linearLayoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
               Integer lastCompletelyVisibleItemPosition = linearLayoutManager != null ? Integer.valueOf(linearLayoutManager.findLastCompletelyVisibleItemPosition()) : null;

               if (recyclerView.getAdapter() != null) {
                  RecyclerView.Adapter adapter = recyclerView.getAdapter();
                  Integer backAdapterSize;
                  if (adapter != null) {
                     backAdapterSize = adapter.getItemCount() - 1;
                  } else {
                     backAdapterSize = null;
                  }

                  // load the next page once the last item is fully visible
                  if (backAdapterSize != null && BuyListFragment.this.totalCount > 0 && Objects.equals(lastCompletelyVisibleItemPosition, backAdapterSize) && backAdapterSize > 0) {
                     int total = BuyListFragment.this.totalCount;
                     RecyclerView.Adapter currentAdapter = recyclerView.getAdapter();
                     Integer itemCount;
                     if (currentAdapter != null) {
                        itemCount = currentAdapter.getItemCount();
                     } else {
                        itemCount = null;
                     }

                     // Example: with 40 rows shown, totalCount 95 and the last fully visible
                     // position 39 (which equals 40 - 1), loadItems(40, 40) asks for the next
                     // page; once all 95 rows are held, total > itemCount fails and no request
                     // follows.
                     if (total > itemCount && !BuyListFragment.this.loading) {
                        BuyListFragment.this.loadItems(BuyListFragment.this.offset, BuyListFragment.this.pageSize);
                     }
                  }
               }
            }

         }
      });
      this.getBinding().tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
         @Override
         public void onTabSelected(TabLayout.Tab v) {
            // Tab 0 shows buy lists and tab 1 shows scrap lists; galleries keep the gallery
            // adapter on both tabs, and either tab clears the channel filter.
            switch(v.getPosition()) {
            case 0:
               StoryAdapter3 playlist = BuyListFragment.this.playlistAdapter;
               if (playlist != null) {
                  playlist.setPlaylistType("buylist");
               }

               if (Objects.equals(BuyListFragment.this.type, "gallery")) {
                  BuyListFragment.this.getBinding().storyListView.setAdapter(BuyListFragment.this.galleryAdapter);
               } else {
                  BuyListFragment.this.getBinding().storyListView.setAdapter(BuyListFragment.this.playlistAdapter);
               }

               BuyListFragment.this.selectedChannel = null;
               // Entry 0 of the sort labels follows the tab, which is why the sort spinner is
               // rebuilt below.
               BuyListFragment.this.sortLabels[0] = R.string.sort_channel_all;
               BuyListFragment.this.getBinding().tvEmpty.setText(R.string.buy_list_empty);
               break;
            case 1:
               if (Objects.equals(BuyListFragment.this.type, "gallery")) {
                  BuyListFragment.this.getBinding().storyListView.setAdapter(BuyListFragment.this.galleryAdapter);
               } else {
                  BuyListFragment.this.getBinding().storyListView.setAdapter(BuyListFragment.this.storyScrapAdapter);
               }

               BuyListFragment.this.selectedChannel = null;
               BuyListFragment.this.sortLabels[0] = R.string.sort_channel_select;
               BuyListFragment.this.getBinding().tvEmpty.setText(R.string.buy_gallery_empty);
            }

            // Moves the channel spinner back to its first entry, all channels, before the reload.
            BuyListFragment.this.getBinding().selectChannel.setSelection(0);
            BuyListFragment.this.setupSortSpinner();
            BuyListFragment fragment = BuyListFragment.this;
            fragment.offset = fragment.pageSize;
            BuyListFragment.this.refresh();
         }

         @Override
         public void onTabUnselected(TabLayout.Tab v) {
         }

         @Override
         public void onTabReselected(TabLayout.Tab v) {
            // Reselecting the current tab reloads it from the first item.
            BuyListFragment.this.refresh();
         }
      });
      this.getBinding().ibClose.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            BuyListFragment.this.requireActivity().getOnBackPressedDispatcher().onBackPressed();
         }
      });
      this.getBinding().selectChannel.setSelection(Integer.MIN_VALUE, false);
      this.getBinding().selectChannel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
         @Override
         public void onItemSelected(AdapterView<?> adapter, View view, int idx, long itemId) {
            // Reloads only when the value at the chosen position differs from the current filter,
            // with null standing for all channels; choosing position 0 while no filter is set does
            // nothing.
            if (BuyListFragment.this.selectedChannel == null && BuyListFragment.this.channelValues.get(idx) != null || BuyListFragment.this.selectedChannel != null && (BuyListFragment.this.channelValues.get(idx) == null || !Objects.equals(BuyListFragment.this.channelValues.get(idx), BuyListFragment.this.selectedChannel))) {
               BuyListFragment.this.selectedChannel = (String)BuyListFragment.this.channelValues.get(idx);
               BuyListFragment.this.refresh();
            }
         }

         @Override
         public void onNothingSelected(AdapterView<?> adapter) {
         }
      });
      this.getBinding().selectType.setSelection(Integer.MIN_VALUE, false);
      this.getBinding().selectType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
         @Override
         public void onItemSelected(AdapterView<?> adapter, View view, int idx, long itemId) {
            // Position 0 selects stories and position 1 selects galleries; each clears the channel
            // filter and swaps in the adapter that matches the current tab and type.
            switch(idx) {
            case 0:
               BuyListFragment.this.type = "";
               BuyListFragment.this.sortLabels[4] = R.string.sort_type_all;
               BuyListFragment.this.selectedChannel = null;
               if (BuyListFragment.this.getBinding().tabs.getSelectedTabPosition() == 0) {
                  BuyListFragment.this.getBinding().storyListView.setAdapter(BuyListFragment.this.playlistAdapter);
               } else {
                  BuyListFragment.this.getBinding().storyListView.setAdapter(BuyListFragment.this.storyScrapAdapter);
               }
               break;
            case 1:
               BuyListFragment.this.type = "gallery";
               BuyListFragment.this.sortLabels[4] = R.string.sort_type_gallery;
               BuyListFragment.this.selectedChannel = null;
               BuyListFragment.this.getBinding().storyListView.setAdapter(BuyListFragment.this.galleryAdapter);
            }

            BuyListFragment.this.setupSortSpinner();
            // selectedChannel was just cleared and updateChannels puts null at position 0, so this
            // selection does not make the channel listener start a second load.
            BuyListFragment.this.getBinding().selectChannel.setSelection(0, false);
            BuyListFragment fragment = BuyListFragment.this;
            // Loads the first page directly; the handler clears the adapter because the requested
            // offset is 0.
            fragment.loadItems(0, fragment.pageSize);
         }

         @Override
         public void onNothingSelected(AdapterView<?> adapter) {
         }
      });
      this.setupTypeSpinner();
      this.getBinding().selectSort.setSelection(Integer.MIN_VALUE, false);
      this.getBinding().selectSort.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
         @Override
         public void onItemSelected(AdapterView<?> adapter, View view, int idx, long itemId) {
            String str;
            // The labeled block maps the spinner position to a sort key so that every branch
            // leaves with str set; positions outside 0 to 4 fall through to "new".
            pickSort: {
               // Galleries map positions 0 to 4 to new, new_gallery, best, date and view.
               if (Objects.equals(BuyListFragment.this.type, "gallery")) {
                  switch(idx) {
                  case 0:
                     str = "new";
                     break pickSort;
                  case 1:
                     str = "new_gallery";
                     break pickSort;
                  case 2:
                     str = "best";
                     break pickSort;
                  case 3:
                     str = "date";
                     break pickSort;
                  case 4:
                     str = "view";
                     break pickSort;
                  }
               } else if (idx != 0) {
                  // Stories map 1 to new_story, 2 to best, 3 to date and 4 to play; position 0 and
                  // any other position give new.
                  if (idx != 1) {
                     if (idx != 2) {
                        if (idx != 3) {
                           if (idx != 4) {
                              str = "new";
                              break pickSort;
                           }

                           str = "play";
                           break pickSort;
                        }

                        str = "date";
                        break pickSort;
                     }

                     str = "best";
                     break pickSort;
                  }
                  str = "new_story";
                  break pickSort;
               }

               str = "new";
            }

            // Choosing the key already in use does not reload.
            if (!Objects.equals(str, BuyListFragment.this.sort)) {
               BuyListFragment.this.sort = str;
               BuyListFragment.this.refresh();
            }
         }

         @Override
         public void onNothingSelected(AdapterView<?> adapter) {
         }
      });
      this.setupSortSpinner();
   }

   /**
    * Throws a NullPointerException once onDestroyView has cleared the binding, which is why the
    * inline response handlers check the binding field before calling this.
    */
   final BuyStoryListBinding getBinding() {
      return Objects.requireNonNull(this.binding);
   }

   /**
    * Starts one list request for the current tab, type, sort and channel and returns at once.
    * Results arrive asynchronously in the handler chosen below, which clears the adapter when
    * offset is 0 and appends otherwise.
    */
   private final void loadItems(int offset, int limit) {
      // The fragment must still be attached, because requireContext below throws otherwise.
      if (this.getActivity() != null || this.getContext() != null) {
         // A call made while a request is in flight is dropped, not queued.
         if (!this.loading) {
            this.loading = true;
            // A dialog that is already open is reused; the handlers set this field to null after
            // dismissing it.
            if (this.loadingDialog == null) {
               Context context = this.requireContext();
               LoadingDialog dialog = new LoadingDialog(context);
               this.loadingDialog = dialog;
               dialog.show();
            }

            HashMap<String, String> customerParams = new HashMap<>();
            int customerNum = PrefStore.INSTANCE.get(this.getActivity(), "PREF_CUSTOMER_NUM", 0);
            if (customerNum > 0) {
               // request signature built from the customer number and the current time
               long ts = System.currentTimeMillis();
               // Same signed form as in the purchase callback; for example, customer 7 at time
               // 2500 gives "customer_num=7&time=2500&".
               String plain = "customer_num=" + customerNum + "&time=" + ts + "&";
               String mac = CryptoUtil.INSTANCE.AES_Base64Encode("AES_KEY_PLACEHOLDER", plain);
               customerParams.put("customer_num", String.valueOf(customerNum));
               customerParams.put("time", String.valueOf(ts));
               customerParams.put("mac", mac);
            }

            customerParams.put("sort", this.sort);
            customerParams.put("offset", String.valueOf(offset));
            customerParams.put("limit", String.valueOf(limit));
            customerParams.put("country", StoryRequests.getLanguage(this.getContext()));
            customerParams.put("container", "android");
            customerParams.put("type", this.type);
            // The same filter value goes under a different key depending on the type:
            // target_customer_num for galleries and story_channel_num for stories.
            String selected = this.selectedChannel;
            if (selected != null) {
               if (Objects.equals(this.type, "gallery")) {
                  customerParams.put("target_customer_num", selected);
               } else {
                  customerParams.put("story_channel_num", selected);
               }
            }

            // Tab 0 uses the buy list endpoints with inline handlers; tab 1 uses the scrap list
            // endpoints with the separate callback classes.
            if (this.getBinding().tabs.getSelectedTabPosition() == 0) {
               if (Objects.equals(this.type, "gallery")) {
                  Call<ContentListResponse> call = ApiClient.INSTANCE.getApiService().galleryBuyLists(customerParams);
                  if (call != null) {
                     call.enqueue(new Callback<ContentListResponse>() {
                        @Override
                        public void onResponse(Call<ContentListResponse> call, Response<ContentListResponse> response) {
                           // The view may have been destroyed while the request was out, so only
                           // the dialog and the loading flag are reset and getBinding is never
                           // reached.
                           if (BuyListFragment.this.binding == null) {
                              LoadingDialog pendingDialog = BuyListFragment.this.loadingDialog;
                              if (pendingDialog != null && pendingDialog.isShowing()) {
                                 pendingDialog.dismiss();
                              }

                              BuyListFragment.this.loadingDialog = null;
                              BuyListFragment.this.loading = false;
                              return;
                           }

                           if (response.isSuccessful()) {
                              ContentListResponse body = response.body();
                              if (body != null) {
                                 // A first-page response replaces the rows; later pages are
                                 // appended.
                                 if (offset == 0 && BuyListFragment.this.galleryAdapter != null) {
                                    StoryAdapter adapter = BuyListFragment.this.galleryAdapter;
                                    if (adapter != null) {
                                       adapter.clear();
                                    }
                                 }

                                 StoryAdapter adapter = BuyListFragment.this.galleryAdapter;
                                 if (adapter != null) {
                                    adapter.addAll(body.getData());
                                 }

                                 // Channels are rebuilt only from an unfiltered first page, so the
                                 // spinner keeps its full list while a channel filter is active.
                                 if (offset == 0 && BuyListFragment.this.selectedChannel == null) {
                                    List<StoryChannel> channels = body.getChannel();
                                    if (channels != null) {
                                       BuyListFragment.this.updateChannels(channels);
                                    }
                                 }

                                 // The next request starts after the rows now held; for example,
                                 // this is 80 after two full pages.
                                 BuyListFragment.this.offset = BuyListFragment.this.galleryAdapter != null ? BuyListFragment.this.galleryAdapter.getItemCount() : 0;
                                 BuyListFragment.this.totalCount = body.getTotalCount();
                              }
                           }

                           // Runs for successful, unsuccessful and empty responses alike, so the
                           // dialog is closed after any answer.
                           if (BuyListFragment.this.loadingDialog != null) {
                              Dialog dialog = BuyListFragment.this.loadingDialog;
                              if (dialog != null && dialog.isShowing()) {
                                 LoadingDialog currentDialog = BuyListFragment.this.loadingDialog;
                                 if (currentDialog != null) {
                                    currentDialog.dismiss();
                                 }

                                 BuyListFragment.this.loadingDialog = null;
                              }
                           }

                           // Cleared last, so paging and refreshes can start the next request.
                           BuyListFragment.this.loading = false;
                        }

                        @Override
                        public void onFailure(Call<ContentListResponse> call, Throwable throwable) {
                           // A failure keeps the current rows; only the dialog and the loading
                           // flag are reset.
                           throwable.printStackTrace();
                           if (BuyListFragment.this.loadingDialog != null) {
                              Dialog dialog = BuyListFragment.this.loadingDialog;
                              if (dialog != null && dialog.isShowing()) {
                                 LoadingDialog currentDialog = BuyListFragment.this.loadingDialog;
                                 if (currentDialog != null) {
                                    currentDialog.dismiss();
                                 }

                                 BuyListFragment.this.loadingDialog = null;
                              }
                           }

                           BuyListFragment.this.loading = false;
                        }
                     });
                  }
               } else {
                  Call<SearchResponse> call = ApiClient.INSTANCE.getApiService().storyBuyLists(customerParams);
                  if (call != null) {
                     call.enqueue(new Callback<SearchResponse>() {
                        @Override
                        public void onResponse(Call<SearchResponse> call, Response<SearchResponse> response) {
                           // Same destroyed-view guard as in the gallery buy list handler.
                           if (BuyListFragment.this.binding == null) {
                              LoadingDialog pendingDialog = BuyListFragment.this.loadingDialog;
                              if (pendingDialog != null && pendingDialog.isShowing()) {
                                 pendingDialog.dismiss();
                              }

                              BuyListFragment.this.loadingDialog = null;
                              BuyListFragment.this.loading = false;
                              return;
                           }

                           if (response.isSuccessful()) {
                              SearchResponse body = response.body();
                              if (body != null) {
                                 if (offset == 0 && BuyListFragment.this.playlistAdapter != null) {
                                    StoryAdapter3 adapter = BuyListFragment.this.playlistAdapter;
                                    if (adapter != null) {
                                       adapter.clear();
                                    }
                                 }

                                 StoryAdapter3 adapter = BuyListFragment.this.playlistAdapter;
                                 if (adapter != null) {
                                    adapter.addAll(body.getData());
                                 }

                                 if (offset == 0 && BuyListFragment.this.selectedChannel == null) {
                                    List<StoryChannel> channels = body.getChannel();
                                    if (channels != null) {
                                       BuyListFragment.this.updateChannels(channels);
                                    }
                                 }

                                 BuyListFragment.this.offset = BuyListFragment.this.playlistAdapter != null ? BuyListFragment.this.playlistAdapter.getItemCount() : 0;
                                 BuyListFragment.this.totalCount = body.getTotalCount();
                                 StoryAdapter3 countAdapter = BuyListFragment.this.playlistAdapter;
                                 Integer itemCount = countAdapter != null ? Integer.valueOf(countAdapter.getItemCount()) : null;
                                 // Visibility 8 is View.GONE and 0 is View.VISIBLE, so the empty
                                 // message shows only when the adapter holds no rows.
                                 if (itemCount > 0) {
                                    BuyListFragment.this.getBinding().tvEmpty.setVisibility(8);
                                 } else {
                                    BuyListFragment.this.getBinding().tvEmpty.setVisibility(0);
                                 }
                              }
                           }

                           if (BuyListFragment.this.loadingDialog != null) {
                              Dialog dialog = BuyListFragment.this.loadingDialog;
                              if (dialog != null && dialog.isShowing()) {
                                 LoadingDialog currentDialog = BuyListFragment.this.loadingDialog;
                                 if (currentDialog != null) {
                                    currentDialog.dismiss();
                                 }

                                 BuyListFragment.this.loadingDialog = null;
                              }
                           }

                           BuyListFragment.this.loading = false;
                        }

                        @Override
                        public void onFailure(Call<SearchResponse> call, Throwable throwable) {
                           throwable.printStackTrace();
                           if (BuyListFragment.this.loadingDialog != null) {
                              Dialog dialog = BuyListFragment.this.loadingDialog;
                              if (dialog != null && dialog.isShowing()) {
                                 LoadingDialog currentDialog = BuyListFragment.this.loadingDialog;
                                 if (currentDialog != null) {
                                    currentDialog.dismiss();
                                 }

                                 BuyListFragment.this.loadingDialog = null;
                              }
                           }

                           BuyListFragment.this.loading = false;
                        }
                     });
                  }
               }

            } else {
               // Tab 1 hands the requested offset to separate callback classes, so they can tell
               // whether to clear the list first.
               if (Objects.equals(this.type, "gallery")) {
                  Call<StoryListResponse> call = ApiClient.INSTANCE.getApiService().galleryScrapLists(customerParams);
                  if (call != null) {
                     call.enqueue(new GalleryScrapCallback(offset, this));
                  }
               } else {
                  Call<StoryListResponse2> call = ApiClient.INSTANCE.getApiService().storyScrapLists(customerParams);
                  if (call != null) {
                     call.enqueue(new StoryScrapCallback(offset, this));
                  }
               }

            }
         }
      }
   }

   /**
    * Builds the type spinner from typeLabels in order; does nothing when the fragment has no
    * context.
    */
   private final void setupTypeSpinner() {
      if (this.getContext() != null) {
         ArrayList items = new ArrayList();
         for (int label : this.typeLabels) {
            Context context = this.getContext();
            if (context != null) {
               Resources resources = context.getResources();
               if (resources != null) {
                  items.add(resources.getString(label));
               }
            }
         }

         ArrayAdapter adapter = new ArrayAdapter(this.requireContext(), R.layout.buy_spinner_item, items);
         this.getBinding().selectType.setAdapter(adapter);
      }

   }

   /**
    * Rebuilds the sort spinner from sortLabels so that changes to entries 0 and 4 become visible.
    */
   private final void setupSortSpinner() {
      if (this.getContext() != null) {
         ArrayList items = new ArrayList();
         for (int label : this.sortLabels) {
            Context context = this.getContext();
            if (context != null) {
               Resources resources = context.getResources();
               if (resources != null) {
                  items.add(resources.getString(label));
               }
            }
         }

         ArrayAdapter adapter = new ArrayAdapter(this.requireContext(), R.layout.buy_spinner_item, items);
         this.getBinding().selectSort.setAdapter(adapter);
      }

   }

   /**
    * Rebuilds the channel spinner from server channels and keeps names and values aligned by
    * position; for example, channels A with number 5 and B with number 9 give names [all channels,
    * A, B] and values [null, "5", "9"].
    */
   final void updateChannels(List channels) {
      this.channels.clear();
      this.channelNames.clear();
      this.channelValues.clear();
      if (channels != null) {
         this.channels.addAll(channels);
      }

      this.channelNames.add(this.requireActivity().getResources().getString(R.string.buy_all_channels));
      this.channelValues.add(null);
      int size = this.channels.size();

      for(int i = 0; i < size; ++i) {
         String channelName = ((StoryChannel)this.channels.get(i)).getChannel_name();
         // A channel with no name still gets a row, shown as empty text, so the positions stay
         // aligned.
         if (channelName == null) {
            channelName = "";
         }
         this.channelNames.add(channelName);
         // Gallery channels are identified by customer number and story channels by channel
         // number, matching the parameter keys loadItems sends.
         if (Objects.equals(this.type, "gallery")) {
            this.channelValues.add(String.valueOf(((StoryChannel)this.channels.get(i)).getCustomer_num()));
         } else {
            this.channelValues.add(String.valueOf(((StoryChannel)this.channels.get(i)).getStory_channel_num()));
         }
      }

      ArrayAdapter adapter = new ArrayAdapter(this.requireActivity(), R.layout.buy_spinner_item, this.channelNames);
      this.getBinding().selectChannel.setAdapter(adapter);
   }

   /**
    * Resets paging and reloads from the first item; because offset 0 reaches the handler, the
    * adapter is cleared before the new rows are added.
    */
   public final void refresh() {
      this.offset = 0;
      this.loadItems(0, 0);
   }

   /**
    * Ignored while a request is in flight; otherwise reloads and scrolls the list back to the top.
    */
   public final void reselectThisFragmentTab() {
      if (!this.loading) {
         this.refresh();
         this.getBinding().storyListView.smoothScrollToPosition(0);
      }

   }

   /**
    * Turns a gallery item into an image-view action for the outer handler; does nothing when there
    * is no handler or no item.
    */
   public final void imgView(StoryItem data) {
      if (this.dalvoiceCallback != null && data != null) {
         HashMap map = new HashMap();
         // The image list is serialized to a JSON string with Gson so it fits the string map the
         // handler receives.
         map.put("image_list", (new Gson()).toJson(data.getImage_list()));
         map.put("view_type", data.getView_type());
         CharSequence imgSrc = data.getImg_src();
         if (imgSrc == null) {
            imgSrc = "";
         }

         CharSequence thumbnailSrc = data.getThumbnail_src();
         CharSequence imgSrcValue;
         // The thumbnail is used when it is non-empty; otherwise img_src is used, or an empty
         // string when that is null.
         if (thumbnailSrc != null && thumbnailSrc.length() > 0) {
            imgSrcValue = thumbnailSrc;
         } else {
            imgSrcValue = imgSrc;
         }

         map.put("img_src", imgSrcValue);
         map.put("gallery_num", String.valueOf(data.getGallery_num()));
         StoryRequests.ActionCallback handler = this.dalvoiceCallback;
         if (handler != null) {
            handler.dalvoiceCallBack("callback_type_view_image_view", map);
         }
      }

   }

   /**
    * Receives the actions relayed from the adapters and the image-view action from imgView; while
    * it is null, those are dropped.
    */
   public final void setDalvoiceCallBackHandler(StoryRequests.ActionCallback actionCallback) {
      this.dalvoiceCallback = actionCallback;
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // The binding lives from here until onDestroyView clears it.
      this.binding = BuyStoryListBinding.inflate(inflater, container, false);
      ConstraintLayout root = this.getBinding().getRoot();
      return root;
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Cleared so the fragment does not hold the destroyed view; any later getBinding call
      // throws.
      this.binding = null;
   }

   @Override
   public void onStart() {
      super.onStart();
      // Because init sets the flag, the first start after a view is created loads once, and later
      // starts keep the list already shown.
      if (this.needsRefresh) {
         this.needsRefresh = false;
         this.refresh();
      }

   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      // init needs the binding created in onCreateView, so it runs here and not earlier.
      this.init();
   }

   public static final BuyListFragment newInstance() {
      return BuyListFragment.Companion.newInstance();
   }

   public static final class Companion {
      public final BuyListFragment newInstance() {
         return new BuyListFragment();
      }

      private Companion() {
      }
   }
}
