/*
 * Wraps MotorcycleSysaRaBindings in a named module that motorcycleDi imports.
 */
package app.motorcycle.di

import org.kodein.di.DI

val motorcycleSysaRaModule =
    DI.Module(name = "MotorcycleSysaRaModule", prefix = "", init = MotorcycleSysaRaBindings)
