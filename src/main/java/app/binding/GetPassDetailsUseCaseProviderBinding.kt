package app.binding

import an.i_2
import cn.d_2
import cn.q_2
import app.repository.PassRepository
import usecase.GetPassDetailsUseCase

// Builds the instance with its dependencies resolved from the DI container.
internal object GetPassDetailsUseCaseProviderBinding : (i_2<out Any>) -> GetPassDetailsUseCase {
    /**
     * Resolves the PassRepository through the pass details token and passes null as the second
     * lookup argument.
     */
    override fun invoke(binding: i_2<out Any>): GetPassDetailsUseCase {
        return GetPassDetailsUseCase(
            binding.f().c(
                d_2(q_2.d(GetPassDetailsRepositoryTypeToken().superType), PassRepository::class.java),
                null
            )
        )
    }
}
