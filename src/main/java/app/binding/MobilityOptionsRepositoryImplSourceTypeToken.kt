package app.binding

import cn.n_2
import app.galnotec.data.VehicleOptionsSource

/**
 * Token for VehicleOptionsSource; only MobilityOptionsRepositoryImplProviderBinding uses it.
 */
class MobilityOptionsRepositoryImplSourceTypeToken : n_2<VehicleOptionsSource>()
