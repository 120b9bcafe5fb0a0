package app.binding

import org.kodein.type.TypeReference
import app.repository.VoucherRepositoryImpl

/**
 * Keeps VoucherRepositoryImpl as a reified type despite generic erasure.
 */
class VoucherRepositoryImplTypeToken : TypeReference<VoucherRepositoryImpl>()
