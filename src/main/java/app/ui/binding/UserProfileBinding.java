/*
 * Gives typed access to the user_profile layout: two images, two linear layouts, three text views,
 * and the ConstraintLayout root. The inflate overloads inflate the layout without attaching it,
 * attach it on request, and delegate to bind. bind first casts the root, then resolves the seven
 * children in order, throwing at the first one missing. The root is exposed as both getRoot's
 * value and the public container field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class UserProfileBinding implements ViewBinding {

    /**
     * Same object as container.
     */
    private final ConstraintLayout root;
    public final ConstraintLayout container;
    public final ImageView ivBigProfile;
    public final ImageView ivProfile;
    public final LinearLayout layoutBg;
    public final LinearLayout layoutBigBg;
    public final TextView tvBigCash;
    public final TextView tvCash;
    public final TextView tvNick;

    private UserProfileBinding(ConstraintLayout root, ConstraintLayout container, ImageView ivBigProfile,
                               ImageView ivProfile, LinearLayout layoutBg, LinearLayout layoutBigBg,
                               TextView tvBigCash, TextView tvCash, TextView tvNick) {
        this.root = root;
        this.container = container;
        this.ivBigProfile = ivBigProfile;
        this.ivProfile = ivProfile;
        this.layoutBg = layoutBg;
        this.layoutBigBg = layoutBigBg;
        this.tvBigCash = tvBigCash;
        this.tvCash = tvCash;
        this.tvNick = tvNick;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static UserProfileBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static UserProfileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        // attachToRoot is handled after inflation so that the returned view is the user_profile
        // root. A true attachToRoot requires a non-null parent.
        View root = inflater.inflate(R.layout.user_profile, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static UserProfileBinding bind(View rootView) {
        int id;
        missingId:
        {
            // The cast comes before any lookup, so a root of the wrong type throws
            // ClassCastException before any missing child could be reported.
            ConstraintLayout container = (ConstraintLayout) rootView;
            // id records the lookup in progress, so the exception after a break names the missing
            // view.
            id = R.id.ivBigProfile;
            ImageView ivBigProfile = ViewBindings.findChildViewById(rootView, id);
            if (ivBigProfile == null) break missingId;
            id = R.id.ivProfile;
            ImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
            if (ivProfile == null) break missingId;
            id = R.id.layoutBg;
            LinearLayout layoutBg = ViewBindings.findChildViewById(rootView, id);
            if (layoutBg == null) break missingId;
            id = R.id.layoutBigBg;
            LinearLayout layoutBigBg = ViewBindings.findChildViewById(rootView, id);
            if (layoutBigBg == null) break missingId;
            id = R.id.tvBigCash;
            TextView tvBigCash = ViewBindings.findChildViewById(rootView, id);
            if (tvBigCash == null) break missingId;
            id = R.id.tvCash;
            TextView tvCash = ViewBindings.findChildViewById(rootView, id);
            if (tvCash == null) break missingId;
            id = R.id.tvNick;
            TextView tvNick = ViewBindings.findChildViewById(rootView, id);
            if (tvNick == null) break missingId;
            // container fills both the private root and the public container field.
            return new UserProfileBinding(container, container, ivBigProfile, ivProfile, layoutBg, layoutBigBg, tvBigCash, tvCash, tvNick);
        }
        // Reached only through a break; getResourceName converts the failing id into the resource
        // name used in the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
