package injection

import app.signup.SignUpRepository
import app.signup.SignUpSource
import auth.ConfirmEmailUseCase
import auth.SendEmailCodeUseCase
import emailconfirmation.EmailConfirmationRepository
import emailconfirmation.EmailConfirmationRepositoryImpl
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import phoneverification.PhoneVerificationPresenter

internal val featureModule = DI.Module("featureModule") {

    // Every binding here uses provider, so each lookup builds a new instance rather than reusing
    // one.
    bind<SignUpSource>() with provider {
        SignUpRepository(authApi = instance())
    }

    bind<EmailConfirmationRepository>() with provider {
        EmailConfirmationRepositoryImpl(signUpRepository = instance())
    }

    bind<ConfirmEmailUseCase>() with provider {
        ConfirmEmailUseCase(registrationRepository = instance())
    }

    bind<SendEmailCodeUseCase>() with provider {
        SendEmailCodeUseCase(registrationRepository = instance())
    }

    // loginUseCase and analytics are not bound in this module, so another imported module must
    // provide them or retrieval fails.
    bind<PhoneVerificationPresenter>() with provider {
        PhoneVerificationPresenter(
            confirmEmailUseCase = instance(),
            sendConfirmationCodeUseCase = instance(),
            loginUseCase = instance(),
            analytics = instance()
        )
    }
}
