/*
 * Builds a MultiPassesPresenter for Kodein by fetching its two dependencies, a GetPassListUseCase
 * and a PassPresentationMapper, from the provider's direct container.
 */
package app.binding

import org.kodein.di.bindings.NoArgBindingDI
import checkout.presentation.MultiPassesPresenter
import passes.PassPresentationMapper
import usecase.GetPassListUseCase

internal class ProviderModuleV : (NoArgBindingDI<*>) -> MultiPassesPresenter {
    override fun invoke(provider: NoArgBindingDI<*>): MultiPassesPresenter {
        // The null tag selects the untagged binding of each type.
        return MultiPassesPresenter(getPurchasedPassesUseCase = provider.directDI.Instance(typeToken<GetPassListUseCase>(), null),
            passPresentationMapper = provider.directDI.Instance(typeToken<PassPresentationMapper>(), null))
    }
}
