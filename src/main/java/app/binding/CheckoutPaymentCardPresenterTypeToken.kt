package app.binding

import checkout.presentation.CheckoutPaymentCardPresenter
import cn.n_2

/**
 * Token for CheckoutPaymentCardPresenter, the type its provider binding builds.
 */
class CheckoutPaymentCardPresenterTypeToken : n_2<CheckoutPaymentCardPresenter>()
