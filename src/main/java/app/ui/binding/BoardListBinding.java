/*
 * Binds the board_list layout. Its ConstraintLayout root holds two plain Views, a RecyclerView, a
 * title TextView, an ImageButton and a SwipeRefreshLayout. bind finds the six views by id in a
 * fixed order and stores them in final public fields. Both inflate overloads build the view tree
 * and then call bind, so a fresh inflation and a view already in the hierarchy go through the same
 * checks. Any missing id ends in a NullPointerException naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BoardListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed only as View, so anything beyond View methods needs a cast.
     */
    @NonNull
    public final View background;

    @NonNull
    public final RecyclerView boardListView;

    @NonNull
    public final TextView boardTitle;

    @NonNull
    public final ImageButton ibClose;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshBoardListView;

    /**
     * Found under the id named view. Like background, it is held as a plain View.
     */
    @NonNull
    public final View view;

    private BoardListBinding(@NonNull ConstraintLayout rootView, @NonNull View background,
            @NonNull RecyclerView boardListView, @NonNull TextView boardTitle,
            @NonNull ImageButton ibClose,
            @NonNull SwipeRefreshLayout swipeRefreshBoardListView, @NonNull View view) {
        this.rootView = rootView;
        this.background = background;
        this.boardListView = boardListView;
        this.boardTitle = boardTitle;
        this.ibClose = ibClose;
        this.swipeRefreshBoardListView = swipeRefreshBoardListView;
        this.view = view;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BoardListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BoardListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.board_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BoardListBinding bind(@NonNull View rootView) {
        // Each lookup sets id first so a missing view can be reported by its resource name.
        int id;
        // There are six lookups, and each assigns id before searching, so whichever one fails
        // leaves its own id behind for the message. With background present but board_list_view
        // missing, the block exits at the second check and the message names board_list_view.
        missingId: {
            id = R.id.background;
            View background = ViewBindings.findChildViewById(rootView, id);
            if (background == null) {
                break missingId;
            }

            id = R.id.board_list_view;
            RecyclerView boardListView = ViewBindings.findChildViewById(rootView, id);
            if (boardListView == null) {
                break missingId;
            }

            id = R.id.board_title;
            TextView boardTitle = ViewBindings.findChildViewById(rootView, id);
            if (boardTitle == null) {
                break missingId;
            }

            id = R.id.ib_close;
            ImageButton ibClose = ViewBindings.findChildViewById(rootView, id);
            if (ibClose == null) {
                break missingId;
            }

            id = R.id.swipe_refresh_boardListView;
            SwipeRefreshLayout swipeRefreshBoardListView = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefreshBoardListView == null) {
                break missingId;
            }

            id = R.id.view;
            View view = ViewBindings.findChildViewById(rootView, id);
            if (view == null) {
                break missingId;
            }

            // The root cast happens only here, after all six views are found. A wrong root type
            // then throws ClassCastException rather than the missing-view exception.
            return new BoardListBinding((ConstraintLayout) rootView, background, boardListView,
                    boardTitle, ibClose, swipeRefreshBoardListView, view);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
