package app.binding

import an.i_2
import cn.d_2
import cn.q_2
import app.repository.MobilityOptionsRepository
import usecase.GetTariffByIdUseCase

// Builds the instance with its dependencies resolved from the DI container.
internal object GetTariffByIdUseCaseProviderBinding : (i_2<out Any>) -> GetTariffByIdUseCase {
    /**
     * Builds GetTariffByIdUseCase from one MobilityOptionsRepository, looked up with the
     * tariff-by-id token.
     */
    override fun invoke(binding: i_2<out Any>): GetTariffByIdUseCase {
        return GetTariffByIdUseCase(
            binding.f().c(
                d_2(q_2.d(GetTariffByIdRepositoryTypeToken().superType), MobilityOptionsRepository::class.java),
                null
            )
        )
    }
}
