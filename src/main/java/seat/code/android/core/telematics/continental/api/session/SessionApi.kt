/*
 * Declares the blocking token request that SessionRetrofitApi fulfils over Retrofit.
 */
package seat.code.android.core.telematics.continental.api.session

import seat.code.android.core.telematics.continental.api.session.model.RequestTokenApiModel

internal interface SessionApi {
    fun requestToken(request: String): RequestTokenApiModel
}
