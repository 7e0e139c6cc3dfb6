/*
 * Wraps the board_web layout, whose root is a LinearLayout, and holds direct references to its
 * close button, logo image, title text and WebView. Both inflate overloads build the view tree and
 * pass it to bind. bind looks up each child by id in a fixed order and calls the private
 * constructor only after all four are found, so no field of a built instance is null. The first
 * child that cannot be found ends binding with a NullPointerException that names that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BoardWebBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton ibClose;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TextView tvBoardTitle;

  @NonNull
  public final WebView webview;

  /**
   * Private, so bind is the only way to create an instance. It stores views that bind has already
   * checked, without checking them again.
   */
  private BoardWebBinding(@NonNull LinearLayout rootView, @NonNull ImageButton ibClose,
      @NonNull ImageView ivLogo, @NonNull TextView tvBoardTitle, @NonNull WebView webview) {
    this.rootView = rootView;
    this.ibClose = ibClose;
    this.ivLogo = ivLogo;
    this.tvBoardTitle = tvBoardTitle;
    this.webview = webview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BoardWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only so it can supply layout params, and inflation itself
   * never attaches. Attaching happens through addView, so a true attachToParent needs a non-null
   * parent.
   */
  @NonNull
  public static BoardWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.board_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BoardWebBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.ib_close;
      ImageButton ibClose = ViewBindings.findChildViewById(rootView, id);
      if (ibClose == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.tv_board_title;
      TextView tvBoardTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBoardTitle == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayout, even if all four
      // children were found.
      return new BoardWebBinding((LinearLayout) rootView, ibClose, ivLogo, tvBoardTitle, webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
