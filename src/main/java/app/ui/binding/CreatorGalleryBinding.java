/*
 * Binds the creator_gallery layout: a ConstraintLayout root with five image views, three text
 * views, and the root itself exposed again as the public layout field. inflate creates the view
 * tree and calls bind. bind resolves the children in declaration order and casts the root partway
 * through the lookups. It returns a fully populated binding or throws a NullPointerException
 * naming the first absent ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CreatorGalleryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCreator;

  @NonNull
  public final ImageView ivGallery1;

  @NonNull
  public final ImageView ivGallery2;

  @NonNull
  public final ImageView ivGallery3;

  @NonNull
  public final ImageView ivProfile;

  /**
   * Refers to the same object as rootView, since bind obtains both by casting the root rather than
   * searching for a child.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final TextView tvAdultMsg;

  @NonNull
  public final TextView tvChannel;

  @NonNull
  public final TextView tvMore;

  /**
   * Takes the root twice, as rootView and as layout, and bind passes one cast instance for both.
   */
  private CreatorGalleryBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCreator,
      @NonNull ImageView ivGallery1, @NonNull ImageView ivGallery2, @NonNull ImageView ivGallery3,
      @NonNull ImageView ivProfile, @NonNull ConstraintLayout layout, @NonNull TextView tvAdultMsg,
      @NonNull TextView tvChannel, @NonNull TextView tvMore) {
    this.rootView = rootView;
    this.ivCreator = ivCreator;
    this.ivGallery1 = ivGallery1;
    this.ivGallery2 = ivGallery2;
    this.ivGallery3 = ivGallery3;
    this.ivProfile = ivProfile;
    this.layout = layout;
    this.tvAdultMsg = tvAdultMsg;
    this.tvChannel = tvChannel;
    this.tvMore = tvMore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreatorGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreatorGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes the root's layout params during inflation. Adding the root
    // to the parent is done separately, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.creator_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreatorGalleryBinding bind(@NonNull View rootView) {
    // Looks up every required child; on the first missing one, reports its resource name.
    int id;
    // id tracks the lookup in progress. Any break therefore reports the view that was not found
    // rather than one found earlier.
    missingId: {
      id = R.id.ivCreator;
      ImageView ivCreator = ViewBindings.findChildViewById(rootView, id);
      if (ivCreator == null) {
        break missingId;
      }

      id = R.id.ivGallery1;
      ImageView ivGallery1 = ViewBindings.findChildViewById(rootView, id);
      if (ivGallery1 == null) {
        break missingId;
      }

      id = R.id.ivGallery2;
      ImageView ivGallery2 = ViewBindings.findChildViewById(rootView, id);
      if (ivGallery2 == null) {
        break missingId;
      }

      id = R.id.ivGallery3;
      ImageView ivGallery3 = ViewBindings.findChildViewById(rootView, id);
      if (ivGallery3 == null) {
        break missingId;
      }

      id = R.id.ivProfile;
      ImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      // The root view itself is the layout.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      // The root cast just above runs before this lookup. A root of another type fails with a
      // ClassCastException, and any missing text view after it goes unreported.
      id = R.id.tvAdultMsg;
      TextView tvAdultMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvAdultMsg == null) {
        break missingId;
      }

      id = R.id.tvChannel;
      TextView tvChannel = ViewBindings.findChildViewById(rootView, id);
      if (tvChannel == null) {
        break missingId;
      }

      id = R.id.tvMore;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      // All three gallery image views must be present. A layout variant with fewer than three
      // would make bind throw rather than leave fields empty.
      return new CreatorGalleryBinding((ConstraintLayout) rootView, ivCreator, ivGallery1,
          ivGallery2, ivGallery3, ivProfile, layout, tvAdultMsg, tvChannel, tvMore);
    }
    // Resolves the failing numeric ID to its package:id/entry name so the exception message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
