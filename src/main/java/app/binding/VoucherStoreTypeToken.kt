package app.binding

import org.kodein.type.TypeReference
import app.galnotec.data.VoucherStore

/**
 * Captures VoucherStore as a runtime generic type for Kodein.
 */
class VoucherStoreTypeToken : TypeReference<VoucherStore>()
