/*
 * Wraps the profile_edit layout: a profile image with an edit button, title and description text
 * fields, two radio groups with their option buttons, an age label, an upload label, a record row,
 * and OK and cancel buttons. bind resolves seventeen children of a LinearLayout root and passes
 * them to the private constructor in one call. inflate builds the tree first, then hands its root
 * to bind. The radio buttons are looked up from the root, not from their group, so each is found
 * wherever it sits in the tree under the root.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProfileEditBinding implements ViewBinding {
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
   * Together with rb2Option2 these are the two buttons bound for the second option set. rbOption1
   * to rbOption4 make up the other set.
   */
  @NonNull
  public final RadioButton rb2Option1;

  @NonNull
  public final RadioButton rb2Option2;

  @NonNull
  public final RadioGroup rbGroup1;

  @NonNull
  public final RadioGroup rbGroup2;

  @NonNull
  public final RadioButton rbOption1;

  @NonNull
  public final RadioButton rbOption2;

  @NonNull
  public final RadioButton rbOption3;

  @NonNull
  public final RadioButton rbOption4;

  @NonNull
  public final LinearLayout recordLiner;

  @NonNull
  public final TextView tvAgeTitle;

  /**
   * Bound as an EditText, not a TextView, so a layout that uses a non-editable widget under this
   * id would fail the cast in bind.
   */
  @NonNull
  public final EditText tvDesc;

  @NonNull
  public final EditText tvTitle;

  @NonNull
  public final TextView tvUploadTitle;

  private ProfileEditBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnOk, @NonNull ImageButton ibEditProfile, @NonNull ImageView ivProfile,
      @NonNull RadioButton rb2Option1, @NonNull RadioButton rb2Option2,
      @NonNull RadioGroup rbGroup1, @NonNull RadioGroup rbGroup2, @NonNull RadioButton rbOption1,
      @NonNull RadioButton rbOption2, @NonNull RadioButton rbOption3, @NonNull RadioButton rbOption4,
      @NonNull LinearLayout recordLiner, @NonNull TextView tvAgeTitle, @NonNull EditText tvDesc,
      @NonNull EditText tvTitle, @NonNull TextView tvUploadTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.ibEditProfile = ibEditProfile;
    this.ivProfile = ivProfile;
    this.rb2Option1 = rb2Option1;
    this.rb2Option2 = rb2Option2;
    this.rbGroup1 = rbGroup1;
    this.rbGroup2 = rbGroup2;
    this.rbOption1 = rbOption1;
    this.rbOption2 = rbOption2;
    this.rbOption3 = rbOption3;
    this.rbOption4 = rbOption4;
    this.recordLiner = recordLiner;
    this.tvAgeTitle = tvAgeTitle;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
    this.tvUploadTitle = tvUploadTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the value returned is the layout root. A true attachToParent
    // then adds it to a parent, which must not be null.
    View root = inflater.inflate(R.layout.profile_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileEditBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in ascending order of id name: btn_cancel, btn_ok, ib_edit_profile, iv_profile,
    // rb2_option_1, rb2_option_2, rb_group1, rb_group2, rb_option_1 to rb_option_4, record_liner,
    // tv_age_title, tv_desc, tv_title, tv_upload_title. Only the first gap is reported. If
    // rb_group1 and tv_desc are both absent, the message names rb_group1.
    missingId: {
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

      id = R.id.rb2_option_1;
      RadioButton rb2Option1 = ViewBindings.findChildViewById(rootView, id);
      if (rb2Option1 == null) {
        break missingId;
      }

      id = R.id.rb2_option_2;
      RadioButton rb2Option2 = ViewBindings.findChildViewById(rootView, id);
      if (rb2Option2 == null) {
        break missingId;
      }

      // The groups are resolved separately from their buttons, so a button id that exists outside
      // its group still binds.
      id = R.id.rb_group1;
      RadioGroup rbGroup1 = ViewBindings.findChildViewById(rootView, id);
      if (rbGroup1 == null) {
        break missingId;
      }

      id = R.id.rb_group2;
      RadioGroup rbGroup2 = ViewBindings.findChildViewById(rootView, id);
      if (rbGroup2 == null) {
        break missingId;
      }

      id = R.id.rb_option_1;
      RadioButton rbOption1 = ViewBindings.findChildViewById(rootView, id);
      if (rbOption1 == null) {
        break missingId;
      }

      id = R.id.rb_option_2;
      RadioButton rbOption2 = ViewBindings.findChildViewById(rootView, id);
      if (rbOption2 == null) {
        break missingId;
      }

      id = R.id.rb_option_3;
      RadioButton rbOption3 = ViewBindings.findChildViewById(rootView, id);
      if (rbOption3 == null) {
        break missingId;
      }

      id = R.id.rb_option_4;
      RadioButton rbOption4 = ViewBindings.findChildViewById(rootView, id);
      if (rbOption4 == null) {
        break missingId;
      }

      id = R.id.record_liner;
      LinearLayout recordLiner = ViewBindings.findChildViewById(rootView, id);
      if (recordLiner == null) {
        break missingId;
      }

      id = R.id.tv_age_title;
      TextView tvAgeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAgeTitle == null) {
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

      id = R.id.tv_upload_title;
      TextView tvUploadTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadTitle == null) {
        break missingId;
      }

      // The LinearLayout cast happens only after all seventeen lookups succeed.
      return new ProfileEditBinding((LinearLayout) rootView, btnCancel, btnOk, ibEditProfile,
          ivProfile, rb2Option1, rb2Option2, rbGroup1, rbGroup2, rbOption1, rbOption2, rbOption3,
          rbOption4, recordLiner, tvAgeTitle, tvDesc, tvTitle, tvUploadTitle);
    }
    // id holds the entry that broke out of the block, so getResourceName describes exactly one
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
