/*
 * Binds the edit_popup layout, rooted in a LinearLayout, to typed fields for its OK and Cancel
 * buttons, a profile image and edit button, two radio options with their group, and title and
 * description inputs. inflate builds the tree and bind resolves nine ids in sequence. The private
 * constructor runs only after every lookup succeeds. A missing id leads to a NullPointerException
 * that names it, so a partly bound popup is never returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EditPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final ImageButton ibEditProfile;

  @NonNull
  public final ImageView ivProfile;

  /**
   * Each radio option is bound as its own field alongside the rbGroup2 field, so callers can use
   * either button directly.
   */
  @NonNull
  public final RadioButton rb2Option1;

  @NonNull
  public final RadioButton rb2Option2;

  @NonNull
  public final RadioGroup rbGroup2;

  /**
   * An EditText, so its text can be edited and read back through getText.
   */
  @NonNull
  public final EditText tvDesc;

  @NonNull
  public final EditText tvTitle;

  private EditPopupBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnOk, @NonNull ImageButton ibEditProfile, @NonNull ImageView ivProfile,
      @NonNull RadioButton rb2Option1, @NonNull RadioButton rb2Option2,
      @NonNull RadioGroup rbGroup2, @NonNull EditText tvDesc, @NonNull EditText tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.ibEditProfile = ibEditProfile;
    this.ivProfile = ivProfile;
    this.rb2Option1 = rb2Option1;
    this.rb2Option2 = rb2Option2;
    this.rbGroup2 = rbGroup2;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent informs only layout params, because the inflater is always told not to attach.
   * addView attaches when asked, and that needs a non-null parent.
   */
  @NonNull
  public static EditPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.edit_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditPopupBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // The ids are checked in this listed order, and id always holds the one being checked. A
      // popup missing both btn_ok and tv_title is therefore reported as missing btn_ok.
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.ib_edit_profile;
      ImageButton ibEditProfile = ViewBindings.findChildViewById(rootView, id);
      if (ibEditProfile == null) {
        break missingId;
      }

      id = R.id.iv_profile;
      ImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.rb2Option1;
      RadioButton rb2Option1 = ViewBindings.findChildViewById(rootView, id);
      if (rb2Option1 == null) {
        break missingId;
      }

      id = R.id.rb2Option2;
      RadioButton rb2Option2 = ViewBindings.findChildViewById(rootView, id);
      if (rb2Option2 == null) {
        break missingId;
      }

      id = R.id.rbGroup2;
      RadioGroup rbGroup2 = ViewBindings.findChildViewById(rootView, id);
      if (rbGroup2 == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      EditText tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_title;
      EditText tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException for any other root type.
      return new EditPopupBinding((LinearLayout) rootView, btnCancel, btnOk, ibEditProfile,
          ivProfile, rb2Option1, rb2Option2, rbGroup2, tvDesc, tvTitle);
    }
    // Turns the failing id into its resource name for the message. An id unknown to the resources
    // throws Resources.NotFoundException here instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
