/*
 * Function object that builds a GetPassDetailsUseCase by fetching an untagged PassRepository from
 * the Kodein container.
 */
package app.binding

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.generic
import app.repository.PassRepository
import usecase.GetPassDetailsUseCase

// Builds the instance with its dependencies resolved from the DI container.
internal object GetPassDetailsUseCaseProviderBinding : (NoArgBindingDI<out Any>) -> GetPassDetailsUseCase {
    override fun invoke(binding: NoArgBindingDI<out Any>): GetPassDetailsUseCase {
        // Throws from the lookup if PassRepository has no untagged binding.
        return GetPassDetailsUseCase(
            binding.directDI.Instance(
                generic<PassRepository>(),
                null
            )
        )
    }
}
