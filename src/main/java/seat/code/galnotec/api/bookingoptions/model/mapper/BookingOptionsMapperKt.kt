/*
 * Turns raw booking option models into typed variants by copying their own fields and taking the
 * vehicle from the document's included resources. Each mapper uses the first included entry of the
 * wanted vehicle type, and a missing one fails the whole mapping with a ParseException at offset
 * 0.
 */
package seat.code.galnotec.api.bookingoptions.model.mapper

import app.crash.CrashReporter

import java.text.ParseException

import seat.code.galnotec.api.bookingoptions.model.BookingOptionsApiModel
import seat.code.galnotec.api.bookingoptions.model.BookingOptionsNoCostApiModel
import seat.code.galnotec.api.bookingoptions.model.BookingOptionsWithCarApiModel
import seat.code.galnotec.api.bookingoptions.model.BookingOptionsWithMotorcycleApiModel
import seat.code.galnotec.api.vehicle.car.model.CarApiModel
import seat.code.galnotec.api.vehicle.motorcycle.model.MotorcycleApiModel

// A missing included resource is reported before the parse error is thrown.
fun BookingOptionsNoCostApiModel.mapToBookingOptionsWithCar() = BookingOptionsWithCarApiModel(
    id,
    fromLatitude,
    fromLongitude,
    document
        .included
        .firstOrNull { it is CarApiModel } as CarApiModel?
        ?: throw ParseException(
            "Resource: ${CarApiModel::class.simpleName} not found or not included",
            0
        ).also { CrashReporter().recordException(it) }
)

/**
 * Unlike the car mapping, this also carries the active and pause prices from the source; when
 * several motorcycles are included, the first one is used.
 */
fun BookingOptionsApiModel.mapToBookingOptionsWithMotorcycle() = BookingOptionsWithMotorcycleApiModel(
    id,
    fromLatitude,
    fromLongitude,
    activePrice,
    pausePrice,
    document
        .included
        .firstOrNull { it is MotorcycleApiModel } as MotorcycleApiModel?
        ?: throw ParseException(
            "Resource: ${MotorcycleApiModel::class.simpleName} not found or not included",
            0
        ).also { CrashReporter().recordException(it) }
)
