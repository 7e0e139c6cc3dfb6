/*
 * Shows a full-screen editor for a user's nickname, channel name, description and profile image,
 * then sends the changed values to the server through ApiClient. The host sets the original values
 * and a callback handler before show(), which clears the change flags and copies the originals
 * into the fields; setImage called while showing records a newly picked image or the "delete"
 * marker. Pressing OK runs validateAndSave, which length-checks changed names and calls
 * submitProfile. submitProfile is re-entered from network callbacks: it runs a server check for a
 * changed nickname, then one for a changed channel name, and finally posts the update. One lazily
 * created LoadingDialog is shared across that chain and cleared whenever a request ends, and a
 * successful update notifies the handler and dismisses the dialog.
 */
package app.dialog;

import app.R;
import app.util2.ApiClient;
import app.util2.CryptoUtil;
import app.util2.LoadingDialog;
import app.util2.PrefStore;
import app.util2.StoryRequests;

import app.ui.binding.ChannelEditBinding;

import app.model.CustomerInfoResponse;
import app.model.PointResponse;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.Window;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every read of binding below goes through a Kotlin lateinit check that throws until onCreate has
 * inflated the layout; the null assignment after each throw is never reached.
 */
public final class ProfileEditDialog extends Dialog {
   /**
    * Holds the inflated views; assigned once in onCreate, and any read before then throws
    * UninitializedPropertyAccessException through Intrinsics.
    */
   private ChannelEditBinding binding;
   /**
    * Receives string-keyed events from the dialog: a request to pick a new profile image, and a
    * status update after a successful save. Each use is skipped when the handler is null.
    */
   private StoryRequests.ActionCallback callbackHandler;
   /**
    * Pending-check flag, set by validateAndSave when the channel name differs from its original
    * and passes the 3 to 16 length rule. The check callbacks clear it before they re-enter
    * submitProfile, so the chain never checks the same name twice.
    */
   private boolean channelNameChanged;
   /**
    * Original channel name supplied by the host. Edits are compared to it with null-tolerant
    * equality, so a null original makes any text, even an empty field, count as changed.
    */
   private String channelName;
   /**
    * Holds one of three things: the initial image source set before show(), the path of a newly
    * picked image file, or the literal "delete" meaning the user asked to remove the image.
    * dismiss tries to delete whatever file this names.
    */
   private String imagePath;
   /**
    * True only after setImage ran while the dialog was showing; submitProfile later narrows it to
    * whether the picked file actually exists.
    */
   private boolean imageChanged;
   /**
    * Shared progress dialog. It is created only when null, so chained requests reuse one instance,
    * and it is set back to null whenever it is dismissed so the next request shows a fresh one.
    */
   private LoadingDialog loadingDialog;
   /**
    * Pending-check flag for the nickname, with the same lifecycle as channelNameChanged but the 3
    * to 12 length rule.
    */
   private boolean nicknameChanged;
   /**
    * Original nickname supplied by the host; it is the baseline for change detection and the text
    * show() puts into the field.
    */
   private String nickname;
   /**
    * Set when at least one optional part is added to the update request. If it stays false and no
    * image is being uploaded, submitProfile dismisses without sending anything.
    */
   private boolean profileChanged;
   /**
    * Original description supplied by the host; the description has no length rule before it is
    * sent.
    */
   private String profileInfo;

   /**
    * Views are inflated later in onCreate, which the platform runs on the first show(), so nothing
    * that reads binding may be called before then.
    */
   public ProfileEditDialog(Context context) {
      super(context);
   }

   /**
    * Entry point for OK. Each changed name must be 3 to 12 characters (nickname) or 3 to 16
    * (channel name); the first failure shows its error toast and returns with nothing sent.
    * Unchanged names skip their check entirely, so an untouched 2-character nickname is still
    * accepted.
    */
   private final void validateAndSave() {
      ChannelEditBinding currentBinding = this.binding;
      if (currentBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         currentBinding = null;
      }

      // Compare with the host's original. With a null original, even an empty field counts as
      // changed and then fails the minimum length.
      if (!Intrinsics.areEqual(currentBinding.etNick.getText().toString(), this.nickname)) {
         currentBinding = this.binding;
         if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            currentBinding = null;
         }

         int invalid;
         Integer length;
         nickCheck: {
            Editable it = currentBinding.etNick.getText();
            if (it != null) {
               // Reads the Editable length; a null Editable leaves length null, and checkNotNull
               // below then throws.
               length = it.length();
            } else {
               length = null;
            }

            Intrinsics.checkNotNull(length);
            // Example: "ab" gives length 2, which is below 3, so invalid becomes 1 and the toast
            // below shows.
            if (length < 3) {
               invalid = 1;
            } else {
               invalid = 0;
            }

            if (invalid == 0) {
               currentBinding = this.binding;
               if (currentBinding == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("binding");
                  currentBinding = null;
               }

               it = currentBinding.etNick.getText();
               Intrinsics.checkNotNull(it);
               // The upper bound here is 12 while the input filter allows 13 characters, so a
               // 13-character nickname reaches this check and is refused.
               if (it.length() > 12) {
                  invalid = 1;
               } else {
                  invalid = 0;
               }

               if (invalid == 0) {
                  // Marks the nickname for a server-side check in submitProfile; breaking out of
                  // the labelled block skips the error toast.
                  this.nicknameChanged = true;
                  break nickCheck;
               }
            }

            // Reached for both too-short and too-long names. It returns before the channel name is
            // looked at, so only one error is reported per press.
            Toast.makeText(this.getContext(), this.getContext().getResources().getString(R.string.dovc_error_nickname), 0).show();
            return;
         }
      }

