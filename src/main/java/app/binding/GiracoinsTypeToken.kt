package app.binding

import cn.n_2
import seat.code.galnotec.api.giracoins.GiracoinsApi

/**
 * Token for GiracoinsApi, the single argument of GiracoinsRepository.
 */
class GiracoinsTypeToken : n_2<GiracoinsApi>()
