/*
 * Wires the password recovery flow: two repositories feed two use cases, and each use case plus a
 * Tracker feeds one presenter, while RequestPasswordRecoveryPresenter needs nothing; every binding
 * here is a provider, so each lookup builds new objects down the chain.
 */
package app.recoverpassword

import auth.passwordreset.PasswordRecoveryRepository
import auth.passwordreset.PasswordRecoveryRepositoryImpl
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import password.recovery.AuthRepository
import password.recovery.AuthRepositoryImpl
import password.reset.ConfirmForgotPasswordUseCase
import password.reset.ForgotPasswordUseCase
import recoverpassword.ForgotYourPasswordPresenter
import recoverpassword.NewPasswordPresenter
import recoverpassword.RequestPasswordRecoveryPresenter
import tracking.Tracker

object RecoverPasswordModule {
    val module: DI.Module = DI.Module("recoverPasswordModule") {
        // The constructor argument is resolved by its inferred type from the container that
        // imports this module, since this module binds no such type itself.
        bind<AuthRepository>() with provider { AuthRepositoryImpl(instance()) }
        bind<PasswordRecoveryRepository>() with provider { PasswordRecoveryRepositoryImpl(instance()) }
        bind<ConfirmForgotPasswordUseCase>() with provider { ConfirmForgotPasswordUseCase(instance<PasswordRecoveryRepository>()) }
        bind<ForgotPasswordUseCase>() with provider { ForgotPasswordUseCase(instance<PasswordRecoveryRepository>()) }
        bind<RequestPasswordRecoveryPresenter>() with provider { RequestPasswordRecoveryPresenter() }
        // Tracker is not bound in this module, so any container importing it must supply one for
        // these presenters to resolve.
        bind<ForgotYourPasswordPresenter>() with provider {
            ForgotYourPasswordPresenter(
                instance<ForgotPasswordUseCase>(),
                instance<Tracker>()
            )
        }
        bind<NewPasswordPresenter>() with provider {
            NewPasswordPresenter(
                instance<ConfirmForgotPasswordUseCase>(),
                instance<Tracker>()
            )
        }
    }
}
