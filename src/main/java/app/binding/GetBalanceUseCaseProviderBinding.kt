package app.binding

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.generic
import app.repository.BalanceRepository
import usecase.GetBalanceUseCase

// Builds the instance with its dependencies resolved from the DI container.
internal object GetBalanceUseCaseProviderBinding : (NoArgBindingDI<out Any>) -> GetBalanceUseCase {
    /**
     * Builds GetBalanceUseCase from a BalanceRepository looked up with its token and a null second
     * argument.
     */
    override fun invoke(binding: NoArgBindingDI<out Any>): GetBalanceUseCase {
        return GetBalanceUseCase(
            binding.directDI.Instance(
                generic<BalanceRepository>(),
                null
            )
        )
    }
}
