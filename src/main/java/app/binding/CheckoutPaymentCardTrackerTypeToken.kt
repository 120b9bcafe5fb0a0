package app.binding

import cn.n_2
import tracking.Tracker

/**
 * Tracker token for the payment card, distinct from the widget's Tracker token.
 */
class CheckoutPaymentCardTrackerTypeToken : n_2<Tracker>()
