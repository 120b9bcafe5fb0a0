/*
 * Registers the Kodein bindings for linking a card: the two use cases take the
 * card.CardRepository, their presenters add a Tracker, and that repository is built over a
 * CardApi, which is itself built over a UserApi. Every binding is a provider, so each lookup
 * constructs a fresh object. Tracker and UserApi are not bound here and must come from another
 * module in the same container.
 */
package app.card.di

import card.presentation.LinkCardInputPresenter
import card.presentation.LinkCardPresenter
import card.presentation.QuameNixPresenter
import app.card.CardApi
import app.card.CardRepository
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import card.CardRepository as UserRepository
import card.CardRepositoryImpl as UserRepositoryImpl
import seat.code.galnotec.api.user.UserApi
import tracking.Tracker
import app.cardlink.LinkCardUseCase
import app.cardlink.QuameNixUseCase

val cardModule = DI.Module("cardModule") {
    bind<LinkCardUseCase>() with provider {
        LinkCardUseCase(
            instance<UserRepository>()
        )
    }
    bind<QuameNixUseCase>() with provider {
        QuameNixUseCase(
            instance<UserRepository>()
        )
    }
    bind<LinkCardPresenter>() with provider {
        LinkCardPresenter(
            instance<LinkCardUseCase>(),
            instance<Tracker>()
        )
    }
    bind<QuameNixPresenter>() with provider {
        QuameNixPresenter(
            instance<QuameNixUseCase>(),
            instance<Tracker>()
        )
    }
    // Has no dependencies, unlike the other presenters in this module.
    bind<LinkCardInputPresenter>() with provider {
        LinkCardInputPresenter()
    }
    // CardApi is served by its UserApi-backed implementation
    bind<CardApi>() with provider {
        CardRepository(
            instance<UserApi>()
        )
    }
    // UserRepository (the use cases' card.CardRepository) is served by its CardApi-backed implementation
    bind<UserRepository>() with provider {
        UserRepositoryImpl(
            instance<CardApi>()
        )
    }
}
