/*
 * Registers sign-up dependencies in a Kodein module as providers, so each retrieval constructs a
 * new object rather than reusing one.
 */
package di

import app.legal.LegalLinkProvider
import app.legal.UserDataUseCase
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import datasource.UserDataSource
import signup.presentation.SignUpPresenter
import userdata.mapping.DefaultUserDataMapper
import userdata.mapping.UserDataMapper
import userdata.repository.UserRepositoryImpl

object SignUpDi {
  val signUpModule = DI.Module(name = "signUpModule") {

    // A UserDataSource request yields a UserRepositoryImpl built with one dependency resolved by
    // type.
    bind<UserDataSource>() with provider {
      UserRepositoryImpl(
        instance()
      )
    }

    bind<UserDataMapper>() with provider { DefaultUserDataMapper(instance()) }

    bind<UserDataUseCase>() with provider { UserDataUseCase(instance()) }

    bind<LegalLinkProvider>() with provider { LegalLinkProvider(instance()) }

    // The two scopes are looked up by tag and the six other arguments by parameter type, so each
    // needs a matching binding in the container.
    bind<SignUpPresenter>() with provider {
      SignUpPresenter(
        instance(tag = "coroutine_scope:main"),
        instance(tag = "coroutine_scope:bg"),
        instance(),
        instance(),
        instance(),
        instance(),
        instance(),
        instance()
      )
    }
  }
}
