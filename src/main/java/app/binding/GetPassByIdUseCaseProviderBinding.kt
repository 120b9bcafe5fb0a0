package app.binding

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.generic
import app.repository.PassRepository
import usecase.GetPassByIdUseCase

// Builds the instance with its dependencies resolved from the DI container.
internal object GetPassByIdUseCaseProviderBinding : (NoArgBindingDI<out Any>) -> GetPassByIdUseCase {
    /**
     * Builds GetPassByIdUseCase from a PassRepository looked up with the pass-by-id token and a
     * null second argument.
     */
    override fun invoke(binding: NoArgBindingDI<out Any>): GetPassByIdUseCase {
        return GetPassByIdUseCase(
            binding.directDI.Instance(
                generic<PassRepository>(),
                null
            )
        )
    }
}
