/*
 * Picks which drawable a map point should show and resolves it through the shared icon cache, so
 * subclasses only supply the three resource ids.
 */
package car.marker

import androidx.annotation.DrawableRes
import app.map2.MapPoint
import com.google.android.gms.maps.model.BitmapDescriptor

abstract class MarkerIconProvider<T: MapPoint>(private val cache: MarkerIconCache) {

    fun getIcon(marker: T): BitmapDescriptor? =
            cache.getIcon(when (marker.isSelected) {
                true -> getSelectedIconId(marker)
                false -> getDefaultIconId(marker)
            })

    /**
     * Selected points get the selected icon either way, but unselected ones get the alternate icon
     * instead of the default one.
     */
    fun getSelectedIcon(marker: T): BitmapDescriptor? =
            cache.getIcon(when (marker.isSelected) {
                true -> getSelectedIconId(marker)
                false -> getAltIconId(marker)
            })

    @DrawableRes protected abstract fun getDefaultIconId(marker: T): Int

    @DrawableRes protected abstract fun getAltIconId(marker: T): Int

    @DrawableRes protected abstract fun getSelectedIconId(marker: T): Int
}
