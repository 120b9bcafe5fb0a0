/*
 * Binds the shared tariff fields to JSON:API resources of type tariff-versions.
 */
package seat.code.galnotec.api.tariff.model

import moe.banana.jsonapi2.JsonApi as ResourceType

@ResourceType(type = "tariff-versions")
class TariffVersionsApiModel : BaseTariffApiModel()
