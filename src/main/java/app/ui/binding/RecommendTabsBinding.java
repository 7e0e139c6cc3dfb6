/*
 * Binds the views of the fragment_recommend_tabs layout to typed final fields: a root
 * ConstraintLayout, seven tab images, a list inside a swipe-refresh container, and two text views.
 * inflate builds the tree and hands its root to bind. bind takes the root as constraintLayout,
 * then looks up eleven children by id in a fixed order. It either constructs the binding or throws
 * naming the first id not found. Every field is non-null on a constructed binding.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RecommendTabsBinding implements ViewBinding {
  /**
   * The view passed to bind cast to ConstraintLayout; returned by getRoot and also stored as
   * constraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, assigned by a cast in bind rather than found by id, so no
   * missing-view check covers it.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView ivTab0;

  @NonNull
  public final ImageView ivTab1;

  @NonNull
  public final ImageView ivTab2;

  @NonNull
  public final ImageView ivTab3;

  @NonNull
  public final ImageView ivTab4;

  @NonNull
  public final ImageView ivTab5;

  @NonNull
  public final ImageView ivTab6;

  @NonNull
  public final RecyclerView recommendListView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshRecommendListView;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  /**
   * Reached only from bind after every lookup succeeded, so all twelve public fields are always
   * set.
   */
  private RecommendTabsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull ImageView ivTab0,
      @NonNull ImageView ivTab1, @NonNull ImageView ivTab2, @NonNull ImageView ivTab3,
      @NonNull ImageView ivTab4, @NonNull ImageView ivTab5, @NonNull ImageView ivTab6,
      @NonNull RecyclerView recommendListView,
      @NonNull SwipeRefreshLayout swipeRefreshRecommendListView, @NonNull TextView tvDesc,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.ivTab0 = ivTab0;
    this.ivTab1 = ivTab1;
    this.ivTab2 = ivTab2;
    this.ivTab3 = ivTab3;
    this.ivTab4 = ivTab4;
    this.ivTab5 = ivTab5;
    this.ivTab6 = ivTab6;
    this.recommendListView = recommendListView;
    this.swipeRefreshRecommendListView = swipeRefreshRecommendListView;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendTabsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches, so it returns the root of the inflated layout, and parent only
   * shapes its layout params. When attachToParent is true the root is added here, which needs a
   * non-null parent.
   */
  @NonNull
  public static RecommendTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_recommend_tabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendTabsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Any null lookup breaks out of this labeled block with id still set to the id that failed,
    // skipping the lookups after it.
    missingId: {
      // The cast comes before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException even if child views are also missing.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      // The seven tab images are checked from ivTab0 to ivTab6; if ivTab0 through ivTab2 exist but
      // ivTab3 does not, the exception names ivTab3 and the seven lookups after it never run.
      id = R.id.ivTab0;
      ImageView ivTab0 = ViewBindings.findChildViewById(rootView, id);
      if (ivTab0 == null) {
        break missingId;
      }

      id = R.id.ivTab1;
      ImageView ivTab1 = ViewBindings.findChildViewById(rootView, id);
      if (ivTab1 == null) {
        break missingId;
      }

      id = R.id.ivTab2;
      ImageView ivTab2 = ViewBindings.findChildViewById(rootView, id);
      if (ivTab2 == null) {
        break missingId;
      }

      id = R.id.ivTab3;
      ImageView ivTab3 = ViewBindings.findChildViewById(rootView, id);
      if (ivTab3 == null) {
        break missingId;
      }

      id = R.id.ivTab4;
      ImageView ivTab4 = ViewBindings.findChildViewById(rootView, id);
      if (ivTab4 == null) {
        break missingId;
      }

      id = R.id.ivTab5;
      ImageView ivTab5 = ViewBindings.findChildViewById(rootView, id);
      if (ivTab5 == null) {
        break missingId;
      }

      id = R.id.ivTab6;
      ImageView ivTab6 = ViewBindings.findChildViewById(rootView, id);
      if (ivTab6 == null) {
        break missingId;
      }

      id = R.id.recommendListView;
      RecyclerView recommendListView = ViewBindings.findChildViewById(rootView, id);
      if (recommendListView == null) {
        break missingId;
      }

      // recommendListView and this container are each looked up from the root, so both ids must be
      // somewhere in the tree for binding to succeed.
      id = R.id.swipeRefreshRecommendListView;
      SwipeRefreshLayout swipeRefreshRecommendListView = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshRecommendListView == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as constraintLayout, so both fields refer to one
      // view.
      return new RecommendTabsBinding((ConstraintLayout) rootView, constraintLayout, ivTab0, ivTab1,
          ivTab2, ivTab3, ivTab4, ivTab5, ivTab6, recommendListView, swipeRefreshRecommendListView,
          tvDesc, tvTitle);
    }
    // The exception message carries the resource name of the first id in lookup order whose view
    // was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
