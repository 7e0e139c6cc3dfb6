/*
 * Shows story entries as rows in a RecyclerView: a main image, title, channel name, creator badge,
 * an optional layer thumbnail with count, and an optional price. The adapter owns the item list
 * and changes it only through addAll and clear, which report the changed range. StoryViewHolder
 * binds a row by loading images through Glide and attaching click handlers. Taps either build a
 * string map for the registered callback with an action type, or, for priced rows, go to
 * StoryRequests.galleryBuyCheck with the hosting activity.
 */
package app.adapter;

import app.util2.StoryRequests;

import app.ui.binding.LayerItemBinding;

import app.model.ImageInfo;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.model.StoryItem;

import kotlin.jvm.internal.Intrinsics;

public final class StoryAdapter extends RecyclerView.Adapter<StoryAdapter.StoryViewHolder> {

    private final Activity activity;
    /**
     * Every handler reads this when the tap happens, so a callback set after binding still
     * receives taps; while null, the title, channel and image-view taps do nothing.
     */
    private StoryRequests.ActionCallback adaptCallback;
    private final List<StoryItem> items = new ArrayList<>();

    public final void addAll(List<? extends StoryItem> storyItems) {
        // The old size is taken before adding so the inserted range starts there: with 5 items,
        // adding 3 reports an insert at 5 with count 3. A null list changes nothing.
        int start = items.size();
        if (storyItems != null) {
            items.addAll(storyItems);
            notifyItemRangeInserted(start, storyItems.size());
        }
    }

    public final void clear() {
        // The size must be read before clearing, or the removal would report a count of 0.
        int size = items.size();
        items.clear();
        notifyItemRangeRemoved(0, size);
    }

