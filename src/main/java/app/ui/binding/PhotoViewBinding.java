/*
 * Wraps the photoview layout: a ConstraintLayout root holding one PhotoView found under iv_image.
 * Both inflate overloads end in bind, which checks that single child and then builds the binding
 * through the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;

public final class PhotoViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PhotoView ivImage;

  /**
   * Not looked up by id: bind sets it to the root itself, so layout and getRoot() return the same
   * object.
   */
  @NonNull
  public final ConstraintLayout layout;

  private PhotoViewBinding(@NonNull ConstraintLayout rootView, @NonNull PhotoView ivImage,
      @NonNull ConstraintLayout layout) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.layout = layout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and adds the root itself when asked, so bind always gets
    // the layout root; parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.photoview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoViewBinding bind(@NonNull View rootView) {
    // Leaves the block when the child view is missing; its id is then reported.
    int id;
    missingId: {
      id = R.id.iv_image;
      PhotoView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      ConstraintLayout layout = (ConstraintLayout) rootView;

      // Both ConstraintLayout arguments are the same cast root; a root of another class would
      // already have failed on the cast two lines above.
      return new PhotoViewBinding((ConstraintLayout) rootView, ivImage, layout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
