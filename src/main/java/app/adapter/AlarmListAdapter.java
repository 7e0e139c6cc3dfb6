/*
 * Shows a list of alarms in a RecyclerView and turns each row's user actions into callbacks.
 * Alarms enter through addAll and leave through clear. onCreateViewHolder inflates a row binding,
 * and onBindViewHolder passes the position to AlarmViewHolder.setItem. setItem formats the time,
 * summarises the weekday flags, sets the on/off switch and attaches listeners. A switch toggle, a
 * tap, or a long press confirmed in a dialog each send a string map tagged with a callback type to
 * the static adaptCallback. While no callback is set, these actions send nothing.
 */
package app.adapter;

import app.model.AlarmData;

import app.ui.binding.AlarmItemBinding;

import app.util2.StoryRequests;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 알람 설정 목록
 * */
public final class AlarmListAdapter extends RecyclerView.Adapter<AlarmListAdapter.AlarmViewHolder> {
    /**
     * Static, so one callback is shared by every AlarmListAdapter instance; calling
     * setAdaptCallback on any instance replaces it for all rows of all adapters.
     */
    private static StoryRequests.ActionCallback adaptCallback;
    private final Activity activity;
    /**
     * Backing list for the rows; only addAll and clear change its size, and each of them notifies
     * the RecyclerView of the affected range.
     */
    private final List<AlarmData> items = new ArrayList<>();

    public AlarmListAdapter(Activity activity) {
        super();
        // Throws at once if activity is null; the activity is later needed to build the delete
        // dialog and to resolve weekday strings.
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activity = activity;
    }

    /**
     * Replaces the shared static callback; passing null makes toggle, edit and delete actions do
     * nothing beyond updating the row.
     */
    public final void setAdaptCallback(StoryRequests.ActionCallback actionCallback) {
        adaptCallback = actionCallback;
    }

