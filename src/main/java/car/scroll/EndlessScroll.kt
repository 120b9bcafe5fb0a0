/*
 * Creates an endless-scroll listener for this layout manager that reports page numbers to block.
 */
package car.scroll

import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.LayoutManager.createListener(block: (Int) -> Unit): RecyclerView.OnScrollListener =
        EndlessScrollListener(this, block)
