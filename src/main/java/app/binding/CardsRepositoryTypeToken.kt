package app.binding

import cn.n_2
import app.galnotec.data.CardsRepository

/**
 * Token for CardsRepository; no binding shown here reads it.
 */
class CardsRepositoryTypeToken : n_2<CardsRepository>()