    /**
     * Returns null instead of throwing for positions outside 0..size-1; for example, with 3 items
     * both -1 and 3 give null.
     */
    public final AlarmData getItem(int position) {
        if (!((position <= -1) || (position >= items.size()))) {
            return items.get(position);
        }
        return null;
    }
    @Override
    public void onBindViewHolder(AlarmViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Binding is done entirely by the holder, which reads items directly because it is an
        // inner class of this adapter.
        holder.setItem(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public AlarmViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false so RecyclerView itself adds the row view to the parent.
        final AlarmItemBinding binding = AlarmItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        return new AlarmViewHolder(binding);
    }

    /**
     * 알람 설정 목록의 항목들을 처리합니다.
     * */
    public final class AlarmViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView ampmView;
        private TextView hourView;
        private TextView minuteView;
        private TextView descView;
        private SwitchCompat onOffSwitch;
        private TextView musicTitleView;
        private ConstraintLayout itemLayout;

        public AlarmViewHolder(AlarmItemBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            TextView tvTitle = binding.tvTitle;
            Intrinsics.checkNotNullExpressionValue(tvTitle, "tvTitle");
            titleView = tvTitle;
            TextView tvAmpm = binding.tvAmpm;
            Intrinsics.checkNotNullExpressionValue(tvAmpm, "tvAmpm");
            ampmView = tvAmpm;
            TextView tvHour = binding.tvHour;
            Intrinsics.checkNotNullExpressionValue(tvHour, "tvHour");
            hourView = tvHour;
            TextView tvMinute = binding.tvMinute;
            Intrinsics.checkNotNullExpressionValue(tvMinute, "tvMinute");
            minuteView = tvMinute;
            TextView tvDesc = binding.tvDesc;
            Intrinsics.checkNotNullExpressionValue(tvDesc, "tvDesc");
            descView = tvDesc;
            SwitchCompat scOnoff = binding.scOnoff;
            Intrinsics.checkNotNullExpressionValue(scOnoff, "scOnoff");
            onOffSwitch = scOnoff;
            TextView tvMusicTitle = binding.tvMusicTitle;
            Intrinsics.checkNotNullExpressionValue(tvMusicTitle, "tvMusicTitle");
            musicTitleView = tvMusicTitle;
            ConstraintLayout constraintLayout = binding.constraintLayout;
            Intrinsics.checkNotNullExpressionValue(constraintLayout, "constraintLayout");
            itemLayout = constraintLayout;
        }
        /**
         * 알람의 On/Off 변경을 처리
         */
        private static final void onOnOffChanged(HashMap<String, String> map, AlarmData alarm, CompoundButton compoundButton, boolean bl) {
            Intrinsics.checkNotNullParameter(compoundButton, "<unused var>");
            if (bl) {
                map.put("on_off", "on");
            } else {
                map.put("on_off", "off");
            }
            String string = String.valueOf(alarm.alarm_num);
            map.put("alarm_num", string);
            string = String.valueOf(alarm.hour);
            map.put("hour", string);
            string = String.valueOf(alarm.minute);
            map.put("minute", string);

            StoryRequests.ActionCallback callback = adaptCallback;
            if (callback != null) {
                callback.dalvoiceCallBack("callback_type_alarm_on_off", map);
            }
        }
        /**
         * 알람 Item의 클릭
         */
        private static final void onItemClick(AlarmData alarm, View view) {
            // The edit request carries only the alarm number; the receiver must look up the rest
            // of the alarm itself.
            HashMap<String, String> alarmMap = new HashMap<String, String>();
            String alarmNum = String.valueOf(alarm.alarm_num);
            alarmMap.put("alarm_num", alarmNum);
            StoryRequests.ActionCallback callback = adaptCallback;
            if(callback != null) {
                callback.dalvoiceCallBack("callback_type_alarm_edit", alarmMap);
            }
        }
        /**
         * 알람 Item의 롱 클릭
         */
        private static final boolean onItemLongClick(AlarmListAdapter alarmListAdapter, AlarmData alarm, View view) {
            final Dialog build = new AlertDialog.Builder(alarmListAdapter.activity)
                    .setMessage(R.string.event_alarm_delete_confirm)
                    .setPositiveButton(R.string.common_ok, (dialogInterface, i) -> AlarmViewHolder.deleteAlarm(alarm, dialogInterface, i))
                    .setNegativeButton(R.string.common_cancel, (d, p) -> AlarmViewHolder.onDeleteCancel(d, p))
                    .create();
            Intrinsics.checkNotNullExpressionValue(build, "create(...)");
            build.show();
            return true;
        }
        /**
         * Reports only the alarm number with the delete type; items is not modified here, so the
         * row stays until the list is refilled.
         */
        private static final void deleteAlarm(AlarmData alarm, DialogInterface dialogInterface, int i) {
            HashMap<String, String> alarmMap = new HashMap<String, String>();
            String alarmNum = String.valueOf(alarm.alarm_num);
            alarmMap.put("alarm_num", alarmNum);
            StoryRequests.ActionCallback callback = adaptCallback;
            if(callback != null) {
                callback.dalvoiceCallBack("callback_type_alarm_delete", alarmMap);
            }
        }
        private static final void onDeleteCancel(DialogInterface dialog, int p) {}
        /**
         * 알람 데이터 설정
         * */
        public final void setItem(int position) {
            AlarmData alarm = items.get(position);
            titleView.setText(alarm.title);
            // Hours below 12 are labelled AM and all others PM, so 12 is PM and 0 is AM.
            if(alarm.hour < 12) {
                ampmView.setText(R.string.event_alarm_list_oclok_am);
            }
            else {
                ampmView.setText(R.string.event_alarm_list_oclok_pm);
            }
            // Only hours above 12 are shifted: 15 shows "03" PM, 12 shows "12" PM, and 0 shows
            // "00" AM. Values are zero-padded to two digits.
            if(alarm.hour > 12) {
                String hourStr = String.format((Locale) Locale.KOREA, "%02d", Arrays.copyOf(new Object[]{alarm.hour - 12}, 1));
                Intrinsics.checkNotNullExpressionValue(hourStr, "format(...)");
                hourView.setText(hourStr);
            }else {
                String hourStr = String.format((Locale) Locale.KOREA, "%02d", Arrays.copyOf(new Object[]{alarm.hour}, 1));
                Intrinsics.checkNotNullExpressionValue(hourStr, "format(...)");
                hourView.setText(hourStr);
            }
            // Minutes are zero-padded too, so 5 shows "05".
            String minuteStr = String.format((Locale) Locale.KOREA, "%02d", Arrays.copyOf(new Object[]{alarm.minute}, 1));
            Intrinsics.checkNotNullExpressionValue(minuteStr, "format(...)");
            minuteView.setText(minuteStr);
            // Normalises each weekday flag in the AlarmData itself, so any value other than
            // exactly "y" (including null) is stored as "n". The summary checks below can then
            // compare against "y" and "n" only.
            if(alarm.week_1_yn == null || !Intrinsics.areEqual(alarm.week_1_yn, "y")) {
                alarm.week_1_yn = "n";
            }
            if(alarm.week_2_yn == null || !Intrinsics.areEqual(alarm.week_2_yn, "y")) {
                alarm.week_2_yn = "n";
            }
            if(alarm.week_3_yn == null || !Intrinsics.areEqual(alarm.week_3_yn, "y")) {
                alarm.week_3_yn = "n";
            }
            if(alarm.week_4_yn == null || !Intrinsics.areEqual(alarm.week_4_yn, "y")) {
                alarm.week_4_yn = "n";
            }
            if(alarm.week_5_yn == null || !Intrinsics.areEqual(alarm.week_5_yn, "y")) {
                alarm.week_5_yn = "n";
            }
            if(alarm.week_6_yn == null || !Intrinsics.areEqual(alarm.week_6_yn, "y")) {
                alarm.week_6_yn = "n";
            }
            if(alarm.week_7_yn == null || !Intrinsics.areEqual(alarm.week_7_yn, "y")) {
                alarm.week_7_yn = "n";
            }
            // The four checks run in order: none set, all seven set, only week_1 and week_7
            // (weekend), then only week_2 to week_6 (business days). Any other mix falls through
            // to the per-day list.
            if (Intrinsics.areEqual(alarm.week_2_yn, "n") && Intrinsics.areEqual(alarm.week_3_yn, "n") && Intrinsics.areEqual(alarm.week_4_yn, "n") && Intrinsics.areEqual(alarm.week_5_yn, "n") && Intrinsics.areEqual(alarm.week_6_yn, "n") && Intrinsics.areEqual(alarm.week_7_yn, "n") && Intrinsics.areEqual(alarm.week_1_yn, "n")) {
                descView.setText(R.string.event_alarm_list_week_none);
            }
            else if (Intrinsics.areEqual(alarm.week_2_yn, "y") && Intrinsics.areEqual(alarm.week_3_yn, "y") && Intrinsics.areEqual(alarm.week_4_yn, "y") && Intrinsics.areEqual(alarm.week_5_yn, "y") && Intrinsics.areEqual(alarm.week_6_yn, "y") && Intrinsics.areEqual(alarm.week_7_yn, "y") && Intrinsics.areEqual(alarm.week_1_yn, "y")) {
                descView.setText(R.string.event_alarm_list_every_week);
            }else if (Intrinsics.areEqual(alarm.week_2_yn, "n") && Intrinsics.areEqual(alarm.week_3_yn, "n") && Intrinsics.areEqual(alarm.week_4_yn, "n") && Intrinsics.areEqual(alarm.week_5_yn, "n") && Intrinsics.areEqual(alarm.week_6_yn, "n") && Intrinsics.areEqual(alarm.week_7_yn, "y") && Intrinsics.areEqual(alarm.week_1_yn, "y")) {
                descView.setText(R.string.event_alarm_list_week_weekend);
            }else if (Intrinsics.areEqual(alarm.week_2_yn, "y") && Intrinsics.areEqual(alarm.week_3_yn, "y") && Intrinsics.areEqual(alarm.week_4_yn, "y") && Intrinsics.areEqual(alarm.week_5_yn, "y") && Intrinsics.areEqual(alarm.week_6_yn, "y") && Intrinsics.areEqual(alarm.week_7_yn, "n") && Intrinsics.areEqual(alarm.week_1_yn, "n")) {
                descView.setText(R.string.event_alarm_list_week_business_day);
            }
            else {
                // Builds the list by appending each selected day in order from week_1 (sun string)
                // to week_7 (sat string), each followed by a space. For example, week_2 and week_4
                // give the mon and wed strings separated by spaces.
                descView.setText("");
                if (Intrinsics.areEqual(alarm.week_1_yn, "y")){
                    descView.append(activity.getString(R.string.event_alarm_list_week_sun)+" ");
                }
                if (Intrinsics.areEqual(alarm.week_2_yn, "y")){
                    descView.append(activity.getString(R.string.event_alarm_list_week_mon)+" ");
                }
                if (Intrinsics.areEqual(alarm.week_3_yn, "y")){
                    descView.append(activity.getString(R.string.event_alarm_list_week_tue)+" ");
                }
                if (Intrinsics.areEqual(alarm.week_4_yn, "y")){
                    descView.append(activity.getString(R.string.event_alarm_list_week_wed)+" ");
                }
                if (Intrinsics.areEqual(alarm.week_5_yn, "y")){
                    descView.append(activity.getString(R.string.event_alarm_list_week_thu)+" ");
                }
                if (Intrinsics.areEqual(alarm.week_6_yn, "y")){
                    descView.append(activity.getString(R.string.event_alarm_list_week_fri)+" ");
                }
                if (Intrinsics.areEqual(alarm.week_7_yn, "y")){
                    descView.append(activity.getString(R.string.event_alarm_list_week_sat)+" ");
                }
            }
            // On/Off 버튼
            onOffSwitch.setOnCheckedChangeListener(null);
            // The old listener is removed first so that setChecked on a recycled row does not fire
            // the previous alarm's toggle callback. Any value other than "on" is treated as off
            // and written back to the model as "off".
            String onoff = alarm.on_off;
            if(onoff != null && Intrinsics.areEqual(onoff, "on")) {
                onOffSwitch.setBackgroundResource(R.drawable.img_btn_on);
                onOffSwitch.setChecked(true);
                alarm.on_off = "on";
            }
            else {
                onOffSwitch.setBackgroundResource(R.drawable.img_btn_off);
                onOffSwitch.setChecked(false);
                alarm.on_off = "off";
            }
            // A fresh map per bind means a row's toggles never share a map with the alarm that the
            // holder showed before being recycled.
            HashMap map = new HashMap();
            // The listener is attached only after the programmatic setChecked, so only user
            // toggles reach onOnOffChanged.
            onOffSwitch.setOnCheckedChangeListener((button, isChecked) -> onOnOffChanged(map, alarm, button, isChecked));
            musicTitleView.setText(alarm.story_title);
            itemLayout.setOnClickListener(view -> onItemClick(alarm, view));
            // AlarmListAdapter.this gives the static handler access to the activity needed to
            // build the dialog.
            itemLayout.setOnLongClickListener(view -> onItemLongClick(AlarmListAdapter.this, alarm, view));

        }
    }

    /**
     * Appends to the end and notifies from the old size. For example, 3 existing plus 2 new
     * notifies the insertion of positions 3 and 4. A null list is ignored and sends no
     * notification.
     */
    public final void addAll(List<AlarmData> items) {
        final int itemCount = this.items.size();
        if (items != null) {
            this.items.addAll(items);
            this.notifyItemRangeInserted(itemCount, items.size());
        }
    }

    /**
     * The count is taken before clearing so the removal notice covers every old row; with an empty
     * list it notifies a range of zero.
     */
    public final void clear() {
        final int itemCount = this.items.size();
        this.items.clear();
        this.notifyItemRangeRemoved(0, itemCount);
    }
    /**
     * Holds no state or methods; the public constructor ignores its marker argument and delegates
     * to the private one.
     */
    public final static class AlarmListAdapterCompanion {
        public AlarmListAdapterCompanion(DefaultConstructorMarker marker) {
            this();
        }

        private AlarmListAdapterCompanion() {
        }
    }

    public static final AlarmListAdapter.AlarmListAdapterCompanion Companion = new AlarmListAdapter.AlarmListAdapterCompanion((DefaultConstructorMarker) null);
}
