/*
 * Collects the views of a story row: an icon image and amount text, a preview play button, profile
 * image, title, description and play time, plus the LinearLayout root exposed again as layout.
 * inflate builds the tree and passes it to bind. bind fetches seven children by id in a fixed
 * order, casts the root between the third and fourth lookups, and calls the constructor only when
 * all are found. A missing child ends the search, and its resource name is thrown in a
 * NullPointerException.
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

/**
 * Binding for a story row with a preview play button, profile image, title, description, price and play time.
 */
public final class ItemPlayPreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivHoney;

  /**
   * Typed as ImageButton. If the view under this id is of another class, the assignment in bind
   * throws ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final ImageButton ivPlayPreview;

  @NonNull
  public final ImageView ivProfile;

  /**
   * The same object as rootView; it comes from a cast in bind, not from a child lookup.
   */
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvHoneyMoney;

  @NonNull
  public final TextView tvPlaytime;

  @NonNull
  public final TextView tvTitle;

  private ItemPlayPreviewBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivHoney,
      @NonNull ImageButton ivPlayPreview, @NonNull ImageView ivProfile,
      @NonNull LinearLayout layout, @NonNull TextView tvDesc, @NonNull TextView tvHoneyMoney,
      @NonNull TextView tvPlaytime, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivHoney = ivHoney;
    this.ivPlayPreview = ivPlayPreview;
    this.ivProfile = ivProfile;
    this.layout = layout;
    this.tvDesc = tvDesc;
    this.tvHoneyMoney = tvHoneyMoney;
    this.tvPlaytime = tvPlaytime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlayPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlayPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_play_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlayPreviewBinding bind(@NonNull View rootView) {
    // Leaving the block early means the view with this id is missing.
    int id;
    missingId: {
      id = R.id.iv_honey;
      ImageView ivHoney = ViewBindings.findChildViewById(rootView, id);
      if (ivHoney == null) {
        break missingId;
      }

      id = R.id.iv_play_preview;
      ImageButton ivPlayPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayPreview == null) {
        break missingId;
      }

      id = R.id.iv_profile;
      ImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      // Cast rather than looked up because findChildViewById never matches the root. A
      // non-LinearLayout root throws ClassCastException here, after ivHoney, ivPlayPreview and
      // ivProfile were already found.
      LinearLayout layout = (LinearLayout) rootView;

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_honey_money;
      TextView tvHoneyMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvHoneyMoney == null) {
        break missingId;
      }

      id = R.id.tv_playtime;
      TextView tvPlaytime = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaytime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemPlayPreviewBinding((LinearLayout) rootView, ivHoney, ivPlayPreview, ivProfile,
          layout, tvDesc, tvHoneyMoney, tvPlaytime, tvTitle);
    }
    // For example, if tv_playtime is missing, id still equals R.id.tv_playtime, so the message
    // names it and not tv_title, which is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
