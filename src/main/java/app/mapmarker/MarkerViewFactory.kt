/*
 * Maps each MobilityMapItem subtype to one marker icon provider. Each provider is built only when
 * an item of its type first asks for one, and that same instance is reused after that. Six lazy
 * holders back six getters, and createProvider picks a getter through a when.
 */
package app.mapmarker

import android.content.Context
import app.map.markers.RouteMarkerRenderer
import app.mobility.map.MobilityMapItem
import car.marker.MarkerIconProvider
import car.marker.MarkerIconProviderFactory
import page.cache.PaginatedMarkerCache
import page.cache.SecondaryMarkerCache
import page.cache.SimpleMarkerCache
import page.cache.TertiaryMarkerCache
import station.StationMarkerRenderer

/**
 * Picks the marker icon provider for each map item type; each provider is created on first use.
 */
class MarkerViewFactory(context: Context) : MarkerIconProviderFactory<MobilityMapItem>() {

    /**
     * Kotlin lazy is synchronized by default, so two threads asking at the same moment still build
     * only one provider of each kind.
     */
    private val defaultMarkerLazy = lazy { TertiaryMarkerCache(context) }
    private val lineMarkerLazy = lazy { SecondaryMarkerCache(context) }
    private val iconMarkerLazy = lazy { PaginatedMarkerCache(context) }
    private val bubbleMarkerLazy = lazy { SimpleMarkerCache(context) }
    private val clusterMarkerLazy = lazy { StationMarkerRenderer(context) }
    private val labelMarkerLazy = lazy { RouteMarkerRenderer(context) }

    /**
     * Reading a getter builds its provider, so item types that never appear never build theirs.
     */
    private val iconMarker get() = iconMarkerLazy.value
    private val labelMarker get() = labelMarkerLazy.value
    private val lineMarker get() = lineMarkerLazy.value
    private val defaultMarker get() = defaultMarkerLazy.value
    private val bubbleMarker get() = bubbleMarkerLazy.value
    private val clusterMarker get() = clusterMarkerLazy.value

    // Each provider only ever gets items of its own type, which makes the cast safe.
    @Suppress("UNCHECKED_CAST")
    override fun createProvider(marker: MobilityMapItem): MarkerIconProvider<MobilityMapItem> {
        // The when has no else, so it compiles only while these branches cover every
        // MobilityMapItem subtype, and a new subtype needs a branch here. For example, a CarItem
        // gets the SecondaryMarkerCache instance every time.
        return when (marker) {
            is MobilityMapItem.MotorcycleItem -> defaultMarker
            is MobilityMapItem.CarItem -> lineMarker
            is MobilityMapItem.ElectricBicycleItem -> iconMarker
            is MobilityMapItem.BicycleItem -> bubbleMarker
            is MobilityMapItem.StationItem -> clusterMarker
            is MobilityMapItem.StopItem -> labelMarker
        } as MarkerIconProvider<MobilityMapItem>
    }
}
