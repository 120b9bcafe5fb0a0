/*
 * Maps a JSON:API "bookings" resource onto a data class and resolves its relationships against the
 * parsed document the resource belongs to. Parsing fills the plain attributes and the
 * relationships, which hold only a type and id. The extension functions and properties then search
 * that document's included list for the full resources. Two lookup styles exist: the stations,
 * stop stations and cost match by type and id, while the tariff, fields and vehicle lookups take
 * the first resource of the type. A missing relation yields null, except in the stop-station
 * lookups. A present but unresolved relation is reported to CrashReporter and then thrown.
 */
package seat.code.galnotec.api.booking.model

import java.util.Date
import com.squareup.moshi.Json as Attribute
import moe.banana.jsonapi2.Resource as JsonApiResource
import moe.banana.jsonapi2.HasOne as Relationship
import moe.banana.jsonapi2.JsonApi as Type
import seat.code.galnotec.api.cost.model.CostApiModel
import seat.code.galnotec.api.station.model.StationApiModel
import seat.code.galnotec.api.tariff.model.TariffVersionsApiModel
import seat.code.galnotec.api.vehicle.model.VehicleApiModel
import app.crash.CrashReporter
import java.text.ParseException
import java.util.Locale
import java.util.NoSuchElementException
import seat.code.galnotec.api.station.model.StopStationApiModel
import seat.code.galnotec.api.tariff.model.BaseTariffApiModel
import seat.code.galnotec.api.vehicle.model.VehicleLocationApiModel
import seat.code.galnotec.api.vehicle.model.VehicleTypeApiModel

/**
 * Every constructor parameter has a default, so Kotlin also generates a no-argument constructor.
 * An instance built without values holds the current time in each Date field rather than null, has
 * PAUSED status, and has passengers set to 0 although the type allows null. The relationship
 * fields never carry the related objects themselves. They must be resolved through the extensions
 * below, which all read document.included and so need the instance to come from a parsed document.
 */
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

/**
 * Looks up the origin stop station in the document's included resources by the id of the station
 * relation. A missing relation falls back to an empty id, so the lookup then fails instead of
 * returning null. A failed lookup is reported to the crash reporter before the exception is
 * thrown.
 */
fun BookingApiModel.getOriginStopStation(): StopStationApiModel {
    // get() on the relation yields only the linked resource's identifier, and only its id is used.
    // The type of the match is decided by the filter below, not by the relation.
    val originStationId = this.station?.get()?.id ?: ""

    // Both the type check and the id must match, since included resources of other types can share
    // the same id.
    return this.document
            .included
            .firstOrNull { it is StopStationApiModel && it.id == originStationId }
            ?.let { return@let it as? StopStationApiModel }
            ?: throw NoSuchElementException("Resource ${StopStationApiModel::class.simpleName} with identifier $originStationId not found")
                    .also { exception -> CrashReporter().recordException(exception) }
}

/**
 * Same lookup as the origin stop station, but by the id of the destination station relation. It
 * also throws and reports when nothing matches.
 */
fun BookingApiModel.getDestinationStopStation(): StopStationApiModel {
    // An absent destination relation does not produce null here. It turns into a search for the
    // empty id, which fails unless some included stop station has that id.
    val destinationStationId = this.destinationStation?.get()?.id ?: ""

    // For example, with a destination id of "9" and included entries [CostApiModel "9",
    // StopStationApiModel "9"], the cost entry is skipped and the stop station is returned. When
    // nothing matches, also() hands the new exception to the crash reporter before throw runs.
    // Because throw has type Nothing, the function's return type stays non-null.
    return this.document
            .included
            .firstOrNull { it is StopStationApiModel && it.id == destinationStationId }
            ?.let { return@let it as? StopStationApiModel }
            ?: throw NoSuchElementException("Resource ${StopStationApiModel::class.simpleName} with identifier $destinationStationId not found")
                    .also { exception -> CrashReporter().recordException(exception) }
}

/**
 * Returns null when the booking has no station relation. A relation that is present but unresolved
 * throws NoSuchElementException and reports it.
 */
