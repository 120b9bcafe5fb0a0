package app.stations.di

import app.di13.CoreViewModule
import core.coreModule
import navigation.di.coreNavigationModule
import org.kodein.di.DI

/**
 * Bindings come from the core container plus these modules; duplicate bindings across them would
 * clash.
 */
val container = DI {
  // Inherits every binding of the core container
  extend(coreModule)
  import(coreNavigationModule)
  import(CoreViewModule.module)
  import(stationsModule)
  import(CarComposerPresenter.module)
}
