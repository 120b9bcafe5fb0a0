/*
 * Records PurchaseTagFormatter as a reified type for container lookups.
 */
package app.binding

import org.kodein.type.TypeReference
import app.format.PurchaseTagFormatter

class PurchaseTagFormatterTypeToken : TypeReference<PurchaseTagFormatter>()
