/*
 * Stored timing types: realtime and scheduled, plus an UNKNOWN value.
 */
package seat.code.galnotec.storage.model

enum class TimingTypeStorage {
    REALTIME,
    SCHEDULED,
    UNKNOWN;
}
