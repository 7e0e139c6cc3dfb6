package app.live;

import app.ui.binding.ConfirmDialogBinding;
import app.util2.StoryRequests;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Asks once for consent to the cost of a like in a live room. OK records the consent and closes;
 * cancel and close only close. The caller reads isAgree() in its dismiss listener.
 */
public final class AgreeDialog extends Dialog {
    /**
     * binding is null until onCreate runs on the first show.
     */
    private ConfirmDialogBinding binding;

    private StoryRequests.ActionCallback callbackHandler;
    private boolean agree;

    public AgreeDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * True once OK has been pressed; it stays true for the life of this dialog.
     */
    public final boolean isAgree() {
        return this.agree;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ConfirmDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        if (getWindow()!=null) {
            Window layoutWindow = getWindow();
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, and only as tall as the
            // content.
            if (layoutWindow!=null)
                layoutWindow.setLayout(-1, -2);
            Window backgroundWindow = getWindow();
            if (backgroundWindow!=null)
                backgroundWindow.setBackgroundDrawableResource(android.R.drawable.screen_background_dark_transparent);
            Window gravityWindow = getWindow();
            if (gravityWindow!=null)
                gravityWindow.setGravity(80);
        }
        // The profile part of the shared confirm layout has nothing to show here.
        binding.ivProfile.setVisibility(View.GONE);
        binding.tvChannel.setVisibility(View.GONE);
        binding.tvNick.setVisibility(View.GONE);

        binding.ibClose.setOnClickListener(view -> {
            dismiss();
        });

        binding.btnCancel.setOnClickListener(view -> {
            dismiss();
        });

        binding.btnOk.setOnClickListener(view -> {
            // Set before dismiss so a dismiss listener that reads isAgree() already sees true.
            // Close and cancel leave it as it was, so an earlier OK still counts.
            agree = true;
            dismiss();
        });
    }

    public final void setDalvoiceCallBackHandler(@Nullable StoryRequests.ActionCallback handler) {
        this.callbackHandler = handler;
    }
}
