/*
 * Records ClosableCheckoutPresenter as a runtime type for Kodein lookups.
 */
package app.binding

import checkout.presentation.ClosableCheckoutPresenter
import org.kodein.type.TypeReference

class ClosableCheckoutPresenterTypeToken : TypeReference<ClosableCheckoutPresenter>()
