package formatting

import java.util.Locale

/** The amount with two decimals and a point, such as "12.50". */
fun Double.toTwoDecimalString(): String = String.format(Locale.US, "%.2f", this)
