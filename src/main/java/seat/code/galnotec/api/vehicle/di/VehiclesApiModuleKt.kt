/*
 * Registers a Kodein DI module that binds the vehicle and motorcycle API interfaces to
 * Retrofit-backed implementations. Each API interface uses a provider, so each lookup builds a new
 * wrapper whose constructor argument is resolved from the container by parameter type. The
 * Retrofit service interfaces are singletons created from a Retrofit instance that the container
 * must supply, or resolution fails. Blocks run only when a binding is requested, so the order of
 * declarations here does not matter.
 */
@file:JvmName("VehiclesApiModuleKt")

package seat.code.galnotec.api.vehicle.di

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton
import retrofit2.Retrofit
import seat.code.galnotec.api.vehicle.motorcycle.MotorcyclesApi
import seat.code.galnotec.api.vehicle.motorcycle.MotorcyclesCommandsApi
import seat.code.galnotec.api.vehicle.motorcycle.MotorcyclesCommandsRetrofitApi
import seat.code.galnotec.api.vehicle.motorcycle.MotorcyclesCommandsRetrofitService
import seat.code.galnotec.api.vehicle.motorcycle.MotorcyclesPairingApi
import seat.code.galnotec.api.vehicle.motorcycle.MotorcyclesPairingRetrofitApi
import seat.code.galnotec.api.vehicle.motorcycle.MotorcyclesPairingRetrofitService
import seat.code.galnotec.api.vehicle.motorcycle.MotorcyclesRetrofitApi
import seat.code.galnotec.api.vehicle.motorcycle.MotorcyclesRetrofitService
import seat.code.galnotec.api.vehicle.vehicle.VehiclesApi
import seat.code.galnotec.api.vehicle.vehicle.VehiclesRetrofitApi
import seat.code.galnotec.api.vehicle.vehicle.VehiclesRetrofitService

val vehiclesApiModule = DI.Module("vehiclesApiModule") {
    // A null tag makes this the untagged binding for the type, and null overrides defers to the
    // container's default override rule for duplicate bindings.
    val motorcyclesBinding = bind<MotorcyclesApi>(tag = null, overrides = null)
    // Provider reruns this block on every retrieval, so each injection gets a fresh
    // MotorcyclesRetrofitApi.
    motorcyclesBinding with provider {
      MotorcyclesRetrofitApi(
        instance(),
      )
    }
    val commandsBinding = bind<MotorcyclesCommandsApi>(tag = null, overrides = null)
    commandsBinding with provider {
      MotorcyclesCommandsRetrofitApi(
        instance(),
      )
    }
    val pairingBinding = bind<MotorcyclesPairingApi>(tag = null, overrides = null)
    pairingBinding with provider {
      MotorcyclesPairingRetrofitApi(
        instance(),
      )
    }
    val retrofitServiceBinding = bind<MotorcyclesRetrofitService>(tag = null, overrides = null)
    // Singleton runs create() once, on first request, and then hands the same proxy to every
    // dependant.
    retrofitServiceBinding with singleton {
      // The explicit Retrofit type argument is required because create() is called on the result,
      // leaving nothing to infer it from.
      instance<Retrofit>().create(MotorcyclesRetrofitService::class.java)
    }
    val commandsServiceBinding = bind<MotorcyclesCommandsRetrofitService>(tag = null, overrides = null)
    commandsServiceBinding with singleton {
      instance<Retrofit>().create(MotorcyclesCommandsRetrofitService::class.java)
    }
    val pairingServiceBinding = bind<MotorcyclesPairingRetrofitService>(tag = null, overrides = null)
    pairingServiceBinding with singleton {
      instance<Retrofit>().create(MotorcyclesPairingRetrofitService::class.java)
    }
    val vehiclesBinding = bind<VehiclesApi>(tag = null, overrides = null)
    vehiclesBinding with provider {
      VehiclesRetrofitApi(
        instance(),
      )
    }
    val vehiclesServiceBinding = bind<VehiclesRetrofitService>(tag = null, overrides = null)
    vehiclesServiceBinding with singleton {
      instance<Retrofit>().create(VehiclesRetrofitService::class.java)
    }
  }
