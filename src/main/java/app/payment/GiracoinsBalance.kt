/*
 * Balance amount paired with an expiration date that may be null.
 */
package app.payment

import java.util.Date

data class GiracoinsBalance(val amount: Double, val expirationDate: Date?)
