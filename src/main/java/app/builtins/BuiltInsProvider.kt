/*
 * Defines a factory for package fragment providers and finds one implementation at runtime through
 * Java's ServiceLoader. Callers reach that implementation only through INSTANCE, which does the
 * lookup on first access.
 */
package app.builtins

import fj.f0_2
import fj.j0_2
import hj.a_2
import hj.b_2
import hj.c_2
import thread.n_2
import java.util.ServiceLoader

interface BuiltInsProvider {

    fun createPackageFragmentProvider(
        storageManager: n_2,
        builtInsModule: f0_2,
        packageFqNames: Iterable<b_2>,
        additionalClassPartsProvider: c_2,
        platformDependentDeclarationFilter: a_2,
        isFallback: Boolean
    ): j0_2

    companion object {
        /**
         * PUBLICATION mode lets concurrent first callers each run the loader, but all of them then
         * see the first value stored.
         */
        val INSTANCE: BuiltInsProvider by lazy(LazyThreadSafetyMode.PUBLICATION) {
            val loader =
                ServiceLoader.load(BuiltInsProvider::class.java, BuiltInsProvider::class.java.classLoader)
            // Only the first registered implementation is used; with none registered, error throws
            // IllegalStateException.
            loader.firstOrNull()
                ?: error("No BuiltInsLoader implementation was found. Please ensure that the META-INF/services/ is not stripped from your application and that the Java virtual machine is not running under a security manager")
        }
    }
}
