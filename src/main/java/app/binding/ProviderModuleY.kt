package app.binding

import an.i_2
import app.domain.mainstate.GetMainStateUseCase
import checkout.presentation.CheckoutPassesPresenter
import mapper.PassPresentationMapper
import mapper.TariffPresentationMapper
import tracking.Tracker
import usecase.ClearCacheUseCase
import usecase.GetPassDetailsUseCase
import usecase.GetPassListUseCase
import usecase.GetTariffByIdUseCase
import usecase.GetTariffUseCase
import usecase.SavePassUseCase

/**
 * Private and unreferenced in this file, so the unused warning is suppressed here too.
 */
@Suppress("ClassName", "unused")
private class ProviderModuleY : (i_2<*>) -> CheckoutPassesPresenter {
    override fun invoke(provider: i_2<*>): CheckoutPassesPresenter {
        // All ten collaborators are resolved through the same lookup with null as the second
        // argument, and the named arguments keep each token tied to its parameter whatever the
        // order. Tracker and the pass mapper are requested under the same tokens as in the other
        // modules.
        return CheckoutPassesPresenter(
                getPassListUseCase = provider.f().c(typeToken<GetPassListUseCase>(), null),
                getTariffByIdUseCase = provider.f().c(typeToken<GetTariffByIdUseCase>(), null),
                getTariffUseCase = provider.f().c(typeToken<GetTariffUseCase>(), null),
                getMainStateUseCase = provider.f().c(typeToken<GetMainStateUseCase>(), null),
                getPassDetailsUseCase = provider.f().c(typeToken<GetPassDetailsUseCase>(), null),
                savePassUseCase = provider.f().c(typeToken<SavePassUseCase>(), null),
                clearCacheUseCase = provider.f().c(typeToken<ClearCacheUseCase>(), null),
                passPresentationMapper = provider.f().c(typeToken<PassPresentationMapper>(), null),
                tariffPresentationMapper = provider.f().c(typeToken<TariffPresentationMapper>(), null),
                tracker = provider.f().c(typeToken<Tracker>(), null)
        )
    }
}
