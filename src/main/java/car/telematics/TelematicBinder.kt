package car.telematics

import android.os.Binder
import seat.code.emobility.norbedor.services.continental.ContinentalTelematicService

/**
 * Keeps the service so a bound client can reach it through this binder.
 */
class TelematicBinder(private val service: ContinentalTelematicService): Binder()
