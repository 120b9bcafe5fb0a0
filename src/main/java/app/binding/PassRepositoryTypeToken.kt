/*
 * Captures PassRepository as a reified generic type for Kodein.
 */
package app.binding

import org.kodein.type.TypeReference
import app.repository.PassRepository

class PassRepositoryTypeToken : TypeReference<PassRepository>()
