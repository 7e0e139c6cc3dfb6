/*
 * Wraps the menu_bar layout, whose root is a FrameLayout. inflate builds the tree, may add it to a
 * parent, and passes the root to bind. bind fetches five children by id and throws with the first
 * missing id's resource name. Otherwise it keeps each view in a final field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MenuBarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton btnMail;

  @NonNull
  public final ImageButton btnRoulette;

  @NonNull
  public final ImageButton btnVote;

  /**
   * A child found by id, not the root; the root is the FrameLayout in rootView.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TextView icBack;

  private MenuBarBinding(@NonNull FrameLayout rootView, @NonNull ImageButton btnMail,
      @NonNull ImageButton btnRoulette, @NonNull ImageButton btnVote,
      @NonNull ConstraintLayout constraintLayout, @NonNull TextView icBack) {
    this.rootView = rootView;
    this.btnMail = btnMail;
    this.btnRoulette = btnRoulette;
    this.btnVote = btnVote;
    this.constraintLayout = constraintLayout;
    this.icBack = icBack;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Root comes back detached, with no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach stays false so bind receives the layout root; parent, when given, only shapes the
    // layout params.
    View root = inflater.inflate(R.layout.menu_bar, parent, false);
    // Throws NullPointerException when attaching to a null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuBarBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id for the error below.
    int id;
    // The first missing child ends the search, so when btnMail and icBack are both missing, only
    // btnMail is reported.
    missingId: {
      id = R.id.btnMail;
      ImageButton btnMail = ViewBindings.findChildViewById(rootView, id);
      if (btnMail == null) {
        break missingId;
      }

      id = R.id.btnRoulette;
      ImageButton btnRoulette = ViewBindings.findChildViewById(rootView, id);
      if (btnRoulette == null) {
        break missingId;
      }

      id = R.id.btnVote;
      ImageButton btnVote = ViewBindings.findChildViewById(rootView, id);
      if (btnVote == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      // The id is ic_back while the field is icBack, so an error for this view shows the ic_back
      // name.
      id = R.id.ic_back;
      TextView icBack = ViewBindings.findChildViewById(rootView, id);
      if (icBack == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a FrameLayout.
      return new MenuBarBinding((FrameLayout) rootView, btnMail, btnRoulette, btnVote,
          constraintLayout, icBack);
    }
    // id is the last one assigned, which is the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
