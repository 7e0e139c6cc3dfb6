/*
 * Binds the recording layout, whose root is a ConstraintLayout, to typed fields. inflate creates
 * the view and calls bind. bind finds each child by id in a fixed order and throws with the
 * resource name of the first one that is missing. The root view is held twice: as the private root
 * returned by getRoot and as the public constraintLayout field, so both refer to the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RecordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bg;

  @NonNull
  public final ImageView bgRecord;

  /**
   * The same object as rootView. bind takes it from the root rather than by a lookup.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageButton ibRecordPause;

  @NonNull
  public final ImageButton ibRecordStart;

  @NonNull
  public final ImageButton ibRecordStop;

  @NonNull
  public final TextView recordMsg;

  @NonNull
  public final TextView tvRecordTime;

  private RecordBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bg,
      @NonNull ImageView bgRecord, @NonNull ConstraintLayout constraintLayout,
      @NonNull ImageButton ibRecordPause, @NonNull ImageButton ibRecordStart,
      @NonNull ImageButton ibRecordStop, @NonNull TextView recordMsg,
      @NonNull TextView tvRecordTime) {
    this.rootView = rootView;
    this.bg = bg;
    this.bgRecord = bgRecord;
    this.constraintLayout = constraintLayout;
    this.ibRecordPause = ibRecordPause;
    this.ibRecordStart = ibRecordStart;
    this.ibRecordStop = ibRecordStop;
    this.recordMsg = recordMsg;
    this.tvRecordTime = tvRecordTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the view comes back detached and its root layout parameters are not
    // resolved against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only shapes the layout parameters. Attachment is done below so that bind always
    // gets the inflated root, not the parent.
    View root = inflater.inflate(R.layout.record, parent, false);
    // Setting attachToParent to true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any break skips the return and reaches the throw, with id naming the lookup that failed.
    missingId: {
      id = R.id.bg;
      ImageView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.bg_record;
      ImageView bgRecord = ViewBindings.findChildViewById(rootView, id);
      if (bgRecord == null) {
        break missingId;
      }

      // There is no lookup here and id is left unchanged, because the child search starts below
      // the root and would never find the root itself. The cast throws ClassCastException for any
      // other root type.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.ib_record_pause;
      ImageButton ibRecordPause = ViewBindings.findChildViewById(rootView, id);
      if (ibRecordPause == null) {
        break missingId;
      }

      id = R.id.ib_record_start;
      ImageButton ibRecordStart = ViewBindings.findChildViewById(rootView, id);
      if (ibRecordStart == null) {
        break missingId;
      }

      id = R.id.ib_record_stop;
      ImageButton ibRecordStop = ViewBindings.findChildViewById(rootView, id);
      if (ibRecordStop == null) {
        break missingId;
      }

      id = R.id.record_msg;
      TextView recordMsg = ViewBindings.findChildViewById(rootView, id);
      if (recordMsg == null) {
        break missingId;
      }

      id = R.id.tv_record_time;
      TextView tvRecordTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordTime == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed. The root is passed both as rootView and as
      // constraintLayout.
      return new RecordBinding((ConstraintLayout) rootView, bg, bgRecord, constraintLayout,
          ibRecordPause, ibRecordStart, ibRecordStop, recordMsg, tvRecordTime);
    }
    // For example, if ib_record_stop is missing, id holds R.id.ib_record_stop when the block is
    // left, and that resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
