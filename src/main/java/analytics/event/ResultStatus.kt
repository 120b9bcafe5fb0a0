/*
 * Outcome values whose names are sent as the result event's "Result" parameter.
 */
package analytics.event

enum class ResultStatus {
    Success,
    Fail
}
