package app.binding

import cn.n_2
import app.repository.PassRepository

/**
 * PassRepository token that only GetPassByIdUseCaseProviderBinding reads.
 */
class GetPassByIdRepositoryTypeToken : n_2<PassRepository>()
