/*
 * Captures Tracker as a reified generic type for container lookups.
 */
package app.binding

import org.kodein.type.TypeReference
import tracking.Tracker

class CheckoutPaymentCardTrackerTypeToken : TypeReference<Tracker>()
