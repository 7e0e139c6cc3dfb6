/*
 * Shows GenreItem entries as image cards in a RecyclerView, loading each genre's main image into
 * the card with Glide. The owner appends items with addAll and empties the list with clear, each
 * reporting its exact range so RecyclerView can animate it. Binding reads items directly by
 * position.
 */
package app.adapter;

import app.model.GenreItem;
import app.ui.binding.ImageCardBinding;
import app.util2.StoryRequests;

import kotlin.jvm.internal.Intrinsics;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;
import java.util.List;

public final class GenreListAdapter extends RecyclerView.Adapter {
    private final List items = new ArrayList();

    private StoryRequests.ActionCallback adaptCallback;

    public final GenreItem getItem(int index) {
        // Returns null instead of throwing for any index outside 0..size-1.
        return !(index > -1) || !(index < this.items.size()) ? null : (GenreItem)this.items.get(index);
    }

    public final void addAll(List<GenreItem> data) {
        // The old size marks where the new range starts: 2 existing plus 3 new announce positions
        // 2 to 4. A null list sends no notification.
        int count = this.items.size();
        if (data != null) {
            this.items.addAll(data);
            notifyItemRangeInserted(count, data.size());
        }

    }

    public final void clear() {
        // The size is read before clearing, because afterwards it would be 0 and the removal would
        // announce no rows.
        int count = this.items.size();
        this.items.clear();
        notifyItemRangeRemoved(0, count);
    }

    public final void setAdaptCallback(StoryRequests.ActionCallback callback) {
        this.adaptCallback = callback;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    // Raw adapter entry point; forwards to the typed overload.
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates GenreViewHolder instances.
        onBindViewHolder((GenreViewHolder) holder, position);
    }

    public void onBindViewHolder(GenreViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        holder.setItem(position);
    }

    @Override
    public GenreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ImageCardBinding binding = ImageCardBinding.inflate(inflater, parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        return new GenreViewHolder(binding);
    }

    public final class GenreViewHolder extends RecyclerView.ViewHolder {
        /**
         * The whole binding is kept, and setItem reads ivImage from it on each bind.
         */
        private final ImageCardBinding binding;

        public GenreViewHolder(ImageCardBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        public final void setItem(int arg) {
            GenreItem item = (GenreItem)GenreListAdapter.this.items.get(arg);
            RequestManager manager = Glide.with(itemView.getContext());
            String path = item.getGenre_main_image();
            // into ties the load to the ImageView, so Glide replaces any earlier request on a
            // recycled card and the old genre image is not shown.
            RequestBuilder request = manager.load(path);
            request.into(this.binding.ivImage);
        }
    }


}
