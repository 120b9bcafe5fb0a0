/*
 * Exposes IxdaNoBindings as a named Kodein module that a container can import.
 */
package app.ixdano

import org.kodein.di.DI

val ixdaNoModule = DI.Module(name = "ixdaNoModule", init = IxdaNoBindings)
