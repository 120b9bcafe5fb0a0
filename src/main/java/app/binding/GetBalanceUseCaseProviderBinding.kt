package app.binding

import an.i_2
import cn.d_2
import cn.q_2
import app.repository.BalanceRepository
import usecase.GetBalanceUseCase

// Builds the instance with its dependencies resolved from the DI container.
internal object GetBalanceUseCaseProviderBinding : (i_2<out Any>) -> GetBalanceUseCase {
    /**
     * Builds GetBalanceUseCase from a BalanceRepository looked up with its token and a null second
     * argument.
     */
    override fun invoke(binding: i_2<out Any>): GetBalanceUseCase {
        return GetBalanceUseCase(
            binding.f().c(
                d_2(q_2.d(GetBalanceRepositoryTypeToken().superType), BalanceRepository::class.java),
                null
            )
        )
    }
}
