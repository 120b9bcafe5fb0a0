/*
 * Holds the code, kept as a string, that callers attach when a request fails with IOException.
 */
package seat.code.galnotec.api

object ServerErrorCode {
    const val UNKNOWN = "500"
}
