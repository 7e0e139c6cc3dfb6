/*
 * Shows image URLs as rounded thumbnails in a RecyclerView, highlights the one whose position
 * matches the stored current index, and reports taps with layout sizes. The current index starts
 * at -1, so nothing is highlighted until it is set. Setting it does not refresh any row, so the
 * caller must call updateItem on the old and new positions for the highlight to move. A tap sends
 * the position, the tapped image's width and a window width measured when the row was bound.
 */
package app.adapter;

import app.ui.binding.ImageBackgroundBinding;

import app.util2.StoryRequests;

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

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ThumbnailAdapter extends RecyclerView.Adapter<ThumbnailAdapter.ThumbnailHolder> {
    private StoryRequests.ActionCallback callback;

    private final Activity activity;
    private final List<String> items;

    /**
     * Starts at -1, which matches no position, so no thumbnail is highlighted at first.
     */
    private int currentIndex;

    public ThumbnailAdapter(Activity activity) {
        this.activity = activity;

        this.items = new ArrayList();

        this.currentIndex = -1;
    }

    public final void addAll(List<String> list) {
        // Captured before appending so the insert starts at the first new slot; a null list
        // changes nothing.
        int start = items.size();
        if (list != null) {
            items.addAll(list);
            notifyItemRangeInserted(start, list.size());
        }
    }

    public final void clear() {
        // Read before clearing, because afterwards the size would be 0.
        int countSet = items.size();
        items.clear();
        notifyItemRangeRemoved(0, countSet);
    }

    public final String getItem(int index) {
        // Out-of-range indexes give null instead of throwing.
        if (index > -1 && index < items.size()) {
            return (String) items.get(index);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public final int isCurrent() {
        return currentIndex;
    }

    @Override
    public void onBindViewHolder(ThumbnailAdapter.ThumbnailHolder holder, int position) {
        holder.setItem(position);
    }

    @Override
    public ThumbnailAdapter.ThumbnailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageBackgroundBinding binding = ImageBackgroundBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ThumbnailHolder(binding);
    }

    public final void setAdaptCallback(StoryRequests.ActionCallback callback) {
        this.callback = callback;
    }

    /**
     * Only stores the index and, like setCurrentItem, sends no change notification.
     */
    public final void setCurrent(int index) {
        this.currentIndex = index;
    }

    public final void setCurrentItem(int index) {
        this.currentIndex = index;
    }

    public final void updateItem(int index) {
        notifyItemChanged(index);
    }


    public final class ThumbnailHolder extends RecyclerView.ViewHolder {
        private final ImageBackgroundBinding binding;

        public ThumbnailHolder(ImageBackgroundBinding binding) {
            super(binding.getRoot());

            this.binding = binding;
        }

        private static final void onItemClick(ThumbnailAdapter adapter, int index, ThumbnailHolder holder, int targetWidth, View it) {
            if (adapter.callback != null) {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("position", String.valueOf(index));
                // Width is read at tap time, after layout, so it is the image's drawn size,
                // whereas screenWidth was fixed when the row was bound.
                map.put("itemWidth", String.valueOf(holder.binding.ivImage.getWidth()));
                map.put("screenWidth", String.valueOf(targetWidth));

                StoryRequests.ActionCallback actionCallback = adapter.callback;
                if (actionCallback != null) {
                    actionCallback.dalvoiceCallBack("callback_get_position", map);
                }
            }
        }

        public final void setItem(int index) {
            String imgSrc = (String) ThumbnailAdapter.this.items.get(index);

            RequestOptions options = new RequestOptions();
            options.placeholder(R.drawable.icon_profile01).error(R.drawable.icon_profile01);

            RequestBuilder builder = Glide.with(this.itemView.getContext()).load(imgSrc).apply(options);

            Context context = this.itemView.getContext();

            // Converts 6.7 dp to pixels for the current density and uses it as the corner radius.
            int top = StoryRequests.convertDpToPixels(context, 6.7F);
            builder.apply(RequestOptions.bitmapTransform(new RoundedCorners(top))).into(this.binding.ivImage);

            // highlight the currently selected thumbnail
            if (ThumbnailAdapter.this.isCurrent() == index) {
                this.binding.viewBg.setVisibility(View.VISIBLE);
            } else {
                this.binding.viewBg.setVisibility(View.GONE);
            }

            // usable window width without the system bars
            int screenWidth;
            if (Build.VERSION.SDK_INT >= 30) {
                // On API 30 and up, removes the left and right system-bar insets from the window
                // bounds, e.g. 1080 wide with 0 and 63 insets gives 1017.
                WindowMetrics windowMetrics = ThumbnailAdapter.this.activity.getWindowManager().getCurrentWindowMetrics();

                Insets insets = windowMetrics.getWindowInsets().getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());

                screenWidth = windowMetrics.getBounds().width() - insets.left - insets.right;
            } else {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                ThumbnailAdapter.this.activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                // Below API 30 this is the default display's widthPixels, with no insets
                // subtracted.
                screenWidth = displayMetrics.widthPixels;
            }

            // Captures this bind's index and width in the listener, so both stay as they were at
            // bind time until the row is bound again.
            binding.ivImage.setOnClickListener((View v) -> onItemClick(ThumbnailAdapter.this, index, this, screenWidth, v));
        }
    }
}
