package app.binding

import cn.n_2
import app.repository.MobilityOptionsRepositoryImpl

/**
 * Token for MobilityOptionsRepositoryImpl; no binding shown here reads it.
 */
class MobilityOptionsRepositoryImplTypeToken : n_2<MobilityOptionsRepositoryImpl>()
