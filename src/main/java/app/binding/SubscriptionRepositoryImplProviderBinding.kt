/*
 * Function object that builds a SubscriptionRepositoryImpl by passing it an untagged CardsSource
 * fetched from the Kodein container.
 */
package app.binding

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.generic
import app.galnotec.data.CardsSource
import app.repository.SubscriptionRepositoryImpl

// Builds the instance with its dependencies resolved from the DI container.
internal object SubscriptionRepositoryImplProviderBinding : (NoArgBindingDI<out Any>) -> SubscriptionRepositoryImpl {
    override fun invoke(binding: NoArgBindingDI<out Any>): SubscriptionRepositoryImpl {
        // Each call constructs a new repository; a missing CardsSource binding throws here.
        return SubscriptionRepositoryImpl(
            binding.directDI.Instance(
                generic<CardsSource>(),
                null
            )
        )
    }
}
