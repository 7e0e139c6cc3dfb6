/*
 * Gives typed access to the image upload chooser layout: a ListView of choices and a title
 * TextView under a LinearLayout root. inflate builds the tree and hands it to bind, which finds
 * both children by id and returns a binding only when each is present. Otherwise the missing
 * resource name goes into a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for the image upload chooser: a title and a list of choices.
 */
public final class ImageUploadListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView imageUploadList;

  @NonNull
  public final TextView tvTitle;

  private ImageUploadListBinding(@NonNull LinearLayout rootView, @NonNull ListView imageUploadList,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imageUploadList = imageUploadList;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageUploadListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageUploadListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, which may be null, lets the inflater compute the root's layout parameters
    // without attaching it. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.image_upload_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageUploadListBinding bind(@NonNull View rootView) {
    // Leaving the block early means the view with this id is missing.
    int id;
    missingId: {
      id = R.id.image_upload_list;
      ListView imageUploadList = ViewBindings.findChildViewById(rootView, id);
      if (imageUploadList == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast demands a LinearLayout root; any other type throws ClassCastException after both
      // lookups succeed.
      return new ImageUploadListBinding((LinearLayout) rootView, imageUploadList, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
