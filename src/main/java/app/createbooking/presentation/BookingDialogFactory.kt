/*
 * Turns booking outcomes into ready-to-show dialog text, resolving every title, subtitle and
 * button label through the supplied Android Context. The public forError maps a BookingError, plus
 * the vehicle type for the vehicle-specific cases, onto one of the private builders, while
 * requestConfirmationContent, confirmationContent and vehicleConfirmationContent build the
 * non-error dialogs directly. No state is kept besides the Context, so the methods can be called
 * in any order and each call looks the strings up again.
 */
package app.createbooking.presentation

import android.content.Context
import app.createbooking.domain.BookingError
import app.createbooking.model.DialogContent
import app.resources.StringIds
import app.booking10.VehicleType

/**
 * Strings are fetched with context.getString on every call rather than cached, so the returned
 * text follows whatever resources and locale the held Context has at that moment.
 */
class BookingDialogFactory(private val context: Context) {
    /**
     * The caller must handle BookingError.NetworkError before calling this, or an
     * IllegalStateException is thrown. Because this when is an expression with no else branch, a
     * newly added BookingError case will not compile until it gets a branch here.
     */
    fun forError(
        error: BookingError,
        vehicleType: VehicleType
    ): DialogContent =
        when (error) {
            BookingError.DoubleBooking -> doubleBookingContent()
            BookingError.ProfileUnverified -> profileUnverifiedContent()
            // vehicleType matters only here and for NightTime; for example
            // forError(VehicleUnavailable, CAR) goes to unavailableContent(CAR) and returns the
            // car-unavailable title, subtitle and button.
            BookingError.VehicleUnavailable -> unavailableContent(vehicleType)
            // NightTime also depends on the vehicle, so the same error gives different text for a
            // motorcycle than for a car.
            BookingError.NightTime -> nightTimeContent(vehicleType = vehicleType)
            BookingError.RejectedUser -> rejectedUserContent()
            BookingError.BlockedUser -> blockedUserContent()
            BookingError.StartDateTooFar -> startDateTooFarContent()
            BookingError.OverlappingBookings -> overlappingBookingsContent()
            // Invalid and incomplete booking details are not told apart for the user and get the
            // same dialog.
            BookingError.InvalidBookingDetails, BookingError.IncompleteBookingDetails -> bookingDetailsContent()
            BookingError.VehiclesAvailable -> vehiclesAvailableContent()
            BookingError.NotActive -> notActiveContent()
            BookingError.Unauthorized -> unauthorizedBookingContent()
            // Network errors are shown with the generic error dialog instead
            BookingError.NetworkError -> throw IllegalStateException("use the generic error for Network Error")
        }

    /**
     * Builds its dialog directly from string resources and does not go through forError.
     */
    fun requestConfirmationContent(): DialogContent =
        DialogContent(
            title = context.getString(StringIds.requestConfirmationTitle),
            subtitle = context.getString(StringIds.requestConfirmationText),
            buttonText = context.getString(StringIds.requestConfirmationCta)
        )

    fun confirmationContent(): DialogContent =
        DialogContent(
            title = context.getString(StringIds.confirmationDialogTitle),
            subtitle = context.getString(StringIds.confirmationDialogMessage),
            buttonText = context.getString(StringIds.confirmationDialogButton)
        )

    /**
     * Chooses the confirmation dialog by vehicle type; each of the three VehicleType values has
     * its own title, subtitle and button strings, and a new vehicle type needs a branch here
     * before this compiles.
     */
    fun vehicleConfirmationContent(vehicleType: VehicleType): DialogContent =
        when (vehicleType) {
            VehicleType.MOTORCYCLE -> DialogContent(
                context.getString(StringIds.motorcycleConfirmationTitle),
                context.getString(StringIds.motorcycleConfirmationSubtitle),
                context.getString(StringIds.motorcycleConfirmationButton)
            )
            VehicleType.CAR -> DialogContent(
                context.getString(StringIds.carLocationOnTitle),
                context.getString(StringIds.carConfirmationSubtitle),
                context.getString(StringIds.carConfirmationButton)
            )
            VehicleType.BICYCLE -> DialogContent(
                context.getString(StringIds.bicycleBookingConfirmationTitle),
                context.getString(StringIds.bicycleBookingConfirmationText),
                context.getString(StringIds.bicycleBookingConfirmationButton)
            )
        }

    /**
     * Each private builder below performs three resource lookups, one for each field of
     * DialogContent, and takes no input apart from the vehicle type where one is passed.
     */
    private fun doubleBookingContent(): DialogContent =
        DialogContent(
            title = context.getString(StringIds.doubleBookingTitle),
            subtitle = context.getString(StringIds.doubleBookingSubtitle),
            buttonText = context.getString(StringIds.doubleBookingButton)
        )

