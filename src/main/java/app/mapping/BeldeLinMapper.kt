package app.mapping

import app.booking.model3.BeldeLin
import seat.code.galnotec.api.mobilityoptions.model.MobilityOptionsSupportedApiModel
import seat.code.galnotec.api.mobilityoptions.model.VehicleOptionsEngineTypeApiModel
import seat.code.galnotec.api.vehicle.model.VehicleTypeApiModel

/**
 * Option subtypes other than vehicle, station and stop throw IllegalStateException rather than
 * returning a value.
 */
fun MobilityOptionsSupportedApiModel.toDomain(): BeldeLin =
	when (this) {
		is MobilityOptionsSupportedApiModel.VehicleOption ->
			this.vehicleOptionToDomain()
		is MobilityOptionsSupportedApiModel.StationOption ->
			this.stationOptionToDomain()
		is MobilityOptionsSupportedApiModel.StopOption ->
			this.stopOptionToDomain()
		else ->
			throw IllegalStateException(
				"unsupported mobility option type: ${this.javaClass}. It should be already filtered in API layer"
			)
	}

/**
 * This when covers the three vehicle types with no else branch, so a new enum value stops it
 * compiling until a branch is added.
 */
fun MobilityOptionsSupportedApiModel.VehicleOption.vehicleOptionToDomain(): BeldeLin =
	when (this.vehicleType) {
		VehicleTypeApiModel.CARS -> this.carOptionToDomain()
		VehicleTypeApiModel.MOTORCYCLES -> this.motorcycleOptionToDomain()
		VehicleTypeApiModel.BICYCLES -> this.bicycleOptionToDomain()
	}

fun MobilityOptionsSupportedApiModel.VehicleOption.carOptionToDomain() = BeldeLin.CarOption(
	beldeLinId = this.id,
	carId = this.vehicleId,
	latitude = this.lat,
	longitude = this.lon,
	engineType = this.engineType.toEngineType(),
	gauge = this.energyGauge
)

fun MobilityOptionsSupportedApiModel.VehicleOption.bicycleOptionToDomain() = BeldeLin.BicycleOption(
	beldeLinId = this.id,
	bicycleId = this.vehicleId,
	latitude = this.lat,
	longitude = this.lon,
	batteryLevel = this.energyGauge,
	engineType = this.engineType.toEngineType()
)

/**
 * Unlike cars and bicycles, motorcycles carry no engine type, and energyGauge becomes
 * batteryLevel.
 */
fun MobilityOptionsSupportedApiModel.VehicleOption.motorcycleOptionToDomain() = BeldeLin.MotorcycleOption(
	beldeLinId = this.id,
	motorcycleId = this.vehicleId,
	latitude = this.lat,
	longitude = this.lon,
	batteryLevel = this.energyGauge
)

fun VehicleOptionsEngineTypeApiModel.toEngineType(): BeldeLin.CarEngineType =
	when (this) {
		VehicleOptionsEngineTypeApiModel.ELECTRIC -> BeldeLin.CarEngineType.ELECTRIC
		VehicleOptionsEngineTypeApiModel.COMBUSTION -> BeldeLin.CarEngineType.COMBUSTION
		VehicleOptionsEngineTypeApiModel.HYBRID -> BeldeLin.CarEngineType.HYBRID
		VehicleOptionsEngineTypeApiModel.NO_ENGINE -> BeldeLin.CarEngineType.NO_ENGINE
	}

fun MobilityOptionsSupportedApiModel.StationOption.stationOptionToDomain() = BeldeLin.ChargingOption(
	beldeLinId = this.id,
	stationType = this.type,
	stationId = this.id,
	latitude = this.lat,
	longitude = this.lon,
	occupancy = this.occupancy,
	capacity = this.capacity
)

/**
 * Origin is always set to UNKNOWN, whatever the stop.
 */
fun MobilityOptionsSupportedApiModel.StopOption.stopOptionToDomain() = BeldeLin.PlaceholderOption(
	beldeLinId = this.id,
	stopId = this.id,
	latitude = this.lat,
	longitude = this.lon,
	name = this.name,
	origin = BeldeLin.OptionOrigin.UNKNOWN
)
