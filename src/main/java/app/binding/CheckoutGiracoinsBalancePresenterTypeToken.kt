package app.binding

import checkout.presentation.CheckoutGiracoinsBalancePresenter
import cn.n_2

/**
 * Token for CheckoutGiracoinsBalancePresenter; no provider binding for it appears here.
 */
class CheckoutGiracoinsBalancePresenterTypeToken : n_2<CheckoutGiracoinsBalancePresenter>()
