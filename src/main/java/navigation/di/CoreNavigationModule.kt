/*
 * Kodein module that binds the navigator function type, which takes a Context and a route builder,
 * to NavigationHelper's navigator. The provider calls getNavigator again on each lookup instead of
 * keeping one instance.
 */
package navigation.di

import android.content.Context
import navigation.NavigationHelper
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.provider
import navigation.CacheEntry

private val coreNavigationModule = DI.Module(name = "coreNavigationModule") {
    bind< (Context, (String) -> CacheEntry) -> Unit>() with provider { NavigationHelper.getNavigator() }
}

fun getCoreNavigationModule() = coreNavigationModule
