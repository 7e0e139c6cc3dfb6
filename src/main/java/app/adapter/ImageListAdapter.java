/*
 * Shows a list of image URLs as Glide-loaded photo views in a RecyclerView and reports taps to one
 * optional action callback. The adapter owns the URL list, and addAll and clear send matching
 * range notifications. The callback is read when a tap happens, so setting it after items are
 * bound still takes effect.
 */
package app.adapter;

import app.ui.binding.PhotoViewBinding;

import app.util2.StoryRequests;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

public final class ImageListAdapter extends RecyclerView.Adapter<ImageListAdapter.ImageHolder> {
    private StoryRequests.ActionCallback callback;

    private final List<String> images = new ArrayList();

    public final void addAll(List<String> list) {
        // Captured before appending so the insert starts at the first new slot, e.g. 3 existing
        // plus 2 new notifies positions 3 and 4; a null list changes and notifies nothing.
        int start = images.size();
        if (list != null) {
            images.addAll(list);
            notifyItemRangeInserted(start, list.size());
        }
    }

    public final void clear() {
        // Read before clearing, because after clear() the size is 0 and no removal would be
        // announced.
        int countSet = images.size();
        images.clear();
        notifyItemRangeRemoved(0, countSet);
    }

    public final String getItem(int index) {
        // Out-of-range indexes, including -1, give null instead of throwing.
        if (index > -1 && index < images.size()) {
            return (String) images.get(index);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public void onBindViewHolder(ImageListAdapter.ImageHolder holder, int position) {
        holder.setItem(position);
    }

    @Override
    public ImageListAdapter.ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PhotoViewBinding binding = PhotoViewBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ImageHolder(binding);
    }

    public final void setAdaptCallback(StoryRequests.ActionCallback callback) {
        this.callback = callback;
    }

    public final void updateItem(int index) {
        notifyItemChanged(index);
    }


    public final class ImageHolder extends RecyclerView.ViewHolder {
        private final PhotoViewBinding binding;

        public ImageHolder(PhotoViewBinding binding) {
            super(binding.getRoot());

            this.binding = binding;
        }

        private static final void onImageClick(ImageListAdapter adapter, View it) {

            StoryRequests.ActionCallback actionCallback = adapter.callback;
            if (actionCallback != null) {
                // Sends a fixed event name with a null map, so the receiver does not learn which
                // image was tapped.
                actionCallback.dalvoiceCallBack("callback_view_imglist", null);
            }
        }

        public final void setItem(int index) {
            String imgSrc = (String) ImageListAdapter.this.images.get(index);

            RequestOptions options = new RequestOptions();
            options.placeholder(R.drawable.icon_profile01).error(R.drawable.icon_profile01);

            Glide.with(this.itemView.getContext()).load(imgSrc).apply(options).into(this.binding.ivImage);

            PhotoView photoView = this.binding.ivImage;
            // Replaced on every bind, so a recycled holder never keeps the previous item's
            // handler.
            photoView.setOnClickListener((View v) -> onImageClick(ImageListAdapter.this, v));
        }
    }
}
