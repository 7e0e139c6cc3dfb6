/*
 * Wraps the delete_update layout: a FrameLayout root with four required children. inflate builds
 * the tree and delegates to bind. bind finds each child by id, throws naming the first absent one,
 * and otherwise returns a fully populated instance.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DeleteUpdateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Held as a plain View, so any widget type under this id satisfies bind.
   */
  @NonNull
  public final View bgBottom;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvUpdate;

  private DeleteUpdateBinding(@NonNull FrameLayout rootView, @NonNull View bgBottom,
      @NonNull ConstraintLayout constraintLayout, @NonNull TextView tvDelete,
      @NonNull TextView tvUpdate) {
    this.rootView = rootView;
    this.bgBottom = bgBottom;
    this.constraintLayout = constraintLayout;
    this.tvDelete = tvDelete;
    this.tvUpdate = tvUpdate;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeleteUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeleteUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; the attach below needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.delete_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeleteUpdateBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds the one to report.
    int id;
    missingId: {
      // The lookup order bgBottom, constraintLayout, tvDelete, tvUpdate decides which id is
      // reported when several are absent; with both text views missing, only tvDelete is named.
      id = R.id.bgBottom;
      View bgBottom = ViewBindings.findChildViewById(rootView, id);
      if (bgBottom == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tvUpdate;
      TextView tvUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdate == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the cast requires a FrameLayout root.
      return new DeleteUpdateBinding((FrameLayout) rootView, bgBottom, constraintLayout, tvDelete,
          tvUpdate);
    }
    // The failing int id is turned into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
