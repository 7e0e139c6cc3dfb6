/*
 * Gives typed access to the views of the chat_input layout, so callers look each one up once
 * instead of calling findViewById repeatedly. Both inflate overloads inflate the layout without
 * attaching it, add it to a parent only on request, and then pass the tree to bind. bind looks up
 * every required child in a fixed order and throws on the first one that is absent. The root
 * ConstraintLayout is reachable both through getRoot and through the public layout field, and both
 * refer to the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChatInputBinding implements ViewBinding {

    /**
     * Same object as the public layout field; getRoot returns it so callers can pass it to
     * setContentView or add it to a container.
     */
    private final ConstraintLayout root;
    public final EditText etMessage;
    public final ImageButton ibClose;
    public final Button ibSend;
    public final ConstraintLayout layout;
    public final Spinner spinner;
    public final LinearLayout topBar;
    public final TextView tvNum;
    public final TextView tvWarning;
    public final TextView tvWarningMsg;
    public final View view;

    private ChatInputBinding(ConstraintLayout root, EditText etMessage, ImageButton ibClose,
                             Button ibSend, ConstraintLayout layout, Spinner spinner,
                             LinearLayout topBar, TextView tvNum, TextView tvWarning,
                             TextView tvWarningMsg, View view) {
        this.root = root;
        this.etMessage = etMessage;
        this.ibClose = ibClose;
        this.ibSend = ibSend;
        this.layout = layout;
        this.spinner = spinner;
        this.topBar = topBar;
        this.tvNum = tvNum;
        this.tvWarning = tvWarning;
        this.tvWarningMsg = tvWarningMsg;
        this.view = view;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static ChatInputBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the inflated root gets no layout params from
        // a parent and is not added anywhere.
        return inflate(inflater, null, false);
    }

    public static ChatInputBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        // Inflating with attachToRoot false returns the layout's own root rather than the parent,
        // so bind always receives the chat_input tree and attaching is done by hand. When
        // attachToRoot is true, parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.chat_input, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ChatInputBinding bind(View rootView) {
        int id;
        missingId:
        {
            // id is assigned before each lookup, so after a break it still holds the id of the
            // view that was missing, and the error below can name it.
            id = R.id.etMessage;
            EditText etMessage = ViewBindings.findChildViewById(rootView, id);
            if (etMessage == null) break missingId;
            id = R.id.ibClose;
            ImageButton ibClose = ViewBindings.findChildViewById(rootView, id);
            if (ibClose == null) break missingId;
            id = R.id.ibSend;
            Button ibSend = ViewBindings.findChildViewById(rootView, id);
            if (ibSend == null) break missingId;
            // The root is obtained by a cast rather than a lookup because findChildViewById
            // searches only below rootView. A root of another type throws ClassCastException here,
            // and only after etMessage, ibClose and ibSend have been found.
            ConstraintLayout layout = (ConstraintLayout) rootView;
            id = R.id.spinner;
            Spinner spinner = ViewBindings.findChildViewById(rootView, id);
            if (spinner == null) break missingId;
            id = R.id.topBar;
            LinearLayout topBar = ViewBindings.findChildViewById(rootView, id);
            if (topBar == null) break missingId;
            id = R.id.tvNum;
            TextView tvNum = ViewBindings.findChildViewById(rootView, id);
            if (tvNum == null) break missingId;
            id = R.id.tvWarning;
            TextView tvWarning = ViewBindings.findChildViewById(rootView, id);
            if (tvWarning == null) break missingId;
            id = R.id.tvWarningMsg;
            TextView tvWarningMsg = ViewBindings.findChildViewById(rootView, id);
            if (tvWarningMsg == null) break missingId;
            id = R.id.view;
            View view = ViewBindings.findChildViewById(rootView, id);
            if (view == null) break missingId;
            // layout is passed twice: once as the private root and once as the public layout
            // field.
            return new ChatInputBinding(layout, etMessage, ibClose, ibSend, layout, spinner, topBar, tvNum, tvWarning, tvWarningMsg, view);
        }
        // Reached only through a break. getResourceName turns the failing id into its full
        // resource name; for example, a missing spinner reports the name of R.id.spinner.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
