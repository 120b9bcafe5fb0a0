package seat.code.galnotec.api.booking.model

import java.util.Date
import json.Attribute
import jsonapi.JsonApiResource
import jsonapi.Relationship
import jsonapi.Type
import seat.code.galnotec.api.cost.model.CostApiModel
import seat.code.galnotec.api.station.model.StationApiModel
import seat.code.galnotec.api.tariff.model.TariffVersionsApiModel
import seat.code.galnotec.api.vehicle.model.VehicleApiModel

@Type(type = "bookings")
data class BookingApiModel(
    @Attribute(name = "userId")
    val userId: String = "",

    @Attribute(name = "vehicleId")
    val vehicleId: String? = null,

    @Attribute(name = "referenceId")
    val referenceId: String = "",

    @Attribute(name = "status")
    val status: BookingStatusApiModel = BookingStatusApiModel.PAUSED,

    @Attribute(name = "expirationDate")
    val expirationDate: Date? = Date(),

    @Attribute(name = "createdOn")
    val createdOn: Date = Date(),

    @Attribute(name = "readyOn")
    val readyOn: Date? = Date(),

    @Attribute(name = "activatedOn")
    val activatedOn: Date? = Date(),

    @Attribute(name = "finishedOn")
    val finishedOn: Date? = Date(),

    @Attribute(name = "cancelledOn")
    val cancelledOn: Date? = Date(),

    //Trip fields
    @Attribute(name = "reservationStart")
    val reservationStart: Date? = Date(),

    @Attribute(name = "reservationEnd")
    val reservationEnd: Date? = Date(),

    @Attribute(name = "estimatedPreparationFinishedOn")
    val estimatedPreparationFinishedOn: Date? = Date(),

    @Attribute(name = "preparationStartedOn")
    val preparationStartedOn: Date? = Date(),

    @Attribute(name = "durationSeconds")
    val durationSeconds: Long = 0L,

    @Attribute(name = "durationPauseSeconds")
    val durationPauseSeconds: Long = 0L,

    //End trip fields
    @Attribute(name = "vehicle")
    val vehicleResource: Relationship<VehicleApiModel>? = null,

    @Attribute(name = "totalCost")
    val totalCost: Double? = null,

    @Attribute(name = "cost")
    val cost: Relationship<CostApiModel>? = null,

    @Attribute(name = "station")
    val station: Relationship<StationApiModel>? = null,

    @Attribute(name = "destinationStation")
    val destinationStation: Relationship<StationApiModel>? = null,

    @Attribute(name = "fieldsConfiguration")
    val fields: Relationship<FieldsApiModel>? = null,

    //Additional fields
    @Attribute(name = "voucher")
    val voucher: BookingVoucherApiModel? = null,

    @Attribute(name = "currency")
    val currency: String? = null,

    @Attribute(name="tripOrigin")
    val tripOrigin: BookingTripCoordinateApiModel? = null,

    @Attribute(name="tripDestination")
    val tripDestination: BookingTripCoordinateApiModel? = null,

    @Attribute(name = "tariff")
    val tariff: Relationship<TariffVersionsApiModel>? = null,
    @Attribute(name="passengers")
    val passengers: Int? = 0
) : JsonApiResource()
