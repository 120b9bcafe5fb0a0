/*
 * Holds a selectable voucher for display and builds its discount label from the value plus a unit
 * chosen by voucher type.
 */
package app.presentation

import app.payment.VoucherType
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.Currency
import java.util.Date
import logging.Logger

data class VoucherPresentationModel(
    val code: String,
    val value: String,
    val currencyCode: String?,
    val expirationDate: Date?,
    val isSelected: Boolean,
    val type: VoucherType
) {
    /**
     * For example, value "5" with type PERCENT gives "-5%", while AMOUNT appends the currency
     * symbol, which may be empty.
     */
    val discountLabel: String
        get() = "-$value$valueUnit"

    private val valueUnit: String
        get() = when (type) {
            VoucherType.AMOUNT -> currencySymbol
            VoucherType.PERCENT -> "%"
            VoucherType.UNKNOWN -> throw IllegalStateException("a voucher of type UNKNOWN should be filtered and not arrive to rendering")
        }

    private val currencySymbol: String get() {
        // A null or unrecognised currency code makes Currency.getInstance throw; the error is
        // logged and reported, and the label shows no symbol.
        return try {
            Currency.getInstance(currencyCode).symbol
        } catch (throwable: Throwable) {
            Logger.d(throwable)
            FirebaseCrashlytics.getInstance().recordException(throwable)
            ""
        }
    }
}
