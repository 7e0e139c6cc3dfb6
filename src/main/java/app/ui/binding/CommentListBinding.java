/*
 * Wraps the comment_list layout: it inflates a new view tree or takes an existing one, finds seven
 * required children by id, and keeps them in final public fields so callers can reach them without
 * further lookups. Both inflate overloads pass through bind, the only caller of the private
 * constructor, so every instance has all fields set. If a child is missing, construction stops
 * with an exception that names that child's resource.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CommentListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView commentListView;

  /**
   * Refers to the same object as rootView; bind fills it by casting the root, not by an id lookup.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final EditText etComment;

  @NonNull
  public final ImageView ivProfile;

  @NonNull
  public final LinearLayout layoutComment;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshCommentListView;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvSend;

  private CommentListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView commentListView, @NonNull ConstraintLayout constraintLayout,
      @NonNull EditText etComment, @NonNull ImageView ivProfile,
      @NonNull LinearLayout layoutComment,
      @NonNull SwipeRefreshLayout swipeRefreshCommentListView, @NonNull TextView tvCount,
      @NonNull TextView tvSend) {
    this.rootView = rootView;
    this.commentListView = commentListView;
    this.constraintLayout = constraintLayout;
    this.etComment = etComment;
    this.ivProfile = ivProfile;
    this.layoutComment = layoutComment;
    this.swipeRefreshCommentListView = swipeRefreshCommentListView;
    this.tvCount = tvCount;
    this.tvSend = tvSend;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentListBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree; with a null parent the root's XML layout params are not turned into
    // LayoutParams, so the caller supplies them when attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view by hand below, so a given parent
    // only supplies layout params and the returned root is the inflated view, not the parent. When
    // attachToParent is true the parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.comment_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.comment_list_view;
      RecyclerView commentListView = ViewBindings.findChildViewById(rootView, id);
      if (commentListView == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout; any other root type throws ClassCastException
      // here, after the first child is found but before the rest are checked.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.et_comment;
      EditText etComment = ViewBindings.findChildViewById(rootView, id);
      if (etComment == null) {
        break missingId;
      }

      id = R.id.iv_profile;
      ImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.layout_comment;
      LinearLayout layoutComment = ViewBindings.findChildViewById(rootView, id);
      if (layoutComment == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_comment_list_view;
      SwipeRefreshLayout swipeRefreshCommentListView = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshCommentListView == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_send;
      TextView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      return new CommentListBinding((ConstraintLayout) rootView, commentListView, constraintLayout,
          etComment, ivProfile, layoutComment, swipeRefreshCommentListView, tvCount, tvSend);
    }
    // Reached only by a break, so id holds the constant of the lookup that failed; getResourceName
    // turns it into a readable name of the form package:id/et_comment for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
