package app.binding

import cn.n_2
import app.repository.PassRepository

/**
 * General PassRepository token; no binding shown here reads it.
 */
class PassRepositoryTypeToken : n_2<PassRepository>()
