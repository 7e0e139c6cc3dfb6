/*
 * Binds simple_player, a player view with a profile image, a seek bar and two text views under a
 * ConstraintLayout root that is also exposed as shopPlayerSimpleLayout. inflate creates the tree
 * and bind resolves the four children by id in a fixed order before calling the private
 * constructor. The first child that cannot be found ends bind with a NullPointerException naming
 * its id, so a returned binding has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SimplePlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivProfile2;

  @NonNull
  public final SeekBar seekbarSimple;

  /**
   * Points to the same object as rootView, taken from the cast root in bind.
   */
  @NonNull
  public final ConstraintLayout shopPlayerSimpleLayout;

  @NonNull
  public final TextView tvNick2;

  @NonNull
  public final TextView tvStoryTitle2;

  private SimplePlayerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivProfile2,
      @NonNull SeekBar seekbarSimple, @NonNull ConstraintLayout shopPlayerSimpleLayout,
      @NonNull TextView tvNick2, @NonNull TextView tvStoryTitle2) {
    this.rootView = rootView;
    this.ivProfile2 = ivProfile2;
    this.seekbarSimple = seekbarSimple;
    this.shopPlayerSimpleLayout = shopPlayerSimpleLayout;
    this.tvNick2 = tvNick2;
    this.tvStoryTitle2 = tvStoryTitle2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimplePlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimplePlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters during inflation; the root joins the parent
    // through addView and only when attachToParent is true.
    View root = inflater.inflate(R.layout.simple_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimplePlayerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups go iv_profile2, seekbar_simple, tv_nick2, tv_story_title2; with both seekbar_simple
    // and tv_nick2 missing, seekbar_simple is reported.
    missingId: {
      id = R.id.iv_profile2;
      ImageView ivProfile2 = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile2 == null) {
        break missingId;
      }

      id = R.id.seekbar_simple;
      SeekBar seekbarSimple = ViewBindings.findChildViewById(rootView, id);
      if (seekbarSimple == null) {
        break missingId;
      }

      // The cast throws ClassCastException for a root of another type, and it runs after the first
      // two lookups, so a missing iv_profile2 or seekbar_simple is reported before it.
      ConstraintLayout shopPlayerSimpleLayout = (ConstraintLayout) rootView;

      id = R.id.tv_nick2;
      TextView tvNick2 = ViewBindings.findChildViewById(rootView, id);
      if (tvNick2 == null) {
        break missingId;
      }

      id = R.id.tv_story_title2;
      TextView tvStoryTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvStoryTitle2 == null) {
        break missingId;
      }

      return new SimplePlayerBinding((ConstraintLayout) rootView, ivProfile2, seekbarSimple,
          shopPlayerSimpleLayout, tvNick2, tvStoryTitle2);
    }
    // id holds the id of the failed lookup, whose resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
