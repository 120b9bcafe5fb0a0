/*
 * Declares blocking fetches of the mobile configuration and the customer-requirements
 * configuration. Each one either returns the parsed model or throws.
 */
package seat.code.galnotec.api.appconfiguration

import seat.code.galnotec.api.appconfiguration.model.ConfigurationApiModel
import seat.code.galnotec.api.appconfiguration.model.ServiceConfigurationApiModel

interface AppConfigurationApi {
    fun getAppConfiguration(): ConfigurationApiModel
    fun getServiceConfiguration(): ServiceConfigurationApiModel
}
