/*
 * Shows a list of board entries, each row giving a title and a registration date, and opens a
 * web-view dialog for the entry the user taps. Callers fill the adapter with addAll and empty it
 * with clear, and both notify RecyclerView of exactly the range that changed. onCreateViewHolder
 * inflates one row binding per holder, and onBindViewHolder has the holder read its entry by
 * position. A row's click listener builds a dialog, passes it the adapter's action callback and
 * has it load that entry's board number.
 */
package app.adapter;

import app.dialog.WebViewDialog;
import app.model.BoardItem;
import app.ui.binding.DownloadItemBinding;
import app.util2.StoryRequests;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class BoardListAdapter extends RecyclerView.Adapter<BoardListAdapter.BoardViewHolder> {
    /**
     * Raw list of BoardItem objects in display order. Holders read from it by adapter position, so
     * it should change only through addAll and clear, which send matching notifications.
     */
    private final List items;
    private final Activity activity;
    /**
     * The callback is read when a row is clicked, not when the row is bound, so a callback set
     * after binding still reaches dialogs opened later.
     */
    private StoryRequests.ActionCallback callback;
    /**
     * Holds the dialog opened most recently; each click replaces it with a new instance.
     */
    private WebViewDialog boardDialog;

    public BoardListAdapter(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activity = activity;
        this.items = new ArrayList();
    }

    public final void addAll(List<BoardItem> list) {
        // The old size is where the inserted range starts. For example, 5 rows plus a list of 3
        // notifies 3 items inserted at position 5. A null list changes nothing and sends no
        // notice.
        int itemCount = getItemCount();
        if (list != null) {
            this.items.addAll(list);
            notifyItemRangeInserted(itemCount, list.size());
        }
    }

    public final void clear() {
        // The size is read before clearing so the removal notice covers every former row; clearing
        // an empty list notifies a range of length zero.
        int itemCount = getItemCount();
        this.items.clear();
        notifyItemRangeRemoved(0, itemCount);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public final void setAdaptCallback(StoryRequests.ActionCallback actionCallback) {
        this.callback = actionCallback;
    }

    @Override
    public void onBindViewHolder(BoardViewHolder boardViewHolder, int position) {
        Intrinsics.checkNotNullParameter(boardViewHolder, "holder");
        boardViewHolder.setItem(position);
    }

    @Override
    public BoardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        DownloadItemBinding inflate = DownloadItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        return new BoardViewHolder(inflate);
    }

    public final class BoardViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private TextView dateView;
        private ConstraintLayout itemLayout;

        /**
         * Creates a fresh dialog for each click, gives it the adapter's callback, asks it to load
         * the board by the entry's number, then shows it; the view argument is not used.
         */
        private static final void openBoardDialog(BoardListAdapter adapter, BoardItem board, View view) {
            adapter.boardDialog = new WebViewDialog(adapter.activity);
            WebViewDialog dialog = adapter.boardDialog;
            if (dialog != null) {
                dialog.setDalvoiceCallBackHandler(adapter.callback);
            }

            WebViewDialog webDialog = adapter.boardDialog;
            if (webDialog != null) {
                webDialog.getBoard(board.getBoard_num());
            }

            WebViewDialog dialog2 = adapter.boardDialog;
            if (dialog2 != null) {
                dialog2.show();
            }
        }

        public final void setItem(int position) {
            // The cast is needed because the list is raw; the position comes from onBindViewHolder
            // and must be within the list.
            BoardItem board =  (BoardItem) BoardListAdapter.this.items.get(position);
            this.titleView.setText(board.getTitle());
            this.dateView.setText(board.getRegist_date());
            // The lambda captures this bind's item, so a recycled holder gets a new listener on
            // each bind instead of keeping its previous entry.
            this.itemLayout.setOnClickListener((view) -> openBoardDialog(BoardListAdapter.this, board, view));
        }

        public BoardViewHolder(DownloadItemBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.titleView = binding.tvTitle;
            this.dateView = binding.tvDate;
            this.itemLayout = binding.layout;
        }
    }
}
