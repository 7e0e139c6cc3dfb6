/*
 * A dialog for editing a story: title, description, cover image, one of four options and a yes/no
 * adult flag. The caller sets fields before showing it and reads them back afterwards. The first
 * show() runs onCreate, which inflates the binding, wires the click and focus listeners, and
 * applies the adult preference and the selected mode; show() then copies the fields into the views
 * on every showing. Option and adult clicks write to their fields at once, while title and
 * description are copied from the text boxes only on OK, which also sets the uploaded flag before
 * dismissing. The image button only notifies the registered callback, and a path later given to
 * setImage reloads the thumbnail while the dialog is showing.
 */
package app.dialog2;

import app.util2.StoryRequests;
import app.util2.PrefStore;

import app.ui.binding.ProfileEditBinding;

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
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.io.File;
import java.util.HashMap;

/**
 * The fields persist between showings. The views exist only once onCreate has inflated the
 * binding, so each view access first checks that binding is set.
 */
public final class StoryEditDialog extends Dialog {
    /**
     * Read at click time by the image button handler; while it is null, image clicks do nothing.
     */
    private StoryRequests.ActionCallback callBackHandler;
    /**
     * Null until onCreate runs. Each access null-checks it and throws
     * UninitializedPropertyAccessException through the Kotlin Intrinsics helper if it is still
     * unset.
     */
    private ProfileEditBinding binding;
    /**
     * A null title leaves the title box untouched in show(); OK overwrites it with the box's text.
     */
    private String title;
    private String desc;
    private int price;
    /**
     * Model passed to Glide for the thumbnail; clearing stores an empty string rather than null.
     */
    private String image;
    /**
     * True when image holds a value set by setImage during the current showing, so the next
     * non-empty setImage deletes that file first. show() clears it, so the image present when the
     * dialog opens is never deleted by the first pick.
     */
    private boolean hasTempImage;
    /**
     * Index 0..3 of the checked option button. The click handlers and show() both map
     * rbOption1..rbOption4 to 0..3, so the two must change together.
     */
    private int option;
    /**
     * Only the exact string "y" checks the yes button in show(); any other value, including a
     * custom one from setAdult, shows as no.
     */
    private String adult;
    /**
     * Set only by OK and reset by each show(), so after the dialog closes it tells the caller
     * whether OK closed it.
     */
    private boolean uploaded;
    /**
     * Read only in onCreate, where true switches to a reduced layout and forces option to 3.
     */
    private boolean selected;

