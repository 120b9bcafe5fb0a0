/*
 * Function object that creates a CheckoutPaymentCardPresenter from three untagged container
 * lookups: GetActiveCardUseCase, DateFormatter and Tracker, passed by position.
 */
package app.binding

import org.kodein.di.bindings.NoArgBindingDI
import checkout.presentation.CheckoutPaymentCardPresenter
import org.kodein.type.generic
import date.format.DateFormatter
import tracking.Tracker
import usecase.GetActiveCardUseCase

// Builds the instance with its dependencies resolved from the DI container.
internal object CheckoutPaymentCardPresenterProviderBinding : (NoArgBindingDI<out Any>) -> CheckoutPaymentCardPresenter {
    override fun invoke(binding: NoArgBindingDI<out Any>): CheckoutPaymentCardPresenter {
        // Lookups run top to bottom; if any of the three types has no untagged binding, Kodein
        // throws and no presenter is built.
        return CheckoutPaymentCardPresenter(
            binding.directDI.Instance(
                generic<GetActiveCardUseCase>(),
                null
            ),
            binding.directDI.Instance(
                generic<DateFormatter>(),
                null
            ),
            binding.directDI.Instance(
                generic<Tracker>(),
                null
            )
        )
    }
}
