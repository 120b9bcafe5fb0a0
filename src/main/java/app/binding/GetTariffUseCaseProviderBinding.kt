package app.binding

import an.i_2
import cn.d_2
import cn.q_2
import app.repository.MobilityOptionsRepository
import usecase.GetTariffUseCase

// Builds the instance with its dependencies resolved from the DI container.
internal object GetTariffUseCaseProviderBinding : (i_2<out Any>) -> GetTariffUseCase {
    /**
     * Builds GetTariffUseCase from a MobilityOptionsRepository looked up through the get-tariff
     * token.
     */
    override fun invoke(binding: i_2<out Any>): GetTariffUseCase {
        return GetTariffUseCase(
            binding.f().c(
                d_2(q_2.d(GetTariffRepositoryTypeToken().superType), MobilityOptionsRepository::class.java),
                null
            )
        )
    }
}
