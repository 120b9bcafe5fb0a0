package app.binding

import cn.n_2
import app.repository.PassRepository

/**
 * PassRepository token that only GetPassListUseCaseProviderBinding reads.
 */
class GetPassListRepositoryTypeToken : n_2<PassRepository>()
