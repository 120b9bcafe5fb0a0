/*
 * Records CheckoutVouchersPresenter as a runtime type via TypeReference subclassing.
 */
package app.binding

import checkout.presentation.CheckoutVouchersPresenter
import org.kodein.type.TypeReference

class CheckoutVouchersPresenterTypeToken : TypeReference<CheckoutVouchersPresenter>()
