package app.binding

import cn.n_2
import app.galnotec.data.GiracoinsRepository

/**
 * Token for GiracoinsRepository, the type that GiracoinsProviderBinding returns.
 */
class GiracoinsRepositoryTypeToken : n_2<GiracoinsRepository>()
