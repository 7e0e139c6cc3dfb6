/*
 * Drives a sleep-timer tab: the user chooses a story and a duration, then the start and stop
 * buttons report to the host. The buy dialog and the time picker are both given the inner
 * callback. That callback stores the chosen story or time, updates the view, and forwards every
 * other callback type to externalCallback, including the start, play/pause and stop events this
 * class raises. A broadcast receiver, registered between onStart and onStop, takes the running
 * countdown, refreshes the labels and switches the buttons between idle and running.
 */
package alarm.ui;

import kr.co.rendarix.dalvoice.R;
import app.util2.StoryRequests;

import app.ui.binding.TimerBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.RequestBuilder;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;
import java.util.Locale;

/**
 * 취침 타이머 탭 ("dalvoice" 콜백)
 */
public final class TimerFragment extends Fragment {

    public static final TimerFragmentFactory Companion = new TimerFragmentFactory(null);

    /**
     * Chosen duration or remaining time, written by the picker callback and by the countdown
     * broadcast; all three at zero means no time is set.
     */
    private int hour;
    private int minute;
    private int second;

    /**
     * Chosen story; start only proceeds when voiceSrc is non-empty.
     */
    private int storyNum;
    private String voiceSrc;
    private String imgSrc;
    private String storyTitle;

    private TimePickerDialog2 timePicker;
    private ShopBuyDialog buyDialog;

    private TimerBinding binding;

    /**
     * Receives every callback type that the inner callback does not handle itself.
     */
    private StoryRequests.ActionCallback externalCallback; // 외부 전달용 핸들러

    // 내부 콜백 핸들러
    private final StoryRequests.ActionCallback callback = new StoryRequests.ActionCallback() {
        @Override
        public void dalvoiceCallBack(String callbackType, HashMap<String, String> info) {
            // Only a story number above 0 is accepted; missing strings are replaced with empty
            // ones before use.
            if (Intrinsics.areEqual(callbackType, "callback_type_alarm_selected")) {
                if (info != null) {
                    int storyNumParam = StoryRequests.INSTANCE.stringToInt(info.get("story_num"));
                    if (storyNumParam > 0) {
                        storyNum = storyNumParam;

                        voiceSrc = info.get("voice_src");
                        if (voiceSrc == null) voiceSrc = "";

                        imgSrc = info.get("img_src");
                        if (imgSrc == null) imgSrc = "";

                        // The placeholder and error images are both the profile drawable, so a
                        // failed load still shows an image.
                        RequestBuilder<Drawable> builder =
                                Glide.with(TimerFragment.this)
                                        .load(imgSrc)
                                        .apply(new RequestOptions().placeholder(R.drawable.profile).error(R.drawable.profile));

                        Context context = getContext();
                        // Throws if the fragment is detached when the selection arrives.
                        Intrinsics.checkNotNull(context); // Kotlin의 !! 를 명시적으로 표현

                        // Corner radius of 6.7 dp, passed through convertDpToPixels before it is
                        // given to the rounded-corner transform.
                        int radius = StoryRequests.convertDpToPixels(context, 6.7f);

                        builder.apply(RequestOptions.bitmapTransform(new RoundedCorners(radius)))
                                .into(binding.ivProfile);

                        storyTitle = info.get("story_title");
                        if (storyTitle == null) storyTitle = "";

                        binding.tvStoryTitle.setText(storyTitle);
                        // Once a story is chosen, the mini player is highlighted and the start
                        // button icon is swapped.
                        binding.miniPlay.setBackgroundColor(Color.parseColor("#231011"));
                        binding.btnStart.setBackgroundResource(R.drawable.ic_start);
                    }
                }
            }
            // 시간 업데이트
            else if (Intrinsics.areEqual(callbackType, "callback_type_timer_time_change")) {
                if (info != null) {
                    // Picker values arrive as strings and are parsed with stringToInt.
                    hour = StoryRequests.INSTANCE.stringToInt(info.get("hour"));
                    minute = StoryRequests.INSTANCE.stringToInt(info.get("minute"));
                    second = StoryRequests.INSTANCE.stringToInt(info.get("second"));
                    updateTimeLabels();
                }
            } else {
                // 나머지 콜백은 외부로 전달
                if (externalCallback != null) {
                    StoryRequests.ActionCallback cb = externalCallback;
                    if (cb != null) {
                        cb.dalvoiceCallBack(callbackType, info);
                    }
                }
            }
        }
    };

