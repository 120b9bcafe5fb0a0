/*
 * Converts a Profile into the create-profile API model, nesting its street name, floor, postal
 * code and city in a separate address model.
 */
package app.profile.mapping

import app.profile.model.Profile
import seat.code.galnotec.api.profile.model.CreateProfileApiModel
import seat.code.galnotec.api.profile.model.ProfilesAddressApiModel

/**
 * Arguments are positional, so their order must match the parameter order of each API model
 * constructor.
 */
internal fun Profile.toCreateProfileModel(): CreateProfileApiModel = CreateProfileApiModel(
    this.name,
    this.surname,
    this.birthDate,
    this.toProfilesAddressModel()
)

private fun Profile.toProfilesAddressModel() = ProfilesAddressApiModel(
    this.streetName,
    this.floor,
    this.postalCode,
    this.city
)
