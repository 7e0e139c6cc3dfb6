/*
 * Wraps the theme_channel layout in typed fields. inflate builds the tree, may add it to a parent,
 * and passes the root to bind. bind takes the root itself as the ConstraintLayout field and then
 * fetches four children by id. A missing child throws a NullPointerException naming its id;
 * otherwise every view is kept in a final field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ThemeChannelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView, because bind takes it from the root instead of looking it up.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshChannelListView;

  @NonNull
  public final RecyclerView themechannelListView;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  private ThemeChannelBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout,
      @NonNull SwipeRefreshLayout swipeRefreshChannelListView,
      @NonNull RecyclerView themechannelListView, @NonNull TextView tvDesc,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.swipeRefreshChannelListView = swipeRefreshChannelListView;
    this.themechannelListView = themechannelListView;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemeChannelBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThemeChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so bind gets the layout root, not the parent; parent only supplies layout
    // params.
    View root = inflater.inflate(R.layout.theme_channel, parent, false);
    // Throws NullPointerException when asked to attach to a null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThemeChannelBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id for the error below.
    int id;
    missingId: {
      // Cast from the root, since findChildViewById only searches below rootView; a root of
      // another type throws ClassCastException before any lookup.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.swipeRefreshChannelListView;
      // Null means no view below the root has this id; a view of another class throws
      // ClassCastException here.
      SwipeRefreshLayout swipeRefreshChannelListView = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshChannelListView == null) {
        break missingId;
      }

      id = R.id.themechannelListView;
      RecyclerView themechannelListView = ViewBindings.findChildViewById(rootView, id);
      if (themechannelListView == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as constraintLayout, so both fields hold one
      // view.
      return new ThemeChannelBinding((ConstraintLayout) rootView, constraintLayout,
          swipeRefreshChannelListView, themechannelListView, tvDesc, tvTitle);
    }
    // Reports the id whose lookup ended the block; in a layout missing both lists, that is
    // swipeRefreshChannelListView, the earlier one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
