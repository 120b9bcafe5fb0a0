/*
 * Captures PassRepository as a runtime type despite generic erasure.
 */
package app.binding

import org.kodein.type.TypeReference
import app.repository.PassRepository

class GetPassByIdRepositoryTypeToken : TypeReference<PassRepository>()
