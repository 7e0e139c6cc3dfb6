/*
 * Shows survey answer options as rows that act as one-choice radio buttons when multipleYn is "n"
 * and as checkboxes for any other value, "" included. The adapter keeps a flag list with "y" or
 * "n" for each option, in the same order as the options, and callers read it through getChecklist.
 * addAll and clear change the options and the flags together, so both lists stay the same length.
 * When a survey detail is present, each row also shows the participant count from the result entry
 * at the same position.
 */
package app.adapter;

import app.model.SurveyDetail;
import app.model.SurveyQuestionResult;
import app.ui.binding.CheckItemBinding;
import app.util2.StoryRequests;

import kotlin.jvm.internal.Intrinsics;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 설문조사 체크박스 객관식
 */
public final class ChecklistAdapter extends RecyclerView.Adapter<ChecklistAdapter.ChecklistViewHolder> {
    private Context context;
    /**
     * Option labels shown by the rows; position i here matches flag i in checklist.
     */
    private final List items;
    /**
     * Selection flags, "y" or "n", one per option; setItem reads them to set the controls, and the
     * click and check handlers write them.
     */
    private List checklist;
    /**
     * Starts at -1; the adapter only stores and returns this value through its accessors.
     */
    private int selectedItem;
    private int locate;
    private String multipleYn;
    @Nullable
    private SurveyDetail survey;
    private StoryRequests.ActionCallback adaptCallback;

    public ChecklistAdapter(@NonNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.items = new ArrayList();
        this.checklist = new ArrayList();
        this.multipleYn = "";
        this.selectedItem = -1;
    }


    /**
     * Appends options and a matching "n" flag for each, so new options start unselected; a null
     * list changes nothing and sends no notification.
     */
    public final void addAll(@Nullable List<String> list) {
        int oldSize = this.items.size();
        if (list != null) {
            this.items.addAll(list);
            this.notifyItemRangeInserted(oldSize, list.size());
            int addedCount = list.size();
            for(int index = 0; index < addedCount; ++index) {
                this.checklist.add("n");
            }
        }

    }

    /**
     * Empties options and flags together, then reports removal of the old range, for example
     * positions 0 to 4 when five rows were shown.
     */
    public final void clear() {
        int oldSize = this.items.size();
        this.items.clear();
        this.checklist.clear();
        this.notifyItemRangeRemoved(0, oldSize);
    }

    /**
     * Returns the live flag list rather than a snapshot, so later clicks show up in what the
     * caller holds.
     */
    @NonNull
    public final List<String> getChecklist() {
        return this.checklist;
    }

    public int getItemCount() {
        return this.items.size();
    }

    public final int getLocate() {
        return this.locate;
    }

    public final int getMSelectedItem() {
        return this.selectedItem;
    }

    @NonNull
    public final String getMultipleYn() {
        return this.multipleYn;
    }

    public final void setAdaptCallback(@Nullable StoryRequests.ActionCallback callback) {
        this.adaptCallback = callback;
    }

    /**
     * Records a position; setItem overwrites it with each row as it binds, so it holds the most
     * recently bound position.
     */
    public final void setLocate(int locate) {
        this.locate = locate;
    }

    public final void setMSelectedItem(int selectedItem) {
        this.selectedItem = selectedItem;
    }

    public final void setMultipleYn(@NonNull String multipleYn) {
        Intrinsics.checkNotNullParameter(multipleYn, "<set-?>");
        this.multipleYn = multipleYn;
    }

    public void onBindViewHolder(@NonNull ChecklistAdapter.ChecklistViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        holder.setItem(position);
    }

