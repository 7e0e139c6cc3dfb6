/*
 * Wraps the alarm_list layout so callers reach its root and five named views through typed final
 * fields instead of repeated lookups. The two inflate methods build the view tree and hand it to
 * bind. bind finds each required child under the root, casts the root to ConstraintLayout and
 * passes everything to the private constructor. A binding is therefore only produced whole: if a
 * required child is absent, bind throws before any instance exists, naming the first missing id in
 * lookup order.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AlarmListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView alarmListView;

  @NonNull
  public final ImageButton btnAlarmAdd;

  /**
   * Holds the same object as the root, because bind fills it from the cast root rather than from a
   * child lookup.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshAlarmListView;

  @NonNull
  public final TextView tvMsg;

  private AlarmListBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView alarmListView,
      @NonNull ImageButton btnAlarmAdd, @NonNull ConstraintLayout constraintLayout,
      @NonNull SwipeRefreshLayout swipeRefreshAlarmListView, @NonNull TextView tvMsg) {
    this.rootView = rootView;
    this.alarmListView = alarmListView;
    this.btnAlarmAdd = btnAlarmAdd;
    this.constraintLayout = constraintLayout;
    this.swipeRefreshAlarmListView = swipeRefreshAlarmListView;
    this.tvMsg = tvMsg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlarmListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlarmListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater give the root the parent's layout parameters, while false
    // leaves attaching to the next step; with attachToParent true and a null parent, addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.alarm_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlarmListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labeled block straight to the error code below, with id
    // still holding the id that failed; reaching the return means all four lookups succeeded.
    missingId: {
      id = R.id.alarm_list_view;
      RecyclerView alarmListView = ViewBindings.findChildViewById(rootView, id);
      if (alarmListView == null) {
        break missingId;
      }

      id = R.id.btn_alarm_add;
      ImageButton btnAlarmAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAlarmAdd == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed in is not a ConstraintLayout, and it
      // runs only after the first two lookups, so a missing alarm_list_view or btn_alarm_add is
      // reported before a wrong root type.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.swipe_refresh_alarm_list_view;
      SwipeRefreshLayout swipeRefreshAlarmListView = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshAlarmListView == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      return new AlarmListBinding((ConstraintLayout) rootView, alarmListView, btnAlarmAdd,
          constraintLayout, swipeRefreshAlarmListView, tvMsg);
    }
    // getResourceName turns the numeric id back into its full resource name for the message, so a
    // missing tv_msg is reported by that name rather than by a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
