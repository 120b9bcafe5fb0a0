package app.binding

import cn.n_2
import app.repository.MobilityOptionsRepository

/**
 * MobilityOptionsRepository token that only GetTariffUseCaseProviderBinding reads.
 */
class GetTariffRepositoryTypeToken : n_2<MobilityOptionsRepository>()
