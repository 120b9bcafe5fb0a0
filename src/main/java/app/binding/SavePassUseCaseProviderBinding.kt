package app.binding

import an.i_2
import cn.d_2
import cn.q_2
import app.repository.PassRepository
import usecase.SavePassUseCase

// Builds the instance with its dependencies resolved from the DI container.
internal object SavePassUseCaseProviderBinding : (i_2<out Any>) -> SavePassUseCase {
    /**
     * Builds SavePassUseCase from a PassRepository found with the save-pass token and a null
     * second argument.
     */
    override fun invoke(binding: i_2<out Any>): SavePassUseCase {
        return SavePassUseCase(
            binding.f().c(
                d_2(q_2.d(SavePassRepositoryTypeToken().superType), PassRepository::class.java),
                null
            )
        )
    }
}
