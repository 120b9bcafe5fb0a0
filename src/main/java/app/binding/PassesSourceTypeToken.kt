package app.binding

import cn.n_2
import app.galnotec.data.PassesSource

/**
 * Token for PassesSource; no binding shown here reads it.
 */
class PassesSourceTypeToken : n_2<PassesSource>()
