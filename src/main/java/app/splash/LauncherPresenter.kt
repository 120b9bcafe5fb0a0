/*
 * When the view attaches, two use cases start concurrently on the background scope, each bounded
 * by maxTimeout: remote configuration preparation and the splash navigation lookup. Once both
 * finish, the outcome is decided on the main scope. If configuration fails, the view shows an
 * error and stays open. Otherwise it navigates to the looked-up destination, or to the default one
 * if the lookup failed, and then closes.
 */
package app.splash

import navigation.CacheEntry
import app.navigation.defaultDestination
import result.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import mvp.presenter.LifecyclePresenter
import app.lifecycle.BaseView
import remoteconfig.PrepareRemoteAppConfigurationUseCase
import splash.domain.error.SplashNavigationError
import splash.domain.usecase.GetSplashNavigationUseCase

class LauncherPresenter(
    mainScope: CoroutineScope,
    private val backgroundScope: CoroutineScope,
    private val prepareRemoteAppConfigurationUseCase: PrepareRemoteAppConfigurationUseCase,
    private val getSplashNavigationUseCase: GetSplashNavigationUseCase,
    private val maxTimeout: Long = 10_000L
) : LifecyclePresenter<LauncherPresenter.LauncherView>(mainScope, backgroundScope) {
    interface LauncherView : BaseView {
        fun showError()
        fun navigateTo(destination: (String) -> CacheEntry)
        fun close()
    }

    override fun onViewAttached(isLatest: Boolean) {
        onPrepareAppConfiguration()
    }

    fun onPrepareAppConfiguration() {
        launchInMainScope {
            // Both requests run in parallel; the configuration result decides what happens next
            coroutineScope {
                // Both async calls start before either await, so the two use cases overlap. The
                // total wait is roughly the slower of the two rather than their sum.
                val config = async(backgroundScope.coroutineContext) {
                    prepareRemoteAppConfigurationUseCase.execute(maxTimeout)
                }
                val nav = async(backgroundScope.coroutineContext) {
                    getSplashNavigationUseCase.execute(maxTimeout)
                }
                val resultConfig = config.await()
                val resultNav = nav.await()
                // On configuration failure the navigation result is discarded and close is never
                // called, leaving the view on its error state.
                when (resultConfig) {
                    is Result.Success -> {
                        handleResult(resultNav)
                    }

                    is Result.Failure<*> -> view?.showError()
                }
            }
        }
    }

    private fun handleResult(navigationResult: Result<SplashNavigationError, (String) -> CacheEntry>) {
        when (navigationResult) {
            is Result.Failure -> {
                // A navigation lookup failure is not shown to the user; it silently falls back to
                // the default destination.
                view?.navigateTo(defaultDestination())
            }
            is Result.Success -> {
                view?.navigateTo(navigationResult.value)
            }
        }
        view?.close()
    }
}
