package app.binding

import cn.n_2
import app.repository.BalanceRepository

/**
 * Token for BalanceRepository; only GetBalanceUseCaseProviderBinding reads it.
 */
class GetBalanceRepositoryTypeToken : n_2<BalanceRepository>()
