/*
 * Binds the locked_item layout, a ConstraintLayout root with one plain View, four ImageViews and a
 * price TextView, into final typed fields. Both inflate methods inflate the layout and then call
 * bind, and bind looks up all six children before the private constructor stores them, throwing if
 * any is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LockedItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View rather than ImageView, so image methods need a cast.
   */
  @NonNull
  public final View ivBlur;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ImageView ivLayer;

  @NonNull
  public final ImageView ivLock;

  @NonNull
  public final ImageView ivMenu;

  @NonNull
  public final TextView tvPrice;

  private LockedItemBinding(@NonNull ConstraintLayout rootView, @NonNull View ivBlur,
      @NonNull ImageView ivImage, @NonNull ImageView ivLayer, @NonNull ImageView ivLock,
      @NonNull ImageView ivMenu, @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.ivBlur = ivBlur;
    this.ivImage = ivImage;
    this.ivLayer = ivLayer;
    this.ivLock = ivLock;
    this.ivMenu = ivMenu;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LockedItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LockedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root, not the parent, comes back and is bound; when
    // attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.locked_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order iv_blur, iv_image, iv_layer, iv_lock, iv_menu, tv_price, and the
   * first missing ID is the one reported: with iv_lock and tv_price both missing, the message
   * names iv_lock. The root is cast to ConstraintLayout only after all six are found, so a wrong
   * root type fails there with ClassCastException.
   */
  @NonNull
  public static LockedItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // with its ID kept in 'id' for the error message.
    int id;
    missingId: {
      id = R.id.iv_blur;
      View ivBlur = ViewBindings.findChildViewById(rootView, id);
      if (ivBlur == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.iv_layer;
      ImageView ivLayer = ViewBindings.findChildViewById(rootView, id);
      if (ivLayer == null) {
        break missingId;
      }

      id = R.id.iv_lock;
      ImageView ivLock = ViewBindings.findChildViewById(rootView, id);
      if (ivLock == null) {
        break missingId;
      }

      id = R.id.iv_menu;
      ImageView ivMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivMenu == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      return new LockedItemBinding((ConstraintLayout) rootView, ivBlur, ivImage, ivLayer, ivLock,
          ivMenu, tvPrice);
    }
    // The stored ID becomes its full resource name, such as one ending in id/iv_menu, for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
