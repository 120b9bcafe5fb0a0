/*
 * Names one part of a document by type and name, both null by default.
 */
package seat.code.galnotec.api.appconfiguration.model

import com.squareup.moshi.Json

data class DocumentPartsApiModel(

		@Json(name = "type")
		val type: String? = null,

		@Json(name = "name")
		val name: String? = null
)
