/*
 * Implements the mobility-options operations by running Retrofit calls synchronously and
 * unwrapping the response body. Every method follows one pattern: execute the call, take the body,
 * and on an IOException log it and rethrow it as ApiException2 with code "500". Results that need
 * another shape go through a mapper. The car and motorcycle variants fetch the same
 * vehicle-included resource, and both station variants share one request.
 */
package seat.code.galnotec.api.mobilityoptions

import java.io.IOException

import seat.code.galnotec.api.mobilityoptions.mapper.mapToStationWithBicycles
import seat.code.galnotec.api.mobilityoptions.mapper.mapToStationWithVehicles
import seat.code.galnotec.api.mobilityoptions.mapper.mapToSupportedMobilityOptions
import seat.code.galnotec.api.mobilityoptions.mapper.mapToVehicleOptionsWithCar
import seat.code.galnotec.api.mobilityoptions.mapper.mapToVehicleOptionsWithMotorcycle
import seat.code.galnotec.api.mobilityoptions.model.MobilityOptionsSupportedApiModel
import seat.code.galnotec.api.mobilityoptions.model.StationOptionsWithBicyclesApiModel
import seat.code.galnotec.api.mobilityoptions.model.StationOptionsWithVehiclesApiModel
import seat.code.galnotec.api.mobilityoptions.model.VehicleOptionsApiModel
import seat.code.galnotec.api.mobilityoptions.model.VehicleOptionsWithCarApiModel
import seat.code.galnotec.api.mobilityoptions.model.VehicleOptionsWithMotorcycleApiModel

import logging.Logger

import app.error2.ApiException2

class MobilityOptionsRetrofitApi(private val service: MobilityOptionsRetrofitService) :
    MobilityOptionsApi {

    override fun getMobilityOptions(): List<MobilityOptionsSupportedApiModel> {
        // The try yields the raw resource list, and the chained mapping runs outside the catch.
        return try {
            // execute() blocks the calling thread. body() is null for an unsuccessful response, so
            // !! then throws a NullPointerException that this catch does not convert.
            service.getMobilityOptions().execute().body()!!
        } catch (e: IOException) {
            Logger.d(e)
            throw ApiException2("500")
        }.mapToSupportedMobilityOptions()
    }

    override fun getVehicleOptionsByIdWithTariff(id: String): VehicleOptionsApiModel {
        return try {
            service.getByIdWithTariff(id).execute().body()!!
        } catch (e: IOException) {
            Logger.d(e)
            throw ApiException2("500")
        }
    }

    override fun getByIdWithVehicle(id: String): VehicleOptionsApiModel {
        return try {
            service.getByIdWithVehicle(id).execute().body()!!
        } catch (e: IOException) {
            Logger.d(e)
            throw ApiException2("500")
        }
    }

    override fun getByIdWithCar(id: String): VehicleOptionsWithCarApiModel {
        return try {
            // This uses the same vehicle-included request as getByIdWithVehicle, and the car shape
            // comes only from the mapper.
            service.getByIdWithVehicle(id).execute().body()!!
        } catch (e: IOException) {
            Logger.d(e)
            throw ApiException2("500")
        }.mapToVehicleOptionsWithCar()
    }

    override fun getByIdWithMotorcycle(id: String): VehicleOptionsWithMotorcycleApiModel {
        return try {
            service.getByIdWithVehicle(id).execute().body()!!
        } catch (e: IOException) {
            Logger.d(e)
            throw ApiException2("500")
        }.mapToVehicleOptionsWithMotorcycle()
    }

    override fun getStationOptionsById(id: String): StationOptionsWithVehiclesApiModel {
        return try {
            // The mapping runs inside the try here, but only IOException is caught, so mapper
            // errors pass through unchanged.
            service.getStationOptionsById(id).execute().body()!!.mapToStationWithVehicles()
        } catch (e: IOException) {
            Logger.d(e)
            throw ApiException2("500")
        }
    }

    override fun getStationOptionsWithBicyclesById(id: String): StationOptionsWithBicyclesApiModel {
        return try {
            service.getStationOptionsById(id).execute().body()!!.mapToStationWithBicycles()
        } catch (e: IOException) {
            Logger.d(e)
            throw ApiException2("500")
        }
    }

}
