/*
 * Holds typed references to the views of the story_item layout: the root LinearLayout and eleven
 * descendants found by id, plus a linear field that is the root itself. Both inflate overloads end
 * in bind, which checks every id before calling the private constructor. Any instance therefore
 * has all twelve public fields non-null and fixed for its lifetime.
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

public final class StoryItemBinding implements ViewBinding {
  /**
   * Private; getRoot returns it typed as LinearLayout, and it is the same object as linear.
   */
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

  /**
   * Declared as ImageButton despite the iv prefix, so the view under ivPlay must be an ImageButton
   * or bind throws ClassCastException.
   */
  @NonNull
  public final ImageButton ivPlay;

  @NonNull
  public final ImageView ivProfile;

  /**
   * Not looked up by id: bind assigns the root here, so linear == getRoot().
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

  private StoryItemBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnMore,
      @NonNull ImageView ivCc, @NonNull ImageView ivCreator, @NonNull ImageView ivHoney,
      @NonNull ImageButton ivPlay, @NonNull ImageView ivProfile, @NonNull LinearLayout linear,
      @NonNull TextView tvDesc, @NonNull TextView tvDescPlaytime, @NonNull TextView tvHoneyMoney,
      @NonNull TextView tvRank, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnMore = btnMore;
    this.ivCc = ivCc;
    this.ivCreator = ivCreator;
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

  /**
   * Inflates detached and with no parent, so the root gets its layout params only when some
   * container adds it later.
   */
  @NonNull
  public static StoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the story_item root, not parent. Attaching
    // happens on the next line, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.story_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the written order and stop at the first missing id: with ivHoney and tvRank
   * both absent, the message names ivHoney. rootView must be a LinearLayout, otherwise the cast
   * after the sixth lookup throws ClassCastException.
   */
  @NonNull
  public static StoryItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.btnMore;
      ImageButton btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.ivCc;
      ImageView ivCc = ViewBindings.findChildViewById(rootView, id);
      if (ivCc == null) {
        break missingId;
      }

      id = R.id.ivCreator;
      ImageView ivCreator = ViewBindings.findChildViewById(rootView, id);
      if (ivCreator == null) {
        break missingId;
      }

      id = R.id.ivHoney;
      ImageView ivHoney = ViewBindings.findChildViewById(rootView, id);
      if (ivHoney == null) {
        break missingId;
      }

      id = R.id.ivPlay;
      ImageButton ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.ivProfile;
      ImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      // Reuses the root instead of doing a lookup; the return below casts the same object again
      // for rootView.
      LinearLayout linear = (LinearLayout) rootView;

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvDescPlaytime;
      TextView tvDescPlaytime = ViewBindings.findChildViewById(rootView, id);
      if (tvDescPlaytime == null) {
        break missingId;
      }

      id = R.id.tvHoneyMoney;
      TextView tvHoneyMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvHoneyMoney == null) {
        break missingId;
      }

      id = R.id.tvRank;
      TextView tvRank = ViewBindings.findChildViewById(rootView, id);
      if (tvRank == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new StoryItemBinding((LinearLayout) rootView, btnMore, ivCc, ivCreator, ivHoney, ivPlay,
          ivProfile, linear, tvDesc, tvDescPlaytime, tvHoneyMoney, tvRank, tvTitle);
    }
    // id still holds the failed lookup's value, which getResourceName renders as
    // package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
