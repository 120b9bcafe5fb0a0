/*
 * Converts both ways between payment vouchers and list rows. markSelected builds the rows with a
 * selection flag matched by code, and toSelectedVoucher keeps only the fields a chosen voucher
 * carries.
 */
package mapper

import app.payment.SelectedVoucher
import app.payment.Voucher
import app.presentation.VoucherPresentationModel

/** Turns the user's vouchers into list rows, and a chosen row back into the voucher to keep. */
object VoucherPresentationMapper {

    /** Only the voucher whose code is [selectedCode] is marked as selected; null marks none. */
    fun markSelected(vouchers: List<Voucher>, selectedCode: String?): List<VoucherPresentationModel> =
        vouchers.map { voucher ->
            VoucherPresentationModel(
                code = voucher.code,
                value = voucher.value,
                currencyCode = voucher.currencyCode,
                expirationDate = voucher.expirationDate,
                isSelected = voucher.code == selectedCode,
                type = voucher.type
            )
        }

    /**
     * The expiry date and the selection flag are dropped, and the row's type becomes voucherType.
     */
    fun toSelectedVoucher(voucher: VoucherPresentationModel): SelectedVoucher =
        SelectedVoucher(
            code = voucher.code,
            voucherType = voucher.type,
            value = voucher.value,
            currencyCode = voucher.currencyCode
        )
}
