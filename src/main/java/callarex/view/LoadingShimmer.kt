/*
 * A ShimmerFrameLayout that can be declared in layout XML; @JvmOverloads also makes the (Context,
 * AttributeSet) constructor that inflation uses.
 */
package callarex.view

import android.content.Context
import android.util.AttributeSet
import com.facebook.shimmer.ShimmerFrameLayout

/**
 * The shimmer shown while a bookings list loads; start and stop run its animation.
 */
class LoadingShimmer @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
) : ShimmerFrameLayout(context, attrs) {

  fun start() = startShimmer()

  fun stop() = stopShimmer()
}
