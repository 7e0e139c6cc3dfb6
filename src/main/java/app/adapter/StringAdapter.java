/*
 * Shows a list of strings as a numbered list of titles, one text row per string, starting from 1.
 * addAll appends strings and tells the RecyclerView about the inserted range, and clear removes
 * all rows and reports the removed range. The context and callback are only stored, and no shown
 * code reads them.
 */
package app.adapter;

import app.ui.binding.SimpleTitleBinding;
import app.util2.StoryRequests;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public final class StringAdapter extends RecyclerView.Adapter<StringAdapter.StringViewHolder> {
    private Context context;
    private final List items;
    private StoryRequests.ActionCallback adaptCallback;

    public StringAdapter(@NonNull Context context) {
        this.context = context;
        this.items = new ArrayList();
    }


    /**
     * Appends the strings after the current rows; a null list is ignored. For example, 3 existing
     * rows plus 2 new strings reports an insert at positions 3 and 4.
     */
    public final void addAll(@Nullable List<String> list) {
        int oldSize = this.items.size();
        if (list != null) {
            // Logs how many strings arrived, each time a non-null list is added.
            Log.d("test","list:" + list.size());
            this.items.addAll(list);
            this.notifyItemRangeInserted(oldSize, list.size());
        }

    }

    /**
     * The old size is read before clearing, because the removal notification needs the count of
     * rows that were shown.
     */
    public final void clear() {
        int oldSize = this.items.size();
        this.items.clear();
        this.notifyItemRangeRemoved(0, oldSize);
    }

    public int getItemCount() {
        return this.items.size();
    }

    public final void setAdaptCallback(@Nullable StoryRequests.ActionCallback callback) {
        this.adaptCallback = callback;
    }

    public void onBindViewHolder( StringAdapter.StringViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        holder.setItem(position);
    }

    @Override
    public @NonNull
    StringViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        SimpleTitleBinding binding = SimpleTitleBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        return new StringAdapter.StringViewHolder(binding);
    }

    public final class StringViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;

        public StringViewHolder(@NonNull SimpleTitleBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            TextView tvTitle = binding.tvTitle;
            Intrinsics.checkNotNullExpressionValue(tvTitle, "tvTitle");
            this.titleView = tvTitle;
        }

        /**
         * Numbers rows from 1 with no space after the dot: the string "apple" at position 0 shows
         * as "1.apple".
         */
        public final void setItem(int position) {
            String item = (String) items.get(position);
            String number = String.valueOf(position + 1);
            this.titleView.setText(number + "." + item);
        }
    }
}
