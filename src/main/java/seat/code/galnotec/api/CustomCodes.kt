/*
 * Voucher result codes as Int constants: one success value, error codes in the 800s, and a legacy
 * set numbered 222 to 226.
 */
package seat.code.galnotec.api

object CustomCodes {

    // Vouchers correct code
    const val VOUCHER_VALID = 200

    // Vouchers error code
    const val VOUCHER_NOT_FOUND = 805
    const val VOUCHER_ALREADY_EXISTS = 800
    const val VOUCHER_NOT_ACTIVE = 804
    const val VOUCHER_DISABLED = 801
    const val VOUCHER_FAILED = 803
    const val VOUCHER_EXPIRED = 802

    // Legacy Vouchers
    const val VOUCHER_NOT_FOUND_LEGACY = 222
    const val VOUCHER_NOT_ACTIVE_LEGACY = 223
    const val VOUCHER_DISABLED_LEGACY = 224
    const val VOUCHER_EXPIRED_LEGACY = 225
    const val VOUCHER_FAILED_LEGACY = 226
}
