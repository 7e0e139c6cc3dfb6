package app.live;

import app.util2.StoryRequests;

import app.ui.binding.ResultBinding;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Shows the result of a roulette spin: the prize text of the slot the wheel stopped on.
 */

public final class RouletteResultDialog extends Dialog {
    /**
     * Set in onCreate; null until the dialog is first shown.
     */
    private ResultBinding binding;


    private StoryRequests.ActionCallback callbackHandler;
    /**
     * Empty until getResult is called, so without that call the dialog shows a blank result.
     */
    private String result = "";
    private String desc = "";


    public RouletteResultDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Stores the prize won and the roulette's prize list; the prize is shown at once if the dialog
     * is already built.
     */
    public final void getResult(@NonNull String result, @NonNull String desc) {
        this.result = result;
        this.desc = desc;
        // Before onCreate binding is null; the text then waits in result and onCreate shows it.
        if (binding != null) {
            binding.tvResult.setText(result);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.binding = ResultBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        this.setCancelable(true);
        // Back and a tap outside both close the dialog, and a tap on the layout closes it too.
        this.setCanceledOnTouchOutside(true);
        Window window = this.getWindow();
        if (window != null) {
            // -1 is MATCH_PARENT, so the dialog fills the window.
            window.setLayout(-1, -1);
            window.setBackgroundDrawableResource(17301602);
        }

        // Shows a result given to getResult before the dialog was built.
        binding.tvResult.setText(result);
        binding.layout.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                RouletteResultDialog.this.dismiss();
            }
        });
    }

    public final void setDalvoiceCallBackHandler(@Nullable StoryRequests.ActionCallback handler) {
        this.callbackHandler = handler;
    }
}
