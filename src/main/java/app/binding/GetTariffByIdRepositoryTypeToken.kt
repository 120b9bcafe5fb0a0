package app.binding

import cn.n_2
import app.repository.MobilityOptionsRepository

/**
 * MobilityOptionsRepository token that only GetTariffByIdUseCaseProviderBinding reads.
 */
class GetTariffByIdRepositoryTypeToken : n_2<MobilityOptionsRepository>()
