/*
 * Implements BookingApi by forwarding each method to the matching BookingRetrofitService call and
 * blocking on execute(). It then returns the parsed body, a model mapped from that body, the
 * status code, or nothing. Every method has the same catch: the transport exception is logged with
 * Timber at debug level and replaced by ApiException2 carrying "500", so callers get "500" even
 * when no server answered. Three reads run a mapper extension on the body after the call. The
 * command methods build their request bodies here, so callers pass only the booking id and, for
 * finish, the two optional values.
 */
package seat.code.galnotec.api.booking

import java.io.File
import java.io.IOException
import app.error2.ApiException2
import timber.log.Timber
import seat.code.galnotec.api.booking.model.ActivateBookingApiModel
import seat.code.galnotec.api.booking.model.BookingApiModel
import seat.code.galnotec.api.booking.model.CancelBookingApiModel
import seat.code.galnotec.api.booking.model.CreateBookingApiModel
import seat.code.galnotec.api.booking.model.CreateAlvaLinBookingApiModel
import seat.code.galnotec.api.booking.model.FinishBookingApiModel
import seat.code.galnotec.api.booking.model.PauseBookingApiModel
import seat.code.galnotec.api.booking.model.ResumeBookingApiModel
import seat.code.galnotec.api.booking.model.UpdateBookingApiModel
import seat.code.galnotec.api.booking.model.mapper.mapToBookingWithCost
import seat.code.galnotec.api.booking.model.mapper.mapToBookingWithVehicle
import seat.code.galnotec.api.booking.model.mapper.mapToBookingWithVehicleStationCostAndFields
import seat.code.galnotec.api.booking.model.mapper.GetBookingsApiParams
import seat.code.galnotec.api.extensions.toFilePart

/**
 * Runs each Retrofit call synchronously with execute(). Only IOException, meaning the request
 * never completed, is logged and turned into ApiException2("500").
 */
internal class BookingRetrofitApi(private val service: BookingRetrofitService) : BookingApi {

    /**
     * For a non-2xx response Retrofit's body() is null, so !! throws NullPointerException. That is
     * not an IOException, so it skips the catch below and reaches the caller unwrapped. The same
     * holds for every read in this class.
     */
    override fun getBooking(bookingId: String) = try {
        service.getBooking(id = bookingId).execute().body()!!
    } catch (exception: IOException) {
        Timber.d(exception)
        throw ApiException2("500")
    }

    /**
     * sort and status are sent as their .value strings and the page values unchanged; Retrofit
     * appends them after the include list fixed in the service path.
     */
    override fun getBookings(params: GetBookingsApiParams) = try {
        service.getBookings(
            sort = params.sort.value,
            pageNumber = params.pageNumber,
            pageSize = params.pageSize,
            status = params.status.value
        ).execute().body()!!
    } catch (exception: IOException) {
        Timber.d(exception)
        throw ApiException2("500")
    }

    /**
     * The current endpoint used here also asks for cost and vehicle, so it returns more than
     * getCurrentBookingWithVehicle, which asks for vehicle only.
     */
    override fun getCurrentBooking(): BookingApiModel = try {
        service.getCurrent().execute().body()!!
    } catch (exception: IOException) {
        Timber.d(exception)
        throw ApiException2("500")
    }

    override fun getBookingWithStation(bookingId: String) = try {
        service.getBookingWithStation(id = bookingId).execute().body()!!
    } catch (exception: IOException) {
        Timber.d(exception)
        throw ApiException2("500")
    }

    override fun getBookingWithStationsAndVehicle(bookingId: String) = try {
        service.getBookingWithStationsAndVehicle(id = bookingId).execute().body()!!
    } catch (exception: IOException) {
        Timber.d(exception)
        throw ApiException2("500")
    }

    override fun getCurrentBookingWithVehicle(): BookingApiModel = try {
        service.getCurrentWithVehicle().execute().body()!!
    } catch (exception: IOException) {
        Timber.d(exception)
        throw ApiException2("500")
    }

    /**
     * The return type is inferred from the service call as BookingApiModel, matching the
     * interface.
     */
    override fun getCurrentWithTariff() = try {
        service.getCurrentWithTariff().execute().body()!!
    } catch (exception: IOException) {
        Timber.d(exception)
        throw ApiException2("500")
    }

    /**
     * The service returns BookingApiModel for this endpoint; mapToBookingWithVehicle converts it
     * to the type the interface declares, and runs only once a body exists.
     */
    override fun getBookingWithVehicle(bookingId: String) = try {
        service.getBookingWithVehicle(id = bookingId).execute().body()!!.mapToBookingWithVehicle()
    } catch (exception: IOException) {
        Timber.d(exception)
        throw ApiException2("500")
    }

