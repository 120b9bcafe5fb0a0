package app.binding

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.generic
import app.galnotec.data.VehicleOptionsSource
import app.repository.MobilityOptionsRepositoryImpl

// Builds the instance with its dependencies resolved from the DI container.
internal object MobilityOptionsRepositoryImplProviderBinding : (NoArgBindingDI<out Any>) -> MobilityOptionsRepositoryImpl {
    /**
     * Resolves the single VehicleOptionsSource argument, keyed by its full generic type.
     */
    override fun invoke(binding: NoArgBindingDI<out Any>): MobilityOptionsRepositoryImpl {
        return MobilityOptionsRepositoryImpl(
            binding.directDI.Instance(
                generic<VehicleOptionsSource>(),
                null
            )
        )
    }
}
