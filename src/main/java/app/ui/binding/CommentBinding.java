/*
 * Holds typed references to the views of the comment layout so callers reach them as fields
 * instead of repeated id lookups. Both inflate overloads end in bind, which looks up each required
 * child by id in a fixed order and only then calls the private constructor, so every public field
 * is set and non-null once an instance exists. A missing child makes bind throw rather than return
 * a partly filled binding. The included gallery layout is exposed as its own nested
 * GalleryItemBinding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CommentBinding implements ViewBinding {
  /**
   * Root of the inflated tree; kept private and exposed through getRoot, which returns this same
   * object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView commentListView;

  @NonNull
  public final ImageView commentProfile;

  @NonNull
  public final EditText etComment;

  /**
   * Nested binding for an included layout, built by GalleryItemBinding.bind from the child found
   * under the gallerylist_layout id.
   */
  @NonNull
  public final GalleryItemBinding gallerylistLayout;

  @NonNull
  public final LinearLayout layoutComment;

  @NonNull
  public final LinearLayout layoutReply;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshCommentListView;

  @NonNull
  public final TextView tvSend;

  /**
   * Private so that instances come only from bind, which passes views it has already checked for
   * null.
   */
  private CommentBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView commentListView,
      @NonNull ImageView commentProfile, @NonNull EditText etComment,
      @NonNull GalleryItemBinding gallerylistLayout, @NonNull LinearLayout layoutComment,
      @NonNull LinearLayout layoutReply, @NonNull SwipeRefreshLayout swipeRefreshCommentListView,
      @NonNull TextView tvSend) {
    this.rootView = rootView;
    this.commentListView = commentListView;
    this.commentProfile = commentProfile;
    this.etComment = etComment;
    this.gallerylistLayout = gallerylistLayout;
    this.layoutComment = layoutComment;
    this.layoutReply = layoutReply;
    this.swipeRefreshCommentListView = swipeRefreshCommentListView;
    this.tvSend = tvSend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater is always told not to attach. When attaching is requested, the view is added
    // afterwards with addView, and parent must then be non-null or addView throws
    // NullPointerException. Passing parent still lets the inflater build layout params for the
    // root.
    View root = inflater.inflate(R.layout.comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view; its id is then reported.
    int id;
    missingId: {
      id = R.id.comment_list_view;
      RecyclerView commentListView = ViewBindings.findChildViewById(rootView, id);
      if (commentListView == null) {
        break missingId;
      }

      id = R.id.comment_profile;
      ImageView commentProfile = ViewBindings.findChildViewById(rootView, id);
      if (commentProfile == null) {
        break missingId;
      }

      id = R.id.et_comment;
      EditText etComment = ViewBindings.findChildViewById(rootView, id);
      if (etComment == null) {
        break missingId;
      }

      id = R.id.gallerylist_layout;
      View galleryListView = ViewBindings.findChildViewById(rootView, id);
      if (galleryListView == null) {
        break missingId;
      }
      // Runs only after the null check above, so GalleryItemBinding.bind never receives a null
      // view.
      GalleryItemBinding gallerylistLayout = GalleryItemBinding.bind(galleryListView);

      id = R.id.layout_comment;
      LinearLayout layoutComment = ViewBindings.findChildViewById(rootView, id);
      if (layoutComment == null) {
        break missingId;
      }

      id = R.id.layout_reply;
      LinearLayout layoutReply = ViewBindings.findChildViewById(rootView, id);
      if (layoutReply == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_comment_list_view;
      SwipeRefreshLayout swipeRefreshCommentListView = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshCommentListView == null) {
        break missingId;
      }

      id = R.id.tv_send;
      TextView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; a root of another type throws ClassCastException here.
      return new CommentBinding((LinearLayout) rootView, commentListView, commentProfile, etComment,
          gallerylistLayout, layoutComment, layoutReply, swipeRefreshCommentListView, tvSend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
