/*
 * Shows a list of image addresses as RecyclerView cards, and Glide loads each address into the
 * card's image view. The adapter owns the list; clear and addAll change it and post matching
 * notices, and getItem gives bounds-checked read access to it. Each bind reads the string at the
 * row's position from the enclosing adapter's list.
 */
package app.adapter;

import app.util2.StoryRequests;

import com.bumptech.glide.request.RequestOptions;

import app.ui.binding.ImageCardBinding;

import kotlin.jvm.internal.Intrinsics;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public final class ImageListAdapter2 extends RecyclerView.Adapter<ImageListAdapter2.ImageViewHolder> {
    private final List<String> items = new ArrayList();
    private StoryRequests.ActionCallback adaptCallback;

    public final void clear() {
        // The size is read before clearing, so the remove notice covers every old row.
        int size = this.items.size();
        this.items.clear();
        notifyItemRangeRemoved(0, size);
    }

    public final void addAll(List<String> list) {
        int size = this.items.size();
        // A null list is ignored and no notice is posted. Otherwise the new rows are announced
        // from the old end: 4 existing items plus 3 added inserts rows 4 to 6.
        if (list != null) {
            this.items.addAll(list);
            notifyItemRangeInserted(size, list.size());
        }
    }

    /**
     * This only asks the list view to rebind that row; the list itself is unchanged.
     */
    public final void updateItem(int RemovePosition) {
        notifyItemChanged(RemovePosition);
    }

    public final void setAdaptCallback(StoryRequests.ActionCallback callback) {
        this.adaptCallback = callback;
    }

    public final String getItem(int position) {
        // Returns null instead of throwing when the position is negative or at or past the end.
        if (position <= -1 || position >= this.items.size()) {
            return null;
        }
        return this.items.get(position);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        ImageCardBinding binding = ImageCardBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        return new ImageViewHolder(binding);
    }

    public void onBindViewHolder(ImageViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        holder.setItem(position);
    }

    public final class ImageViewHolder extends RecyclerView.ViewHolder {
        private final ImageCardBinding binding;

        public ImageViewHolder(ImageCardBinding imageItemBinding) {
            super(imageItemBinding.getRoot());
            Intrinsics.checkNotNullParameter(imageItemBinding, "binding");
            this.binding = imageItemBinding;
        }

        public final void setItem(int position) {
            String str = (String) ImageListAdapter2.this.items.get(position);
            // The default story background shows while the image loads and stays if loading fails.
            com.bumptech.glide.Glide.with(this.itemView.getContext()).load(str).apply(new RequestOptions().placeholder(R.drawable.bg_story_default).error(R.drawable.bg_story_default)).into(this.binding.ivImage);
        }
    }
}
