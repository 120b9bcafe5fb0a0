/*
 * Kodein provider that builds a CheckoutGiracoinsBalancePresenter from the untagged
 * GetBalanceUseCase, GiracoinsBalanceMapper and Tracker bindings.
 */
package app.binding

import org.kodein.di.bindings.NoArgBindingDI
import checkout.presentation.CheckoutGiracoinsBalancePresenter
import passes.GiracoinsBalanceMapper
import tracking.Tracker
import usecase.GetBalanceUseCase

@Suppress("ClassName", "unused")
private class ProviderModuleZ : (NoArgBindingDI<*>) -> CheckoutGiracoinsBalancePresenter {
    override fun invoke(provider: NoArgBindingDI<*>): CheckoutGiracoinsBalancePresenter {
        // Dependencies are looked up in argument order on every invoke, so each call yields a new
        // presenter.
        return CheckoutGiracoinsBalancePresenter(
                getGiracoinsBalanceUseCase = provider.directDI.Instance(typeToken<GetBalanceUseCase>(), null),
                giracoinsBalanceMapper = provider.directDI.Instance(typeToken<GiracoinsBalanceMapper>(), null),
                tracker = provider.directDI.Instance(typeToken<Tracker>(), null)
        )
    }
}
