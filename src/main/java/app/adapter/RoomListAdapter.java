/*
 * Shows RoomInfo entries as cards whose badges, counters and overlays depend on live_yn,
 * publish_yn and public_range. A tap becomes either a named navigation action sent to an optional
 * StoryRequests.ActionCallback or a toast. Rows are added and removed through addAll and clear
 * with range notifications, getItem gives bounds-checked reads, and updateItem rebinds one row.
 * Each holder binds from the shared items list and builds a nested RoomTagAdapter for the room's
 * tags. It also compares the room's customer_num with the PREF_CUSTOMER_NUM value read through
 * PrefStore to tell the owner from a guest.
 */
package app.adapter;

import app.model.RoomInfo;

import app.ui.binding.LiveItemBinding;

import app.util2.PrefStore;

import app.util2.StoryRequests;

import com.bumptech.glide.request.RequestOptions;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class RoomListAdapter extends RecyclerView.Adapter<RoomListAdapter.RoomViewHolder> {
   /**
    * Used for preference reads, toast text and the tag list's LinearLayoutManager, so it must
    * outlive the adapter's use.
    */
   private final Activity activity;
   /**
    * Shared with the holders, which cast entries to RoomInfo.
    */
   private final List items = new ArrayList();
   @Nullable
   private StoryRequests.ActionCallback adaptCallback;
   private boolean liveList;

   public RoomListAdapter(@NotNull Activity activity) {
      Intrinsics.checkNotNullParameter(activity, "activity");
      this.activity = activity;
   }

   /**
    * The old size is read first so the insert starts at the former end; with 5 rooms, adding 3
    * notifies an insert at 5 of count 3. A null list is ignored.
    */
   public final void addAll(@Nullable List<RoomInfo> list) {
      int size = this.items.size();
      if (list != null) {
         this.items.addAll(list);
         this.notifyItemRangeInserted(size, list.size());
      }

   }

   /**
    * The size is captured before clearing, because after clear it would be 0 and no removal would
    * be notified.
    */
   public final void clear() {
      int size = this.items.size();
      this.items.clear();
      this.notifyItemRangeRemoved(0, size);
   }

   @Nullable
   public final RoomInfo getItem(int position) {
      RoomInfo item;
      // Only indices from 0 to size-1 are read; -1 or size returns null instead of throwing.
      if (-1 < position && position < this.items.size()) {
         item = (RoomInfo)this.items.get(position);
      } else {
         item = null;
      }

      return item;
   }

   public int getItemCount() {
      return this.items.size();
   }

   public final void setAdaptCallback(@Nullable StoryRequests.ActionCallback adaptCallback) {
      this.adaptCallback = adaptCallback;
   }

   public final void setLiveList(boolean liveList) {
      this.liveList = liveList;
   }

   /**
    * Only triggers a rebind. setItem rereads the RoomInfo from items, so the entry must already
    * hold the new values.
    */
   public final void updateItem(int position) {
      this.notifyItemChanged(position);
   }

   public void onBindViewHolder(@NotNull RoomViewHolder holder, int position) {
      Intrinsics.checkNotNullParameter(holder, "holder");
      holder.setItem(position);
   }

   @NotNull
   public RoomViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      LiveItemBinding binding = LiveItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
      Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
      return new RoomViewHolder(binding);
   }

   public final class RoomViewHolder extends RecyclerView.ViewHolder {
      private ImageView thumbnailView;
      private ConstraintLayout layout;
      private TextView titleView;
      private ImageView lockIcon;
      private View blurView;
      private TextView nickView;
      private TextView heartView;
      private TextView userView;
      private TextView liveResTimeView;
      private RecyclerView tagListView;
      private TextView liveOnairBadge;
      private TextView liveResTitleView;
      private TextView liveOffBadge;
      /**
       * Replaced by a new instance on every bind, so tag state never carries over between recycled
       * rows.
       */
      private RoomTagAdapter roomTagAdapter;

      public RoomViewHolder(@NotNull LiveItemBinding binding) {
         super(binding.getRoot());
         Intrinsics.checkNotNullParameter(binding, "binding");
         ImageView ivThumb = binding.ivThumb;
         Intrinsics.checkNotNullExpressionValue(ivThumb, "ivThumb");
         this.thumbnailView = ivThumb;
         TextView tvTitle = binding.tvTitle;
         Intrinsics.checkNotNullExpressionValue(tvTitle, "tvTitle");
         this.titleView = tvTitle;
         TextView tvNick = binding.tvNick;
         Intrinsics.checkNotNullExpressionValue(tvNick, "tvNick");
         this.nickView = tvNick;
         View ivBlur = binding.ivBlur;
         Intrinsics.checkNotNullExpressionValue(ivBlur, "ivBlur");
         this.blurView = ivBlur;
         ImageView ivLock = binding.ivLock;
         Intrinsics.checkNotNullExpressionValue(ivLock, "ivLock");
         this.lockIcon = ivLock;
         TextView badgeLiveOff = binding.badgeLiveOff;
         Intrinsics.checkNotNullExpressionValue(badgeLiveOff, "badgeLiveOff");
         this.liveOffBadge = badgeLiveOff;
         TextView tvLiveOnairBadge = binding.tvLiveOnairBadge;
         Intrinsics.checkNotNullExpressionValue(tvLiveOnairBadge, "tvLiveOnairBadge");
         this.liveOnairBadge = tvLiveOnairBadge;
         TextView tvLiveResTime = binding.tvLiveResTime;
         Intrinsics.checkNotNullExpressionValue(tvLiveResTime, "tvLiveResTime");
         this.liveResTimeView = tvLiveResTime;
         TextView liveResTitle = binding.liveResTitle;
         Intrinsics.checkNotNullExpressionValue(liveResTitle, "liveResTitle");
         this.liveResTitleView = liveResTitle;
         ConstraintLayout layout = binding.layout;
         Intrinsics.checkNotNullExpressionValue(layout, "layout");
         this.layout = layout;
         TextView tvHeart = binding.tvHeart;
         Intrinsics.checkNotNullExpressionValue(tvHeart, "tvHeart");
         this.heartView = tvHeart;
         TextView tvUser = binding.tvUser;
         Intrinsics.checkNotNullExpressionValue(tvUser, "tvUser");
         this.userView = tvUser;
         RecyclerView tagList = binding.tagListView;
         Intrinsics.checkNotNullExpressionValue(tagList, "tagListView");
         this.tagListView = tagList;
      }

      /**
       * Picks the action from the room state. If live, owner or guest entry gets only room_num. If
       * not live and publish_yn is "n", owner or guest gets a full detail map for the finished
       * room. Otherwise the owner with publish_yn "y" enters the live room, and everyone else gets
       * a toast.
       */
      private static final void onRoomClick(RoomInfo room, RoomListAdapter adapter, View view) {
         HashMap map = new HashMap();
         map.put("room_num", String.valueOf(room.getRoom_num()));
         // areEqual handles null, so a room with no live_yn falls to the not-live branch.
         if (Intrinsics.areEqual(room.getLive_yn(), "y")) {
            // The owner is found by comparing customer_num with the stored customer number, read
            // with 0 as the default argument.
            if (room.getCustomer_num() == PrefStore.INSTANCE.get(adapter.activity, "PREF_CUSTOMER_NUM", 0)) {
               StoryRequests.ActionCallback adapCallback = adapter.adaptCallback;
               if (adapCallback != null) {
                  adapCallback.dalvoiceCallBack("callback_type_move_live_in", map);
               }
            } else {
               StoryRequests.ActionCallback adapCallback = adapter.adaptCallback;
               if (adapCallback != null) {
                  adapCallback.dalvoiceCallBack("callback_type_move_live_guest_in", map);
               }
            }
         } else {
            // Any publish_yn other than "n", including "y" and null, takes this branch and never
            // reaches the detail map below.
            if (!Intrinsics.areEqual(room.getPublish_yn(), "n")) {
               if (Intrinsics.areEqual(room.getPublish_yn(), "y")) {
                  PrefStore pref = PrefStore.INSTANCE;
                  // The > 0 check means a stored customer number of 0 never counts as owner here,
                  // so with customer_num 0 and stored 0 the toast shows. For example, with stored
                  // 7 and customer_num 7 the owner is sent to "callback_type_move_live_in".
                  if (pref.get(adapter.activity, "PREF_CUSTOMER_NUM", 0) > 0 && room.getCustomer_num() == pref.get(adapter.activity, "PREF_CUSTOMER_NUM", 0)) {
                     HashMap map2 = new HashMap();
                     map2.put("room_num", String.valueOf(room.getRoom_num()));
                     StoryRequests.ActionCallback adapCallback = adapter.adaptCallback;
                     if (adapCallback != null) {
                        adapCallback.dalvoiceCallBack("callback_type_move_live_in", map2 );
                     }

                     return;
                  }
               }

               // Reached when publish_yn is "y" and the user is not the owner, or when publish_yn
               // is any other value.
               Toast.makeText(adapter.activity, adapter.activity.getString(R.string.str_live_status_none), Toast.LENGTH_LONG).show();
               return;
            }

            // Every value is turned into a string; String.valueOf gives the text "null" for a null
            // field.
            map.put("img_src", String.valueOf(room.getImg_src()));
            map.put("nickname", String.valueOf(room.getNickname()));
            map.put("room_title", String.valueOf(room.getRoom_title()));
            map.put("running_time", String.valueOf(room.getRunning_time()));
            map.put("last_user", String.valueOf(room.getLast_user()));
            map.put("play_count", String.valueOf(room.getPlay_count()));
            map.put("recommend_y", String.valueOf(room.getRecommend_y()));
            map.put("cash_amount", String.valueOf(room.getCash_amount()));
            map.put("follow_user", String.valueOf(room.getFollow_user()));
            map.put("start_date", String.valueOf(room.getStart_date()));
            map.put("customer_num", String.valueOf(room.getCustomer_num()));
            // Unlike the check above, this comparison has no > 0 guard.
            if (room.getCustomer_num() == PrefStore.INSTANCE.get(adapter.activity, "PREF_CUSTOMER_NUM", 0)) {
               StoryRequests.ActionCallback adapCallback = adapter.adaptCallback;
               if (adapCallback != null) {
                  adapCallback.dalvoiceCallBack("callback_type_move_live_off", map);
               }
            } else {
               StoryRequests.ActionCallback adapCallback = adapter.adaptCallback;
               if (adapCallback != null) {
                  adapCallback.dalvoiceCallBack("callback_type_move_live_guest_off", map);
               }
            }
         }

      }

      public final void setItem(int pos) {
         RoomInfo item = (RoomInfo) items.get(pos);

         // Determine thumbnail URL
         String thumbUrl = item.getImg_src();
         // A non-empty thumbnail_src takes priority; otherwise img_src is loaded, even if it is
         // null or empty, and then Glide shows the error drawable.
         CharSequence maybeThumb = item.getThumbnail_src();
         if (maybeThumb != null && maybeThumb.length() > 0) {
             thumbUrl = item.getThumbnail_src();
         }

         // Load the thumbnail with Glide
         RequestBuilder requestBuilder = com.bumptech.glide.Glide.with(itemView.getContext())
                 .load(thumbUrl)
                 .apply(new RequestOptions()
                         .placeholder(R.drawable.bs_default_thumb_v2)
                         .error(R.drawable.bs_default_thumb_v2));

         // Apply rounded corners transformation
         int radiusPx = StoryRequests.convertDpToPixels(itemView.getContext(), 3.3f);
         // This second apply merges the rounded-corner transform into the options set above; the
         // radius is 3.3dp converted to pixels for the device.
         requestBuilder.apply(RequestOptions.bitmapTransform(new RoundedCorners(radiusPx)))
                 .into(thumbnailView);

         titleView.setText(item.getRoom_title());
         nickView.setText(item.getNickname());
         heartView.setText(String.valueOf(item.getRecommend_y()));

         // Badges are reset first because holders are recycled and may still show a previous
         // room's state; each branch below then sets its own views.
         liveResTitleView.setVisibility(View.GONE);
         liveOffBadge.setVisibility(View.GONE);
         liveOnairBadge.setVisibility(View.GONE);

         // There are three states: live (live_yn "y"), finished (publish_yn "n") and reserved
         // (anything else). In both live cases the user counter shows now_user.
         if (Intrinsics.areEqual(item.getLive_yn(), "y")) {
             // Currently live
             userView.setText(String.valueOf(item.getNow_user()));
             // A private live room shows the lock and blur overlay with no on-air badge; a public
             // one shows only the on-air badge.
             if (Intrinsics.areEqual(item.getPublic_range(), "private")) {
                 lockIcon.setVisibility(View.VISIBLE);
                 blurView.setVisibility(View.VISIBLE);
                 liveResTimeView.setVisibility(View.GONE);
                 liveResTitleView.setVisibility(View.GONE);
                 liveOffBadge.setVisibility(View.GONE);
                 liveOnairBadge.setVisibility(View.GONE);
             } else {
                 blurView.setVisibility(View.GONE);
                 lockIcon.setVisibility(View.GONE);
                 liveOnairBadge.setVisibility(View.VISIBLE);
                 liveResTimeView.setVisibility(View.GONE);
                 liveOffBadge.setVisibility(View.GONE);
             }
         } else if (Intrinsics.areEqual(item.getPublish_yn(), "n")) {
             // Offline room
             blurView.setVisibility(View.GONE);
             // A finished room shows the live-off badge, and the user counter shows play_count
             // instead of a current viewer count.
             lockIcon.setVisibility(View.GONE);
             liveResTimeView.setVisibility(View.GONE);
             liveResTitleView.setVisibility(View.GONE);
             liveOnairBadge.setVisibility(View.GONE);
             liveOffBadge.setVisibility(View.VISIBLE);
             userView.setText(String.valueOf(item.getPlay_count()));
         } else {
             // Reserved room
             blurView.setVisibility(View.VISIBLE);
             // Any other publish_yn value, including null, is treated as reserved.
             lockIcon.setVisibility(View.GONE);
             liveOffBadge.setVisibility(View.GONE);
             liveOnairBadge.setVisibility(View.GONE);
             liveResTitleView.setVisibility(View.VISIBLE);
             liveResTimeView.setVisibility(View.VISIBLE);
             liveResTimeView.setText(item.getReservation_date());
             // Both counters are forced to "0", overwriting the recommend_y value set above.
             userView.setText("0");
             heartView.setText("0");
         }

         // Handle item click
         layout.setOnClickListener(view -> onRoomClick(item, RoomListAdapter.this, view));

         // Adjust background for live list
         if (liveList) {
             // The main colour background is applied only when liveList is true.
             layout.setBackgroundResource(R.color.main_color);
         }

         // Initialize RecyclerView for tags
         roomTagAdapter = new RoomTagAdapter();
         // The tag adapter uses the same callback as this adapter, so tag taps go to the same
         // handler.
         roomTagAdapter.setAdaptCallback(adaptCallback);
         RoomTagAdapter tagAdapter = roomTagAdapter;
         if (tagAdapter != null) {
             tagAdapter.clear();
         }

         // A new horizontal layout manager is set on each bind.
         LinearLayoutManager tagLayout = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
         tagListView.setLayoutManager(tagLayout);

         // A room with a null room_tag gives a null count, and checkNotNull then throws, so
         // binding needs a non-null tag list; an empty list just hides the tag row.
         Integer tagCount = item.getRoom_tag() != null ? item.getRoom_tag().size() : null;
         Intrinsics.checkNotNull(tagCount);
         if (tagCount > 0) {
             tagListView.setVisibility(View.VISIBLE);
             RoomTagAdapter tagAdapter2 = roomTagAdapter;
             if (tagAdapter2 != null) {
                 tagAdapter2.addAll(item.getRoom_tag());
             }
         } else {
             tagListView.setVisibility(View.GONE);
         }
         // The adapter is attached after it is filled, so the tag list shows this room's tags and
         // not a previous row's.
         tagListView.setAdapter(roomTagAdapter);
     }
   }
}
