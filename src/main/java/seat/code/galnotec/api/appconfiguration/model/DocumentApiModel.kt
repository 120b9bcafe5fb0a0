/*
 * Models one configured document: its name, optional and editable flags (both false by default)
 * and its parts.
 */
package seat.code.galnotec.api.appconfiguration.model

import com.squareup.moshi.Json

data class DocumentApiModel(

		@Json(name = "name")
		val name: String? = null,

		@Json(name = "type")
		val type: String? = null,

		@Json(name = "optional")
		val optional: Boolean = false,

		@Json(name = "editable")
		val editable: Boolean = false,

		@Json(name = "parts")
		val parts: List<DocumentPartsApiModel>? = null
)