      currentBinding = this.binding;
      if (currentBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         currentBinding = null;
      }

      // Same pattern for the channel name with bounds 3 and 16; it runs only once the nickname
      // step has passed or been skipped.
      if (!Intrinsics.areEqual(currentBinding.etChannelName.getText().toString(), this.channelName)) {
         currentBinding = this.binding;
         if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            currentBinding = null;
         }

         int invalid;
         Integer length;
         channelCheck: {
            Editable it = currentBinding.etChannelName.getText();
            if (it != null) {
               length = it.length();
            } else {
               length = null;
            }

            Intrinsics.checkNotNull(length);
            if (length < 3) {
               invalid = 1;
            } else {
               invalid = 0;
            }

            if (invalid == 0) {
               ChannelEditBinding channelBinding = this.binding;
               if (channelBinding == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("binding");
                  channelBinding = null;
               }

               it = channelBinding.etChannelName.getText();
               Intrinsics.checkNotNull(it);
               // The upper bound is 16 against an input filter of 17; for example, a 17-character
               // name can be typed but is refused here.
               if (it.length() > 16) {
                  invalid = 1;
               } else {
                  invalid = 0;
               }

               if (invalid == 0) {
                  this.channelNameChanged = true;
                  break channelCheck;
               }
            }

            // A nickname flagged just above stays flagged after this return; the next OK press
            // sets the flag again anyway because the text still differs.
            Toast.makeText(this.getContext(), this.getContext().getResources().getString(R.string.dovc_error_channelName), 0).show();
            return;
         }
      }

      // All changed names passed the local length rules; submitProfile decides whether server
      // checks are still pending.
      this.submitProfile();
   }

   /**
    * Asks the server whether the nickname is acceptable. On a successful response whose result is
    * true, it re-enters submitProfile, which now sees nicknameChanged false and moves on to the
    * channel-name check or the update while leaving the loading dialog up. A false result closes
    * the loading dialog and shows the server's msg when present; an HTTP error or empty body
    * closes it without a message.
    */
   private final void checkNickname(String nickname) {
      // Show a spinner only if none is up, so a chain that already opened one keeps it.
      if (this.loadingDialog == null) {
         Context context = this.getContext();
         Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
         this.loadingDialog = new LoadingDialog(context);
         LoadingDialog loading = this.loadingDialog;
         if (loading != null) {
            loading.show();
         }
      }

      // Enqueued asynchronously; Retrofit on Android delivers these callbacks on the main thread,
      // so touching the dialog and showing toasts there is allowed.
      Call<PointResponse> checkCall = ApiClient.INSTANCE.getApiService().userNickNameCheck(nickname);
      if (checkCall != null) {
         checkCall.enqueue(new Callback<PointResponse>() {
            public void onResponse(Call<PointResponse> call, Response<PointResponse> response) {
               Intrinsics.checkNotNullParameter(call, "call");
               Intrinsics.checkNotNullParameter(response, "response");
               // Cleared before the result is read, so neither success nor rejection leaves the
               // flag set. After a rejection, the next OK press re-flags it because the text still
               // differs.
               ProfileEditDialog.this.nicknameChanged = false;
               if (response.isSuccessful()) {
                  PointResponse data = response.body();
                  if (data != null) {
                     if (data.getResult()) {
                        // The return keeps the loading dialog open for the next step of the chain.
                        ProfileEditDialog.this.submitProfile();
                        return;
                     }

                     if (data.getMsg() != null) {
                        Toast.makeText(ProfileEditDialog.this.getContext(), data.getMsg(), 0).show();
                     }
                  }
               }

               // Reached on HTTP errors, a null body or a false result.
               if (ProfileEditDialog.this.loadingDialog != null) {
                  Dialog dialog = ProfileEditDialog.this.loadingDialog;
                  boolean showing = false;
                  if (dialog != null && dialog.isShowing()) {
                     showing = true;
                  }

                  if (showing) {
                     LoadingDialog loading = ProfileEditDialog.this.loadingDialog;
                     if (loading != null) {
                        loading.dismiss();
                     }

                     ProfileEditDialog.this.loadingDialog = null;
                  }
               }

            }

            // Called when no response arrived at all.
            public void onFailure(Call<PointResponse> call, Throwable t) {
               Intrinsics.checkNotNullParameter(call, "call");
               Intrinsics.checkNotNullParameter(t, "t");
               // Failure also clears the flag, so a retry starts again from the local length
               // check.
               ProfileEditDialog.this.nicknameChanged = false;
               if (ProfileEditDialog.this.loadingDialog != null) {
                  Dialog dialog = ProfileEditDialog.this.loadingDialog;
                  boolean showing = false;
                  if (dialog != null && dialog.isShowing()) {
                     showing = true;
                  }

                  if (showing) {
                     LoadingDialog loading = ProfileEditDialog.this.loadingDialog;
                     if (loading != null) {
                        loading.dismiss();
                     }

                     ProfileEditDialog.this.loadingDialog = null;
                  }
               }

               // Network failures get a generic message rather than server text.
               Toast.makeText(ProfileEditDialog.this.getContext(), ProfileEditDialog.this.getContext().getResources().getString(R.string.dovc_error_network), 0).show();
            }
         });
      }

   }

   /**
    * Mirror of checkNickname for the channel name. A true result re-enters submitProfile with
    * channelNameChanged cleared; since it is only called once nicknameChanged is false, that call
    * goes straight to building the update. Every other outcome closes the loading dialog.
    */
   private final void checkChannelName(String channelName) {
      if (this.loadingDialog == null) {
         Context context = this.getContext();
         Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
         this.loadingDialog = new LoadingDialog(context);
         LoadingDialog loading = this.loadingDialog;
         if (loading != null) {
            loading.show();
         }
      }

      Call<PointResponse> checkCall = ApiClient.INSTANCE.getApiService().userChannelNameCheck(channelName);
      if (checkCall != null) {
         checkCall.enqueue(new Callback<PointResponse>() {
            public void onResponse(Call<PointResponse> call, Response<PointResponse> response) {
               Intrinsics.checkNotNullParameter(call, "call");
               Intrinsics.checkNotNullParameter(response, "response");
               // Cleared first for the same reason as in the nickname check.
               ProfileEditDialog.this.channelNameChanged = false;
               if (response.isSuccessful()) {
                  PointResponse data = response.body();
                  if (data != null) {
                     if (data.getResult()) {
                        ProfileEditDialog.this.submitProfile();
                        return;
                     }

                     if (data.getMsg() != null) {
                        Toast.makeText(ProfileEditDialog.this.getContext(), data.getMsg(), 0).show();
                     }
                  }
               }

               if (ProfileEditDialog.this.loadingDialog != null) {
                  Dialog dialog = ProfileEditDialog.this.loadingDialog;
                  boolean showing = false;
                  if (dialog != null && dialog.isShowing()) {
                     showing = true;
                  }

                  if (showing) {
                     LoadingDialog loading = ProfileEditDialog.this.loadingDialog;
                     if (loading != null) {
                        loading.dismiss();
                     }

                     ProfileEditDialog.this.loadingDialog = null;
                  }
               }

            }

            public void onFailure(Call<PointResponse> call, Throwable t) {
               Intrinsics.checkNotNullParameter(call, "call");
               Intrinsics.checkNotNullParameter(t, "t");
               ProfileEditDialog.this.channelNameChanged = false;
               if (ProfileEditDialog.this.loadingDialog != null) {
                  Dialog dialog = ProfileEditDialog.this.loadingDialog;
                  boolean showing = false;
                  if (dialog != null && dialog.isShowing()) {
                     showing = true;
                  }

                  if (showing) {
                     LoadingDialog loading = ProfileEditDialog.this.loadingDialog;
                     if (loading != null) {
                        loading.dismiss();
                     }

                     ProfileEditDialog.this.loadingDialog = null;
                  }
               }

               Toast.makeText(ProfileEditDialog.this.getContext(), ProfileEditDialog.this.getContext().getResources().getString(R.string.dovc_error_network), 0).show();
            }
         });
      }

   }

   /**
    * Tells the host that the user's data changed by sending the status-update event with a null
    * payload; it returns Unit.INSTANCE, which callers ignore.
    */
   private final Unit getUserState() {
      if (this.callbackHandler != null) {
         StoryRequests.ActionCallback handler = this.callbackHandler;
         if (handler != null) {
            handler.dalvoiceCallBack("callback_type_user_status_update", null);
         }
      }

      return Unit.INSTANCE;
   }

   /**
    * Close and Cancel both only dismiss, which also deletes the file named by imagePath.
    */
   private static final void onCloseClick(ProfileEditDialog dialog, View view) {
      dialog.dismiss();
   }

   private static final void onCancelClick(ProfileEditDialog dialog, View view) {
      dialog.dismiss();
   }

   /**
    * OK triggers validation; nothing is sent if a changed name fails its length rule.
    */
   private static final void onOkClick(ProfileEditDialog dialog, View view) {
      dialog.validateAndSave();
   }

   /**
    * Hands image picking to the host. A result passed to setImage while the dialog is showing is
    * treated as a new image.
    */
   private static final void onEditProfileImageClick(ProfileEditDialog dialog, View view) {
      if (dialog.callbackHandler != null) {
         StoryRequests.ActionCallback handler = dialog.callbackHandler;
         if (handler != null) {
            handler.dalvoiceCallBack("callback_type_user_profile_image_edit", null);
         }
      }

   }

   /**
    * Clearing the field makes the nickname differ from a non-empty original, so OK then fails the
    * 3-character minimum.
    */
   private static final void onDeleteNickClick(ProfileEditDialog dialog, View view) {
      ChannelEditBinding currentBinding = dialog.binding;
      if (currentBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         currentBinding = null;
      }

      currentBinding.etNick.setText("");
   }

   /**
    * Clearing the channel name likewise makes OK fail its 3-character minimum.
    */
   private static final void onDeleteChannelClick(ProfileEditDialog dialog, View view) {
      ChannelEditBinding currentBinding = dialog.binding;
      if (currentBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         currentBinding = null;
      }

      currentBinding.etChannelName.setText("");
   }

   /**
    * An empty description is sent as is, since the description has no length rule.
    */
   private static final void onDeleteDescClick(ProfileEditDialog dialog, View view) {
      ChannelEditBinding currentBinding = dialog.binding;
      if (currentBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         currentBinding = null;
      }

      currentBinding.etDesc.setText("");
   }

   /**
    * Focus styling for the nickname. Gaining focus applies the fb tint and shows the clear button
    * only if the field holds text; an empty field keeps it GONE (8). Losing focus restores the ac
    * tint and always hides the button. Visibility is decided only when focus changes, not while
    * typing.
    */
   private static final void onNickFocusChange(ProfileEditDialog dialog, View view, boolean hasFocus) {
      ChannelEditBinding currentBinding;
      int visibility;
      if (hasFocus) {
         currentBinding = dialog.binding;
         if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            currentBinding = null;
         }

         currentBinding.etNick.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(dialog.getContext(), R.color.dovc_black_fb)));
         currentBinding = dialog.binding;
         if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            currentBinding = null;
         }

         if (currentBinding.etNick.length() > 0) {
            visibility = 0;
         } else {
            visibility = 8;
         }

         currentBinding = dialog.binding;
         if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            currentBinding = null;
         }

         currentBinding.btnDeleteNick.setVisibility(visibility);
      } else {
         currentBinding = dialog.binding;
         if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            currentBinding = null;
         }

         currentBinding.etNick.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(dialog.getContext(), R.color.dovc_black_ac)));
         currentBinding = dialog.binding;
         if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            currentBinding = null;
         }

         currentBinding.btnDeleteNick.setVisibility(8);
      }

   }

   /**
    * Same focus rules for the channel-name field and its clear button.
    */
   private static final void onChannelNameFocusChange(ProfileEditDialog dialog, View view, boolean hasFocus) {
      ChannelEditBinding currentBinding;
      int visibility;
      if (hasFocus) {
         currentBinding = dialog.binding;
         if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            currentBinding = null;
         }

         currentBinding.etChannelName.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(dialog.getContext(), R.color.dovc_black_fb)));
         currentBinding = dialog.binding;
         if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            currentBinding = null;
         }

         if (currentBinding.etChannelName.length() > 0) {
            visibility = 0;
         } else {
            visibility = 8;
         }

         currentBinding = dialog.binding;
         if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            currentBinding = null;
         }

         currentBinding.btnDeleteChannel.setVisibility(visibility);
      } else {
         currentBinding = dialog.binding;
         if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            currentBinding = null;
         }

         currentBinding.etChannelName.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(dialog.getContext(), R.color.dovc_black_ac)));
         currentBinding = dialog.binding;
         if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            currentBinding = null;
         }

         currentBinding.btnDeleteChannel.setVisibility(8);
      }

   }

   /**
    * Same focus rules for the description field and its clear button.
    */
   private static final void onDescFocusChange(ProfileEditDialog dialog, View view, boolean hasFocus) {
      ChannelEditBinding currentBinding;
      int visibility;
      if (hasFocus) {
         currentBinding = dialog.binding;
         if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            currentBinding = null;
         }

         currentBinding.etDesc.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(dialog.getContext(), R.color.dovc_black_fb)));
         currentBinding = dialog.binding;
         if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            currentBinding = null;
         }

         if (currentBinding.etDesc.length() > 0) {
            visibility = 0;
         } else {
            visibility = 8;
         }

         currentBinding = dialog.binding;
         if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            currentBinding = null;
         }

         currentBinding.btnDeleteDesc.setVisibility(visibility);
      } else {
         currentBinding = dialog.binding;
         if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            currentBinding = null;
         }

         currentBinding.etDesc.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(dialog.getContext(), R.color.dovc_black_ac)));
         currentBinding = dialog.binding;
         if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            currentBinding = null;
         }

         currentBinding.btnDeleteDesc.setVisibility(8);
      }

   }

   /**
    * Drives the save chain. Pending nickname and channel-name checks run first, one per call, and
    * each calls back here on success. Only when both flags are clear does it build a multipart
    * request. Each text field is included only if it differs from its original, and an existing
    * picked file sends an image update instead of the text-only one.
    */
   private final void submitProfile() {
      ChannelEditBinding currentBinding;
      if (this.nicknameChanged) {
         currentBinding = this.binding;
         if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            currentBinding = null;
         }

         this.checkNickname(currentBinding.etNick.getText().toString());
      } else if (this.channelNameChanged) {
         currentBinding = this.binding;
         if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            currentBinding = null;
         }

         this.checkChannelName(currentBinding.etChannelName.getText().toString());
      } else {
         // Reuse the spinner left up by a check step; otherwise show one now.
         if (this.loadingDialog == null) {
            Context context = this.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            this.loadingDialog = new LoadingDialog(context);
            LoadingDialog loading = this.loadingDialog;
            if (loading != null) {
               loading.show();
            }
         }

         HashMap<String, RequestBody> params = new HashMap<>();
         // Customer number from preferences, 0 when none has been stored; it and the millisecond
         // time form the signed payload.
         int customerNum = PrefStore.INSTANCE.get(this.getContext(), "PREF_CUSTOMER_NUM", 0);
         long time = System.currentTimeMillis();
         // Request signature over the customer number and timestamp
         CryptoUtil crypto = CryptoUtil.INSTANCE;
         // The payload keeps a trailing ampersand. Example: customer 42 at time 1000 gives
         // "customer_num=42&time=1000&", and the same two values are also sent as their own parts.
         String payload = "customer_num=" + customerNum + "&time=" + time + '&';
         String mac = crypto.AES_Base64Encode("YOUR_32_BYTE_AES_KEY_PLACEHOLDER", payload);
         params.put("customer_num", ApiClient.INSTANCE.createPartFromString(String.valueOf(customerNum)));
         params.put("time", ApiClient.INSTANCE.createPartFromString(String.valueOf(time)));
         params.put("mac", ApiClient.INSTANCE.createPartFromString(mac));
         // A fixed client marker and the language from StoryRequests are sent with every update.
         params.put("container", ApiClient.INSTANCE.createPartFromString("android"));
         params.put("country", ApiClient.INSTANCE.createPartFromString(StoryRequests.getLanguage(this.getContext())));
         currentBinding = this.binding;
         if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            currentBinding = null;
         }

         // Nickname part only when changed; by this point a changed nickname has passed both the
         // length rule and the server check.
         if (!Intrinsics.areEqual(currentBinding.etNick.getText().toString(), this.nickname)) {
            this.profileChanged = true;
            currentBinding = this.binding;
            if (currentBinding == null) {
               Intrinsics.throwUninitializedPropertyAccessException("binding");
               currentBinding = null;
            }

            params.put("nick", ApiClient.INSTANCE.createPartFromString(currentBinding.etNick.getText().toString()));
         }

         currentBinding = this.binding;
         if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            currentBinding = null;
         }

         // Channel-name part only when changed, after its own length rule and server check.
         if (!Intrinsics.areEqual(currentBinding.etChannelName.getText().toString(), this.channelName)) {
            this.profileChanged = true;
            currentBinding = this.binding;
            if (currentBinding == null) {
               Intrinsics.throwUninitializedPropertyAccessException("binding");
               currentBinding = null;
            }

            params.put("channel_name", ApiClient.INSTANCE.createPartFromString(currentBinding.etChannelName.getText().toString()));
         }

         currentBinding = this.binding;
         if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            currentBinding = null;
         }

         // A differing description, including any text against a null original, adds profile_info.
         if (!Intrinsics.areEqual(currentBinding.etDesc.getText().toString(), this.profileInfo)) {
            this.profileChanged = true;
            currentBinding = this.binding;
            if (currentBinding == null) {
               Intrinsics.throwUninitializedPropertyAccessException("binding");
               currentBinding = null;
            }

            params.put("profile_info", ApiClient.INSTANCE.createPartFromString(currentBinding.etDesc.getText().toString()));
         }

         // "delete" marks removal of the current profile image
         if (Intrinsics.areEqual(this.imagePath, "delete")) {
            // Image removal counts as a change even when no text field changed.
            this.profileChanged = true;
            params.put("profile_image_delete", ApiClient.INSTANCE.createPartFromString("y"));
         }

         File file = null;
         String path;
         // Narrows imageChanged to whether the picked file is really there; when it is missing,
         // the request falls back to the text-only path. A "delete" marker also takes this test,
         // so unless a file by that name exists it ends in the text-only branch carrying
         // profile_image_delete.
         if (this.imageChanged) {
            path = this.imagePath;
            if (path != null) {
               file = new File(path);
               this.imageChanged = file.exists();
            } else {
               file = null;
            }
         }

         if (this.imageChanged) {
            Call<CustomerInfoResponse> updateCall = ApiClient.INSTANCE.getApiService().userProfileImageUpdate(params, file == null ? null : RequestBody.Companion.create(file, MediaType.Companion.parse("image/*")));
            if (updateCall != null) {
               updateCall.enqueue(new Callback<CustomerInfoResponse>() {
                  public void onResponse(Call<CustomerInfoResponse> call, Response<CustomerInfoResponse> response) {
                     Intrinsics.checkNotNullParameter(call, "call");
                     Intrinsics.checkNotNullParameter(response, "response");
                     // The spinner is closed before the result is read, so it goes away on success
                     // and error alike.
                     if (ProfileEditDialog.this.loadingDialog != null) {
                        Dialog dialog = ProfileEditDialog.this.loadingDialog;
                        boolean showing = false;
                        if (dialog != null && dialog.isShowing()) {
                           showing = true;
                        }

                        if (showing) {
                           LoadingDialog loading = ProfileEditDialog.this.loadingDialog;
                           if (loading != null) {
                              loading.dismiss();
                           }

                           ProfileEditDialog.this.loadingDialog = null;
                        }
                     }

                     if (response.isSuccessful()) {
                        CustomerInfoResponse data = response.body();
                        // Success needs HTTP success, a body and a true result. Anything else
                        // shows a generic error toast and leaves the dialog open for another try.
                        if (data != null && data.getResult()) {
                           Toast.makeText(ProfileEditDialog.this.getContext(), ProfileEditDialog.this.getContext().getResources().getString(R.string.dovc_success), 0).show();
                           // Notify the host before dismiss, which then deletes the uploaded file.
                           ProfileEditDialog.this.getUserState();
                           ProfileEditDialog.this.dismiss();
                           return;
                        }
                     }

                     Toast.makeText(ProfileEditDialog.this.getContext(), ProfileEditDialog.this.getContext().getResources().getString(R.string.dovc_error), 0).show();
                  }

                  public void onFailure(Call<CustomerInfoResponse> call, Throwable t) {
                     Intrinsics.checkNotNullParameter(call, "call");
                     Intrinsics.checkNotNullParameter(t, "t");
                     if (ProfileEditDialog.this.loadingDialog != null) {
                        Dialog dialog = ProfileEditDialog.this.loadingDialog;
                        boolean showing = false;
                        if (dialog != null && dialog.isShowing()) {
                           showing = true;
                        }

                        if (showing) {
                           LoadingDialog loading = ProfileEditDialog.this.loadingDialog;
                           if (loading != null) {
                              loading.dismiss();
                           }

                           ProfileEditDialog.this.loadingDialog = null;
                        }
                     }

                     Toast.makeText(ProfileEditDialog.this.getContext(), ProfileEditDialog.this.getContext().getResources().getString(R.string.dovc_error_network), 0).show();
                  }
               });
            }
         } else {
            Call<CustomerInfoResponse> updateCall;
            // Nothing changed and no image to upload: close the spinner and the dialog without
            // contacting the server.
            if (!this.profileChanged) {
               LoadingDialog loading = this.loadingDialog;
               if (loading != null) {
                  boolean showing = false;
                  if (loading != null && loading.isShowing()) {
                     showing = true;
                  }

                  if (showing) {
                     LoadingDialog current = this.loadingDialog;
                     if (current != null) {
                        current.dismiss();
                     }

                     this.loadingDialog = null;
                  }
               }

               this.dismiss();
            } else {
               // Text-only update, also used for image removal.
               updateCall = ApiClient.INSTANCE.getApiService().userProfileUpdate(params);
               if (updateCall != null) {
                  updateCall.enqueue(new Callback<CustomerInfoResponse>() {
                     public void onResponse(Call<CustomerInfoResponse> call, Response<CustomerInfoResponse> response) {
                        Intrinsics.checkNotNullParameter(call, "call");
                        Intrinsics.checkNotNullParameter(response, "response");
                        if (ProfileEditDialog.this.loadingDialog != null) {
                           Dialog dialog = ProfileEditDialog.this.loadingDialog;
                           boolean showing = false;
                           if (dialog != null && dialog.isShowing()) {
                              showing = true;
                           }

                           if (showing) {
                              LoadingDialog loading = ProfileEditDialog.this.loadingDialog;
                              if (loading != null) {
                                 loading.dismiss();
                              }

                              ProfileEditDialog.this.loadingDialog = null;
                           }
                        }

                        // Same success rule as the image upload: HTTP success, a body and a true
                        // result.
                        if (response.isSuccessful()) {
                           CustomerInfoResponse data = response.body();
                           if (data != null && data.getResult()) {
                              Toast.makeText(ProfileEditDialog.this.getContext(), ProfileEditDialog.this.getContext().getResources().getString(R.string.dovc_success), 0).show();
                              ProfileEditDialog.this.getUserState();
                              ProfileEditDialog.this.dismiss();
                              return;
                           }
                        }

                        Toast.makeText(ProfileEditDialog.this.getContext(), ProfileEditDialog.this.getContext().getResources().getString(R.string.dovc_error), 0).show();
                     }

                     public void onFailure(Call<CustomerInfoResponse> call, Throwable t) {
                        Intrinsics.checkNotNullParameter(call, "call");
                        Intrinsics.checkNotNullParameter(t, "t");
                        if (ProfileEditDialog.this.loadingDialog != null) {
                           Dialog dialog = ProfileEditDialog.this.loadingDialog;
                           boolean showing = false;
                           if (dialog != null && dialog.isShowing()) {
                              showing = true;
                           }

                           if (showing) {
                              LoadingDialog loading = ProfileEditDialog.this.loadingDialog;
                              if (loading != null) {
                                 loading.dismiss();
                              }

                              ProfileEditDialog.this.loadingDialog = null;
                           }
                        }

                        Toast.makeText(ProfileEditDialog.this.getContext(), ProfileEditDialog.this.getContext().getResources().getString(R.string.dovc_error_network), 0).show();
                     }
                  });
               }
            }
         }
      }

   }

   /**
    * Deletes the file named by imagePath on every close path, then closes the dialog. A failed
    * deletion, such as for a source that is not a local file, is only logged.
    */
   public void dismiss() {
      if (this.imagePath != null && !(new File(this.imagePath)).delete()) {
         Log.d("DalVoice", "tmp Image not deleted!");
      }

      super.dismiss();
   }

   /**
    * Inflates the layout into binding, makes the window fill the screen over a dark translucent
    * background, and wires length limits, text watchers, and click and focus listeners. Back
    * dismisses the dialog, but a touch outside does not.
    */
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      ChannelEditBinding inflated = ChannelEditBinding.inflate(this.getLayoutInflater());
      this.binding = inflated;
      ChannelEditBinding currentBinding = this.binding;
      if (currentBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         currentBinding = null;
      }

      this.setContentView(currentBinding.getRoot());
      this.setCancelable(true);
      this.setCanceledOnTouchOutside(false);
      if (this.getWindow() != null) {
         Window window = this.getWindow();
         if (window != null) {
            // -1 is MATCH_PARENT for both width and height.
            window.setLayout(-1, -1);
         }

         window = this.getWindow();
         if (window != null) {
            window.setBackgroundDrawableResource(android.R.drawable.screen_background_dark_transparent);
         }
      }

      // Caps typed nickname length at 13, one above the 12 that validateAndSave accepts.
      InputFilter[] nickInputFilters = new InputFilter[]{new InputFilter.LengthFilter(13)};
      currentBinding = this.binding;
      if (currentBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         currentBinding = null;
      }

      currentBinding.etNick.setSingleLine();
      currentBinding = this.binding;
      if (currentBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         currentBinding = null;
      }

      currentBinding.etNick.setFilters(nickInputFilters);
      currentBinding = this.binding;
      if (currentBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         currentBinding = null;
      }

      currentBinding.etNick.addTextChangedListener(new TextWatcher() {
         public void afterTextChanged(Editable s) {
            Intrinsics.checkNotNullParameter(s, "s");
         }

         public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            Intrinsics.checkNotNullParameter(s, "s");
         }

         public void onTextChanged(CharSequence s, int start, int before, int count) {
            Intrinsics.checkNotNullParameter(s, "s");
            // count is the number of characters inserted by this edit, so single keystrokes never
            // trigger the toast. Pasting 20 characters into an empty field is cut to 13 by the
            // filter, count becomes 13, and the toast shows.
            if (count > 12) {
               Toast.makeText(ProfileEditDialog.this.getContext(), R.string.dovc_error_nickname, 0).show();
            }

         }
      });
      // Channel-name cap of 17, one above the 16 accepted on OK.
      InputFilter[] channelInputFilters = new InputFilter[]{new InputFilter.LengthFilter(17)};
      currentBinding = this.binding;
      if (currentBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         currentBinding = null;
      }

      currentBinding.etChannelName.setSingleLine();
      currentBinding = this.binding;
      if (currentBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         currentBinding = null;
      }

      currentBinding.etChannelName.setFilters(channelInputFilters);
      currentBinding = this.binding;
      if (currentBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         currentBinding = null;
      }

      currentBinding.etChannelName.addTextChangedListener(new TextWatcher() {
         public void afterTextChanged(Editable s) {
            Intrinsics.checkNotNullParameter(s, "s");
         }

         public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            Intrinsics.checkNotNullParameter(s, "s");
         }

         public void onTextChanged(CharSequence s, int start, int before, int count) {
            Intrinsics.checkNotNullParameter(s, "s");
            // Toasts only when one edit inserts more than 16 characters, such as a paste cut to 17
            // by the filter.
            if (count > 16) {
               Toast.makeText(ProfileEditDialog.this.getContext(), R.string.dovc_error_channelName, 0).show();
            }

         }
      });
      currentBinding = this.binding;
      if (currentBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         currentBinding = null;
      }

      // Close and Cancel share the same dismiss behaviour.
      currentBinding.ibClose.setOnClickListener(new View.OnClickListener() {
         public final void onClick(View it) {
            ProfileEditDialog.onCloseClick(ProfileEditDialog.this, it);
         }
      });
      currentBinding = this.binding;
      if (currentBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         currentBinding = null;
      }

      currentBinding.btnCancel.setOnClickListener(new View.OnClickListener() {
         public final void onClick(View it) {
            ProfileEditDialog.onCancelClick(ProfileEditDialog.this, it);
         }
      });
      currentBinding = this.binding;
      if (currentBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         currentBinding = null;
      }

      // OK is the only control that starts validation and saving.
      currentBinding.btnOk.setOnClickListener(new View.OnClickListener() {
         public final void onClick(View it) {
            ProfileEditDialog.onOkClick(ProfileEditDialog.this, it);
         }
      });
      currentBinding = this.binding;
      if (currentBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         currentBinding = null;
      }

      // The image button only signals the host; the new image arrives later through setImage.
      currentBinding.ibEditProfile.setOnClickListener(new View.OnClickListener() {
         public final void onClick(View it) {
            ProfileEditDialog.onEditProfileImageClick(ProfileEditDialog.this, it);
         }
      });
      currentBinding = this.binding;
      if (currentBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         currentBinding = null;
      }

      currentBinding.btnDeleteNick.setOnClickListener(new View.OnClickListener() {
         public final void onClick(View it) {
            ProfileEditDialog.onDeleteNickClick(ProfileEditDialog.this, it);
         }
      });
      currentBinding = this.binding;
      if (currentBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         currentBinding = null;
      }

      currentBinding.btnDeleteChannel.setOnClickListener(new View.OnClickListener() {
         public final void onClick(View it) {
            ProfileEditDialog.onDeleteChannelClick(ProfileEditDialog.this, it);
         }
      });
      currentBinding = this.binding;
      if (currentBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         currentBinding = null;
      }

      currentBinding.btnDeleteDesc.setOnClickListener(new View.OnClickListener() {
         public final void onClick(View it) {
            ProfileEditDialog.onDeleteDescClick(ProfileEditDialog.this, it);
         }
      });
      currentBinding = this.binding;
      if (currentBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         currentBinding = null;
      }

      // These focus listeners drive the tint and clear-button rules above.
      currentBinding.etNick.setOnFocusChangeListener(new OnFocusChangeListener() {
         public final void onFocusChange(View it, boolean hasFocus) {
            ProfileEditDialog.onNickFocusChange(ProfileEditDialog.this, it, hasFocus);
         }
      });
      currentBinding = this.binding;
      if (currentBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         currentBinding = null;
      }

      currentBinding.etChannelName.setOnFocusChangeListener(new OnFocusChangeListener() {
         public final void onFocusChange(View it, boolean hasFocus) {
            ProfileEditDialog.onChannelNameFocusChange(ProfileEditDialog.this, it, hasFocus);
         }
      });
      currentBinding = this.binding;
      if (currentBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         currentBinding = null;
      }

      currentBinding.etDesc.setOnFocusChangeListener(new OnFocusChangeListener() {
         public final void onFocusChange(View it, boolean hasFocus) {
            ProfileEditDialog.onDescFocusChange(ProfileEditDialog.this, it, hasFocus);
         }
      });
   }

   public final String getChannelName() {
      return this.channelName;
   }

   public final void setChannelName(String channelName) {
      this.channelName = channelName;
   }

   /**
    * Store this before the user taps the image button or saves; a null handler silently drops both
    * events.
    */
   public final void setDalvoiceCallBackHandler(StoryRequests.ActionCallback callbackHandler) {
      this.callbackHandler = callbackHandler;
   }

   /**
    * Returns whatever imagePath holds, which may be the "delete" marker.
    */
   public final String getImage() {
      return this.imagePath;
   }

   /**
    * Before the dialog shows, records the initial image source and marks it unchanged; while
    * showing, treats imgSrc as a new pick. It first deletes the previously picked file when the
    * image had already changed, so repeated picks do not leave older files behind, then marks the
    * image changed and previews it. "delete" previews an empty path, which fails to load and
    * leaves the error drawable.
    */
   public final void setImage(String imgSrc) {
      Intrinsics.checkNotNullParameter(imgSrc, "imgSrc");
      if (!this.isShowing()) {
         this.imagePath = imgSrc;
         this.imageChanged = false;
      } else {
         // Remove the previously picked temporary image before replacing it
         if (this.imageChanged && this.imagePath != null && !(new File(this.imagePath)).delete()) {
            Log.d("DalVoice", "tmp Image not deleted!");
         }

         this.imageChanged = true;
         this.imagePath = imgSrc;
         boolean isDelete = Intrinsics.areEqual(imgSrc, "delete");
         String filePath = imgSrc;
         if (isDelete) {
            filePath = "";
         }

         // Same preview options as show(): one drawable for placeholder and error, and corners of
         // 6.7 dp converted to pixels.
         RequestBuilder request = Glide.with(this.getContext()).load(new File(filePath)).apply(((RequestOptions) new RequestOptions().placeholder(R.drawable.dovc_cd)).error(R.drawable.dovc_cd)).apply(RequestOptions.bitmapTransform(new RoundedCorners(StoryRequests.convertDpToPixels(this.getContext(), 6.7F))));
         ChannelEditBinding currentBinding = this.binding;
         if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            currentBinding = null;
         }

         request.into(currentBinding.ivProfile);
      }

   }

   public final String getNickname() {
      return this.nickname;
   }

   /**
    * Changing this while showing affects change detection at once, but the field text only on the
    * next show().
    */
   public final void setNickname(String nickname) {
      this.nickname = nickname;
   }

   public final String getProfileInfo() {
      return this.profileInfo;
   }

   /**
    * Same rule as setNickname: the baseline moves at once, the field text on the next show().
    */
   public final void setProfileInfo(String profileInfo) {
      this.profileInfo = profileInfo;
   }

   /**
    * Shows the dialog and then starts a fresh edit: all four change flags are cleared, and the
    * fields and preview are refilled from the host's originals, discarding earlier unsaved text.
    * super.show() must come first because it runs onCreate on the first call, which creates
    * binding.
    */
   public void show() {
      super.show();
      this.channelNameChanged = false;
      this.nicknameChanged = false;
      this.profileChanged = false;
      this.imageChanged = false;
      ChannelEditBinding currentBinding = this.binding;
      if (currentBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         currentBinding = null;
      }

      // setText(null) leaves the field empty, so a null original shows as blank.
      currentBinding.etDesc.setText(this.profileInfo);
      currentBinding = this.binding;
      if (currentBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         currentBinding = null;
      }

      currentBinding.etNick.setText(this.nickname);
      currentBinding = this.binding;
      if (currentBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         currentBinding = null;
      }

      currentBinding.etChannelName.setText(this.channelName);
      // Unlike setImage, this loads imagePath as a string rather than a File, so the initial
      // source set before show() can be any string form Glide resolves.
      RequestBuilder request = Glide.with(this.getContext()).load(this.imagePath).apply(((RequestOptions) new RequestOptions().placeholder(R.drawable.dovc_cd)).error(R.drawable.dovc_cd)).apply(RequestOptions.bitmapTransform(new RoundedCorners(StoryRequests.convertDpToPixels(this.getContext(), 6.7F))));
      currentBinding = this.binding;
      if (currentBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         currentBinding = null;
      }

      request.into(currentBinding.ivProfile);
   }
}
