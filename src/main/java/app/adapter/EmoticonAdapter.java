/*
 * A RecyclerView adapter that shows emoticons as round thumbnails, each with a radio button, and
 * treats a tap on a row as a single choice that also sends that emoticon's message to an optional
 * callback. addAll appends rows and adds entries to checkedStates. onCreateViewHolder inflates a
 * RadioItemBinding, and onBindViewHolder hands the position to the inner holder. The holder's
 * setItem reads items and checkedStates by that position, loads the image, reflects the selection
 * and installs the click handler. A click rewrites checkedStates so exactly the tapped position
 * holds 1, then fires the callback if one was set.
 */
package app.adapter;

import app.model.Emoticon;

import app.ui.binding.RadioItemBinding;

import app.util2.StoryRequests;

import com.bumptech.glide.request.RequestOptions;

import kotlin.jvm.internal.Intrinsics;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class EmoticonAdapter extends RecyclerView.Adapter<EmoticonAdapter.EmoticonViewHolder> {

   private final Context context;
   /**
    * Raw list of Emoticon objects in display order; every position passed around by the adapter
    * and holder indexes into it.
    */
   private final List items;
   /**
    * Stays null until setAdaptCallback is called, and clicks test for null before using it.
    */
   private StoryRequests.ActionCallback callback;
   // 1 marks the selected emoticon, 0 all others
   private ArrayList checkedStates;
   /**
    * Holds the getEmoticon_num value collected in addAll; addAll then appends one checkedStates
    * entry per element of this list.
    */
   private ArrayList emoticonNums;

   public EmoticonAdapter(Context context) {
      super();
      Intrinsics.checkNotNullParameter(context, "context");
      this.context = context;
      this.items = new ArrayList();
      this.checkedStates = new ArrayList();
      this.emoticonNums = new ArrayList();
   }

   /**
    * The start index is read before appending so the insertion notice names only the new rows,
    * e.g. 4 existing items plus 3 new gives notifyItemRangeInserted(4, 3); a null list appends
    * nothing and sends no notice.
    */
   public final void addAll(List<Emoticon> list) {
      final int insertStartIndex = this.items.size();
      if (list != null) {
         this.items.addAll(list);
         for (int i = 0; i < this.items.size(); i++) {
            this.emoticonNums.add(((Emoticon) this.items.get(i)).getEmoticon_num());
         }

         this.notifyItemRangeInserted(insertStartIndex, list.size());
      }

      // Every element walked here appends a 0, meaning not selected, to checkedStates.
      Iterator<Integer> numIter = this.emoticonNums.iterator();
      Intrinsics.checkNotNullExpressionValue(numIter, "iterator(...)");

      while (numIter.hasNext()) {
         Object next = numIter.next();
         Intrinsics.checkNotNullExpressionValue(next, "next(...)");
         Integer num = (Integer) next;
         int emoticonNum = num.intValue();
         if (emoticonNum == 1) {
            this.checkedStates.add(0);
         } else {
            this.checkedStates.add(0);
         }
      }
   }


   /**
    * Items and their state lists are emptied, and the item removal is announced. The old count is
    * captured first because the removal notice needs it.
    */
   public final void clear() {
      final int itemCount = this.items.size();
      this.items.clear();
      this.checkedStates.clear();
      this.emoticonNums.clear();
      this.notifyItemRangeRemoved(0, itemCount);
   }

   /**
    * Out-of-range positions such as -1 or the current size return null instead of throwing.
    */
   public final Emoticon getItem(int position) {
      if (position > -1 && position < this.items.size()) {
         return (Emoticon) this.items.get(position);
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

   /**
    * Only asks the RecyclerView to rebind that row, which re-reads the item and its checked state.
    */
   public final void updateItem(int position) {
      this.notifyItemChanged(position);
   }

   @Override
   public EmoticonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      final Context ctx = parent.getContext();
      final LayoutInflater inflater = LayoutInflater.from(ctx);
      // The root is not attached here because the RecyclerView adds the row view itself.
      final RadioItemBinding binding = RadioItemBinding.inflate(inflater, parent, false);
      Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
      return new EmoticonViewHolder(binding);
   }

   @Override
   public void onBindViewHolder(EmoticonViewHolder holder, int position) {
      Intrinsics.checkNotNullParameter(holder, "holder");
      holder.setItem(position);
   }

   /**
    * An inner, non-static class, so setItem and the click handler can read the adapter's items,
    * checkedStates and callback directly.
    */
   public final class EmoticonViewHolder extends RecyclerView.ViewHolder {

      private ImageView profile;
      private RadioButton radio;
      private ConstraintLayout linear;

      public EmoticonViewHolder(RadioItemBinding binding) {
         super(binding.getRoot());
         Intrinsics.checkNotNullParameter(binding, "binding");
         final ImageView ivProfile = binding.ivProfile;
         Intrinsics.checkNotNullExpressionValue(ivProfile, "ivProfile");
         this.profile = ivProfile;
         final RadioButton radio = binding.radio;
         Intrinsics.checkNotNullExpressionValue(radio, "radio");
         this.radio = radio;
         final ConstraintLayout linear = binding.linear;
         Intrinsics.checkNotNullExpressionValue(linear, "linear");
         this.linear = linear;
      }

      public final ConstraintLayout getLinear() {
         return this.linear;
      }

      public final ImageView getProfile() {
         return this.profile;
      }

      public final RadioButton getRadio() {
         return this.radio;
      }

      @SuppressLint({"NotifyDataSetChanged"})
      public final void setItem(int position) {
         // Unlike getItem, this throws if position is outside items.
         final Emoticon emoticon = (Emoticon) items.get(position);

         String imageUrl = emoticon.getThumbnail_src();
         String fallback = emoticon.getThumbnail_src();
         if (fallback != null && fallback.length() > 0) {
            imageUrl = fallback;
         }

         // Loads the thumbnail into profile with a circle crop, showing chat_default_thumb while
         // loading and when the load fails.
         com.bumptech.glide.Glide.with(itemView.getContext())
                 .load(imageUrl)
                 .apply(((RequestOptions) ((RequestOptions) new RequestOptions().placeholder(app.dalvoice.R.drawable.chat_default_thumb)).error(app.dalvoice.R.drawable.chat_default_thumb)).circleCrop())
                 .into(this.profile);

         // Only a stored value of 1 checks the radio; null or any other value leaves it unchecked.
         // The background is set on both branches because recycled rows keep whatever the previous
         // bind left.
         Integer checkedState = (Integer) checkedStates.get(position);
         this.radio.setChecked(checkedState != null && checkedState == 1);

         if (this.radio.isChecked()) {
            this.radio.setBackgroundResource(app.dalvoice.R.drawable.dal_color_10c99f_square);
         } else {
            this.radio.setBackgroundColor(0);
         }

         final EmoticonAdapter adapter = EmoticonAdapter.this;
         // The listener is replaced on each bind so it carries the position and emoticon of the
         // row now shown.
         this.linear.setOnClickListener(v -> onEmoticonClick(adapter, position, emoticon, v));
      }

      /**
       * Requests a full rebind, rewrites the selection, then sends the emoticon's message under
       * "callback_type_send_emoji" when a callback is set.
       */
      private static final void onEmoticonClick(
              EmoticonAdapter adapter,
              int position,
              Emoticon data,
              View view
      ) {
         adapter.notifyDataSetChanged();

         // With 3 entries and a tap at position 1, checkedStates becomes [0, 1, 0].
         for (int index = 0; index < adapter.checkedStates.size(); index++) {
            if (index == position) {
               adapter.checkedStates.set(index, 1);
            } else {
               adapter.checkedStates.set(index, 0);
            }
         }

         final HashMap<String, String> params = new HashMap<>();
         // String.valueOf turns a null message into the text "null".
         params.put("message", String.valueOf(data.getMessage()));
         StoryRequests.ActionCallback callback = adapter.callback;
         if (callback != null) {
            callback.dalvoiceCallBack("callback_type_send_emoji", params);
         }
      }


      /**
       * Each setter rejects null through checkNotNullParameter.
       */
      public final void setLinear(ConstraintLayout linear) {
         Intrinsics.checkNotNullParameter(linear, "<set-?>");
         this.linear = linear;
      }

      public final void setProfile(ImageView imageView) {
         Intrinsics.checkNotNullParameter(imageView, "<set-?>");
         this.profile = imageView;
      }

      public final void setRadio(RadioButton radioButton) {
         Intrinsics.checkNotNullParameter(radioButton, "<set-?>");
         this.radio = radioButton;
      }
   }
}
