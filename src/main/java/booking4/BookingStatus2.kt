/*
 * Defines a closed set of singleton booking statuses, grouped by blank lines into booking, trip,
 * final and delivery sets. A when over this class must list every status.
 */
package booking4

sealed class BookingStatus2 {
    object Inactive : BookingStatus2()
    object Reserved : BookingStatus2()
    object Cancelled : BookingStatus2()

    object JustBooked : BookingStatus2()
    object Started : BookingStatus2()
    object Paused : BookingStatus2()
    object Resumed : BookingStatus2()
    object Ended : BookingStatus2()

    /**
     * Finalized stands apart from Ended. Because statuses are objects, they compare by identity.
     */
    object Finalized : BookingStatus2()

    object Preparing : BookingStatus2()
    object PendingDelivery : BookingStatus2()
    object Delivered : BookingStatus2()
    object DeliveryInactive : BookingStatus2()
    object DeliveryReserved : BookingStatus2()
}
