package app.mapping

import app.booking.model3.BeldeLin
import seat.code.galnotec.api.mobilityoptions.model.MobilityOptionsSupportedApiModel
import seat.code.galnotec.api.mobilityoptions.model.VehicleOptionsEngineTypeApiModel
import seat.code.galnotec.api.vehicle.model.VehicleTypeApiModel

/**
 * Unknown option subtypes throw rather than being skipped, so one unexpected item fails the whole
 * mapping.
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
 * The when has no else, so a new VehicleTypeApiModel value stops this from compiling until it is
 * handled.
 */
fun MobilityOptionsSupportedApiModel.VehicleOption.vehicleOptionToDomain(): BeldeLin =
	when (this.getVehicleType()) {
		VehicleTypeApiModel.CARS -> this.carOptionToDomain()
		VehicleTypeApiModel.MOTORCYCLES -> this.motorcycleOptionToDomain()
		VehicleTypeApiModel.BICYCLES -> this.bicycleOptionToDomain()
	}

fun MobilityOptionsSupportedApiModel.VehicleOption.carOptionToDomain() = BeldeLin.CarOption(
	id = this.getId(),
	vehicleId = this.getVehicleId(),
	latitude = this.getLat(),
	longitude = this.getLon(),
	engineType = this.getEngineType().toEngineType(),
	energyGauge = this.getEnergyGauge()
)

fun MobilityOptionsSupportedApiModel.VehicleOption.bicycleOptionToDomain() = BeldeLin.BicycleOption(
	id = this.getId(),
	vehicleId = this.getVehicleId(),
	latitude = this.getLat(),
	longitude = this.getLon(),
	energyGauge = this.getEnergyGauge(),
	engineType = this.getEngineType().toEngineType()
)

/**
 * Motorcycles carry no engine type, unlike cars and bicycles.
 */
fun MobilityOptionsSupportedApiModel.VehicleOption.motorcycleOptionToDomain() = BeldeLin.MotorcycleOption(
	id = this.getId(),
	vehicleId = this.getVehicleId(),
	latitude = this.getLat(),
	longitude = this.getLon(),
	energyGauge = this.getEnergyGauge()
)

/**
 * Every engine value maps one-to-one; adding an API value requires a branch here.
 */
fun VehicleOptionsEngineTypeApiModel.toEngineType(): BeldeLin.CarEngineType =
	when (this) {
		VehicleOptionsEngineTypeApiModel.ELECTRIC -> BeldeLin.CarEngineType.ELECTRIC
		VehicleOptionsEngineTypeApiModel.COMBUSTION -> BeldeLin.CarEngineType.COMBUSTION
		VehicleOptionsEngineTypeApiModel.HYBRID -> BeldeLin.CarEngineType.HYBRID
		VehicleOptionsEngineTypeApiModel.NO_ENGINE -> BeldeLin.CarEngineType.NO_ENGINE
	}

/**
 * The option's own id is reused as stationId.
 */
fun MobilityOptionsSupportedApiModel.StationOption.stationOptionToDomain() = BeldeLin.ChargingOption(
	id = this.getId(),
	type = this.getType(),
	stationId = this.getId(),
	latitude = this.getLat(),
	longitude = this.getLon(),
	occupancy = this.getOccupancy(),
	capacity = this.getCapacity()
)

/**
 * The stop id also fills type, and the origin is always UNKNOWN.
 */
fun MobilityOptionsSupportedApiModel.StopOption.stopOptionToDomain() = BeldeLin.PlaceholderOption(
	id = this.getId(),
	type = this.getId(),
	latitude = this.getLat(),
	longitude = this.getLon(),
	name = this.getName(),
	originType = BeldeLin.OptionOrigin.UNKNOWN
)
