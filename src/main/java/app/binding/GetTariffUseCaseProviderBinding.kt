package app.binding

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.generic
import app.repository.MobilityOptionsRepository
import usecase.GetTariffUseCase

// Builds the instance with its dependencies resolved from the DI container.
internal object GetTariffUseCaseProviderBinding : (NoArgBindingDI<out Any>) -> GetTariffUseCase {
    /**
     * Builds GetTariffUseCase from a MobilityOptionsRepository looked up through the get-tariff
     * token.
     */
    override fun invoke(binding: NoArgBindingDI<out Any>): GetTariffUseCase {
        return GetTariffUseCase(
            binding.directDI.Instance(
                generic<MobilityOptionsRepository>(),
                null
            )
        )
    }
}
