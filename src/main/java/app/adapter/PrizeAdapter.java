/*
 * Keeps a list of roulette results and shows each one as a single text line: the nickname, then "
 * : ", then the result description. Results arrive only in bulk through addAll, which appends them
 * and notifies the new range. clear empties the list. Rows have no click handling, and binding
 * only sets text.
 */
package app.adapter;

import app.model.RouletteResult;
import app.ui.binding.ResultBinding;
import app.util2.StoryRequests;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Roulette winners in LiveRouletteDialog (liveRouletteRunLists): one row per result, the winner's
 * nickname and what the roulette gave.
 */
public final class PrizeAdapter extends RecyclerView.Adapter<PrizeAdapter.PrizeViewHolder> {
    private Context context;
    /**
     * Final and created empty in the constructor, so addAll, clear and the holders always work on
     * the same list.
     */
    private final List<RouletteResult> items;
    private StoryRequests.ActionCallback adaptCallback;

    public PrizeAdapter(@NonNull Context context) {
        this.context = context;
        this.items = new ArrayList<>();
    }

    public final void addAll(@Nullable List<RouletteResult> list) {
        // With 2 rows and a list of 3, positions 2 to 4 are announced as inserted; a null list
        // changes nothing.
        int oldSize = this.items.size();
        if (list != null) {
            this.items.addAll(list);
            this.notifyItemRangeInserted(oldSize, list.size());
        }
    }

    public final void clear() {
        int oldSize = this.items.size();
        // The removed range uses the size from before clearing, so every row that was shown is
        // announced as gone.
        this.items.clear();
        this.notifyItemRangeRemoved(0, oldSize);
    }

    public int getItemCount() {
        return this.items.size();
    }

    public final void setAdaptCallback(@Nullable StoryRequests.ActionCallback callback) {
        this.adaptCallback = callback;
    }

    public void onBindViewHolder(PrizeAdapter.PrizeViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        holder.setItem(position);
    }

    @Override
    public @NonNull
    PrizeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        ResultBinding binding = ResultBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        return new PrizeAdapter.PrizeViewHolder(binding);
    }

    public final class PrizeViewHolder extends RecyclerView.ViewHolder {
        private TextView resultView;

        public PrizeViewHolder(@NonNull ResultBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            TextView tvResult = binding.tvResult;
            // This Kotlin runtime check throws if the binding's text view is null, so a broken
            // layout fails here rather than at bind time.
            Intrinsics.checkNotNullExpressionValue(tvResult, "tvResult");
            this.resultView = tvResult;
        }

        public final void setItem(int position) {
            RouletteResult item = items.get(position);
            // A nickname of Bee and a description of Bonus appear as "Bee : Bonus"; a null part
            // prints as the word null, by Java string concatenation.
            this.resultView.setText(item.getNickname() + " : " + item.getResult_desc());
        }
    }
}
