package app.binding

import an.i_2
import cn.d_2
import cn.q_2
import app.repository.PassRepository
import usecase.GetPassListUseCase

// Builds the instance with its dependencies resolved from the DI container.
internal object GetPassListUseCaseProviderBinding : (i_2<out Any>) -> GetPassListUseCase {
    /**
     * Builds GetPassListUseCase from a PassRepository looked up with the pass list token and a
     * null second argument.
     */
    override fun invoke(binding: i_2<out Any>): GetPassListUseCase {
        return GetPassListUseCase(
            binding.f().c(
                d_2(q_2.d(GetPassListRepositoryTypeToken().superType), PassRepository::class.java),
                null
            )
        )
    }
}
