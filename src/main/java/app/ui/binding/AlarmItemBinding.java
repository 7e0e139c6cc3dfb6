/*
 * Wraps the alarm_item layout in a view-binding object whose public final fields give typed access
 * to its root ConstraintLayout, an on/off switch and seven text views. Both inflate overloads
 * inflate the layout and pass its root to bind. bind looks up each child by id and builds the
 * instance, or throws if any required child is absent. Because instances come only from bind,
 * every field refers to a view that was found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AlarmItemBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, as the ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView column;

  /**
   * Holds the same object as rootView, since bind casts the root rather than looking up a child.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final SwitchCompat scOnoff;

  @NonNull
  public final TextView tvAmpm;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvHour;

  @NonNull
  public final TextView tvMinute;

  @NonNull
  public final TextView tvMusicTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the only path that creates instances and each argument has already been
   * checked for null.
   */
  private AlarmItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView column,
      @NonNull ConstraintLayout constraintLayout, @NonNull SwitchCompat scOnoff,
      @NonNull TextView tvAmpm, @NonNull TextView tvDesc, @NonNull TextView tvHour,
      @NonNull TextView tvMinute, @NonNull TextView tvMusicTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.column = column;
    this.constraintLayout = constraintLayout;
    this.scOnoff = scOnoff;
    this.tvAmpm = tvAmpm;
    this.tvDesc = tvDesc;
    this.tvHour = tvHour;
    this.tvMinute = tvMinute;
    this.tvMusicTitle = tvMusicTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlarmItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no container from which to build layout parameters for
    // the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlarmItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater uses parent only for layout parameters and returns the layout
    // root rather than the parent; attaching is done separately below.
    View root = inflater.inflate(R.layout.alarm_item, parent, false);
    // If attachToParent is true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlarmItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // A break out of this labeled block skips the return and falls through to the error path, with
    // id holding the id that failed.
    missingId: {
      id = R.id.column;
      TextView column = ViewBindings.findChildViewById(rootView, id);
      if (column == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with a ClassCastException, after the
      // column lookup, so a missing column is reported first.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.scOnoff;
      SwitchCompat scOnoff = ViewBindings.findChildViewById(rootView, id);
      if (scOnoff == null) {
        break missingId;
      }

      id = R.id.tvAmpm;
      TextView tvAmpm = ViewBindings.findChildViewById(rootView, id);
      if (tvAmpm == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvHour;
      TextView tvHour = ViewBindings.findChildViewById(rootView, id);
      if (tvHour == null) {
        break missingId;
      }

      id = R.id.tvMinute;
      TextView tvMinute = ViewBindings.findChildViewById(rootView, id);
      if (tvMinute == null) {
        break missingId;
      }

      id = R.id.tvMusicTitle;
      TextView tvMusicTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMusicTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new AlarmItemBinding((ConstraintLayout) rootView, column, constraintLayout, scOnoff,
          tvAmpm, tvDesc, tvHour, tvMinute, tvMusicTitle, tvTitle);
    }
    // getResourceName gives the full "package:type/entry" form, for example ending in "id/tvDesc"
    // when that view is the one absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
