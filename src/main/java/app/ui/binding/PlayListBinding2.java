/*
 * Gives typed access to the play_list2 layout: a button, a RecyclerView, a SwipeRefreshLayout, and
 * the ConstraintLayout root. The inflate overloads inflate the layout without attaching it, attach
 * it on request, and delegate to bind. bind finds the three children in order, throws on the first
 * one missing, and takes the root by casting. The root is exposed through both getRoot and the
 * public constraintLayout field, which hold the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * ViewBinding for a play list view.
 * This class contains public view references: btnGroupAdd, constraintLayout, playListView, swipeRefreshPlayListView.
 */
public final class PlayListBinding2 implements ViewBinding {

    /**
     * Same object as constraintLayout; returned by getRoot.
     */
    private final ConstraintLayout root;
    public final Button btnGroupAdd;
    public final ConstraintLayout constraintLayout;
    public final RecyclerView playListView;
    public final SwipeRefreshLayout swipeRefreshPlayListView;

    /**
     * The playListViewBtn argument is stored in btnGroupAdd; bind passes the view found under
     * R.id.btnGroupAdd.
     */
    private PlayListBinding2(ConstraintLayout root, Button playListViewBtn, ConstraintLayout constraintLayout, RecyclerView playListView, SwipeRefreshLayout swipeRefreshPlayListView) {
        this.root = root;
        this.btnGroupAdd = playListViewBtn;
        this.constraintLayout = constraintLayout;
        this.playListView = playListView;
        this.swipeRefreshPlayListView = swipeRefreshPlayListView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Inflate and bind the layout hierarchy.
     */
    public static PlayListBinding2 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflate and optionally attach to a parent.
     */
    public static PlayListBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        // The layout is inflated without attaching so that the returned view is the play_list2
        // root. When attachToRoot is true, parent must be non-null for the addView below.
        View root = inflater.inflate(R.layout.play_list2, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind an existing view hierarchy (rootView) to this binding.
     */
    public static PlayListBinding2 bind(View rootView) {
        int id;
        missingId:
        {
            // id is updated before each lookup so that the exception after a break can name the
            // missing view.
            id = R.id.btnGroupAdd;
            Button playListViewBtn = ViewBindings.findChildViewById(rootView, id);
            if (playListViewBtn == null) break missingId;
            // The root is cast rather than searched for, since findChildViewById looks only below
            // rootView. A root of another type fails here after the button has been found.
            ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
            id = R.id.playListView;
            RecyclerView playListView = ViewBindings.findChildViewById(rootView, id);
            if (playListView == null) break missingId;
            id = R.id.swipeRefreshPlayListView;
            SwipeRefreshLayout swipeRefreshPlayListView = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefreshPlayListView == null) break missingId;
            // constraintLayout is supplied both as the private root and as the public field.
            return new PlayListBinding2(constraintLayout, playListViewBtn, constraintLayout, playListView, swipeRefreshPlayListView);
        }
        // Reached only when a lookup broke out of the block; the message names the resource of the
        // id that failed.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
