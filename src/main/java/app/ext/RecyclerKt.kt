/*
 * List helpers: an observer that swaps a list and its empty view as the data changes, and a Glide
 * loader that fixes the width while keeping the original height.
 */
package app.ext

import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target

/**
 * Shows [emptyView] in place of [recyclerView] while this adapter has no items, and the list again
 * once it has some; returns this adapter.
 */
fun <A : RecyclerView.Adapter<*>> A.attachEmptyView(recyclerView: RecyclerView, emptyView: View): A = apply {
  val observer = object : RecyclerView.AdapterDataObserver() {
    override fun onChanged() {
      val empty = itemCount == 0
      emptyView.visibility = if (empty) View.VISIBLE else View.GONE
      recyclerView.visibility = if (empty) View.GONE else View.VISIBLE
    }

    // Inserts and removes repeat the full check; item changes and moves leave the count unchanged,
    // so they are not overridden.
    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = onChanged()

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = onChanged()
  }
  registerAdapterDataObserver(observer)
  // Runs once at attach, so the right view shows before any notification arrives; for example, an
  // adapter created empty shows the empty view.
  observer.onChanged()
}

/** Loads the picture at [url] decoded at [width] pixels wide, showing [placeholder] until it arrives or when it fails. */
fun ImageView.loadImage(url: String?, @DrawableRes placeholder: Int, width: Int) {
  Glide.with(this).load(url).placeholder(placeholder).error(placeholder).override(width, Target.SIZE_ORIGINAL).into(this)
}
