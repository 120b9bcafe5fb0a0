/*
 * Captures PassRepository in its superclass so Kodein sees it.
 */
package app.binding

import org.kodein.type.TypeReference
import app.repository.PassRepository

class ClearCacheRepositoryTypeToken : TypeReference<PassRepository>()
