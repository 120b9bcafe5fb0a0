package app.binding

import cn.n_2
import app.galnotec.data.VouchersRepository

/**
 * Token for VouchersRepository, the type that VouchersProviderBinding returns.
 */
class VouchersRepositoryTypeToken : n_2<VouchersRepository>()
