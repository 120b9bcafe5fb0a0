package seat.code.galnotec.api.booking.model

/**
 * Enum that holds possible voucher types.
 */
enum class BookingVoucherTypeApiModel {
    PERCENT,
    AMOUNT,
    /**
     * Default voucher type when none is given.
     */
    UNKNOWN
}
