/*
 * Lists the document kinds a service configuration can require, each mapped by @Json to an
 * identical wire string.
 */
package seat.code.galnotec.api.appconfiguration.model

import com.squareup.moshi.Json

enum class ConfigurationDocumentTypeApiModel {

	@Json(name = "ID_CARD")
	ID_CARD,
	@Json(name = "DRIVING_LICENSE")
	DRIVING_LICENSE,
	@Json(name = "SELF_PORTRAIT")
	SELF_PORTRAIT,
	@Json(name = "SIGNED_LETTER")
	SIGNED_LETTER,

	UNKNOWN
}
