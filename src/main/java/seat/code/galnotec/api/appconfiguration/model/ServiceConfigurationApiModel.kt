/*
 * Models the JSON:API resource of type customer-requirements-configurations, which lists a
 * service's required fields and documents as enum values instead of the free strings used in the
 * project configuration models.
 */
package seat.code.galnotec.api.appconfiguration.model

import com.squareup.moshi.Json
import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource

@JsonApi(type = "customer-requirements-configurations")
data class ServiceConfigurationApiModel(
		@Json(name = "fields")
		val fields: List<ConfigurationFieldTypeApiModel>? = null,

		@Json(name = "documents")
		val documents: List<ConfigurationDocumentTypeApiModel>? = null

) : Resource()
