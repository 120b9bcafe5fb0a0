/*
 * Registers the session repository and data source with Kodein. Provider bindings build a new
 * object on every lookup, and each constructor argument is resolved from the container by type.
 */
package seat.code.android.core.telematics.continental.data.di

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider

import seat.code.android.core.telematics.continental.data.datasource.SessionApiDataSource
import seat.code.android.core.telematics.continental.data.datasource.SessionDataSource
import seat.code.android.core.telematics.continental.data.repository.SessionRepository
import seat.code.android.core.telematics.continental.data.repository.SessionRepositoryImpl

val dataModule = DI.Module("DataModule") {
    bind<SessionRepository>() with provider {
        SessionRepositoryImpl(instance())
    }
    bind<SessionDataSource>() with provider {
        // Needs a SessionApi bound in the same container, or retrieval fails at runtime.
        SessionApiDataSource(instance())
    }
}
