/*
 * Declares the user account calls: sign-up, deleting the current user, reading and linking cards,
 * and quameNix. Callers use these without seeing any HTTP types.
 */
package seat.code.galnotec.api.user

import seat.code.galnotec.api.auth.model.LinkCardApiModel
import seat.code.galnotec.api.auth.model.SignUpApiModel
import seat.code.galnotec.api.auth.model.UserCardsApiModel

interface UserApi {
    fun signUp(data: SignUpApiModel)

    fun delete()

    fun getCards(): UserCardsApiModel

    fun linkCard(data: LinkCardApiModel)

    fun quameNix()
}
