/*
 * Function object that builds a BalanceRepositoryImpl by fetching a GiracoinsSource from the
 * Kodein container and passing it to the constructor.
 */
package app.binding

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.generic
import app.galnotec.data.GiracoinsSource
import app.repository.BalanceRepositoryImpl

// Builds the instance with its dependencies resolved from the DI container.
internal object BalanceRepositoryImplProviderBinding : (NoArgBindingDI<out Any>) -> BalanceRepositoryImpl {
    override fun invoke(binding: NoArgBindingDI<out Any>): BalanceRepositoryImpl {
        // The null tag matches only an untagged GiracoinsSource binding.
        return BalanceRepositoryImpl(
            binding.directDI.Instance(
                generic<GiracoinsSource>(),
                null
            )
        )
    }
}
