/*
 * Holds typed references to the views of the video_item layout: twelve children found by id, plus
 * the LinearLayout root exposed both through getRoot and as linear. Either inflate overload builds
 * the tree and passes it to bind. Bind checks each child in declaration order and constructs the
 * holder only when all twelve are present. A missing child ends bind with an exception naming it,
 * so no instance is created with a null field.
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

import app.R;

public final class VideoItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnMore;

  @NonNull
  public final ImageView ivCc;

  @NonNull
  public final ImageView ivCreator;

  @NonNull
  public final ImageView ivHoney;

  @NonNull
  public final ImageView ivLayer;

  /**
   * Typed as ImageButton, like btnMore, while the other iv fields are ImageView; bind throws
   * ClassCastException if the view found under this id is not an ImageButton.
   */
  @NonNull
  public final ImageButton ivPlay;

  @NonNull
  public final ImageView ivProfile;

  /**
   * Not looked up by id: bind assigns the root view itself, so this is the same object getRoot()
   * returns.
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

  private VideoItemBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnMore,
      @NonNull ImageView ivCc, @NonNull ImageView ivCreator, @NonNull ImageView ivHoney,
      @NonNull ImageView ivLayer, @NonNull ImageButton ivPlay, @NonNull ImageView ivProfile,
      @NonNull LinearLayout linear, @NonNull TextView tvDesc, @NonNull TextView tvDescPlaytime,
      @NonNull TextView tvHoneyMoney, @NonNull TextView tvRank, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnMore = btnMore;
    this.ivCc = ivCc;
    this.ivCreator = ivCreator;
    this.ivHoney = ivHoney;
    this.ivLayer = ivLayer;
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
  public static VideoItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the view is not attached, and its XML layout parameters are not resolved against
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the view is added to parent afterwards when asked, so root stays
    // the layout's own root. A null parent with attachToParent true throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.video_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, and a null result breaks out with id intact. So with both
    // iv_layer and tv_rank missing, the message names iv_layer, the earlier check.
    missingId: {
      id = R.id.btn_more;
      ImageButton btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.iv_cc;
      ImageView ivCc = ViewBindings.findChildViewById(rootView, id);
      if (ivCc == null) {
        break missingId;
      }

      id = R.id.iv_creator;
      ImageView ivCreator = ViewBindings.findChildViewById(rootView, id);
      if (ivCreator == null) {
        break missingId;
      }

      id = R.id.iv_honey;
      ImageView ivHoney = ViewBindings.findChildViewById(rootView, id);
      if (ivHoney == null) {
        break missingId;
      }

      id = R.id.iv_layer;
      ImageView ivLayer = ViewBindings.findChildViewById(rootView, id);
      if (ivLayer == null) {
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

      // A root that is not a LinearLayout throws ClassCastException here, after the seven image
      // lookups succeed and before the text views are checked.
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

      // Reaching this point means all twelve lookups returned non-null views, which is what lets
      // every field carry @NonNull.
      return new VideoItemBinding((LinearLayout) rootView, btnMore, ivCc, ivCreator, ivHoney,
          ivLayer, ivPlay, ivProfile, linear, tvDesc, tvDescPlaytime, tvHoneyMoney, tvRank,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
