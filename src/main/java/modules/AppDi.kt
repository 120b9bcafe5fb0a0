package modules

import org.kodein.di.DI

object AppDi {

    /**
     * Overrides are disallowed everywhere, so binding a type twice across these sources fails when
     * the container is built.
     */
    val di = DI {
        extend(
            app.base.AppDi.di,
            allowOverride = false
        )

        import(
            app.di13.CoreViewModule.module,
            allowOverride = false
        )

        import(
            TorreTixModule.module,
            allowOverride = false
        )
    }
}
