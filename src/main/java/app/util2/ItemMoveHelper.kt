package app.util2

import android.graphics.Canvas
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.max
import kotlin.math.min
import kr.co.rendarix.dalvoice.R

/**
 * Drag to reorder a list and swipe a row left to show its delete button. A swiped row's
 * swipe_view (swipeView in item_swipe) stops at clamp pixels and stays open until the list is touched again
 * (removePreviousClamp); rows are never swiped away.
 */
class ItemMoveHelper(private val listener: ItemMoveListener?) : ItemTouchHelper.Callback() {
    /**
     * Width in pixels at which a swiped row stays open, as a positive number. The owner sets it
     * before any swipe.
     */
    var clamp = 0f

    private var currentPosition: Int? = null
    private var previousPosition: Int? = null
    private var currentDx = 0f

    interface ItemMoveListener {
        fun onItemMoved(fromPosition: Int, toPosition: Int)
        fun onItemSwiped(position: Int)
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        return makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, ItemTouchHelper.LEFT)
    }

    // Drags start from the rows' handles (the adapters call startDrag).
    override fun isLongPressDragEnabled(): Boolean = false

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        listener?.onItemMoved(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        listener?.onItemSwiped(viewHolder.bindingAdapterPosition)
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        currentDx = 0f
        // The row just let go is remembered, so removePreviousClamp can close it when another row
        // is touched.
        previousPosition = viewHolder.absoluteAdapterPosition
        getDefaultUIUtil().clearView(getView(viewHolder))
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        viewHolder?.let {
            // A release calls this with null, so currentPosition keeps the last row touched until
            // a new one is selected.
            currentPosition = it.absoluteAdapterPosition
            getDefaultUIUtil().onSelected(getView(it))
        }
    }

    // Never far enough to swipe the row away; records whether the row stays open at clamp.
    override fun getSwipeThreshold(viewHolder: RecyclerView.ViewHolder): Float {
        // This flips the open state: an open row swiped again closes, and a closed row opens once
        // it has moved at least clamp to the left.
        setTag(viewHolder, !getTag(viewHolder) && currentDx <= -clamp)
        // This is a fraction of the row's width. Above 1 it can never be reached, since x is
        // capped at half the width.
        return 2f
    }

    /**
     * A fling must be ten times the usual speed before onSwiped fires.
     */
    override fun getSwipeEscapeVelocity(defaultValue: Float): Float = defaultValue * 10

    override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
                             dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            val view = getView(viewHolder)
            // With clamp 200 and width 1000: an open row dragged right by 50 sits at -150 and goes
            // back to -200 on release. A closed row at dX -700 is held at -500.
            val x = clampViewPositionHorizontal(view, dX, getTag(viewHolder), isCurrentlyActive)
            currentDx = x
            getDefaultUIUtil().onDraw(c, recyclerView, view, x, dY, actionState, isCurrentlyActive)
        } else {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
        }
    }

    /** Closes the row left open by the last swipe, unless it is the row being touched now. */
    fun removePreviousClamp(recyclerView: RecyclerView) {
        // The touched row is the open one, so it is left open.
        if (currentPosition == previousPosition) return
        previousPosition?.let {
            // If the open row is off screen there is nothing to close, and previousPosition is
            // kept.
            val viewHolder = recyclerView.findViewHolderForAdapterPosition(it) ?: return
            getView(viewHolder).translationX = 0f
            setTag(viewHolder, false)
            previousPosition = null
        }
    }

    private fun clampViewPositionHorizontal(view: View, dX: Float, isClamped: Boolean, isCurrentlyActive: Boolean): Float {
        val x = if (isClamped) {
            if (isCurrentlyActive) dX - clamp else -clamp
        } else {
            dX
        }
        // x stays within [-width/2, 0], so the row never moves right.
        return min(max(-view.width / 2f, x), 0f)
    }

    /**
     * The first of swipe_view or swipeView found moves; with neither, the whole row moves.
     */
    private fun getView(viewHolder: RecyclerView.ViewHolder): View =
        viewHolder.itemView.findViewById<View>(R.id.swipe_view)
            ?: viewHolder.itemView.findViewById<View>(R.id.swipeView) ?: viewHolder.itemView

    private fun setTag(viewHolder: RecyclerView.ViewHolder, isClamped: Boolean) {
        // The open state lives in itemView.tag and replaces any other tag. Recycled holders carry
        // it with them.
        viewHolder.itemView.tag = isClamped
    }

    private fun getTag(viewHolder: RecyclerView.ViewHolder): Boolean = viewHolder.itemView.tag as? Boolean ?: false
}
