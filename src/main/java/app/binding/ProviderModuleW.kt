package app.binding

import an.i_2
import app.repository.SubscriptionRepository
import usecase.GetPassesUseCase

/**
 * Factory that resolves the subscription repository from the provider for each new
 * GetPassesUseCase.
 */
internal class ProviderModuleW : (i_2<*>) -> GetPassesUseCase {
    override fun invoke(provider: i_2<*>): GetPassesUseCase {
        return GetPassesUseCase(subscriptionRepository = provider.f().c(typeToken<SubscriptionRepository>(),
            null))
    }
}
