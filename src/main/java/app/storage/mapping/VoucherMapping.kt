/*
 * Maps stored vouchers to Voucher models, translating the storage type case by case.
 */
package app.storage.mapping

import app.voucher.Voucher
import app.voucher.VoucherType
import seat.code.galnotec.storage.model.VoucherStorage
import seat.code.galnotec.storage.model.VoucherTypeStorage

internal fun VoucherStorage.toVoucherModel(): Voucher {
	return Voucher(
			code = code,
			type = voucherType.toVoucherType(),
			value = value
	)
}

internal fun VoucherTypeStorage.toVoucherType(): VoucherType {
	// This is exhaustive with no else branch, so any added VoucherTypeStorage case must get a
	// mapping here before this compiles.
	return when (this) {
		VoucherTypeStorage.PERCENT -> VoucherType.PERCENT
		VoucherTypeStorage.AMOUNT -> VoucherType.AMOUNT
	}
}
