/*
 * Hands a drag-start request from the playlist adapter to an ItemTouchHelper, which then drags
 * that row; a null view holder is ignored.
 */
package kr.co.rendarix.dalvoice.main

import app.adapter.PlaylistAdapter2
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

//플레이리스트 드래그
class PlaylistDragListener(private val itemTouchHelper: ItemTouchHelper) : PlaylistAdapter2.DragListener {
    override fun onStartDrag(viewHolder: RecyclerView.ViewHolder?) {
        viewHolder?.let {
            itemTouchHelper.startDrag(it)
        }
    }
}