fun BookingApiModel.getStation() = this.station?.let {
    // Inside the let the relation itself is non-null, but get() can still be null, which again
    // leads to an empty-id search that throws.
    val id = it.get()?.id ?: ""
    // return@let leaves only the lambda, so its value becomes the function's result. The cast
    // after the type check only narrows the type. Example: with a station id of "12" and included
    // [StationApiModel "3", StationApiModel "12"], this returns the second entry, while
    // getStationName and getStationAddress read the first.
    return@let document.included.firstOrNull { station ->
        station is StationApiModel && station.id == id
    }?.let { stationApi -> return@let stationApi as StationApiModel }
            ?: throw NoSuchElementException("Resource ${StationApiModel::class.simpleName} with identifier $id not found")
                    .also { exception -> CrashReporter().recordException(exception) }
}

/**
 * Returns null without a destination station relation. Otherwise it must resolve to an included
 * StationApiModel with that id.
 */
fun BookingApiModel.getDestinationStation() = this.destinationStation?.let {
    // Example: a destination relation with id "5" while the only included station has id "12"
    // makes this report and throw NoSuchElementException with the message "...identifier 5 not
    // found".
    val id = it.get()?.id ?: ""
    // The inferred result type is a nullable StationApiModel. Null comes only from the outer safe
    // call when the destination relation is absent.
    return@let document.included.firstOrNull { station ->
        station is StationApiModel && station.id == id
    }?.let { stationApi -> return@let stationApi as StationApiModel }
            ?: throw NoSuchElementException("Resource ${StationApiModel::class.simpleName} with identifier $id not found")
                    .also { exception -> CrashReporter().recordException(exception) }
}

/**
 * Takes the first included TariffVersionsApiModel no matter what the tariff relation points to, so
 * the document is expected to include only one tariff version.
 */
val BookingApiModel.tariffName: String? get() = this.tariff?.let {
    (document.included.firstOrNull { resource -> resource is TariffVersionsApiModel } as TariffVersionsApiModel?
            ?: throw ParseException("Resource: ${TariffVersionsApiModel::class.simpleName} not found or not included", 0)
                    .also { exception -> CrashReporter().recordException(exception) }).name
}

/**
 * Null when there is no tariff relation. The relation's id is not compared, and the first included
 * tariff version supplies the fees.
 */
fun BookingApiModel.getTariffFees(): List<BaseTariffApiModel.FeeApiModel>? =
        tariff?.let {
            (document.included.firstOrNull { resource -> resource is TariffVersionsApiModel } as TariffVersionsApiModel?
                    ?: throw ParseException("Resource: ${TariffVersionsApiModel::class.simpleName} not found or not included", 0)
                            .also { exception -> CrashReporter().recordException(exception) }).fees
        }

/**
 * Like the fees lookup, this reads the rates from the first included tariff version.
 */
fun BookingApiModel.getTariffRates(): List<BaseTariffApiModel.RateApiModel>? =
        tariff?.let {
            (document.included.firstOrNull { resource -> resource is TariffVersionsApiModel } as TariffVersionsApiModel?
                    ?: throw ParseException("Resource: ${TariffVersionsApiModel::class.simpleName} not found or not included", 0)
                            .also { exception -> CrashReporter().recordException(exception) }).rates
        }

/**
 * Uses the first included StationApiModel of any id, unlike getStation, which matches the relation
 * id. With several stations included, the two can disagree.
 */
fun BookingApiModel.getStationAddress() =
        station?.let {
            (document.included.firstOrNull { resource -> resource is StationApiModel } as StationApiModel?
                    ?: throw ParseException("Resource: ${StationApiModel::class.simpleName} not found or not included", 0)
                            .also { exception -> CrashReporter().recordException(exception) }).address
        }

/**
 * Uses the first included StationApiModel regardless of id, as the address lookup does.
 */
fun BookingApiModel.getStationName() =
        station?.let {
            (document.included.firstOrNull { resource -> resource is StationApiModel } as StationApiModel?
                    ?: throw ParseException("Resource: ${StationApiModel::class.simpleName} not found or not included", 0)
                            .also { exception -> CrashReporter().recordException(exception) }).name
        }

/**
 * Null when there is no cost relation. Otherwise the amount is read from the included cost
 * resource whose id equals the relation's id. The booking's own totalCost attribute is separate
 * and is not consulted here.
 */
val BookingApiModel.chargedCashAmount: Double?
    get() = this.cost?.let {
        // get() is not null-guarded here, unlike the station relations.
        val id = it.get().id

        // Matches by type and id, and throws NoSuchElementException when there is no cost with
        // that id.
        return@let (document.included
                .firstOrNull { resource -> resource is CostApiModel && resource.id == id } as CostApiModel?
                ?: throw NoSuchElementException("Resource ${CostApiModel::class.simpleName} with identifier $id not found")
                        .also { exception -> CrashReporter().recordException(exception) }).chargedCashAmount
    }

