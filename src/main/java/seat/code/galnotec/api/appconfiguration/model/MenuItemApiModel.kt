/*
 * Models one menu entry. Its visible flag is false unless the payload sets it.
 */
package seat.code.galnotec.api.appconfiguration.model

import com.squareup.moshi.Json

data class MenuItemApiModel(
		val type: String = "",

		@Json(name = "label")
		val label: String? = null,

		@Json(name = "url")
		val url: String? = null,

		@Json(name = "visible")
		val visible: Boolean = false
)
