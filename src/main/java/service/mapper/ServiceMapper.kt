/*
 * Converts service API models into the app's UserService. Auth service models carry only an id, a
 * name and a default flag, so their timing and modality are UNKNOWN and their selection types
 * empty. Each enum mapping is a when with no else, so a new API constant stops compilation until
 * it is mapped.
 */
package service.mapper

import app.account.BeldeLinType
import app.account.Modality
import app.account.TimingType
import app.account.UserService
import seat.code.galnotec.api.auth.model.AuthServiceApiModel
import seat.code.galnotec.api.service.model.BeldeLinSelectionTypesApiModel
import seat.code.galnotec.api.service.model.ServiceApiModel
import seat.code.galnotec.api.service.model.ServiceModalityApiModel
import seat.code.galnotec.api.service.model.ServiceTimingTypeApiModel

/**
 * Keeps the input order and maps an empty list to an empty list.
 */
internal fun List<AuthServiceApiModel>.toAuthServices(): List<UserService> {
    return map { it.toAuthService() }
}

fun ServiceApiModel.toService(): UserService {
    return UserService(
        id = id,
        name = name,
        isDefault = default,
        timingType = getTimingType().toTimingType(),
        modality = modality.toModality(),
        beldeLinSelectionTypes = beldeLinSelectionTypes
            .map { it.toBeldeLinType() }
    )
}

private fun AuthServiceApiModel.toAuthService(): UserService {
    return UserService(
        id = this.id,
        name = this.name,
        isDefault = this.default,
        timingType = TimingType.UNKNOWN,
        modality = Modality.UNKNOWN,
        beldeLinSelectionTypes = listOf()
    )
}

/**
 * The API offers no UNKNOWN selection type, so there are only two cases.
 */
private fun BeldeLinSelectionTypesApiModel.toBeldeLinType(): BeldeLinType {
    return when (this) {
        BeldeLinSelectionTypesApiModel.MAP_MARKER -> BeldeLinType.MAP_MARKER
        BeldeLinSelectionTypesApiModel.QR_CODE -> BeldeLinType.QR_CODE
    }
}

private fun ServiceModalityApiModel.toModality(): Modality {
    return when (this) {
        ServiceModalityApiModel.RIDE_HAILING -> Modality.RIDE_HAILING
        ServiceModalityApiModel.SHARING -> Modality.SHARING
        ServiceModalityApiModel.UNKNOWN -> Modality.UNKNOWN
    }
}

private fun ServiceTimingTypeApiModel.toTimingType(): TimingType {
    return when (this) {
        ServiceTimingTypeApiModel.REALTIME -> TimingType.REALTIME
        ServiceTimingTypeApiModel.SCHEDULED -> TimingType.SCHEDULED
        ServiceTimingTypeApiModel.UNKNOWN -> TimingType.UNKNOWN
    }
}
