/*
 * Supplies the named telematics DI module, which declares no bindings.
 */
package yu

import org.kodein.di.DI

private val module: DI.Module = DI.Module("TelematicsServiceModule") {
}

fun getTelematicsModule(): DI.Module = module
