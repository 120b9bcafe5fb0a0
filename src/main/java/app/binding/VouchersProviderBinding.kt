package app.binding

import an.i_2
import cn.d_2
import cn.q_2
import app.galnotec.data.VouchersRepository
import seat.code.galnotec.api.vouchers.VouchersApi

// Builds the instance with its dependencies resolved from the DI container.
internal object VouchersProviderBinding : (i_2<out Any>) -> VouchersRepository {
    /**
     * Returns VouchersRepository, with its VouchersApi argument looked up by VouchersTypeToken and
     * the class.
     */
    override fun invoke(binding: i_2<out Any>): VouchersRepository {
        return VouchersRepository(
            binding.f().c(
                d_2(q_2.d(VouchersTypeToken().superType), VouchersApi::class.java),
                null
            )
        )
    }
}