    public @NonNull
    ChecklistViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        CheckItemBinding binding = CheckItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        return new ChecklistAdapter.ChecklistViewHolder(binding);
    }

    /**
     * Holds one row's views and wires its click and check handlers to the adapter's shared flag
     * list.
     */
    public final class ChecklistViewHolder extends RecyclerView.ViewHolder {
        private ConstraintLayout rowLayout;
        private TextView checkLabel;
        private RadioButton radioButton;
        private CheckBox checkBox;
        private TextView checkCountView;
        private ProgressBar progressBar;

        public ChecklistViewHolder(@NonNull CheckItemBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            TextView tvCheck4 = binding.tvCheck4;
            Intrinsics.checkNotNullExpressionValue(tvCheck4, "tvCheck4");
            this.checkLabel = tvCheck4;
            CheckBox check4 = binding.check4;
            Intrinsics.checkNotNullExpressionValue(check4, "check4");
            this.checkBox = check4;
            RadioButton radio = binding.radio;
            Intrinsics.checkNotNullExpressionValue(radio, "radio");
            this.radioButton = radio;
            ConstraintLayout layout = binding.layout;
            Intrinsics.checkNotNullExpressionValue(layout, "layout");
            this.rowLayout = layout;
            TextView tvCheckNum4 = binding.tvCheckNum4;
            Intrinsics.checkNotNullExpressionValue(tvCheckNum4, "tvCheckNum4");
            this.checkCountView = tvCheckNum4;
            ProgressBar checkBar4 = binding.checkBar4;
            Intrinsics.checkNotNullExpressionValue(checkBar4, "checkBar4");
            this.progressBar = checkBar4;
        }

        /**
         * Row click in checkbox mode; flipping the box fires its change listener, and that
         * listener updates the flag.
         */
        private static final void toggleCheckbox(ChecklistAdapter.ChecklistViewHolder holder, View view) {
            CompoundButton button = (CompoundButton) holder.checkBox;
            button.setChecked(!button.isChecked());
        }

        /**
         * Row click in radio mode: sets the clicked flag to "y" and every other flag to "n", so
         * only one option is selected. The refresh is requested first, but rows rebind on a later
         * layout pass, after this loop has finished.
         */
        private static final void selectOnlyThis(ChecklistAdapter adapter, int position, View view) {
            adapter.notifyDataSetChanged();
            int size = adapter.checklist.size();

            for(int index = 0; index < size; ++index) {
                if (index == position) {
                    adapter.checklist.set(position, "y");
                } else {
                    adapter.checklist.set(index, "n");
                }
            }

        }

        /**
         * Writes the box's new state into the flag at this row's position and swaps the round on
         * or off background to match.
         */
        private static final void onCheckChanged(ChecklistAdapter.ChecklistViewHolder holder, ChecklistAdapter adapter, int position, CompoundButton buttonView, boolean isChecked) {
            if (holder.checkBox.isChecked()) {
                adapter.checklist.set(position, "y");
                holder.checkBox.setBackgroundResource(R.drawable.communityw_check_round_box_on);
            } else {
                adapter.checklist.set(position, "n");
                holder.checkBox.setBackgroundResource(R.drawable.communityw_check_round_box_off);
            }

        }

        @SuppressLint({"NotifyDataSetChanged"})
        public final void setItem(int position) {
            // With no options loaded, the label and controls are left unset, but the count block
            // below still runs.
            if (items.size() > 0) {
                String checkText = (String) items.get(position);
                setLocate(position);
                this.checkLabel.setText(String.valueOf(checkText));
                // Default row click toggles the checkbox; radio mode replaces this listener just
                // below.
                this.rowLayout.setOnClickListener(v -> toggleCheckbox(this, v));

                // Only the exact string "n" selects radio mode; any other value shows checkboxes.
                if (Intrinsics.areEqual(getMultipleYn(), "n")) {
                    this.radioButton.setVisibility(View.VISIBLE);
                    this.checkBox.setVisibility(View.INVISIBLE);
                    this.radioButton.setChecked(Intrinsics.areEqual(checklist.get(position), "y"));

                    // Captures this bind's position, so a click always selects the row that was
                    // last bound to this holder.
                    this.rowLayout.setOnClickListener(v -> selectOnlyThis(ChecklistAdapter.this,position,v));
                } else {
                    this.radioButton.setVisibility(View.INVISIBLE);
                    this.checkBox.setVisibility(View.VISIBLE);
                    // Recycled holders still carry the listener from a previous position; removing
                    // it stops setChecked below from writing that old position's flag.
                    this.checkBox.setOnCheckedChangeListener(null);
                    boolean checked = Intrinsics.areEqual(checklist.get(position), "y");
                    this.checkBox.setChecked(checked);
                    this.checkBox.setBackgroundResource(checked ? R.drawable.communityw_check_round_box_on : R.drawable.communityw_check_round_box_off);

                    // Attached only after the box reflects the stored flag, so the listener reacts
                    // only to later user changes.
                    this.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> onCheckChanged(ChecklistAdapter.ChecklistViewHolder.this, ChecklistAdapter.this, position, buttonView, isChecked));
                }
            }

            // Count display comes from the survey's result list, read at the same index as the
            // option.
            if (survey != null) {
                TextView countView = this.checkCountView;
                SurveyDetail currentSurvey = ChecklistAdapter.this.survey;
                Intrinsics.checkNotNull(currentSurvey);
                List<SurveyQuestionResult> surveyResult = currentSurvey.getSurvey_result();
                SurveyQuestionResult result;
                Integer count;
                // With no result list or no entry at this index, count stays null.
                if (surveyResult != null && (result = surveyResult.get(position)) != null) {
                    count = result.getCnt();
                } else {
                    count = null;
                }
                // Joins the count with the localized participant suffix, for example 12 followed
                // by that suffix.
                String suffix = ChecklistAdapter.this.context.getString(R.string.participant_1);
                countView.setText(count + suffix);
            }
        }
    }
}
