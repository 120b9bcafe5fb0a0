package app.binding

import an.i_2
import cn.d_2
import cn.q_2
import app.galnotec.data.VehicleOptionsSource
import app.repository.MobilityOptionsRepositoryImpl

// Builds the instance with its dependencies resolved from the DI container.
internal object MobilityOptionsRepositoryImplProviderBinding : (i_2<out Any>) -> MobilityOptionsRepositoryImpl {
    /**
     * Resolves the single VehicleOptionsSource argument, keyed by this token's superType together
     * with the class.
     */
    override fun invoke(binding: i_2<out Any>): MobilityOptionsRepositoryImpl {
        return MobilityOptionsRepositoryImpl(
            binding.f().c(
                d_2(q_2.d(MobilityOptionsRepositoryImplSourceTypeToken().superType), VehicleOptionsSource::class.java),
                null
            )
        )
    }
}
