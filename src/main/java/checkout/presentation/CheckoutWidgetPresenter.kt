/*
 * Drives a checkout widget view from several use cases. On each resume it loads the active card,
 * the selected pass and the Giracoins balance, and on the first view start it subscribes to the
 * main-state stream so that booking events load a tariff. Every loader fetches through
 * awaitInBackground, switches on the Result, and calls show or error methods on the view through a
 * null-safe reference, so nothing is rendered while no view is attached. A found card leads on to
 * loading the voucher discount, a fetched tariff is shown only after resolveTariff accepts it, and
 * tapping the widget logs a button event and navigates to the checkout route.
 */
package checkout.presentation

import analytics.Analytics
import analytics.event.ButtonEvent
import app.booking10.BookingEvent
import app.deeplink.checkoutRoute
import app.domain.mainstate.ObserveMainStateUseCase
import app.ext.noOpBinding
import passes.TariffPresentationMapper
import passes.toPassItemFromPurchase
import app.payment.Card
import app.payment.CardBrand
import app.payment.GiracoinsBalance
import app.payment.SelectedPass
import app.payment.Tariff
import app.presentation.TariffPresentationModel.BaseTariffPresentationModel
import app.presentation.VoucherPresentationModel
import kotlinx.coroutines.Job
import logging.AppLogger
import navigation.CacheEntry
import mvp.presenter.LifecyclePresenter
import app.lifecycle.BaseView
import result.Result
import result.failure
import result.success
import tracking.Tracker
import usecase.GetBalanceUseCase
import usecase.GetPassByIdUseCase
import usecase.GetPassDetailsUseCase
import usecase.GetPassesUseCase
import usecase.GetTariffByIdUseCase
import usecase.GetTariffUseCase
import usecase.GetVoucherUseCase
import app.util.StringUtils

/**
 * Each use case is called only through its fetch helper below, while the mapper is used only in
 * renderTariff and the tracker only for the widget tap event.
 */
