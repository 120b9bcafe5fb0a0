/*
 * Base for vehicle resources, holding the fields shared by cars and bicycles. vehicleType
 * upper-cases the resource type with Locale.ROOT and looks up the VehicleTypeApiModel constant of
 * that name. For "cars" this gives CARS; a name with no matching constant makes enumValueOf throw
 * IllegalArgumentException.
 */
package seat.code.galnotec.api.vehicle.model

import java.util.Locale
import com.squareup.moshi.Json as ApiField
import moe.banana.jsonapi2.Resource as JsonApiResource

/**
 * Shared fields sit in the class body, so subclass constructors take none of them.
 */
abstract class VehicleApiModel : JsonApiResource() {
    @ApiField(name = "model")
    val model: String = ""
    @ApiField(name = "location")
    val location: VehicleLocationApiModel = VehicleLocationApiModel()
    @ApiField(name = "licensePlate")
    val licensePlate: String = ""
    @ApiField(name = "provider")
    val provider: String = ""
    @ApiField(name = "vehicleIdentificationNumber")
    val vin: String = ""
    @ApiField(name = "image")
    val image: String = ""

    // Derived from the resource type name, upper-cased to match the enum constants
    val vehicleType: VehicleTypeApiModel
        get() = enumValueOf<VehicleTypeApiModel>(type.uppercase(Locale.ROOT))
}
