package app.binding

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.generic
import app.repository.PassRepository
import usecase.ClearCacheUseCase

// Builds the instance with its dependencies resolved from the DI container.
internal object ClearCacheUseCaseProviderBinding : (NoArgBindingDI<out Any>) -> ClearCacheUseCase {
    /**
     * Builds ClearCacheUseCase from a PassRepository looked up with the clear-cache token and a
     * null second argument.
     */
    override fun invoke(binding: NoArgBindingDI<out Any>): ClearCacheUseCase {
        return ClearCacheUseCase(
            binding.directDI.Instance(
                generic<PassRepository>(),
                null
            )
        )
    }
}
