/*
 * Turns drawable resources into map marker icons and memoizes them by resource id, so each
 * drawable is rendered into a bitmap at most once per cache instance.
 */
package car.marker

import android.content.Context
import androidx.annotation.DrawableRes
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory

class MarkerIconCache(private val context: Context) {

	/**
	 * Keyed by drawable resource id; entries are never evicted.
	 */
	private val bitmapCache: MutableMap<Int, BitmapDescriptor> = mutableMapOf()

	private fun loadBitmap(context: Context, @DrawableRes resourceId: Int): BitmapDescriptor =
			BitmapDescriptorFactory.fromBitmap(MarkerBitmap.create(context, resourceId))

	fun getIcon(@DrawableRes resourceId: Int): BitmapDescriptor? {
		var icon = bitmapCache[resourceId]
		if (icon == null) {
			icon = loadBitmap(context, resourceId)
			bitmapCache[resourceId] = icon
		}

		return icon
	}
}
