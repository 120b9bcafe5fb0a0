/*
 * Time units a rate is priced per, read from lowercase JSON strings. UNKNOWN has no JSON name.
 */
package seat.code.galnotec.api.tariff.model

import com.squareup.moshi.Json as JsonName

enum class RateTimeUnitApiModel {
    UNKNOWN,

    @JsonName(name = "minutes")
    MINUTES,

    @JsonName(name = "seconds")
    SECONDS,

    @JsonName(name = "hours")
    HOURS,

    @JsonName(name = "days")
    DAYS;
}
