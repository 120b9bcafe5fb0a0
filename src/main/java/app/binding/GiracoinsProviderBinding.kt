/*
 * Function object that builds a GiracoinsRepository by fetching an untagged GiracoinsApi from the
 * Kodein container.
 */
package app.binding

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.generic
import app.galnotec.data.GiracoinsRepository
import seat.code.galnotec.api.giracoins.GiracoinsApi

// Builds the instance with its dependencies resolved from the DI container.
internal object GiracoinsProviderBinding : (NoArgBindingDI<out Any>) -> GiracoinsRepository {
    override fun invoke(binding: NoArgBindingDI<out Any>): GiracoinsRepository {
        // Fails with a Kodein lookup exception when GiracoinsApi has no untagged binding.
        return GiracoinsRepository(
            binding.directDI.Instance(
                generic<GiracoinsApi>(),
                null
            )
        )
    }
}
