/*
 * Holds typed references to the views of the timer layout: the root ConstraintLayout and eleven
 * descendants found by id. These are a SeekBar, three Buttons, two LinearLayouts, an ImageView and
 * four TextViews. Both inflate overloads end in bind, which checks every id before the private
 * constructor runs, so an instance never has a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TimerBinding implements ViewBinding {
  /**
   * Private; exposed only through getRoot, typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from the id alarm_volume, whose camel-case form gives this field's name; the lookup in
   * bind uses the underscored id.
   */
  @NonNull
  public final SeekBar alarmVolume;

  @NonNull
  public final Button btnStart;

  @NonNull
  public final Button btnStop;

  @NonNull
  public final Button btnTimerBuylist;

  /**
   * A LinearLayout, not a Button, despite the btn prefix; the view under btnTimerSet must be a
   * LinearLayout or a subclass of it.
   */
  @NonNull
  public final LinearLayout btnTimerSet;

  @NonNull
  public final ImageView ivProfile;

  @NonNull
  public final LinearLayout miniPlay;

  @NonNull
  public final TextView tvHour;

  @NonNull
  public final TextView tvMinute;

  @NonNull
  public final TextView tvSecond;

  @NonNull
  public final TextView tvStoryTitle;

  private TimerBinding(@NonNull ConstraintLayout rootView, @NonNull SeekBar alarmVolume,
      @NonNull Button btnStart, @NonNull Button btnStop, @NonNull Button btnTimerBuylist,
      @NonNull LinearLayout btnTimerSet, @NonNull ImageView ivProfile,
      @NonNull LinearLayout miniPlay, @NonNull TextView tvHour, @NonNull TextView tvMinute,
      @NonNull TextView tvSecond, @NonNull TextView tvStoryTitle) {
    this.rootView = rootView;
    this.alarmVolume = alarmVolume;
    this.btnStart = btnStart;
    this.btnStop = btnStop;
    this.btnTimerBuylist = btnTimerBuylist;
    this.btnTimerSet = btnTimerSet;
    this.ivProfile = ivProfile;
    this.miniPlay = miniPlay;
    this.tvHour = tvHour;
    this.tvMinute = tvMinute;
    this.tvSecond = tvSecond;
    this.tvStoryTitle = tvStoryTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent and no attachment; the root's layout params come from whatever container it is added
   * to later.
   */
  @NonNull
  public static TimerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, the root becomes parent's last child, and parent must be non-null
   * or addView throws NullPointerException.
   */
  @NonNull
  public static TimerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attachToRoot true the inflater would return parent, so it stays false here and bind
    // always receives the timer root.
    View root = inflater.inflate(R.layout.timer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Stops at the first missing id in written order: with btnStop and tvSecond both gone, only
   * btnStop is reported. A view whose class differs from its field's type fails with
   * ClassCastException at assignment, not with the exception below.
   */
  @NonNull
  public static TimerBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.alarm_volume;
      SeekBar alarmVolume = ViewBindings.findChildViewById(rootView, id);
      if (alarmVolume == null) {
        break missingId;
      }

      id = R.id.btnStart;
      Button btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.btnStop;
      Button btnStop = ViewBindings.findChildViewById(rootView, id);
      if (btnStop == null) {
        break missingId;
      }

      id = R.id.btnTimerBuylist;
      Button btnTimerBuylist = ViewBindings.findChildViewById(rootView, id);
      if (btnTimerBuylist == null) {
        break missingId;
      }

      id = R.id.btnTimerSet;
      LinearLayout btnTimerSet = ViewBindings.findChildViewById(rootView, id);
      if (btnTimerSet == null) {
        break missingId;
      }

      id = R.id.ivProfile;
      ImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.miniPlay;
      LinearLayout miniPlay = ViewBindings.findChildViewById(rootView, id);
      if (miniPlay == null) {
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

      id = R.id.tvSecond;
      TextView tvSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvSecond == null) {
        break missingId;
      }

      id = R.id.tvStoryTitle;
      TextView tvStoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStoryTitle == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed; a root that is not a ConstraintLayout fails
      // at this cast.
      return new TimerBinding((ConstraintLayout) rootView, alarmVolume, btnStart, btnStop,
          btnTimerBuylist, btnTimerSet, ivProfile, miniPlay, tvHour, tvMinute, tvSecond,
          tvStoryTitle);
    }
    // getResourceName renders the failing id, still held in id, as package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
