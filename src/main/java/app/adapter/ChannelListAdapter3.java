/*
 * Shows a list of User2 entries as rows with a circular avatar and a channel name, and turns a tap
 * on a row into a named action sent through an optional StoryRequests.ActionCallback. Rows are
 * appended with addAll and removed with clear, and each is followed by the matching RecyclerView
 * range notification, so the list updates without rebinding every row. onCreateViewHolder inflates
 * a ProfileItemBinding for each row, and onBindViewHolder passes only the position to the holder,
 * which reads the outer items list directly. The goStoryList flag, read when a row is tapped,
 * decides which action is sent.
 */
package app.adapter;

import app.ui.binding.ProfileItemBinding;

import app.model.User2;

import app.util2.StoryRequests;

import com.bumptech.glide.request.RequestOptions;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ChannelListAdapter3 extends RecyclerView.Adapter<ChannelListAdapter3.ChannelViewHolder> {
   /**
    * Raw list shared by the adapter and its holders; setItem casts each entry to User2, so only
    * User2 lists should be added through addAll.
    */
   private final List items = new ArrayList();
   @Nullable
   private StoryRequests.ActionCallback adaptCallback;
   private boolean goStoryList;

   /**
    * The old size is taken before appending so the insert notification starts at the former end;
    * with 3 rows, adding 2 notifies an insert at 3 of count 2. A null list changes nothing and
    * sends no notification.
    */
   public final void addAll(@Nullable List<User2> list) {
      int size = this.items.size();
      if (list != null) {
         this.items.addAll(list);
         this.notifyItemRangeInserted(size, list.size());
      }

   }

   /**
    * The size must be read before clearing, because afterwards it is 0 and the notification would
    * remove no rows.
    */
   public final void clear() {
      int size = this.items.size();
      this.items.clear();
      this.notifyItemRangeRemoved(0, size);
   }

   public int getItemCount() {
      return this.items.size();
   }

   public final void setAdaptCallback(@Nullable StoryRequests.ActionCallback adaptCallback) {
      this.adaptCallback = adaptCallback;
   }

   public final void setGoStoryList(boolean goStoryList) {
      this.goStoryList = goStoryList;
   }

   public void onBindViewHolder(@NotNull ChannelViewHolder holder, int position) {
      Intrinsics.checkNotNullParameter(holder, "holder");
      // The holder looks the item up itself from the shared list by this position.
      holder.setItem(position);
   }

   @NotNull
   public ChannelViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      ProfileItemBinding binding = ProfileItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
      Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
      return new ChannelViewHolder(binding);
   }

   public final class ChannelViewHolder extends RecyclerView.ViewHolder {
      private TextView titleView;
      private ImageView profileImageView;
      private LinearLayout containerView;

      public ChannelViewHolder(@NotNull ProfileItemBinding binding) {
         super(binding.getRoot());
         Intrinsics.checkNotNullParameter(binding, "binding");
         ImageView ivProfile = binding.ivProfile;
         Intrinsics.checkNotNullExpressionValue(ivProfile, "ivProfile");
         this.profileImageView = ivProfile;
         TextView tvTitle = binding.tvTitle;
         Intrinsics.checkNotNullExpressionValue(tvTitle, "tvTitle");
         this.titleView = tvTitle;
         LinearLayout linear = binding.linear;
         Intrinsics.checkNotNullExpressionValue(linear, "linear");
         this.containerView = linear;
      }

      /**
       * Glide shows the same circular default drawable while loading and on error, and circleCrop
       * makes the avatar round.
       */
      public final void setItem(int position) {
         final User2 item = (User2) items.get(position);
         String imgSrc = item.getImg_src();
         com.bumptech.glide.RequestBuilder requestBuilder = com.bumptech.glide.Glide.with(itemView.getContext()).load(imgSrc);
          // Apply placeholder/error settings + circleCrop
          RequestOptions requestOptions = new RequestOptions()
                  .placeholder(R.drawable.defaultthumb_circle)
                  .error(R.drawable.defaultthumb_circle)
                  .circleCrop();

          requestBuilder.apply(requestOptions).into(profileImageView);

         titleView.setText(item.getChannel_name());
         // The listener reads adaptCallback and goStoryList at tap time, not at bind time, so
         // setting them after binding still changes what a tap does; with no callback set, a tap
         // does nothing.
         containerView.setOnClickListener((view) -> {
             if (adaptCallback != null) {
                 HashMap map = new HashMap();
                 // customer_num is always sent. In story mode it is the only entry and goes with
                 // "callback_type_move_story_channel"; otherwise view=channel and channel_type are
                 // added and "callback_type_move_profile" is sent.
                 map.put("customer_num", String.valueOf(item.getCustomer_num()));
                 if (goStoryList) {
                     StoryRequests.ActionCallback adapCallback = adaptCallback;
                     if (adapCallback != null) {
                         adapCallback.dalvoiceCallBack("callback_type_move_story_channel", map);
                     }
                 } else {
                     map.put("view", "channel");
                     map.put("channel_type", item.getChannel_type());
                     StoryRequests.ActionCallback adapCallback = adaptCallback;
                     if (adapCallback != null) {
                         adapCallback.dalvoiceCallBack("callback_type_move_profile", map);
                     }
                 }
             }});
      }
   }
}
