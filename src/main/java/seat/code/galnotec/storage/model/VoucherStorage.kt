package seat.code.galnotec.storage.model

/**
 * Stored selected voucher; the currency code may be missing.
 */
data class VoucherStorage(
    val code: String,
    val voucherType: VoucherTypeStorage,
    val value: String,
    val currencyCode: String?
)
