package app.binding

import an.i_2
import checkout.presentation.CheckoutVouchersPresenter
import tracking.Tracker
import usecase.ClearTariffCacheUseCase
import usecase.GetVoucherUseCase
import usecase.GetVouchersUseCase
import usecase.SaveVoucherUseCase

/**
 * Nothing in this file refers to the private class, so the unused warning is suppressed.
 */
@Suppress("ClassName", "unused")
private class ProviderModuleX : (i_2<*>) -> CheckoutVouchersPresenter {
    override fun invoke(provider: i_2<*>): CheckoutVouchersPresenter {
        // Each collaborator is looked up by its own type token, so every one must be registered
        // with the provider first.
        return CheckoutVouchersPresenter(
                getVouchers = provider.f().c(typeToken<GetVouchersUseCase>(), null),
                getVoucher = provider.f().c(typeToken<GetVoucherUseCase>(), null),
                saveVoucher = provider.f().c(typeToken<SaveVoucherUseCase>(), null),
                clearTariffCache = provider.f().c(typeToken<ClearTariffCacheUseCase>(), null),
                tracker = provider.f().c(typeToken<Tracker>(), null)
        )
    }
}
