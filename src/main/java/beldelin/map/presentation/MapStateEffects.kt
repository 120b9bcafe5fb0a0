/*
 * Wraps each map update the presenter makes for a booking event in an object that holds the
 * presenter, the event and sometimes a BeldeLin option. The update happens only when run() is
 * called. Each run() calls one show function on its event inside with(presenter), so the presenter
 * is the implicit receiver. UpdateAction, ClearAction and NoOpAction are plain () -> Unit
 * callbacks that set the presenter's mobility option selection, clear it, or do nothing. Effects
 * keep no state beyond their constructor arguments, so running one twice repeats the same call.
 */
package beldelin.map.presentation

import app.booking.model3.BeldeLin
import app.booking10.BookingEvent

/**
 * What the map shows for one main-state emission; run on the main scope by the presenter.
 */
internal fun interface MapStateEffect {
    /**
     * As a fun interface it can also be created from a lambda; the classes below are named
     * implementations of it.
     */
    fun run()
}

internal class InitialStateEffect(
    private val presenter: BeldeLinMapPresenter,
    private val event: BookingEvent.NotStarted,
) : MapStateEffect {
    override fun run() = with(presenter) { event.showZoneEntry() }
}

internal class ActionStateEffect(
    private val presenter: BeldeLinMapPresenter,
    private val event: BookingEvent.StationOptionsDetail,
) : MapStateEffect {
    override fun run() = with(presenter) { event.showTripStart() }
}

internal class SelectionEffect(
    private val presenter: BeldeLinMapPresenter,
    private val event: BookingEvent.MobilityOptionsDetail,
) : MapStateEffect {
    override fun run() = with(presenter) { event.showParkingEnd() }
}

/** Ride planning: every stop is shown again so the next one can be picked. */
internal class ClosePanelEffect(
    private val presenter: BeldeLinMapPresenter,
) : MapStateEffect {
    override fun run() {
        // The ?. call makes this do nothing while getMarkersView() returns null, and unlike the
        // other effects it reads no event.
        presenter.getMarkersView()?.dismissDialog()
    }
}

internal class PriceStateEffect(
    private val presenter: BeldeLinMapPresenter,
    private val event: BookingEvent.PreparationStarted,
    private val option: BeldeLin,
) : MapStateEffect {
    override fun run() = with(presenter) { event.showVehicleSelected(option) }
}

/** Ride hailing: the booked stop, plus the driver's vehicle when its position is known. */
internal class DetailStateEffect(
    private val presenter: BeldeLinMapPresenter,
    private val event: BookingEvent.PreparationFinished,
    private val option: BeldeLin,
) : MapStateEffect {
    /**
     * DetailOptionEffect takes the same PreparationFinished event and option but calls
     * showBookingRequest instead, so the class the caller picks decides which of the two is shown.
     */
    override fun run() = with(presenter) { event.showBookingConfirm(option) }
}

internal class DetailOptionEffect(
    private val presenter: BeldeLinMapPresenter,
    private val event: BookingEvent.PreparationFinished,
    private val option: BeldeLin,
) : MapStateEffect {
    override fun run() = with(presenter) { event.showBookingRequest(option) }
}

internal class RouteStateEffect(
    private val presenter: BeldeLinMapPresenter,
    private val event: BookingEvent.ReservationReady,
    private val option: BeldeLin,
) : MapStateEffect {
    /**
     * MainStateLoadedEffect takes the same ReservationReady event and option but calls
     * showBikeUnlock; the two classes differ only in that call.
     */
    override fun run() = with(presenter) { event.showBikeBooking(option) }
}

/** Ride hailing: the pick-up stop, plus the driver's vehicle when its position is known. */
internal class MainStateLoadedEffect(
    private val presenter: BeldeLinMapPresenter,
    private val event: BookingEvent.ReservationReady,
    private val option: BeldeLin,
) : MapStateEffect {
    override fun run() = with(presenter) { event.showBikeUnlock(option) }
}

internal class StateChangedEffect(
    private val presenter: BeldeLinMapPresenter,
    private val event: BookingEvent.TripPaused,
) : MapStateEffect {
    override fun run() = with(presenter) { event.showError() }
}

internal class ErrorStateEffect(
    private val presenter: BeldeLinMapPresenter,
    private val event: BookingEvent.TripActivated,
) : MapStateEffect {
    override fun run() = with(presenter) { event.showTripEnd() }
}

/** After the options are drawn, selects the ones the detail state names. */
internal class UpdateAction(
    private val presenter: BeldeLinMapPresenter,
    private val aggregate: BeldeLinMapPresenter.MobilityOptionsAggregate,
) : () -> Unit {
    /**
     * Null ids from getDetailIds are dropped before selecting, so ids [a, null, b] select [a, b],
     * and all-null ids select nothing, just as ClearAction does.
     */
    override fun invoke() = presenter.selectMobilityOptions(aggregate.getDetailIds().filterNotNull())
}

/** After the options are drawn, leaves none selected. */
internal class ClearAction(
    private val presenter: BeldeLinMapPresenter,
) : () -> Unit {
    override fun invoke() = presenter.selectMobilityOptions(emptyList())
}

/**
 * Every reference to NoOpAction is the same lambda instance, and calling it does nothing.
 */
internal val NoOpAction: () -> Unit = {}
