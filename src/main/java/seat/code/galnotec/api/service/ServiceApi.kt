/*
 * Abstracts fetching one service's configuration by id as a parsed model.
 */
package seat.code.galnotec.api.service

import seat.code.galnotec.api.service.model.ServiceApiModel

interface ServiceApi {
    fun getServiceConfiguration(id: String): ServiceApiModel
}
