/*
 * Formats an amount as currency text in the held locale for a given currency code. If formatting
 * fails, it returns the plain number text instead.
 */
package date.format

import com.google.firebase.crashlytics.FirebaseCrashlytics
import logging.Logger
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

class CurrencyFormatter(private val locale: Locale = Locale.getDefault()) {

    fun formatCurrency(amount: Double, currencyCode: String): String {
        return try {
            val currency = Currency.getInstance(currencyCode)
            val numberFormat = NumberFormat.getCurrencyInstance(locale)
            numberFormat.currency = currency
            numberFormat.format(amount)
        } catch (e: Throwable) {
            // Any failure, such as Currency.getInstance rejecting the code, is logged and reported
            // before falling back to Double.toString, so 12.5 gives "12.5".
            Logger.d(e)
            FirebaseCrashlytics.getInstance().recordException(e)
            amount.toString()
        }
    }
}
