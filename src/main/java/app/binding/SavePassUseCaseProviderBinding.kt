package app.binding

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.generic
import app.repository.PassRepository
import usecase.SavePassUseCase

// Builds the instance with its dependencies resolved from the DI container.
internal object SavePassUseCaseProviderBinding : (NoArgBindingDI<out Any>) -> SavePassUseCase {
    /**
     * Builds SavePassUseCase from a PassRepository found with the save-pass token and a null
     * second argument.
     */
    override fun invoke(binding: NoArgBindingDI<out Any>): SavePassUseCase {
        return SavePassUseCase(
            binding.directDI.Instance(
                generic<PassRepository>(),
                null
            )
        )
    }
}
