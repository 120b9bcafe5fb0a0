/*
 * Looks up an item by id; the Motorcycle type argument is nullable.
 */
package item.lookup

import motorcycle.Motorcycle
import motorcycle.StartTripResult
import result.Result

interface ItemRepository {
    fun get(id: String): Result<StartTripResult, Motorcycle?>

}
