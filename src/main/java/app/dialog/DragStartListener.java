/*
 * Connects the adapter's drag-start hook to an ItemTouchHelper: when the adapter reports a drag
 * for a non-null view holder, the helper starts dragging it, and a null holder is ignored.
 */
package app.dialog;

import app.adapter.DraggableListAdapter;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public final class DragStartListener implements DraggableListAdapter.OnStartDragListener {
    final ItemTouchHelper touchHelper;

    DragStartListener(final ItemTouchHelper touchHelper) {
        this.touchHelper = touchHelper;
    }

    @Override
    public void onStartDrag(final RecyclerView.ViewHolder viewHolder) {
        if (viewHolder != null) {
            this.touchHelper.startDrag(viewHolder);
        }
    }
}
