/*
 * Declares three reads for no-cost booking options: the full list, one option by id, and one
 * option by id returned as a BookingOptionsWithCarApiModel.
 */
package seat.code.galnotec.api.bookingoptions

import seat.code.galnotec.api.bookingoptions.model.BookingOptionsNoCostApiModel
import seat.code.galnotec.api.bookingoptions.model.BookingOptionsWithCarApiModel

interface BookingOptionsNoCostApi {

    fun get(): List<BookingOptionsNoCostApiModel>

    fun getById(id: String): BookingOptionsNoCostApiModel

    fun getByIdWithCar(id: String): BookingOptionsWithCarApiModel
}
