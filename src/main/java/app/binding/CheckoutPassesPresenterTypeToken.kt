/*
 * Captures CheckoutPassesPresenter so Kodein can read it at runtime.
 */
package app.binding

import checkout.presentation.CheckoutPassesPresenter
import org.kodein.type.TypeReference

class CheckoutPassesPresenterTypeToken : TypeReference<CheckoutPassesPresenter>()
