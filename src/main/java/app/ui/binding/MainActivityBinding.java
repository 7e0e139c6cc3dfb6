/*
 * Binds the main screen layout: a fragment container, a TabLayout and three included sub-layouts,
 * each wrapped in its own binding type built by that type's bind. bind looks children up in order
 * and converts each included view into its nested binding as soon as it is found, so anything
 * thrown there stops the outer bind before later ids are checked. mainContentLayout is not looked
 * up; it is the root itself.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

public final class MainActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout fragmentFrame;

  @NonNull
  public final ConstraintLayout mainContentLayout;

  /**
   * Nested binding: reach the included layout's children through its fields rather than by
   * searching the root.
   */
  @NonNull
  public final PlayerScreenBinding playerLayout;

  @NonNull
  public final PlayerMiniBinding playerMiniLayout;

  @NonNull
  public final PlayListBinding playlistLayout;

  @NonNull
  public final TabLayout tabs;

  private MainActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout fragmentFrame, @NonNull ConstraintLayout mainContentLayout,
      @NonNull PlayerScreenBinding playerLayout, @NonNull PlayerMiniBinding playerMiniLayout,
      @NonNull PlayListBinding playlistLayout, @NonNull TabLayout tabs) {
    this.rootView = rootView;
    this.fragmentFrame = fragmentFrame;
    this.mainContentLayout = mainContentLayout;
    this.playerLayout = playerLayout;
    this.playerMiniLayout = playerMiniLayout;
    this.playlistLayout = playlistLayout;
    this.tabs = tabs;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params during inflation; the root is added by hand when asked,
   * which requires a non-null parent.
   */
  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.fragment_frame;
      FrameLayout fragmentFrame = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFrame == null) {
        break missingId;
      }

      // The root itself, so mainContentLayout and getRoot return the same ConstraintLayout; the
      // cast throws ClassCastException at once for another root type, before any later lookup.
      ConstraintLayout mainContentLayout = (ConstraintLayout) rootView;

      id = R.id.playerLayout;
      View playerLayout = ViewBindings.findChildViewById(rootView, id);
      if (playerLayout == null) {
        break missingId;
      }
      // Built right after its lookup, so any exception from the nested bind propagates from here
      // rather than through the missing-id message below.
      PlayerScreenBinding binding_playerLayout = PlayerScreenBinding.bind(playerLayout);

      id = R.id.playerMiniLayout;
      View playerMiniLayout = ViewBindings.findChildViewById(rootView, id);
      if (playerMiniLayout == null) {
        break missingId;
      }
      PlayerMiniBinding binding_playerMiniLayout = PlayerMiniBinding.bind(playerMiniLayout);

      id = R.id.playlistLayout;
      View playlistLayout = ViewBindings.findChildViewById(rootView, id);
      if (playlistLayout == null) {
        break missingId;
      }
      PlayListBinding binding_playlistLayout = PlayListBinding.bind(playlistLayout);

      // Looked up last, so a missing tabs view is reported only after all three nested bindings
      // were built.
      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      // Reached once all five lookups succeed and the three nested bindings are built.
      return new MainActivityBinding((ConstraintLayout) rootView, fragmentFrame, mainContentLayout,
          binding_playerLayout, binding_playerMiniLayout, binding_playlistLayout, tabs);
    }
    // Only the five ids looked up in this method reach this message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
