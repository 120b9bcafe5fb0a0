package tracking

import analytics.event.AccountDeletedEvent
import analytics.event.ButtonEvent
import analytics.event.CheckedBoxEvent
import analytics.event.FormSubmittedEvent
import analytics.event.LoadingEvent
import analytics.event.NavigationScreenEvent
import analytics.event.ScreenCloseEvent
import analytics.event.ScreenDisplayEvent
import analytics.event.ScreenOpenedEvent
import analytics.event.ScreenWithPropertiesEvent
import analytics.event.ScreenWithTrackingEvent
import analytics.event.UncheckedBoxEvent
import analytics.event.UrlOpenedEvent
import app.analytics.event.AddedDocumentEvent
import app.analytics.event.DocumentNavigatedBackEvent
import app.analytics.event.DocumentScreenAbandonedEvent
import app.analytics.event.EditDocumentationEvent
import app.analytics.event.UploadedDocumentEvent
import app.analytics.event.UploadedFileEvent
import app.analytics.params.CountdownEventParams
import app.analytics.params.ScreenEventParams
import app.analytics.params.VehicleScreenEventParams
import carlock.LockCarEvent
import carlock.UnlockCarEvent
import carlockerror.BluetoothConnectionFailedEvent
import carlockerror.BluetoothTurnedOffEvent
import carlockerror.LockUnlockGeneralErrorEvent
import carlockerror.VehicleTooFarEvent
import consent.AcceptedMarketingCommunicationsEvent
import consent.AcceptedPrivacyPolicyEvent
import consent.AcceptedTermsEvent
import consent.SelectedCallingCodeEvent
import kotlin.reflect.KClass
import mapoverview.ViewedMapOverviewEvent
import onboarding.NextOnboardingScreenEvent
import onboarding.ShowOnboardingEvent
import photo.FinishedWithoutPhotoEvent
import photo.UploadSuccessfulEvent
import registration.SubmittedRegistrationFormEvent
import review.ViewedReviewDialogEvent
import screen.LoadedScreenEvent
import screen.SubmittedFormEvent
import trip.BookingDetailEvent
import trip.BookingOptionDetailEvent
import trip.FinishedTripEvent
import trip.PausedTripEvent
import trip.ResumedTripEvent
import trip.VehicleBluetoothCommandEvent
import trip.VehicleBluetoothConnectEvent
import trip.VehicleBluetoothConnectResultEvent
import vehiclemap.LinkedVehicleEvent
import vehiclemap.TappedBookingOptionEvent
import vehiclemap.UnlinkedVehicleEvent
import vehiclemap.ViewedMapEvent

// Amplitude event type names, keyed by the tracking event class.
val eventNames: Map<KClass<*>, String> = mapOf(
    ScreenEventParams::class to "Cancelled Booking",
    ScreenWithTrackingEvent::class to "Abandoned Screen",
    BookingDetailEvent::class to "Booked Scooter",
    VehicleScreenEventParams::class to "Expired Booking",
    BookingOptionDetailEvent::class to "Opened External Navigation",
    FinishedTripEvent::class to "Finished Trip",
    LoadingEvent::class to "Lazy Loading",
    LinkedVehicleEvent::class to "Linked Vehicle",
    LoadedScreenEvent::class to "Loaded Screen",
    ScreenDisplayEvent::class to "Logged Out",
    AcceptedMarketingCommunicationsEvent::class to "Accepted Marketing Communications",
    ViewedMapEvent::class to "Viewed Map",
    TappedBookingOptionEvent::class to "Tapped on a Booking-Option",
    ScreenWithPropertiesEvent::class to "Navigated Back",
    UrlOpenedEvent::class to "Opened External Link",
    PausedTripEvent::class to "Paused Trip",
    SubmittedFormEvent::class to "Submitted Form",
    AcceptedPrivacyPolicyEvent::class to "User Accepts Privacy Policy",
    DocumentScreenAbandonedEvent::class to "Abandoned Screen",
    AddedDocumentEvent::class to "Added Document",
    FormSubmittedEvent::class to "Submitted Form",
    SubmittedRegistrationFormEvent::class to "Submitted Form",
    DocumentNavigatedBackEvent::class to "Navigated Back",
    UploadedDocumentEvent::class to "Uploaded",
    UploadedFileEvent::class to "Uploaded",
    ResumedTripEvent::class to "Resumed Trip",
    SelectedCallingCodeEvent::class to "Selected Calling Code",
    CountdownEventParams::class to "Started Trip",
    AcceptedTermsEvent::class to "User Accepts Terms & Conditions",
    UnlinkedVehicleEvent::class to "Unlinked Vehicle",
    CheckedBoxEvent::class to "Checked Box",
    ScreenCloseEvent::class to "Viewed Screen",
    ButtonEvent::class to "Tapped Button",
    UncheckedBoxEvent::class to "Unchecked Box",
    ViewedMapOverviewEvent::class to "Viewed Map",
    NavigationScreenEvent::class to "Settings",
    LockCarEvent::class to "Lock Car",
    UnlockCarEvent::class to "Unlock Car",
    VehicleTooFarEvent::class to "Error Pop-up - To far from vehicle",
    BluetoothTurnedOffEvent::class to "Error Pop-up - Bluetooth turned off",
    BluetoothConnectionFailedEvent::class to "Error Pop-up - Bluetooth connection failed",
    LockUnlockGeneralErrorEvent::class to "General error - Lock/Unlock car",
    ShowOnboardingEvent::class to "Show Onboarding",
    NextOnboardingScreenEvent::class to "Next Onboarding Screen",
    UploadSuccessfulEvent::class to "Upload Successful",
    FinishedWithoutPhotoEvent::class to "Finished Without Photo",
    ViewedReviewDialogEvent::class to "Viewed Review Dialog",
    VehicleBluetoothCommandEvent::class to "Vehicle Bluetooth command",
    VehicleBluetoothConnectEvent::class to "Vehicle Bluetooth connect",
    VehicleBluetoothConnectResultEvent::class to "Vehicle Bluetooth connect",
    AccountDeletedEvent::class to "Account Deleted",
    ScreenOpenedEvent::class to "Unlink RFID Card",
    EditDocumentationEvent::class to "Edit documentation"
)
