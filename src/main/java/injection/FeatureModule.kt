/*
 * Kodein module wiring sign-up and email confirmation: repositories built over an injected api or
 * data source, use cases built over a repository, and a phone verification presenter built over
 * use cases. Every binding is a provider, so each retrieval builds a new object.
 */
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

    // api is not bound in this module; instance() looks it up in the enclosing container when
    // SignUpSource is retrieved.
    bind<SignUpSource>() with provider {
        SignUpRepository(api = instance())
    }

    // dataSource is resolved from the container by its parameter type, again only at retrieval.
    bind<EmailConfirmationRepository>() with provider {
        EmailConfirmationRepositoryImpl(dataSource = instance())
    }

    // The repository argument is resolved by the constructor's parameter type.
    bind<ConfirmEmailUseCase>() with provider {
        ConfirmEmailUseCase(repository = instance())
    }

    bind<SendEmailCodeUseCase>() with provider {
        SendEmailCodeUseCase(repository = instance())
    }

    // signInUseCase and tracker are not bound in this module, so another imported module must
    // provide them or retrieval fails.
    bind<PhoneVerificationPresenter>() with provider {
        // Each argument is resolved by its parameter type when the presenter is requested, not
        // when the module is built.
        PhoneVerificationPresenter(
            confirmSignUpUseCase = instance(),
            sendConfirmationCodeUseCase = instance(),
            signInUseCase = instance(),
            tracker = instance()
        )
    }
}
