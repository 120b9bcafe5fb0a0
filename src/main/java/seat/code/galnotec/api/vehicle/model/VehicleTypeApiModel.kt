/*
 * Lists three vehicle kinds as a plain enum with no attached values.
 */
package seat.code.galnotec.api.vehicle.model

enum class VehicleTypeApiModel {CARS, MOTORCYCLES, BICYCLES}
