package app.di12

import app.di.modules.brazeModule
import appdi.appDi
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.singleton
import tracking.Tracker

object DiModuleInitializer: (DI.MainBuilder) -> Unit {
  override fun invoke(diMainBuilder: DI.MainBuilder) {
    // Extends the other container first so its bindings are visible; importOnce then adds each
    // module at most once.
    diMainBuilder.extend(appDi())
    diMainBuilder.importOnce(pushFeatureModule)
    diMainBuilder.importOnce(brazeModule)
    // The telematics service's search presenter reports through it, as each feature container binds its own.
    with(diMainBuilder) { bind<Tracker>() with singleton { Tracker() } }
  }
}
