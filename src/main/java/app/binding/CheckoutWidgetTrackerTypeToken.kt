/*
 * Holds Tracker as a runtime generic type for container lookups.
 */
package app.binding

import org.kodein.type.TypeReference
import tracking.Tracker

class CheckoutWidgetTrackerTypeToken : TypeReference<Tracker>()
