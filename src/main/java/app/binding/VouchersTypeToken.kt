/*
 * Captures VouchersApi through TypeReference so Kodein can resolve it.
 */
package app.binding

import org.kodein.type.TypeReference
import seat.code.galnotec.api.vouchers.VouchersApi

class VouchersTypeToken : TypeReference<VouchersApi>()
