/*
 * Shows a dialog sized to its content with a set of details and a rounded profile image. onCreate
 * inflates the binding and sets both the OK and the close button to dismiss the dialog; getInfo
 * then writes the values into the views. Because getInfo writes straight into the binding, it must
 * run after onCreate, that is after the first show(); before that, every binding access throws
 * UninitializedPropertyAccessException. Nothing is read back from the dialog, so it only displays
 * what it is given.
 */
package app.live;

import app.ui.binding.DetailDialogBinding;
import app.util2.StoryRequests;

import com.bumptech.glide.request.RequestOptions;

import kotlin.jvm.internal.Intrinsics;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public final class UserInfoDialog extends Dialog {

    private DetailDialogBinding binding;
    private StoryRequests.ActionCallback callback;

    public UserInfoDialog(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    /**
     * OK and close both only dismiss; neither returns a value or changes any state.
     */
    private static final void onOkClicked(UserInfoDialog dialog, View it) {
        dialog.dismiss();
    }

    private static final void onCloseClicked(UserInfoDialog dialog, View it) {
        dialog.dismiss();
    }

    /**
     * Copies the ten values into the views; note the pairings totalUser to tvMaxUser, totalPoint
     * to tvLike, savePoint to tvCash and follow to tvFollowUser. The five values wrapped in
     * String.valueOf show the text "null" when null, while title, nick, playtime and date go
     * straight to setText. Calling it again overwrites every view and starts a fresh image load.
     */
    public final void getInfo(String image, String title, String nick, String playtime, String totalUser, String lastUser, String totalPoint, String savePoint, String follow, String date) {
        DetailDialogBinding detailDialogBinding = this.binding;
        DetailDialogBinding detailDialogBinding2 = null;
        if (detailDialogBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            detailDialogBinding = null;
        }
        detailDialogBinding.tvTitle.setText(title);
        DetailDialogBinding detailDialogBinding3 = this.binding;
        if (detailDialogBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            detailDialogBinding3 = null;
        }
        detailDialogBinding3.tvNick.setText(nick);
        DetailDialogBinding detailDialogBinding4 = this.binding;
        if (detailDialogBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            detailDialogBinding4 = null;
        }
        detailDialogBinding4.tvPlaytime.setText(playtime);
        DetailDialogBinding detailDialogBinding5 = this.binding;
        if (detailDialogBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            detailDialogBinding5 = null;
        }
        detailDialogBinding5.tvLastUser.setText(String.valueOf(lastUser));
        DetailDialogBinding detailDialogBinding6 = this.binding;
        if (detailDialogBinding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            detailDialogBinding6 = null;
        }
        detailDialogBinding6.tvFollowUser.setText(String.valueOf(follow));
        DetailDialogBinding detailDialogBinding7 = this.binding;
        if (detailDialogBinding7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            detailDialogBinding7 = null;
        }
        detailDialogBinding7.tvMaxUser.setText(String.valueOf(totalUser));
        DetailDialogBinding detailDialogBinding8 = this.binding;
        if (detailDialogBinding8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            detailDialogBinding8 = null;
        }
        detailDialogBinding8.tvLike.setText(String.valueOf(totalPoint));
        DetailDialogBinding detailDialogBinding9 = this.binding;
        if (detailDialogBinding9 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            detailDialogBinding9 = null;
        }
        detailDialogBinding9.tvCash.setText(String.valueOf(savePoint));
        DetailDialogBinding detailDialogBinding10 = this.binding;
        if (detailDialogBinding10 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            detailDialogBinding10 = null;
        }
        detailDialogBinding10.tvDate.setText(date);
        // Glide shows the default profile drawable while the image loads and again if the load
        // fails, so the image view is never left blank.
        RequestBuilder load = Glide.with(getContext()).load(image).apply(((RequestOptions) new RequestOptions().placeholder(R.drawable.img_profile_default)).error(R.drawable.img_profile_default));
        Context context = getContext();
        // Throws a NullPointerException if the dialog has no context, before any conversion is
        // attempted.
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        // The corner radius is 20 dp converted to pixels for the current screen, so the rounding
        // looks the same size across screen densities.
        RequestBuilder transform = load.apply(RequestOptions.bitmapTransform(new RoundedCorners(StoryRequests.convertDpToPixels(context, 20.0f))));
        DetailDialogBinding detailDialogBinding11 = this.binding;
        if (detailDialogBinding11 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            detailDialogBinding2 = detailDialogBinding11;
        }
        transform.into(detailDialogBinding2.ivProfile);
    }

    @Override // android.app.Dialog
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DetailDialogBinding inflate = DetailDialogBinding.inflate(getLayoutInflater());
        this.binding = inflate;
        DetailDialogBinding detailDialogBinding = null;
        if (inflate == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            inflate = null;
        }
        setContentView(inflate.getRoot());
        if (getWindow() != null) {
            Window window = getWindow();
            if (window != null) {
                // -2 is WRAP_CONTENT for both width and height, so the dialog keeps the size of
                // its layout, over the translucent dark background set next.
                window.setLayout(-2, -2);
            }
            Window window2 = getWindow();
            if (window2 != null) {
                window2.setBackgroundDrawableResource(android.R.drawable.screen_background_dark_transparent);
            }
        }
        DetailDialogBinding detailDialogBinding2 = this.binding;
        if (detailDialogBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            detailDialogBinding2 = null;
        }
        // Both buttons are wired only here in onCreate, so they respond from the first show() on.
        detailDialogBinding2.btnOk.setOnClickListener(new View.OnClickListener() {

            public final void onClick(View view) {
                UserInfoDialog.onOkClicked(UserInfoDialog.this, view);
            }
        });
        DetailDialogBinding detailDialogBinding3 = this.binding;
        if (detailDialogBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            detailDialogBinding = detailDialogBinding3;
        }
        detailDialogBinding.ibClose.setOnClickListener(new View.OnClickListener() {

            public final void onClick(View view) {
                UserInfoDialog.onCloseClicked(UserInfoDialog.this, view);
            }
        });
    }

    public final void setDalvoiceCallBackHandler(StoryRequests.ActionCallback actionCallback) {
        this.callback = actionCallback;
    }
}
