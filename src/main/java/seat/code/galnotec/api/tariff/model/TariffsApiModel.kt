/*
 * Binds the shared tariff fields to JSON:API resources of type tariffs.
 */
package seat.code.galnotec.api.tariff.model

import moe.banana.jsonapi2.JsonApi as ResourceType

@ResourceType(type = "tariffs")
class TariffsApiModel : BaseTariffApiModel()
