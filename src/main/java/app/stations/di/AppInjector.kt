package app.stations.di

import app.di13.coreViewModule
import appdi.appDi
import navigation.di.getCoreNavigationModule
import org.kodein.di.DI

/**
 * Bindings come from the core container plus these modules; duplicate bindings across them would
 * clash.
 */
val container = DI {
  // Inherits every binding of the core container
  extend(appDi())
  import(getCoreNavigationModule())
  import(coreViewModule)
  import(stationsModule)
  import(availabilityStateModule)
}
