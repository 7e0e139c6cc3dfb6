/*
 * A RecyclerView adapter that lays out channel summaries as cells one third of the window wide,
 * each with a rounded image and a nickname. addAll and clear change the backing list and send
 * matching insert or remove notices. onBindViewHolder delegates to the holder's setItem, which
 * measures the usable window width on every bind, sizes the cell, loads the image and installs
 * click listeners. Taps on the image, nickname or description all report the same customer_num and
 * channel_type pair under "callback_type_move_profile" when a callback is set.
 */
package app.adapter;

import app.model.ChannelSummary;

import app.ui.binding.ProfileItemBinding3;

import app.util2.StoryRequests;

import com.bumptech.glide.request.RequestOptions;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.content.Context;
import android.graphics.Insets;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowMetrics;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ProfileAdapter2 extends RecyclerView.Adapter<ProfileAdapter2.ProfileViewHolder> {

   /**
    * Used only to reach the window manager when measuring width for each cell.
    */
   private final Activity activity;
   private final List items;
   private StoryRequests.ActionCallback callback;

   public ProfileAdapter2(Activity activity) {
      super();
      Intrinsics.checkNotNullParameter(activity, "activity");
      this.activity = activity;
      this.items = new ArrayList();
   }

   /**
    * The start index is captured before appending, so adding 2 items to 5 sends
    * notifyItemRangeInserted(5, 2); a null list changes nothing.
    */
   public final void addAll(List<ChannelSummary> list) {
      final int insertStartIndex = this.items.size();
      if (list != null) {
         this.items.addAll(list);
         this.notifyItemRangeInserted(insertStartIndex, list.size());
      }
   }

   /**
    * The count is read before clearing so the removal notice covers every former row.
    */
   public final void clear() {
      final int itemCount = this.items.size();
      this.items.clear();
      this.notifyItemRangeRemoved(0, itemCount);
   }

   /**
    * Returns null for any position outside 0 to size minus 1.
    */
   public final ChannelSummary getItem(int position) {
      if (position > -1 && position < this.items.size()) {
         return (ChannelSummary) this.items.get(position);
      }
      return null;
   }

   @Override
   public int getItemCount() {
      return this.items.size();
   }

   public final void setAdaptCallback(StoryRequests.ActionCallback callback) {
      this.callback = callback;
   }

   public final void updateItem(int position) {
      this.notifyItemChanged(position);
   }

   @Override
   public ProfileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      final Context ctx = parent.getContext();
      final LayoutInflater inflater = LayoutInflater.from(ctx);
      // Not attached to parent because the RecyclerView attaches the row itself.
      final ProfileItemBinding3 binding = ProfileItemBinding3.inflate(inflater, parent, false);
      Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
      return new ProfileViewHolder(binding);
   }

   @Override
   public void onBindViewHolder(ProfileViewHolder holder, int position) {
      Intrinsics.checkNotNullParameter(holder, "holder");
      holder.setItem(position);
   }

   /**
    * Inner class so it can use the adapter's activity, items and callback.
    */
   public final class ProfileViewHolder extends RecyclerView.ViewHolder {

      private ImageView profile;
      private TextView nickname;
      private TextView description;
      private LinearLayout linear;

      public ProfileViewHolder(ProfileItemBinding3 binding) {
         super(binding.getRoot());
         Intrinsics.checkNotNullParameter(binding, "binding");
         final ImageView ivProfile = binding.ivProfile;
         Intrinsics.checkNotNullExpressionValue(ivProfile, "ivProfile");
         this.profile = ivProfile;
         final TextView tvNick = binding.tvNick;
         Intrinsics.checkNotNullExpressionValue(tvNick, "tvNick");
         this.nickname = tvNick;
         final TextView tvDesc = binding.tvDesc;
         Intrinsics.checkNotNullExpressionValue(tvDesc, "tvDesc");
         this.description = tvDesc;
         final LinearLayout linear = binding.linear;
         Intrinsics.checkNotNullExpressionValue(linear, "linear");
         this.linear = linear;
      }

      public final void setItem(int position) {
         int screenWidth = -1;
         // On API 30 and above the width is the window bounds minus left and right system bar
         // insets, taken ignoring visibility so hidden bars don't change it; e.g. bounds 1080 with
         // insets 0 and 0 gives 1080. Older versions read widthPixels from the default display.
         if (Build.VERSION.SDK_INT >= 30) {
            WindowMetrics metrics = activity.getWindowManager().getCurrentWindowMetrics();
            Intrinsics.checkNotNullExpressionValue(metrics, "getCurrentWindowMetrics(...)");
            Insets insets = metrics.getWindowInsets().getInsetsIgnoringVisibility(
                    WindowInsets.Type.systemBars()
            );
            Intrinsics.checkNotNullExpressionValue(insets, "getInsetsIgnoringVisibility(...)");
            screenWidth = metrics.getBounds().width() - insets.left - insets.right;
         } else {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            screenWidth = displayMetrics.widthPixels;
         }
         
         // Each item takes a third of the usable window width
         LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams((int) (screenWidth / 3.0f), -2);
         // The width is truncated to an int, e.g. 1080 gives 360 and 1000 gives 333; -2 is
         // WRAP_CONTENT for the height.
         linear.setLayoutParams(parms);

         // Throws if position is outside items, unlike getItem.
         final ChannelSummary channelSummary = (ChannelSummary) items.get(position);

         // 3.3 dp is turned into pixels for the image's corner radius, so the radius follows
         // screen density.
         float dpValue = 3.3f;
         int pixelValue = StoryRequests.convertDpToPixels(itemView.getContext(), dpValue);

         // default_thumb shows while loading and on failure; the second apply adds the
         // rounded-corner transform on top of those options.
         com.bumptech.glide.Glide.with(itemView.getContext())
                 .load(channelSummary.getImg_src())
                 .apply(((RequestOptions) ((RequestOptions) new RequestOptions().placeholder(app.dalvoice.R.drawable.default_thumb)).error(app.dalvoice.R.drawable.default_thumb)))
                 .apply(RequestOptions.bitmapTransform(new RoundedCorners(pixelValue)))
                 .into(this.profile);

         final ProfileAdapter2 adapter = ProfileAdapter2.this;
         // Listeners are set again on each bind so they refer to the summary now shown in this
         // recycled row.
         this.profile.setOnClickListener(v -> onAvatarClick(adapter, channelSummary, v));
         this.nickname.setOnClickListener(v -> onNicknameClick(adapter, channelSummary, v));
         this.description.setOnClickListener(v -> onDescriptionClick(adapter, channelSummary, v));
         this.nickname.setText(channelSummary.getNickname());
         // The description is hidden on every bind and its text is never set here.
         this.description.setVisibility(View.GONE);
      }

      /**
       * Runs only when a callback is set; customer_num goes through String.valueOf while
       * channel_type is passed as returned. The nickname and description handlers below send the
       * same payload.
       */
      private static final void onAvatarClick(ProfileAdapter2 adapter, ChannelSummary data, View view) {
         if (adapter.callback != null) {
            final HashMap<String, String> params = new HashMap<>();
            params.put("customer_num", String.valueOf(data.getCustomer_num()));
            params.put("channel_type", data.getChannel_type());
            StoryRequests.ActionCallback cb = adapter.callback;
            if (cb != null) {
               cb.dalvoiceCallBack("callback_type_move_profile", params);
            }
         }
      }

      private static final void onNicknameClick(ProfileAdapter2 adapter, ChannelSummary data, View view) {
         if (adapter.callback != null) {
            final HashMap<String, String> params = new HashMap<>();
            params.put("customer_num", String.valueOf(data.getCustomer_num()));
            params.put("channel_type", data.getChannel_type());
            StoryRequests.ActionCallback cb = adapter.callback;
            if (cb != null) {
               cb.dalvoiceCallBack("callback_type_move_profile", params);
            }
         }
      }

      private static final void onDescriptionClick(ProfileAdapter2 adapter, ChannelSummary data, View view) {
         if (adapter.callback != null) {
            final HashMap<String, String> params = new HashMap<>();
            params.put("customer_num", String.valueOf(data.getCustomer_num()));
            params.put("channel_type", data.getChannel_type());
            StoryRequests.ActionCallback cb = adapter.callback;
            if (cb != null) {
               cb.dalvoiceCallBack("callback_type_move_profile", params);
            }
         }
      }
   }
}
