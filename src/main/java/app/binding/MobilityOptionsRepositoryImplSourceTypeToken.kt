/*
 * Captures VehicleOptionsSource in the TypeReference superclass for Kodein.
 */
package app.binding

import org.kodein.type.TypeReference
import app.galnotec.data.VehicleOptionsSource

class MobilityOptionsRepositoryImplSourceTypeToken : TypeReference<VehicleOptionsSource>()
