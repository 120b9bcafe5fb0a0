package app.binding

import cn.n_2
import app.repository.BalanceRepositoryImpl

/**
 * Token for BalanceRepositoryImpl, the type BalanceRepositoryImplProviderBinding builds.
 */
class BalanceRepositoryImplTypeToken : n_2<BalanceRepositoryImpl>()
