/*
 * Gives typed access to the views of the goal_title_dialog layout: a close and an OK button, two
 * text inputs and four labels. inflate creates the tree and passes it to bind, which can also wrap
 * a tree inflated elsewhere. bind checks each required child in a fixed order, uses the root
 * itself for the layout field, and either builds the binding or throws with the first missing id.
 * Each field is final, so a binding always refers to the same views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GoalTitleDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final EditText etGoalNum;

  @NonNull
  public final EditText etTitle;

  /**
   * Not looked up by id: bind sets it to the root view, so it is the same ConstraintLayout that
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final TextView tvGoalNum;

  @NonNull
  public final TextView tvGoalTitle;

  @NonNull
  public final TextView tvMsg1;

  @NonNull
  public final TextView tvTitle;

  private GoalTitleDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton btnClose,
      @NonNull Button btnOk, @NonNull EditText etGoalNum, @NonNull EditText etTitle,
      @NonNull ConstraintLayout layout, @NonNull TextView tvGoalNum,
      @NonNull TextView tvGoalTitle, @NonNull TextView tvMsg1, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnOk = btnOk;
    this.etGoalNum = etGoalNum;
    this.etTitle = etTitle;
    this.layout = layout;
    this.tvGoalNum = tvGoalNum;
    this.tvGoalTitle = tvGoalTitle;
    this.tvMsg1 = tvMsg1;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GoalTitleDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent leaves the root without generated LayoutParams until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoalTitleDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only for LayoutParams; when attachToParent is true, parent must be
    // non-null for the explicit addView.
    View root = inflater.inflate(R.layout.goal_title_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoalTitleDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnClose;
      ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnOk;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.etGoalNum;
      EditText etGoalNum = ViewBindings.findChildViewById(rootView, id);
      if (etGoalNum == null) {
        break missingId;
      }

      id = R.id.etTitle;
      EditText etTitle = ViewBindings.findChildViewById(rootView, id);
      if (etTitle == null) {
        break missingId;
      }

      // A cast, not a search, because findChildViewById looks only below the root; id keeps
      // R.id.etTitle, and a non-ConstraintLayout root fails here with ClassCastException.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.tvGoalNum;
      TextView tvGoalNum = ViewBindings.findChildViewById(rootView, id);
      if (tvGoalNum == null) {
        break missingId;
      }

      id = R.id.tvGoalTitle;
      TextView tvGoalTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGoalTitle == null) {
        break missingId;
      }

      id = R.id.tvMsg1;
      TextView tvMsg1 = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg1 == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new GoalTitleDialogBinding((ConstraintLayout) rootView, btnClose, btnOk, etGoalNum,
          etTitle, layout, tvGoalNum, tvGoalTitle, tvMsg1, tvTitle);
    }
    // Example: if tvMsg1 cannot be found, id is R.id.tvMsg1 when the block is left, so the message
    // names tvMsg1 and no later lookups run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
