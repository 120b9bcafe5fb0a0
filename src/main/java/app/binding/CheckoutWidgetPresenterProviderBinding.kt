package app.binding

import an.i_2
import checkout.presentation.CheckoutWidgetPresenter
import cn.d_2
import cn.q_2
import app.domain.mainstate.ObserveMainStateUseCase
import mapper.TariffPresentationMapper
import tracking.Tracker
import usecase.GetBalanceUseCase
import usecase.GetPassByIdUseCase
import usecase.GetPassDetailsUseCase
import usecase.GetPassesUseCase
import usecase.GetTariffByIdUseCase
import usecase.GetTariffUseCase
import usecase.GetVoucherUseCase

// Builds the instance with its dependencies resolved from the DI container.
internal object CheckoutWidgetPresenterProviderBinding : (i_2<out Any>) -> CheckoutWidgetPresenter {
    /**
     * Resolves ten dependencies, each with its own token. The arguments are positional, so their
     * order must follow the constructor's parameter order: passes, tariff by id, tariff, main
     * state, voucher, pass details, pass by id, balance, mapper, tracker. Each lookup uses the
     * CheckoutWidget-prefixed token, not the general token for that type.
     */
    override fun invoke(binding: i_2<out Any>): CheckoutWidgetPresenter {
        return CheckoutWidgetPresenter(
            binding.f().c(
                d_2(q_2.d(CheckoutWidgetGetPassesUseCaseTypeToken().superType), GetPassesUseCase::class.java),
                null
            ),
            binding.f().c(
                d_2(q_2.d(CheckoutWidgetGetTariffByIdUseCaseTypeToken().superType), GetTariffByIdUseCase::class.java),
                null
            ),
            binding.f().c(
                d_2(q_2.d(CheckoutWidgetGetTariffUseCaseTypeToken().superType), GetTariffUseCase::class.java),
                null
            ),
            binding.f().c(
                d_2(q_2.d(ObserveMainStateUseCaseTypeToken().superType), ObserveMainStateUseCase::class.java),
                null
            ),
            binding.f().c(
                d_2(q_2.d(CheckoutWidgetGetVoucherUseCaseTypeToken().superType), GetVoucherUseCase::class.java),
                null
            ),
            binding.f().c(
                d_2(q_2.d(CheckoutWidgetGetPassDetailsUseCaseTypeToken().superType), GetPassDetailsUseCase::class.java),
                null
            ),
            binding.f().c(
                d_2(q_2.d(CheckoutWidgetGetPassByIdUseCaseTypeToken().superType), GetPassByIdUseCase::class.java),
                null
            ),
            binding.f().c(
                d_2(q_2.d(CheckoutWidgetGetBalanceUseCaseTypeToken().superType), GetBalanceUseCase::class.java),
                null
            ),
            binding.f().c(
                d_2(q_2.d(CheckoutWidgetTariffPresentationMapperTypeToken().superType), TariffPresentationMapper::class.java),
                null
            ),
            binding.f().c(
                d_2(q_2.d(CheckoutWidgetTrackerTypeToken().superType), Tracker::class.java),
                null
            )
        )
    }
}
