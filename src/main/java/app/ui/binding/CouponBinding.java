/*
 * Holds typed references to the views of the coupon layout so callers can reach the code field and
 * the two buttons without their own lookups. Both inflate overloads build the view tree and pass
 * it to bind. bind finds each required child by id in a fixed order and only then calls the
 * private constructor, so every field of a returned instance is non-null. A missing child stops
 * the lookup at that id and becomes a NullPointerException naming the resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for the coupon dialog: a code field, a close button and a confirm button.
 */
public final class CouponBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final EditText etCouponNum;

  @NonNull
  public final ImageButton ibClose;

  private CouponBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnOk,
      @NonNull EditText etCouponNum, @NonNull ImageButton ibClose) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.etCouponNum = etCouponNum;
    this.ibClose = ibClose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout that bind cast from the view it was given.
    return rootView;
  }

  @NonNull
  public static CouponBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater even when not attaching so it can supply layout parameters
    // for the root, while attachToRoot stays false. A true attachToParent with a null parent fails
    // at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CouponBinding bind(@NonNull View rootView) {
    // Leaving the block early means the view with this id is missing.
    int id;
    missingId: {
      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.et_coupon_num;
      EditText etCouponNum = ViewBindings.findChildViewById(rootView, id);
      if (etCouponNum == null) {
        break missingId;
      }

      id = R.id.ib_close;
      ImageButton ibClose = ViewBindings.findChildViewById(rootView, id);
      if (ibClose == null) {
        break missingId;
      }

      return new CouponBinding((ConstraintLayout) rootView, btnOk, etCouponNum, ibClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
