/*
 * Function object that constructs a ClosableCheckoutPresenter without using the container.
 */
package app.binding

import org.kodein.di.bindings.NoArgBindingDI
import checkout.presentation.ClosableCheckoutPresenter

// Builds the instance; it has no dependencies.
internal object ClosableCheckoutPresenterProviderBinding : (NoArgBindingDI<out Any>) -> ClosableCheckoutPresenter {
    override fun invoke(binding: NoArgBindingDI<out Any>): ClosableCheckoutPresenter {
        // The binding context is ignored; every call returns a new presenter.
        return ClosableCheckoutPresenter()
    }
}
