/*
 * A borderless dialog shows one image loaded with Glide and records which of its three buttons
 * closed it. Callers set the image source and forceOpen before show(). show() resets the selected
 * and neverSeeAgain flags, hides the opt-out button and its bar when forceOpen is set, and loads
 * the image into the image button. After dismissal the flags stay readable through isSelected()
 * and isNeverSeeAgain().
 */
package app.dialog;

import app.ui.binding.NaverSeeDialogBinding;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import kotlin.jvm.internal.Intrinsics;

import kr.co.rendarix.dalvoice.R;

public final class PromoDialog extends Dialog implements View.OnClickListener {
    private NaverSeeDialogBinding binding;
    /**
     * Handed to Glide on each show(), so a new value from setImage takes effect at the next
     * show().
     */
    private String imageSource;
    /**
     * When true, show() hides the button that sets neverSeeAgain, together with its bar.
     */
    private boolean forceOpen;
    private boolean selected;
    private boolean neverSeeAgain;

    public PromoDialog(Context context) {
        super(context, R.style.dialog);
        this.imageSource = "";
        Intrinsics.checkNotNullParameter(context, "context");
    }

    //
    //    Helpers
    //

    private final void setupListeners() {
        NaverSeeDialogBinding currentBinding = this.binding;
        if (currentBinding == null) {
            // Kotlin lateinit-style guard: throws UninitializedPropertyAccessException if called
            // before onCreate has set the binding.
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            currentBinding = null;
        }
        currentBinding.btnImage.setOnClickListener(this);
        currentBinding.btnClose.setOnClickListener(this);
        currentBinding.btnNaverSee.setOnClickListener(this);
    }

    //
    //    Getters and Setters
    //

    public final boolean isNeverSeeAgain() {
        return this.neverSeeAgain;
    }

    public final boolean isSelected() {
        return this.selected;
    }

    //
    //    Overrides and Inheritance
    //

    @Override // View.OnClickListener Interface overrides
    public void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        int id = v.getId();
        // The image sets selected, the opt-out button sets neverSeeAgain, and close sets neither;
        // each then dismisses. Clicks from other ids are ignored.
        if (id == R.id.btn_image) {
            this.selected = true;
            dismiss();
        } else if (id != R.id.btn_close) {
            if (id == R.id.btn_naver_see) {
                this.neverSeeAgain = true;
                dismiss();
                return;
            }
        } else {
            dismiss();
        }
    }

    @Override // Dialog overrides
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Remove the title and make the window background transparent
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if ((getWindow() != null)) {
            Window window = getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(0));
            }
        }

        // Inflate the dialog layout and set the view binding
        NaverSeeDialogBinding naverSeeDialogBinding = NaverSeeDialogBinding.inflate(getLayoutInflater());
        this.binding = naverSeeDialogBinding;
        if (naverSeeDialogBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            naverSeeDialogBinding = null;
        }
        setContentView(naverSeeDialogBinding.getRoot());

        // Listeners are attached once, here, after the binding exists.
        setupListeners();

    }

    //
    //    Public methods
    //
    public final boolean getForceOpen() {
        return this.forceOpen;
    }

    public final void setForceOpen(boolean forceOpen) {
        this.forceOpen = forceOpen;
    }

    public final void setImage(final String src) {
        Intrinsics.checkNotNullParameter(src, "src");
        this.imageSource = src;
    }

    public final void setNeverSeeAgain(boolean neverSeeAgain) {
        this.neverSeeAgain = neverSeeAgain;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public void show() {
        // On the first call super.show() runs onCreate, so the binding used below has already been
        // set.
        super.show();

        // Reset the selection flags
        this.selected = false;
        this.neverSeeAgain = false;

        // Check if buttons should be displayed
        if (this.forceOpen) {
            NaverSeeDialogBinding currentBinding = this.binding;
            if (currentBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                currentBinding = null;
            }
            // No code in this class makes these views visible again, so later shows with forceOpen
            // false still lack them.
            currentBinding.btnNaverSee.setVisibility(View.GONE);
            currentBinding.viewBar.setVisibility(View.GONE);
        }

        // Load the image into the image button
        RequestBuilder apply = Glide.with(getContext()).load(this.imageSource).apply(new RequestOptions().placeholder(R.drawable.orally_see_banner_noimage).error(R.drawable.orally_see_banner_noimage));
        NaverSeeDialogBinding currentBinding = this.binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            currentBinding = null;
        }
        apply.into(currentBinding.btnImage);

    }
}
