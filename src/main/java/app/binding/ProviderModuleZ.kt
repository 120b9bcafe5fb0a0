package app.binding

import org.kodein.di.bindings.NoArgBindingDI
import checkout.presentation.CheckoutGiracoinsBalancePresenter
import mapper.BalanceMapper
import tracking.Tracker
import usecase.GetBalanceUseCase

/**
 * Private class with no references in this file, so the unused warning is suppressed.
 */
@Suppress("ClassName", "unused")
private class ProviderModuleZ : (NoArgBindingDI<*>) -> CheckoutGiracoinsBalancePresenter {
    override fun invoke(provider: NoArgBindingDI<*>): CheckoutGiracoinsBalancePresenter {
        // The balance use case, mapper and tracker are each resolved by type token before the
        // presenter is built.
        return CheckoutGiracoinsBalancePresenter(
                getBalanceUseCase = provider.directDI.Instance(typeToken<GetBalanceUseCase>(), null),
                balanceMapper = provider.directDI.Instance(typeToken<BalanceMapper>(), null),
                tracker = provider.directDI.Instance(typeToken<Tracker>(), null)
        )
    }
}
