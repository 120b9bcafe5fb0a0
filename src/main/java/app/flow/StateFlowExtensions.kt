package app.flow

import app.booking10.BookingEvent
import app.booking10.isBicycle
import app.booking10.isCar
import app.booking10.isMotorcycle
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterIsInstance

/**
 * This never returns while the flow is active, because a StateFlow never completes.
 */
suspend fun StateFlow<BookingEvent>.collectStation(
  onStation: (BookingEvent.StationOptionsDetail) -> Unit
) {
  /* Filter and consume the flow to produce the desired results */
  filterIsInstance<BookingEvent.StationOptionsDetail>().collect { onStation(it) }
}

/**
 * Extension for collecting bicycle specific BookingEvents.
 */
suspend fun StateFlow<BookingEvent>.collectBicycle(
  onBicycle: (BookingEvent) -> Unit,
  onOther: (BookingEvent) -> Unit
) {
  // Every event goes to exactly one of the two callbacks.
  collect { value ->
    if (value.isBicycle()) {
      onBicycle(value)
    } else {
      onOther(value)
    }
  }
}

/**
 * Extension for collecting car specific BookingEvents.
 */
suspend fun StateFlow<BookingEvent>.collectCar(
  onCar: (BookingEvent) -> Unit,
  onOther: (BookingEvent) -> Unit
) {
  // Every event goes to exactly one callback, and non-car events still reach onOther.
  collect { value ->
    if (value.isCar()) {
      onCar(value)
    } else {
      onOther(value)
    }
  }
}

/**
 * Extension for collecting motorcycle specific BookingEvents.
 */
suspend fun StateFlow<BookingEvent>.collectMotorcycle(
  onMotorcycle: (BookingEvent) -> Unit,
  onOther: (BookingEvent) -> Unit
) {
  // The collection suspends until it is cancelled, because a StateFlow never completes.
  collect { value ->
    if (value.isMotorcycle()) {
      onMotorcycle(value)
    } else {
      onOther(value)
    }
  }
}

/**
 * Null values and other event types are dropped, so only RidePlanning events reach the callback.
 */
suspend fun StateFlow<BookingEvent?>.collectRidePlanning(
  onRidePlanning: (BookingEvent.RidePlanning) -> Unit
) {
  /* Filter and consume the flow to produce the desired results */
  filterIsInstance<BookingEvent.RidePlanning>().collect { onRidePlanning(it) }
}
