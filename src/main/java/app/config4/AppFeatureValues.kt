/*
 * Holds a fixed set of 28 boolean feature switches, each defaulting to false, so a caller passes
 * only the ones it turns on. Every property is a val and the class is not a data class, so there
 * is no copy method and a changed configuration needs a new instance. Equality, hashing and the
 * text form are written by hand over the same 28 flags in the same order, so two instances with
 * identical switches compare equal, hash alike and print alike. Adding or removing a flag means
 * editing the constructor and all three methods together, or equals and hashCode stop agreeing.
 */
package app.config4

/**
 * Every parameter is a Boolean, so the compiler cannot catch two positional arguments in swapped
 * order; passing them by name avoids a silent mix-up.
 */
class AppFeatureValues(val isFixedLastKnownLocation: Boolean = false, val isRealtimeEnabled: Boolean = false, val isRealtimeDriverEnabled: Boolean = false, val isTelematicsEnabled: Boolean = false, val isMenuContactSupportEnabled: Boolean = false, val isMenuUnpairMotorcycle: Boolean = false, val isMenuNotifications: Boolean = false, val isMenuTripsHistory: Boolean = false, val isMenuWallet: Boolean = false, val isParkingPhotoMandatoryEnabled: Boolean = false, val isReceiveMarketingCommunicationEnabled: Boolean = false, val isBookingOnboardingMotorcycleEnabled: Boolean = false, val isBookingOnboardingBicycleEnabled: Boolean = false, val isVehicleParkingImageEnabled: Boolean = false, val isShowStations: Boolean = false, val isLogbookEnabled: Boolean = false, val isInvitationCodeEnabled: Boolean = false, val isWalletVouchersEnabled: Boolean = false, val isWalletGiracoinsEnabled: Boolean = false, val isBrazeEnabled: Boolean = false, val isDeleteUserEnabled: Boolean = false, val isBelbeZoEnabled: Boolean = false, val isTorreTixFormEnabled: Boolean = false, val isUserCardEnabled: Boolean = false, val isPayAsYouGoEnabled: Boolean = false, val isSkipDocumentsStepInCompleteRegistration: Boolean = false, val isSkipPaymentStepInCompleteRegistrationValue: Boolean = false, val isMandatoryLocation: Boolean = false) {
    /**
     * The labels are literal upper-case keys, not built from the property names, so renaming a
     * property leaves the output unchanged. Some keys do not match their property's wording:
     * isBelbeZoEnabled prints as SHARING_OS_ENABLED and isTorreTixFormEnabled prints as
     * DAMAGE_REPORT_FORM_ENABLED, so a log search should use the key.
     */
    override fun toString(): String = "AppFeatureValues(FIXED_LAST_KNOWN_LOCATION=$isFixedLastKnownLocation, REALTIME_ENABLED=$isRealtimeEnabled, REALTIME_DRIVER_ENABLED=$isRealtimeDriverEnabled, TELEMATICS_ENABLED=$isTelematicsEnabled, MENU_CONTACT_SUPPORT_ENABLED=$isMenuContactSupportEnabled, MENU_UNPAIR_MOTORCYCLE=$isMenuUnpairMotorcycle, MENU_NOTIFICATIONS=$isMenuNotifications, MENU_TRIPS_HISTORY=$isMenuTripsHistory, MENU_WALLET=$isMenuWallet, PARKING_PHOTO_MANDATORY_ENABLED=$isParkingPhotoMandatoryEnabled, RECEIVE_MARKETING_COMMUNICATION_ENABLED=$isReceiveMarketingCommunicationEnabled, BOOKING_ONBOARDING_MOTORCYCLE_ENABLED=$isBookingOnboardingMotorcycleEnabled, BOOKING_ONBOARDING_BICYCLE_ENABLED=$isBookingOnboardingBicycleEnabled, VEHICLE_PARKING_IMAGE_ENABLED=$isVehicleParkingImageEnabled, SHOW_STATIONS=$isShowStations, LOGBOOK_ENABLED=$isLogbookEnabled, INVITATION_CODE_ENABLED=$isInvitationCodeEnabled, WALLET_VOUCHERS_ENABLED=$isWalletVouchersEnabled, WALLET_GIRACOINS_ENABLED=$isWalletGiracoinsEnabled, BRAZE_ENABLED=$isBrazeEnabled, DELETE_USER_ENABLED=$isDeleteUserEnabled, SHARING_OS_ENABLED=$isBelbeZoEnabled, DAMAGE_REPORT_FORM_ENABLED=$isTorreTixFormEnabled, USER_CARD_ENABLED=$isUserCardEnabled, PAY_AS_YOU_GO_ENABLED=$isPayAsYouGoEnabled, SKIP_DOCUMENTS_STEP_IN_COMPLETE_REGISTRATION=$isSkipDocumentsStepInCompleteRegistration, SKIP_PAYMENT_STEP_IN_COMPLETE_REGISTRATION=$isSkipPaymentStepInCompleteRegistrationValue, MANDATORY_LOCATION=$isMandatoryLocation)"
    override fun equals(other: Any?): Boolean {
        // Comparing an instance with itself returns at once and skips all 28 flag comparisons.
        if (this === other) return true
        // The class is final by Kotlin default, so this check only rejects null and objects of
        // other types; no subclass can reach the comparison below.
        if (other !is AppFeatureValues) return false
        // The && chain stops at the first flag that differs. It covers the same 28 flags that
        // hashCode uses, which keeps the rule that equal instances give equal hashes.
        return isFixedLastKnownLocation == other.isFixedLastKnownLocation &&
            isRealtimeEnabled == other.isRealtimeEnabled &&
            isRealtimeDriverEnabled == other.isRealtimeDriverEnabled &&
            isTelematicsEnabled == other.isTelematicsEnabled &&
            isMenuContactSupportEnabled == other.isMenuContactSupportEnabled &&
            isMenuUnpairMotorcycle == other.isMenuUnpairMotorcycle &&
            isMenuNotifications == other.isMenuNotifications &&
            isMenuTripsHistory == other.isMenuTripsHistory &&
            isMenuWallet == other.isMenuWallet &&
            isParkingPhotoMandatoryEnabled == other.isParkingPhotoMandatoryEnabled &&
            isReceiveMarketingCommunicationEnabled == other.isReceiveMarketingCommunicationEnabled &&
            isBookingOnboardingMotorcycleEnabled == other.isBookingOnboardingMotorcycleEnabled &&
            isBookingOnboardingBicycleEnabled == other.isBookingOnboardingBicycleEnabled &&
            isVehicleParkingImageEnabled == other.isVehicleParkingImageEnabled &&
            isShowStations == other.isShowStations &&
            isLogbookEnabled == other.isLogbookEnabled &&
            isInvitationCodeEnabled == other.isInvitationCodeEnabled &&
            isWalletVouchersEnabled == other.isWalletVouchersEnabled &&
            isWalletGiracoinsEnabled == other.isWalletGiracoinsEnabled &&
            isBrazeEnabled == other.isBrazeEnabled &&
            isDeleteUserEnabled == other.isDeleteUserEnabled &&
            isBelbeZoEnabled == other.isBelbeZoEnabled &&
            isTorreTixFormEnabled == other.isTorreTixFormEnabled &&
            isUserCardEnabled == other.isUserCardEnabled &&
            isPayAsYouGoEnabled == other.isPayAsYouGoEnabled &&
            isSkipDocumentsStepInCompleteRegistration == other.isSkipDocumentsStepInCompleteRegistration &&
            isSkipPaymentStepInCompleteRegistrationValue == other.isSkipPaymentStepInCompleteRegistrationValue &&
            isMandatoryLocation == other.isMandatoryLocation
    }
    // Each flag contributes 1 or 0 to the hash
    override fun hashCode(): Int {
        // Starting from 0 means an instance with every flag false hashes to exactly 0.
        var result = 0
        // The first flag's bit ends up multiplied by 31 a further 27 times, so a true value here
        // overflows Int. The overflow wraps silently, which is harmless because only the resulting
        // bits matter for hashing.
        result = 31 * result + (if (isFixedLastKnownLocation) 1 else 0)
        result = 31 * result + (if (isRealtimeEnabled) 1 else 0)
        result = 31 * result + (if (isRealtimeDriverEnabled) 1 else 0)
        result = 31 * result + (if (isTelematicsEnabled) 1 else 0)
        result = 31 * result + (if (isMenuContactSupportEnabled) 1 else 0)
        result = 31 * result + (if (isMenuUnpairMotorcycle) 1 else 0)
        result = 31 * result + (if (isMenuNotifications) 1 else 0)
        result = 31 * result + (if (isMenuTripsHistory) 1 else 0)
        result = 31 * result + (if (isMenuWallet) 1 else 0)
        result = 31 * result + (if (isParkingPhotoMandatoryEnabled) 1 else 0)
        result = 31 * result + (if (isReceiveMarketingCommunicationEnabled) 1 else 0)
        result = 31 * result + (if (isBookingOnboardingMotorcycleEnabled) 1 else 0)
        result = 31 * result + (if (isBookingOnboardingBicycleEnabled) 1 else 0)
        result = 31 * result + (if (isVehicleParkingImageEnabled) 1 else 0)
        result = 31 * result + (if (isShowStations) 1 else 0)
        result = 31 * result + (if (isLogbookEnabled) 1 else 0)
        result = 31 * result + (if (isInvitationCodeEnabled) 1 else 0)
        result = 31 * result + (if (isWalletVouchersEnabled) 1 else 0)
        result = 31 * result + (if (isWalletGiracoinsEnabled) 1 else 0)
        result = 31 * result + (if (isBrazeEnabled) 1 else 0)
        // Each step shifts the earlier terms up by one power of 31, so a flag's weight depends on
        // its position in this list. Reordering these lines changes every stored hash, though
        // equality itself is unaffected.
        result = 31 * result + (if (isDeleteUserEnabled) 1 else 0)
        result = 31 * result + (if (isBelbeZoEnabled) 1 else 0)
        result = 31 * result + (if (isTorreTixFormEnabled) 1 else 0)
        result = 31 * result + (if (isUserCardEnabled) 1 else 0)
        result = 31 * result + (if (isPayAsYouGoEnabled) 1 else 0)
        result = 31 * result + (if (isSkipDocumentsStepInCompleteRegistration) 1 else 0)
        // If only this flag is true, the result is 1 × 31 = 31, because the last line multiplies
        // once more.
        result = 31 * result + (if (isSkipPaymentStepInCompleteRegistrationValue) 1 else 0)
        // This flag is added without any further multiplication. With only this flag true the hash
        // is 1, and with both the last two flags true it is 31 + 1 = 32.
        result = 31 * result + (if (isMandatoryLocation) 1 else 0)
        // Two different flag sets may still share a hash; equals, not this value, decides whether
        // two instances are the same.
        return result
    }
}
