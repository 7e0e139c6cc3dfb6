/*
 * Wraps the email_input layout in typed references to its delete button, OK button, email field,
 * close button and label, under a ScrollView root. Callers either inflate, which builds the view
 * tree and then calls bind, or call bind on a view that is already inflated. Both paths end in the
 * private constructor, so every public field is set once and is never null afterwards.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EmailInputBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnInputDelete;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final ImageButton ibClose;

  @NonNull
  public final TextView tvEmail;

  private EmailInputBinding(@NonNull ScrollView rootView, @NonNull Button btnInputDelete,
      @NonNull Button btnOk, @NonNull EditText etEmail, @NonNull ImageButton ibClose,
      @NonNull TextView tvEmail) {
    this.rootView = rootView;
    this.btnInputDelete = btnInputDelete;
    this.btnOk = btnOk;
    this.etEmail = etEmail;
    this.ibClose = ibClose;
    this.tvEmail = tvEmail;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static EmailInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmailInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the returned view the layout root instead of the
    // parent, which bind requires. The parent still supplies layout parameters. With
    // attachToParent true the parent must not be null, or addView fails.
    View root = inflater.inflate(R.layout.email_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmailInputBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id holding the first view that was
    // not found, and the later lookups are skipped.
    missingId: {
      id = R.id.btn_input_delete;
      Button btnInputDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnInputDelete == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.et_email;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.ib_close;
      ImageButton ibClose = ViewBindings.findChildViewById(rootView, id);
      if (ibClose == null) {
        break missingId;
      }

      id = R.id.tv_email;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      return new EmailInputBinding((ScrollView) rootView, btnInputDelete, btnOk, etEmail, ibClose,
          tvEmail);
    }
    // getResourceName turns the integer id into its qualified resource name, so the message shows
    // readable text rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
