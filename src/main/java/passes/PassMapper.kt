/*
 * Extension functions that convert vouchers between payment and presentation models. A Voucher is
 * marked selected when its code equals idSelected. An item built from a SelectedVoucher has no
 * expiration date and is never selected. toPurchasedPass maps back to a SelectedVoucher and drops
 * the date and the selection flag.
 */
package passes

import app.payment.SelectedVoucher
import app.payment.Voucher
import app.presentation.VoucherPresentationModel

fun List<Voucher>.toPassItems(idSelected: String?): List<VoucherPresentationModel> {
    return map { it.toPassItem(idSelected) }
}

fun Voucher.toPassItem(idSelected: String?): VoucherPresentationModel {
    return VoucherPresentationModel(
        code,
        value,
        currencyCode,
        expirationDate,
        code == idSelected,
        this@toPassItem.type
    )
}

fun SelectedVoucher.toPassItemFromPurchase(): VoucherPresentationModel {
    return VoucherPresentationModel(
        code,
        value,
        currencyCode,
        null,
        false,
        this@toPassItemFromPurchase.voucherType
    )
}

fun VoucherPresentationModel.toPurchasedPass(): SelectedVoucher {
    return SelectedVoucher(code, type, value, currencyCode)
}