    // BroadcastReceiver
    private final BroadcastReceiver timeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(@NotNull Context ctx, @NotNull Intent intent) {
            Intrinsics.checkNotNullParameter(ctx, "context");
            Intrinsics.checkNotNullParameter(intent, "intent");

            // Only the timer action is handled, the only action the filter registers.
            if (Intrinsics.areEqual("BROADCAST_TIMER_TIME_CHANGE", intent.getAction())) {
                hour = intent.getIntExtra("hour", 0);
                minute = intent.getIntExtra("minute", 0);
                second = intent.getIntExtra("second", 0);
                updateTimeLabels();

                // A countdown of 00:00:00 returns the buttons to idle.
                if (hour == 0 && minute == 0 && second == 0) {
                    showIdleState();
                } else {
                    // A clickable time button means the idle UI is showing while a timer runs,
                    // e.g. after the view was recreated. The story is then restored from the
                    // broadcast and the running UI is shown, and later ticks only update the
                    // labels. getStringExtra gives null for a missing extra, so these fields can
                    // be null here.
                    if (binding.btnTimerSet.isClickable()) {
                        storyNum = intent.getIntExtra("story_num", 0);
                        voiceSrc = intent.getStringExtra("voice_src");
                        imgSrc = intent.getStringExtra("img_src");
                        storyTitle = intent.getStringExtra("story_title");

                        binding.tvStoryTitle.setText(storyTitle);
                        binding.miniPlay.setBackgroundColor(Color.parseColor("#231011"));

                        showRunningState();
                    }
                }
            }
        }
    };

    // === Lifecycle ===
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        this.binding = TimerBinding.inflate(inflater, container, false);
        ConstraintLayout root = getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.binding = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Ticks are only received while the fragment is started; the first tick after a restart
        // brings the view up to date.
        registerTimeReceiver();
    }

    @Override
    public void onStop() {
        unregisterTimeReceiver();
        super.onStop();
    }

    // === Init ===
    private void init() {
        FragmentActivity activity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity(...)");

        // The buy dialog is tied to the goodnight shop and reports choices into the inner
        // callback.
        this.buyDialog = new ShopBuyDialog(activity);
        this.buyDialog.setDalvoiceCallBackHandler(callback);
        ShopBuyDialog dialog = this.buyDialog;
        if (dialog != null) {
            dialog.setShop("goodnight");
        }

        getBinding().btnTimerBuylist.setOnClickListener((View view) -> openBuyList(this, view));

        Context context = requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
        // The picker reports through the same callback, which turns its time changes into hour,
        // minute and second.
        this.timePicker = new TimePickerDialog2(context, callback);

        getBinding().btnTimerSet.setOnClickListener((View view) -> openTimePicker(this, view));
        getBinding().btnStart.setOnClickListener((View view) -> onStartClicked(this, view));
        getBinding().btnStop.setOnClickListener((View view) -> onStopClicked(this, view));

        // Starts idle; a running timer is restored by the next broadcast.
        showIdleState();
    }

    @NonNull
    public static TimerFragment newInstance() {
        return Companion.newInstance();
    }

    // === Helpers ===
    private void updateTimeLabels() {
        // Two-digit zero padding, e.g. 7 becomes 07; Locale.US keeps ASCII digits.
        binding.tvHour.setText(String.format(Locale.US, "%02d", hour));
        binding.tvMinute.setText(String.format(Locale.US, "%02d", minute));
        binding.tvSecond.setText(String.format(Locale.US, "%02d", second));
    }

    @NonNull
    private TimerBinding getBinding() {
        TimerBinding binding = this.binding;
        Intrinsics.checkNotNull(binding); // !! -> checkNotNull
        return binding;
    }

    // === Click handlers ===
    private static void openBuyList(TimerFragment fragment, View view) {
        ShopBuyDialog dlg = fragment.buyDialog;
        if (dlg != null) {
            // Keeps the dialog from being shown again while it is open.
            if (!dlg.isShowing()) {
                ShopBuyDialog dialog = fragment.buyDialog;
                if (dialog != null) {
                    dialog.show();
                }
            }
        }
    }

    private static void openTimePicker(TimerFragment fragment, View view) {
        TimePickerDialog2 picker = fragment.timePicker;
        if (picker != null) {
            // Seeds the picker with the current values so it opens at the time already chosen or
            // remaining.
            picker.setTime(fragment.hour, fragment.minute, fragment.second);
        }

        TimePickerDialog2 picker2 = fragment.timePicker;
        if (picker2 != null) {
            picker2.show();
        }
    }

    private static void onStartClicked(TimerFragment fragment, View view) {
        // Time is checked first, then the story. For example, 0:00:00 with a story shows
        // sleep_timer_msg_01, and 0:30:00 with no voiceSrc shows sleep_timer_msg_02.
        if (fragment.hour == 0 && fragment.minute == 0 && fragment.second == 0) {
            Dialog dialog = new AlertDialog.Builder(fragment.requireContext())
                    .setMessage(R.string.sleep_timer_msg_01)
                    .setPositiveButton(R.string.btn_confirm,
                            (dialogInterface, i) -> onTimeNotSetConfirmed(dialogInterface, i))
                    .create();
            Intrinsics.checkNotNullExpressionValue(dialog, "create(...)");
            dialog.show();
            return;
        }

        CharSequence voice = fragment.voiceSrc;
        if (voice != null) {
            if (voice != null && voice.length() > 0) {
                fragment.showRunningState();
                // play_and_pause is sent before timer_start; the inner callback handles neither,
                // so both go to externalCallback.
                fragment.callback.dalvoiceCallBack("callback_type_play_and_pause", null);

                HashMap<String, String> info = new HashMap<>();
                // All values travel as strings; for example, hour 1 and minute 30 become 1 and 30.
                info.put("story_num", String.valueOf(fragment.storyNum));
                info.put("voice_src", fragment.voiceSrc);
                info.put("img_src", fragment.imgSrc);
                info.put("story_title", fragment.storyTitle);
                info.put("hour", String.valueOf(fragment.hour));
                info.put("minute", String.valueOf(fragment.minute));
                info.put("second", String.valueOf(fragment.second));

                fragment.callback.dalvoiceCallBack("callback_type_timer_start", info);
                return;
            }
        }

        Dialog dialog = new AlertDialog.Builder(fragment.requireContext())
                .setMessage(R.string.sleep_timer_msg_02)
                .setPositiveButton(R.string.btn_confirm,
                        (dialogInterface, i) -> onStoryNotSetConfirmed(dialogInterface, i))
                .create();
        Intrinsics.checkNotNullExpressionValue(dialog, "create(...)");
        dialog.show();
    }

    /**
     * The confirm buttons do nothing beyond the dialog's own dismissal.
     */
    private static void onTimeNotSetConfirmed(DialogInterface dialogInterface, int which) { }

    private static void onStoryNotSetConfirmed(DialogInterface dialogInterface, int which) { }

    private static void onStopClicked(TimerFragment fragment, View view) {
        fragment.showIdleState();
        // The stop event is sent after the UI returns to idle; the time values are kept.
        fragment.callback.dalvoiceCallBack("callback_type_timer_stop", null);
    }

    // === UI state ===
    private void registerTimeReceiver() {
        if (getActivity() != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("BROADCAST_TIMER_TIME_CHANGE");

            // Android 13 and later take an export flag; RECEIVER_NOT_EXPORTED limits delivery to
            // broadcasts from this app.
            if (Build.VERSION.SDK_INT >= 33) {
                Activity activity = getActivity();
                if (activity != null) {
                    activity.registerReceiver(timeReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
                }
            } else {
                Context context = getActivity();
                if (context != null) {
                    context.registerReceiver(timeReceiver, filter);
                }
            }
        }
    }

    private void showRunningState() {
        // The time button's clickable flag also serves the receiver as its idle marker, so it must
        // be cleared here.
        binding.btnTimerSet.setClickable(false);
        binding.btnTimerBuylist.setEnabled(false);
        binding.btnStart.setVisibility(View.GONE);
        binding.btnStop.setVisibility(View.VISIBLE);
    }

    private void showIdleState() {
        // Clickable again, so the next broadcast of a running timer can restore the story and
        // running UI.
        binding.btnTimerSet.setClickable(true);
        binding.btnTimerBuylist.setEnabled(true);
        binding.btnStart.setVisibility(View.VISIBLE);
        binding.btnStop.setVisibility(View.GONE);
    }

    private void unregisterTimeReceiver() {
        if (getActivity() != null) {
            Context context = getActivity();
            if (context != null) {
                // Pairs with the registration made in onStart.
                context.unregisterReceiver(timeReceiver);
            }
        }
    }

    /**
     * Clears the display and time without notifying externalCallback; the chosen story is kept.
     */
    public void reset() {
        showIdleState();
        hour = minute = second = 0;
        updateTimeLabels();
    }

    public void setDalvoiceCallBackHandler(StoryRequests.ActionCallback cb) {
        // Can be set before or after init, because the inner callback reads this field on each
        // event.
        externalCallback = cb;
    }

    // Companion 팩토리
    public static final class TimerFragmentFactory {
        /**
         * The marker is unused; it only lets the companion be built with a null argument.
         */
        public TimerFragmentFactory(DefaultConstructorMarker marker) {
            this();
        }

        private TimerFragmentFactory() { }

        @NonNull
        public TimerFragment newInstance() {
            return new TimerFragment();
        }
    }
}
