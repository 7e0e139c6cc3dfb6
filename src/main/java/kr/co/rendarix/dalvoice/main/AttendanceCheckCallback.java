/*
 * Handles the server reply to an attendance check sent from AttendanceFragment: a successful reply
 * whose result is true marks today as checked, shows a short confirmation toast and reloads the
 * calendar. Every other outcome clears the fragment's sent flag so the OK button can send again.
 */
package kr.co.rendarix.dalvoice.main;

import app.model.PointResponse;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import kr.co.rendarix.dalvoice.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class AttendanceCheckCallback implements Callback<PointResponse> {
    final AttendanceFragment fragment;

    AttendanceCheckCallback(AttendanceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Call<PointResponse> call, Throwable throwable) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(throwable, "t");
        fragment.setSend(false);
    }

    @Override
    public void onResponse(Call<PointResponse> call, Response<PointResponse> response) {
        PointResponse body;
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        // The binding test skips the toast and reload when the fragment's view is already
        // destroyed; an error code, an empty body and a false result all fall through to
        // setSend(false).
        if (response.isSuccessful() && fragment.binding != null && (body = response.body()) != null) {
            if (body.getResult()) {
                fragment.checkedToday = true;
                Context requireContext = fragment.requireContext();
                FragmentActivity activity = fragment.getActivity();
                Toast.makeText(requireContext, activity != null ? activity.getString(R.string.checkDayMsg) : null, Toast.LENGTH_SHORT).show();
                fragment.refresh();
                return;
            }
        }
        fragment.setSend(false);
    }
}
