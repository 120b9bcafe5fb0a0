package app.booking.di2

import app.data.ApiBookingFinisher
import app.data.ApiPassPurchaseValidator
import app.data.ApiVoucherValidator
import app.data.BookingFinisher
import app.data.PassPurchaseValidator
import app.data.PreferencesSessionStore
import app.data.PreferencesTripStateStore
import app.data.SessionStore
import app.data.TripStateStore
import app.data.VoucherValidator
import booking.checkout.BookingCheckout
import booking.checkout.LocationRequirementCheck
import booking.data.PassesRepository
import booking.data.VouchersRepository
import domain.BookingData
import domain.Coupon
import domain.PriceResolver
import domain.PriceRule
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider

/**
 * Every binding is a provider, so each injection builds a new instance; nothing here is shared or
 * cached. Interface and implementation names differ in places, e.g. PriceResolver resolves to
 * BookingData and PaymentResolver to Coupon, so look up the bound type rather than guessing from
 * names. Each instance() is resolved from whatever the enclosing DI container binds; a missing
 * dependency fails at retrieval time, not when the module is declared.
 */
val finishBookingModule = DI.Module("FinishBookingModule") {
    // Register Booking End Repository.
    bind<BookingFinisher>() with provider { ApiBookingFinisher(instance()) }
    // Register Voucher Validator.
    bind<VoucherValidator>() with provider { ApiVoucherValidator(instance()) }
    // Register Booking Data.
    bind<PriceResolver>() with provider { BookingData(instance()) }
    // Register Trip State Store.
    bind<TripStateStore>() with provider { PreferencesTripStateStore(instance()) }
    // Register Price Rule.
    bind<PassesRepository>() with provider { PriceRule(instance(), instance()) }
    // Register Coupon Rule.
    bind<VouchersRepository>() with provider { Coupon(instance(), instance()) }
    // Register Booking Session Store.
    bind<SessionStore>() with provider { PreferencesSessionStore(instance()) }
    // Register Pass Purchase Validator.
    bind<PassPurchaseValidator>() with provider { ApiPassPurchaseValidator(instance()) }
    // Register Location Requirement Check.
    bind<LocationRequirementCheck>() with provider { LocationRequirementCheck(instance(), instance()) }
    // Register Booking Checkout.
    bind<BookingCheckout>() with provider { BookingCheckout(instance(), instance(), instance(), instance()) }
}
