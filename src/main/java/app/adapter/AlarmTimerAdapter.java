/*
 * Shows a fixed two-row list, an alarm entry at position 0 and a timer entry at position 1, and
 * turns a tap on either row into a call on the callback held by the adapter. onCreateViewHolder
 * inflates a row binding, and onBindViewHolder passes the position to AlarmViewHolder.setItem.
 * setItem sets the icon and label and installs a click listener that goes through onAlarmClick.
 * The callback is read from the adapter when the tap happens, so setAdaptCallback may be called
 * before or after rows are bound.
 */
package app.adapter;

import app.R;
import app.ui.binding.AlarmButtonBinding;
import app.util2.StoryRequests;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class AlarmTimerAdapter extends RecyclerView.Adapter {

    /**
     * Null until setAdaptCallback is called; while it is null, taps on either row do nothing.
     */
    private StoryRequests.ActionCallback adaptCallback;

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        // Fixed count, so only positions 0 and 1 are ever bound, matching the two cases in setItem
        // and onAlarmClick.
        return 2;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Routes the untyped adapter call to the typed overload; the cast holds because
        // onCreateViewHolder only ever creates AlarmViewHolder.
        onBindViewHolder((AlarmViewHolder) viewHolder, i);
    }

    public final void setAdaptCallback(StoryRequests.ActionCallback actionCallback) {
        this.adaptCallback = actionCallback;
    }

    public void onBindViewHolder(AlarmViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        holder.setItem(position);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public AlarmViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        AlarmButtonBinding inflate = AlarmButtonBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        return new AlarmViewHolder(inflate);
    }

    public final class AlarmViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iconView;

        public AlarmViewHolder(AlarmButtonBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            ImageView btnAlarm = binding.btnAlarm;
            Intrinsics.checkNotNullExpressionValue(btnAlarm, "btnAlarm");
            this.iconView = btnAlarm;
        }

        /**
         * Maps the tapped row position to a callback type. Position 0 sends
         * callback_type_move_alarm and position 1 sends callback_type_move_timer, both with a null
         * map. Any other position, or a null callback, sends nothing.
         */
        private static final void onAlarmClick(int i, AlarmTimerAdapter alarmTimerAdapter, View view) {
            if (i != 0) {
                if (i == 1 && alarmTimerAdapter.adaptCallback != null) {
                    StoryRequests.ActionCallback actionCallback = alarmTimerAdapter.adaptCallback;
                    if (actionCallback != null) {
                        actionCallback.dalvoiceCallBack("callback_type_move_timer", null);
                        return;
                    }
                    return;
                }
                return;
            }
            if (alarmTimerAdapter.adaptCallback != null) {
                StoryRequests.ActionCallback actionCallback2 = alarmTimerAdapter.adaptCallback;
                if (actionCallback2 != null) {
                    actionCallback2.dalvoiceCallBack("callback_type_move_alarm", null);
                }
            }
        }

        public final ImageView getImageView() {
            return this.iconView;
        }

        public final void setItem(final int position) {
            // Only positions 0 and 1 change the icon and label; for any other position the row
            // keeps what it showed before, yet it still gets a click listener below.
            if (position != 0) {
                if (position == 1) {
                    this.iconView.setImageResource(R.drawable.ic_info_timer);
                    ((TextView) this.itemView.findViewById(R.id.tv_alarm_word)).setText(R.string.timer_title);
                }
            } else {
                this.iconView.setImageResource(R.drawable.ic_info_alarm);
                ((TextView) this.itemView.findViewById(R.id.tv_alarm_word)).setText(R.string.str_alarm_title);
            }
            View view = this.itemView;
            final AlarmTimerAdapter alarmTimerAdapter = AlarmTimerAdapter.this;
            // Replaces any listener from an earlier bind; the position is captured, so a tap
            // reports the row this holder was last bound to.
            view.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view2) {
                    AlarmTimerAdapter.AlarmViewHolder.onAlarmClick(position, alarmTimerAdapter, view2);
                }
            });
        }
    }
}
