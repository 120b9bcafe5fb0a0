/*
 * Holds the path segment used in SessionRetrofitService's POST route.
 */
package seat.code.android.core.telematics.continental.api

internal object JsonType {
    const val SESSION: String = "devices"
}
