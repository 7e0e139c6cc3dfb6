/*
 * Binds the search_dialog layout, whose root is a LinearLayout. It exposes buttons, a search
 * EditText, a CheckBox, a ListView and several TextViews as final typed fields. The inflate
 * overloads build the view tree and pass its root to bind. bind resolves the children by id in
 * field order, then either builds a binding with all of them or throws with the resource name of
 * the first id it could not find. The root object is stored both as rootView and as linerLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SearchDialogBinding implements ViewBinding {
  /**
   * getRoot returns this field. It is the same object as linerLayout, taken from the view passed
   * to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnInputDelete;

  @NonNull
  public final Button btnOk;

  /**
   * The view with et_search must be an EditText or a subclass, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final EditText etSearch;

  @NonNull
  public final LinearLayout linerLayout;

  /**
   * point_check must resolve to a CheckBox. A plain Button with that id would fail the cast even
   * though CheckBox extends Button.
   */
  @NonNull
  public final CheckBox pointCheck;

  /**
   * This field is separate from tvPointCount: it binds point_count, while tvPointCount binds
   * tv_point_count.
   */
  @NonNull
  public final TextView pointCount;

  /**
   * searchlistview is a platform ListView, so the layout must use that class or a subclass under
   * this id.
   */
  @NonNull
  public final ListView searchlistview;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvPointCount;

  @NonNull
  public final TextView tvPointTitle;

  /**
   * The constructor's parameter order matches the call in bind. Three Buttons lead the list and
   * four TextViews follow later, so misordering same-typed arguments would compile and silently
   * cross-wire those views.
   */
  private SearchDialogBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnInputDelete, @NonNull Button btnOk, @NonNull EditText etSearch,
      @NonNull LinearLayout linerLayout, @NonNull CheckBox pointCheck, @NonNull TextView pointCount,
      @NonNull ListView searchlistview, @NonNull TextView tvMsg, @NonNull TextView tvPointCount,
      @NonNull TextView tvPointTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnInputDelete = btnInputDelete;
    this.btnOk = btnOk;
    this.etSearch = etSearch;
    this.linerLayout = linerLayout;
    this.pointCheck = pointCheck;
    this.pointCount = pointCount;
    this.searchlistview = searchlistview;
    this.tvMsg = tvMsg;
    this.tvPointCount = tvPointCount;
    this.tvPointTitle = tvPointTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root that bind searches. Passing parent
    // still lets the inflater fit the root's layout params to it.
    View root = inflater.inflate(R.layout.search_dialog, parent, false);
    // When attachToParent is true, parent must be non-null, because the root is added to it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_inputDelete;
      Button btnInputDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnInputDelete == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      // This is the root itself, so no lookup happens and id keeps the et_search value. A root of
      // another class throws ClassCastException here.
      LinearLayout linerLayout = (LinearLayout) rootView;

      id = R.id.point_check;
      CheckBox pointCheck = ViewBindings.findChildViewById(rootView, id);
      if (pointCheck == null) {
        break missingId;
      }

      id = R.id.point_count;
      TextView pointCount = ViewBindings.findChildViewById(rootView, id);
      if (pointCount == null) {
        break missingId;
      }

      id = R.id.searchlistview;
      ListView searchlistview = ViewBindings.findChildViewById(rootView, id);
      if (searchlistview == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tv_point_count;
      TextView tvPointCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPointCount == null) {
        break missingId;
      }

      id = R.id.tv_point_title;
      TextView tvPointTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPointTitle == null) {
        break missingId;
      }

      return new SearchDialogBinding((LinearLayout) rootView, btnCancel, btnInputDelete, btnOk,
          etSearch, linerLayout, pointCheck, pointCount, searchlistview, tvMsg, tvPointCount,
          tvPointTitle);
    }
    // Reached only by break. For example, if btn_ok is present but et_search is missing, the
    // lookups stop there and the message names et_search in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
