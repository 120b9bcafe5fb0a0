package app.di12

import app.di.modules.BrazeModuleHolder
import org.kodein.di.DI

object DiModuleInitializer: (DI.MainBuilder) -> Unit {
  override fun invoke(diMainBuilder: DI.MainBuilder) {
    // Extends the other container first so its bindings are visible; importOnce then adds each
    // module at most once.
    diMainBuilder.extend(app.di11.AppDi.di)
    diMainBuilder.importOnce(PushFeatureModuleHolder.pushFeatureModule)
    diMainBuilder.importOnce(BrazeModuleHolder.brazeModule)
  }
}
