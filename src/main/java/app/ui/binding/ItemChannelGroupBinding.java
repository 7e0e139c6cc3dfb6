/*
 * Binds the channel group row, whose root is a LinearLayout, to its description text, message text
 * and nested RecyclerView of users. inflate creates the view tree and calls bind, which looks the
 * three children up by id in that order and builds the binding only once all exist. The first
 * missing child stops the lookups and is named in a NullPointerException, so a returned binding
 * never holds null fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for a channel group row: description, message and a user list.
 */
public final class ItemChannelGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final RecyclerView userListView;

  private ItemChannelGroupBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDesc,
      @NonNull TextView tvMsg, @NonNull RecyclerView userListView) {
    this.rootView = rootView;
    this.tvDesc = tvDesc;
    this.tvMsg = tvMsg;
    this.userListView = userListView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChannelGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChannelGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the row's own root, which bind needs.
    // Attaching, if requested, is a separate addView call.
    View root = inflater.inflate(R.layout.item_channel_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChannelGroupBinding bind(@NonNull View rootView) {
    // Leaving the block early means the view with this id is missing.
    int id;
    missingId: {
      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      // The RecyclerView is only located here; this binding sets neither an adapter nor a layout
      // manager on it.
      id = R.id.user_list_view;
      RecyclerView userListView = ViewBindings.findChildViewById(rootView, id);
      if (userListView == null) {
        break missingId;
      }

      return new ItemChannelGroupBinding((LinearLayout) rootView, tvDesc, tvMsg, userListView);
    }
    // Example: with tv_desc present but tv_msg missing, id equals R.id.tv_msg here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
