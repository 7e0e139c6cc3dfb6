/*
 * Holds typed references to the shop_item layout: a ConstraintLayout root, two TextViews and a
 * RadioButton. inflate builds the layout and passes its root to bind, which checks the three child
 * ids in order and throws naming the first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for a product row: a select radio button, name and message.
 */
public final class ShopItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same view as the root; bind fills it by casting rootView, not by an id lookup.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final RadioButton tvShop1;

  private ShopItemBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout layout,
      @NonNull TextView tvMsg, @NonNull TextView tvName, @NonNull RadioButton tvShop1) {
    this.rootView = rootView;
    this.layout = layout;
    this.tvMsg = tvMsg;
    this.tvName = tvName;
    this.tvShop1 = tvShop1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.shop_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopItemBinding bind(@NonNull View rootView) {
    // Leaving the block early means the view with this id is missing.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException even if every child is present.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      // id is set before each search, so after a break it names the view not found; with tv_name
      // and tv_shop1 both absent, tv_name is reported.
      id = R.id.tv_msg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_shop1;
      RadioButton tvShop1 = ViewBindings.findChildViewById(rootView, id);
      if (tvShop1 == null) {
        break missingId;
      }

      return new ShopItemBinding((ConstraintLayout) rootView, layout, tvMsg, tvName, tvShop1);
    }
    // getResourceName turns the failed id into its name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
