/*
 * Hands a drag-start request from the group adapter to an ItemTouchHelper, which then drags that
 * row; a null view holder is ignored.
 */
package kr.co.rendarix.dalvoice.main

import app.adapter.PlaylistAdapter
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

//그룹 드래그
class GroupDragListener(private val itemTouchHelper: ItemTouchHelper) : PlaylistAdapter.DragStartListener {
    override fun onStartDrag(viewHolder: RecyclerView.ViewHolder?) {
        viewHolder?.let {
            itemTouchHelper.startDrag(it)
        }
    }
}
