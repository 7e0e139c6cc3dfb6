/*
 * Wraps the tab_container layout, a single FrameLayout with no child views to look up; inflate
 * builds it and bind just wraps the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a frame that hosts the tab fragments.
 */
public final class TabContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private TabContainerBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies the root's layout params; the root is attached below when
    // requested.
    View root = inflater.inflate(R.layout.tab_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabContainerBinding bind(@NonNull View rootView) {
    // The only check bind makes; a non-null root that is not a FrameLayout throws
    // ClassCastException on the next cast instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new TabContainerBinding((FrameLayout) rootView);
  }
}
