/*
 * Captures TripsFormatter as a runtime generic type for Kodein.
 */
package app.binding

import org.kodein.type.TypeReference
import app.format.TripsFormatter

class TripsFormatterTypeToken : TypeReference<TripsFormatter>()
