/*
 * Runs a deferred Retrofit call synchronously on the caller's thread, and turns any IOException
 * into an ApiException2 carrying the generic server code after logging it.
 */
package seat.code.galnotec.api

import app.error2.ApiException2
import logging.Logger
import retrofit2.Call
import java.io.IOException

const val API_ROOT = "/api"

fun <T> execute(f: () -> Call<T>): T {
    return try {
        // Retrofit gives a null body for non-2xx replies, so !! then throws NullPointerException,
        // which the IOException catch does not convert.
        f().execute().body()!!
    } catch (e: IOException) {
        Logger.d(e)
        throw ApiException2(code = ServerErrorCode.UNKNOWN)
    }
}

fun <T> executeVoid(f: () -> Call<T>) {
    try {
        f().execute()
    } catch (e: IOException) {
        Logger.d(e)
        throw ApiException2(code = ServerErrorCode.UNKNOWN)
    }
}

fun <T> executeVoidWithReturnCode(f: () -> Call<T>): Int {
    return try {
        // An error status such as 404 is returned as the value, not thrown.
        f().execute().code()
    } catch (e: IOException) {
        Logger.d(e)
        throw ApiException2(code = ServerErrorCode.UNKNOWN)
    }
}
