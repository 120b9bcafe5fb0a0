/*
 * String constants naming JSON:API resource types, many of them command types ending in
 * "-commands". Two helpers wrap ids into jsonapi2 relationship objects. hasMany gives every
 * identifier the same type, and hasOne passes its type and id straight through. The values are
 * matched as exact text, so spelling, hyphens and plural forms must stay as written.
 */
package seat.code.galnotec.api

import moe.banana.jsonapi2.HasMany
import moe.banana.jsonapi2.HasOne
import moe.banana.jsonapi2.Resource
import moe.banana.jsonapi2.ResourceIdentifier

object JsonType {
    const val USERS = "users"
    const val PROFILES = "profiles"
    const val SIGN_IN = "sign-in"
    const val SIGN_OUT = "sign-out"
    const val REFRESH_TOKEN = "refresh-token"

    /**
     * Both sign-up values are hyphenated phrases that differ in wording from their constant names.
     * Search by value as well as by name when tracing where they are used.
     */
    const val SIGN_UP_CONFIRMATION = "confirm-sign-up"
    const val SIGN_UP_CONFIRMATION_CODE = "resend-sign-up-code"

    const val FORGOTTEN_PASSWORD = "forgot-password"
    const val FORGOTTEN_PASSWORD_CONFIRMATION = "confirm-forgotten-password"

    const val BOOKINGS = "bookings"
    const val BOOKINGS_CANCEL = "cancel-booking-commands"
    const val BOOKINGS_FINISH = "finish-booking-commands"
    const val BOOKINGS_PAUSE = "pause-booking-commands"
    const val BOOKINGS_RESUME = "resume-booking-commands"
    const val BOOKINGS_ACTIVATE = "activate-booking-commands"

    const val SHIFTS = "shifts"
    const val SHIFT_FINISH_COMMAND = "finish-shift-commands"
    const val SHIFT_PAUSE_COMMAND = "pause-shift-commands"
    const val SHIFT_RESUME_COMMAND = "resume-shift-commands"
    const val SHIFT_CANCEL_ACTION_COMMAND = "cancel-shift-action-commands"
    const val SHIFT_COMPLETE_ACTION_COMMAND = "complete-shift-action-commands"

    const val COSTS = "costs"

    const val NOTIFICATIONS = "user-notification"

    const val CARDS = "cards"

    /**
     * The value of CONFIGURATION shares no word with its name.
     */
    const val CONFIGURATION = "mobile-project"
    const val TARIFFS = "tariffs"
    const val TARIFF_VERSIONS = "tariff-versions"
    const val MOTORCYCLES = "motorcycles"
    const val MOTORCYCLE_REQUEST_PAIRING_CODE = "motorcycle-confirmation-codes"
    const val MOTORCYCLE_REQUEST_PAIRING_CODE_VERIFICATION = "pair-owners-with-motorcycle"
    const val MOTORCYCLE_TURN_ON_COMMAND = "turn-on-motorcycle-commands"
    const val MOTORCYCLE_TURN_OFF_COMMAND = "turn-off-motorcycle-commands"
    const val MOTORCYCLE_OPEN_STORAGE_COMMAND = "open-storage-compartment-commands"
    const val MOTORCYCLE_OPEN_SEAT_COMMAND = "open-seat-motorcycle-commands"
    const val BOOKING_OPTIONS = "booking-options"
    /**
     * Unlike the hyphenated values around it, this one is camel case and must be used exactly as
     * written.
     */
    const val DESTINATION_STATION = "destinationStation"

    const val EMPTY = ""

    const val ITINERARY_STEPS = "itinerary-steps"

    const val DEVICES = "devices"

    const val DOCUMENTS = "documents"
    const val PARKING_AREAS = "parking-areas"
    const val ROUTES = "routes"
    const val GIRACOIN_BALANCE = "giracoin-balance"
    const val CREDITS_PACK = "pack"

    const val CAR_STATION = "car-stations"
    const val STOP_STATIONS = "stop-stations"
    const val STOP_OPTIONS = "stop-options"
    const val CARS = "cars"
    const val STATION = "station"
    const val VEHICLE_OPTIONS = "vehicle-options"
    const val STATION_OPTIONS = "station-options"

    // Motorcycle Station and Bicycle
    const val MOTORCYCLE_STATION = "motorcycle-stations"

    const val BICYCLE_STATION = "bicycle-stations"
    const val BICYCLES = "bicycles"

    const val VEHICLE_DAMAGES = "vehicle-damages"

    const val SERVICE = "service"
    const val SERVICE_CONFIGURATION = "customer-requirements-configurations"

    const val PASSES = "passes"
    /**
     * These purchase values are singular, like "pack" and "station", while most collection types
     * here are plural.
     */
    const val PACK_PURCHASE = "pack-purchase-order"
    const val PASS_PURCHASE = "pass-purchase-order"

    /**
     * BOOKING_OPTIONS_COST maps to "per-minute", not to a value derived from its name.
     */
    const val BOOKING_OPTIONS_COST = "per-minute"
    const val BOOKING_OPTIONS_NO_COST = "booking-options-no-cost"
    const val DEFAULT = "default"

    const val USER_VOUCHERS = "user-vouchers"
    const val PROFILE_CONFIGURATION = "profile-configurations"

    const val BOOKING_FIELDS_CONFIGURATION = "fields-configuration"

    const val USER_RFID_CARD = "user-rfid-card"
}

/**
 * The type is shared by every identifier, so hasMany("cars", listOf("1", "2")) yields two
 * identifiers of type "cars".
 */
fun hasMany(type: String, ids: List<String>): HasMany<Resource> {
    // The spread turns the mapped list into the vararg array that HasMany takes. Ids keep their
    // input order, duplicates included, and an empty list passes an empty array.
    return HasMany(*ids.map { id -> ResourceIdentifier(type, id) }
            .toTypedArray())
}
/**
 * Builds one relationship from the type and id exactly as given, with no check on either.
 */
fun hasOne(type: String, id: String): HasOne<Resource> {
    return HasOne(type, id)
}
