package booking.di

import fs.VelsaBexService
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider

val velsaBexModule = DI.Module(
    name = "velsaBexModule",
    allowSilentOverride = false
) {
    // The provider builds a new VelsaBexService on every request; the first argument must
    // resolve to the "coroutine_scope:bg" tagged binding.
    bind<VelsaBexService>() with provider {

        VelsaBexService(
            instance("coroutine_scope:bg"),
            instance(),
            instance(),
            instance(),

        )
    }
}
