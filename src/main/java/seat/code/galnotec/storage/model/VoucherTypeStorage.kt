/*
 * Stored voucher kinds; AMOUNT is ordinal 0 and PERCENT ordinal 1.
 */
package seat.code.galnotec.storage.model

/**
 * Stored voucher type; it is saved by ordinal, so the order of the constants must not change.
 */
enum class VoucherTypeStorage {
    AMOUNT,
    PERCENT
}
