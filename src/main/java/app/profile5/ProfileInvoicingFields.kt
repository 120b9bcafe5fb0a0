package app.profile5

/**
 * Represents the fields of the user's invoicing address.
 *
 * @param streetName The name of the street of the invoicing address.
 * @param postalCode The postal code of the invoicing address.
 * @param city The city of the invoicing address.
 * @param buildingFloor The building floor of the invoicing address.
 */

data class ProfileInvoicingFields(
    val streetName: String,
    val postalCode: String,
    val city: String,
    val buildingFloor: String
)
