/*
 * Timing kinds a UserService carries in its timingType field, plus UNKNOWN.
 */
package app.account

enum class TimingType {
    REALTIME,
    SCHEDULED,
    UNKNOWN
}
