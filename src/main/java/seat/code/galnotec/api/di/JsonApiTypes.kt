/*
 * Gathers the JSON:API resource model classes of the API layer in one private list and exposes it
 * through a single getter. The list is created once, when the file's class is initialised, and the
 * getter hands every caller that same instance, so all consumers see the same contents in the same
 * order. Registering a new resource model means adding its class literal to the list. The getter's
 * declared return type then checks at compile time that the class extends Resource.
 */
package seat.code.galnotec.api.di

import moe.banana.jsonapi2.Resource
import seat.code.galnotec.api.appconfiguration.model.ConfigurationApiModel
import seat.code.galnotec.api.auth.model.UserCardsApiModel
import seat.code.galnotec.api.auth.model.RefreshTokenResponseApiModel
import seat.code.galnotec.api.booking.model.BookingApiModel
import seat.code.galnotec.api.booking.model.CancelBookingApiModel
import seat.code.galnotec.api.booking.model.FieldsApiModel
import seat.code.galnotec.api.booking.model.Unknown
import seat.code.galnotec.api.bookingoptions.model.BookingOptionsCostApiModel
import seat.code.galnotec.api.bookingoptions.model.BookingOptionsNoCostApiModel
import seat.code.galnotec.api.cost.model.CostApiModel
import seat.code.galnotec.api.cards.model.CardApiModel
import seat.code.galnotec.api.giracoins.model.GiracoinsBalanceApiModel
import seat.code.galnotec.api.passes.model.PassPurchasedOrderApiModel
import seat.code.galnotec.api.mobilityoptions.model.StationOptionsApiModel
import seat.code.galnotec.api.mobilityoptions.model.StopOptionsApiModel
import seat.code.galnotec.api.mobilityoptions.model.VehicleOptionsApiModel
import seat.code.galnotec.api.parkingarea.parkingarea.model.ParkingAreaApiModel
import seat.code.galnotec.api.profile.model.ProfileApiModel
import seat.code.galnotec.api.profile.model.ProfileDocumentApiModel
import seat.code.galnotec.api.profile.model.UserApiModel
import seat.code.galnotec.api.purchases.model.PassPurchaseOrderApiModel
import seat.code.galnotec.api.routes.model.RouteApiModel
import seat.code.galnotec.api.shift.model.ShiftApiModel
import seat.code.galnotec.api.shift.model.ShiftStepApiModel
import seat.code.galnotec.api.station.model.BicycleStationApiModel
import seat.code.galnotec.api.station.model.CarStationApiModel
import seat.code.galnotec.api.station.model.MotorcycleStationApiModel
import seat.code.galnotec.api.station.model.StopStationApiModel
import seat.code.galnotec.api.tariff.model.TariffVersionsApiModel
import seat.code.galnotec.api.tariff.model.TariffsApiModel
import seat.code.galnotec.api.vehicle.bicycle.model.BicycleApiModel
import seat.code.galnotec.api.vehicle.car.model.CarApiModel
import seat.code.galnotec.api.vehicle.model.VehicleDamageRequestBodyApiModel
import seat.code.galnotec.api.vehicle.motorcycle.model.MotorcycleApiModel
import seat.code.galnotec.api.vouchers.model.VoucherApiModel

/**
 * Kotlin infers the element type from the entries, and the getter narrows it to Class<out
 * Resource>, so a class that does not extend Resource breaks compilation rather than failing at
 * run time. listOf keeps insertion order and duplicates: a class written twice would appear twice
 * in the returned list, and nothing here filters it out. Callers see the result as a read-only
 * List and cannot add entries, so new types have to be added here. The trailing comma after the
 * last entry is allowed and keeps each addition a one-line change.
 */
private val jsonApiTypes = listOf(
    Unknown::class.java,
    RouteApiModel::class.java,
    ProfileApiModel::class.java,
    MotorcycleApiModel::class.java,
    ParkingAreaApiModel::class.java,
    UserApiModel::class.java,
    RefreshTokenResponseApiModel::class.java,
    BookingOptionsCostApiModel::class.java,
    BookingOptionsNoCostApiModel::class.java,
    CostApiModel::class.java,
    CarApiModel::class.java,
    StationOptionsApiModel::class.java,
    StopOptionsApiModel::class.java,
    StopStationApiModel::class.java,
    VehicleOptionsApiModel::class.java,
    BicycleApiModel::class.java,
    BicycleStationApiModel::class.java,
    MotorcycleStationApiModel::class.java,
    CarStationApiModel::class.java,
    VoucherApiModel::class.java,
    PassPurchaseOrderApiModel::class.java,
    PassPurchasedOrderApiModel::class.java,
    GiracoinsBalanceApiModel::class.java,
    ConfigurationApiModel::class.java,
    VehicleDamageRequestBodyApiModel::class.java,
    FieldsApiModel::class.java,
    ShiftApiModel::class.java,
    ShiftStepApiModel::class.java,
    TariffsApiModel::class.java,
    TariffVersionsApiModel::class.java,
    ProfileDocumentApiModel::class.java,
    UserCardsApiModel::class.java,
    BookingApiModel::class.java,
    CancelBookingApiModel::class.java,
    CardApiModel::class.java,
)

/**
 * Exposes the shared list as read-only List<Class<out Resource>>, so every entry must
 * extend Resource or this line will not compile. Callers receive the same instance on every
 * call.
 */
fun getJsonApiTypes(): List<Class<out Resource>> = jsonApiTypes
