/*
 * Builds the client's single Kodein container by importing every module it needs, so a binding in
 * one module can resolve instances declared in another.
 */
package seat.code.android.core.telematics.continental.di

import org.kodein.di.DI
import seat.code.android.core.telematics.continental.api.di.apiInfrastructureModule
import seat.code.android.core.telematics.continental.api.session.di.sessionApiModule
import seat.code.android.core.telematics.continental.data.di.dataModule
import seat.code.android.core.telematics.continental.domain.di.domainModule
import seat.code.android.core.telematics.continental.local.di.deviceLocalModule

/**
 * Kodein resolves bindings only when an instance is requested, so the import order here does not
 * limit which modules can use each other's bindings.
 */
val clientComponent = DI {
    import(apiInfrastructureModule)
    import(sessionApiModule)
    import(deviceLocalModule)
    import(domainModule)
    import(dataModule)
    import(clientModule)
}
