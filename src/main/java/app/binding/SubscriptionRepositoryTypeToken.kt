package app.binding

import cn.n_2
import app.repository.SubscriptionRepository

/**
 * Token for SubscriptionRepository; no binding shown here reads it.
 */
class SubscriptionRepositoryTypeToken : n_2<SubscriptionRepository>()
