/*
 * Wires the authentication feature into a Kodein container, layering API clients into remote
 * sources, remote sources into repositories, and repositories into use cases. Most bindings are
 * providers, so each lookup builds a new object. The session and user-service repositories are
 * singletons, so every use case that depends on them shares one instance and its state. Resolving
 * these bindings requires the container to also bind AuthApi, ProfileApi and ServiceApi.
 */
package galnotec.di

import app.account.Outcome
import kotlinx.coroutines.flow.MutableStateFlow
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton
import app.remote.ProfileSource
import app.remote.ProfileSourceImpl
import app.remote.ServiceConfigSource
import app.remote.ServiceConfigSourceImpl
import app.remote.ServiceListSource
import app.remote.ServiceListSourceImpl
import app.repository2.AuthRepository
import app.repository2.AuthRepositoryImpl
import app.repository2.ProfileRepository
import app.repository2.ProfileRepositoryImpl
import app.repository2.SessionRepository2
import app.repository2.SessionRepositoryImpl2
import app.repository2.UserServiceRepository
import app.repository2.UserServiceRepositoryImpl
import seat.code.galnotec.api.auth.AuthApi
import seat.code.galnotec.api.profile.ProfileApi
import seat.code.galnotec.api.service.ServiceApi
import app.session.usecase.CheckProfileUseCase
import app.session.usecase.CheckSessionStatusUseCase
import app.session.usecase.ClearServicesUseCase
import app.session.usecase.DefaultCheckProfileUseCase
import app.session.usecase.GetCurrentTokenUseCase
import app.session.usecase.GetSavedTokenUseCase
import app.session.usecase.GetUserServiceUseCase
import app.session.usecase.InvalidateUserSessionUseCase
import app.session.usecase.LoginUseCase
import app.session.usecase.LogoutUseCase
import app.session.usecase.ObserveSessionUseCase
import app.session.usecase.ObserveSessionUseCase2
import app.session.usecase.ObserveUserServicesUseCase
import app.session.usecase.ResolveProfileStatusUseCase

val authFeatureModule = DI.Module("AuthFeatureModule") {

    // Remote sources backed by the API clients
    bind<app.remote.AuthRepository>() with provider {
        // Two AuthRepository types exist: the fully qualified app.remote one is the low-level
        // source around AuthApi, and the imported app.repository2 one is built on top of it
        // further down.
        app.remote.AuthRepositoryImpl(instance<AuthApi>())
    }

    bind<ProfileSource>() with provider {
        ProfileSourceImpl(instance<ProfileApi>())
    }

    bind<ServiceListSource>() with provider {
        ServiceListSourceImpl(instance<AuthApi>())
    }
    bind<ServiceConfigSource>() with provider {
        ServiceConfigSourceImpl(instance<ServiceApi>())
    }

    // Repositories built on the remote sources
    bind<AuthRepository>() with provider {
        // The explicit type argument is needed because a plain instance() would infer the imported
        // app.repository2 AuthRepository, which is the type this binding itself provides.
        AuthRepositoryImpl(instance<app.remote.AuthRepository>())
    }
    bind<ProfileRepository>() with provider {
        ProfileRepositoryImpl(instance<ProfileSource>())
    }

    // Session repository, shared as a singleton; its state starts as rejected
    bind<SessionRepository2>() with singleton {
        // The untyped instance() calls are resolved by Kodein from the constructor's parameter
        // types, so each needs a matching binding here or elsewhere in the container.
        SessionRepositoryImpl2(
            instance(),
            instance(),
            instance(),
            MutableStateFlow(Outcome.Rejected)
        )
    }

    // A singleton is created lazily on first request and then reused, so any state this repository
    // holds is shared across every use case below.
    bind<UserServiceRepository>() with singleton {
        UserServiceRepositoryImpl(
            instance(),
            instance(),
            instance()
        )
    }

    // Auth use cases
    bind<CheckSessionStatusUseCase>() with provider {
        // Use cases are providers, but the repositories they receive are the shared singletons
        // where bound so, so a fresh use case still sees current session state.
        CheckSessionStatusUseCase(
            instance()
        )
    }

    bind<LoginUseCase>() with provider {
        LoginUseCase(
            instance(),
            instance(),
            instance()
        )
    }

    bind<LogoutUseCase>() with provider {
        LogoutUseCase(
            instance(),
            instance()
        )
    }

    bind<InvalidateUserSessionUseCase>() with provider {
        InvalidateUserSessionUseCase(
            instance(),
            instance()
        )
    }
    bind<ResolveProfileStatusUseCase>() with provider {
        ResolveProfileStatusUseCase(
            instance(),
            instance(),
            instance(),
            instance()
        )
    }

    // Token use cases
    bind<ObserveSessionUseCase>() with provider {
        ObserveSessionUseCase(
            instance()
        )
    }

    bind<GetCurrentTokenUseCase>() with provider {
        GetCurrentTokenUseCase(
            instance()
        )
    }

    bind<GetSavedTokenUseCase>() with provider {
        GetSavedTokenUseCase(
            instance()
        )
    }

    bind<CheckProfileUseCase>() with provider {
        // This implementation takes no dependencies, so nothing is resolved from the container for
        // it.
        DefaultCheckProfileUseCase()
    }

    // Service use cases
    bind<ObserveUserServicesUseCase>() with provider {
        ObserveUserServicesUseCase(
            instance()
        )
    }
    bind<ObserveSessionUseCase2>() with provider {
        ObserveSessionUseCase2(
            instance()
        )
    }

    bind<ClearServicesUseCase>() with provider {
        ClearServicesUseCase(
            instance()
        )
    }
    bind<GetUserServiceUseCase>() with provider {
        GetUserServiceUseCase(
            instance()
        )
    }
}
