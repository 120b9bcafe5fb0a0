package date.format

import android.content.res.Resources
import android.telephony.PhoneNumberUtils
import java.util.Locale

class PhoneNumberFormatter {

    fun formatPhoneNumber(phoneNumber: String?, locale: Locale?): String {
        // A null number formats as an empty string.
        if (phoneNumber == null) return ""

        // The country from the given locale wins; a null locale falls back to the default locale's
        // country, and a blank one to the system configuration's first locale.
        val locale = locale?.country ?: Locale.getDefault().country
        val countryCode =
            if (locale.isBlank()) Resources.getSystem().configuration.locales[0].country else locale

        // The platform gives null for a number it cannot format (e.g. an empty one); that number is
        // returned as given.
        return PhoneNumberUtils.formatNumber(phoneNumber, countryCode) ?: phoneNumber
    }

}
