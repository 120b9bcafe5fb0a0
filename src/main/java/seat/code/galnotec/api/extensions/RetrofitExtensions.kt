/*
 * Lets Retrofit create a service from the type argument alone.
 */
package seat.code.galnotec.api.extensions

import retrofit2.Retrofit

inline fun <reified T> Retrofit.build(): T = create(T::class.java)