    public final StoryItem getItem(int position) {
        // Out-of-range positions, including -1, give null instead of throwing.
        if (position > -1 && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public StoryAdapter(Activity activity) {
        this.activity = activity;
    }

    public final void setAdaptCallback(StoryRequests.ActionCallback callback) {
        this.adaptCallback = callback;
    }

    /**
     * Only asks for a redraw; the item at this position must already hold the new data.
     */
    public final void updateItem(int position) {
        notifyItemChanged(position);
    }

    @Override
    public void onBindViewHolder(StoryViewHolder holder, int position) {
        holder.setItem(position);
    }

    @Override
    public StoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is not attached here because RecyclerView attaches row views itself.
        LayerItemBinding binding = LayerItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new StoryViewHolder(binding);
    }

    public final class StoryViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivProfile;
        private TextView tvTitle;
        private TextView tvDesc;
        private ImageView ivPrice;
        private TextView tvPrice;
        private ImageView ivCreator;
        private ImageView ivLayerThumbnail;
        private View viewLayer;
        private TextView tvLayerCount;

        public StoryViewHolder(LayerItemBinding binding) {
            super(binding.getRoot());
            ivProfile       = binding.ivProfile;
            tvTitle         = binding.tvTitle;
            ivPrice         = binding.ivPrice;
            tvPrice         = binding.tvPrice;
            tvDesc          = binding.tvDesc;
            ivCreator       = binding.ivCreator;

            ivLayerThumbnail = binding.ivLayerThumbnail;
            viewLayer       = binding.viewLayer;
            tvLayerCount    = binding.tvLayerCount;
        }

        public final void setItem(final int position) {
            // The position comes from RecyclerView, so it is within the list; unlike getItem,
            // there is no range check.
            final StoryItem item = items.get(position);
            String url = item.getImg_src();
            String previewUrl = item.getThumbnail_src();
            // A non-empty thumbnail wins over the full image, so a row with both shows the smaller
            // one.
            if (previewUrl != null && previewUrl.length() > 0) url = previewUrl;

            RequestBuilder mainImageRequest = Glide.with(itemView.getContext()).load(url);
            mainImageRequest.apply(new RequestOptions().placeholder(R.drawable.img_profile_default).error(R.drawable.img_profile_default));
            // 3.3 dp is converted to pixels so the corner radius looks the same on every screen
            // density.
            mainImageRequest.apply(RequestOptions.bitmapTransform(new RoundedCorners(StoryRequests.convertDpToPixels(itemView.getContext(), 3.3f))));
            mainImageRequest.into(ivProfile);

            int contentLength = item.getContent_length();
            // Zero or a negative count hides the layer views below.
            boolean hasNoContent = contentLength <= 0;
            // The layer thumbnail prefers the first image's thumbnail when there is one
            if (hasNoContent == false && item.getImage_list() != null && item.getImage_list().size() > 0) {
                ImageInfo firstImage = item.getImage_list().get(0);
                if (firstImage != null && firstImage.getThumbnail_src() != null && firstImage.getThumbnail_src().length() > 0) {
                    // Without a usable first-image thumbnail, url keeps the main image choice, so
                    // the layer thumbnail repeats the main picture.
                    url = firstImage.getThumbnail_src();
                }
            }
            // Visibility is set in both branches because holders are reused, and a row could
            // otherwise keep views shown by an earlier item.
            if (hasNoContent) {
                this.ivLayerThumbnail.setVisibility(View.GONE);
                this.viewLayer.setVisibility(View.GONE);
                this.tvLayerCount.setVisibility(View.GONE);
            } else {
                RequestBuilder multiImageRequest = Glide.with(itemView.getContext()).load(url);
                multiImageRequest.apply(RequestOptions.bitmapTransform(new RoundedCorners(StoryRequests.convertDpToPixels(itemView.getContext(), 6.7f))));
                multiImageRequest.apply(new RequestOptions().placeholder(R.drawable.img_profile_default).error(R.drawable.img_profile_default));
                multiImageRequest.into(this.ivLayerThumbnail);

                this.ivLayerThumbnail.setVisibility(View.VISIBLE);
                this.viewLayer.setVisibility(View.VISIBLE);
                this.tvLayerCount.setVisibility(View.VISIBLE);
                // The count shown is the raw content length, for example 4 for a story with four
                // layers.
                this.tvLayerCount.setText(String.valueOf(item.getContent_length()));
            }

            this.tvTitle.setText(item.getStory_title());
            // The handler captures this row's item, so a rebind replaces it with a handler for the
            // new item.
            this.tvTitle.setOnClickListener((view) -> {
                StoryRequests.ActionCallback callback = null;
                if( adaptCallback != null ) {
                    HashMap<String,String> param = new HashMap<>();
                    param.put( "gallery_num", String.valueOf(item.getGallery_num()) );

                    callback = adaptCallback;
                    if( callback != null ) {
                        callback.dalvoiceCallBack("callback_type_move_gallery", param);
                    }
                }

            });
            this.tvDesc.setText(item.getChannel_name());
            this.tvDesc.setOnClickListener((view) -> {
                StoryRequests.ActionCallback callback = null;
                if( adaptCallback != null ) {
                    HashMap<String, String> param = new HashMap<>();

                    param.put("customer_num", String.valueOf(item.getCustomer_num()));
                    // The view key is added only for a positive gallery number, so with 0 the map
                    // has just customer_num and channel_type.
                    if( item.getGallery_num() > 0 )
                        param.put("view", "gallery" );
                    param.put("channel_type", item.getChannel_type() );

                    callback = adaptCallback;
                    if (callback != null) {
                        callback.dalvoiceCallBack("callback_type_move_profile", param);
                    }
                }
            });
            String isCreator = item.isCreator();
            // areEqual tolerates null, so a missing flag hides the badge like any value other than
            // "y".
            if (Intrinsics.areEqual(isCreator, "y")) {
                this.ivCreator.setVisibility(View.VISIBLE);
            } else {
                this.ivCreator.setVisibility(View.GONE);
            }
            // Only an empty (non-null) image list shows the price and sends taps to the purchase check
            List<ImageInfo> imageList = item.getImage_list();
            // A null list takes this unpriced branch too, so in practice only an empty list shows
            // a price.
            if (imageList == null || !imageList.isEmpty()) {
                this.ivPrice.setVisibility(View.GONE);
                this.tvPrice.setVisibility(View.GONE);
                // Listeners are set again on every bind in both branches, so a reused holder never
                // keeps the purchase handler of an earlier item.
                this.ivProfile.setOnClickListener( (view) -> showStoryImages(item) );
                this.viewLayer.setOnClickListener( (view) -> showStoryImages(item) );
                this.tvLayerCount.setOnClickListener( (view) -> showStoryImages(item) );
                return;
            }
            this.ivPrice.setVisibility(View.VISIBLE);
            this.tvPrice.setVisibility(View.VISIBLE);
            this.tvPrice.setText(String.valueOf(item.getSale_price()));
            this.ivProfile.setOnClickListener((view) -> {
                // galleryBuyCheck receives the adapter's activity and the current callback, which
                // may be null.
                StoryRequests.galleryBuyCheck(StoryAdapter.this.activity, item.getGallery_num(), adaptCallback);
            });
            this.viewLayer.setOnClickListener((view) -> {
                StoryRequests.galleryBuyCheck(StoryAdapter.this.activity, item.getGallery_num(), adaptCallback);
            });
            this.tvLayerCount.setOnClickListener((view) -> {
                StoryRequests.galleryBuyCheck(StoryAdapter.this.activity, item.getGallery_num(), adaptCallback);
            });
        }

        /**
         * Builds the map for an image-view request and picks the action from the image list. Here
         * it is called only when the list is null or non-empty: null sends
         * callback_type_view_story_image, and a non-empty list sends callback_type_view_image_view
         * with extra keys.
         */
        private final void showStoryImages(StoryItem item) {
            if( adaptCallback != null ) {
                HashMap param = new HashMap();
                CharSequence img_src = item.getImg_src();
                // Falls back to an empty string so the map never holds null when there is no
                // thumbnail.
                if( img_src == null ) img_src = "";
                String image_src = item.getThumbnail_src();
                if( image_src != null && image_src.length() > 0 )
                    img_src = image_src;

                param.put( "img_src", img_src );

                if( item.getImage_list() == null || item.getImage_list().isEmpty() ) {
                    StoryRequests.ActionCallback callback = adaptCallback;
                    if( callback != null ) {
                        callback.dalvoiceCallBack("callback_type_view_story_image", param);
                    }
                } else {
                    // The list is turned into a JSON string so it fits the map's string values;
                    // Gson writes each ImageInfo's fields.
                    param.put( "image_list", new Gson().toJson(item.getImage_list()) );
                    param.put( "view_type", item.getView_type() );
                    param.put( "gallery_num", String.valueOf(item.getGallery_num()) );

                    StoryRequests.ActionCallback callback = adaptCallback;
                    if( callback != null ) {
                        callback.dalvoiceCallBack("callback_type_view_image_view", param);
                    }
                }
            }

        }
    }
}
