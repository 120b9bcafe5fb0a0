/*
 * Captures VehicleOptionsSource via TypeReference subclassing for Kodein resolution.
 */
package app.binding

import org.kodein.type.TypeReference
import app.galnotec.data.VehicleOptionsSource

class VehicleOptionsSourceTypeToken : TypeReference<VehicleOptionsSource>()
