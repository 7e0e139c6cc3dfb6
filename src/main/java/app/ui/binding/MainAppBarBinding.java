/*
 * Binds the main_app_bar layout: a CoordinatorLayout root with an AppBarLayout, a Toolbar, an
 * ImageView and a TextView, plus an included subtree that is bound through MainActivityBinding.
 * bind resolves each required child in turn and wraps the included subtree in its own binding. It
 * either returns a fully populated instance or throws NullPointerException naming the first
 * missing id. Both inflate overloads funnel into bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MainAppBarBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * This field and rootView refer to the same object, because bind fills it with a cast rather
   * than a lookup.
   */
  @NonNull
  public final CoordinatorLayout mainAppBarLayout;

  /**
   * Holds a binding object rather than a view, so the included layout's children are reached
   * through it.
   */
  @NonNull
  public final MainActivityBinding mainContentLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView toolbarLogo;

  @NonNull
  public final TextView toolbarTitle;

  private MainAppBarBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull CoordinatorLayout mainAppBarLayout,
      @NonNull MainActivityBinding mainContentLayout, @NonNull Toolbar toolbar,
      @NonNull ImageView toolbarLogo, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.mainAppBarLayout = mainAppBarLayout;
    this.mainContentLayout = mainContentLayout;
    this.toolbar = toolbar;
    this.toolbarLogo = toolbarLogo;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainAppBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainAppBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, and parent only shapes the root's layout params. attachToParent
    // true requires a non-null parent for the manual addView.
    View root = inflater.inflate(R.layout.main_app_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainAppBarBinding bind(@NonNull View rootView) {
    // Leaving the block early means the view with this id is missing.
    int id;
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      // The root itself is used for this field, so no lookup or missing-id check applies. A root
      // that is not a CoordinatorLayout fails here with ClassCastException before any later id is
      // tried.
      CoordinatorLayout mainAppBarLayout = (CoordinatorLayout) rootView;

      id = R.id.main_content_layout;
      // The view is fetched as a plain View because only the root of the included subtree is
      // needed to bind it.
      View mainContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainContentLayout == null) {
        break missingId;
      }
      // Any exception from MainActivityBinding.bind propagates from here, so toolbar, toolbar_logo
      // and toolbar_title are not checked if the included layout fails to bind.
      MainActivityBinding binding_mainContentLayout = MainActivityBinding.bind(mainContentLayout);

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_logo;
      ImageView toolbarLogo = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLogo == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      return new MainAppBarBinding((CoordinatorLayout) rootView, appBarLayout, mainAppBarLayout,
          binding_mainContentLayout, toolbar, toolbarLogo, toolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
