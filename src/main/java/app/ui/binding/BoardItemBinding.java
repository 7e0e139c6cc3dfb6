/*
 * Binds the board_item layout: a ConstraintLayout root holding an ImageView and four TextViews
 * found by id. The layout field is the root itself, not a child, so layout and getRoot() return
 * the same object. inflate creates the tree and hands it to bind. bind checks each id in turn and
 * either builds the instance or throws, naming the first view that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BoardItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivProfile;

    /**
     * Same object as rootView. It has no id lookup of its own.
     */
    @NonNull
    public final ConstraintLayout layout;

    @NonNull
    public final TextView tvButton;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvDesc;

    @NonNull
    public final TextView tvTitle;

    private BoardItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivProfile,
            @NonNull ConstraintLayout layout, @NonNull TextView tvButton, @NonNull TextView tvDate,
            @NonNull TextView tvDesc, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivProfile = ivProfile;
        this.layout = layout;
        this.tvButton = tvButton;
        this.tvDate = tvDate;
        this.tvDesc = tvDesc;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BoardItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BoardItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so the inflater returns the item root itself. When
        // attachToParent is true, parent must be non-null for the addView below.
        View root = inflater.inflate(R.layout.board_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BoardItemBinding bind(@NonNull View rootView) {
        // Each lookup sets id first so a missing view can be reported by its resource name.
        int id;
        // Views are checked in the order iv_profile, tv_button, tv_date, tv_desc, tv_title, and
        // only the first one missing is reported. If tv_date and tv_title are both absent, the
        // block exits at tv_date and the message names tv_date.
        missingId: {
            id = R.id.iv_profile;
            ImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
            if (ivProfile == null) {
                break missingId;
            }

            // The root is cast here, before the TextView lookups. A root of another type therefore
            // fails with ClassCastException even when later ids are missing.
            ConstraintLayout layout = (ConstraintLayout) rootView;

            id = R.id.tv_button;
            TextView tvButton = ViewBindings.findChildViewById(rootView, id);
            if (tvButton == null) {
                break missingId;
            }

            id = R.id.tv_date;
            TextView tvDate = ViewBindings.findChildViewById(rootView, id);
            if (tvDate == null) {
                break missingId;
            }

            id = R.id.tv_desc;
            TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvDesc == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new BoardItemBinding((ConstraintLayout) rootView, ivProfile, layout, tvButton,
                    tvDate, tvDesc, tvTitle);
        }
        // getResourceName gives the full name in the form package:id/entry. The exception is
        // thrown instead of returning, so callers never get a partly filled binding.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
