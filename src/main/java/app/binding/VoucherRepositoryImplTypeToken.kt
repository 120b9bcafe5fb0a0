package app.binding

import cn.n_2
import app.repository.VoucherRepositoryImpl

/**
 * Token for VoucherRepositoryImpl, the type VoucherRepositoryImplProviderBinding builds.
 */
class VoucherRepositoryImplTypeToken : n_2<VoucherRepositoryImpl>()
