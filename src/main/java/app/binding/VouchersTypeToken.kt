package app.binding

import cn.n_2
import seat.code.galnotec.api.vouchers.VouchersApi

/**
 * Token for VouchersApi, the single argument of VouchersRepository.
 */
class VouchersTypeToken : n_2<VouchersApi>()
