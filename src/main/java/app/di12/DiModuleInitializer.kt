package app.di12

import app.di.modules.brazeModule
import appdi.appDi
import org.kodein.di.DI

object DiModuleInitializer: (DI.MainBuilder) -> Unit {
  override fun invoke(diMainBuilder: DI.MainBuilder) {
    // Extends the other container first so its bindings are visible; importOnce then adds each
    // module at most once.
    diMainBuilder.extend(appDi())
    diMainBuilder.importOnce(pushFeatureModule)
    diMainBuilder.importOnce(brazeModule)
  }
}
