/*
 * Draws a drawable as a divider under every visible child of a RecyclerView. It paints over the
 * items and spans the list width between the left and right padding.
 */
package app.util2

import androidx.core.content.ContextCompat
import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView

class DrawableDividerDecoration(context: Context?, @DrawableRes resId: Int) :
    RecyclerView.ItemDecoration() {
    private val drawable: Drawable?

    init {
        // A null context throws here, and a resource that cannot be loaded leaves drawable null.
        drawable = ContextCompat.getDrawable(context!!, resId)
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            // The divider begins just below the child's bottom margin and is as tall as the
            // drawable's intrinsic height.
            val top = child.bottom + params.bottomMargin
            val bottom = top + drawable!!.intrinsicHeight
            drawable.setBounds(left, top, right, bottom)
            drawable.draw(c)
        }
    }
}
