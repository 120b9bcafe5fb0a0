/*
 * Registers the sign-in bindings in Kodein: a user state mapper for Checkpoint and a
 * SignInPresenter.
 */
package app.di4

import app.account.Checkpoint
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import signin.presentation.SignInPresenter
import user.state.DefaultUserStateMapper
import user.state.UserStateMapper

val signInModule = DI.Module(name = "signInModule") {
    // The provider binding builds a fresh DefaultUserStateMapper on each request.
    bind<UserStateMapper<Checkpoint>>() with provider { DefaultUserStateMapper() }

    // Each retrieval builds a new presenter and resolves its four dependencies by type from the
    // container at that moment, so those bindings must exist in the container.
    bind<SignInPresenter>() with provider {
        SignInPresenter(
            signInUseCase = instance(),
            getUserStateUseCase = instance(),
            tracker = instance(),
            getNextStepNavigationCommandUseCase = instance()
        )
    }
}
