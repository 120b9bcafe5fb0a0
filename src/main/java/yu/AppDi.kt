/*
 * Builds the app container by extending the base one with telematics bindings.
 */
package yu

import org.kodein.di.DI

private val di: DI = DI {
  extend(app.di11.AppDi.di)
  import(getTelematicsModule())
}

fun getAppDi() = di
