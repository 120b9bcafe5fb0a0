/*
 * Captures DateFormatter as a reified type for container lookups.
 */
package app.binding

import org.kodein.type.TypeReference
import date.format.DateFormatter

class CheckoutPaymentCardDateFormatterTypeToken : TypeReference<DateFormatter>()
