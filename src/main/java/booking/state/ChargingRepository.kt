package booking.state

/**
 * The store of the charging (cancellation) state; DriverMainStateStore implements it.
 */
interface ChargingRepository
