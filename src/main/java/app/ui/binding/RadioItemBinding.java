/*
 * Binds the radio_item layout: a ConstraintLayout root with an ImageView and a RadioButton found
 * by id. The linear field is the root itself, cast instead of looked up. inflate builds the tree,
 * and bind checks both ids, throwing a NullPointerException that names the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RadioItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivProfile;

    /**
     * Same object as rootView and getRoot(), not a separate child view.
     */
    @NonNull
    public final ConstraintLayout linear;

    @NonNull
    public final RadioButton radio;

    private RadioItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivProfile,
            @NonNull ConstraintLayout linear, @NonNull RadioButton radio) {
        this.rootView = rootView;
        this.ivProfile = ivProfile;
        this.linear = linear;
        this.radio = radio;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RadioItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RadioItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.radio_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RadioItemBinding bind(@NonNull View rootView) {
        // Each lookup sets id first so a missing view can be reported by its resource name.
        int id;
        // iv_profile is checked first. If it is missing, the root is never cast and radio is never
        // looked up.
        missingId: {
            id = R.id.iv_profile;
            ImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
            if (ivProfile == null) {
                break missingId;
            }

            // The cast runs before the radio lookup, so a root of the wrong type fails with
            // ClassCastException even when radio is absent.
            ConstraintLayout linear = (ConstraintLayout) rootView;

            id = R.id.radio;
            RadioButton radio = ViewBindings.findChildViewById(rootView, id);
            if (radio == null) {
                break missingId;
            }

            return new RadioItemBinding((ConstraintLayout) rootView, ivProfile, linear, radio);
        }
        // Reports the id left in id, for example the radio entry when only that view is missing,
        // in package:id/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
