/*
 * Fails with a StartTripResult; the success value is a Motorcycle that may be null.
 */
package datasource

import motorcycle.Motorcycle
import motorcycle.StartTripResult
import result.Result

/**
 * Source of a single motorcycle by its vehicle option id.
 */
interface ItemDataSource {
    fun get(id: String): Result<StartTripResult, Motorcycle?>
}
