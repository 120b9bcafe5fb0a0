/*
 * JSON:API "sign-out" resource with no attributes, only its type and a fixed id.
 */
package seat.code.galnotec.api.auth.model

import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource

@JsonApi(type = "sign-out")
class SignOutApiModel : Resource() {
    companion object {
        private const val ID = "me"
    }

    init {
        setId(ID)
    }
}
