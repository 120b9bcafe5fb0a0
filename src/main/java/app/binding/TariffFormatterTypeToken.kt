/*
 * Keeps TariffFormatter as a reified type for container lookups.
 */
package app.binding

import org.kodein.type.TypeReference
import app.format.TariffFormatter

class TariffFormatterTypeToken : TypeReference<TariffFormatter>()
