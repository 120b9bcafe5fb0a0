package qa

import org.kodein.di.DI

/**
 * Bindings of the QA (debug) tools; the release build has no QA bindings, so the module is empty.
 */
object QaModule {
    val qaModule = DI.Module("qaModule") {}
}
