/*
 * Inline helpers run a Retrofit call synchronously and turn any IOException into
 * NetworkException("500"). They also create service proxies from a Retrofit instance by reified
 * type.
 */
package seat.code.android.core.telematics.continental.api

import com.solraria.kaas.core.repository.exception.NetworkException

import java.io.IOException

import retrofit2.Call
import retrofit2.Retrofit

import timber.log.Timber

internal inline fun <T> execute(f: () -> Call<T>): T {
    return try {
        f().execute().body()!!
    } catch (e: IOException) {
        throw NetworkException("500")
    }
}

internal inline fun <T> executeVoid(f: () -> Call<T>) {
    try {
        // The response is discarded, so only I/O failures raise an exception.
        f().execute()
    } catch (e: IOException) {
        Timber.e(e)
        throw NetworkException("500")
    }
}

internal inline fun <reified T> Retrofit.build(): T = create(T::class.java)
