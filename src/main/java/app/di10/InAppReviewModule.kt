/*
 * Registers the in-app review feature's bindings in a named Kodein module. Preferences feed a time
 * repository, which feeds the status provider and both review use cases; those use cases then feed
 * the presenter. Every binding is a provider, so each lookup builds a fresh object graph and
 * nothing is shared between lookups. The presenter also needs a CoroutineScope tagged
 * "coroutine_scope:bg", a Tracker and AppPreferences, none of which are bound here. They must come
 * from the container that imports this module, and AppDi supplies the Tracker.
 */
package app.di10

import inappreview.presentation.InAppReviewPresenter
import app.preferences.AppPreferencesRepository
import app.preferences.AppPreferencesRepositoryImpl
import app.preferences2.AppPreferences
import app.time.DateProvider
import app.time.TimeRepository
import app.time.TimeRepositoryImpl
import tracking.Tracker
import kotlinx.coroutines.CoroutineScope
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import review.ReviewByDateUseCase
import review.ReviewStatusProvider
import review.ReviewStatusUseCase

/** Dependency bindings for the in-app review feature. */
object InAppReviewModule {
    /**
     * AppDi pulls this in with importOnce, which uses this name to avoid importing the module
     * twice.
     */
    val module: DI.Module =
        DI.Module("InAppReviewModule") {
            bind<AppPreferencesRepository>() with
                provider {
                    AppPreferencesRepositoryImpl(instance<AppPreferences>())
                }

            bind<TimeRepository>() with
                provider {
                    TimeRepositoryImpl(instance<AppPreferencesRepository>())
                }

            bind<ReviewStatusProvider>() with
                provider {
                    ReviewStatusProvider(instance<TimeRepository>())
                }

            bind<DateProvider>() with
                provider {
                    DateProvider()
                }

            bind<ReviewStatusUseCase>() with
                provider {
                    ReviewStatusUseCase(instance<TimeRepository>(), instance<DateProvider>())
                }

            bind<ReviewByDateUseCase>() with
                provider {
                    ReviewByDateUseCase(instance<TimeRepository>())
                }

            // Resolution fails at lookup time if no CoroutineScope with exactly this tag is bound.
            bind<InAppReviewPresenter>() with
                provider {
                    InAppReviewPresenter(
                        instance<CoroutineScope>(tag = "coroutine_scope:bg"),
                        instance<ReviewStatusUseCase>(),
                        instance<ReviewByDateUseCase>(),
                        instance<DateProvider>(),
                        instance<Tracker>(),
                    )
                }
        }
}
