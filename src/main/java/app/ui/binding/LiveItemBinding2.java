/*
 * Binds the live_item layout, rooted at a ConstraintLayout, to fourteen typed fields. inflate
 * inflates the layout detached, optionally adds it to a parent, and passes its root to bind. bind
 * searches for thirteen ids beneath the root in a fixed order and fills the remaining field,
 * layout, by casting the root itself. The first id not found ends the search with a
 * NullPointerException naming it, so an instance exists only when all views are present.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LiveItemBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView badgeLiveOff;

  /**
   * Typed as plain View, so the element with id iv_blur may be any view class; callers get only
   * View methods.
   */
  @NonNull
  public final View ivBlur;

  @NonNull
  public final ImageView ivLock;

  @NonNull
  public final ImageView ivThumb;

  /**
   * Same object as rootView, taken by casting the root in bind rather than by a lookup.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final LinearLayout layoutRes;

  @NonNull
  public final TextView liveResTitle;

  /**
   * A RecyclerView nested inside the item; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView tagListView;

  @NonNull
  public final TextView tvHeart;

  @NonNull
  public final TextView tvLiveOnairBadge;

  @NonNull
  public final TextView tvLiveResTime;

  @NonNull
  public final TextView tvNick;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUser;

  /**
   * Private, reached only from bind after all lookups succeed; parameter order must match the call
   * in bind, where eight TextView parameters could be swapped without a compile error.
   */
  private LiveItemBinding2(@NonNull ConstraintLayout rootView, @NonNull TextView badgeLiveOff,
      @NonNull View ivBlur, @NonNull ImageView ivLock, @NonNull ImageView ivThumb,
      @NonNull ConstraintLayout layout, @NonNull LinearLayout layoutRes,
      @NonNull TextView liveResTitle, @NonNull RecyclerView tagListView, @NonNull TextView tvHeart,
      @NonNull TextView tvLiveOnairBadge, @NonNull TextView tvLiveResTime,
      @NonNull TextView tvNick, @NonNull TextView tvTitle, @NonNull TextView tvUser) {
    this.rootView = rootView;
    this.badgeLiveOff = badgeLiveOff;
    this.ivBlur = ivBlur;
    this.ivLock = ivLock;
    this.ivThumb = ivThumb;
    this.layout = layout;
    this.layoutRes = layoutRes;
    this.liveResTitle = liveResTitle;
    this.tagListView = tagListView;
    this.tvHeart = tvHeart;
    this.tvLiveOnairBadge = tvLiveOnairBadge;
    this.tvLiveResTime = tvLiveResTime;
    this.tvNick = tvNick;
    this.tvTitle = tvTitle;
    this.tvUser = tvUser;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveItemBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent; passing false to inflate keeps the item root as
   * the returned view, and parent still provides layout params.
   */
  @NonNull
  public static LiveItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.live_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveItemBinding2 bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    // Ids are searched in the written order; if, say, iv_lock is absent after badge_live_off and
    // iv_blur were found, id holds R.id.iv_lock when the block is left and no later id is
    // searched.
    missingId: {
      id = R.id.badge_live_off;
      TextView badgeLiveOff = ViewBindings.findChildViewById(rootView, id);
      if (badgeLiveOff == null) {
        break missingId;
      }

      id = R.id.iv_blur;
      View ivBlur = ViewBindings.findChildViewById(rootView, id);
      if (ivBlur == null) {
        break missingId;
      }

      id = R.id.iv_lock;
      ImageView ivLock = ViewBindings.findChildViewById(rootView, id);
      if (ivLock == null) {
        break missingId;
      }

      id = R.id.iv_thumb;
      ImageView ivThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivThumb == null) {
        break missingId;
      }

      // The search looks only below the root, so the root is cast instead; a root that is not a
      // ConstraintLayout throws ClassCastException here, after the first four lookups.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.layout_res;
      LinearLayout layoutRes = ViewBindings.findChildViewById(rootView, id);
      if (layoutRes == null) {
        break missingId;
      }

      id = R.id.live_res_title;
      TextView liveResTitle = ViewBindings.findChildViewById(rootView, id);
      if (liveResTitle == null) {
        break missingId;
      }

      id = R.id.tag_list_view;
      RecyclerView tagListView = ViewBindings.findChildViewById(rootView, id);
      if (tagListView == null) {
        break missingId;
      }

      id = R.id.tvHeart;
      TextView tvHeart = ViewBindings.findChildViewById(rootView, id);
      if (tvHeart == null) {
        break missingId;
      }

      id = R.id.tv_live_onair_badge;
      TextView tvLiveOnairBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveOnairBadge == null) {
        break missingId;
      }

      id = R.id.tv_live_res_time;
      TextView tvLiveResTime = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveResTime == null) {
        break missingId;
      }

      id = R.id.tvNick;
      TextView tvNick = ViewBindings.findChildViewById(rootView, id);
      if (tvNick == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUser;
      TextView tvUser = ViewBindings.findChildViewById(rootView, id);
      if (tvUser == null) {
        break missingId;
      }

      // rootView goes in twice, as the root field and as layout, so getRoot() and layout are the
      // same view.
      return new LiveItemBinding2((ConstraintLayout) rootView, badgeLiveOff, ivBlur, ivLock, ivThumb,
          layout, layoutRes, liveResTitle, tagListView, tvHeart, tvLiveOnairBadge, tvLiveResTime,
          tvNick, tvTitle, tvUser);
    }
    // getResourceName gives the package:type/entry name, so the exception names the missing view's
    // id readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
