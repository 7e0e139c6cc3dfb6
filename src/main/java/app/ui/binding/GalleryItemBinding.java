/*
 * Binds the gallery_item layout, a LinearLayout root with 26 required descendants, to typed public
 * final fields. Either inflate overload inflates the layout and hands the root to bind. bind looks
 * up each id in a fixed order and stops at the first miss. The private constructor then receives
 * the root and every view by position. The root is stored twice, privately for getRoot() and
 * publicly as gallerylistLayout, so both give the same object.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GalleryItemBinding implements ViewBinding {
  /**
   * Same object as gallerylistLayout; getRoot() returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnMore;

  /**
   * Not looked up by id, so it is never null even if no element in the layout carries a matching
   * id.
   */
  @NonNull
  public final LinearLayout gallerylistLayout;

  @NonNull
  public final ImageView ivCreator;

  @NonNull
  public final ImageView ivLayerThumbnail;

  @NonNull
  public final ImageView ivLike;

  @NonNull
  public final ImageView ivPrice;

  @NonNull
  public final ImageView ivProfile;

  @NonNull
  public final ImageView ivReply;

  @NonNull
  public final ImageView ivScrap;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ImageView ivThumbnail;

  /**
   * Typed ConstraintLayout while the root is a LinearLayout, so this is a nested descendant found
   * under R.id.layout, not the root.
   */
  @NonNull
  public final ConstraintLayout layout;

  /**
   * Found under the id ll_player, as viewLayer is under view_layer; every other id matches its
   * field name.
   */
  @NonNull
  public final LinearLayout llPlayer;

  @NonNull
  public final TextView tvChannelName;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvDescFold;

  @NonNull
  public final TextView tvDescMore;

  @NonNull
  public final TextView tvLayerCount;

  @NonNull
  public final TextView tvLikeCount;

  @NonNull
  public final TextView tvNick;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvReply;

  @NonNull
  public final TextView tvReplyCount;

  @NonNull
  public final TextView tvTag;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  /**
   * Held as a plain View, so callers get only View methods unless they cast it.
   */
  @NonNull
  public final View viewLayer;

  /**
   * Takes the root and 27 views by position. With 13 TextView and 9 ImageView parameters, two
   * same-typed arguments swapped at the call in bind still compile, so that call's order must
   * follow this list exactly.
   */
  private GalleryItemBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnMore,
      @NonNull LinearLayout gallerylistLayout, @NonNull ImageView ivCreator,
      @NonNull ImageView ivLayerThumbnail, @NonNull ImageView ivLike, @NonNull ImageView ivPrice,
      @NonNull ImageView ivProfile, @NonNull ImageView ivReply, @NonNull ImageView ivScrap,
      @NonNull ImageView ivShare, @NonNull ImageView ivThumbnail,
      @NonNull ConstraintLayout layout, @NonNull LinearLayout llPlayer,
      @NonNull TextView tvChannelName, @NonNull TextView tvDesc, @NonNull TextView tvDescFold,
      @NonNull TextView tvDescMore, @NonNull TextView tvLayerCount,
      @NonNull TextView tvLikeCount, @NonNull TextView tvNick, @NonNull TextView tvPrice,
      @NonNull TextView tvReply, @NonNull TextView tvReplyCount, @NonNull TextView tvTag,
      @NonNull TextView tvTime, @NonNull TextView tvTitle, @NonNull View viewLayer) {
    this.rootView = rootView;
    this.btnMore = btnMore;
    this.gallerylistLayout = gallerylistLayout;
    this.ivCreator = ivCreator;
    this.ivLayerThumbnail = ivLayerThumbnail;
    this.ivLike = ivLike;
    this.ivPrice = ivPrice;
    this.ivProfile = ivProfile;
    this.ivReply = ivReply;
    this.ivScrap = ivScrap;
    this.ivShare = ivShare;
    this.ivThumbnail = ivThumbnail;
    this.layout = layout;
    this.llPlayer = llPlayer;
    this.tvChannelName = tvChannelName;
    this.tvDesc = tvDesc;
    this.tvDescFold = tvDescFold;
    this.tvDescMore = tvDescMore;
    this.tvLayerCount = tvLayerCount;
    this.tvLikeCount = tvLikeCount;
    this.tvNick = tvNick;
    this.tvPrice = tvPrice;
    this.tvReply = tvReply;
    this.tvReplyCount = tvReplyCount;
    this.tvTag = tvTag;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.viewLayer = viewLayer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes have no container to build layout
    // params from, and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalleryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater uses parent only for layout params. Attaching,
    // if asked, happens next, and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.gallery_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalleryItemBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after any break, it names the view that was not found.
    int id;
    missingId: {
      // The lookup order decides which id is reported when several are absent, since only the
      // first miss in this order reaches the exception.
      id = R.id.btnMore;
      ImageButton btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      // The root view itself doubles as the gallery list layout
      LinearLayout gallerylistLayout = (LinearLayout) rootView;

      // The cast above runs after the btnMore check. So a root that is not a LinearLayout fails
      // with ClassCastException only when btnMore exists; a missing btnMore still gives the
      // NullPointerException.
      id = R.id.ivCreator;
      // findChildViewById returns whatever type the assignment asks for. A view with this id but
      // of another class therefore fails here with ClassCastException, not with the missing-id
      // message.
      ImageView ivCreator = ViewBindings.findChildViewById(rootView, id);
      if (ivCreator == null) {
        break missingId;
      }

      id = R.id.ivLayerThumbnail;
      ImageView ivLayerThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivLayerThumbnail == null) {
        break missingId;
      }

      id = R.id.ivLike;
      ImageView ivLike = ViewBindings.findChildViewById(rootView, id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.ivPrice;
      ImageView ivPrice = ViewBindings.findChildViewById(rootView, id);
      if (ivPrice == null) {
        break missingId;
      }

      id = R.id.ivProfile;
      ImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.ivReply;
      ImageView ivReply = ViewBindings.findChildViewById(rootView, id);
      if (ivReply == null) {
        break missingId;
      }

      id = R.id.ivScrap;
      ImageView ivScrap = ViewBindings.findChildViewById(rootView, id);
      if (ivScrap == null) {
        break missingId;
      }

      id = R.id.ivShare;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.ivThumbnail;
      ImageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnail == null) {
        break missingId;
      }

      // This id must sit on a descendant, not on the root itself, because findChildViewById
      // searches only the root's children and their subtrees.
      id = R.id.layout;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.ll_player;
      LinearLayout llPlayer = ViewBindings.findChildViewById(rootView, id);
      if (llPlayer == null) {
        break missingId;
      }

      id = R.id.tvChannelName;
      TextView tvChannelName = ViewBindings.findChildViewById(rootView, id);
      if (tvChannelName == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvDescFold;
      TextView tvDescFold = ViewBindings.findChildViewById(rootView, id);
      if (tvDescFold == null) {
        break missingId;
      }

      id = R.id.tvDescMore;
      TextView tvDescMore = ViewBindings.findChildViewById(rootView, id);
      if (tvDescMore == null) {
        break missingId;
      }

      id = R.id.tvLayerCount;
      TextView tvLayerCount = ViewBindings.findChildViewById(rootView, id);
      if (tvLayerCount == null) {
        break missingId;
      }

      id = R.id.tvLikeCount;
      TextView tvLikeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvLikeCount == null) {
        break missingId;
      }

      id = R.id.tvNick;
      TextView tvNick = ViewBindings.findChildViewById(rootView, id);
      if (tvNick == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvReply;
      TextView tvReply = ViewBindings.findChildViewById(rootView, id);
      if (tvReply == null) {
        break missingId;
      }

      id = R.id.tvReplyCount;
      TextView tvReplyCount = ViewBindings.findChildViewById(rootView, id);
      if (tvReplyCount == null) {
        break missingId;
      }

      id = R.id.tvTag;
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Last lookup; getting past it means all 26 lookups found a view.
      id = R.id.view_layer;
      View viewLayer = ViewBindings.findChildViewById(rootView, id);
      if (viewLayer == null) {
        break missingId;
      }

      // Casting the root again here cannot fail, since the same cast already succeeded for
      // gallerylistLayout.
      return new GalleryItemBinding((LinearLayout) rootView, btnMore, gallerylistLayout, ivCreator,
          ivLayerThumbnail, ivLike, ivPrice, ivProfile, ivReply, ivScrap, ivShare, ivThumbnail,
          layout, llPlayer, tvChannelName, tvDesc, tvDescFold, tvDescMore, tvLayerCount,
          tvLikeCount, tvNick, tvPrice, tvReply, tvReplyCount, tvTag, tvTime, tvTitle, viewLayer);
    }
    // getResourceName gives the id's full package:id/entry name. If only tvNick is absent, id
    // holds R.id.tvNick and the message ends with id/tvNick.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
