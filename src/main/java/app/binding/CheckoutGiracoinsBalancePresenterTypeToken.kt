/*
 * Holds CheckoutGiracoinsBalancePresenter as a runtime type token for Kodein.
 */
package app.binding

import checkout.presentation.CheckoutGiracoinsBalancePresenter
import org.kodein.type.TypeReference

class CheckoutGiracoinsBalancePresenterTypeToken : TypeReference<CheckoutGiracoinsBalancePresenter>()
