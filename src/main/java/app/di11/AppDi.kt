package app.di11

import app.di.ExceptionsModule
import app.di2.RemoteConfigModules
import app.owners.di.OwnersCoreModule
import app.storage.StorageModule
import galnotec.di.AuthFeatureModules
import org.kodein.di.DI
import qa.QaModule
import seat.code.galnotec.api.di.apiModule
import telematics.carTelematicsModule

object AppDi {

    /**
     * Holds the modules shared across the app; a feature container extends it instead of importing
     * these again, so one binding is not declared twice.
     */
    val di = DI {
        import(CoreModule.coreModule)
        import(OwnersCoreModule.ownersCoreModule)
        import(AuthFeatureModules.authFeatureModule)
        import(apiModule)
        import(carTelematicsModule)
        import(StorageModule.module)
        import(RemoteConfigModules.remoteConfigModule)
        import(QaModule.qaModule)
        import(ExceptionsModule.module)
    }
}
