/*
 * Binds the refund layout, whose LinearLayout root holds a Button, a Spinner and two TextViews, to
 * typed fields. inflate produces the view tree and delegates to bind. bind checks the children in
 * order and returns an instance only when all of them are present. The root is stored twice, as
 * rootView and as container.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RefundBinding implements ViewBinding {
  /**
   * Same object as container; returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnRefund;

  /**
   * Not looked up by ID: bind assigns the root itself here, cast to LinearLayout.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final Spinner selectCash;

  @NonNull
  public final TextView tvAbleMoney;

  @NonNull
  public final TextView tvRemainCash;

  /**
   * Private, so only bind, after its null checks, creates instances.
   */
  private RefundBinding(@NonNull LinearLayout rootView, @NonNull Button btnRefund,
      @NonNull LinearLayout container, @NonNull Spinner selectCash, @NonNull TextView tvAbleMoney,
      @NonNull TextView tvRemainCash) {
    this.rootView = rootView;
    this.btnRefund = btnRefund;
    this.container = container;
    this.selectCash = selectCash;
    this.tvAbleMoney = tvAbleMoney;
    this.tvRemainCash = tvRemainCash;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RefundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RefundBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching is left to addView below, so in both cases the returned root is the layout's top
    // view, which bind expects.
    View root = inflater.inflate(R.layout.refund, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RefundBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then holds its ID for the error.
    int id;
    missingId: {
      id = R.id.btn_refund;
      Button btnRefund = ViewBindings.findChildViewById(rootView, id);
      if (btnRefund == null) {
        break missingId;
      }

      // The cast comes after the btn_refund check. A root that is not a LinearLayout therefore
      // throws ClassCastException only when btn_refund exists; otherwise the missing-view error
      // wins.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.select_cash;
      Spinner selectCash = ViewBindings.findChildViewById(rootView, id);
      if (selectCash == null) {
        break missingId;
      }

      id = R.id.tv_able_money;
      TextView tvAbleMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvAbleMoney == null) {
        break missingId;
      }

      id = R.id.tv_remain_cash;
      TextView tvRemainCash = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainCash == null) {
        break missingId;
      }

      // Reached only after all four child lookups succeeded.
      return new RefundBinding((LinearLayout) rootView, btnRefund, container, selectCash,
          tvAbleMoney, tvRemainCash);
    }
    // Example: if tv_able_money is missing, btn_refund and select_cash pass and id ends at
    // R.id.tv_able_money, which is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
