/*
 * Registers one shared Retrofit in Kodein, taken from the bound ContinentalClientConfiguration, so
 * service modules such as sessionApiModule build their interfaces from it.
 */
package seat.code.android.core.telematics.continental.api.di

import retrofit2.Retrofit

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton

import seat.code.android.core.telematics.continental.domain.model.ContinentalClientConfiguration

internal val apiInfrastructureModule = DI.Module(name = "apiInfrastructureModule") {
    bind<Retrofit>() with singleton {
        instance<ContinentalClientConfiguration>().retrofit
    }
}