internal class CheckoutWidgetPresenter(
    private val getActiveCardUseCase: GetPassesUseCase,
    private val getTariffByVehicleOptionsIdUseCase: GetTariffByIdUseCase,
    private val getTariffByCurrentBookingUseCase: GetTariffUseCase,
    private val getMainStateStreamUseCase: ObserveMainStateUseCase,
    private val getSelectedVoucherUseCase: GetVoucherUseCase,
    private val getSelectedPassUseCase: GetPassDetailsUseCase,
    private val getPassByIdUseCase: GetPassByIdUseCase,
    private val getGiracoinsBalanceUseCase: GetBalanceUseCase,
    private val tariffPresentationMapper: TariffPresentationMapper,
    private val tracker: Tracker
) : LifecyclePresenter<CheckoutWidgetPresenter.CheckoutView>() {

    /**
     * Most sections (card, tariff, discount, Giracoins, pass, trips) have both a success method
     * and an error or hide method, and the presenter may call either one on each load.
     */
    interface CheckoutView : BaseView {
        fun navigate(route: (String) -> CacheEntry)
        fun showRoot()
        fun hideRoot()

        fun showNoCardInfo()
        fun showCardError()
        fun showCardFound()
        fun showCardBrand(cardBrand: CardBrand)
        fun showCardLastDigits(lastDigits: String)

        fun showTariffError()
        fun showTariffFound()
        fun showBaseTariff(baseTariffPresentationModel: BaseTariffPresentationModel)

        fun showDiscount(discountPresentationModel: VoucherPresentationModel)
        fun showDiscountError()

        fun showGiracoinsBalance(giracoinsBalance: GiracoinsBalance)
        fun showGiracoinsError()

        fun showPassContent()
        fun hideSelectedPassError()
        fun showPassLoadError()
        fun hidePassSection()
        fun showSelectedPass(selectedPass: SelectedPass)

        fun showTripsInfo(maxTrips: Int, tripsDone: Int)
        fun hideTripsInfo()
    }

    /**
     * Runs on every resume, so the card, pass and balance sections are reloaded each time. The
     * tariff is not loaded here and comes only from main-state events.
     */
    override fun onResumed() {
        showCardInfo()
        showPassInfo()
        showGiracoinsBalanceInfo()
    }

    /**
     * A successful fetch that returns a null card takes the same error display as a failed fetch.
     * Only a non-null card leads on to the discount load, so no voucher is fetched without a card.
     */
    private fun showCardInfo() = launchInMainScope {
        when (val result = fetchActiveCard()) {
            is Result.Success -> {
                val card = result.value

                if (card == null) {
                    view?.showCardError()
                } else {
                    view?.showCardFound()
                    view?.showCardBrand(card.brand)
                    applyActiveCard(card)
                    renderDiscount()
                }
            }
            is Result.Failure -> {
                AppLogger.error("error getting active card")
                view?.showCardError()
            }
        }
    }

    /**
     * When StringUtils.isEmpty reports the card number as empty, the no-card message is shown
     * instead of the last digits, even though showCardFound was already called for that card.
     */
    private fun applyActiveCard(card: Card) {
        if (StringUtils.isEmpty(card.number)) view?.showNoCardInfo() else view?.showCardLastDigits(card.lastDigits)
    }

    /**
     * A balance of exactly 0.0 takes the same error path as a failed fetch, so a zero balance is
     * never passed to showGiracoinsBalance. Any other amount, negative included, is shown.
     */
    private fun showGiracoinsBalanceInfo() = launchInMainScope {
        when (val result = fetchGiracoinsBalance()) {
            is Result.Success -> {
                val giracoinsBalance = result.value

                if (giracoinsBalance.amount == 0.0) {
                    view?.showGiracoinsError()
                } else {
                    view?.showGiracoinsBalance(giracoinsBalance)
                }
            }
            is Result.Failure -> {
                AppLogger.error("error getting giracoins")
                view?.showGiracoinsError()
            }
        }
    }

    /**
     * Used for the MobilityOptionsDetail event. A failed fetch shows the tariff error, and a
     * success hands the tariff to renderTariff for the firstRateFlag check.
     */
    private fun showTariffByVehicleOptions(
        mobilityOptionsId: String
    ) = launchInMainScope {
        when (val result = fetchTariffByVehicleOptionsId(mobilityOptionsId)) {
            is Result.Success -> renderTariff(result.value)
            is Result.Failure -> view?.showTariffError()
        }
    }

    private fun showTariffByCurrentBooking() = launchInMainScope {
        when (val result = fetchTariffByCurrentBooking()) {
            is Result.Success -> renderTariff(result.value)
            is Result.Failure -> view?.showTariffError()
        }
    }

    /**
     * The voucher is converted with toPassItemFromPurchase before display, and a failed fetch
     * shows only the discount error.
     */
    private fun renderDiscount() = launchInMainScope {
        when (val result = fetchSelectedVoucher()) {
            is Result.Success -> {
                val discount = result.value
                view?.showDiscount(discount.toPassItemFromPurchase())
            }
            is Result.Failure -> {
                view?.showDiscountError()
            }
        }
    }

    /**
     * resolveTariff has already shown either the found or the error state on the view, so the
     * failure branch here has nothing left to do.
     */
    private fun renderTariff(tariff: Tariff) =
        launchInMainScope {
            when (val result = resolveTariff(tariff)) {
                is Result.Success -> {
                    view?.showBaseTariff(tariffPresentationMapper.toTariffModel(result.value))
                }
                is Result.Failure -> { /* Ignore */
                }
            }
        }

    /**
     * Accepts a tariff only when firstRateFlag is true. Example: with firstRateFlag = false, the
     * view gets showTariffError, the result is failure(Unselected), and showBaseTariff is never
     * reached. The view side effect runs before the Result is returned.
     */
    private fun resolveTariff(tariff: Tariff): Result<TariffSelection.Unselected, Tariff> =
        if (tariff.firstRateFlag) {
            view?.showTariffFound()
            success(tariff)
        } else {
            view?.showTariffError()
            failure(TariffSelection.Unselected)
        }

    /**
     * A failure type for resolveTariff with a single value, which carries no data.
     */
    private sealed class TariffSelection {
        object Unselected : TariffSelection()
    }

    /**
     * Each fetch helper wraps one use case call in awaitInBackground and returns its Result
     * unchanged to the caller.
     */
    private suspend fun fetchActiveCard() = awaitInBackground { getActiveCardUseCase.invoke() }

    private suspend fun fetchGiracoinsBalance() = awaitInBackground { getGiracoinsBalanceUseCase() }

    private suspend fun fetchPassById(passId: String) = awaitInBackground { getPassByIdUseCase(passId) }

    private suspend fun fetchSelectedPass() = awaitInBackground { getSelectedPassUseCase() }

    private suspend fun fetchSelectedVoucher() = awaitInBackground { getSelectedVoucherUseCase() }

    private suspend fun fetchTariffByCurrentBooking() =
        awaitInBackground { getTariffByCurrentBookingUseCase() }

    private suspend fun fetchTariffByVehicleOptionsId(id: String) =
        awaitInBackground { getTariffByVehicleOptionsIdUseCase(id) }

    /**
     * MobilityOptionsDetail loads the tariff by its mobility options id. The four reservation and
     * trip events load it by the current booking, and any other event is ignored through
     * noOpBinding.
     */
    private fun subscribeToMainState(): Job = launchAsync {
        getMainStateStreamUseCase.stateFlow().collect {
            when (it) {
                is BookingEvent.MobilityOptionsDetail -> {
                    showTariffByVehicleOptions(it.mobilityOptionsId)
                }
                is BookingEvent.ReservationReady,
                is BookingEvent.PreparationFinished,
                is BookingEvent.TripActivated,
                is BookingEvent.TripPaused -> showTariffByCurrentBooking()
                else -> this@CheckoutWidgetPresenter.noOpBinding()
            }
        }
    }

    /**
     * On success, the trips info is resolved first, before the error is hidden and the pass
     * content is shown. On failure, the trips info and the whole pass section are hidden together
     * with the load error shown.
     */
    private fun showPassInfo() = launchInMainScope {
        when (val result = fetchSelectedPass()) {
            is Result.Success -> {
                val selectedPass = result.value

                showTripsInfo()
                view?.apply {
                    hideSelectedPassError()
                    showPassContent()
                    showSelectedPass(selectedPass)
                }
            }
            is Result.Failure -> {
                view?.apply {
                    showPassLoadError()
                    hideTripsInfo()
                    hidePassSection()
                }
            }
        }
    }

    /**
     * Suspends the caller while it fetches the selected pass again to get its id, then loads the
     * full pass by that id. Trips are shown only when effectiveMaximumTrips is non-null: for
     * example, a maximum of 10 with 3 trips done gives showTripsInfo(10, 3). A null maximum or
     * either failed fetch hides the trips info.
     */
    private suspend fun showTripsInfo() {
        when (val selectedPassResult = fetchSelectedPass()) {
            is Result.Success -> {
                when (val selectedPassByIdResult = fetchPassById(selectedPassResult.value.id)) {
                    is Result.Success -> if (selectedPassByIdResult.value.effectiveMaximumTrips != null) {
                        view?.showTripsInfo(
                            selectedPassByIdResult.value.effectiveMaximumTrips,
                            selectedPassByIdResult.value.tripsDone
                        )
                    } else {
                        view?.hideTripsInfo()
                    }
                    is Result.Failure -> view?.hideTripsInfo()
                }
            }
            is Result.Failure -> view?.hideTripsInfo()
        }
    }

    /**
     * Subscribes only when isFirstStart is true, so a later attach does not start a second
     * collector of the main-state stream.
     */
    override fun onViewAttached(isFirstStart: Boolean) {
        if (isFirstStart) {
            subscribeToMainState()
        }
    }

    /**
     * Logs the tap under SCREEN_NAME before navigating to checkoutRoute.
     */
    fun onWidgetTap() {
        Analytics.track(ButtonEvent(SCREEN_NAME, "Widget Tap On"), tracker)
        view?.navigate(checkoutRoute)
    }

    companion object {
        private const val SCREEN_NAME = "Wallet Widget"
    }
}
