/*
 * Station registered under the JSON:API type stop-stations, with no occupancy or capacity.
 */
package seat.code.galnotec.api.station.model

import moe.banana.jsonapi2.JsonApi as JsonApiType

@JsonApiType(type = "stop-stations")
class StopStationApiModel : StationApiModel()
