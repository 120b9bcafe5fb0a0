package app.binding

import org.kodein.type.TypeReference
import app.galnotec.data.VouchersSource

/**
 * Captures VouchersSource as a runtime type token for Kodein.
 */
class VoucherRepositoryImplSourceTypeToken : TypeReference<VouchersSource>()
