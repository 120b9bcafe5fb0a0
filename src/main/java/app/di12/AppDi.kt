/*
 * Holds one Kodein container for the app, built when the object is first accessed.
 */
package app.di12

import org.kodein.di.DI

object AppDi{
  /**
   * Duplicate bindings fail unless they are marked as overrides.
   */
  private val instance: DI = DI(allowSilentOverride = false) {
    DiModuleInitializer.invoke(this)
  }
  val di: DI
    get() = instance
}
