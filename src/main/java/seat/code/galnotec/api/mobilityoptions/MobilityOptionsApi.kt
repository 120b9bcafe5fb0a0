/*
 * Declares the blocking mobility-options operations that callers use. Each takes an option id, or
 * nothing for the full list, and returns an API model. The vehicle, car and motorcycle lookups
 * differ only in the result type they return. The two station lookups also differ only in their
 * result type.
 */
package seat.code.galnotec.api.mobilityoptions

import seat.code.galnotec.api.mobilityoptions.model.MobilityOptionsSupportedApiModel
import seat.code.galnotec.api.mobilityoptions.model.StationOptionsWithBicyclesApiModel
import seat.code.galnotec.api.mobilityoptions.model.StationOptionsWithVehiclesApiModel
import seat.code.galnotec.api.mobilityoptions.model.VehicleOptionsApiModel
import seat.code.galnotec.api.mobilityoptions.model.VehicleOptionsWithCarApiModel
import seat.code.galnotec.api.mobilityoptions.model.VehicleOptionsWithMotorcycleApiModel

interface MobilityOptionsApi {
    fun getMobilityOptions(): List<MobilityOptionsSupportedApiModel>
    fun getVehicleOptionsByIdWithTariff(id: String): VehicleOptionsApiModel
    fun getByIdWithVehicle(id: String): VehicleOptionsApiModel
    fun getByIdWithCar(id: String): VehicleOptionsWithCarApiModel
    fun getByIdWithMotorcycle(id: String): VehicleOptionsWithMotorcycleApiModel
    fun getStationOptionsById(id: String): StationOptionsWithVehiclesApiModel
    fun getStationOptionsWithBicyclesById(id: String): StationOptionsWithBicyclesApiModel
}
