package app.binding

import cn.n_2
import app.galnotec.data.VoucherStore

/**
 * A second VoucherStore token, distinct from VoucherRepositoryImplStoreTypeToken.
 */
class VoucherStoreTypeToken : n_2<VoucherStore>()
