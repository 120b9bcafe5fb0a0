/*
 * Declares how to fetch one motorcycle model, either by id or from the caller's own lookup.
 */
package seat.code.galnotec.api.vehicle.motorcycle

import seat.code.galnotec.api.vehicle.motorcycle.model.MotorcycleApiModel

interface MotorcyclesApi {

    fun get(id: String): MotorcycleApiModel

    fun getMine(): MotorcycleApiModel

}
