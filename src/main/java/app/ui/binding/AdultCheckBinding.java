/*
 * Gives typed access to the adult_check layout: a FrameLayout root holding a Button, a DatePicker
 * and a RadioGroup with two RadioButtons. Both inflate overloads end in bind. bind looks up each
 * required child by id and either returns a filled instance or throws NullPointerException naming
 * the first id it could not find. The constructor is private, so every instance comes from bind
 * with all fields non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AdultCheckBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button adultOk;

  @NonNull
  public final DatePicker datepicker;

  @NonNull
  public final RadioButton female;

  @NonNull
  public final RadioGroup gender;

  @NonNull
  public final RadioButton male;

  private AdultCheckBinding(@NonNull FrameLayout rootView, @NonNull Button adultOk,
      @NonNull DatePicker datepicker, @NonNull RadioButton female, @NonNull RadioGroup gender,
      @NonNull RadioButton male) {
    this.rootView = rootView;
    this.adultOk = adultOk;
    this.datepicker = datepicker;
    this.female = female;
    this.gender = gender;
    this.male = male;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdultCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdultCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and parent only supplies layout params for the
    // root. Attaching is then done by hand, so attachToParent true with a null parent throws
    // NullPointerException from addView.
    View root = inflater.inflate(R.layout.adult_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdultCheckBinding bind(@NonNull View rootView) {
    // Leaving the block early means the view with this id is missing.
    int id;
    // Lookups stop at the first miss, and id keeps the last id tried. For example, if adult_ok and
    // datepicker exist but female does not, the block exits with id equal to R.id.female, gender
    // and male are never checked, and the message names female.
    missingId: {
      id = R.id.adult_ok;
      Button adultOk = ViewBindings.findChildViewById(rootView, id);
      if (adultOk == null) {
        break missingId;
      }

      id = R.id.datepicker;
      DatePicker datepicker = ViewBindings.findChildViewById(rootView, id);
      if (datepicker == null) {
        break missingId;
      }

      id = R.id.female;
      RadioButton female = ViewBindings.findChildViewById(rootView, id);
      if (female == null) {
        break missingId;
      }

      id = R.id.gender;
      RadioGroup gender = ViewBindings.findChildViewById(rootView, id);
      if (gender == null) {
        break missingId;
      }

      id = R.id.male;
      RadioButton male = ViewBindings.findChildViewById(rootView, id);
      if (male == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here, even though every child
      // lookup succeeded.
      return new AdultCheckBinding((FrameLayout) rootView, adultOk, datepicker, female, gender,
          male);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
