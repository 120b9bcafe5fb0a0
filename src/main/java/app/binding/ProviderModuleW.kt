/*
 * Provider function that builds a GetPassesUseCase from the untagged SubscriptionRepository
 * binding in the container.
 */
package app.binding

import org.kodein.di.bindings.NoArgBindingDI
import app.repository.SubscriptionRepository
import usecase.GetPassesUseCase

internal class ProviderModuleW : (NoArgBindingDI<*>) -> GetPassesUseCase {
    override fun invoke(provider: NoArgBindingDI<*>): GetPassesUseCase {
        // Each call constructs a new use case.
        return GetPassesUseCase(repository = provider.directDI.Instance(typeToken<SubscriptionRepository>(),
            null))
    }
}
