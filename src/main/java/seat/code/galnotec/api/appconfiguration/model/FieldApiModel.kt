/*
 * Models one configurable data field, with optional and editable defaulting to false.
 */
package seat.code.galnotec.api.appconfiguration.model

import com.squareup.moshi.Json

data class FieldApiModel(

		@Json(name = "name")
		val name: String? = null,

		@Json(name = "optional")
		val optional: Boolean = false,

		@Json(name = "editable")
		val editable: Boolean = false,

		@Json(name = "validation")
		val validation: String? = null
)
