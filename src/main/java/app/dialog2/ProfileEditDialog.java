/*
 * Shows a bottom-anchored dialog for editing a record's title, description, adult flag and image.
 * The caller fills the fields through the setters and calls show. Show lets onCreate inflate the
 * layout on first display, copies the fields into the views and loads image into ivProfile with
 * Glide. The image button passes the record id to the registered ActionCallback. setImage swaps
 * the image, reloading the preview while visible and deleting a file picked earlier in the same
 * showing. OK copies the edited text into title and desc and dismisses, while Cancel or back
 * cancels without copying.
 */
package app.dialog2;

import app.util2.StoryRequests;

import app.util2.PrefStore;

import app.ui.binding.EditPopupBinding;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.request.RequestOptions;

import kotlin.jvm.internal.Intrinsics;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.io.File;
import java.util.HashMap;

public final class ProfileEditDialog extends Dialog {
    /**
     * Inflated in onCreate. Every use throws UninitializedPropertyAccessException while it is
     * still null.
     */
    private EditPopupBinding binding;
    /**
     * Optional receiver for image-edit requests. While it is null, the image button does nothing.
     */
    private StoryRequests.ActionCallback callback;
    private String desc;
    /**
     * True once setImage has accepted a non-empty value since the last show. It decides whether
     * the current image file is deleted when the next one arrives.
     */
    private boolean imageSet;
    private int id;
    private int price;
    private String title;
    /**
     * Model handed to Glide for the preview. It is set to an empty string when the image is
     * cleared.
     */
    private String image;

    /**
     * Holds "y" or "n", matching rb2Option1 and rb2Option2 respectively. Starts as "n".
     */
    private String adult = "n";

