/*
 * Keeps CheckoutPaymentCardPresenter as a runtime type token for Kodein.
 */
package app.binding

import checkout.presentation.CheckoutPaymentCardPresenter
import org.kodein.type.TypeReference

class CheckoutPaymentCardPresenterTypeToken : TypeReference<CheckoutPaymentCardPresenter>()
