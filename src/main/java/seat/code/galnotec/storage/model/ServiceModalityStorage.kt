/*
 * Stored service modalities: sharing and ride hailing, plus an UNKNOWN value.
 */
package seat.code.galnotec.storage.model

enum class ServiceModalityStorage {
    SHARING,
    RIDE_HAILING,
    UNKNOWN;
}
