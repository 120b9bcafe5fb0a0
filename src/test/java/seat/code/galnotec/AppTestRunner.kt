/*
 * Runs tests in Robolectric with content-provider installation switched on in each test's
 * environment.
 */
package seat.code.galnotec

import java.lang.reflect.Method
import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.Sandbox

/**
 * Robolectric as the host starts the app: like the system, it installs the content providers
 * that the manifest declares (Firebase's start-up provider) before the Application's onCreate.
 */
class AppTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        // The cast fails with ClassCastException if the sandbox is not an Android one.
        val environment = (sandbox as AndroidSandbox).testEnvironment
        // The setter is looked up by name with a primitive boolean parameter, so a missing method
        // fails every test; it has to run before super.beforeTest prepares the application.
        environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType).invoke(environment, true)
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }
}
