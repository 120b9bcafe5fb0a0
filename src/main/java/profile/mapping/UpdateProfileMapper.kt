/*
 * Builds the API update request from UpdateProfileParams and sends an address object only when at
 * least one address part is set.
 */
package profile.mapping

import profile.UpdateProfileParams
import seat.code.galnotec.api.profile.model.ProfilesAddressApiModel
import seat.code.galnotec.api.profile.model.UpdateProfileApiModel

private fun UpdateProfileParams.toAddress(): ProfilesAddressApiModel? {
    val address = ProfilesAddressApiModel(
        street = street,
        flat = floor,
        postalCode = postalCode,
        city = city
    )

    // The address is omitted only when street, floor, postal code and city are all null; an empty
    // string still counts as set.
    return if (listOfNotNull(street, floor, postalCode, city).isEmpty()) {
        null
    } else {
        address
    }
}

internal fun UpdateProfileParams.toUpdateProfile(): UpdateProfileApiModel {
    return UpdateProfileApiModel(
        name = name,
        surname = surname,
        birthDate = birthdate,
        address = toAddress()
    )
}
