/*
 * Holds a Kodein container built only from the API infrastructure module.
 */
package seat.code.galnotec.api.di

import org.kodein.di.DI

var metaApiComponent = DI {
    import(apiInfrastructureModule)
}
