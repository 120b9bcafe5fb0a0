package telematics.config

import il.h0_2
import il.i0_2
import il.j2
import il.w0_2
import mn.t_2
import seat.code.android.core.telematics.continental.domain.model.ContinentalClientConfiguration

/**
 * timeoutInSeconds defaults to 10. Each instance gets its own main and background scopes, built
 * with the same calls but different w0_2 members; retrofit and debugModeEnabled have no default
 * and must always be passed.
 */
internal data class CarTelematicClientConfiguration(
    override val timeoutInSeconds: Int = 10,
    override val mainScope: h0_2 = i0_2.a(j2.b(null).K0(w0_2.c())),
    override val backgroundScope: h0_2 = i0_2.a(j2.b(null).K0(w0_2.a())),
    override val retrofit: t_2,
    override val debugModeEnabled: Boolean,
) : ContinentalClientConfiguration
