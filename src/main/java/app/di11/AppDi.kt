/*
 * Builds one application-wide Kodein container from the core, owners, auth, api, norbeDor,
 * storage, remote config, QA and exceptions modules. The container is created when AppDi is first
 * accessed.
 */
package app.di11

import app.di.ExceptionsModule
import app.di2.remoteConfigModule
import app.owners.di.ownersCoreModule
import app.storage.module as storageModule
import galnotec.di.authFeatureModule
import org.kodein.di.DI
import qa.QaModule
import seat.code.galnotec.api.di.apiModule
import norbedor.norbeDorModule

object AppDi {

    val di = DI {
        import(coreModule)
        import(ownersCoreModule)
        import(authFeatureModule)
        import(apiModule)
        import(norbeDorModule)
        import(storageModule)
        import(remoteConfigModule)
        import(QaModule.qaModule)
        import(ExceptionsModule)
    }
}
