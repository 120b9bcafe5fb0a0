/*
 * Holds a base rate that other code may read but only this object may change.
 */
package config

object RateConstants {

    private var minRate = 290.0

    private var maxRate = 290.0

    @JvmStatic
    var baseRate = 9.0
        private set

}
