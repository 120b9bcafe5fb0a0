/*
 * Drives the "Wallet" checkout screen, which lists purchased passes and, when pay-as-you-go is
 * enabled, also shows a base tariff. Each resume or refresh picks one of two suspend pipelines by
 * that feature flag and chains Result steps, so the first failure ends the chain in the empty
 * state. Both pipelines read the stored selected pass, fall back to the first purchased pass and
 * persist it, then map and show the passes. User actions track a button event, update the view
 * right away, and save or clear the selected pass in a background launch.
 */
package checkout.presentation

import tracking.Tracker
import app.booking10.BookingEvent
import app.config3.requireFeatures
import app.deeplink.passesRoute
import analytics.event.ButtonEvent
import app.domain.mainstate.GetMainStateUseCase
import passes.PassPresentationMapper
import passes.TariffPresentationMapper
import app.presentation.TariffPresentationModel
import app.presentation.TariffPresentationModel.BaseTariffPresentationModel
import app.presentation.TariffPresentationModel.PassPresentationModel
import navigation.CacheEntry
import app.payment.FourthOptionBase as PassesCheckoutError
import app.payment.PurchasedPass
import app.payment.SelectedPass
import app.payment.FifthOptionBase as SelectedPassError
import app.payment.Tariff
import app.payment.SeventhOptionBase as TariffError
import mvp.presenter.LifecyclePresenter
import result.Result
import result.asSuccess
import result.flatMap
import result.flatMapSuspend
import result.match
import analytics.Analytics
import app.lifecycle.BaseView
import usecase.ClearCacheUseCase
import usecase.GetPassDetailsUseCase
import usecase.GetPassListUseCase
import usecase.GetTariffByIdUseCase
import usecase.GetTariffUseCase
import usecase.SavePassUseCase

