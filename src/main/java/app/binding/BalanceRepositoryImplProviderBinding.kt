package app.binding

import an.i_2
import cn.d_2
import cn.q_2
import app.galnotec.data.GiracoinsSource
import app.repository.BalanceRepositoryImpl

// Builds the instance with its dependencies resolved from the DI container.
internal object BalanceRepositoryImplProviderBinding : (i_2<out Any>) -> BalanceRepositoryImpl {
    /**
     * Builds BalanceRepositoryImpl from a GiracoinsSource looked up with its token and a null
     * second argument.
     */
    override fun invoke(binding: i_2<out Any>): BalanceRepositoryImpl {
        return BalanceRepositoryImpl(
            binding.f().c(
                d_2(q_2.d(BalanceRepositoryImplSourceTypeToken().superType), GiracoinsSource::class.java),
                null
            )
        )
    }
}
