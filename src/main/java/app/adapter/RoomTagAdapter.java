/*
 * Displays a list of tag strings in a RecyclerView, each shown with a leading "#". Tags are
 * appended through addAll and removed through clear, and each of these methods notifies the
 * affected range. Each row holder reads the tag text directly from the adapter's list when bound.
 */
package app.adapter;

import app.util2.StoryRequests;

import app.ui.binding.TagBinding;

import kotlin.jvm.internal.Intrinsics;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 태그 목록
 * */
public final class RoomTagAdapter extends RecyclerView.Adapter<RoomTagAdapter.TagViewHolder> {
    private final List<String> tags = new ArrayList<>();
    /**
     * Per-instance callback, unlike the static one used by the alarm list.
     */
    private StoryRequests.ActionCallback adaptCallback;

    public final void setAdaptCallback(StoryRequests.ActionCallback actionCallback) {
        adaptCallback = actionCallback;
    }

    @Override
    public void onBindViewHolder(TagViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        holder.setItem(position);
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    @Override
    public TagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        final TagBinding binding = TagBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        return new TagViewHolder(binding);
    }

    public final class TagViewHolder extends RecyclerView.ViewHolder {
        private TextView tagView;
        public TagViewHolder(TagBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            TextView tvTag = binding.tvTag;
            Intrinsics.checkNotNullExpressionValue(tvTag, "tvTag");
            tagView = tvTag;
        }
        /**
         * 태그 데이터 설정
         * */
        public final void setItem(int position) {
           // Assumes position is valid for tags. A tag "music" is shown as "#music", and an empty
           // tag as "#".
           String tag = tags.get(position);
           tagView.setText("#" + tag);
        }
    }

    /**
     * Appends at the end and notifies from the old size; a null list is ignored without
     * notification.
     */
    public final void addAll(List<String> items) {
        final int itemCount = tags.size();
        if (items != null) {
            tags.addAll(items);
            notifyItemRangeInserted(itemCount, items.size());
        }
    }

    public final void clear() {
        // Captured before clearing so the removal notice covers all old rows.
        final int itemCount = tags.size();
        tags.clear();
        notifyItemRangeRemoved(0, itemCount);
    }
}
