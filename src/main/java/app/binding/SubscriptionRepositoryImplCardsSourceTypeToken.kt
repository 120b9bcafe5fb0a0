package app.binding

import cn.n_2
import app.galnotec.data.CardsSource

/**
 * Token for CardsSource; only SubscriptionRepositoryImplProviderBinding reads it.
 */
class SubscriptionRepositoryImplCardsSourceTypeToken : n_2<CardsSource>()
