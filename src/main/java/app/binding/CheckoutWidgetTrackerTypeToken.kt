package app.binding

import cn.n_2
import tracking.Tracker

/**
 * Tracker token for the widget, distinct from the payment card's Tracker token.
 */
class CheckoutWidgetTrackerTypeToken : n_2<Tracker>()
