/*
 * Shows a card dialog with a title, description, nickname and a rounded image, taken from string
 * fields that callers fill through setters before showing it. onCreate inflates the view binding,
 * stretches the window to full width with wrapped height on a transparent background, and makes
 * the close button dismiss the dialog. Each show() then copies the current field values into the
 * text views and starts a Glide load of imgSrc into the profile image. Setters must run before
 * show() for their values to appear.
 */
package app.live;

import app.util2.StoryRequests;

import app.ui.binding.ChatMessageBinding;

import com.bumptech.glide.request.RequestOptions;

import kotlin.jvm.internal.Intrinsics;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public final class ImageCardDialog extends Dialog {
    /**
     * Stays null until onCreate; every later read checks it and throws Kotlin's
     * uninitialized-property exception if it is still null.
     */
    private ChatMessageBinding binding;

    private StoryRequests.ActionCallback callBackHandler;

    /**
     * The string fields start empty rather than null, and their setters reject null, so show()
     * never passes null text to a view.
     */
    private String desc = "";

    private String nick = "";

    private String imgSrc = "";

    private String title = "";

    private int roomNum;

    public ImageCardDialog(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public final String getDesc() {
        return this.desc;
    }

    public final String getImgSrc() {
        return this.imgSrc;
    }

    public final String getNick() {
        return this.nick;
    }

    // Despite its name, this stores the room number.
    public final void getRoomNum(int i) {
        this.roomNum = i;
    }

    public final String getTitle() {
        return this.title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ChatMessageBinding inflate = ChatMessageBinding.inflate(getLayoutInflater());
        this.binding = inflate;
        ChatMessageBinding chatMessageBinding = null;
        if (inflate == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            inflate = null;
        }
        setContentView(inflate.getRoot());
        if (getWindow() != null) {
            Window window = getWindow();
            if (window != null) {
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the dialog spans the screen width
                // and is as tall as its content.
                window.setLayout(-1, -2);
            }
            Window window2 = getWindow();
            if (window2 != null) {
                window2.setBackgroundDrawableResource(android.R.drawable.screen_background_dark_transparent);
            }
        }
        ChatMessageBinding chatMessageBinding2 = this.binding;
        if (chatMessageBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            chatMessageBinding = chatMessageBinding2;
        }
        // Close only dismisses; the fields are kept, so a later show() renders the same card
        // again.
        chatMessageBinding.ibClose.setOnClickListener(view -> onCloseClicked(this, view));
    }

    private static final void onCloseClicked(ImageCardDialog imageCardDialog, View view) {
        imageCardDialog.dismiss();
    }

    public final void setDalvoiceCallBackHandler(StoryRequests.ActionCallback actionCallback) {
        this.callBackHandler = actionCallback;
    }

    public final void setDesc(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.desc = str;
    }

    public final void setImgSrc(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.imgSrc = str;
    }

    public final void setNick(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.nick = str;
    }

    public final void setTitle(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.title = str;
    }

    @Override
    public void show() {
        // super.show() must come first, because Android's Dialog runs onCreate on the first show;
        // that is what assigns binding before the views below are touched.
        super.show();
        ChatMessageBinding chatMessageBinding = this.binding;
        ChatMessageBinding chatMessageBinding2 = null;
        if (chatMessageBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            chatMessageBinding = null;
        }
        // Text is re-applied on every show, so values set between two shows appear the next time
        // the dialog opens.
        chatMessageBinding.tvTitle.setText(this.title);
        ChatMessageBinding chatMessageBinding3 = this.binding;
        if (chatMessageBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            chatMessageBinding3 = null;
        }
        chatMessageBinding3.tvDesc.setText(this.desc);
        ChatMessageBinding chatMessageBinding4 = this.binding;
        if (chatMessageBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            chatMessageBinding4 = null;
        }
        chatMessageBinding4.tvNick.setText(this.nick);
        // The same drawable serves as the placeholder while loading and as the image when the load
        // fails.
        RequestBuilder<Drawable> apply = Glide.with(getContext()).load(this.imgSrc).apply(new RequestOptions().placeholder(R.drawable.error).error(R.drawable.error));
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        // The corner radius is given in dp and converted to pixels for this context, so the
        // rounding scales with screen density.
        RequestBuilder<Drawable> apply2 = apply.apply(RequestOptions.bitmapTransform(new RoundedCorners(StoryRequests.convertDpToPixels(context, 33.3f))));
        ChatMessageBinding chatMessageBinding5 = this.binding;
        if (chatMessageBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            chatMessageBinding2 = chatMessageBinding5;
        }
        // Glide fills ivProfile once the load completes, not within this call.
        apply2.into(chatMessageBinding2.ivProfile);
    }
}
