package car.scroll

import androidx.recyclerview.widget.RecyclerView

fun createListener(layoutManager: RecyclerView.LayoutManager, block: (Int) -> Unit): RecyclerView.OnScrollListener =
        EndlessScrollListener(layoutManager, block)
