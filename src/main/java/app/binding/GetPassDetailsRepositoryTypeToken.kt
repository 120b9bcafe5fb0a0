package app.binding

import cn.n_2
import app.repository.PassRepository

/**
 * One of several PassRepository tokens; only the pass details binding uses it.
 */
class GetPassDetailsRepositoryTypeToken : n_2<PassRepository>()
