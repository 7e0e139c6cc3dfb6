/*
 * Shows tags as buttons labelled with a leading # and turns a tap into a search event that carries
 * the bare tag text. Items are appended with addAll or dropped with clear, and each change is
 * paired with the matching RecyclerView notification. Taps are delivered only while adaptCallback
 * is set.
 */
package app.adapter;

import app.util2.StoryRequests;

import app.ui.binding.ItemTagBinding;

import app.model.Tag;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class TagAdapter extends RecyclerView.Adapter<TagAdapter.TagViewHolder> {
    /**
     * Insertion order is display order.
     */
    private final List<Tag> tags = new ArrayList<>();
    private StoryRequests.ActionCallback adaptCallback;

    public TagAdapter() {
    }

    @Override
    public TagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        ItemTagBinding binding = ItemTagBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        return new TagViewHolder(binding);
    }

    public void onBindViewHolder(TagViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        holder.setItem(position);
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    public final void addAll(List<Tag> list) {
        // The start index is taken before appending, so 2 tags plus a list of 3 announces rows 2
        // to 4; a null list changes nothing.
        int count = tags.size();
        if (list != null) {
            tags.addAll(list);
            notifyItemRangeInserted(count, list.size());
        }
    }

    public final Tag getItem(int position) {
        // Out-of-range positions, including -1, give null instead of throwing.
        if (position > -1 && position < tags.size()) {
            return tags.get(position);
        }
        return null;
    }

    public final void clear() {
        // The count is taken before clearing so the removed range covers every previous row.
        int size = tags.size();
        tags.clear();
        notifyItemRangeRemoved(0, size);
    }

    public final void updateItem(int position) {
        notifyItemChanged(position);
    }

    public final void setAdaptCallback(StoryRequests.ActionCallback callback) {
        this.adaptCallback = callback;
    }

    /**
     * Each bind sets the text and replaces the click listener, so a recycled button always reports
     * the tag it currently shows.
     */
    public final class TagViewHolder extends RecyclerView.ViewHolder {
        private Button tagButton;

        public TagViewHolder(ItemTagBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            Button btnTag = binding.btnTag;
            Intrinsics.checkNotNullExpressionValue(btnTag, "btnTag");
            this.tagButton = btnTag;
        }

        public final void setItem(int position) {
            final Tag item = tags.get(position);
            // The # is for display only: tag sleep shows as #sleep, while the search event carries
            // sleep.
            String tagStr = "#" + item.getTag();
            tagButton.setText(tagStr);
            tagButton.setOnClickListener(new View.OnClickListener() {
                private void onTagClick(TagAdapter adapter, Tag tag, View it) {
                    // adaptCallback is read at tap time; when none is set, the tap does nothing.
                    if (adapter.adaptCallback != null) {
                        HashMap<String, String> data = new HashMap<>();
                        data.put("tag", tag.getTag());
                        StoryRequests.ActionCallback callback = adapter.adaptCallback;
                        if (callback != null) {
                            callback.dalvoiceCallBack("callback_type_search", data);
                        }
                    }
                }

                @Override
                public void onClick(View view) {
                    onTagClick(TagAdapter.this, item, view);
                }
            });
        }
    }
}
