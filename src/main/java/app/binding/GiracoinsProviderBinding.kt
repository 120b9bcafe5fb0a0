package app.binding

import an.i_2
import cn.d_2
import cn.q_2
import app.galnotec.data.GiracoinsRepository
import seat.code.galnotec.api.giracoins.GiracoinsApi

// Builds the instance with its dependencies resolved from the DI container.
internal object GiracoinsProviderBinding : (i_2<out Any>) -> GiracoinsRepository {
    /**
     * Returns GiracoinsRepository, with its GiracoinsApi argument looked up by GiracoinsTypeToken
     * and the class.
     */
    override fun invoke(binding: i_2<out Any>): GiracoinsRepository {
        return GiracoinsRepository(
            binding.f().c(
                d_2(q_2.d(GiracoinsTypeToken().superType), GiracoinsApi::class.java),
                null
            )
        )
    }
}
