/*
 * Function object that assembles a CheckoutWidgetPresenter from ten untagged container lookups:
 * eight use cases, including ObserveMainStateUseCase and the pass, tariff, voucher and balance
 * ones, plus a TariffPresentationMapper and a Tracker. Each dependency is fetched with its full
 * generic type and a null tag, then handed to the constructor by position.
 */
package app.binding

import org.kodein.di.bindings.NoArgBindingDI
import checkout.presentation.CheckoutWidgetPresenter
import org.kodein.type.generic
import app.domain.mainstate.ObserveMainStateUseCase
import passes.TariffPresentationMapper
import tracking.Tracker
import usecase.GetBalanceUseCase
import usecase.GetPassByIdUseCase
import usecase.GetPassDetailsUseCase
import usecase.GetPassesUseCase
import usecase.GetTariffByIdUseCase
import usecase.GetTariffUseCase
import usecase.GetVoucherUseCase

// Builds the instance with its dependencies resolved from the DI container.
internal object CheckoutWidgetPresenterProviderBinding : (NoArgBindingDI<out Any>) -> CheckoutWidgetPresenter {
    /**
     * Each invocation constructs a new presenter and repeats all ten lookups through
     * binding.directDI.
     */
    override fun invoke(binding: NoArgBindingDI<out Any>): CheckoutWidgetPresenter {
        // Arguments are positional and evaluated in order, so the first lookup with no untagged
        // binding throws and the later dependencies are never resolved; a new constructor
        // parameter needs its own lookup in the matching slot.
        return CheckoutWidgetPresenter(
            binding.directDI.Instance(
                generic<GetPassesUseCase>(),
                null
            ),
            binding.directDI.Instance(
                generic<GetTariffByIdUseCase>(),
                null
            ),
            binding.directDI.Instance(
                generic<GetTariffUseCase>(),
                null
            ),
            binding.directDI.Instance(
                generic<ObserveMainStateUseCase>(),
                null
            ),
            binding.directDI.Instance(
                generic<GetVoucherUseCase>(),
                null
            ),
            binding.directDI.Instance(
                generic<GetPassDetailsUseCase>(),
                null
            ),
            binding.directDI.Instance(
                generic<GetPassByIdUseCase>(),
                null
            ),
            binding.directDI.Instance(
                generic<GetBalanceUseCase>(),
                null
            ),
            binding.directDI.Instance(
                generic<TariffPresentationMapper>(),
                null
            ),
            binding.directDI.Instance(
                generic<Tracker>(),
                null
            )
        )
    }
}
