/*
 * Kodein provider that assembles a CheckoutVouchersPresenter from four use cases and a Tracker,
 * resolving each by type from the direct container on every invoke.
 */
package app.binding

import org.kodein.di.bindings.NoArgBindingDI
import checkout.presentation.CheckoutVouchersPresenter
import tracking.Tracker
import usecase.ClearTariffCacheUseCase
import usecase.GetVoucherUseCase
import usecase.GetVouchersUseCase
import usecase.SaveVoucherUseCase

@Suppress("ClassName", "unused")
private class ProviderModuleX : (NoArgBindingDI<*>) -> CheckoutVouchersPresenter {
    override fun invoke(provider: NoArgBindingDI<*>): CheckoutVouchersPresenter {
        // Lookups run in the written order and match on the type token only. So
        // clearVoucherSelectionUseCase receives whatever ClearTariffCacheUseCase is bound, and
        // Kodein throws if any type lacks an untagged binding.
        return CheckoutVouchersPresenter(
                getUserVouchersUseCase = provider.directDI.Instance(typeToken<GetVouchersUseCase>(), null),
                getSelectedVoucherUseCase = provider.directDI.Instance(typeToken<GetVoucherUseCase>(), null),
                saveSelectedVoucherUseCase = provider.directDI.Instance(typeToken<SaveVoucherUseCase>(), null),
                clearVoucherSelectionUseCase = provider.directDI.Instance(typeToken<ClearTariffCacheUseCase>(), null),
                tracker = provider.directDI.Instance(typeToken<Tracker>(), null)
        )
    }
}
