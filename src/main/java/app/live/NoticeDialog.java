/*
 * Shows a notice built from an HTML string resource in a full-screen dialog. The close button and
 * the OK button both just dismiss it.
 */
package app.live;

import app.util2.StoryRequests;

import app.ui.binding.DialogMessageBinding;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Shows an HTML-formatted notice message.
 */

public final class NoticeDialog extends Dialog {
    private DialogMessageBinding binding;


    private StoryRequests.ActionCallback callbackHandler;
    private boolean alertFlag;


    public NoticeDialog(@NonNull Context context) {
        super(context);
    }

    public final void getAlert(boolean f) {
        this.alertFlag = f;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.binding = DialogMessageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The back key closes the dialog, but a touch outside it does not.
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(false);
        if (this.getWindow() != null) {
            Window window = this.getWindow();
            if (window != null) {
                // -1 is MATCH_PARENT, so the dialog covers the whole window.
                window.setLayout(-1, -1);
            }

            window = this.getWindow();
            if (window != null) {
                window.setBackgroundDrawableResource(17301602);
            }
        }

        // Flag 0 is Html.FROM_HTML_MODE_LEGACY, so the resource's tags are rendered as styled
        // text.
        binding.tvMsg2.setText(Html.fromHtml(this.getContext().getString(R.string.live_notice_html), 0));

        binding.btnClose.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                NoticeDialog.this.dismiss();
            }
        });
        binding.btnOk.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                NoticeDialog.this.dismiss();
            }
        });
    }

    public final void setDalvoiceCallBackHandler(@Nullable StoryRequests.ActionCallback handler) {
        this.callbackHandler = handler;
    }
}
