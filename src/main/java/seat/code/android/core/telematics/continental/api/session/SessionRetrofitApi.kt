/*
 * Wraps the raw string in a RequestTokenApiModel and posts it synchronously through
 * SessionRetrofitService. It returns the response body and maps I/O failures to NetworkException.
 */
package seat.code.android.core.telematics.continental.api.session

import com.solraria.kaas.core.repository.exception.NetworkException

import java.io.IOException

import seat.code.android.core.telematics.continental.api.session.model.RequestTokenApiModel

internal class SessionRetrofitApi(private val service: SessionRetrofitService) : SessionApi {

    override fun requestToken(request: String): RequestTokenApiModel = try {
        // The request and the response use the same model type.
        service.requestSessionToken(RequestTokenApiModel(request))
            .execute().body()!!
    } catch (e: IOException) {
        throw NetworkException("500")
    }
}
