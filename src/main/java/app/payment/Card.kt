/*
 * Payment card data; lastDigits returns the final two characters of number.
 */
package app.payment

import java.util.Date

data class Card(val expirationDate: Date,
                val brand: CardBrand,
                val number: String,
                val active: Boolean) {
    val lastDigits get() = number.takeLast(2)
}
