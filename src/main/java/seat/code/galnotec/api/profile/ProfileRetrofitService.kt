package seat.code.galnotec.api.profile

import mn.b_2

import qn.a_2
import qn.f_2
import qn.l_2
import qn.n_2
import qn.o_2
import qn.q_2

import seat.code.galnotec.api.profile.model.CreateProfileApiModel
import seat.code.galnotec.api.profile.model.ProfileApiModel
import seat.code.galnotec.api.profile.model.UpdateProfileApiModel

import yl.y_2

internal interface ProfileRetrofitService {

    /**
     * The include query asks for user and documents in the same profile response.
     */
    @f_2("/api/profiles/me?include=user,documents")
    fun get(): b_2<ProfileApiModel>

    @o_2("/api/profiles")
    fun post(@a_2 profile: CreateProfileApiModel): b_2<Unit>

    /**
     * Multipart request: the file must be built as a part, as toFilePart does.
     */
    @l_2
    @o_2("/api/profiles/me/documents")
    fun postDocument(@q_2 file: y_2.c_2): b_2<Unit>

    /**
     * The same path is patched with a JSON body here and with multipart parts below.
     */
    @n_2("/api/profiles/me")
    fun update(@a_2 updateProfileApiModel: UpdateProfileApiModel): b_2<Unit>

    @l_2
    @n_2("/api/profiles/me/documents")
    fun patchDocument(@q_2 file: y_2.c_2): b_2<Unit>
}
