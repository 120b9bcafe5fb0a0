/*
 * Captures GiracoinsRepository as a runtime type token for Kodein.
 */
package app.binding

import org.kodein.type.TypeReference
import app.galnotec.data.GiracoinsRepository

class GiracoinsRepositoryTypeToken : TypeReference<GiracoinsRepository>()
