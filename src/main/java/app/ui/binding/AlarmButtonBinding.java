/*
 * Binds the alarm_button layout, a FrameLayout root holding one ImageView. inflate builds the view
 * tree and hands it to bind, which resolves the single required child. A returned instance
 * therefore always has btnAlarm set, and a tree without that id makes bind throw
 * NullPointerException naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AlarmButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnAlarm;

  private AlarmButtonBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnAlarm) {
    this.rootView = rootView;
    this.btnAlarm = btnAlarm;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlarmButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlarmButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root the parent's layout params without
    // adding it. The explicit addView attaches it only on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.alarm_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlarmButtonBinding bind(@NonNull View rootView) {
    // Leaving the block early means the view with this id is missing.
    int id;
    missingId: {
      id = R.id.btn_alarm;
      ImageView btnAlarm = ViewBindings.findChildViewById(rootView, id);
      if (btnAlarm == null) {
        break missingId;
      }

      // Once the lookup succeeds, the only remaining failure is the cast of the root to
      // FrameLayout.
      return new AlarmButtonBinding((FrameLayout) rootView, btnAlarm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
