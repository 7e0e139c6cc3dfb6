/*
 * Passes drag-start requests from the playlist adapter to an ItemTouchHelper, so the adapter can
 * begin a manual drag on a row.
 */
package kr.co.rendarix.dalvoice.main;

import app.adapter.PlaylistAdapter2;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.Nullable;

public final class DragStartCallback implements PlaylistAdapter2.DragListener {
    final ItemTouchHelper $itemTouchHelper;

    DragStartCallback(androidx.recyclerview.widget.ItemTouchHelper itemTouchHelper) {
        this.$itemTouchHelper = itemTouchHelper;
    }

    @Override
    public void onStartDrag(@Nullable androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder) {
        // A null holder is ignored, so only a real row starts a drag.
        if (viewHolder != null) {
            this.$itemTouchHelper.startDrag(viewHolder);
        }
    }
}
