/*
 * Serializable service entry whose two flags come from its beldeLinSelectionTypes list, so both
 * flags can be true.
 */
package app.account

import java.io.Serializable

data class UserService(
    val id: String,
    val name: String,
    val isDefault: Boolean,
    val timingType: TimingType,
    val modality: Modality,
    val beldeLinSelectionTypes: List<BeldeLinType>
) : Serializable {
    /**
     * Has no backing field, so it is recomputed from the list on every read.
     */
    val hasMapMarker: Boolean
        get() = beldeLinSelectionTypes.contains(BeldeLinType.MAP_MARKER)

    val hasQrCode: Boolean
        get() = beldeLinSelectionTypes.contains(BeldeLinType.QR_CODE)
}
