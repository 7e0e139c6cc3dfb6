/*
 * Shows the stored alarms in a swipe-refreshable list and keeps the system alarm schedule in step
 * with changes made from that list. Alarms are read from an AlarmDatabase into an
 * AlarmListAdapter. Item events from the adapter arrive at callbackListener. That listener handles
 * on/off toggles and deletes itself: it updates the database, removes or re-adds the alarm through
 * AlarmScheduler, then reloads the list. Edits and any other event type go to a static handler set
 * through setDalvoiceCallBackHandler. The database is opened lazily on first use and closed with
 * the view, and the loading flag makes loadList skip calls that overlap a load in progress.
 */
package alarm.ui;

import alarm.AlarmScheduler;

import app.adapter.AlarmListAdapter;
import app.model.AlarmData;
import app.model.AlarmDatabase;
import app.ui.binding.AlarmListBinding;
import app.util2.StoryRequests;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class AlarmListFragment extends Fragment {
    public static final Companion Companion = new Companion(null);
    /**
     * Static, so a handler set through any instance is seen by every AlarmListFragment and stays
     * set after the view is destroyed.
     */
    private static StoryRequests.ActionCallback callbackHandler;
    private AlarmListBinding binding;
    private AlarmDatabase database;
    private AlarmListAdapter adapter;
    /**
     * True while loadList runs; loadList returns at once while it is set, and
     * reselectThisFragmentTab skips its refresh.
     */
    private boolean loading;
    /**
     * Handed to the adapter in init and also called directly on the add-button path; alarm_num is
     * parsed first so every case can check it.
     */
    private final StoryRequests.ActionCallback callbackListener = new StoryRequests.ActionCallback() {
        @Override
        public void dalvoiceCallBack(String type, HashMap<String, String> data) {
            int alarmNum = 0;
            if (data != null) {
                StoryRequests storyRequests = StoryRequests.INSTANCE;
                alarmNum = storyRequests.stringToInt(data.get("alarm_num"));
            }
            // alarmNum stays 0 when data is null, and the cases below act only on values above
            // zero, so 0 means no alarm.
            if (type != null) {
                switch (type) {
                    case "callback_type_alarm_on_off": {
                        if (data != null) {
                            String onOffStr = data.get("on_off");
                            StoryRequests storyRequests2 = StoryRequests.INSTANCE;
                            int hour = storyRequests2.stringToInt(data.get("hour"));
                            int minute = storyRequests2.stringToInt(data.get("minute"));
                            // Nothing is stored or scheduled without a positive alarm number and
                            // an on_off string, but the list is still refreshed below.
                            if (alarmNum > 0 && onOffStr != null) {
                                // The database may be null if this event arrives before loadList
                                // ran or after onDestroyView, so it is opened here on demand.
                                if (database == null) {
                                    database = new AlarmDatabase(getContext());
                                    AlarmDatabase alarmDatabase = database;
                                    if (alarmDatabase != null) {
                                        alarmDatabase.open();
                                    }
                                }
                                AlarmDatabase alarmDatabase = database;
                                if (alarmDatabase != null) {
                                    alarmDatabase.updateOnOffColumn(alarmNum, onOffStr);
                                }
                                if (getContext() != null) {
                                    // Reschedule: drop any existing alarm, re-add only when switched on
                                    if (AlarmScheduler.hasAlarm(getContext(), alarmNum)) {
                                        AlarmScheduler.removeAlarm(getContext(), alarmNum);
                                    }
                                    // Any on_off value other than "on" leaves the alarm removed;
                                    // for example "on" with hour 7 and minute -1 removes the old
                                    // alarm and adds none.
                                    if (Intrinsics.areEqual(onOffStr, "on")) {
                                        if (hour >= 0 && minute >= 0) {
                                            AlarmScheduler.addAlarm(getContext(), alarmNum, hour, minute);
                                        }
                                    }
                                }
                            }
                        }
                        // Reloads from the database so the switch state shown matches what was
                        // stored.
                        refresh();
                        return;
                    }
                    case "callback_type_alarm_edit": {
                        // Edits are passed on only for a positive alarm number; the fragment does
                        // no work of its own for them.
                        if (alarmNum > 0 && callbackHandler != null) {
                            StoryRequests.ActionCallback actionCallback = callbackHandler;
                            if (actionCallback != null) {
                                actionCallback.dalvoiceCallBack(type, data);
                            }
                        }
                        return;
                    }
                    case "callback_type_alarm_delete": {
                        if (alarmNum > 0) {
                            // deleteAlarm looks the alarm up among the adapter's current items, so
                            // an alarm not in the list is not deleted.
                            deleteAlarm(alarmNum);
                        }
                        return;
                    }
                    default:
                        break;
                }
                // Any other event is forwarded to the registered handler
                if (callbackHandler != null) {
                    StoryRequests.ActionCallback actionCallback2 = callbackHandler;
                    if (actionCallback2 != null) {
                        actionCallback2.dalvoiceCallBack(type, data);
                    }
                }
            }
        }
    };

    /**
     * Bound as the swipe listener in init; loadList runs synchronously, so the spinner stops only
     * after the reload has finished.
     */
    private static final void onSwipeRefresh(AlarmListFragment alarmListFragment) {
        alarmListFragment.refresh();
        alarmListFragment.getBinding().swipeRefreshAlarmListView.setRefreshing(false);
    }

    public static final AlarmListFragment newInstance() {
        return Companion.newInstance();
    }

    private static final void onAddClicked(AlarmListFragment alarmListFragment, View view) {
        // Above API level 30 the add action goes through requestOverlayPermission; older versions
        // send the add event directly.
        if (Build.VERSION.SDK_INT > 30) {
            alarmListFragment.requestOverlayPermission();
            return;
        }
        StoryRequests.ActionCallback actionCallback = alarmListFragment.callbackListener;
        String CALLBACK_TYPE_VIEW_ALARM_ADD = "callback_type_view_alarm_add";
        // With null data, alarmNum stays 0 and the switch falls to its default branch, so this
        // event is forwarded to callbackHandler.
        actionCallback.dalvoiceCallBack(CALLBACK_TYPE_VIEW_ALARM_ADD, null);
    }

    /**
     * Throws when binding is null, that is before onCreateView or after onDestroyView.
     */
    private final AlarmListBinding getBinding() {
        AlarmListBinding alarmListBinding = binding;
        Intrinsics.checkNotNull(alarmListBinding);
        return alarmListBinding;
    }

    /**
     * Called from onViewCreated. Wires swipe refresh, a vertical list whose new adapter reports
     * item events to callbackListener, the add button, and the scroll listener that adds bottom
     * padding.
     */
    private final void init() {
        getBinding().swipeRefreshAlarmListView.setOnRefreshListener(() -> onSwipeRefresh(AlarmListFragment.this));
        app.adapter.AlarmListAdapter adapter;
        Context context = getContext();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        getBinding().alarmListView.setLayoutManager(layoutManager);
        FragmentActivity fragmentActivity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(fragmentActivity, "requireActivity(...)");
        adapter = new AlarmListAdapter(fragmentActivity);
        adapter.setAdaptCallback(callbackListener);
        this.adapter = adapter;
        getBinding().alarmListView.setAdapter(adapter);
        getBinding().btnAlarmAdd.setOnClickListener(view -> onAddClicked(AlarmListFragment.this, view));
        getBinding().alarmListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
                int scrollState = newState;
                super.onScrollStateChanged(recyclerView, scrollState);
                if (getBinding().alarmListView.getAdapter() != null) {
                    LinearLayoutManager layoutManager2 = (LinearLayoutManager) getBinding().alarmListView.getLayoutManager();
                    Intrinsics.checkNotNull(layoutManager2);
                    int lastCompletelyVisibleItemPosition = layoutManager2.findLastCompletelyVisibleItemPosition();
                    Integer adapterIndex;
                    RecyclerView.Adapter adapter2 = getBinding().alarmListView.getAdapter();
                    if (adapter2 != null) {
                        // For 5 items adapterIndex is 4; an empty adapter gives -1, which
                        // findLastCompletelyVisibleItemPosition also returns when nothing is
                        // visible, so an empty list also gets the padding.
                        adapterIndex = adapter2.getItemCount() - 1;
                    } else {
                        adapterIndex = null;
                    }
                    // Once the last item is fully visible, add bottom padding to the list
                    if (adapterIndex != null && lastCompletelyVisibleItemPosition == adapterIndex) {
                        // The 200 pixels of bottom padding are not reset anywhere in this class.
                        getBinding().alarmListView.setPadding(0, 0, 0, 200);
                    }
                }
            }
        });
    }


    /**
     * Scans the adapter for the first item with a matching alarm_num. On a match it deletes that
     * item's file, database row and scheduled alarm, then reloads and stops; with no match it does
     * nothing.
     */
    private final void deleteAlarm(int alarmNum) {
        int count = 0;
        if (adapter != null) {
            count = adapter.getItemCount();
        }

        int i = 0;
        while (i < count) {
            AlarmData alarmData = null;
            if (adapter != null) {
                alarmData = adapter.getItem(i);
            }
            if (alarmData != null && alarmData.alarm_num == alarmNum) {
                AlarmData alarmData2 = null;
                if (adapter != null) {
                    alarmData2 = adapter.getItem(i);
                }
                if (alarmData2 != null) {
                    String str = alarmData2.filename;
                    if (str != null) {
                        File file = new File(str);
                        if (file.exists()) {
                            // A failed delete of an existing file is only logged; the row and the
                            // schedule are still removed.
                            boolean deleted = file.delete();
                            if (!deleted) {
                                Log.d("Dalvoice", "File not found!");
                            }
                        }
                    }
                }
                if (database == null) {
                    database = new AlarmDatabase(getContext());
                    AlarmDatabase alarmDatabase = database;
                    if (alarmDatabase != null) {
                        alarmDatabase.open();
                    }
                }
                AlarmDatabase alarmDatabase2 = database;
                if (alarmDatabase2 != null) {
                    alarmDatabase2.deleteColumn(alarmNum);
                }
                if (getContext() != null) {
                    AlarmScheduler.removeAlarm(getContext(), alarmNum);
                }
                // The reload rebuilds the adapter, so the scan returns at once instead of
                // continuing over stale indices.
                loadList();
                return;
            }
            i++;
        }
    }

    /**
     * Replaces the adapter contents with every row that getAllColumns("new") returns, skipping
     * rows for which getAlarmListItemData gives null, then shows the empty message if no items
     * remain.
     */
    public final void loadList() {
        Cursor cursor;
        // A call made while a load is in progress returns without reloading.
        if (loading) return;
        loading = true;

        if (database == null) {
            database = new AlarmDatabase(getContext());
            AlarmDatabase alarmDatabase = database;
            if (alarmDatabase != null) {
                alarmDatabase.open();
            }
        }

        List<AlarmData> alarms = new ArrayList();
        AlarmDatabase alarmDatabase2 = database;
        if (alarmDatabase2 != null) {
            cursor = alarmDatabase2.getAllColumns("new");
        } else {
            cursor = null;
        }

        if (cursor != null) {
            while (cursor.moveToNext()) {
                AlarmDatabase alarmDatabase3 = database;
                AlarmData alarm = null;
                if (alarmDatabase3 != null) {
                    alarm = alarmDatabase3.getAlarmListItemData(cursor);
                }

                if (alarm != null) {
                    alarms.add(alarm);
                }
            }
        }

        // Closed after all rows are read, so no cursor is held between loads.
        if (cursor != null) {
            cursor.close();
        }

        // The list is replaced as a whole with clear followed by addAll, not merged item by item.
        if (adapter != null) {
            adapter.clear();
        }

        if (adapter != null) {
            adapter.addAll(alarms);
        }

        loading = false;
        AlarmListAdapter adapter2 = adapter;

        // 0 is View.VISIBLE and 8 is View.GONE, so the message shows only when the adapter exists
        // and is empty.
        if (adapter2 != null && adapter2.getItemCount() == 0) {
            getBinding().tvMsg.setVisibility(0);
        } else {
            getBinding().tvMsg.setVisibility(8);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");

        // attachToRoot is false because the fragment manager adds the returned root to container
        // itself.
        binding = AlarmListBinding.inflate(inflater, container, false);
        ConstraintLayout root = getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The database lives only as long as the view: it is closed and cleared here, then
        // reopened lazily by loadList or the callbacks.
        if (database != null) {
            if (database != null) {
                database.close();
            }
            database = null;
        }
        // Once binding is cleared, getBinding throws on any later access to the view.
        binding = null;
    }

    /**
     * Reloads each time the fragment starts, so changes made elsewhere appear in the list.
     */
    @Override
    public void onStart() {
        super.onStart();
        loadList();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        init();
    }

    public final void refresh() {
        loadList();
    }

    /**
     * Ignored while a load is running; otherwise it reloads and scrolls back to the first item.
     */
    public final void reselectThisFragmentTab() {
        if (!loading) {
            refresh();
            getBinding().alarmListView.smoothScrollToPosition(0);
        }
    }

    /**
     * Without overlay permission it opens the system settings screen and shows a toast, and does
     * not send the add event; with permission it sends callback_type_view_alarm_add just as
     * onAddClicked does.
     */
    private final void requestOverlayPermission() {
        int SDK_INT = Build.VERSION.SDK_INT;
        if (!Settings.canDrawOverlays(getContext())) {
            // Send the user to the overlay permission screen instead of opening the add view
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            String str = null;
            // From API 26 the package name extra is attached; a null context leaves that extra
            // null.
            if (SDK_INT >= 26) {
                Context context = getContext();
                if (context != null) {
                    str = context.getPackageName();
                }
                intent.putExtra("android.provider.extra.APP_PACKAGE", str);
            }
            startActivity(intent);

            Context context2 = getContext();
            Context context3 = getContext();
            Toast.makeText(context2, context3 != null ? context3.getString(R.string.alarm_permission_needed) : null, Toast.LENGTH_LONG).show();
            return;
        }
        StoryRequests.ActionCallback actionCallback = callbackListener;
        String CALLBACK_TYPE_VIEW_ALARM_ADD = "callback_type_view_alarm_add";
        actionCallback.dalvoiceCallBack(CALLBACK_TYPE_VIEW_ALARM_ADD, null);
    }

    /**
     * Writes the static field, replacing any handler that this or another instance set earlier.
     */
    public final void setDalvoiceCallBackHandler(StoryRequests.ActionCallback dalvoiceCallBackHandler) {
        callbackHandler = dalvoiceCallBackHandler;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final AlarmListFragment newInstance() {
            return new AlarmListFragment();
        }
    }
}
