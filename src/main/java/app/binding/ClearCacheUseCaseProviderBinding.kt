package app.binding

import an.i_2
import cn.d_2
import cn.q_2
import app.repository.PassRepository
import usecase.ClearCacheUseCase

// Builds the instance with its dependencies resolved from the DI container.
internal object ClearCacheUseCaseProviderBinding : (i_2<out Any>) -> ClearCacheUseCase {
    /**
     * Builds ClearCacheUseCase from a PassRepository looked up with the clear-cache token and a
     * null second argument.
     */
    override fun invoke(binding: i_2<out Any>): ClearCacheUseCase {
        return ClearCacheUseCase(
            binding.f().c(
                d_2(q_2.d(ClearCacheRepositoryTypeToken().superType), PassRepository::class.java),
                null
            )
        )
    }
}
