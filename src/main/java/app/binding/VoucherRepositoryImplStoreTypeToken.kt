package app.binding

import org.kodein.type.TypeReference
import app.galnotec.data.VoucherStore

/**
 * Records VoucherStore in its TypeReference superclass for lookups.
 */
class VoucherRepositoryImplStoreTypeToken : TypeReference<VoucherStore>()
