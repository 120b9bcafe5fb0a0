package car.marker

import android.content.Context
import androidx.annotation.DrawableRes
import t9.a_2

class MarkerIconCache(private val context: Context) {

	/**
	 * Keyed by drawable resource id and never cleared, so each resource is converted at most once
	 * per cache.
	 */
	private val bitmapCache: MutableMap<Int, a_2> = mutableMapOf()

	private fun loadBitmap(context: Context, @DrawableRes resourceId: Int): a_2 =
			t9.b_2.b(convertDrawableToBitmap(context, resourceId))

	fun getIcon(@DrawableRes resourceId: Int): a_2? {
		// The first request loads and stores the icon; later ones return the stored instance.
		var icon = bitmapCache[resourceId]
		if (icon == null) {
			icon = loadBitmap(context, resourceId)
			bitmapCache[resourceId] = icon
		}

		return icon
	}
}
