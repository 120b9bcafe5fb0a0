/*
 * Hosts the booking creation screen, reading each booking parameter from a query parameter of the
 * launching intent's data URI and handing them all to the booking fragment factory.
 */
package seat.code.galnotec.createbooking.view

import androidx.fragment.app.Fragment
import app.base.BaseActivity
import app.createbooking.ui.CreateBookingFragment

class CreateBookingActivity : BaseActivity() {

    /**
     * Each getter returns null when the intent has no data URI or the URI lacks that parameter, so
     * every argument is optional here. Values stay raw strings, so passengers=2 arrives as the
     * text 2, not a number.
     */
    private fun getReservationStart(): String? = intent.data?.getQueryParameter("reservationStart")
    private fun getStationId(): String? = intent.data?.getQueryParameter("stationId")
    private fun getStationType(): String? = intent.data?.getQueryParameter("stationType")
    private fun getVehicleId(): String? = intent.data?.getQueryParameter("vehicleId")
    private fun getVehicleType(): String? = intent.data?.getQueryParameter("vehicleType")
    private fun getVisitedPartner(): String? = intent.data?.getQueryParameter("visitedPartner")
    private fun getDestination(): String? = intent.data?.getQueryParameter("destination")
    private fun getDestinationStationId(): String? =
        intent.data?.getQueryParameter("destinationStationId")

    private fun getPassengers(): String? = intent.data?.getQueryParameter("passengers")
    private fun getPassesIds(): String? = intent.data?.getQueryParameter("passesIds")
    private fun getReason(): String? = intent.data?.getQueryParameter("reason")
    private fun getReservationEnd(): String? = intent.data?.getQueryParameter("reservationEnd")

    /**
     * Arguments are passed by name, so their order here need not match the getters or the factory
     * signature.
     */
    override fun createFragment(): Fragment = CreateBookingFragment.FACTORY.newInstance(
        vehicleId = getVehicleId(),
        vehicleType = getVehicleType(),
        stationId = getStationId(),
        stationType = getStationType(),
        reservationStart = getReservationStart(),
        reservationEnd = getReservationEnd(),
        destination = getDestination(),
        reason = getReason(),
        visitedPartner = getVisitedPartner(),
        passengers = getPassengers(),
        destinationStationId = getDestinationStationId(),
        passesIds = getPassesIds()
    )
}
