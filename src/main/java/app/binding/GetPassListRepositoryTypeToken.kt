/*
 * Keeps PassRepository readable at runtime via its TypeReference superclass.
 */
package app.binding

import org.kodein.type.TypeReference
import app.repository.PassRepository

class GetPassListRepositoryTypeToken : TypeReference<PassRepository>()
