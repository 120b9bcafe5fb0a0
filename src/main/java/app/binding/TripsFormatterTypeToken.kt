package app.binding

import cn.n_2
import app.format.TripsFormatter

/**
 * Token for TripsFormatter; no binding shown here reads it.
 */
class TripsFormatterTypeToken : n_2<TripsFormatter>()
