/*
 * Wraps the rank_item_3 layout as typed fields: a LinearLayout root containing an ImageView, a
 * second LinearLayout and two TextViews. bind, used directly or by either inflate overload, looks
 * up the four children in order and builds the binding only when all are found. Otherwise it
 * throws a NullPointerException naming the first missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RankItemBinding3 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivProfile;

  /**
   * A child LinearLayout found by the liner_layout id, distinct from the root even though both
   * share a type.
   */
  @NonNull
  public final LinearLayout linerLayout;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvRank;

  private RankItemBinding3(@NonNull LinearLayout rootView, @NonNull ImageView ivProfile,
      @NonNull LinearLayout linerLayout, @NonNull TextView tvDesc, @NonNull TextView tvRank) {
    this.rootView = rootView;
    this.ivProfile = ivProfile;
    this.linerLayout = linerLayout;
    this.tvDesc = tvDesc;
    this.tvRank = tvRank;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RankItemBinding3 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RankItemBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies only layout parameters, and attaching is done below so the new root is
    // returned. Attaching needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.rank_item_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RankItemBinding3 bind(@NonNull View rootView) {
    // id is set before each lookup, so a break reports the view that is missing.
    int id;
    // If ivProfile is found but liner_layout is not, the break leaves id at the liner_layout id
    // and the message names it. tvDesc and tvRank are not checked.
    missingId: {
      id = R.id.ivProfile;
      ImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.liner_layout;
      LinearLayout linerLayout = ViewBindings.findChildViewById(rootView, id);
      if (linerLayout == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvRank;
      TextView tvRank = ViewBindings.findChildViewById(rootView, id);
      if (tvRank == null) {
        break missingId;
      }

      // Throws ClassCastException unless rootView is itself a LinearLayout.
      return new RankItemBinding3((LinearLayout) rootView, ivProfile, linerLayout, tvDesc, tvRank);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
