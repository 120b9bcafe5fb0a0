/*
 * Maps each of two vehicle status cases to the string held in value.
 */
package seat.code.galnotec.api.vehicle.model

enum class VehicleStatusApiModel(val value: String) {
    OPERATIONAL("operational"),
    NO_OPERATIONAL("not-operational");
}
