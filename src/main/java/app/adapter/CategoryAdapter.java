/*
 * Holds category items in a list and binds each one to a tag view whose text colour shows whether
 * its number equals categoryNum. A tap on a row's text goes through setCategoryNum, which stores
 * the number and rebinds every row so the highlight moves. Then, if a callback is set, the tap
 * reports the number. add, addAll and clear change the list and notify only the positions they
 * touch, while a categoryNum change notifies the whole set.
 */
package app.adapter;

import app.R;
import app.model.CategoryItem;
import app.ui.binding.TagBinding;
import app.util2.StoryRequests;

import kotlin.jvm.internal.Intrinsics;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The category row of the profile's playlist tab. Tapping a category marks it as chosen and sends
 * callback_category_num {category_num}; the host then reloads the list for it.
 */
public final class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
    /**
     * Row data in display order, read by adapter position in the view holder; changes go through
     * add, addAll and clear so that RecyclerView is told which positions moved.
     */
    private final List<CategoryItem> items = new ArrayList<>();
    private StoryRequests.ActionCallback adaptCallback;
    /**
     * Starts at 0, so no row is highlighted until a category is chosen, unless some category
     * itself uses number 0.
     */
    private int categoryNum;

    public final int getCategoryNum() {
        return this.categoryNum;
    }

    public final void setCategoryNum(int categoryNum) {
        this.categoryNum = categoryNum;
        // A full rebind is used because both the old and the new highlighted rows change colour,
        // and neither position is tracked here.
        notifyDataSetChanged();
    }

    /**
     * A null item is ignored and nothing is notified.
     */
    public final void add(@Nullable CategoryItem item) {
        if (item != null) {
            this.items.add(item);
            this.notifyItemInserted(this.items.size() - 1);
        }
    }

    public final void addAll(@Nullable List<CategoryItem> list) {
        // The size taken before adding is the first inserted position: with 3 rows and a list of
        // 2, positions 3 and 4 are announced.
        int oldSize = this.items.size();
        if (list != null) {
            this.items.addAll(list);
            this.notifyItemRangeInserted(oldSize, list.size());
        }
    }

    public final void clear() {
        int oldSize = this.items.size();
        this.items.clear();
        // oldSize is read before clearing, because the removed range must cover the rows that were
        // there; clearing an empty list announces 0 removals.
        this.notifyItemRangeRemoved(0, oldSize);
    }

    public int getItemCount() {
        return this.items.size();
    }

    public final void setAdaptCallback(@Nullable StoryRequests.ActionCallback callback) {
        this.adaptCallback = callback;
    }

    public void onBindViewHolder(CategoryAdapter.CategoryViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        holder.setItem(position);
    }

    @Override
    public @NonNull
    CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        TagBinding binding = TagBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        return new CategoryAdapter.CategoryViewHolder(binding);
    }

    public final class CategoryViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameView;

        public CategoryViewHolder(@NonNull TagBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.nameView = binding.tvTag;
        }

        public final void setItem(int position) {
            final CategoryItem item = items.get(position);
            nameView.setText(item.getCategory_name());
            // Example: with categoryNum 5, the row whose number is 5 gets main_color and every
            // other row gets grey_s5.
            int color = item.getCategory_num() == categoryNum ? R.color.main_color : R.color.grey_s5;
            nameView.setTextColor(ContextCompat.getColor(itemView.getContext(), color));
            // The listener is replaced on each bind, so a recycled row always acts on the item now
            // at its position.
            nameView.setOnClickListener(view -> {
                // The highlight is updated first, so the row is recoloured even when no callback
                // is set.
                setCategoryNum(item.getCategory_num());
                if (adaptCallback != null) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("category_num", String.valueOf(item.getCategory_num()));
                    adaptCallback.dalvoiceCallBack("callback_category_num", params);
                }
            });
        }
    }
}
