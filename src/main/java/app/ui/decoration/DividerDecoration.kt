/*
 * Paints a drawable divider under every visible RecyclerView child, spanning the list's width
 * between its left and right padding.
 */
package app.ui.decoration

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import seat.code.galnotec.R

@SuppressLint("ResourceType")
class DividerDecoration(
  context: Context,
  drawableId: Int = R.drawable.divider
) : RecyclerView.ItemDecoration() {

  /**
   * Null when the resource can't be loaded; onDraw then draws nothing.
   */
  private val drawable = ContextCompat.getDrawable(context, drawableId)

  // Draws the drawable right below each child, across the parent's padded width
  override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
    if (drawable != null) {
      val left = parent.paddingLeft
      val right = parent.width - parent.paddingRight
      val childCount = parent.childCount
      for (i in 0 until childCount) {
        val child = parent.getChildAt(i)
        val params = child.layoutParams as RecyclerView.LayoutParams
        // Example: a child with bottom 200 and bottom margin 8 gets a divider from 208 to 208 plus
        // the drawable's intrinsic height.
        val top = child.bottom + params.bottomMargin
        val bottom = top + drawable.intrinsicHeight
        drawable.setBounds(left, top, right, bottom)
        drawable.draw(c)
      }
    }
  }
}
