/*
 * Binds the views of the comment_sheet layout, a LinearLayout root holding a comment list, an
 * input row and an included story item, to typed fields. inflate creates the tree and hands it to
 * bind; bind can also be called on an existing tree. bind looks up each required child by id in a
 * fixed order, wraps the included layout in its own binding, and builds the object only when every
 * lookup succeeded. Otherwise it throws, naming the first id that was absent.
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

public final class CommentSheetBinding implements ViewBinding {
  /**
   * Typed as LinearLayout so getRoot can return the concrete type instead of a plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView commentListView;

  @NonNull
  public final ImageView commentProfile;

  @NonNull
  public final EditText etComment;

  @NonNull
  public final LinearLayout layoutComment;

  @NonNull
  public final LinearLayout layoutReply;

  /**
   * A nested binding rather than a View; its own fields reach the views inside the included
   * layout.
   */
  @NonNull
  public final StoryItemBinding2 storylistLayout;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshCommentListView;

  @NonNull
  public final TextView tvSend;

  private CommentSheetBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView commentListView, @NonNull ImageView commentProfile,
      @NonNull EditText etComment, @NonNull LinearLayout layoutComment,
      @NonNull LinearLayout layoutReply, @NonNull StoryItemBinding2 storylistLayout,
      @NonNull SwipeRefreshLayout swipeRefreshCommentListView, @NonNull TextView tvSend) {
    this.rootView = rootView;
    this.commentListView = commentListView;
    this.commentProfile = commentProfile;
    this.etComment = etComment;
    this.layoutComment = layoutComment;
    this.layoutReply = layoutReply;
    this.storylistLayout = storylistLayout;
    this.swipeRefreshCommentListView = swipeRefreshCommentListView;
    this.tvSend = tvSend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so no LayoutParams are generated for the root; set them before adding the view to
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned root is this layout's own root; the optional
    // addView afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.comment_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentSheetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.commentListView;
      RecyclerView commentListView = ViewBindings.findChildViewById(rootView, id);
      if (commentListView == null) {
        break missingId;
      }

      id = R.id.commentProfile;
      ImageView commentProfile = ViewBindings.findChildViewById(rootView, id);
      if (commentProfile == null) {
        break missingId;
      }

      id = R.id.etComment;
      EditText etComment = ViewBindings.findChildViewById(rootView, id);
      if (etComment == null) {
        break missingId;
      }

      id = R.id.layoutComment;
      LinearLayout layoutComment = ViewBindings.findChildViewById(rootView, id);
      if (layoutComment == null) {
        break missingId;
      }

      id = R.id.layoutReply;
      LinearLayout layoutReply = ViewBindings.findChildViewById(rootView, id);
      if (layoutReply == null) {
        break missingId;
      }

      // The include is located as a plain View by its id and only then wrapped, so a missing
      // include is reported under storylist_layout.
      id = R.id.storylist_layout;
      View storylistLayout = ViewBindings.findChildViewById(rootView, id);
      if (storylistLayout == null) {
        break missingId;
      }
      // StoryItemBinding2.bind receives the included subtree as its root, so its lookups are
      // confined to that subtree.
      StoryItemBinding2 binding_storylistLayout = StoryItemBinding2.bind(storylistLayout);

      id = R.id.swipeRefreshCommentListView;
      SwipeRefreshLayout swipeRefreshCommentListView = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshCommentListView == null) {
        break missingId;
      }

      id = R.id.tvSend;
      TextView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every lookup has passed; a root of another
      // type throws ClassCastException instead of the missing-view exception.
      return new CommentSheetBinding((LinearLayout) rootView, commentListView, commentProfile,
          etComment, layoutComment, layoutReply, binding_storylistLayout,
          swipeRefreshCommentListView, tvSend);
    }
    // Example: with etComment absent, the block is left while id equals R.id.etComment, so the
    // message names that entry and no later lookup runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
