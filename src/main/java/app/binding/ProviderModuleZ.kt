package app.binding

import an.i_2
import checkout.presentation.CheckoutGiracoinsBalancePresenter
import mapper.BalanceMapper
import tracking.Tracker
import usecase.GetBalanceUseCase

/**
 * Private class with no references in this file, so the unused warning is suppressed.
 */
@Suppress("ClassName", "unused")
private class ProviderModuleZ : (i_2<*>) -> CheckoutGiracoinsBalancePresenter {
    override fun invoke(provider: i_2<*>): CheckoutGiracoinsBalancePresenter {
        // The balance use case, mapper and tracker are each resolved by type token before the
        // presenter is built.
        return CheckoutGiracoinsBalancePresenter(
                getBalanceUseCase = provider.f().c(typeToken<GetBalanceUseCase>(), null),
                balanceMapper = provider.f().c(typeToken<BalanceMapper>(), null),
                tracker = provider.f().c(typeToken<Tracker>(), null)
        )
    }
}
