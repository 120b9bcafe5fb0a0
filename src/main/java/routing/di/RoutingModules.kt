/*
 * Kodein module wiring route data sources and controllers, each built from one dependency the
 * container resolves by type.
 */
package routing.di

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import route.control.RouteController
import route.control.RouteHolder
import route.foot.FootRouteRepository
import route.foot.FootRouteSource
import route.source.RouteDataSource
import route.source.RouteSource

public val routeModule: DI.Module = DI.Module("RouteModule") {
	// Data source bindings
	bind<FootRouteSource>() with provider { FootRouteRepository(instance()) }
	// Like every binding here, provider builds a new instance on each retrieval, so none are
	// shared singletons.
	bind<RouteSource>() with provider { RouteDataSource(instance()) }

	// Controller bindings
	bind<RouteController>() with provider { RouteController(instance()) }
	bind<RouteHolder>() with provider { RouteHolder(instance()) }
}
