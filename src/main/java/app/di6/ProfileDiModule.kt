/*
 * Wires the profile feature into a Kodein DI container. Data flows in layers: `ProfileApi` and
 * `UserApi` feed low-level repositories, which feed the account repositories. Those feed the use
 * cases, which feed the presenters. Every binding uses `provider`, so each lookup builds a new
 * object graph and no instance is shared between presenters. Several types are resolved from the
 * container but not bound in this module, so lookups fail at runtime unless another module
 * supplies them: the APIs, `Tracker`, the formatters, `MainStateManager` and the session and
 * main-state use cases.
 */
package app.di6

import booking.state.MainStateManager
import date.format.DateFormatter
import date.format.PhoneNumberFormatter
import app.domain.mainstate.ResetMainStateUseCase
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import app.profile3.ProfileRepository as ProfileDataSource
import app.profile3.ProfileRepositoryImpl as ProfileDataSourceImpl
import app.profile3.UserRepository
import app.profile3.UserRepositoryImpl
import profile.presentation.EditProfileInvoicingPresenter
import profile.presentation.EditProfilePresenter
import profile.presentation.LogoutPresenter
import profile.presentation.ProfileComposerPresenter
import profile.presentation.ProfileContentPresenter
import profile.presentation.ProfileErrorPresenter
import profile.presentation.ProfileStatusPresenter
import profile2.DeleteUserUseCase
import profile2.GetProfileUseCase
import profile2.GetUserCardsUseCase
import profile2.UpdateProfileUseCase
import remoteconfig.GetRemoteAppConfigurationUseCase
import app.account.repository.CardsRepository
import app.account.repository.CardsRepositoryImpl
import app.account.repository.ProfileRepository
import app.account.repository.ProfileRepositoryImpl
import seat.code.galnotec.api.profile.ProfileApi
import seat.code.galnotec.api.user.UserApi
import app.session.usecase.InvalidateUserSessionUseCase
import app.session.usecase.LogoutUseCase
import tracking.Tracker

/**
 * Because every binding uses `provider`, each `instance<...>()` call constructs a fresh object.
 * For example, one `EditProfilePresenter` lookup builds two separate `ProfileRepository` chains,
 * one through `GetProfileUseCase` and one through `UpdateProfileUseCase`.
 */
val profileModule =
    DI.Module(
        name = "profileModule",
        init = {
            bind<ProfileDataSource>() with provider {
                // `ProfileDataSource` is an import alias for `app.profile3.ProfileRepository`. It
                // keeps that type apart from the `app.account` `ProfileRepository` bound below,
                // which has the same simple name.
                ProfileDataSourceImpl(
                    instance<ProfileApi>(),
                )
            }
            bind<UserRepository>() with provider {
                UserRepositoryImpl(
                    instance<UserApi>(),
                )
            }
            bind<ProfileRepository>() with provider {
                // This is the `app.account` repository, and it wraps the aliased data source.
                // Profile reads therefore pass through `ProfileApi`, then `ProfileDataSourceImpl`,
                // then this class.
                ProfileRepositoryImpl(
                    instance<ProfileDataSource>(),
                )
            }
            bind<CardsRepository>() with provider {
                CardsRepositoryImpl(
                    instance<UserRepository>(),
                )
            }
            bind<GetProfileUseCase>() with provider {
                // Lookups run only when the provider is invoked, so it is fine that
                // `GetUserCardsUseCase` is bound after this binding. Bind order inside the module
                // does not matter.
                GetProfileUseCase(
                    instance<GetRemoteAppConfigurationUseCase>(),
                    instance<GetUserCardsUseCase>(),
                    instance<ProfileRepository>(),
                )
            }
            bind<GetUserCardsUseCase>() with provider {
                GetUserCardsUseCase(
                    instance<CardsRepository>(),
                )
            }
            bind<DeleteUserUseCase>() with provider {
                // Account deletion combines card data with `MainStateManager` and session
                // invalidation. Neither of those is bound here.
                DeleteUserUseCase(
                    instance<CardsRepository>(),
                    instance<MainStateManager>(),
                    instance<InvalidateUserSessionUseCase>(),
                )
            }
            bind<UpdateProfileUseCase>() with provider {
                UpdateProfileUseCase(
                    instance<ProfileRepository>(),
                )
            }
            bind<ProfileComposerPresenter>() with provider {
                ProfileComposerPresenter(
                    instance<GetProfileUseCase>(),
                    instance<Tracker>(),
                )
            }
            bind<EditProfilePresenter>() with provider {
                // `EditProfilePresenter` reads through `GetProfileUseCase` and writes through
                // `UpdateProfileUseCase`. Both end in the same repository type but in separate
                // instances.
                EditProfilePresenter(
                    instance<DateFormatter>(),
                    instance<PhoneNumberFormatter>(),
                    instance<GetProfileUseCase>(),
                    instance<UpdateProfileUseCase>(),
                    instance<Tracker>(),
                )
            }
            bind<EditProfileInvoicingPresenter>() with provider {
                EditProfileInvoicingPresenter(
                    instance<GetProfileUseCase>(),
                    instance<UpdateProfileUseCase>(),
                    instance<Tracker>(),
                )
            }
            bind<ProfileStatusPresenter>() with provider {
                // This presenter takes no dependencies, yet it still gets a new instance on each
                // lookup.
                ProfileStatusPresenter()
            }
            bind<ProfileErrorPresenter>() with provider {
                // The error and content presenters share the deletion use case type, but each
                // receives its own instance.
                ProfileErrorPresenter(
                    instance<DeleteUserUseCase>(),
                    instance<Tracker>(),
                )
            }
            bind<ProfileContentPresenter>() with provider {
                ProfileContentPresenter(
                    instance<DateFormatter>(),
                    instance<PhoneNumberFormatter>(),
                    instance<DeleteUserUseCase>(),
                    instance<Tracker>(),
                )
            }
            bind<LogoutPresenter>() with provider {
                // Logout combines resetting main state with `LogoutUseCase`. Both come from
                // bindings outside this module.
                LogoutPresenter(
                    instance<ResetMainStateUseCase>(),
                    instance<LogoutUseCase>(),
                    instance<Tracker>(),
                )
            }
        },
    )
