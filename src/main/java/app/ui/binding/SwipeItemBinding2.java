/*
 * Binds a layout whose ConstraintLayout root holds two image buttons, a LinearLayout and two text
 * views. inflate creates the view and passes it to bind. bind looks each child up by id in a fixed
 * order, takes the root itself for the layout field, and throws naming the first id it cannot
 * find. The root is held both privately for getRoot and publicly as layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SwipeItemBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnMore;

  @NonNull
  public final ImageButton ivDelete;

  /**
   * The same object as rootView. bind assigns it from the root rather than by lookup.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final LinearLayout swipeView;

  @NonNull
  public final TextView tvRemove;

  @NonNull
  public final TextView tvTitle;

  private SwipeItemBinding2(@NonNull ConstraintLayout rootView, @NonNull ImageButton btnMore,
      @NonNull ImageButton ivDelete, @NonNull ConstraintLayout layout,
      @NonNull LinearLayout swipeView, @NonNull TextView tvRemove, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnMore = btnMore;
    this.ivDelete = ivDelete;
    this.layout = layout;
    this.swipeView = swipeView;
    this.tvRemove = tvRemove;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwipeItemBinding2 inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the view is returned detached and its root layout parameters are not
    // resolved against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwipeItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout parameters. Attachment happens below so that bind receives
    // the inflated root and not the parent.
    View root = inflater.inflate(R.layout.swipe_item2, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwipeItemBinding2 bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any break skips the return, and id then names the lookup that failed.
    missingId: {
      id = R.id.btn_more;
      ImageButton btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageButton ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      // There is no lookup and id is unchanged, because the child search starts below the root.
      // The cast throws ClassCastException if the root is another type.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.swipe_view;
      LinearLayout swipeView = ViewBindings.findChildViewById(rootView, id);
      if (swipeView == null) {
        break missingId;
      }

      id = R.id.tv_remove;
      TextView tvRemove = ViewBindings.findChildViewById(rootView, id);
      if (tvRemove == null) {
        break missingId;
      }

      // For example, if only tv_title is missing, the four earlier lookups succeed and the message
      // names R.id.tv_title.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed. The root is passed both as rootView and as
      // layout.
      return new SwipeItemBinding2((ConstraintLayout) rootView, btnMore, ivDelete, layout,
          swipeView, tvRemove, tvTitle);
    }
    // Reports the missing view in package:type/entry form, and no partly built binding escapes.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
