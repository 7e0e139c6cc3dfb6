/*
 * Binds a playlist item layout rooted in a ConstraintLayout, exposing its profile image, a
 * LinearLayout and three text views as final fields. inflate creates the tree and hands it to
 * bind. bind looks up the five children in order and builds the instance only when all of them
 * exist; otherwise it throws a NullPointerException naming the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Built only through bind, so any instance holds five non-null child references plus the root.
 */
public final class ItemPlaylistBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivProfile;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvPlaytime;

  @NonNull
  public final TextView tvTitle;

  private ItemPlaylistBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivProfile,
      @NonNull LinearLayout layout, @NonNull TextView tvDesc, @NonNull TextView tvPlaytime,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivProfile = ivProfile;
    this.layout = layout;
    this.tvDesc = tvDesc;
    this.tvPlaytime = tvPlaytime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params during inflation; addView is done here so bind always
   * receives the item root itself. A true attachToParent with a null parent fails on addView.
   */
  @NonNull
  public static ItemPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_playlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlaylistBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Order decides which id gets reported: with both layout and tvTitle missing, the message
    // names layout.
    missingId: {
      id = R.id.ivProfile;
      ImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvPlaytime;
      TextView tvPlaytime = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaytime == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type throws ClassCastException here,
      // after all five lookups pass.
      return new ItemPlaylistBinding((ConstraintLayout) rootView, ivProfile, layout, tvDesc,
          tvPlaytime, tvTitle);
    }
    // id still holds the value set before the failed lookup, and getResourceName turns it into a
    // readable package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
