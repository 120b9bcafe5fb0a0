/*
 * Gives RecyclerView items equal side and bottom margins and a top margin only above the first
 * item, leaving the last skipLastRowsAmmount items without offsets.
 */
package app.ui.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration(
  private val horizontalMargin: Int,
  private val verticalMargin: Int,
  private val skipLastRowsAmmount: Int = 0
) : RecyclerView.ItemDecoration() {

  override fun getItemOffsets(
    outRect: Rect,
    view: View,
    parent: RecyclerView,
    state: RecyclerView.State
  ) {
    val adapter = parent.adapter
    if (adapter != null) {
      val itemPosition = parent.getChildAdapterPosition(view)
      val totalItems = adapter.itemCount
      // Example: 10 items with skipLastRowsAmmount 2 leaves positions 8 and 9 unspaced.
      val shouldSkipSpacing = itemPosition >= totalItems - skipLastRowsAmmount
      if (!shouldSkipSpacing) {
        // Only position 0 gets a top margin, so gaps between items come from bottom margins alone
        // and are not doubled.
        if (itemPosition == 0) {
          outRect.top = verticalMargin
        }
        outRect.apply {
          right = horizontalMargin
          left = horizontalMargin
          bottom = verticalMargin
        }
      }
    }
  }
}
