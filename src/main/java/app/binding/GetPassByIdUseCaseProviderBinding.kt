package app.binding

import an.i_2
import cn.d_2
import cn.q_2
import app.repository.PassRepository
import usecase.GetPassByIdUseCase

// Builds the instance with its dependencies resolved from the DI container.
internal object GetPassByIdUseCaseProviderBinding : (i_2<out Any>) -> GetPassByIdUseCase {
    /**
     * Builds GetPassByIdUseCase from a PassRepository looked up with the pass-by-id token and a
     * null second argument.
     */
    override fun invoke(binding: i_2<out Any>): GetPassByIdUseCase {
        return GetPassByIdUseCase(
            binding.f().c(
                d_2(q_2.d(GetPassByIdRepositoryTypeToken().superType), PassRepository::class.java),
                null
            )
        )
    }
}
