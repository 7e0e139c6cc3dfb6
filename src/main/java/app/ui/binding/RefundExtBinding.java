/*
 * Binds a small layout, a LinearLayout root holding one EditText and one TextView, to typed
 * fields. inflate creates the view and hands it to bind, which finds the two children by id and
 * throws naming the first one that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RefundExtBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etRefundExt;

  @NonNull
  public final TextView tvRefundExtTitle;

  private RefundExtBinding(@NonNull LinearLayout rootView, @NonNull EditText etRefundExt,
      @NonNull TextView tvRefundExtTitle) {
    this.rootView = rootView;
    this.etRefundExt = etRefundExt;
    this.tvRefundExtTitle = tvRefundExtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RefundExtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RefundExtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the next step so that bind always receives the inflated root rather
    // than the parent. A true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.refund_ext, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RefundExtBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break skips the return, and id then names the lookup that failed. For example, it is
    // R.id.tv_refund_ext_title when only the edit field was found.
    missingId: {
      id = R.id.et_refund_ext;
      EditText etRefundExt = ViewBindings.findChildViewById(rootView, id);
      if (etRefundExt == null) {
        break missingId;
      }

      id = R.id.tv_refund_ext_title;
      TextView tvRefundExtTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRefundExtTitle == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root. Any other root type throws ClassCastException.
      return new RefundExtBinding((LinearLayout) rootView, etRefundExt, tvRefundExtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
