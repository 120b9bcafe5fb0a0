/*
 * Kodein provider that assembles a CheckoutPassesPresenter from ten untagged bindings: pass and
 * tariff use cases, the main state use case, two presentation mappers and a Tracker. Each invoke
 * resolves all ten by type and constructs a new presenter.
 */
package app.binding

import org.kodein.di.bindings.NoArgBindingDI
import app.domain.mainstate.GetMainStateUseCase
import checkout.presentation.CheckoutPassesPresenter
import passes.PassPresentationMapper
import passes.TariffPresentationMapper
import tracking.Tracker
import usecase.ClearCacheUseCase
import usecase.GetPassDetailsUseCase
import usecase.GetPassListUseCase
import usecase.GetTariffByIdUseCase
import usecase.GetTariffUseCase
import usecase.SavePassUseCase

@Suppress("ClassName", "unused")
private class ProviderModuleY : (NoArgBindingDI<*>) -> CheckoutPassesPresenter {
    override fun invoke(provider: NoArgBindingDI<*>): CheckoutPassesPresenter {
        // Parameter names and bound types differ in places. For example,
        // getTariffByVehicleOptionsIdUseCase takes GetTariffByIdUseCase and
        // clearSelectedPassUseCase takes ClearCacheUseCase; only the type token decides which
        // binding is used. A missing binding makes Kodein throw before the constructor runs.
        return CheckoutPassesPresenter(
                getPurchasedPassesUseCase = provider.directDI.Instance(typeToken<GetPassListUseCase>(), null),
                getTariffByVehicleOptionsIdUseCase = provider.directDI.Instance(typeToken<GetTariffByIdUseCase>(), null),
                getTariffByCurrentBookingUseCase = provider.directDI.Instance(typeToken<GetTariffUseCase>(), null),
                getMainStateUseCase = provider.directDI.Instance(typeToken<GetMainStateUseCase>(), null),
                getSelectedPassUseCase = provider.directDI.Instance(typeToken<GetPassDetailsUseCase>(), null),
                saveSelectedPassUseCase = provider.directDI.Instance(typeToken<SavePassUseCase>(), null),
                clearSelectedPassUseCase = provider.directDI.Instance(typeToken<ClearCacheUseCase>(), null),
                passPresentationMapper = provider.directDI.Instance(typeToken<PassPresentationMapper>(), null),
                tariffPresentationMapper = provider.directDI.Instance(typeToken<TariffPresentationMapper>(), null),
                tracker = provider.directDI.Instance(typeToken<Tracker>(), null)
        )
    }
}
