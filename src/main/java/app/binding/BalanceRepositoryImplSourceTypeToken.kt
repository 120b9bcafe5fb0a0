package app.binding

import cn.n_2
import app.galnotec.data.GiracoinsSource

/**
 * GiracoinsSource token that only BalanceRepositoryImplProviderBinding reads.
 */
class BalanceRepositoryImplSourceTypeToken : n_2<GiracoinsSource>()
