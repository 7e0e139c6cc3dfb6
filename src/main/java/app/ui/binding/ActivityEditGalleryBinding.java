/*
 * Holds typed references to the gallery form's views. They are built from a layout root by bind,
 * which looks each id up in a fixed order and fails on the first missing one. Both inflate
 * overloads inflate the layout detached and then bind it. Callers use inflate for a fresh view or
 * bind for one already inflated. The field layout and the value of getRoot are the same
 * ConstraintLayout object, and every field is set once in the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for a gallery upload form: title and description fields, profile image, image list, three option radio groups and buttons.
 */
public final class ActivityEditGalleryBinding implements ViewBinding {
  /**
   * The layout's root; getRoot returns it so a host can pass it to setContentView.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnAddGallery;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnEditGallery;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final EditText etDesc;

  @NonNull
  public final EditText etTitle;

  @NonNull
  public final RecyclerView galleryListView;

  @NonNull
  public final ImageButton ibEditProfile;

  @NonNull
  public final ImageView ivProfile;

  /**
   * Not looked up by id: bind fills it with the root view itself, so it equals the value of
   * getRoot.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final RadioButton rb2Option1;

  @NonNull
  public final RadioButton rb3Option1;

  @NonNull
  public final RadioGroup rbAdult;

  @NonNull
  public final RadioButton rbOption2;

  @NonNull
  public final RadioGroup rbRange;

  @NonNull
  public final RadioGroup rbViewType;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private ActivityEditGalleryBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnAddGallery, @NonNull Button btnCancel, @NonNull Button btnEditGallery,
      @NonNull Button btnOk, @NonNull EditText etDesc, @NonNull EditText etTitle,
      @NonNull RecyclerView galleryListView, @NonNull ImageButton ibEditProfile,
      @NonNull ImageView ivProfile, @NonNull ConstraintLayout layout,
      @NonNull RadioButton rb2Option1, @NonNull RadioButton rb3Option1, @NonNull RadioGroup rbAdult,
      @NonNull RadioButton rbOption2, @NonNull RadioGroup rbRange, @NonNull RadioGroup rbViewType) {
    this.rootView = rootView;
    this.btnAddGallery = btnAddGallery;
    this.btnCancel = btnCancel;
    this.btnEditGallery = btnEditGallery;
    this.btnOk = btnOk;
    this.etDesc = etDesc;
    this.etTitle = etTitle;
    this.galleryListView = galleryListView;
    this.ibEditProfile = ibEditProfile;
    this.ivProfile = ivProfile;
    this.layout = layout;
    this.rb2Option1 = rb2Option1;
    this.rb3Option1 = rb3Option1;
    this.rbAdult = rbAdult;
    this.rbOption2 = rbOption2;
    this.rbRange = rbRange;
    this.rbViewType = rbViewType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets the parent shape the root's layout parameters, while
    // the attach, when asked, is done by addView below.
    View root = inflater.inflate(R.layout.activity_edit_gallery, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * ViewBindings.findChildViewById searches only below rootView, which is why the root's own field
   * is filled by a cast rather than a lookup.
   */
  @NonNull
  public static ActivityEditGalleryBinding bind(@NonNull View rootView) {
    // Leaving the block early means the view with this id is missing.
    int id;
    // Lookups run in field order and stop at the first null. For example, with both btn_cancel and
    // et_title absent, the error names btn_cancel and no later id is checked.
    missingId: {
      id = R.id.btn_add_gallery;
      Button btnAddGallery = ViewBindings.findChildViewById(rootView, id);
      if (btnAddGallery == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_edit_gallery;
      Button btnEditGallery = ViewBindings.findChildViewById(rootView, id);
      if (btnEditGallery == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.et_desc;
      EditText etDesc = ViewBindings.findChildViewById(rootView, id);
      if (etDesc == null) {
        break missingId;
      }

      id = R.id.et_title;
      EditText etTitle = ViewBindings.findChildViewById(rootView, id);
      if (etTitle == null) {
        break missingId;
      }

      id = R.id.gallery_list_view;
      RecyclerView galleryListView = ViewBindings.findChildViewById(rootView, id);
      if (galleryListView == null) {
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

      // The root must be a ConstraintLayout, or this cast throws a ClassCastException before the
      // remaining ids are checked.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.rb2_option1;
      RadioButton rb2Option1 = ViewBindings.findChildViewById(rootView, id);
      if (rb2Option1 == null) {
        break missingId;
      }

      id = R.id.rb3_option1;
      RadioButton rb3Option1 = ViewBindings.findChildViewById(rootView, id);
      if (rb3Option1 == null) {
        break missingId;
      }

      id = R.id.rb_adult;
      RadioGroup rbAdult = ViewBindings.findChildViewById(rootView, id);
      if (rbAdult == null) {
        break missingId;
      }

      id = R.id.rb_option2;
      RadioButton rbOption2 = ViewBindings.findChildViewById(rootView, id);
      if (rbOption2 == null) {
        break missingId;
      }

      id = R.id.rb_range;
      RadioGroup rbRange = ViewBindings.findChildViewById(rootView, id);
      if (rbRange == null) {
        break missingId;
      }

      id = R.id.rb_view_type;
      RadioGroup rbViewType = ViewBindings.findChildViewById(rootView, id);
      if (rbViewType == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups have returned views.
      return new ActivityEditGalleryBinding((ConstraintLayout) rootView, btnAddGallery, btnCancel,
          btnEditGallery, btnOk, etDesc, etTitle, galleryListView, ibEditProfile, ivProfile, layout,
          rb2Option1, rb3Option1, rbAdult, rbOption2, rbRange, rbViewType);
    }
    // id still holds the failing lookup's id, and getResourceName gives it in package:type/entry
    // form, so the message names the missing entry, for example one ending in id/btn_ok.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