    /**
     * adult starts as "n" so the no button is checked until told otherwise; a null context is
     * rejected by the Intrinsics check.
     */
    public StoryEditDialog(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter((Object)context, "context");
        this.adult = "n";
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getDesc() {
        return desc;
    }

    public final void setDesc(String desc) {
        this.desc = desc;
    }

    public final int getPrice() {
        return price;
    }

    public final void setPrice(int price) {
        this.price = price;
    }

    public final String getImage() {
        return image;
    }

    /**
     * Accepts a path, a null or empty value to clear, or the marker "delete". Example:
     * setImage("/a.jpg") before showing only stores it. show() clears hasTempImage, so a picked
     * "/t/b.jpg" replaces /a.jpg without deleting it, and a second pick "/t/c.jpg" deletes
     * /t/b.jpg first.
     */
    public final void setImage(String newImage) {
        ProfileEditBinding profileEditBinding = null;
        if (newImage != null && newImage.length() != 0) {
            // a previously picked temporary image file is removed before it is replaced
            if (hasTempImage) {
                String oldImage = image;
                if (oldImage != null) {
                    // A failed delete only logs; the new image is still taken.
                    if (!new File(oldImage).delete()) {
                        Log.d("DalVoice", "tmp Image not deleted!");
                    }
                }
            }
            // The flag is raised before the marker check, so a "delete" call also leaves
            // hasTempImage true.
            hasTempImage = true;
            image = newImage;
            // "delete" marks a removed image
            if (Intrinsics.areEqual(image, "delete")) {
                image = "";
            }
            // Before the first show there is no binding yet, so the value is only stored and
            // show() loads it later.
            if (isShowing()) {
                // The default thumbnail drawable serves both as the placeholder while loading and
                // as the error image.
                RequestBuilder requestBuilder = Glide.with(getContext()).load(image).apply(((RequestOptions)new RequestOptions().placeholder(R.drawable.img_thumb_default)).error(R.drawable.img_thumb_default));
                Context context = getContext();
                Intrinsics.checkNotNullExpressionValue((Object)context, "getContext(...)");
                // Corner radius of 6.7 dp, converted to pixels for this context by the
                // StoryRequests helper and applied as a rounded-corner bitmap transform.
                int n = StoryRequests.convertDpToPixels(context, 6.7f);
                requestBuilder = requestBuilder.apply(RequestOptions.bitmapTransform(new RoundedCorners(n)));
                ProfileEditBinding profileEditBinding2 = binding;
                if (profileEditBinding2 == null) {
                    // This call throws, so the null local below is never dereferenced.
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                } else {
                    profileEditBinding = profileEditBinding2;
                }
                requestBuilder.into(profileEditBinding.ivProfile);
            }
        } else {
            // A null or empty value clears without deleting any file and resets hasTempImage, so
            // the following pick deletes nothing.
            image = "";
            hasTempImage = false;
            if (isShowing()) {
                // Same request chain as the branch above, applied to the cleared value.
                RequestBuilder requestBuilder = Glide.with(getContext()).load(image).apply(((RequestOptions)new RequestOptions().placeholder(R.drawable.img_thumb_default)).error(R.drawable.img_thumb_default));
                Context context = getContext();
                Intrinsics.checkNotNullExpressionValue((Object)context, "getContext(...)");
                int n = StoryRequests.convertDpToPixels(context, 6.7f);
                requestBuilder = requestBuilder.apply(RequestOptions.bitmapTransform(new RoundedCorners(n)));
                ProfileEditBinding profileEditBinding3 = binding;
                if (profileEditBinding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                } else {
                    profileEditBinding = profileEditBinding3;
                }
                requestBuilder.into(profileEditBinding.ivProfile);
            }
        }
    }

    public final int getOption() {
        return option;
    }

    /**
     * Example: setOption(2) stores 2 and checks rbOption3 at the next show; setOption(4) or
     * setOption(-1) stores 0 and checks rbOption1.
     */
    public final void setOption(int newOption) {
        // values outside 0..3 fall back to 0
        int n = newOption != 0 ? (newOption != 1 ? (newOption != 2 ? (newOption != 3 ? 0 : 3) : 2) : 1) : 0;
        option = n;
    }

    public final String getAdult() {
        return adult;
    }

    public final void setAdult(String adult) {
        // A null value is rejected by the Intrinsics check; a new value appears in the views only
        // at the next show().
        Intrinsics.checkNotNullParameter((Object)adult, "<set-?>");
        this.adult = adult;
    }

    /**
     * The handler is read when the image button is clicked, so it can be set or replaced while the
     * dialog is open.
     */
    public final void setDalvoiceCallBackHandler(StoryRequests.ActionCallback callBackHandler) {
        this.callBackHandler = callBackHandler;
    }

    /**
     * show() overwrites this with false, so a value preset before showing does not survive.
     */
    public final void setUpload(boolean uploaded) {
        this.uploaded = uploaded;
    }

    public final boolean isUpload() {
        return uploaded;
    }

    public final boolean isSelect() {
        return selected;
    }

    /**
     * Both setters must be called before the first show, because only onCreate reads the flag and
     * onCreate runs once per dialog instance.
     */
    public final void setSelected(boolean selected) {
        setSelect(selected);
    }

    public final void setSelect(boolean selected) {
        this.selected = selected;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Inflating here is what makes binding non-null; every later view access depends on this
        // having run.
        this.binding = ProfileEditBinding.inflate(this.getLayoutInflater());
        ProfileEditBinding profileEditBinding = null;
        Object object = this.binding;
        if (object == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            object = profileEditBinding;
        }
        this.setContentView(((ProfileEditBinding)object).getRoot());
        // The back key cancels the dialog; a touch outside it does not.
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(false);
        // Window size, background and gravity are set only when a window exists, and getWindow()
        // is re-read before each call.
        if (this.getWindow() != null) {
            object = this.getWindow();
            if (object != null) {
                ((Window)object).setLayout(-1, -2);
            }
            if ((object = this.getWindow()) != null) {
                ((Window)object).setBackgroundDrawableResource(17170445);
            }
            if ((object = this.getWindow()) != null) {
                ((Window)object).setGravity(80);
            }
        }
        // Only a stored PREF_ADULT of exactly "y" takes the else branch; a missing preference
        // defaults to "n" and takes this one.
        if (!Intrinsics.areEqual(PrefStore.INSTANCE.get(this.getContext(), "PREF_ADULT", "n"), "y")) {
            object = this.binding;
            if (object == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                object = profileEditBinding;
            }
            ((ProfileEditBinding)object).rb2Option1.setVisibility(8);
        } else {
            object = this.binding;
            if (object == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                object = profileEditBinding;
            }
            ((ProfileEditBinding)object).rb2Option1.setVisibility(0);
        }
        // Forcing option to 3 here, before show() runs, makes show() check rbOption4 and disable
        // both adult buttons. Because onCreate runs once, turning selected on after the first show
        // changes neither the layout nor the option.
        if (this.selected) {
            this.option = 3;
            object = this.binding;
            if (object == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                object = profileEditBinding;
            }
            ((ProfileEditBinding)object).tvUploadTitle.setVisibility(8);
            object = this.binding;
            if (object == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                object = profileEditBinding;
            }
            ((ProfileEditBinding)object).tvAgeTitle.setVisibility(8);
            object = this.binding;
            if (object == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                object = profileEditBinding;
            }
            ((ProfileEditBinding)object).rbGroup1.setVisibility(8);
            object = this.binding;
            if (object == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                object = profileEditBinding;
            }
            ((ProfileEditBinding)object).rbGroup2.setVisibility(8);
            object = this.binding;
            if (object == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                object = profileEditBinding;
            }
            ((ProfileEditBinding)object).recordLiner.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        }
        // The title box is limited to a single line.
        object = this.binding;
        if (object == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            object = profileEditBinding;
        }
        ((ProfileEditBinding)object).tvTitle.setMaxLines(1);
        // The listeners capture this alias and call static handlers that take the dialog as their
        // first argument.
        StoryEditDialog storyEditDialog = this;
        profileEditBinding = this.binding;
        if (profileEditBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            profileEditBinding = null;
        }
        // The image button only notifies the callback; it does not load or pick an image itself.
        profileEditBinding.ibEditProfile.setOnClickListener(view -> StoryEditDialog.onEditImageClick(storyEditDialog, view));
        ProfileEditBinding profileEditBinding2 = this.binding;
        if (profileEditBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            profileEditBinding2 = null;
        }
        // The option buttons map to the same indices show() uses to check them: rbOption1 to 0
        // through rbOption4 to 3.
        profileEditBinding2.rbOption1.setOnClickListener(view -> StoryEditDialog.onOption1Click(storyEditDialog, view));
        ProfileEditBinding profileEditBinding3 = this.binding;
        if (profileEditBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            profileEditBinding3 = null;
        }
        profileEditBinding3.rbOption2.setOnClickListener(view -> StoryEditDialog.onOption2Click(storyEditDialog, view));
        ProfileEditBinding profileEditBinding4 = this.binding;
        if (profileEditBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            profileEditBinding4 = null;
        }
        profileEditBinding4.rbOption3.setOnClickListener(view -> StoryEditDialog.onOption3Click(storyEditDialog, view));
        ProfileEditBinding profileEditBinding5 = this.binding;
        if (profileEditBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            profileEditBinding5 = null;
        }
        profileEditBinding5.rbOption4.setOnClickListener(view -> StoryEditDialog.onOption4Click(storyEditDialog, view));
        ProfileEditBinding profileEditBinding6 = this.binding;
        if (profileEditBinding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            profileEditBinding6 = null;
        }
        // The adult buttons write "y" or "n" straight into the adult field.
        profileEditBinding6.rb2Option1.setOnClickListener(view -> StoryEditDialog.onAdultYesClick(storyEditDialog, view));
        ProfileEditBinding profileEditBinding7 = this.binding;
        if (profileEditBinding7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            profileEditBinding7 = null;
        }
        profileEditBinding7.rb2Option2.setOnClickListener(view -> StoryEditDialog.onAdultNoClick(storyEditDialog, view));
        ProfileEditBinding profileEditBinding8 = this.binding;
        if (profileEditBinding8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            profileEditBinding8 = null;
        }
        // OK and Cancel end the dialog differently; only OK marks it uploaded.
        profileEditBinding8.btnOk.setOnClickListener(view -> StoryEditDialog.onOkClick(storyEditDialog, view));
        ProfileEditBinding profileEditBinding9 = this.binding;
        if (profileEditBinding9 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            profileEditBinding9 = null;
        }
        profileEditBinding9.btnCancel.setOnClickListener(view -> StoryEditDialog.onCancelClick(storyEditDialog, view));
        ProfileEditBinding profileEditBinding10 = this.binding;
        if (profileEditBinding10 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            profileEditBinding10 = null;
        }
        // The focus listeners swap the background tint of each text box between the focused and
        // normal colours.
        profileEditBinding10.tvTitle.setOnFocusChangeListener((view, hasFocus) -> StoryEditDialog.onTitleFocusChange(storyEditDialog, view, hasFocus));
        profileEditBinding10 = this.binding;
        if (profileEditBinding10 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            profileEditBinding10 = null;
        }
        profileEditBinding10.tvDesc.setOnFocusChangeListener((view, hasFocus) -> StoryEditDialog.onDescFocusChange(storyEditDialog, view, hasFocus));
    }

    /**
     * Sends the image-edit callback type with an empty map and leaves the dialog open. With no
     * handler registered, the click has no effect.
     */
    private static final void onEditImageClick(StoryEditDialog storyEditDialog, View view) {
        if (storyEditDialog.callBackHandler != null) {
            HashMap<String, String> map = new HashMap<String, String>();
            StoryRequests.ActionCallback actionCallback = storyEditDialog.callBackHandler;
            if (actionCallback != null) {
                actionCallback.dalvoiceCallBack("callback_type_story_image_edit", map);
            }
        }
    }

    /**
     * Acts only when the button ends up checked. It then stores option 0 and re-enables both adult
     * buttons, undoing the disabling that option 3 applies.
     */
    private static final void onOption1Click(StoryEditDialog itemOnTouch, View view) {
        ProfileEditBinding object = itemOnTouch.binding;
        ProfileEditBinding profileEditBinding = null;
        if (object == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            object = null;
        }
        if (object.rbOption1.isChecked()) {
            itemOnTouch.option = 0;
            object = itemOnTouch.binding;
            if (object == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                object = profileEditBinding;
            }
            object.rb2Option1.setEnabled(true);
            object = itemOnTouch.binding;
            if (object == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                object = profileEditBinding;
            }
            object.rb2Option2.setEnabled(true);
        }
    }

    /**
     * Same as the first option handler, storing index 1.
     */
    private static final void onOption2Click(StoryEditDialog itemOnTouch, View view) {
        ProfileEditBinding object = itemOnTouch.binding;
        ProfileEditBinding profileEditBinding = null;
        if (object == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            object = null;
        }
        if (object.rbOption2.isChecked()) {
            itemOnTouch.option = 1;
            object = itemOnTouch.binding;
            if (object == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                object = profileEditBinding;
            }
            object.rb2Option1.setEnabled(true);
            object = itemOnTouch.binding;
            if (object == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                object = profileEditBinding;
            }
            object.rb2Option2.setEnabled(true);
        }
    }

    /**
     * Same as the first option handler, storing index 2.
     */
    private static final void onOption3Click(StoryEditDialog itemOnTouch, View view) {
        ProfileEditBinding object = itemOnTouch.binding;
        ProfileEditBinding profileEditBinding = null;
        if (object == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            object = null;
        }
        if (object.rbOption3.isChecked()) {
            itemOnTouch.option = 2;
            object = itemOnTouch.binding;
            if (object == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                object = profileEditBinding;
            }
            object.rb2Option1.setEnabled(true);
            object = itemOnTouch.binding;
            if (object == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                object = profileEditBinding;
            }
            object.rb2Option2.setEnabled(true);
        }
    }

    /**
     * Stores 3 and disables both adult buttons; the adult value already chosen is kept, since this
     * handler does not touch it.
     */
    private static final void onOption4Click(StoryEditDialog itemOnTouch, View view) {
        ProfileEditBinding object = itemOnTouch.binding;
        ProfileEditBinding profileEditBinding = null;
        if (object == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            object = null;
        }
        if (object.rbOption4.isChecked()) {
            itemOnTouch.option = 3;
            object = itemOnTouch.binding;
            if (object == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                object = profileEditBinding;
            }
            object.rb2Option1.setEnabled(false);
            object = itemOnTouch.binding;
            if (object == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                object = profileEditBinding;
            }
            object.rb2Option2.setEnabled(false);
        }
    }

    /**
     * Only a checked yes button sets "y", and the no handler sets "n", so adult follows the last
     * button checked.
     */
    private static final void onAdultYesClick(StoryEditDialog storyEditDialog, View view) {
        ProfileEditBinding object = storyEditDialog.binding;
        if (object == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            object = null;
        }
        if (object.rb2Option1.isChecked()) {
            storyEditDialog.adult = "y";
        }
    }

    private static final void onAdultNoClick(StoryEditDialog storyEditDialog, View view) {
        ProfileEditBinding object = storyEditDialog.binding;
        if (object == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            object = null;
        }
        if (object.rb2Option2.isChecked()) {
            storyEditDialog.adult = "n";
        }
    }

    /**
     * Copies both text boxes into the fields, so edits survive only through OK. After a cancel,
     * title and desc keep their earlier values, and the next show() writes those back into the
     * boxes.
     */
    private static final void onOkClick(StoryEditDialog storyEditDialog, View view) {
        ProfileEditBinding object = storyEditDialog.binding;
        ProfileEditBinding profileEditBinding = null;
        if (object == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            object = null;
        }
        storyEditDialog.title = object.tvTitle.getText().toString();
        object = storyEditDialog.binding;
        if (object == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            object = profileEditBinding;
        }
        storyEditDialog.desc = object.tvDesc.getText().toString();
        // uploaded is raised before dismiss(), so any dismiss listener already sees true.
        storyEditDialog.uploaded = true;
        storyEditDialog.dismiss();
    }

    /**
     * Dialog.cancel() runs any cancel listener and then dismisses; uploaded stays false from
     * show().
     */
    private static final void onCancelClick(StoryEditDialog storyEditDialog, View view) {
        storyEditDialog.cancel();
    }

    /**
     * Gaining focus applies the input_tint_focused colour and losing it restores
     * input_tint_normal; the early return keeps the two branches apart.
     */
    private static final void onTitleFocusChange(StoryEditDialog storyEditDialog, View view, boolean hasFocus) {
        ProfileEditBinding profileEditBinding = null;
        if (hasFocus) {
            ProfileEditBinding currentBinding = storyEditDialog.binding;
            if (currentBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            } else {
                profileEditBinding = currentBinding;
            }
            profileEditBinding.tvTitle.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(storyEditDialog.getContext(), R.color.input_tint_focused)));
            return;
        }
        ProfileEditBinding currentBinding = storyEditDialog.binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            profileEditBinding = currentBinding;
        }
        profileEditBinding.tvTitle.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(storyEditDialog.getContext(), R.color.input_tint_normal)));
    }

    /**
     * The same tint swap, applied to the description box.
     */
    private static final void onDescFocusChange(StoryEditDialog storyEditDialog, View view, boolean hasFocus) {
        ProfileEditBinding profileEditBinding = null;
        if (hasFocus) {
            ProfileEditBinding currentBinding = storyEditDialog.binding;
            if (currentBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            } else {
                profileEditBinding = currentBinding;
            }
            profileEditBinding.tvDesc.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(storyEditDialog.getContext(), R.color.input_tint_focused)));
            return;
        }
        ProfileEditBinding currentBinding = storyEditDialog.binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            profileEditBinding = currentBinding;
        }
        profileEditBinding.tvDesc.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(storyEditDialog.getContext(), R.color.input_tint_normal)));
    }

    @Override
    public void show() {
        // super.show() must come first: on the first call it runs onCreate and creates binding,
        // and filling the views before that would throw.
        super.show();
        // Each showing starts as not uploaded: only its own OK asks for an upload.
        this.uploaded = false;
        // Cleared so that the image held when the dialog opens is not deleted by the first
        // setImage during this showing.
        this.hasTempImage = false;
        // A null title or desc leaves its text box holding whatever it had from the previous
        // showing.
        Object object = this.title;
        ProfileEditBinding profileEditBinding = null;
        if (object != null) {
            object = this.binding;
            if (object == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                object = null;
            }
            ((ProfileEditBinding)object).tvTitle.setText(this.title);
        }
        if (this.desc != null) {
            object = this.binding;
            if (object == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                object = null;
            }
            ((ProfileEditBinding)object).tvDesc.setText(this.desc);
        }
        // n holds option and is reused further down to enable or disable the adult buttons. Each
        // branch checks exactly one option button: 1 checks rbOption2, 2 checks rbOption3, 3
        // checks rbOption4, and 0 or any other value checks rbOption1.
        int n = this.option;
        if (n != 0) {
            if (n != 1) {
                if (n != 2) {
                    if (n != 3) {
                        object = this.binding;
                        if (object == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            object = null;
                        }
                        ((ProfileEditBinding)object).rbOption1.setChecked(true);
                        object = this.binding;
                        if (object == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            object = null;
                        }
                        ((ProfileEditBinding)object).rbOption2.setChecked(false);
                        object = this.binding;
                        if (object == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            object = null;
                        }
                        ((ProfileEditBinding)object).rbOption3.setChecked(false);
                        object = this.binding;
                        if (object == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            object = null;
                        }
                        ((ProfileEditBinding)object).rbOption4.setChecked(false);
                    } else {
                        object = this.binding;
                        if (object == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            object = null;
                        }
                        ((ProfileEditBinding)object).rbOption1.setChecked(false);
                        object = this.binding;
                        if (object == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            object = null;
                        }
                        ((ProfileEditBinding)object).rbOption2.setChecked(false);
                        object = this.binding;
                        if (object == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            object = null;
                        }
                        ((ProfileEditBinding)object).rbOption3.setChecked(false);
                        object = this.binding;
                        if (object == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            object = null;
                        }
                        ((ProfileEditBinding)object).rbOption4.setChecked(true);
                    }
                } else {
                    object = this.binding;
                    if (object == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        object = null;
                    }
                    ((ProfileEditBinding)object).rbOption1.setChecked(false);
                    object = this.binding;
                    if (object == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        object = null;
                    }
                    ((ProfileEditBinding)object).rbOption2.setChecked(false);
                    object = this.binding;
                    if (object == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        object = null;
                    }
                    ((ProfileEditBinding)object).rbOption3.setChecked(true);
                    object = this.binding;
                    if (object == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        object = null;
                    }
                    ((ProfileEditBinding)object).rbOption4.setChecked(false);
                }
            } else {
                object = this.binding;
                if (object == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    object = null;
                }
                ((ProfileEditBinding)object).rbOption1.setChecked(false);
                object = this.binding;
                if (object == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    object = null;
                }
                ((ProfileEditBinding)object).rbOption2.setChecked(true);
                object = this.binding;
                if (object == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    object = null;
                }
                ((ProfileEditBinding)object).rbOption3.setChecked(false);
                object = this.binding;
                if (object == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    object = null;
                }
                ((ProfileEditBinding)object).rbOption4.setChecked(false);
            }
        } else {
            object = this.binding;
            if (object == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                object = null;
            }
            ((ProfileEditBinding)object).rbOption1.setChecked(true);
            object = this.binding;
            if (object == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                object = null;
            }
            ((ProfileEditBinding)object).rbOption2.setChecked(false);
            object = this.binding;
            if (object == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                object = null;
            }
            ((ProfileEditBinding)object).rbOption3.setChecked(false);
            object = this.binding;
            if (object == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                object = null;
            }
            ((ProfileEditBinding)object).rbOption4.setChecked(false);
        }
        // Only option 3 disables both adult buttons; every other value enables them.
        object = this.binding;
        if (object == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            object = null;
        }
        ((ProfileEditBinding)object).rb2Option1.setEnabled(n != 3);
        ((ProfileEditBinding)object).rb2Option2.setEnabled(n != 3);
        // Both adult buttons are set explicitly, so exactly one ends up checked; anything but "y"
        // selects no.
        if (Intrinsics.areEqual(this.adult, "y")) {
            object = this.binding;
            if (object == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                object = null;
            }
            ((ProfileEditBinding)object).rb2Option1.setChecked(true);
            object = this.binding;
            if (object == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                object = null;
            }
            ((ProfileEditBinding)object).rb2Option2.setChecked(false);
        } else {
            object = this.binding;
            if (object == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                object = null;
            }
            ((ProfileEditBinding)object).rb2Option1.setChecked(false);
            object = this.binding;
            if (object == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                object = null;
            }
            ((ProfileEditBinding)object).rb2Option2.setChecked(true);
        }
        // The thumbnail is reloaded on every show, with the same placeholder, error drawable and
        // 6.7 dp rounded corners that setImage uses.
        RequestBuilder requestBuilder = Glide.with(this.getContext()).load(this.image).apply(((RequestOptions)new RequestOptions().placeholder(R.drawable.img_thumb_default)).error(R.drawable.img_thumb_default));
        Context context = this.getContext();
        Intrinsics.checkNotNullExpressionValue((Object)context, "getContext(...)");
        int n2 = StoryRequests.convertDpToPixels(context, 6.7f);
        requestBuilder = requestBuilder.apply(RequestOptions.bitmapTransform(new RoundedCorners(n2)));
        ProfileEditBinding currentBinding = this.binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            profileEditBinding = currentBinding;
        }
        requestBuilder.into(profileEditBinding.ivProfile);
    }
}
