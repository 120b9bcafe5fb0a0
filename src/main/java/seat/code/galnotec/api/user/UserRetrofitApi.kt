/*
 * Adapts the Retrofit service to UserApi. Each call runs synchronously with execute(), so every
 * method blocks the calling thread until a response arrives or the transport fails.
 */
package seat.code.galnotec.api.user

import app.error2.ApiException2
import logging.Logger
import seat.code.galnotec.api.auth.model.LinkCardApiModel
import seat.code.galnotec.api.auth.model.SignUpApiModel
import seat.code.galnotec.api.auth.model.UserCardsApiModel
import java.io.IOException

/**
 * Every IOException is logged and rethrown as ApiException2("500"); HTTP error responses are not
 * turned into exceptions here.
 */
internal class UserRetrofitApi(private val service: UserRetrofitService) : UserApi {
    override fun signUp(data: SignUpApiModel) {
        try {
            // The returned Response is ignored, so a 4xx or 5xx reply returns normally, the same
            // as a success.
            service.signUp(data).execute()
        } catch (e: IOException) {
            // The original exception is only logged. The thrown ApiException2 is built from the
            // string alone and carries no cause.
            Logger.d(e)
            throw ApiException2("500")
        }
    }

    override fun delete() {
        try {
            service.delete().execute()
        } catch (e: IOException) {
            Logger.d(e)
            throw ApiException2("500")
        }
    }

    override fun getCards(): UserCardsApiModel = try {
        // body() is null on a non-2xx reply or an empty body. The !! then throws
        // NullPointerException, which is not an IOException and passes through the catch
        // unchanged.
        service.getCards().execute().body()!!
    } catch (e: IOException) {
        Logger.d(e)
        throw ApiException2("500")
    }

    override fun linkCard(data: LinkCardApiModel) {
        try {
            service.linkCard(data).execute()
        } catch (e: IOException) {
            Logger.d(e)
            throw ApiException2("500")
        }
    }

    /**
     * Sends DELETE to the cards path. As with the other Unit calls, any HTTP status counts as
     * success.
     */
    override fun quameNix() {
        try {
            service.quameNix().execute()
        } catch (e: IOException) {
            Logger.d(e)
            throw ApiException2("500")
        }
    }
}