/**
 * The receiver's own fields relation decides null versus lookup. The returned list comes from the
 * first included FieldsApiModel.
 */
fun BookingApiModel.getFields(): List<FieldApiModel>? =
    this.fields?.let {
        // Only the presence of the relation is checked, and its id is not compared. When no
        // FieldsApiModel is included, the failure is a ParseException with error offset 0, as in
        // the tariff, station-address and vehicle lookups. The id-matched lookups throw
        // NoSuchElementException instead, so a caller catching one of these types does not catch
        // the other.
        return@let (document.included.firstOrNull { resource -> resource is FieldsApiModel } as FieldsApiModel?
                ?: throw ParseException("Resource: ${FieldsApiModel::class.simpleName} not found or not included", 0)
                        .also { exception -> CrashReporter().recordException(exception) }).fields
    }

/**
 * The currency comes from the first included tariff version, which the fees and rates also use.
 */
val BookingApiModel.tariffCurrency: String?
    get() = this.tariff
            ?.let {
                (document.included.firstOrNull { resource -> resource is TariffVersionsApiModel } as TariffVersionsApiModel?
                        ?: throw ParseException("Resource: ${TariffVersionsApiModel::class.simpleName} not found or not included", 0)
                                .also { exception -> CrashReporter().recordException(exception) }).currency
            }

// TODO: Handle resources with include on relation level and not only full document
// The nullable type check also matches a null entry of the included list
val BookingApiModel.vehicleVIN: String?
    get() = this.vehicleResource?.let {
        (document.included.firstOrNull { resource -> resource is VehicleApiModel? } as VehicleApiModel?
                ?: throw ParseException("Resource: ${VehicleApiModel::class.simpleName} not found or not included", 0)
                        .also { exception -> CrashReporter().recordException(exception) }).vin
    }

// TODO: Handle resources with include on relation level and not only full document
val BookingApiModel.vehicleLicensePlate: String?
    get() = this.vehicleResource?.let {
        (document.included.firstOrNull { resource -> resource is VehicleApiModel? } as VehicleApiModel?
                ?: throw ParseException("Resource: ${VehicleApiModel::class.simpleName} not found or not included", 0)
                        .also { exception -> CrashReporter().recordException(exception) }).licensePlate
    }

// TODO: Handle resources with include on relation level and not only full document
val BookingApiModel.vehicleLocation: VehicleLocationApiModel?
    get() = this.vehicleResource?.let {
        (document.included.firstOrNull { resource -> resource is VehicleApiModel? } as VehicleApiModel?
                ?: throw ParseException("Resource: ${VehicleApiModel::class.simpleName} not found or not included", 0)
                        .also { exception -> CrashReporter().recordException(exception) }).location
    }

/**
 * Needs no included resource because it reads the type straight from the relation. valueOf throws
 * IllegalArgumentException for a type with no matching constant. The text is upper-cased with
 * Locale.ROOT so the result does not depend on the device locale.
 */
val BookingApiModel.vehicleType: VehicleTypeApiModel?
    get() = this.vehicleResource?.let { it.get()?.type }?.run {
        // Example: a relation type of "scooter" is looked up as the constant name "SCOOTER". The
        // result is null when the relation, its target or the type is null. Because
        // document.included is not read, this can return a value even when vehicleVIN or
        // vehicleModel throws because no vehicle was included.
        VehicleTypeApiModel.valueOf(uppercase(Locale.ROOT))
    }

/**
 * Uses the same first-match vehicle lookup as the VIN, plate and location properties.
 */
val BookingApiModel.vehicleProvider: String?
    get() = this.vehicleResource?.let {
        (document.included.firstOrNull { resource -> resource is VehicleApiModel? } as VehicleApiModel?
                ?: throw ParseException("Resource: ${VehicleApiModel::class.simpleName} not found or not included", 0)
                        .also { exception -> CrashReporter().recordException(exception) }).provider
    }

/**
 * Reads the model from the same first-match vehicle lookup.
 */
val BookingApiModel.vehicleModel: String?
    get() = this.vehicleResource?.let {
        (document.included.firstOrNull { resource -> resource is VehicleApiModel? } as VehicleApiModel?
                ?: throw ParseException("Resource: ${VehicleApiModel::class.simpleName} not found or not included", 0)
                        .also { exception -> CrashReporter().recordException(exception) }).model
    }
