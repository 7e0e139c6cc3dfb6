/*
 * Binds layer_item, giving typed access to ten views: nine children found by id under a
 * LinearLayout root, and linear, which is the root itself. inflate creates the tree and passes its
 * root to bind, which checks every required id in a fixed order and builds the binding only when
 * all nine are found. A missing child makes bind throw a NullPointerException naming that child's
 * id, so callers never see a partly filled binding.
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

public final class LayerItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCreator;

  @NonNull
  public final ImageView ivLayerThumbnail;

  @NonNull
  public final ImageView ivPrice;

  @NonNull
  public final ImageView ivProfile;

  /**
   * Holds the same object as rootView; bind fills both from one cast of the root.
   */
  @NonNull
  public final LinearLayout linear;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvLayerCount;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed only as View, so any view class under the id view_layer satisfies the lookup.
   */
  @NonNull
  public final View viewLayer;

  private LayerItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCreator,
      @NonNull ImageView ivLayerThumbnail, @NonNull ImageView ivPrice, @NonNull ImageView ivProfile,
      @NonNull LinearLayout linear, @NonNull TextView tvDesc, @NonNull TextView tvLayerCount,
      @NonNull TextView tvPrice, @NonNull TextView tvTitle, @NonNull View viewLayer) {
    this.rootView = rootView;
    this.ivCreator = ivCreator;
    this.ivLayerThumbnail = ivLayerThumbnail;
    this.ivPrice = ivPrice;
    this.ivProfile = ivProfile;
    this.linear = linear;
    this.tvDesc = tvDesc;
    this.tvLayerCount = tvLayerCount;
    this.tvPrice = tvPrice;
    this.tvTitle = tvTitle;
    this.viewLayer = viewLayer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated detached and attached afterwards by addView, so the parent is
    // used for layout parameters even when attachToParent is false.
    View root = inflater.inflate(R.layout.layer_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayerItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Ids are checked in the order iv_creator, iv_layer_thumbnail, iv_price, iv_profile, tv_desc,
    // tv_layer_count, tv_price, tv_title, view_layer; with both iv_price and tv_title missing, the
    // error names iv_price.
    missingId: {
      id = R.id.iv_creator;
      ImageView ivCreator = ViewBindings.findChildViewById(rootView, id);
      if (ivCreator == null) {
        break missingId;
      }

      id = R.id.iv_layer_thumbnail;
      ImageView ivLayerThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivLayerThumbnail == null) {
        break missingId;
      }

      id = R.id.iv_price;
      ImageView ivPrice = ViewBindings.findChildViewById(rootView, id);
      if (ivPrice == null) {
        break missingId;
      }

      id = R.id.iv_profile;
      ImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      // This cast sits between lookups, so a root that is not a LinearLayout throws
      // ClassCastException only after the four image lookups succeed; a missing image view is
      // reported first.
      LinearLayout linear = (LinearLayout) rootView;

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_layer_count;
      TextView tvLayerCount = ViewBindings.findChildViewById(rootView, id);
      if (tvLayerCount == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_layer;
      View viewLayer = ViewBindings.findChildViewById(rootView, id);
      if (viewLayer == null) {
        break missingId;
      }

      return new LayerItemBinding((LinearLayout) rootView, ivCreator, ivLayerThumbnail, ivPrice,
          ivProfile, linear, tvDesc, tvLayerCount, tvPrice, tvTitle, viewLayer);
    }
    // id still holds the value set just before the lookup that failed, so the message names
    // exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
