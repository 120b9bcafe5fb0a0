/*
 * Lists the personal data fields a service configuration can require, with wire names identical to
 * the constants.
 */
package seat.code.galnotec.api.appconfiguration.model

import com.squareup.moshi.Json

enum class ConfigurationFieldTypeApiModel {

	@Json(name = "NAME")
	NAME,
	@Json(name = "SURNAME")
	SURNAME,
	@Json(name = "BIRTH_DATE")
	BIRTH_DATE,
	@Json(name = "ADDRESS")
	ADDRESS,

	UNKNOWN
}
