/*
 * Registers the session token use case with Kodein; the provider builds a new instance on every
 * request, wired to the repository found in the container.
 */
package seat.code.android.core.telematics.continental.domain.di

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import seat.code.android.core.telematics.continental.domain.RequestSessionTokenUseCase

val domainModule = DI.Module(
    name = "DomainModule",
) {
    bind<RequestSessionTokenUseCase>() with provider { RequestSessionTokenUseCase(instance()) }
}
