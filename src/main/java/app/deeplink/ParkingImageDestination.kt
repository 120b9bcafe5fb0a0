/*
 * Curried factory that binds the booking id and vehicle type first, then returns a lambda that
 * builds the parking-image link for a scheme.
 */
package app.deeplink

import app.booking10.VehicleType
import app.config3.requireConfiguration
import navigation.CacheEntry
import navigation.DeepLink

object ParkingImageDestination {
	/**
	 * For booking 42, the query holds bookingId=42 and a vehicleType set to the type's name.
	 */
	val factory = { bookingId: String, vehicleType: VehicleType ->
		{ accountSdkScheme: String ->
			val deepLink = DeepLink.Builder().schema(accountSdkScheme).segment("parking-image").query("bookingId", bookingId).query("vehicleType", vehicleType.name).build()
			// The configuration is read when the inner lambda runs, not when the booking is bound.
			CacheEntry(deepLink = deepLink, appPackage = requireConfiguration().PACKAGE)
		}
	}
}
