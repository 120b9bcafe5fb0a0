/*
 * Keeps GiracoinsApi as a reified type for container lookups.
 */
package app.binding

import org.kodein.type.TypeReference
import seat.code.galnotec.api.giracoins.GiracoinsApi

class GiracoinsTypeToken : TypeReference<GiracoinsApi>()
