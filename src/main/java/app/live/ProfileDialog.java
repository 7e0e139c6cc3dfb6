/*
 * Shows a small dialog with a user's nickname, play time and rounded profile image. A tap on the
 * image closes it and asks the host to open that user's profile. show() must come before getInfo,
 * because onCreate creates the binding that getInfo writes into, and getInfo also stores the
 * customer number that the profile tap sends.
 */
package app.live;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import app.ui.binding.UserDialogBinding;
import app.util2.StoryRequests;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class ProfileDialog extends Dialog {
   /**
    * Null until onCreate; getInfo and the listeners need it.
    */
   private UserDialogBinding binding;
   private StoryRequests.ActionCallback callback;
   /**
    * Starts empty, so a profile tap before getInfo or setCustomerNum sends an empty customer_num.
    */
   private String customerNum = "";
   public ProfileDialog(Context context) {
      super(context);
      Intrinsics.checkNotNullParameter(context, "context");
   }

   /**
    * The OK and close buttons both only dismiss, without calling the host.
    */
   private static final void onOkClicked(ProfileDialog dialog, View view) {
      dialog.dismiss();
   }

   private static final void onCloseClicked(ProfileDialog dialog, View view) {
      dialog.dismiss();
   }

   /**
    * Dismisses first, then sends the stored customer number to the host under the move-profile
    * type; with no handler set, only the dismiss happens.
    */
   private static final void onProfileClicked(final ProfileDialog dialog, View view) {
      dialog.dismiss();
      HashMap<String, String> params = new HashMap<>();
      params.put("customer_num", dialog.customerNum);
      StoryRequests.ActionCallback actionCallback = dialog.callback;
      if(actionCallback != null) {
         actionCallback.dalvoiceCallBack("callback_type_move_profile", params);
      }

   }

   public final String getCustomerNum() {
      return this.customerNum;
   }

   /**
    * Fills the views and stores the customer number. Call it after show(), because a null binding
    * throws here; a null customerNum also throws before any view changes.
    */
   public final void getInfo(String imgUrl, String nick, String customerNum, String playtime) {
      Intrinsics.checkNotNull(customerNum);
      this.customerNum = customerNum;
      UserDialogBinding userDialogBinding = this.binding;

      if (userDialogBinding != null) {
         userDialogBinding.tvNick.setText(nick);
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
      }

      userDialogBinding = this.binding;

      if (userDialogBinding != null) {
         userDialogBinding.tvPlaytime.setText(playtime);
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
      }

      // The default profile image shows while loading and also when the load fails.
      RequestBuilder requestBuilder = Glide.with(this.getContext()).load(imgUrl)
            .apply(((RequestOptions) new RequestOptions().placeholder(R.drawable.img_profile_default)).error(R.drawable.img_profile_default));

      Context context = this.getContext();
      Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
      // The corner radius is 20dp converted to pixels for this context.
      RoundedCorners roundedCorners = new RoundedCorners(StoryRequests.convertDpToPixels(context,  20f));
      RequestOptions options = RequestOptions.bitmapTransform(roundedCorners);

      // apply merges the rounded-corner transform into the placeholder and error options set
      // above.
      requestBuilder = requestBuilder.apply(options);

      userDialogBinding = this.binding;
      if (userDialogBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         userDialogBinding = null;
      }
      requestBuilder.into(userDialogBinding.ivProfile);
   }

   /**
    * Runs on the first show(). It inflates the binding, sizes the window and wires the OK, close
    * and profile-image taps.
    */
   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.binding = UserDialogBinding.inflate(this.getLayoutInflater());
      UserDialogBinding binding = this.binding;
      UserDialogBinding binding2 = binding;
      if(binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         binding2 = null;
      }

      this.setContentView(binding2.getRoot());
      if(this.getWindow() != null) {
         Window window = this.getWindow();
         if(window != null) {
            // -2 is WRAP_CONTENT, so the window takes the layout's own size instead of the full
            // screen.
            window.setLayout(-2, -2);
         }

         window = this.getWindow();
         if(window != null) {
            window.setBackgroundDrawableResource(android.R.drawable.screen_background_dark_transparent);
         }
      }

      binding = this.binding;
      binding2 = binding;
      if(binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         binding2 = null;
      }

      binding2.btnOk.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            ProfileDialog.onOkClicked(ProfileDialog.this, view);
         }
      });
      binding = this.binding;
      binding2 = binding;
      if(binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         binding2 = null;
      }

      binding2.ibClose.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            ProfileDialog.onCloseClicked(ProfileDialog.this, view);
         }
      });
      binding = this.binding;
      binding2 = binding;
      if(binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         binding2 = null;
      }

      binding2.ivProfile.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            ProfileDialog.onProfileClicked(ProfileDialog.this, view);
         }
      });
   }

   /**
    * Overwrites the number the profile tap sends, without touching the shown views; null throws.
    */
   public final void setCustomerNum(String customerNum) {
      Intrinsics.checkNotNullParameter(customerNum, "<set-?>");
      this.customerNum = customerNum;
   }

   /**
    * May be set at any time before the profile tap, because the callback is read only when the tap
    * happens.
    */
   public final void setDalvoiceCallBackHandler(StoryRequests.ActionCallback callback) {
      this.callback = callback;
   }
}
