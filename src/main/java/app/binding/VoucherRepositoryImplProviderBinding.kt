package app.binding

import an.i_2
import cn.d_2
import cn.q_2
import app.galnotec.data.VoucherStore
import app.galnotec.data.VouchersSource
import app.repository.VoucherRepositoryImpl

// Builds the instance with its dependencies resolved from the DI container.
internal object VoucherRepositoryImplProviderBinding : (i_2<out Any>) -> VoucherRepositoryImpl {
    /**
     * The arguments are positional: the source comes first and the store second, matching the
     * constructor's order.
     */
    override fun invoke(binding: i_2<out Any>): VoucherRepositoryImpl {
        return VoucherRepositoryImpl(
            binding.f().c(
                d_2(q_2.d(VoucherRepositoryImplSourceTypeToken().superType), VouchersSource::class.java),
                null
            ),
            binding.f().c(
                d_2(q_2.d(VoucherRepositoryImplStoreTypeToken().superType), VoucherStore::class.java),
                null
            )
        )
    }
}
