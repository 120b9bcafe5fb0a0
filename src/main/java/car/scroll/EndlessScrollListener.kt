package car.scroll

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

class EndlessScrollListener(
        private val layoutManager: RecyclerView.LayoutManager,
        private val onLoadMore: (page: Int) -> Unit): RecyclerView.OnScrollListener(){

	private var previousTotal = 0
	/**
	 * Five items, multiplied by the column or span count in init so it covers about five rows.
	 */
	private var visibleThreshold = 5
	private var currentPage = 1
	/**
	 * Starts true so the first growth in item count is taken as the initial load finishing.
	 */
	private var loading = true
	private var startingPageIndex = 1

	init {
		when (layoutManager) {
			is GridLayoutManager -> visibleThreshold *= layoutManager.spanCount
			is StaggeredGridLayoutManager -> visibleThreshold *= layoutManager.spanCount
		}
	}

	/**
	 * Returns the largest of the per-span positions; an empty array gives 0.
	 */
	private fun getLastVisiblePosition(lastVisibleItemPositions: IntArray): Int {
		var maxSize = 0
		for (i in lastVisibleItemPositions.indices) {
			if (i == 0) {
				maxSize = lastVisibleItemPositions[i]
			}
			else if (lastVisibleItemPositions[i] > maxSize)
				maxSize = lastVisibleItemPositions[i]
		}
		return maxSize
	}

	override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
		val totalItemCount = layoutManager.itemCount
		val lastVisibleItem = when (layoutManager) {
			is LinearLayoutManager -> layoutManager.findLastVisibleItemPosition()
			is GridLayoutManager -> layoutManager.findLastVisibleItemPosition()
			is StaggeredGridLayoutManager -> {
				val s2List = layoutManager.findLastVisibleItemPositions(null)
				val initialList = getLastVisiblePosition(s2List)
				initialList
				}
			else -> throw IllegalArgumentException("Unsupported layout manager.")
		}

		// If the total item count dropped below the previous one, assume the
		// list is invalidated and should be reset back to initial state
		if (totalItemCount < previousTotal) {
			this.currentPage = this.startingPageIndex
			this.previousTotal = totalItemCount
			// An emptied list stays in loading state until items arrive again.
			if (totalItemCount == 0) this.loading = true
		}
		// If it's still loading, we check to see if the dataset count has
		// changed, if so we conclude it has finished loading and update the
		// total item count.
		if (loading && totalItemCount > previousTotal) {
			loading = false
			previousTotal = totalItemCount
		}

		// If it isn't currently loading, we check to see if we have breached
		// the visibleThreshold and need to reload more data.
		// If we do need to reload some more data, we execute onLoadMore to fetch the data.
		// threshold should reflect how many total columns there are too
		if (!loading && lastVisibleItem + visibleThreshold > totalItemCount) {
			currentPage++
			onLoadMore(currentPage)
			loading = true
		}
	}
}
