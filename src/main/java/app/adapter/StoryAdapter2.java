/*
 * Lists stories as rows with a rounded cover image, a title, a styled nickname and a play time,
 * backed by a list the adapter owns. Callers append rows with addAll, empty the list with clear,
 * refresh one row with updateItem, and read a row with bounds checking through getItem. Binding
 * happens in the inner holder, which reads the adapter's list and context. A tap packs the story's
 * number, image, voice source and title into a map and passes it to the callback set through
 * setAdaptCallback.
 */
package app.adapter;

import app.model.StoryInfo;

import app.ui.binding.ItemPlaylistBinding;

import app.util2.StoryRequests;

import com.bumptech.glide.request.RequestOptions;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class StoryAdapter2 extends RecyclerView.Adapter {
    /**
     * Used for image loading and for the dp-to-pixel conversion while rows are bound.
     */
    private Context context;
    private final List<StoryInfo> items;
    private StoryRequests.ActionCallback adaptCallback;

    public StoryAdapter2(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.items = new ArrayList<>();
    }

    @Override
    public StoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        ItemPlaylistBinding binding = ItemPlaylistBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        return new StoryViewHolder(binding);
    }

    public void onBindViewHolder(StoryViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        holder.setItem(position);
    }

    // Forwards the untyped adapter callback to the typed holder overload
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates StoryViewHolder instances.
        onBindViewHolder((StoryAdapter2.StoryViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public final void addAll(List<? extends StoryInfo> list) {
        // Captured before the append, so 3 rows plus 4 new ones report 4 inserted at position 3. A
        // null list sends nothing.
        int startPos = this.items.size();
        if (list != null) {
            this.items.addAll(list);
            notifyItemRangeInserted(startPos, list.size());
        }
    }

    public final void clear() {
        // Read before clearing so the removal range covers every former row.
        int count = this.items.size();
        this.items.clear();
        notifyItemRangeRemoved(0, count);
    }

    public final void updateItem(int position) {
        // Only notifies. The row re-reads its item from the list when it is rebound, so the item
        // must already have been changed in place.
        notifyItemChanged(position);
    }

    public final StoryInfo getItem(int position) {
        // Out-of-range positions return null instead of throwing, for example -1, or an index
        // equal to the size.
        if (position <= -1 || position >= this.items.size()) {
            return null;
        }
        return this.items.get(position);
    }

    public final void setAdaptCallback(StoryRequests.ActionCallback callback) {
        this.adaptCallback = callback;
    }

    public final class StoryViewHolder extends RecyclerView.ViewHolder {
        private ImageView profileImage;
        private TextView titleView;
        private TextView descView;
        private TextView playtimeView;
        private LinearLayout itemLayout;

        public StoryViewHolder(ItemPlaylistBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            ImageView ivProfile = binding.ivProfile;
            Intrinsics.checkNotNullExpressionValue(ivProfile, "ivProfile");
            this.profileImage = ivProfile;
            TextView tvTitle = binding.tvTitle;
            Intrinsics.checkNotNullExpressionValue(tvTitle, "tvTitle");
            this.titleView = tvTitle;
            TextView tvDesc = binding.tvDesc;
            Intrinsics.checkNotNullExpressionValue(tvDesc, "tvDesc");
            this.descView = tvDesc;
            TextView tvPlaytime = binding.tvPlaytime;
            Intrinsics.checkNotNullExpressionValue(tvPlaytime, "tvPlaytime");
            this.playtimeView = tvPlaytime;
            LinearLayout layout = binding.layout;
            Intrinsics.checkNotNullExpressionValue(layout, "layout");
            this.itemLayout = layout;
        }

        public final void setItem(int position) {
            final StoryInfo storyInfo = (StoryInfo) items.get(position);
            String url = storyInfo.getImg_src();
            String thumb = storyInfo.getThumbnail_src();
            // Prefer the thumbnail over the full image when one is set
            if (thumb != null && thumb.length() > 0) {
                url = thumb;
            }
            // Placeholder and error both use the default profile drawable, so a missing or failed
            // URL still shows an image. Corners are rounded by 6.7 dp, converted to pixels for
            // this context.
            Glide.with(context).load(url).apply(((RequestOptions) new RequestOptions().placeholder(R.drawable.img_profile_default)).error(R.drawable.img_profile_default)).apply(RequestOptions.bitmapTransform(new RoundedCorners(StoryRequests.convertDpToPixels(context, 6.7f)))).into(profileImage);
            this.titleView.setText(storyInfo.getStory_title());
            this.descView.setText("");
            // Cleared first because the nickname is appended, and a reused holder would otherwise
            // keep the previous row's text.
            this.descView.append(StoryRequests.INSTANCE.getTextStyle(storyInfo.getNickname(), "#ffffff", false));
            this.playtimeView.setText(storyInfo.getVoice_playtime());
            View clickTarget = itemLayout;
            final StoryAdapter2 adapter = StoryAdapter2.this;
            clickTarget.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View it) {
                    // The callback is read at tap time, so a callback set after binding is still
                    // used.
                    if (adapter.adaptCallback != null) {
                        HashMap<String, String> data = new HashMap<String, String>();
                        data.put("story_num", String.valueOf(storyInfo.getStory_num()));
                        String imgSrc = storyInfo.getImg_src();
                        // Missing sources become empty strings. A non-empty thumbnail then
                        // overwrites img_src, which matches the image chosen for display.
                        data.put("img_src", imgSrc == null ? "" : imgSrc);
                        String thumb = storyInfo.getThumbnail_src();
                        if (thumb != null && thumb.length() > 0) {
                            data.put("img_src", thumb);
                        }
                        String voiceSrc = storyInfo.getVoice_src();
                        data.put("voice_src", voiceSrc == null ? "" : voiceSrc);
                        // String concatenation turns a null title or nickname into the text
                        // "null". A title "Title" with nickname "Nick" gives "Title - Nick".
                        data.put("story_title", storyInfo.getStory_title() + " - " + storyInfo.getNickname());
                        StoryRequests.ActionCallback actionCallback = adapter.adaptCallback;
                        if (actionCallback != null) {
                            actionCallback.dalvoiceCallBack("callback_type_alarm_selected", data);
                        }
                    }
                }
            });
        }
    }
}
