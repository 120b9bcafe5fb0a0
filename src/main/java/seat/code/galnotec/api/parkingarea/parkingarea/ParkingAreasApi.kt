/*
 * Blocking source of parking areas that returns a list of API models.
 */
package seat.code.galnotec.api.parkingarea.parkingarea

import seat.code.galnotec.api.parkingarea.parkingarea.model.ParkingAreaApiModel

interface ParkingAreasApi {
    fun get(): List<ParkingAreaApiModel>
}
