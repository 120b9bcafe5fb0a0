package app.binding

import cn.n_2
import app.galnotec.data.PassStore

/**
 * Token for PassStore; no binding shown here reads it.
 */
class PassStoreTypeToken : n_2<PassStore>()
