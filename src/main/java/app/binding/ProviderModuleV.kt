package app.binding

import an.i_2
import checkout.presentation.MultiPassesPresenter
import mapper.PassPresentationMapper
import usecase.GetPassListUseCase

/**
 * Builds a MultiPassesPresenter from the provider, resolving both dependencies by type token with
 * a null second argument.
 */
internal class ProviderModuleV : (i_2<*>) -> MultiPassesPresenter {
    override fun invoke(provider: i_2<*>): MultiPassesPresenter {
        return MultiPassesPresenter(getPassListUseCase = provider.f().c(typeToken<GetPassListUseCase>(), null),
            passPresentationMapper = provider.f().c(typeToken<PassPresentationMapper>(), null))
    }
}
