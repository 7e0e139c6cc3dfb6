/*
 * Shows genre tiles built from GenreItem data and reports taps to an ActionCallback. addAll and
 * clear change the list and send the matching range notifications. Each bind sets the title and
 * subtitle and loads two images with Glide. It also installs a click listener that sends the
 * genre's number, names and row position as strings under callback_type_move_theme_channellist.
 */
package app.adapter;

import app.model.GenreItem;

import app.ui.binding.ItemThumbnailBinding;

import app.util2.StoryRequests.ActionCallback;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GenreAdapter extends RecyclerView.Adapter {

   private final List items = new ArrayList();
   @Nullable
   private ActionCallback adaptCallback;

   /**
    * start is the old size, so the insert notification covers only the new entries; e.g. adding 4
    * to 6 notifies positions 6 to 9. A null list changes nothing.
    */
   public final void addAll(@Nullable List<GenreItem> items) {
      int start = this.items.size();
      if (items != null) {
         this.items.addAll(items);
         this.notifyItemRangeInserted(start, items.size());
      }

   }

   public final void clear() {
      // Counted before clearing so the removal range covers every old row.
      int count = this.items.size();
      this.items.clear();
      this.notifyItemRangeRemoved(0, count);
   }

   @Nullable
   public final GenreItem getItem(int position) {
      // Out-of-range positions, including -1, give null instead of throwing.
      return position > -1 && position < this.items.size() ? (GenreItem)this.items.get(position) : null;
   }

   @Override
   public int getItemCount() {
      return this.items.size();
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      this.onBindViewHolder((GenreAdapter.GenreViewHolder) holder, position);
   }

   /**
    * Read at click time rather than bind time, so a new callback also applies to rows already on
    * screen.
    */
   public final void setAdaptCallback(@Nullable ActionCallback adaptCallback) {
      this.adaptCallback = adaptCallback;
   }

   public final void updateItem(int position) {
      this.notifyItemChanged(position);
   }

   public void onBindViewHolder(@NotNull GenreAdapter.GenreViewHolder holder, int position) {
      Intrinsics.checkNotNullParameter(holder, "holder");
      holder.setItem(position);
   }

   @NotNull
   @Override
   public GenreAdapter.GenreViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      ItemThumbnailBinding binding = ItemThumbnailBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
      Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
      return new GenreAdapter.GenreViewHolder(binding);
   }

   public final class GenreViewHolder extends RecyclerView.ViewHolder {
      @NotNull
      private ConstraintLayout itemLayout;
      @NotNull
      private ImageView thumbView;
      @NotNull
      private ImageView backThumbView;
      @NotNull
      private TextView titleView;
      @NotNull
      private TextView subtitleView;

      /**
       * genre_num and the position are converted with String.valueOf; the two names are put as
       * returned. The click is ignored when no callback is set.
       */
      private static final void onGenreClick(GenreAdapter adapter, GenreItem item, int position, View view) {
         HashMap params = new HashMap();
         params.put("genre_num", String.valueOf(item.getGenre_num()));
         params.put("genre_name", item.getGenre_name());
         params.put("genre_name_sub", item.getGenre_name_sub());
         params.put("itemPosition", String.valueOf(position));
         if (adapter.adaptCallback != null) {
            ActionCallback callback = adapter.adaptCallback;
            Intrinsics.checkNotNull(callback);
            callback.dalvoiceCallBack("callback_type_move_theme_channellist", params);
         }

      }

      public final void setItem(final int position) {
         // item is captured by the click listener, so a tap reports the data bound here even if
         // the list changes later.
         final GenreItem item = (GenreItem)GenreAdapter.this.items.get(position);
         this.titleView.setText((CharSequence)item.getGenre_name());
         this.subtitleView.setText((CharSequence)item.getGenre_name_sub());
         String genre_list_image = item.getGenre_list_image();
         String genre_main_image = item.getGenre_main_image();
         // The list image goes circle-cropped into the thumbnail with the thumb default drawable,
         // and the main image goes uncropped into the background with the genre default.
         Glide.with(this.itemView.getContext()).load(genre_list_image).apply(((RequestOptions)((RequestOptions)(new RequestOptions()).placeholder(R.drawable.img_thumb_default)).error(R.drawable.img_thumb_default)).circleCrop()).into(this.thumbView);
         Glide.with(this.itemView.getContext()).load(genre_main_image).apply(((RequestOptions)(new RequestOptions()).placeholder(R.drawable.img_genre_default)).error(R.drawable.img_genre_default)).into(this.backThumbView);
         GenreAdapter adapter = GenreAdapter.this;
         this.itemLayout.setOnClickListener(view -> onGenreClick(adapter, item, position, view));
      }

      public GenreViewHolder(@NotNull ItemThumbnailBinding binding) {
         super(binding.getRoot());
         Intrinsics.checkNotNullParameter(binding, "binding");
         ConstraintLayout itemView = binding.itemView;
         Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
         this.itemLayout = itemView;
         ImageView ivThumbnail = binding.ivThumbnail;
         Intrinsics.checkNotNullExpressionValue(ivThumbnail, "ivThumbnail");
         this.thumbView = ivThumbnail;
         ImageView ivBackThumb = binding.ivBackThumb;
         Intrinsics.checkNotNullExpressionValue(ivBackThumb, "ivBackThumb");
         this.backThumbView = ivBackThumb;
         TextView tvTitle = binding.tvTitle;
         Intrinsics.checkNotNullExpressionValue(tvTitle, "tvTitle");
         this.titleView = tvTitle;
         TextView tvTitleSub = binding.tvTitleSub;
         Intrinsics.checkNotNullExpressionValue(tvTitleSub, "tvTitleSub");
         this.subtitleView = tvTitleSub;
      }
   }
}
