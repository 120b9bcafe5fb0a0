package seat.code.galnotec.api.instrumentation.interceptor

import app.crash.CrashReporter
import logging.Logger
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import app.preferences2.SessionStorage
import seat.code.galnotec.storage.model.UserServiceStorage
import seat.code.galnotec.storage.model.getDefaultOrFirst

/**
 * This interceptor adds a header with needed service id.
 */
class ServiceInterceptor(
    private val sessionPreferences: SessionStorage,
    private val crashReport: CrashReporter
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val requestBuilder = request.newBuilder().addHeader(
            HEADER_ACCEPT_VERSION,
            VALUE_ACCEPT_VERSION
        )

        // Auth services endpoints and requests that already carry a service id get no extra service header
        if (isAuthService(request) || request.header(HEADER_SERVICE_ID) != null) {
            Logger.info("** Service header is empty because is not needed for 'auth/services' endpoints.")
        } else {
            // When neither a selected nor a stored service exists, the request goes out with no
            // service-id header.
            getUserServiceId()?.let { serviceId ->
                Logger.info("** Service header with service-id = $serviceId")
                requestBuilder.addHeader(HEADER_SERVICE_ID, serviceId)
            } ?: run {
                Logger.info("** Service header is empty")
            }
        }

        return chain.proceed(requestBuilder.build())
    }

    private fun isAuthService(request: Request): Boolean {
        // The check matches a substring of the full URL, query included, so a path that only
        // starts with this prefix is also excluded.
        return (request.url.toString().contains("/api/auth/services"))
    }

    /**
     * Retrieve the selected user service from [SessionStorage]. If null try to
     * use the default (or first) of the locally stored user services.
     * The found service is reported to the crash report.
     */
    private fun getUserServiceId(): String? =
        (getSelectedUserService() ?: getDefaultLocalUserService())
            ?.also {
                // Keys are reported to crash reporting on every request that gets a service id.
                reportUserService(it)
            }?.id

    private fun getSelectedUserService(): UserServiceStorage? =
        sessionPreferences.getSelectedUserService()

    private fun getDefaultLocalUserService(): UserServiceStorage? =
        sessionPreferences.getUserServices()?.getDefaultOrFirst()

    /**
     * Logs the id, name and default flag of the given [UserServiceStorage]
     * as keys in the crash report.
     */
    private fun reportUserService(userServiceStorage: UserServiceStorage) {
        crashReport.setCustomKeys(
            listOf(
                Pair("ServiceId", userServiceStorage.id),
                Pair("ServiceName", userServiceStorage.name),
                Pair("ServiceIsDefault", userServiceStorage.isDefault.toString())
            )
        )
    }

    companion object {
        const val HEADER_SERVICE_ID = "service-id"

        private const val HEADER_ACCEPT_VERSION = "Accept-Version"
        private const val VALUE_ACCEPT_VERSION = "v2"
    }
}
