/*
 * Binds a honey_item row whose root is a LinearLayout, exposing its honey image, play button,
 * profile image and the description, play-time, money, rank and title texts. inflate creates the
 * tree and passes it to bind. bind looks up eight ids in order and reuses the root as the linear
 * field. Only after all eight are found does it build the instance. Otherwise it throws a
 * NullPointerException that names the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HoneyItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivHoney;

  /**
   * Declared as ImageButton. The view under iv_play must be an ImageButton, or assigning the
   * lookup result fails with ClassCastException.
   */
  @NonNull
  public final ImageButton ivPlay;

  @NonNull
  public final ImageView ivProfile;

  /**
   * Set from the root rather than looked up, so it is the same LinearLayout that getRoot returns.
   */
  @NonNull
  public final LinearLayout linear;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvDescPlaytime;

  @NonNull
  public final TextView tvHoneyMoney;

  @NonNull
  public final TextView tvRank;

  @NonNull
  public final TextView tvTitle;

  private HoneyItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivHoney,
      @NonNull ImageButton ivPlay, @NonNull ImageView ivProfile, @NonNull LinearLayout linear,
      @NonNull TextView tvDesc, @NonNull TextView tvDescPlaytime, @NonNull TextView tvHoneyMoney,
      @NonNull TextView tvRank, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivHoney = ivHoney;
    this.ivPlay = ivPlay;
    this.ivProfile = ivProfile;
    this.linear = linear;
    this.tvDesc = tvDesc;
    this.tvDescPlaytime = tvDescPlaytime;
    this.tvHoneyMoney = tvHoneyMoney;
    this.tvRank = tvRank;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HoneyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HoneyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.honey_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HoneyItemBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id kept for the error message.
    int id;
    // When more than one view is missing, the error names whichever comes first in this order, for
    // example iv_honey before tv_rank.
    missingId: {
      id = R.id.iv_honey;
      ImageView ivHoney = ViewBindings.findChildViewById(rootView, id);
      if (ivHoney == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageButton ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.iv_profile;
      ImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      // The root is cast without an id lookup, so a non-LinearLayout root gives ClassCastException
      // rather than the missing-view message.
      LinearLayout linear = (LinearLayout) rootView;

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_desc_playtime;
      TextView tvDescPlaytime = ViewBindings.findChildViewById(rootView, id);
      if (tvDescPlaytime == null) {
        break missingId;
      }

      id = R.id.tv_honey_money;
      TextView tvHoneyMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvHoneyMoney == null) {
        break missingId;
      }

      id = R.id.tv_rank;
      TextView tvRank = ViewBindings.findChildViewById(rootView, id);
      if (tvRank == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new HoneyItemBinding((LinearLayout) rootView, ivHoney, ivPlay, ivProfile, linear,
          tvDesc, tvDescPlaytime, tvHoneyMoney, tvRank, tvTitle);
    }
    // Reached only when a lookup returned null. id still holds that lookup's value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
