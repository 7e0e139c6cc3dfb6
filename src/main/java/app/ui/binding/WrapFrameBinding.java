/*
 * Binds the wrap_frame layout, whose FrameLayout root is the only view exposed, both through
 * getRoot and the public field wrapFrame. Since there are no required children, bind does no id
 * lookups and has no missing-view path.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

public final class WrapFrameBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout wrapFrame;

  private WrapFrameBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout wrapFrame) {
    this.rootView = rootView;
    this.wrapFrame = wrapFrame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WrapFrameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WrapFrameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent only supplies layout params. Attaching is done by hand when asked, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.wrap_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WrapFrameBinding bind(@NonNull View rootView) {
    // With no lookups there is no missing-id message to build, so a null root is reported directly
    // with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout throws ClassCastException here.
    FrameLayout wrapFrame = (FrameLayout) rootView;

    return new WrapFrameBinding((FrameLayout) rootView, wrapFrame);
  }
}
