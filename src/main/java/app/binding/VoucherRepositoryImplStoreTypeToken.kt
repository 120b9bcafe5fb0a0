package app.binding

import cn.n_2
import app.galnotec.data.VoucherStore

/**
 * VoucherStore token read by the voucher repository binding; VoucherStoreTypeToken is a second
 * token.
 */
class VoucherRepositoryImplStoreTypeToken : n_2<VoucherStore>()
