/*
 * Holds VouchersRepository as a reified type token for container lookups.
 */
package app.binding

import org.kodein.type.TypeReference
import app.galnotec.data.VouchersRepository

class VouchersRepositoryTypeToken : TypeReference<VouchersRepository>()
