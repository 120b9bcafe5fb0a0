package app.binding

import checkout.presentation.CheckoutVouchersPresenter
import cn.n_2

/**
 * Token for CheckoutVouchersPresenter; no provider binding for it appears here.
 */
class CheckoutVouchersPresenterTypeToken : n_2<CheckoutVouchersPresenter>()
