/*
 * Shows survey answer results as rows, each with the answer text, a vote count and a bar whose
 * length depends on that count. Callers set the overall total with setTotal and add rows with
 * addAll. Each bind divides the row's count by that total, so the total must be set before rows
 * are bound, and rows must be rebound if it changes. The row's checkbox is hidden on every bind,
 * leaving only the text, the count and the bar.
 */
package app.adapter;

import app.R;
import app.model.SurveyQuestionResult;
import app.ui.binding.CheckItemBinding;
import app.util2.StoryRequests;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;

public final class VoteSummaryAdapter extends RecyclerView.Adapter<VoteSummaryAdapter.CheckStatViewHolder> {
    /**
     * Used to look up the localized vote label shown after each count.
     */
    private Context context;
    private final List items;
    /**
     * Denominator for every bar. It starts at 0 and setTotal replaces it, but rows already bound
     * keep their old bars until they are rebound.
     */
    private Integer total = 0;
    private StoryRequests.ActionCallback callback;

    public VoteSummaryAdapter(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.items = new ArrayList();
    }

    public final void addAll(List<SurveyQuestionResult> list) {
        // The old size is where the insert starts. For example, 2 rows plus 3 results notifies
        // three inserts at position 2. A null list changes nothing.
        int itemCount = getItemCount();
        if (list != null) {
            this.items.addAll(list);
            notifyItemRangeInserted(itemCount, list.size());
        }
    }

    public final void clear() {
        int itemCount = getItemCount();
        this.items.clear();
        notifyItemRangeRemoved(0, itemCount);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public final void setTotal(int total) {
        this.total = total;
        Log.d("test", "num:" + total);
    }

    public final void setAdaptCallback(StoryRequests.ActionCallback actionCallback) {
        this.callback = actionCallback;
    }

    @Override
    public void onBindViewHolder(CheckStatViewHolder checkStatViewHolder, int position) {
        Intrinsics.checkNotNullParameter(checkStatViewHolder, "holder");
        checkStatViewHolder.setItem(position);
    }

    @Override
    public CheckStatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        CheckItemBinding inflate = CheckItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        return new CheckStatViewHolder(inflate);
    }

    public final class CheckStatViewHolder extends RecyclerView.ViewHolder {
        private TextView dataView;
        private CheckBox checkBox;
        private ConstraintLayout itemLayout;
        private TextView countView;
        private ProgressBar progressBar;


        public final void setItem(int position) {
            SurveyQuestionResult result = (SurveyQuestionResult) items.get(position);
            // String.valueOf shows a null answer as the text "null" instead of failing.
            dataView.setText(String.valueOf(result.getData()));
            this.checkBox.setVisibility(View.GONE);
            // Shows the count followed by the localized vote label string.
            countView.setText(result.getCnt() + context.getString(R.string.survey_vote));

            // A count of zero sets the bar to 0 without dividing.
            if (result.getCnt() == 0) {
                this.progressBar.setProgress(0);
            } else {
                // The arithmetic is done in integers: the count is multiplied by 100 and divided
                // by the total before the cast to double. So 3 votes of 8 gives 300 / 8 = 37, and
                // roundToInt leaves it at 37.
                this.progressBar.setProgress(
                        MathKt.roundToInt(
                                ((double) ((result.getCnt() * 100) / total.intValue()))
                        )
                );
            }
        }

        public CheckStatViewHolder(CheckItemBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.dataView = binding.tvCheck4;
            this.checkBox = binding.check4;
            this.itemLayout = binding.layout;
            this.countView = binding.tvCheckNum4;
            this.progressBar = binding.checkBar4;
        }
    }
}
