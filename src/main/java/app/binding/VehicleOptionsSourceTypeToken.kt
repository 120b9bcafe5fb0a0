package app.binding

import cn.n_2
import app.galnotec.data.VehicleOptionsSource

/**
 * A second VehicleOptionsSource token, distinct from MobilityOptionsRepositoryImplSourceTypeToken.
 */
class VehicleOptionsSourceTypeToken : n_2<VehicleOptionsSource>()
