/*
 * Shows genre entries as rows of a RecyclerView, at most seven of them, each with a title, a
 * subtitle and a picture whose top corners are rounded. The adapter owns the item list; clear and
 * addAll change it and post the matching change notices so the list view can update its rows. Each
 * bind hands the row position to the view holder, which reads the entry from the adapter's list,
 * fills the views and installs a click listener. A click packs the genre's fields and the position
 * into a string map and passes it to the action callback set with setAdaptCallback, if one is set.
 */
package app.adapter;

import app.util2.StoryRequests;

import app.ui.binding.ItemProfileTitleBinding;

import app.model.GenreItem;

import com.bumptech.glide.request.RequestOptions;

import kotlin.jvm.internal.Intrinsics;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class GenreListAdapter2 extends RecyclerView.Adapter<GenreListAdapter2.GenreViewHolder> {
    /**
     * Receiver of row clicks; it may be null, and then clicks are ignored.
     */
    private StoryRequests.ActionCallback adaptCallback;
    /**
     * Holds every added entry, but only the first seven are ever bound, because getItemCount caps
     * the count.
     */
    private final List<GenreItem> items = new ArrayList();

    public final void clear() {
        // The capped count is read before clearing, so the remove notice covers exactly the rows
        // that were shown, which is never more than seven.
        int size = getItemCount();
        this.items.clear();
        notifyItemRangeRemoved(0, size);
    }

    /**
     * Items past the seventh are stored but never shown; the insert notice reports only the rows
     * shown, starting at the old count.
     */
    public final void addAll(List<GenreItem> list) {
        int size = getItemCount();
        if (list != null) {
            this.items.addAll(list);
            notifyItemRangeInserted(size, getItemCount() - size);
        }
    }

    public final void setAdaptCallback(StoryRequests.ActionCallback callback) {
        this.adaptCallback = callback;
    }

    @Override
    public int getItemCount() {
        // Caps the visible rows at seven: with 3 items this returns 3, and with 12 items it
        // returns 7.
        return this.items.size() < 7 ? this.items.size() : 7;
    }

    @Override
    public GenreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView attaches the row view itself.
        ItemProfileTitleBinding binding = ItemProfileTitleBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        return new GenreViewHolder(binding);
    }

    public void onBindViewHolder(GenreViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        holder.setItem(position);
    }

    /**
     * Inner rather than static, so that it can read the enclosing adapter's list and callback.
     */
    public final class GenreViewHolder extends RecyclerView.ViewHolder {
        private ConstraintLayout layout;
        private ImageView profileImage;
        private TextView subtitleText;
        private TextView titleText;

        public GenreViewHolder(ItemProfileTitleBinding itemProfileTitleBinding) {
            super(itemProfileTitleBinding.getRoot());
            Intrinsics.checkNotNullParameter(itemProfileTitleBinding, "binding");
            ImageView imageView = itemProfileTitleBinding.ivProfile;
            Intrinsics.checkNotNullExpressionValue(imageView, "ivProfile");
            this.profileImage = imageView;
            TextView textView = itemProfileTitleBinding.tvTitle;
            Intrinsics.checkNotNullExpressionValue(textView, "tvTitle");
            this.titleText = textView;
            TextView textView2 = itemProfileTitleBinding.tvTitleSub;
            Intrinsics.checkNotNullExpressionValue(textView2, "tvTitleSub");
            this.subtitleText = textView2;
            ConstraintLayout constraintLayout = itemProfileTitleBinding.linear;
            Intrinsics.checkNotNullExpressionValue(constraintLayout, "linear");
            this.layout = constraintLayout;
        }

        /**
         * Turns every value into a string for the payload, including the row position; for
         * example, a click on the third row carries itemPosition "2". Nothing is sent when no
         * callback is set.
         */
        private static final void onItemClick(GenreItem item, int position, GenreListAdapter2 adapter, View view) {
            HashMap hashMap = new HashMap();
            hashMap.put("genre_num", String.valueOf(item.getGenre_num()));
            hashMap.put("genre_name", String.valueOf(item.getGenre_name()));
            hashMap.put("genre_name_sub", String.valueOf(item.getGenre_name_sub()));
            hashMap.put("itemPosition", String.valueOf(position));
            StoryRequests.ActionCallback actionCallback = adapter.adaptCallback;
            if (actionCallback != null) {
                actionCallback.dalvoiceCallBack("callback_type_move_theme_channellist", hashMap);
            }
        }

        public final void setItem(final int position) {
            // The position comes from onBindViewHolder and is below getItemCount, so it is at most
            // 6 and lies within the list.
            final GenreItem other = (GenreItem) GenreListAdapter2.this.items.get(position);
            String channelImgSrc = other.getGenre_list_image();
            this.titleText.setText(other.getGenre_name());
            this.subtitleText.setText(other.getGenre_name_sub());
            // The same drawable serves as the placeholder while loading and as the error image.
            // Glide takes the corner radii in the order top-left, top-right, bottom-right,
            // bottom-left, so only the top two corners are rounded.
            com.bumptech.glide.Glide.with(this.itemView.getContext()).load(channelImgSrc).apply(new RequestOptions().placeholder(R.drawable.youtube).error(R.drawable.youtube)).apply(RequestOptions.bitmapTransform(new GranularRoundedCorners(16.0f, 16.0f, 0.0f, 0.0f))).into(this.profileImage);
            final GenreListAdapter2 genreListAdapter2 = GenreListAdapter2.this;
            // The listener is replaced on each bind, so a recycled row reports the entry and
            // position it was last bound to.
            this.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    GenreListAdapter2.GenreViewHolder.onItemClick(other, position, genreListAdapter2, view);
                }
            });
        }
    }
}
