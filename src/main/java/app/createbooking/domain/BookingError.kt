/*
 * Cases carry no message or code, so each caller chooses its own text per case, and an exhaustive
 * when must cover all fourteen.
 */
package app.createbooking.domain

/**
 * Why a booking could not be created; each backend refusal code has its own case and any other
 * failure is a NetworkError.
 */
enum class BookingError {
    DoubleBooking,
    ProfileUnverified,
    VehicleUnavailable,
    NightTime,
    RejectedUser,
    BlockedUser,
    StartDateTooFar,
    OverlappingBookings,
    InvalidBookingDetails,
    IncompleteBookingDetails,
    VehiclesAvailable,
    NotActive,
    Unauthorized,
    NetworkError
}
