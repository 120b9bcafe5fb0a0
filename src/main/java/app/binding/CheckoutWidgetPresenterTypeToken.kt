/*
 * Captures CheckoutWidgetPresenter as a runtime type token for Kodein.
 */
package app.binding

import checkout.presentation.CheckoutWidgetPresenter
import org.kodein.type.TypeReference

class CheckoutWidgetPresenterTypeToken : TypeReference<CheckoutWidgetPresenter>()
