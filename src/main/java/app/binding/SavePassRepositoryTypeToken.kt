package app.binding

import cn.n_2
import app.repository.PassRepository

/**
 * PassRepository token that only SavePassUseCaseProviderBinding reads.
 */
class SavePassRepositoryTypeToken : n_2<PassRepository>()
