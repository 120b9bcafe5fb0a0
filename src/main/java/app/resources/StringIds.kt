/*
 * Collects the string resource ids of the create-booking dialogs and the motorcycle countdown in
 * one object, so callers use short names. Each name is the resource name with the create_booking_
 * prefix dropped, in camel case. Most dialogs have a title, a body and a button, but the body is
 * called subtitle, text or message depending on the dialog. These are vals in an object, so Java
 * callers read them through StringIds.INSTANCE getters.
 */
package app.resources

import seat.code.galnotec.R

/**
 * String resources of the create-booking dialogs.
 */
object StringIds {
    /**
     * In the bicycle booking confirmation the body is named text, not subtitle.
     */
    val bicycleBookingConfirmationButton = R.string.create_booking_bicycle_booking_confirmation_button
    val bicycleBookingConfirmationText = R.string.create_booking_bicycle_booking_confirmation_text
    val bicycleBookingConfirmationTitle = R.string.create_booking_bicycle_booking_confirmation_title
    val bicycleUnavailableButton = R.string.create_booking_bicycle_unavailable_button
    val bicycleUnavailableSubtitle = R.string.create_booking_bicycle_unavailable_subtitle
    val bicycleUnavailableTitle = R.string.create_booking_bicycle_unavailable_title
    /**
     * Blocked and rejected users each get their own title, subtitle and button.
     */
    val blockedUserButton = R.string.create_booking_blocked_user_button
    val blockedUserSubtitle = R.string.create_booking_blocked_user_subtitle
    val blockedUserTitle = R.string.create_booking_blocked_user_title
    /**
     * Booking details, overlapping bookings, start date too far and vehicles available use a
     * message and a primary button instead of a subtitle and a button.
     */
    val bookingDetailsMessage = R.string.create_booking_booking_details_message
    val bookingDetailsPrimaryButton = R.string.create_booking_booking_details_primary_button
    val bookingDetailsTitle = R.string.create_booking_booking_details_title
    /**
     * The car confirmation has a button and a subtitle here but no title; the motorcycle
     * confirmation has all three.
     */
    val carConfirmationButton = R.string.create_booking_car_confirmation_button
    val carConfirmationSubtitle = R.string.create_booking_car_confirmation_subtitle
    /**
     * A title with no subtitle or button of its own.
     */
    val carLocationOnTitle = R.string.create_booking_car_location_on_title
    /**
     * Nighttime dialogs exist here for cars and motorcycles only, while unavailable dialogs exist
     * for bicycles, cars and motorcycles.
     */
    val carNighttimeButton = R.string.create_booking_car_nighttime_button
    val carNighttimeSubtitle = R.string.create_booking_car_nighttime_subtitle
    val carNighttimeTitle = R.string.create_booking_car_nighttime_title
    val carUnavailableButton = R.string.create_booking_car_unavailable_button
    val carUnavailableSubtitle = R.string.create_booking_car_unavailable_subtitle
    val carUnavailableTitle = R.string.create_booking_car_unavailable_title
    /**
     * The generic confirmation dialog uses a message rather than a subtitle.
     */
    val confirmationDialogButton = R.string.create_booking_confirmation_dialog_button
    val confirmationDialogMessage = R.string.create_booking_confirmation_dialog_message
    val confirmationDialogTitle = R.string.create_booking_confirmation_dialog_title
    val doubleBookingButton = R.string.create_booking_double_booking_button
    val doubleBookingSubtitle = R.string.create_booking_double_booking_subtitle
    val doubleBookingTitle = R.string.create_booking_double_booking_title
    val motorcycleConfirmationButton = R.string.create_booking_motorcycle_confirmation_button
    val motorcycleConfirmationSubtitle = R.string.create_booking_motorcycle_confirmation_subtitle
    val motorcycleConfirmationTitle = R.string.create_booking_motorcycle_confirmation_title
    val motorcycleNighttimeButton = R.string.create_booking_motorcycle_nighttime_button
    val motorcycleNighttimeSubtitle = R.string.create_booking_motorcycle_nighttime_subtitle
    val motorcycleNighttimeTitle = R.string.create_booking_motorcycle_nighttime_title
    val motorcycleUnavailableButton = R.string.create_booking_motorcycle_unavailable_button
    val motorcycleUnavailableSubtitle = R.string.create_booking_motorcycle_unavailable_subtitle
    val motorcycleUnavailableTitle = R.string.create_booking_motorcycle_unavailable_title
    /**
     * The not-active dialog pairs its subtitle with a primary button.
     */
    val notActivePrimaryButton = R.string.create_booking_not_active_primary_button
    val notActiveSubtitle = R.string.create_booking_not_active_subtitle
    val notActiveTitle = R.string.create_booking_not_active_title
    val overlappingBookingsMessage = R.string.create_booking_overlapping_bookings_message
    val overlappingBookingsPrimaryButton = R.string.create_booking_overlapping_bookings_primary_button
    val overlappingBookingsTitle = R.string.create_booking_overlapping_bookings_title
    val profileUnverifiedButton = R.string.create_booking_profile_unverified_button
    val profileUnverifiedSubtitle = R.string.create_booking_profile_unverified_subtitle
    val profileUnverifiedTitle = R.string.create_booking_profile_unverified_title
    val rejectedUserButton = R.string.create_booking_rejected_user_button
    val rejectedUserSubtitle = R.string.create_booking_rejected_user_subtitle
    val rejectedUserTitle = R.string.create_booking_rejected_user_title
    /**
     * The request confirmation's button is named cta.
     */
    val requestConfirmationCta = R.string.create_booking_request_confirmation_cta
    val requestConfirmationText = R.string.create_booking_request_confirmation_text
    val requestConfirmationTitle = R.string.create_booking_request_confirmation_title
    val startDateTooFarMessage = R.string.create_booking_start_date_too_far_message
    val startDateTooFarPrimaryButton = R.string.create_booking_start_date_too_far_primary_button
    val startDateTooFarTitle = R.string.create_booking_start_date_too_far_title
    /**
     * A lone title, with no body or button defined for it here.
     */
    val unauthorizedBookingTitle = R.string.create_booking_unauthorized_booking_title
    /**
     * A button id that is not tied to any one dialog's name.
     */
    val understoodButton = R.string.create_booking_understood_button
    val vehiclesAvailableMessage = R.string.create_booking_vehicles_available_message
    val vehiclesAvailablePrimaryButton = R.string.create_booking_vehicles_available_primary_button
    val vehiclesAvailableTitle = R.string.create_booking_vehicles_available_title
    // The motorcycle countdown's strings.
    val preparationFinished = R.string.preparation_finished
    /**
     * This group's names match their resources directly, with no create_booking_ prefix to drop.
     */
    val reservationReady = R.string.reservation_ready
    val remainingTime = R.string.remaining_time
    /**
     * The expiration dialog ids drop the vehicle_ prefix of their resource names.
     */
    val expirationDialogTitle = R.string.vehicle_expiration_dialog_title
    val expirationDialogSubtitle = R.string.vehicle_expiration_dialog_subtitle
    val expirationDialogButton = R.string.vehicle_expiration_dialog_button
}
