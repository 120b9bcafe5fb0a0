package app.binding

import cn.n_2
import app.repository.PassRepository

/**
 * PassRepository token that only ClearCacheUseCaseProviderBinding reads.
 */
class ClearCacheRepositoryTypeToken : n_2<PassRepository>()