internal class CheckoutPassesPresenter(
    private val getPurchasedPassesUseCase: GetPassListUseCase,
    private val getTariffByVehicleOptionsIdUseCase: GetTariffByIdUseCase,
    private val getTariffByCurrentBookingUseCase: GetTariffUseCase,
    private val getMainStateUseCase: GetMainStateUseCase,
    private val getSelectedPassUseCase: GetPassDetailsUseCase,
    private val saveSelectedPassUseCase: SavePassUseCase,
    private val clearSelectedPassUseCase: ClearCacheUseCase,
    private val passPresentationMapper: PassPresentationMapper,
    private val tariffPresentationMapper: TariffPresentationMapper,
    private val tracker: Tracker,
) : LifecyclePresenter<CheckoutPassesPresenter.View>() {

    /**
     * An existing selection always wins. Only when nothing is selected and the list is non-empty
     * is the first pass chosen and saved, so the next stored-pass read returns the same pass. With
     * an empty list and no selection, the result is null.
     */
    private fun resolveSelectedPass(
        passes: List<PurchasedPass>,
        alreadySelectedPass: SelectedPass?
    ): SelectedPass? {
        var selectedPass = alreadySelectedPass
        if (selectedPass == null && passes.isNotEmpty()) {
            selectedPass = passPresentationMapper.toPassIdentifier(passes.first())
            saveSelectedPassUseCase.invoke(selectedPass)
        }
        return selectedPass
    }

    override fun onResumed() {
        // Reads the flag on every resume, so toggling the feature changes which pipeline runs on
        // the next resume or refresh.
        when (requireFeatures().isPayAsYouGoEnabled) {
            true -> renderPassesWithBaseTariff()
            false -> renderPassesWithoutBaseTariff()
        }
    }

    fun onAddPassClicked() {
        Analytics.track(ButtonEvent("Wallet", "Add Pass Button"), tracker)
        view?.showCustom(passesRoute)
    }

    private suspend fun getMainState() = whenAsync {
        getMainStateUseCase.getMainState()
    }

    /**
     * Runs in whenAsync. On success it resolves the selection, passes the selected id to the
     * mapper, and hops to main to show the mapped pass whose id matches. If no mapped pass
     * matches, nothing is shown as selected. A failure is returned unchanged, so the caller shows
     * the empty state.
     */
    private suspend fun getPurchasedPasses(selectedPass: SelectedPass?): Result<PassesCheckoutError, List<PassPresentationModel>> =
        whenAsync {
            when (val result = getPurchasedPassesUseCase.invoke()) {
                is Result.Success -> {
                    val passes = result.value
                    val resolvedSelectedPass = resolveSelectedPass(passes, selectedPass)
                    val presentationPasses =
                        passPresentationMapper.toPresentations(passes, resolvedSelectedPass?.id)
                    whenMain {
                        presentationPasses.find { it.id == resolvedSelectedPass?.id }?.also { pass ->
                            view?.showSelectedPass(pass)
                        }
                    }
                    Result.Success(presentationPasses)
                }
                is Result.Failure -> result
            }
        }

    private suspend fun getSelectedPassOrNull(): Result<SelectedPassError, SelectedPass?> =
        whenAsync {
            var result: Result<SelectedPassError, SelectedPass?> = getSelectedPassUseCase.invoke()

            // A failed read is turned into a successful null. A missing or unreadable stored
            // selection therefore never breaks the chain; it just lets resolveSelectedPass pick
            // and save the first pass.
            if (result is Result.Failure) {
                result = result.error.let {
                    // we are not handling failure
                    null.asSuccess()
                }
            }
            result
        }

    private suspend fun getTariffByCurrentBooking(): Result<TariffError, Tariff> = whenAsync {
        getTariffByCurrentBookingUseCase.invoke()
    }

    private suspend fun getTariffByVehicleOptions(vehicleOptionsId: String): Result<TariffError, Tariff> =
        whenAsync {
            getTariffByVehicleOptionsIdUseCase.invoke(vehicleOptionsId)
        }

    private suspend fun getTariffByMainState(mainState: BookingEvent): Result<TariffError, Tariff?> =
        whenAsync {
            // The tariff source depends on the booking state. MobilityOptionsDetail looks the
            // tariff up by its options id. Reservation ready, trip activated and trip paused use
            // the current booking. Any other state yields a successful null, which renderTariff
            // shows as NoUnlockFee.
            when (mainState) {
                is BookingEvent.MobilityOptionsDetail -> getTariffByVehicleOptions(mainState.mobilityOptionsId)
                is BookingEvent.ReservationReady,
                is BookingEvent.TripActivated,
                is BookingEvent.TripPaused,
                    -> getTariffByCurrentBooking()
                else -> null.asSuccess()
            }
        }

    @Suppress("QuestionableName")
    private fun renderPassesWithBaseTariff() {
        whenMain {
            view?.hideLoading()
            view?.showLoading()

            (getMainState()
                .flatMapSuspend { getTariffByMainState(it) }
                .flatMap(::renderTariff)
                .flatMapSuspend { getSelectedPassOrNull() }
                .flatMapSuspend { getPurchasedPasses(it) })
                .match(
                    onError = { view?.showEmpty() },
                    onSuccess = {
                        view?.showPasses(it)
                        view?.showContent()
                    }
                )
        }
    }

    @Suppress("QuestionableName")
    private fun renderPassesWithoutBaseTariff() {
        whenMain {
            // With pay-as-you-go off, the base tariff section is hidden and only the two pass
            // steps run.
            view?.hideBaseTariff()
            view?.showLoading()

            (getSelectedPassOrNull()
                .flatMapSuspend { getPurchasedPasses(it) })
                .match(
                    onError = { view?.showEmpty() },
                    onSuccess = {
                        view?.showPasses(it)
                        view?.showContent()
                    }
                )
        }
    }

    /**
     * Both branches wrap the view call's return value in a success, so this step never fails the
     * chain. A null tariff shows the NoUnlockFee error, and any other tariff is mapped and shown.
     */
    private fun renderTariff(tariff: Tariff?) =
        if (tariff == null)
            view?.showError(TariffPresentationModel.NoUnlockFee).asSuccess()
        else
            view?.showTariff(tariffPresentationMapper.toTariffModel(tariff)).asSuccess()

    fun onTariffSelected(tariff: BaseTariffPresentationModel) {
        view?.showBaseTariff(tariff)
    }

    /**
     * The clear is launched without waiting, so the tariff screen opens while the saved selection
     * may still be present.
     */
    fun onBaseTariffSelected() {
        whenMain {
            Analytics.track(ButtonEvent("Wallet", "Select Tariff"), tracker)
            launchAsync {
                clearSelectedPassUseCase.invoke()
            }
            view?.showTariffScreen()
        }
    }

    /**
     * Reruns the same flag-based pipeline as a resume.
     */
    fun refresh() {
        onResumed()
    }

    /**
     * Tracks the chosen pass id as a user property and saves its identifier in a background
     * launch. The view shows the pass immediately, before the save completes.
     */
    fun onPassSelected(pass: PassPresentationModel) {
        whenMain {
            Analytics.track(
                ButtonEvent(
                    screen = "Wallet",
                    view = "Select Pass",
                    _userProperties = mapOf("Purchase" to pass.id),
                ),
                tracker = tracker,
            )

            launchAsync {
                saveSelectedPassUseCase.invoke(
                    passPresentationMapper.toPassIdentifier(pass)
                )
            }
            view?.showSelectedPass(pass)
        }
    }

    /**
     * Contract the presenter drives. Loading, content and empty calls switch the screen state, and
     * the show/hide base tariff calls toggle the tariff section.
     */
    interface View : BaseView {

        fun showTariffScreen()
        fun showSelectedPass(pass: PassPresentationModel)

        fun showPasses(passes: List<PassPresentationModel>)
        fun showTariff(tariff: BaseTariffPresentationModel)

        fun showError(error: TariffPresentationModel.NoUnlockFee)

        fun showCustom(screen: (String) -> CacheEntry)

        fun showBaseTariff(tariff: BaseTariffPresentationModel)
        fun showLoading()

        fun hideLoading()

        fun showEmpty()

        fun showContent()
        fun hideBaseTariff()
    }

    companion object
}
