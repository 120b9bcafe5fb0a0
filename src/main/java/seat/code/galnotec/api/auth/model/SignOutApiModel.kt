package seat.code.galnotec.api.auth.model

import ol.g_2
import ol.p_2

/**
 * Has no attributes; only its type and the fixed id "me" identify it.
 */
@g_2(type = "sign-out")
internal class SignOutApiModel : p_2() {
    companion object {
        private const val ID = "me"
    }

    init {
        setId(ID)
    }
}
