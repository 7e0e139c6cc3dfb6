/*
 * Binds the recommend_user_list layout, a LinearLayout root holding one RecyclerView. inflate
 * builds the tree and passes it to bind, which resolves the RecyclerView by id. bind returns an
 * instance with the list set or throws NullPointerException naming the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RecommendUserListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recommendUserListView;

  private RecommendUserListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recommendUserListView) {
    this.rootView = rootView;
    this.recommendUserListView = recommendUserListView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendUserListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendUserListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, and parent only supplies layout params. The manual addView runs
    // only when requested and needs a non-null parent.
    View root = inflater.inflate(R.layout.recommend_user_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendUserListBinding bind(@NonNull View rootView) {
    // Leaving the block early means the view with this id is missing.
    int id;
    missingId: {
      id = R.id.recommend_user_list_view;
      // The lookup's result type is inferred from this variable. A view with this id that is not a
      // RecyclerView raises ClassCastException rather than the missing-view exception.
      RecyclerView recommendUserListView = ViewBindings.findChildViewById(rootView, id);
      if (recommendUserListView == null) {
        break missingId;
      }

      return new RecommendUserListBinding((LinearLayout) rootView, recommendUserListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
