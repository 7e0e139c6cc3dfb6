/*
 * Two-option dialog for a playlist group. Update opens a second AlertDialog asking for a new
 * title, and delete hands the group number to the caller's ActionCallback. onCreate inflates the
 * layout full screen over a dark translucent background and then wires both options through
 * setupListeners. Both options dismiss this dialog first, and the rename or delete itself happens
 * only in the callback, only when that callback exists and the group number is positive. A tap
 * outside the content layout also dismisses.
 */
package app.dialog;

import app.R;
import app.model.PlaylistGroup;
import app.ui.binding.DeleteUpdateBinding;
import app.ui.binding.RefundExtBinding;
import app.util2.StoryRequests;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class PlaylistEditDialog extends Dialog {
    private final PlaylistGroup playlistData;
    /**
     * May be null; both actions then do nothing beyond dismissing.
     */
    private final StoryRequests.ActionCallback callback;
    /**
     * Set in onCreate; setupListeners and onTouchEvent throw if they run before it.
     */
    private DeleteUpdateBinding binding;

    public PlaylistEditDialog(Activity activity, PlaylistGroup data, StoryRequests.ActionCallback callback) {
        super(activity);
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(data, "data");
        this.playlistData = data;
        this.callback = callback;
    }

    /**
     * Dismisses before notifying, so the callback runs while this dialog is already closing; a
     * group number of 0 or less sends nothing.
     */
    private final void onDeletePlaylist() {
        dismiss();
        if (this.callback != null && this.playlistData.getPlaylist_group_num() > 0) {
            HashMap map = new HashMap();
            map.put("playlist_group_num", String.valueOf(this.playlistData.getPlaylist_group_num()));
            this.callback.dalvoiceCallBack("callback_type_delete_playlist", map);
        }
    }

    private final void setupListeners() {
        DeleteUpdateBinding deleteUpdateBinding = this.binding;
        DeleteUpdateBinding deleteUpdateBinding2 = null;
        if (deleteUpdateBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            deleteUpdateBinding = null;
        }
        deleteUpdateBinding.tvUpdate.setOnClickListener(view -> onUpdateViewClicked(this, view));
        DeleteUpdateBinding deleteUpdateBinding3 = this.binding;
        if (deleteUpdateBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            deleteUpdateBinding2 = deleteUpdateBinding3;
        }
        deleteUpdateBinding2.tvDelete.setOnClickListener(view -> onDeleteViewClicked(this, view));
    }

    private static final void onUpdateViewClicked(PlaylistEditDialog dialog, View view) {
        dialog.showUpdateDialog();
    }

    private static final void onDeleteViewClicked(PlaylistEditDialog dialog, View view) {
        dialog.onDeletePlaylist();
    }

    /**
     * This dialog is dismissed first, and the prompt is a separate AlertDialog built on the
     * RefundExtBinding layout, relabelled with the title string and the playlist-title hint. The
     * input field starts empty rather than holding the current name.
     */
    private final void showUpdateDialog() {
        dismiss();
        RefundExtBinding inflatedBinding = RefundExtBinding.inflate(LayoutInflater.from(getContext()));
        Intrinsics.checkNotNullExpressionValue(inflatedBinding, "inflate(...)");
        RefundExtBinding refundExtBinding = inflatedBinding;
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setView(refundExtBinding.getRoot());
        TextView tvRefundExtTitle = refundExtBinding.tvRefundExtTitle;
        Intrinsics.checkNotNullExpressionValue(tvRefundExtTitle, "tvRefundExtTitle");
        final EditText etRefundExt = refundExtBinding.etRefundExt;
        Intrinsics.checkNotNullExpressionValue(etRefundExt, "etRefundExt");
        tvRefundExtTitle.setText(R.string.title);
        etRefundExt.setHint(R.string.hint_playlist_title);
        // Not cancelable, so back presses and outside taps don't close it; only OK or Cancel do,
        // and AlertDialog buttons close the dialog after their listener runs.
        builder.setCancelable(false)
                .setPositiveButton(R.string.ok, (dialogInterface, i) -> onUpdateConfirmed(this, etRefundExt, dialogInterface, i))
                .setNegativeButton(R.string.cancel, (dialogInterface, i) -> onUpdateCancelled(dialogInterface, i));
        AlertDialog alertDialog = builder.create();
        Intrinsics.checkNotNullExpressionValue(alertDialog, "create(...)");
        alertDialog.show();
    }

    /**
     * Reads the field at click time and sends its text untrimmed as group_name, so an empty title
     * is forwarded as an empty string; e.g. group 5 renamed "Road" yields playlist_group_num "5"
     * and group_name "Road".
     */
    private static final void onUpdateConfirmed(PlaylistEditDialog playlistDialog, EditText refundExtEdit, DialogInterface dialog, int which) {
        if (playlistDialog.callback != null && playlistDialog.playlistData.getPlaylist_group_num() > 0) {
            HashMap map = new HashMap();
            map.put("playlist_group_num", String.valueOf(playlistDialog.playlistData.getPlaylist_group_num()));
            map.put("group_name", refundExtEdit.getText().toString());
            playlistDialog.callback.dalvoiceCallBack("callback_type_update_playlist", map);
        }
    }

    /**
     * Cancel only closes the prompt; no callback fires.
     */
    private static final void onUpdateCancelled(DialogInterface dialog, int which) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        dialog.cancel();
    }

    @Override // android.app.Dialog
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FEATURE_NO_TITLE, requested before the content view is set.
        requestWindowFeature(1);
        DeleteUpdateBinding inflatedBinding = DeleteUpdateBinding.inflate(getLayoutInflater());
        this.binding = inflatedBinding;
        if (inflatedBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            inflatedBinding = null;
        }
        setContentView(inflatedBinding.getRoot());
        Window window = getWindow();
        if (window != null) {
            // MATCH_PARENT in both directions, so the whole screen belongs to this dialog and taps
            // around the content reach onTouchEvent.
            window.setLayout(-1, -1);
        }
        Window window2 = getWindow();
        if (window2 != null) {
            window2.setBackgroundDrawableResource(android.R.drawable.screen_background_dark_transparent);
        }
        setupListeners();
    }

    @Override // android.app.Dialog
    public boolean onTouchEvent(MotionEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        Rect outRect = new Rect();
        DeleteUpdateBinding deleteUpdateBinding = this.binding;
        if (deleteUpdateBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            deleteUpdateBinding = null;
        }
        // Dismiss when the touch falls outside the content layout
        deleteUpdateBinding.constraintLayout.getHitRect(outRect);
        if (!outRect.contains((int) event.getX(), (int) event.getY())) {
            dismiss();
        }
        return false;
    }
}
