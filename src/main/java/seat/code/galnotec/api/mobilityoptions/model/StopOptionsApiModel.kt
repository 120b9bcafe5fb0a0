package seat.code.galnotec.api.mobilityoptions.model

import lf.e_2

import ol.f_2
import ol.g_2

import seat.code.galnotec.api.station.model.StopStationApiModel

/**
 * Both properties have defaults, so it can be built without arguments; stop stays null when
 * absent.
 */
@g_2(type = "stop-options")
class StopOptionsApiModel(
  @e_2(name = "name")
  val name: String = "",
  @e_2(name = "stopStation")
  val stop: f_2<StopStationApiModel>? = null
) : MobilityOptionsApiModel()
