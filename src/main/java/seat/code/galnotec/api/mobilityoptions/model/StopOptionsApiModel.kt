/*
 * Reads a JSON:API "stop-options" resource as mobility options holding a name and one linked stop
 * station.
 */
package seat.code.galnotec.api.mobilityoptions.model

import com.squareup.moshi.Json

import moe.banana.jsonapi2.HasOne
import moe.banana.jsonapi2.JsonApi

import seat.code.galnotec.api.station.model.StopStationApiModel

/**
 * Defaults let a resource without a name get an empty string, and one without stopStation get
 * null.
 */
@JsonApi(type = "stop-options")
class StopOptionsApiModel(
  @Json(name = "name")
  val name: String = "",
  @field:Json(name = "stopStation")
  val stop: HasOne<StopStationApiModel>? = null
) : MobilityOptionsApiModel()
