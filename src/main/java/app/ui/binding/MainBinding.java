/*
 * Binds the main layout, whose root is a DrawerLayout holding an included app bar and a
 * NavigationView. bind finds the included app bar view by id and hands its inner lookups to
 * MainAppBarBinding.bind, so one binding is nested inside another. Nothing here catches
 * exceptions, so any exception the nested bind throws passes straight out of this one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;

/**
 * Binding for the main drawer: the app bar content and the navigation drawer.
 */
public final class MainBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  /**
   * Same object as rootView; it comes from the root cast, not from a lookup.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  /**
   * A nested binding rather than a view, built from the view found under main_app_bar_layout.
   */
  @NonNull
  public final MainAppBarBinding mainAppBarLayout;

  @NonNull
  public final NavigationView navView;

  private MainBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawerLayout,
      @NonNull MainAppBarBinding mainAppBarLayout, @NonNull NavigationView navView) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.mainAppBarLayout = mainAppBarLayout;
    this.navView = navView;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainBinding bind(@NonNull View rootView) {
    // Leaving the block early means the view with this id is missing.
    int id;
    missingId: {
      // Casting first means a root that is not a DrawerLayout throws ClassCastException before any
      // id check.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.main_app_bar_layout;
      View mainAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainAppBarLayout == null) {
        break missingId;
      }
      // The nested bind runs only after the included view is found. A missing include is therefore
      // reported here as main_app_bar_layout.
      MainAppBarBinding binding_mainAppBarLayout = MainAppBarBinding.bind(mainAppBarLayout);

      id = R.id.nav_view;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      return new MainBinding((DrawerLayout) rootView, drawerLayout, binding_mainAppBarLayout,
          navView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
