/*
 * Binder that holds a reference to the telematic service it wraps.
 */
package car.telematics

import android.os.Binder
import seat.code.galnotec.norbedor.services.continental.ContinentalTelematicService

internal class TelematicBinder(private val service: ContinentalTelematicService): Binder()