    private fun startDateTooFarContent(): DialogContent =
        DialogContent(
            title = context.getString(StringIds.startDateTooFarTitle),
            subtitle = context.getString(StringIds.startDateTooFarMessage),
            buttonText = context.getString(StringIds.startDateTooFarPrimaryButton)
        )

    private fun overlappingBookingsContent(): DialogContent =
        DialogContent(
            title = context.getString(StringIds.overlappingBookingsTitle),
            subtitle = context.getString(StringIds.overlappingBookingsMessage),
            buttonText = context.getString(StringIds.overlappingBookingsPrimaryButton)
        )

    private fun bookingDetailsContent(): DialogContent =
        DialogContent(
            title = context.getString(StringIds.bookingDetailsTitle),
            subtitle = context.getString(StringIds.bookingDetailsMessage),
            buttonText = context.getString(StringIds.bookingDetailsPrimaryButton)
        )

    /**
     * Unlike the other error dialogs, only the title and button come from resources, and the
     * button uses the shared understoodButton string instead of a dialog-specific one.
     */
    private fun unauthorizedBookingContent(): DialogContent =
        DialogContent(
            title = context.getString(StringIds.unauthorizedBookingTitle),
            subtitle = "",
            buttonText = context.getString(StringIds.understoodButton)
        )

    private fun profileUnverifiedContent(): DialogContent =
        DialogContent(
            title = context.getString(StringIds.profileUnverifiedTitle),
            subtitle = context.getString(StringIds.profileUnverifiedSubtitle),
            buttonText = context.getString(StringIds.profileUnverifiedButton)
        )

    /**
     * Reached only through forError with BookingError.NightTime; the branch taken depends solely
     * on the vehicle type forwarded from that call.
     */
    private fun nightTimeContent(vehicleType: VehicleType): DialogContent =
        when (vehicleType) {
            VehicleType.MOTORCYCLE -> DialogContent(
                title = context.getString(StringIds.motorcycleNighttimeTitle),
                subtitle = context.getString(StringIds.motorcycleNighttimeSubtitle),
                buttonText = context.getString(StringIds.motorcycleNighttimeButton)
            )
            VehicleType.CAR -> DialogContent(
                title = context.getString(StringIds.carNighttimeTitle),
                subtitle = context.getString(StringIds.carNighttimeSubtitle),
                buttonText = context.getString(StringIds.carNighttimeButton)
            )
            VehicleType.BICYCLE -> DialogContent("", "", "")
        }

    /**
     * Blocked and rejected users are separate BookingError cases and get separate dialogs with
     * their own strings.
     */
    private fun blockedUserContent(): DialogContent =
        DialogContent(
            title = context.getString(StringIds.blockedUserTitle),
            subtitle = context.getString(StringIds.blockedUserSubtitle),
            buttonText = context.getString(StringIds.blockedUserButton)
        )

    private fun notActiveContent(): DialogContent =
        DialogContent(
            title = context.getString(StringIds.notActiveTitle),
            subtitle = context.getString(StringIds.notActiveSubtitle),
            buttonText = context.getString(StringIds.notActivePrimaryButton)
        )

    private fun rejectedUserContent(): DialogContent =
        DialogContent(
            title = context.getString(StringIds.rejectedUserTitle),
            subtitle = context.getString(StringIds.rejectedUserSubtitle),
            buttonText = context.getString(StringIds.rejectedUserButton)
        )

    /**
     * Used for BookingError.VehiclesAvailable and, unlike unavailableContent, does not depend on
     * the vehicle type.
     */
    private fun vehiclesAvailableContent(): DialogContent =
        DialogContent(
            title = context.getString(StringIds.vehiclesAvailableTitle),
            subtitle = context.getString(StringIds.vehiclesAvailableMessage),
            buttonText = context.getString(StringIds.vehiclesAvailablePrimaryButton)
        )

    /**
     * Reached only through forError with BookingError.VehicleUnavailable; each VehicleType maps to
     * its own unavailable strings, so MOTORCYCLE, CAR and BICYCLE each get a different title,
     * subtitle and button.
     */
    private fun unavailableContent(vehicleType: VehicleType): DialogContent =
        when (vehicleType) {
            VehicleType.MOTORCYCLE -> DialogContent(
                title = context.getString(StringIds.motorcycleUnavailableTitle),
                subtitle = context.getString(StringIds.motorcycleUnavailableSubtitle),
                buttonText = context.getString(StringIds.motorcycleUnavailableButton)
            )
            VehicleType.CAR -> DialogContent(
                title = context.getString(StringIds.carUnavailableTitle),
                subtitle = context.getString(StringIds.carUnavailableSubtitle),
                buttonText = context.getString(StringIds.carUnavailableButton)
            )
            VehicleType.BICYCLE -> DialogContent(
                title = context.getString(StringIds.bicycleUnavailableTitle),
                subtitle = context.getString(StringIds.bicycleUnavailableSubtitle),
                buttonText = context.getString(StringIds.bicycleUnavailableButton)
            )
        }
}