    public ProfileEditDialog(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    /**
     * Sends the callback type callback_type_story_image_edit with a map whose only entry,
     * record_num, is id as a decimal string. For id 42 the map is {record_num=42}. Nothing is sent
     * when no callback is registered.
     */
    private static final void onEditProfileClick(ProfileEditDialog dialog, View view) {
        if (dialog.callback != null) {
            HashMap hashMap = new HashMap();
            hashMap.put("record_num", String.valueOf(dialog.id));
            StoryRequests.ActionCallback actionCallback = dialog.callback;
            if (actionCallback != null) {
                actionCallback.dalvoiceCallBack("callback_type_story_image_edit", hashMap);
            }
        }
    }

    /**
     * rb2Option1 stands for adult "y" and rb2Option2 for "n". Each handler writes its value only
     * if its button is checked once the click has been handled.
     */
    private static final void onOption1Click(ProfileEditDialog dialog, View view) {
        EditPopupBinding editPopupBinding = dialog.binding;
        if (editPopupBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            editPopupBinding = null;
        }
        if (editPopupBinding.rb2Option1.isChecked()) {
            dialog.adult = "y";
        }
    }

    private static final void onOption2Click(ProfileEditDialog dialog, View view) {
        EditPopupBinding editPopupBinding = dialog.binding;
        if (editPopupBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            editPopupBinding = null;
        }
        if (editPopupBinding.rb2Option2.isChecked()) {
            dialog.adult = "n";
        }
    }

    /**
     * Copies the text of both fields into title and desc before dismissing, so the getters return
     * the edited text only after OK. An empty field becomes an empty string, not null.
     */
    private static final void onOkClick(ProfileEditDialog dialog, View view) {
        EditPopupBinding editPopupBinding = dialog.binding;
        EditPopupBinding editPopupBinding2 = null;
        if (editPopupBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            editPopupBinding = null;
        }
        dialog.title = editPopupBinding.tvTitle.getText().toString();
        EditPopupBinding editPopupBinding3 = dialog.binding;
        if (editPopupBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            editPopupBinding2 = editPopupBinding3;
        }
        dialog.desc = editPopupBinding2.tvDesc.getText().toString();
        dialog.dismiss();
    }

    /**
     * Uses cancel rather than dismiss, so any cancel listener fires and title and desc keep their
     * values from before the edit.
     */
    private static final void onCancelClick(ProfileEditDialog dialog, View view) {
        dialog.cancel();
    }

    /**
     * Tints the title field's background with colorPrimary while it has focus and with
     * colorAccentLight otherwise. The description handler below does the same for tvDesc.
     */
    private static final void onTitleFocusChange(ProfileEditDialog dialog, View view, boolean hasFocus) {
        if (hasFocus) {
            EditPopupBinding editPopupBinding = dialog.binding;
            if (editPopupBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                editPopupBinding = null;
            }
            editPopupBinding.tvTitle.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(dialog.getContext(), R.color.colorPrimary)));
            return;
        }
        EditPopupBinding editPopupBinding2 = dialog.binding;
        if (editPopupBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            editPopupBinding2 = null;
        }
        editPopupBinding2.tvTitle.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(dialog.getContext(), R.color.colorAccentLight)));
    }

    private static final void onDescFocusChange(ProfileEditDialog dialog, View view, boolean hasFocus) {
        if (hasFocus) {
            EditPopupBinding editPopupBinding = dialog.binding;
            if (editPopupBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                editPopupBinding = null;
            }
            editPopupBinding.tvDesc.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(dialog.getContext(), R.color.colorPrimary)));
            return;
        }
        EditPopupBinding editPopupBinding2 = dialog.binding;
        if (editPopupBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            editPopupBinding2 = null;
        }
        editPopupBinding2.tvDesc.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(dialog.getContext(), R.color.colorAccentLight)));
    }

    public final String getAdult() {
        return this.adult;
    }

    public final String getDesc() {
        return this.desc;
    }

    public final int getId() {
        return this.id;
    }

    public final String getImage() {
        return this.image;
    }

    public final int getPrice() {
        return this.price;
    }

    public final String getTitle() {
        return this.title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs once, on the first show, so binding exists before show fills the views.
        super.onCreate(savedInstanceState);
        ProfileEditDialog profileEditDialog = this;
        EditPopupBinding inflate = EditPopupBinding.inflate(profileEditDialog.getLayoutInflater());
        profileEditDialog.binding = inflate;
        if (profileEditDialog.binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            inflate = null;
        }
        profileEditDialog.setContentView(inflate.getRoot());
        // Cancelable, so back closes the dialog through the same cancel path as the Cancel button.
        // Outside taps are ignored.
        profileEditDialog.setCancelable(true);
        profileEditDialog.setCanceledOnTouchOutside(false);
        if (profileEditDialog.getWindow() != null) {
            Window window = profileEditDialog.getWindow();
            if (window != null) {
                // -1 and -2 give full width and wrap-content height. The 80 further down is
                // Gravity.BOTTOM.
                window.setLayout(-1, -2);
            }
            Window window2 = profileEditDialog.getWindow();
            if (window2 != null) {
                window2.setBackgroundDrawableResource(android.R.color.transparent);
            }
            Window window3 = profileEditDialog.getWindow();
            if (window3 != null) {
                window3.setGravity(80);
            }
        }
        // The adult option is only offered when the adult preference is enabled.
        if (!Intrinsics.areEqual(PrefStore.INSTANCE.get(profileEditDialog.getContext(), "PREF_ADULT", "n"), "y")) {
            EditPopupBinding editPopupBinding = profileEditDialog.binding;
            if (editPopupBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                editPopupBinding = null;
            }
            editPopupBinding.rb2Option1.setVisibility(8);
        } else {
            EditPopupBinding editPopupBinding2 = profileEditDialog.binding;
            if (editPopupBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                editPopupBinding2 = null;
            }
            editPopupBinding2.rb2Option1.setVisibility(0);
        }
        EditPopupBinding editPopupBinding3 = profileEditDialog.binding;
        if (editPopupBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            editPopupBinding3 = null;
        }
        editPopupBinding3.tvTitle.setMaxLines(1);
        EditPopupBinding editPopupBinding4 = profileEditDialog.binding;
        if (editPopupBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            editPopupBinding4 = null;
        }
        // Listeners pass this dialog to the static handlers above. The two focus listeners at the
        // end only change tinting.
        editPopupBinding4.ibEditProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ProfileEditDialog.onEditProfileClick(ProfileEditDialog.this, view);
            }
        });
        EditPopupBinding editPopupBinding5 = profileEditDialog.binding;
        if (editPopupBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            editPopupBinding5 = null;
        }
        editPopupBinding5.rb2Option1.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ProfileEditDialog.onOption1Click(ProfileEditDialog.this, view);
            }
        });
        EditPopupBinding editPopupBinding6 = profileEditDialog.binding;
        if (editPopupBinding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            editPopupBinding6 = null;
        }
        editPopupBinding6.rb2Option2.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ProfileEditDialog.onOption2Click(ProfileEditDialog.this, view);
            }
        });
        EditPopupBinding editPopupBinding7 = profileEditDialog.binding;
        if (editPopupBinding7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            editPopupBinding7 = null;
        }
        editPopupBinding7.btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ProfileEditDialog.onOkClick(ProfileEditDialog.this, view);
            }
        });
        EditPopupBinding editPopupBinding8 = profileEditDialog.binding;
        if (editPopupBinding8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            editPopupBinding8 = null;
        }
        editPopupBinding8.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ProfileEditDialog.onCancelClick(ProfileEditDialog.this, view);
            }
        });
        EditPopupBinding editPopupBinding9 = profileEditDialog.binding;
        if (editPopupBinding9 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            editPopupBinding9 = null;
        }
        editPopupBinding9.tvTitle.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public final void onFocusChange(View view, boolean hasFocus) {
                ProfileEditDialog.onTitleFocusChange(ProfileEditDialog.this, view, hasFocus);
            }
        });
        EditPopupBinding editPopupBinding10 = profileEditDialog.binding;
        if (editPopupBinding10 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            editPopupBinding10 = null;
        }
        editPopupBinding10.tvDesc.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public final void onFocusChange(View view, boolean hasFocus) {
                ProfileEditDialog.onDescFocusChange(ProfileEditDialog.this, view, hasFocus);
            }
        });
    }

    public final void setAdult(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.adult = str;
    }

    /**
     * Registers the receiver for image-edit requests. Passing null makes the image button a no-op.
     */
    public final void setDalvoiceCallBackHandler(StoryRequests.ActionCallback callback2) {
        this.callback = callback2;
    }

    public final void setDesc(String str) {
        this.desc = str;
    }

    public final void setId(int i) {
        this.id = i;
    }

    public final void setImage(String str) {
        EditPopupBinding editPopupBinding = null;
        // Null or empty input clears the image and forgets that one was picked, without deleting
        // any file.
        if (str == null || str.length() == 0) {
            this.image = "";
            this.imageSet = false;
            // Only redraws while visible, since binding may not exist before onCreate. When the
            // dialog is hidden, show loads the current image later.
            if (isShowing()) {
                RequestBuilder requestBuilder = Glide.with(getContext()).load(this.image).apply(new RequestOptions().placeholder(R.drawable.plus).error(R.drawable.plus));
                Context context = getContext();
                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                // Rounds the preview's corners by 6.7 dp, converted to pixels for this context's
                // screen density. The plus drawable serves as both placeholder and error image.
                RequestBuilder roundedBuilder = requestBuilder.apply(RequestOptions.bitmapTransform(new RoundedCorners(StoryRequests.convertDpToPixels(context, 6.7f))));
                EditPopupBinding editPopupBinding2 = this.binding;
                if (editPopupBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                } else {
                    editPopupBinding = editPopupBinding2;
                }
                roundedBuilder.into(editPopupBinding.ivProfile);
                return;
            }
            return;
        }
        // A previously picked temporary image file is removed before it is replaced.
        if (this.imageSet) {
            String str2 = this.image;
            // A failed delete is only logged, and the new image is accepted either way. For
            // example, picking a.jpg and then b.jpg in one showing deletes a.jpg when b.jpg
            // arrives.
            if (str2 != null && !new File(str2).delete()) {
                Log.d("DalVoice", "tmp Image not deleted!");
            }
        }
        this.imageSet = true;
        this.image = str;
        // The literal value "delete" clears the preview to an empty path, and imageSet is still
        // left true.
        if (Intrinsics.areEqual(str, "delete")) {
            this.image = "";
        }
        if (isShowing()) {
            RequestBuilder requestBuilder2 = Glide.with(getContext()).load(this.image).apply(new RequestOptions().placeholder(R.drawable.plus).error(R.drawable.plus));
            Context context2 = getContext();
            Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
            RequestBuilder roundedBuilder2 = requestBuilder2.apply(RequestOptions.bitmapTransform(new RoundedCorners(StoryRequests.convertDpToPixels(context2, 6.7f))));
            EditPopupBinding editPopupBinding3 = this.binding;
            if (editPopupBinding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            } else {
                editPopupBinding = editPopupBinding3;
            }
            roundedBuilder2.into(editPopupBinding.ivProfile);
        }
    }

    public final void setPrice(int i) {
        this.price = i;
    }

    public final void setTitle(String str) {
        this.title = str;
    }

    @Override
    public void show() {
        // super.show comes first so that onCreate has inflated binding before the views are
        // filled.
        super.show();
        // Resetting imageSet means an image given before showing is never deleted by a later
        // setImage. Only files picked during this showing are deleted.
        this.imageSet = false;
        EditPopupBinding editPopupBinding = null;
        // A null title or desc leaves that field's current text untouched, which may be text left
        // from an earlier showing of the same dialog.
        if (this.title != null) {
            EditPopupBinding editPopupBinding2 = this.binding;
            if (editPopupBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                editPopupBinding2 = null;
            }
            editPopupBinding2.tvTitle.setText(this.title);
        }
        if (this.desc != null) {
            EditPopupBinding editPopupBinding3 = this.binding;
            if (editPopupBinding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                editPopupBinding3 = null;
            }
            editPopupBinding3.tvDesc.setText(this.desc);
        }
        // Any adult value other than "y", including "n", checks rb2Option2.
        if (Intrinsics.areEqual(this.adult, "y")) {
            EditPopupBinding editPopupBinding4 = this.binding;
            if (editPopupBinding4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                editPopupBinding4 = null;
            }
            editPopupBinding4.rb2Option1.setChecked(true);
            EditPopupBinding editPopupBinding5 = this.binding;
            if (editPopupBinding5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                editPopupBinding5 = null;
            }
            editPopupBinding5.rb2Option2.setChecked(false);
        } else {
            EditPopupBinding editPopupBinding6 = this.binding;
            if (editPopupBinding6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                editPopupBinding6 = null;
            }
            editPopupBinding6.rb2Option1.setChecked(false);
            EditPopupBinding editPopupBinding7 = this.binding;
            if (editPopupBinding7 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                editPopupBinding7 = null;
            }
            editPopupBinding7.rb2Option2.setChecked(true);
        }
        // Loads image on every show, so a change made through setImage while the dialog was hidden
        // appears now.
        RequestBuilder requestBuilder = Glide.with(getContext()).load(this.image).apply(new RequestOptions().placeholder(R.drawable.plus).error(R.drawable.plus));
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        RequestBuilder roundedBuilder = requestBuilder.apply(RequestOptions.bitmapTransform(new RoundedCorners(StoryRequests.convertDpToPixels(context, 6.7f))));
        EditPopupBinding editPopupBinding8 = this.binding;
        if (editPopupBinding8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            editPopupBinding = editPopupBinding8;
        }
        roundedBuilder.into(editPopupBinding.ivProfile);
    }
}
