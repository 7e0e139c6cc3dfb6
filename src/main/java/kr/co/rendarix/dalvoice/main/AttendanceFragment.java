/*
 * Shows a 25-day attendance calendar and lets the user check in for today. After the view is
 * created, init loads the current status from the server and wires the close, free-charge banner
 * and OK buttons. setAttendanceInfo then stamps one day image per recorded check and sets the OK
 * button image. Tapping OK sends a check request whose reply AttendanceCheckCallback handles,
 * reloading the status through refresh on success. Two flags shared with that callback, sent and
 * checkedToday, stop a second request while one is pending or once today is checked.
 */
package kr.co.rendarix.dalvoice.main;

import app.model.CheckInStatus;
import app.model.PointResponse;
import app.ui.binding.AttendanceDialogBinding;
import app.util2.ApiClient;
import app.util2.CryptoUtil;
import app.util2.PrefStore;
import app.util2.StoryRequests;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.util.HashMap;

import kr.co.rendarix.dalvoice.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class AttendanceFragment extends Fragment {
    public static final Companion Companion = new Companion(null);
    /**
     * Null before onCreateView and after onDestroyView; network callbacks test it before touching
     * views, while getBinding throws if it is null.
     */
    AttendanceDialogBinding binding;
    /**
     * True while a check request is in flight; set by onOkClicked and cleared by
     * AttendanceCheckCallback on failure, so it stays true after a successful check.
     */
    private boolean sent;
    /**
     * Set either from today_check being "y" or from a successful check; nothing here sets it back
     * to false.
     */
    boolean checkedToday;
    private StoryRequests.ActionCallback callback;
    /**
     * Set by init so that the first onStart after the view is created loads the status once more.
     */
    private boolean pendingLoad;
    /**
     * View ids of the 25 day cells in day order; setAttendanceInfo stamps the first check_count of
     * them.
     */
    private final int[] dayViewIds = {R.id.calender1, R.id.calender2, R.id.calender3, R.id.calender4, R.id.calender5, R.id.calender6, R.id.calender7, R.id.calender8, R.id.calender9, R.id.calender10, R.id.calender11, R.id.calender12, R.id.calender13, R.id.calender14, R.id.calender15, R.id.calender16, R.id.calender17, R.id.calender18, R.id.calender19, R.id.calender20, R.id.calender21, R.id.calender22, R.id.calender23, R.id.calender24, R.id.calender25};

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        public final AttendanceFragment newInstance() {
            return new AttendanceFragment();
        }
    }

    private void init() {
        if (!(getActivity() == null || getContext() == null || getView() == null)) {
            this.pendingLoad = true;
            loadList();
            getBinding().ibClose.setOnClickListener(view -> onCloseClicked(this, view));
            getBinding().bannerFree.setOnClickListener(view -> onFreeChargeClicked(this, view));
            getBinding().btnOk.setOnClickListener(view -> onOkClicked(this, view));
        }
    }

    private final AttendanceDialogBinding getBinding() {
        AttendanceDialogBinding attendanceDialogBinding = this.binding;
        Intrinsics.checkNotNull(attendanceDialogBinding);
        return attendanceDialogBinding;
    }

    public final boolean isSend() {
        return this.sent;
    }

    private final void loadList() {
        HashMap<String, String> hashMap = new HashMap<>();
        // A customer number of 0 or below leaves the map empty, so the status request is still
        // sent but without customer, time or mac fields.
        int customerNum = PrefStore.INSTANCE.get(getActivity(), "PREF_CUSTOMER_NUM", 0);
        if (customerNum > 0) {
            long currentTimeMillis = System.currentTimeMillis();
            CryptoUtil cryptoUtil = CryptoUtil.INSTANCE;
            // The request is signed with an AES-encrypted copy of its parameters
            String mac = cryptoUtil.AES_Base64Encode("AES_KEY_PLACEHOLDER", "customer_num=" + customerNum + "&time=" + currentTimeMillis + "&");
            hashMap.put("customer_num", String.valueOf(customerNum));
            hashMap.put("time", String.valueOf(currentTimeMillis));
            hashMap.put("mac", mac);
        }
        Call<CheckInStatus> userAttendanceInfo = ApiClient.INSTANCE.getApiService().userAttendanceInfo(hashMap);
        if (userAttendanceInfo != null) {
            userAttendanceInfo.enqueue(new Callback<CheckInStatus>() {
                @Override
                public void onResponse(Call<CheckInStatus> call, Response<CheckInStatus> response) {
                    Intrinsics.checkNotNullParameter(call, "call");
                    Intrinsics.checkNotNullParameter(response, "response");
                    // A reply arriving after onDestroyView is dropped, as is an unsuccessful one;
                    // failures are ignored, leaving the calendar as it was.
                    if (AttendanceFragment.this.binding != null && response.isSuccessful()) {
                        CheckInStatus body = response.body();
                        if (body != null) {
                            AttendanceFragment.this.setAttendanceInfo(body);
                        }
                    }
                }

                @Override
                public void onFailure(Call<CheckInStatus> call, Throwable throwable) {
                    Intrinsics.checkNotNullParameter(call, "call");
                    Intrinsics.checkNotNullParameter(throwable, "t");
                }
            });
        }
    }

    private static final void onCloseClicked(AttendanceFragment attendanceFragment, View view) {
        attendanceFragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
    }

    private static final void onFreeChargeClicked(AttendanceFragment attendanceFragment, View view) {
        // Does nothing until setDalvoiceCallBackHandler has supplied a handler; the event carries
        // no data.
        StoryRequests.ActionCallback callBackHandler = attendanceFragment.callback;
        if (callBackHandler != null) {
            callBackHandler.dalvoiceCallBack("callback_type_move_free_charge_list", (HashMap) null);
        }
    }

    private static final void onOkClicked(AttendanceFragment attendanceFragment, View view) {
        // Three cases: not checked and not sending sends a request; checked but not sending shows
        // the already-checked toast; any state with sent true does nothing. After a successful
        // check sent stays true, so later taps take the silent path.
        if (!attendanceFragment.checkedToday || attendanceFragment.sent) {
            if (!attendanceFragment.sent) {
                // Set before the request is built so a quick second tap cannot send twice;
                // AttendanceCheckCallback clears it on failure.
                attendanceFragment.sent = true;
                HashMap<String, String> hashMap = new HashMap<>();
                int customerNum = PrefStore.INSTANCE.get(attendanceFragment.getActivity(), "PREF_CUSTOMER_NUM", 0);
                if (customerNum > 0) {
                    long currentTimeMillis = System.currentTimeMillis();
                    CryptoUtil cryptoUtil = CryptoUtil.INSTANCE;
                    String mac = cryptoUtil.AES_Base64Encode("AES_KEY_PLACEHOLDER", "customer_num=" + customerNum + "&time=" + currentTimeMillis + "&");
                    hashMap.put("customer_num", String.valueOf(customerNum));
                    hashMap.put("time", String.valueOf(currentTimeMillis));
                    hashMap.put("mac", mac);
                }
                Call<PointResponse> userAttendanceCheck = ApiClient.INSTANCE.getApiService().userAttendanceCheck(hashMap);
                // If no Call is returned, sent stays true and later taps do nothing.
                if (userAttendanceCheck != null) {
                    userAttendanceCheck.enqueue(new AttendanceCheckCallback(attendanceFragment));
                    return;
                }
                return;
            }
            return;
        }
        Toast.makeText(attendanceFragment.requireContext(), R.string.alarmCheckedAlready, Toast.LENGTH_SHORT).show();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        this.binding = AttendanceDialogBinding.inflate(layoutInflater, viewGroup, false);
        ScrollView root = getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding keeps the fragment from holding destroyed views, and tells pending
        // callbacks the view is gone.
        this.binding = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs once per init: the first start after view creation repeats the load made in init,
        // and later starts do not.
        if (this.pendingLoad) {
            this.pendingLoad = false;
            loadList();
        }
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
     * Day images are looked up through the activity rather than the binding, and a cell not found
     * there is skipped.
     */
    public final void setAttendanceInfo(CheckInStatus checkInStatus) {
        Intrinsics.checkNotNullParameter(checkInStatus, "attendanceInfoData");
        try {
            int check_count = checkInStatus.getCheck_count();
            // A count above 25 runs past dayViewIds, and the array index exception is caught after
            // the first 25 cells are stamped, so the button update below still runs; a count of 0
            // or less stamps nothing.
            for (int i = 0; i < check_count; i++) {
                int viewId = this.dayViewIds[i];
                Activity activity = getActivity();
                ImageView imageView = null;
                if (activity != null) {
                    View findViewById = activity.findViewById(viewId);
                    if (findViewById != null) {
                        imageView = (ImageView) findViewById;
                    }
                }
                if (imageView != null) {
                    imageView.setImageResource(R.drawable.day_check);
                }
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        // At 25 or more checks the OK button is disabled; its image is then set again by the
        // today_check branch that follows.
        if (checkInStatus.getCheck_count() >= 25) {
            getBinding().btnOk.setEnabled(false);
            getBinding().btnOk.setImageResource(R.drawable.btn_checkall);
        }
        // "y" shows the checked button and sets checkedToday, which makes onOkClicked show the
        // already-checked toast; any other value shows the plain check button.
        if (Intrinsics.areEqual(checkInStatus.getToday_check(), "y")) {
            getBinding().btnOk.setImageResource(R.drawable.btn_check2);
            this.checkedToday = true;
            return;
        }
        getBinding().btnOk.setImageResource(R.drawable.btn_check);
    }

    public final void setDalvoiceCallBackHandler(StoryRequests.ActionCallback actionCallback) {
        this.callback = actionCallback;
    }

    public final void setSend(boolean send) {
        this.sent = send;
    }

    public static final AttendanceFragment newInstance() {
        return Companion.newInstance();
    }
}
