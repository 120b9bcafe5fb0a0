/*
 * Error codes as String constants, grouped loosely by vehicles, bookings, users, cards and
 * payments, passes, shifts and vouchers. As strings they match only on exact text, so the leading
 * zeros in ENTITY_NOT_FOUND matter. Values are not kept in numeric order, and related codes are
 * split across groups, so check every group before adding a value.
 */
package seat.code.galnotec.api

object ErrorCodes {
    const val VEHICLE_INVALID_TYPE = "311"
    const val VEHICLE_INVALID_FIELD = "312"
    const val VEHICLE_INVALID_FILTER = "314"
    const val VIN_ALREADY_LINKED = "315"
    const val VEHICLE_INVALID_PAGE_NUMBER = "318"
    const val VEHICLE_INVALID_PAGE_SIZE = "319"

    const val BOOKING_VEHICLE_UNLOCK_ERROR = "212"
    const val BOOKING_VEHICLE_PARKING_ERROR = "213"
    const val BOOKING_PARKING_AREA_NOT_ALLOWED = "205"
    const val BOOKING_USER_DEACTIVATED_ERROR = "217"
    const val BOOKING_RESERVATION_EXPIRED = "203"
    const val BOOKING_RESUME_TRIP_NOT_ALLOWED = "207"
    const val BOOKING_ALREADY_EXISTS = "201"
    const val BOOKING_ALREADY_FINISHED = "209"
    const val BOOKING_TRIP_DETAILS_REQUIRED = "234"
    const val BOOKING_MISSING_TRIP_DETAILS = "235"
    const val BOOKING_VEHICLE_NOT_AVAILABLE = "204"

    /**
     * These booking codes continue the 200 range of the group above. Their values are interleaved
     * with the group above rather than following it.
     */
    const val BOOKING_VEHICLE_NOT_IN_A_STATION_AREA_ERROR = "256"
    const val BOOKING_NO_PERMISSION_ERROR = "257"
    const val BOOKING_VEHICLE_LOCK_ERROR = "211"
    const val BOOKING_VEHICLE_LOCK_REQUIRED_ERROR = "254"
    const val BOOKING_SERVICE_NOT_AVAILABLE_ERROR = "216"

    /**
     * These two sit in the 190s, apart from the 100-series user validation codes below.
     */
    const val USER_HAS_AN_ACTIVE_TRIP = "190"
    const val USER_HAS_A_PENDING_PAYMENT = "191"

    const val USERS_INVALID_CREDENTIALS = "103"

    const val USERS_INVALID_FLAT = "121"
    const val USERS_INVALID_EMAIL = "117"
    const val USERS_INVALID_PHONE = "119"
    const val USERS_INVALID_PASSWORD = "137"
    const val USERS_TOO_YOUNG = "124"
    const val USERS_USER_NOT_CONFIRMED = "104"
    const val USERS_EMAIL_NOT_EXISTS = "128"
    const val USERS_MISMATCH_CONFIRMATION_CODE = "129"
    const val USERS_EXPIRATION_CONFIRMATION_CODE = "130"
    const val USERS_TOO_MANY_ATTEMPTS = "110"
    const val USERS_EXCEEDED_ATTEMPTS = "131"
    /**
     * Although placed among the user codes, these three carry BOOKING names and values in the
     * 230s.
     */
    const val BOOKING_VEHICLE_NOT_AVAILABLE_FOR_PREFERENCES = "231"
    const val BOOKING_DATES_OUT_OF_RANGE = "232"
    const val BOOKING_DATES_OVERLAP_EXISTING_BOOKING = "233"
    /**
     * Only ENTITY_NOT_FOUND has leading zeros. CONFLICT and UNPROCESSABLE_ENTITY use four digits,
     * as the pass and shift groups do.
     */
    const val ENTITY_NOT_FOUND = "001"
    const val CONFLICT = "1000"
    const val UNPROCESSABLE_ENTITY = "1001"
    const val BOOKING_NEW_RESERVATION_DATES_NOT_AVAILABLE = "253"

    /**
     * The card and payment codes fall at 172 and 196 to 199, inside the range the user codes also
     * use.
     */
    const val USER_HAS_NO_CARD_LINKED = "196"
    const val CARD_ALREADY_EXISTS = "197"
    const val INVALID_CARD_NUMBER = "199"
    const val PAYMENT_METHOD_NOT_ENABLED = "172"
    const val USER_HAS_ANOTHER_CARD_LINKED = "198"
    const val USERS_INVALID_LOCALE = "118"

    const val BOOKING_PROFILE_NOT_VERIFIED = "202"

    const val USERS_INVALID_EMAIL_OR_AND_INVITATION_CODE = "174"
    const val USERS_INVITATION_CODE_REQUIRED = "173"

    /**
     * Pass codes run from 1100 to 1106, except PASS_RENEWABLE_ALREADY_PURCHASED at 1018.
     */
    const val PASS_DOES_NOT_BELONG_TO_USER = "1103"
    const val PASS_OUT_OF_VALIDITY_DATE_ERROR = "1101"
    const val PASS_OUT_OF_TRIPS_ERROR = "1102"
    const val GENERAL_PASS_ERROR = "1100"
    const val PASS_RENEWABLE_ALREADY_PURCHASED = "1018"
    const val PASS_PURCHASE_ORDER_NOT_FOUND = "1105"
    const val PASS_INVALID_PASS_PURCHASE_ORDER_ID = "1104"
    const val PASS_PURCHASE_ORDER_WITH_INVALID_STATE = "1106"

    const val BOOKING_USER_REJECTED_ERROR = "218"

    /**
     * Shift codes run from 1400 to 1406 for shift state and 1410 to 1411 for shift actions.
     */
    const val SHIFT_ALREADY_FINISHED_SHIFT = "1406"
    const val SHIFT_ALREADY_PAUSED_SHIFT = "1405"
    const val SHIFT_NOT_FOUND = "1400"
    const val SHIFT_VEHICLE_NOT_EXITS = "1401"
    const val SHIFT_VEHICLE_NOT_AVAILABLE = "1402"
    const val SHIFT_USER_HAS_AN_ACTIVE_SHIFT = "1403"
    const val SHIFT_ALREADY_ACTIVE_SHIFT = "1404"
    const val SHIFT_ACTION_ALREADY_CANCELLED = "1411"
    const val SHIFT_ACTION_ALREADY_COMPLETED = "1410"

    const val USER_DOES_NOT_HAVE_VALID_PASSES = "255"

    // Voucher Error Codes
    const val VOUCHER_DISABLED = "801"
    const val VOUCHER_NOT_FOUND = "805"
    const val VOUCHER_ALREADY_EXISTS = "800"
    const val VOUCHER_NOT_ACTIVE = "804"
    const val VOUCHER_FAILED = "803"
    const val VOUCHER_EXPIRED = "802"

    // Support legacy vouchers
    const val VOUCHER_NOT_FOUND_LEGACY = "222"
    const val VOUCHER_NOT_ACTIVE_LEGACY = "223"
    const val VOUCHER_DISABLED_LEGACY = "224"
    const val VOUCHER_EXPIRED_LEGACY = "225"
    const val VOUCHER_FAILED_LEGACY = "226"
}
