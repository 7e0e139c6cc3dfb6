/*
 * Binds the rank_item2 layout, a LinearLayout root, to one ImageView, one nested LinearLayout and
 * three TextView descendants through inflate or bind. It fails at once with a NullPointerException
 * naming the first id it cannot find.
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

public final class RankItemBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivProfile;

  /**
   * A descendant found under R.id.linerLayout, separate from the root. findChildViewById searches
   * only below the root, so this id on the root itself would not match.
   */
  @NonNull
  public final LinearLayout linerLayout;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvRank;

  private RankItemBinding2(@NonNull LinearLayout rootView, @NonNull ImageView ivProfile,
      @NonNull LinearLayout linerLayout, @NonNull TextView tvDate, @NonNull TextView tvDesc,
      @NonNull TextView tvRank) {
    this.rootView = rootView;
    this.ivProfile = ivProfile;
    this.linerLayout = linerLayout;
    this.tvDate = tvDate;
    this.tvDesc = tvDesc;
    this.tvRank = tvRank;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RankItemBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached, with no container to turn its layout_ attributes into layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RankItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent feeds only layout params here. The addView below does the attaching and needs parent
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.rank_item2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RankItemBinding2 bind(@NonNull View rootView) {
    // Reassigned before each lookup; after a break it names the missing view.
    int id;
    missingId: {
      id = R.id.ivProfile;
      ImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.linerLayout;
      LinearLayout linerLayout = ViewBindings.findChildViewById(rootView, id);
      if (linerLayout == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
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

      // The LinearLayout cast can fail with ClassCastException, but only after all five lookups
      // succeed.
      return new RankItemBinding2((LinearLayout) rootView, ivProfile, linerLayout, tvDate, tvDesc,
          tvRank);
    }
    // Example: if tvDate is absent, ivProfile and linerLayout pass and id is left at R.id.tvDate.
    // The message then ends with its package:id/tvDate name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
