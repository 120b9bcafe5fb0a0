package app.binding

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.generic
import app.galnotec.data.VouchersRepository
import seat.code.galnotec.api.vouchers.VouchersApi

// Builds the instance with its dependencies resolved from the DI container.
internal object VouchersProviderBinding : (NoArgBindingDI<out Any>) -> VouchersRepository {
    /**
     * Returns VouchersRepository, with its VouchersApi argument looked up by VouchersTypeToken and
     * the class.
     */
    override fun invoke(binding: NoArgBindingDI<out Any>): VouchersRepository {
        return VouchersRepository(
            binding.directDI.Instance(
                generic<VouchersApi>(),
                null
            )
        )
    }
}
