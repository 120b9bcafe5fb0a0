/*
 * Supplies a marker icon provider chosen for a given map point.
 */
package car.marker

import app.map2.MapPoint

abstract class MarkerIconProviderFactory<T: MapPoint> {

    abstract fun createProvider(marker: T): MarkerIconProvider<T>
}
