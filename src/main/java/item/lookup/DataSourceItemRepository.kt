/*
 * Serves item lookups by id by returning the data source's Result directly, with no conversion.
 */
package item.lookup

import datasource.ItemDataSource
import motorcycle.Motorcycle
import motorcycle.StartTripResult
import result.Result

class DataSourceItemRepository(private val dataSource: ItemDataSource) : ItemRepository{

    override fun get(id: String): Result<StartTripResult, Motorcycle?>{
        return dataSource.get(id)
    }
}
