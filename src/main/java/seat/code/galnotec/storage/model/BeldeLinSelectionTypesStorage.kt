/*
 * Lists the two stored selection kinds, map marker and QR code.
 */
package seat.code.galnotec.storage.model

enum class BeldeLinSelectionTypesStorage {
    MAP_MARKER,
    QR_CODE;
}
