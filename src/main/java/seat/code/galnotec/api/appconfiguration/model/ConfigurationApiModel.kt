/*
 * Models the JSON:API resource of type mobile-project, which holds the configured menu items,
 * fields and documents; each list defaults to null.
 */
package seat.code.galnotec.api.appconfiguration.model

import com.squareup.moshi.Json
import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource

@JsonApi(type = "mobile-project")
data class ConfigurationApiModel(
		@Json(name = "menuItems")
		val menuItems: List<MenuItemApiModel>? = null,

		@Json(name = "fields")
		val fields: List<FieldApiModel>? = null,

		@Json(name = "documents")
		val documents: List<DocumentApiModel>? = null
) : Resource()

/**
 * Handy extension to get main menu items from [ConfigurationApiModel].
 */
fun ConfigurationApiModel.getMainMenuItems(): List<MenuItemApiModel>? = this.menuItems
