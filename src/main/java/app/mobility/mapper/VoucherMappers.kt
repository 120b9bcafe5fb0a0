/*
 * Translates vouchers between API, storage and domain forms. API vouchers become Voucher, while a
 * selected voucher round-trips through VoucherStorage. The storage enum has only AMOUNT and
 * PERCENT, so the domain UNKNOWN type can be read from the API but cannot be written to storage.
 */
package app.mobility.mapper

import app.payment.SelectedVoucher
import app.payment.Voucher
import app.payment.VoucherType
import seat.code.galnotec.api.vouchers.model.VoucherApiModel
import seat.code.galnotec.api.vouchers.model.VoucherTypeApiModel
import seat.code.galnotec.storage.model.VoucherStorage
import seat.code.galnotec.storage.model.VoucherTypeStorage

fun VoucherStorage.toVoucher(): SelectedVoucher =
    SelectedVoucher(
        code = code,
        voucherType = voucherType.mapVoucherTypeStorage(),
        value = value,
        currencyCode = currencyCode
    )

private fun VoucherApiModel.toVoucherFromApi(): Voucher = Voucher(
    code = code,
    type = voucherType.mapVoucherTypeApi(),
    value = value,
    expirationDate = expirationDate,
    currencyCode = currencyCode
)

private fun VoucherTypeApiModel.mapVoucherTypeApi(): VoucherType = when (this) {
    VoucherTypeApiModel.AMOUNT -> VoucherType.AMOUNT
    VoucherTypeApiModel.PERCENT -> VoucherType.PERCENT
    VoucherTypeApiModel.UNKNOWN -> VoucherType.UNKNOWN
}

fun VoucherTypeStorage.mapVoucherTypeStorage(): VoucherType = when (this) {
    VoucherTypeStorage.AMOUNT -> VoucherType.AMOUNT
    VoucherTypeStorage.PERCENT -> VoucherType.PERCENT
}

/**
 * Public entry for API vouchers; each element goes through the private per-voucher and type
 * mappers.
 */
fun List<VoucherApiModel>.toVoucherListFromApi(): List<Voucher> = map { it.toVoucherFromApi() }

fun VoucherType.toVoucherTypeStorage(): VoucherTypeStorage {
    return when (this) {
        VoucherType.AMOUNT -> VoucherTypeStorage.AMOUNT
        VoucherType.PERCENT -> VoucherTypeStorage.PERCENT
        // Throws IllegalStateException, so toVoucherStorage fails for any voucher whose type is
        // UNKNOWN.
        VoucherType.UNKNOWN -> error("voucher type $this should be one of the supported types")
    }
}

fun SelectedVoucher.toVoucherStorage(): VoucherStorage = VoucherStorage(
    code = code,
    voucherType = voucherType.toVoucherTypeStorage(),
    value = value,
    currencyCode = currencyCode
)