    /**
     * Same pattern, with mapToBookingWithCost producing BookingWithCostApiModel.
     */
    override fun getBookingWithCost(bookingId: String) = try {
        service.getBookingWithCost(id = bookingId).execute().body()!!.mapToBookingWithCost()
    } catch (exception: IOException) {
        Timber.d(exception)
        throw ApiException2("500")
    }

    override fun getBookingWithFields(bookingId: String) = try {
        service.getBookingWithFields(id = bookingId).execute().body()!!
    } catch (exception: IOException) {
        Timber.d(exception)
        throw ApiException2("500")
    }

    /**
     * The only read requesting all five includes; the mapper builds the combined model from them.
     */
    override fun getBookingWithVehicleStationCostAndFields(bookingId: String) = try {
        service.getBookingWithVehicleStationCostAndFields(id = bookingId).execute().body()!!
            .mapToBookingWithVehicleStationCostAndFields()
    } catch (exception: IOException) {
        Timber.d(exception)
        throw ApiException2("500")
    }

    /**
     * The Response is dropped without checking its code, so this returns normally for any HTTP
     * status and only a transport failure raises. The create, update and command methods below
     * keep the same rule.
     */
    override fun checkAvailability(reservationStart: Long, reservationEnd: Long, stationId: String) {
        try {
            service.checkAvailability(
                reservationStart = reservationStart,
                reservationEnd = reservationEnd,
                stationId = stationId
            ).execute()
        } catch (exception: IOException) {
            Timber.d(exception)
            throw ApiException2("500")
        }
    }

    override fun createBooking(apiModel: CreateBookingApiModel) {
        try {
            service.createBooking(apiModel = apiModel).execute()
        } catch (exception: IOException) {
            Timber.d(exception)
            throw ApiException2("500")
        }
    }

    /**
     * Posts to the same URL as createBooking; only the serialized body type differs.
     */
    override fun createAlvaLinBooking(apiModel: CreateAlvaLinBookingApiModel) {
        try {
            service.createAlvaLinBooking(apiModel = apiModel).execute()
        } catch (e: IOException) {
            Timber.d(e)
            throw ApiException2("500")
        }
    }

    override fun update(bookingId: String, updateBookingApiModel: UpdateBookingApiModel) {
        try {
            service.update(
                id = bookingId,
                updateBookingApiModel = updateBookingApiModel
            ).execute()
        } catch (exception: IOException) {
            Timber.d(exception)
            throw ApiException2("500")
        }
    }

    /**
     * activate, cancel, pause, resume and finish all post to one commands URL, so the
     * default-constructed body is what distinguishes the command.
     */
    override fun activate(bookingId: String) {
        try {
            service.activate(
                id = bookingId,
                activateBooking = ActivateBookingApiModel()
            ).execute()
        } catch (exception: IOException) {
            Timber.d(exception)
            throw ApiException2("500")
        }
    }

    override fun cancel(bookingId: String) {
        try {
            service.cancel(
                id = bookingId,
                cancelBooking = CancelBookingApiModel()
            ).execute()
        } catch (exception: IOException) {
            Timber.d(exception)
            throw ApiException2("500")
        }
    }

    override fun pause(bookingId: String) {
        try {
            service.pause(
                id = bookingId,
                pause = PauseBookingApiModel()
            ).execute()
        } catch (exception: IOException) {
            Timber.d(exception)
            throw ApiException2("500")
        }
    }

    override fun resume(bookingId: String) {
        try {
            service.resume(
                id = bookingId,
                pause = ResumeBookingApiModel()
            ).execute()
        } catch (exception: IOException) {
            Timber.d(exception)
            throw ApiException2("500")
        }
    }

    /**
     * The status code is returned even for non-2xx responses. Only a failed transport becomes
     * ApiException2.
     */
    override fun finish(bookingId: String, voucherCode: String?, passPurchaseOrderId: String?) = try {
        // Both optional values go into the finish body as given, null included.
        service.finish(
            id = bookingId,
            finishBooking = FinishBookingApiModel(
                voucherCode = voucherCode,
                passPurchaseOrderId = passPurchaseOrderId
            )
        ).execute().code()
    } catch (exception: IOException) {
        Timber.d(exception)
        throw ApiException2("500")
    }

    override fun postParkingImage(bookingId: String, parkingImage: File) {
        try {
            // toFilePart wraps the file as a form part named by POST_PARKING_IMAGE_PART_NAME,
            // which the multipart endpoint sends as its only part.
            service.postParkingImage(id = bookingId, parkingImage = parkingImage.toFilePart(POST_PARKING_IMAGE_PART_NAME)).execute()
        } catch (e: IOException) {
            Timber.d(e)
            throw ApiException2("500")
        }
    }

    companion object {

        /**
         * Form-data name given to the parking image part.
         */
        private const val POST_PARKING_IMAGE_PART_NAME = "image"
    }
}
