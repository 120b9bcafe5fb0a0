/*
 * Lists four form actions: dismiss, cancel, reset and submit.
 */
package booking7

sealed class BookingFormAction {

  object Dismiss : BookingFormAction()

  object Cancel : BookingFormAction()

  object Reset : BookingFormAction()

  object Submit : BookingFormAction()

}
