package app.binding

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.generic
import app.repository.PassRepository
import usecase.GetPassListUseCase

// Builds the instance with its dependencies resolved from the DI container.
internal object GetPassListUseCaseProviderBinding : (NoArgBindingDI<out Any>) -> GetPassListUseCase {
    /**
     * Builds GetPassListUseCase from a PassRepository looked up with the pass list token and a
     * null second argument.
     */
    override fun invoke(binding: NoArgBindingDI<out Any>): GetPassListUseCase {
        return GetPassListUseCase(
            binding.directDI.Instance(
                generic<PassRepository>(),
                null
            )
        )
    }
}
