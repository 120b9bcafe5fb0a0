/*
 * Function object that builds a VoucherRepositoryImpl from two untagged container lookups,
 * VouchersSource and then VoucherStore, passed to the constructor by position.
 */
package app.binding

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.generic
import app.galnotec.data.VoucherStore
import app.galnotec.data.VouchersSource
import app.repository.VoucherRepositoryImpl

// Builds the instance with its dependencies resolved from the DI container.
internal object VoucherRepositoryImplProviderBinding : (NoArgBindingDI<out Any>) -> VoucherRepositoryImpl {
    override fun invoke(binding: NoArgBindingDI<out Any>): VoucherRepositoryImpl {
        // The source is fetched before the store; if either has no untagged binding, Kodein throws
        // and no repository is created.
        return VoucherRepositoryImpl(
            binding.directDI.Instance(
                generic<VouchersSource>(),
                null
            ),
            binding.directDI.Instance(
                generic<VoucherStore>(),
                null
            )
        )
    }
}
