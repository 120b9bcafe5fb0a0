/*
 * Records PassRepository as a reified type for container lookups.
 */
package app.binding

import org.kodein.type.TypeReference
import app.repository.PassRepository

class GetPassDetailsRepositoryTypeToken : TypeReference<PassRepository>()
