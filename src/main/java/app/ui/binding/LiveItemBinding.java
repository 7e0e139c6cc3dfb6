/*
 * Binds the views of the live_item_room layout to typed final fields for one list item. inflate
 * builds the tree and passes its root to bind. bind finds thirteen children by id in a fixed order
 * and takes the root itself as the layout field. It then either constructs the binding or throws
 * an exception naming the first id it could not find. Every field on a constructed binding is
 * therefore non-null, and getRoot and layout return the same ConstraintLayout.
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

public final class LiveItemBinding implements ViewBinding {
  /**
   * The view given to bind, cast to ConstraintLayout; returned by getRoot and also stored a second
   * time as layout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView badgeLiveOff;

  @NonNull
  public final View ivBlur;

  @NonNull
  public final ImageView ivLock;

  @NonNull
  public final ImageView ivThumb;

  /**
   * Same object as rootView: bind assigns it from the root by a cast instead of an id lookup, so
   * it has no missing-view check of its own.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final LinearLayout layoutRes;

  @NonNull
  public final TextView liveResTitle;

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
   * Private and reached only from bind after every lookup is non-null, so each public field is
   * guaranteed to be set.
   */
  private LiveItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView badgeLiveOff,
      @NonNull View ivBlur, @NonNull ImageView ivLock, @NonNull ImageView ivThumb,
      @NonNull ConstraintLayout layout, @NonNull LinearLayout layoutRes,
      @NonNull TextView liveResTitle, @NonNull RecyclerView tagListView, @NonNull TextView tvHeart,
      @NonNull TextView tvLiveOnairBadge, @NonNull TextView tvLiveResTime, @NonNull TextView tvNick,
      @NonNull TextView tvTitle, @NonNull TextView tvUser) {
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
  public static LiveItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is never asked to attach, so it returns the item root itself; parent only shapes
   * its layout params. With attachToParent true the root is added to parent here, and parent must
   * be non-null.
   */
  @NonNull
  public static LiveItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.live_item_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a tree inflated elsewhere, such as by a list adapter, as long as it contains all
   * thirteen ids.
   */
  @NonNull
  public static LiveItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each lookup first stores its id, then breaks out of this labeled block on null, so id names
    // the failing view on exit. For example, if badge_live_off and ivBlur are found but iv_lock is
    // missing, id is R.id.iv_lock, and the cast and the nine later lookups are skipped.
    missingId: {
      id = R.id.badge_live_off;
      TextView badgeLiveOff = ViewBindings.findChildViewById(rootView, id);
      if (badgeLiveOff == null) {
        break missingId;
      }

      id = R.id.ivBlur;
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

      // This cast runs only after the first four lookups succeeded. A root that is not a
      // ConstraintLayout throws ClassCastException here, but a missing view among those four is
      // reported first.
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

      id = R.id.tagListView;
      RecyclerView tagListView = ViewBindings.findChildViewById(rootView, id);
      if (tagListView == null) {
        break missingId;
      }

      id = R.id.tvHeart;
      TextView tvHeart = ViewBindings.findChildViewById(rootView, id);
      if (tvHeart == null) {
        break missingId;
      }

      id = R.id.tvLiveOnairBadge;
      TextView tvLiveOnairBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveOnairBadge == null) {
        break missingId;
      }

      id = R.id.tvLiveResTime;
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

      // The same root is passed twice, once as rootView and once as layout; the cast repeats the
      // one already done above.
      return new LiveItemBinding((ConstraintLayout) rootView, badgeLiveOff, ivBlur, ivLock,
          ivThumb, layout, layoutRes, liveResTitle, tagListView, tvHeart, tvLiveOnairBadge,
          tvLiveResTime, tvNick, tvTitle, tvUser);
    }
    // Builds the message from the resource name of the id left by the failing lookup, so the error
    // shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
