/*
 * Holds ValidityPeriodFormatter as a reified type token for lookups.
 */
package app.binding

import org.kodein.type.TypeReference
import app.format.ValidityPeriodFormatter

class ValidityPeriodFormatterTypeToken : TypeReference<ValidityPeriodFormatter>()
