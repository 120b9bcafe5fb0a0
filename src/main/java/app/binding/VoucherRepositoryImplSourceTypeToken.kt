package app.binding

import cn.n_2
import app.galnotec.data.VouchersSource

/**
 * Token for VouchersSource; this is the first VoucherRepositoryImpl argument.
 */
class VoucherRepositoryImplSourceTypeToken : n_2<VouchersSource>()
