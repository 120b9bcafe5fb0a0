/*
 * Declares three reads for booking options: the full list, one option by id, and one option by id
 * returned as a BookingOptionsWithMotorcycleApiModel.
 */
package seat.code.galnotec.api.bookingoptions

import seat.code.galnotec.api.bookingoptions.model.BookingOptionsApiModel
import seat.code.galnotec.api.bookingoptions.model.BookingOptionsWithMotorcycleApiModel

interface BookingOptionsApi {

    fun get(): List<BookingOptionsApiModel>

    fun getById(id: String): BookingOptionsApiModel

    fun getByIdWithMotorcycle(id: String): BookingOptionsWithMotorcycleApiModel
}
