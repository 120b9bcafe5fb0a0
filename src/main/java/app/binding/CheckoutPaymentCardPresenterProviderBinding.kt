package app.binding

import an.i_2
import checkout.presentation.CheckoutPaymentCardPresenter
import cn.d_2
import cn.q_2
import date.format.DateFormatter
import tracking.Tracker
import usecase.GetPassesUseCase

// Builds the instance with its dependencies resolved from the DI container.
internal object CheckoutPaymentCardPresenterProviderBinding : (i_2<out Any>) -> CheckoutPaymentCardPresenter {
    /**
     * Resolves three positional arguments in the constructor's order: passes use case, date
     * formatter, tracker. Each is looked up with a CheckoutPaymentCard-prefixed token, so it is
     * kept apart from the widget's Tracker and GetPassesUseCase keys.
     */
    override fun invoke(binding: i_2<out Any>): CheckoutPaymentCardPresenter {
        return CheckoutPaymentCardPresenter(
            binding.f().c(
                d_2(q_2.d(CheckoutPaymentCardGetPassesUseCaseTypeToken().superType), GetPassesUseCase::class.java),
                null
            ),
            binding.f().c(
                d_2(q_2.d(CheckoutPaymentCardDateFormatterTypeToken().superType), DateFormatter::class.java),
                null
            ),
            binding.f().c(
                d_2(q_2.d(CheckoutPaymentCardTrackerTypeToken().superType), Tracker::class.java),
                null
            )
        )
    }
}
