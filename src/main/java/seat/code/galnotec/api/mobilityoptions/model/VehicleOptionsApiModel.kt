/*
 * Describes a JSON:API resource of type "vehicle-options", read through jsonapi2 on Moshi. Getters
 * turn nullable fields into defaults. The tariff and vehicle relationships are resolved into
 * rates, fees, currency, name, vehicle type and vehicle id.
 */
package seat.code.galnotec.api.mobilityoptions.model

import com.squareup.moshi.Json as JsonApiField
import moe.banana.jsonapi2.Resource as JsonApiResource
import moe.banana.jsonapi2.HasOne as Relationship
import moe.banana.jsonapi2.JsonApi as ResourceType
import seat.code.galnotec.api.tariff.model.BaseTariffApiModel
import seat.code.galnotec.api.tariff.model.TariffsApiModel
import seat.code.galnotec.api.vehicle.model.VehicleTypeApiModel

@ResourceType(type = "vehicle-options")
data class VehicleOptionsApiModel(
    @field:JsonApiField(name = "cost") val cost: MobilityOptionsCostApiModel? = null,
    @field:JsonApiField(name = "vehicle") val vehicleResource: Relationship<VehicleResource>? = null,
    @field:JsonApiField(name = "energyGauge") val energyGauge: Int? = 0,
    @field:JsonApiField(name = "engineType") val _engineType: VehicleOptionsEngineTypeApiModel? = engineTypeDefault,
    @field:JsonApiField(name = "tariff") val tariff: Relationship<TariffsApiModel>? = null
) : MobilityOptionsApiModel() {

    val activePrice: Double?
        get() = cost?.active

    /**
     * A payload that sends engineType as null skips the constructor default, so the fallback
     * applies here as well.
     */
    val engineType: VehicleOptionsEngineTypeApiModel
        get() = _engineType ?: engineTypeDefault

    /**
     * An explicit JSON null becomes 0 here, even though the field's default is also 0.
     */
    fun getEnergyGaugeOrZero() = energyGauge ?: 0

    val pausePrice: Double?
        get() = cost?.pause

    /**
     * Tariff lookups need the tariff relationship to be present, and read the TariffsApiModel
     * it references in the document.
     */
    fun getTariffRates(): List<BaseTariffApiModel.RateApiModel>? = tariff?.let {
        // Gives null when the relationship is absent or the referenced tariff is missing from the
        // document.
        it.get(document)?.rates
    }

    fun getTariffFees(): List<BaseTariffApiModel.FeeApiModel>? = tariff?.let {
        it.get(document)?.fees
    }

    fun getTariffCurrency(): String? = tariff?.let {
        it.get(document)?.currency
    }

    fun getTariffName(): String? = tariff?.let {
        it.get(document)?.name
    }

    fun getVehicleType(): VehicleTypeApiModel {
        // The type is uppercased to match enum constant names, so "car" becomes "CAR". A null type
        // throws IllegalArgumentException with this message.
        val vehicleType = requireNotNull(vehicleResource?.get()?.type?.uppercase()){
            "vehicleType should not be null"
        }
        // valueOf throws IllegalArgumentException for a type with no matching constant.
        return VehicleTypeApiModel.valueOf(vehicleType)
    }

    fun getVehicleId() = requireNotNull(vehicleResource?.get()?.id){
        "vehicleId should not be null"
    }

    val currency: String
        get() = cost?.currency ?: ""

    /**
     * A bare resource that is read here only for its type and id.
     */
    class VehicleResource : JsonApiResource()
    companion object {
        val engineTypeDefault = VehicleOptionsEngineTypeApiModel.NO_ENGINE
    }
}
