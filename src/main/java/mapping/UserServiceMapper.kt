/*
 * Maps user services between their storage form and their domain form, in both directions. Private
 * enum converters handle each field, toService and toStorage build whole objects, and the list
 * helpers apply these to each element.
 */
package mapping

import app.account.Modality
import app.account.BeldeLinType
import app.account.TimingType
import app.account.UserService
import seat.code.galnotec.storage.model.BeldeLinSelectionTypesStorage
import seat.code.galnotec.storage.model.ServiceModalityStorage
import seat.code.galnotec.storage.model.TimingTypeStorage
import seat.code.galnotec.storage.model.UserServiceStorage

/**
 * Each storage-to-domain converter has an inverse below with the same one-to-one pairs. So
 * toStorage after toService gives back equal ids, names, flags and enum values, and UNKNOWN maps
 * only to UNKNOWN.
 */
private fun BeldeLinSelectionTypesStorage.toSelectionType(): BeldeLinType{
    return when(this){
        BeldeLinSelectionTypesStorage.MAP_MARKER -> BeldeLinType.MAP_MARKER
        BeldeLinSelectionTypesStorage.QR_CODE -> BeldeLinType.QR_CODE
    }
}

private fun ServiceModalityStorage.toModality(): Modality{
    return when(this){
        ServiceModalityStorage.RIDE_HAILING -> Modality.RIDE_HAILING
        ServiceModalityStorage.SHARING -> Modality.SHARING
        ServiceModalityStorage.UNKNOWN -> Modality.UNKNOWN
    }
}

private fun TimingTypeStorage.toTimingType(): TimingType{
    return when(this){
        TimingTypeStorage.REALTIME -> TimingType.REALTIME
        TimingTypeStorage.SCHEDULED -> TimingType.SCHEDULED
        TimingTypeStorage.UNKNOWN -> TimingType.UNKNOWN
    }
}

/**
 * id, name and isDefault are copied as they are, and the selection type list keeps its order and
 * length.
 */
fun UserServiceStorage.toService(): UserService{
    return UserService(
        id = this.id,
        name = this.name,
        isDefault = this.isDefault,
        timingType = this.timingType.toTimingType(),
        modality = this.modality.toModality(),
        beldeLinSelectionTypes = this.beldeLinSelectionTypes.map { it.toSelectionType() }
    )
}

private fun BeldeLinType.toStorageSelectionType(): BeldeLinSelectionTypesStorage{
    // Adding a constant to either enum breaks the build until the converter from that enum handles
    // it, because each of these when expressions must be exhaustive.
    return when(this){
        BeldeLinType.MAP_MARKER -> BeldeLinSelectionTypesStorage.MAP_MARKER
        BeldeLinType.QR_CODE -> BeldeLinSelectionTypesStorage.QR_CODE
    }
}

private fun Modality.toStorageModality(): ServiceModalityStorage {
    return when(this){
        Modality.RIDE_HAILING -> ServiceModalityStorage.RIDE_HAILING
        Modality.SHARING -> ServiceModalityStorage.SHARING
        Modality.UNKNOWN -> ServiceModalityStorage.UNKNOWN
    }
}

private fun TimingType.toStorageTimingType(): TimingTypeStorage{
    return when(this){
        TimingType.REALTIME -> TimingTypeStorage.REALTIME
        TimingType.SCHEDULED -> TimingTypeStorage.SCHEDULED
        TimingType.UNKNOWN -> TimingTypeStorage.UNKNOWN
    }
}

fun UserService.toStorage(): UserServiceStorage{
    return UserServiceStorage(
        id = this.id,
        name = this.name,
        isDefault = this.isDefault,
        timingType = this.timingType.toStorageTimingType(),
        modality = this.modality.toStorageModality(),
        beldeLinSelectionTypes = this.beldeLinSelectionTypes.map { it.toStorageSelectionType() }
    )
}

fun List<UserService>.toStorageList(): List<UserServiceStorage>{
    // An empty list maps to an empty list. Order and size are kept, so index i of the result comes
    // from index i of the input.
    return this.map { it.toStorage() }
}

fun List<UserServiceStorage>.toServiceList(): List<UserService>{
    // Reverses toStorageList element by element, in the same order.
    return this.map { it.toService() }
}
