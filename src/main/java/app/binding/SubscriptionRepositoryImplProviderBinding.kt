package app.binding

import an.i_2
import cn.d_2
import cn.q_2
import app.galnotec.data.CardsSource
import app.repository.SubscriptionRepositoryImpl

// Builds the instance with its dependencies resolved from the DI container.
internal object SubscriptionRepositoryImplProviderBinding : (i_2<out Any>) -> SubscriptionRepositoryImpl {
    /**
     * Builds SubscriptionRepositoryImpl from a single CardsSource, looked up with its token and a
     * null second argument.
     */
    override fun invoke(binding: i_2<out Any>): SubscriptionRepositoryImpl {
        return SubscriptionRepositoryImpl(
            binding.f().c(
                d_2(q_2.d(SubscriptionRepositoryImplCardsSourceTypeToken().superType), CardsSource::class.java),
                null
            )
        )
    }
}
