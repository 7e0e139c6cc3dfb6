/*
 * Wraps the alarm_setting layout so callers reach its views through typed final fields instead of
 * repeated lookups. Either inflate overload builds the view tree and hands it to bind, or a caller
 * with an already-inflated tree calls bind directly. bind looks up each required child by id in a
 * fixed order and stops at the first absent one, throwing with that id's resource name. Only when
 * all nineteen children are found does it call the private constructor, so every field of a built
 * instance is set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

public final class AlarmSettingBinding implements ViewBinding {
  /**
   * The layout's top view, kept private and exposed only through getRoot; bind casts the view it
   * receives to LinearLayout, so a tree with a different root type fails there with a
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SeekBar alarmVolume;

  @NonNull
  public final TextView btnAlarmBuylist;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final EditText etTitle;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final SwitchCompat switchSound;

  @NonNull
  public final SwitchCompat switchVibration;

  @NonNull
  public final TimePicker timePicker;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppBarLayout toolbarLayout;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView tvSeekbar;

  @NonNull
  public final Button tvWeek1;

  @NonNull
  public final Button tvWeek2;

  @NonNull
  public final Button tvWeek3;

  @NonNull
  public final Button tvWeek4;

  @NonNull
  public final Button tvWeek5;

  @NonNull
  public final Button tvWeek6;

  @NonNull
  public final Button tvWeek7;

  /**
   * Private, so instances come only from bind, which passes views it has already checked for null;
   * arguments map one-to-one onto fields.
   */
  private AlarmSettingBinding(@NonNull LinearLayout rootView, @NonNull SeekBar alarmVolume,
      @NonNull TextView btnAlarmBuylist, @NonNull Button btnSave, @NonNull EditText etTitle,
      @NonNull ScrollView scrollView, @NonNull SwitchCompat switchSound,
      @NonNull SwitchCompat switchVibration, @NonNull TimePicker timePicker,
      @NonNull Toolbar toolbar, @NonNull AppBarLayout toolbarLayout,
      @NonNull TextView toolbarTitle, @NonNull TextView tvSeekbar, @NonNull Button tvWeek1,
      @NonNull Button tvWeek2, @NonNull Button tvWeek3, @NonNull Button tvWeek4,
      @NonNull Button tvWeek5, @NonNull Button tvWeek6, @NonNull Button tvWeek7) {
    this.rootView = rootView;
    this.alarmVolume = alarmVolume;
    this.btnAlarmBuylist = btnAlarmBuylist;
    this.btnSave = btnSave;
    this.etTitle = etTitle;
    this.scrollView = scrollView;
    this.switchSound = switchSound;
    this.switchVibration = switchVibration;
    this.timePicker = timePicker;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
    this.toolbarTitle = toolbarTitle;
    this.tvSeekbar = tvSeekbar;
    this.tvWeek1 = tvWeek1;
    this.tvWeek2 = tvWeek2;
    this.tvWeek3 = tvWeek3;
    this.tvWeek4 = tvWeek4;
    this.tvWeek5 = tvWeek5;
    this.tvWeek6 = tvWeek6;
    this.tvWeek7 = tvWeek7;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root that bind received, so placing it in a parent or setting it as content
    // shows every bound view.
    return rootView;
  }

  @NonNull
  public static AlarmSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached; the caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlarmSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root from it, while false keeps
    // the root unattached; the next step attaches it on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.alarm_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs the same checks as a direct bind call, so a layout lacking any required id fails here
    // too.
    return bind(root);
  }

  @NonNull
  public static AlarmSettingBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds the one to report.
    int id;
    // Lookups run in declaration order. For example, if tvWeek3 were absent, the first fourteen
    // lookups succeed, id becomes R.id.tvWeek3, and the break skips tvWeek4 through tvWeek7, so
    // the message names tvWeek3 alone.
    missingId: {
      // Setting id before each lookup keeps the reported id matched to the view that failed;
      // assigning it after the call would report the previous view instead.
      id = R.id.alarmVolume;
      SeekBar alarmVolume = ViewBindings.findChildViewById(rootView, id);
      if (alarmVolume == null) {
        break missingId;
      }

      id = R.id.btnAlarmBuylist;
      TextView btnAlarmBuylist = ViewBindings.findChildViewById(rootView, id);
      if (btnAlarmBuylist == null) {
        break missingId;
      }

      id = R.id.btnSave;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.etTitle;
      EditText etTitle = ViewBindings.findChildViewById(rootView, id);
      if (etTitle == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.switchSound;
      SwitchCompat switchSound = ViewBindings.findChildViewById(rootView, id);
      if (switchSound == null) {
        break missingId;
      }

      id = R.id.switchVibration;
      SwitchCompat switchVibration = ViewBindings.findChildViewById(rootView, id);
      if (switchVibration == null) {
        break missingId;
      }

      id = R.id.timePicker;
      TimePicker timePicker = ViewBindings.findChildViewById(rootView, id);
      if (timePicker == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      AppBarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      // The searched ids toolbar_title and tv_seekbar differ in spelling from their fields, so
      // renaming a field does not change which id is looked up.
      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.tv_seekbar;
      TextView tvSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (tvSeekbar == null) {
        break missingId;
      }

      id = R.id.tvWeek1;
      Button tvWeek1 = ViewBindings.findChildViewById(rootView, id);
      if (tvWeek1 == null) {
        break missingId;
      }

      id = R.id.tvWeek2;
      Button tvWeek2 = ViewBindings.findChildViewById(rootView, id);
      if (tvWeek2 == null) {
        break missingId;
      }

      id = R.id.tvWeek3;
      Button tvWeek3 = ViewBindings.findChildViewById(rootView, id);
      if (tvWeek3 == null) {
        break missingId;
      }

      id = R.id.tvWeek4;
      Button tvWeek4 = ViewBindings.findChildViewById(rootView, id);
      if (tvWeek4 == null) {
        break missingId;
      }

      id = R.id.tvWeek5;
      Button tvWeek5 = ViewBindings.findChildViewById(rootView, id);
      if (tvWeek5 == null) {
        break missingId;
      }

      id = R.id.tvWeek6;
      Button tvWeek6 = ViewBindings.findChildViewById(rootView, id);
      if (tvWeek6 == null) {
        break missingId;
      }

      id = R.id.tvWeek7;
      Button tvWeek7 = ViewBindings.findChildViewById(rootView, id);
      if (tvWeek7 == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups return non-null; the cast assumes the layout's
      // root is a LinearLayout.
      return new AlarmSettingBinding((LinearLayout) rootView, alarmVolume, btnAlarmBuylist, btnSave,
          etTitle, scrollView, switchSound, switchVibration, timePicker, toolbar, toolbarLayout,
          toolbarTitle, tvSeekbar, tvWeek1, tvWeek2, tvWeek3, tvWeek4, tvWeek5, tvWeek6, tvWeek7);
    }
    // The label and this local can share the name missingId because Java keeps labels in a
    // separate namespace; getResourceName turns the int id into its readable resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
