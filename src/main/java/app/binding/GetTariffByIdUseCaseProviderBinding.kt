/*
 * Function object that builds a GetTariffByIdUseCase from an untagged MobilityOptionsRepository
 * fetched from the Kodein container.
 */
package app.binding

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.generic
import app.repository.MobilityOptionsRepository
import usecase.GetTariffByIdUseCase

// Builds the instance with its dependencies resolved from the DI container.
internal object GetTariffByIdUseCaseProviderBinding : (NoArgBindingDI<out Any>) -> GetTariffByIdUseCase {
    override fun invoke(binding: NoArgBindingDI<out Any>): GetTariffByIdUseCase {
        // A new use case is created on every call to invoke.
        return GetTariffByIdUseCase(
            binding.directDI.Instance(
                generic<MobilityOptionsRepository>(),
                null
            )
        )
    }
}
