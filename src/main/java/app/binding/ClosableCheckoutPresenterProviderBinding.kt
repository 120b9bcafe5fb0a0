package app.binding

import an.i_2
import checkout.presentation.ClosableCheckoutPresenter

// Builds the instance; it has no dependencies.
internal object ClosableCheckoutPresenterProviderBinding : (i_2<out Any>) -> ClosableCheckoutPresenter {
    /**
     * Creates a new presenter on each call and never reads the binding, since the constructor
     * takes no arguments.
     */
    override fun invoke(binding: i_2<out Any>): ClosableCheckoutPresenter {
        return ClosableCheckoutPresenter()
    }
}
