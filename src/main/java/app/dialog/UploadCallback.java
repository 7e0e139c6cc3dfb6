/*
 * Completes the gallery upload started by GalleryUploadDialog. A successful HTTP response whose
 * body reports a true result marks the dialog uploaded, shows the server message, dismisses the
 * dialog and sends the move-to-profile-gallery callback. After any response or failure, the
 * dialog's loading indicator is hidden and cleared if it is showing. On an HTTP error or a false
 * result nothing else happens, so the dialog stays open with uploaded still false and the button
 * can be pressed again.
 */
package app.dialog;

import app.model.GalleryScriptResponse;

import app.util2.LoadingDialog;
import app.util2.StoryRequests;

import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class UploadCallback implements Callback<GalleryScriptResponse> {
    final GalleryUploadDialog dialog;

    UploadCallback(final GalleryUploadDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResponse(final Call<GalleryScriptResponse> call, final Response<GalleryScriptResponse> response) {
        if (response.isSuccessful()) {
            final GalleryScriptResponse galleryScriptResponse = response.body();
            if (galleryScriptResponse != null && galleryScriptResponse.getResult()) {
                // uploaded is set before dismiss, so the flag is already true when the dialog
                // closes; dismiss also deletes the gallery image files.
                this.dialog.uploaded = true;
                Toast.makeText(this.dialog.getContext(), galleryScriptResponse.getMsg(), 0).show();
                this.dialog.dismiss();
                final StoryRequests.ActionCallback callbackHandler = this.dialog.callbackHandler;
                if (callbackHandler != null) {
                    callbackHandler.dalvoiceCallBack("callback_type_move_profile_gallery", null);
                }
            }
        }
        // Runs for success and rejection alike; a loading dialog that is not showing keeps its
        // reference.
        if (this.dialog.progressDialog != null && this.dialog.progressDialog != null) {
            final LoadingDialog progressDialog = this.dialog.progressDialog;
            if (progressDialog.isShowing()) {
                final LoadingDialog progressDialog2 = this.dialog.progressDialog;
                if (progressDialog2 != null) {
                    progressDialog2.dismiss();
                }
                this.dialog.progressDialog = null;
            }
        }
    }

    @Override
    public void onFailure(final Call<GalleryScriptResponse> call, final Throwable t) {
        // Only the loading indicator is reset; the dialog, its lists and its builder are left as
        // they are.
        t.printStackTrace();
        if (this.dialog.progressDialog != null) {
            final LoadingDialog progressDialog = this.dialog.progressDialog;
            if (progressDialog != null) {
                final LoadingDialog progressDialog2 = this.dialog.progressDialog;
                if (progressDialog2.isShowing()) {
                    final LoadingDialog progressDialog3 = this.dialog.progressDialog;
                    if (progressDialog3 != null) {
                        progressDialog3.dismiss();
                    }
                    this.dialog.progressDialog = null;
                }
            }
        }
    }
}
