/*
 * Kodein module binding StaticMapUrlBuilder with provider, so every lookup builds a new one from
 * the injected Context.
 */
package app.di14

import android.content.Context
import yw.StaticMapUrlBuilder
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider

val coreMapModule = DI.Module("coreMapModule") {
    bind<StaticMapUrlBuilder>() with provider { StaticMapUrlBuilder(instance<Context>()) }
}
