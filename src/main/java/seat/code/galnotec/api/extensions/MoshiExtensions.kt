/*
 * Registers Moshi adapters for the API's enum types so that a JSON string naming no constant of
 * the enum decodes to that enum's UNKNOWN constant instead of failing. Each statement pairs an
 * enum class with an EnumJsonAdapter built for that same class, and the builder is returned for
 * chaining. The function has to run on the builder before build(), because a Moshi that is already
 * built does not see adapters added afterwards.
 */
package seat.code.galnotec.api.extensions

import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.EnumJsonAdapter
import seat.code.galnotec.api.appconfiguration.model.ConfigurationDocumentTypeApiModel
import seat.code.galnotec.api.appconfiguration.model.ConfigurationFieldTypeApiModel
import seat.code.galnotec.api.booking.model.BookingStatusApiModel
import seat.code.galnotec.api.booking.model.BookingVoucherTypeApiModel
import seat.code.galnotec.api.booking.model.FieldNameApiModel
import seat.code.galnotec.api.cards.model.CardTypeApiModel
import seat.code.galnotec.api.notifications.model.NotificationTypeApiModel
import seat.code.galnotec.api.profile.model.DocumentStatusApiModel
import seat.code.galnotec.api.service.model.ServiceModalityApiModel
import seat.code.galnotec.api.service.model.ServiceTimingTypeApiModel
import seat.code.galnotec.api.shift.model.ShiftStatusApiModel
import seat.code.galnotec.api.shift.model.ShiftStepActionType
import seat.code.galnotec.api.tariff.model.RateTimeUnitApiModel
import seat.code.galnotec.api.vouchers.model.VoucherTypeApiModel

/**
 * Configures [Moshi] to fall back to the `UNKNOWN` constant in cases that API returns a new
 * value to [Enum] that isn't predefined in the app.
 */
fun Moshi.Builder.addEnumJsonAdapters(): Moshi.Builder {
    // add(Type, adapter) registers the adapter for exactly that type. Adapters added on the
    // builder are consulted before Moshi's built-in ones, so these replace the default enum
    // handling, which throws on an unknown name. Each enum must declare an UNKNOWN constant or its
    // line will not compile. An enum left out of this list keeps the default behaviour, so a new
    // server value for it still fails parsing.
    add(ServiceTimingTypeApiModel::class.java, EnumJsonAdapter.create(ServiceTimingTypeApiModel::class.java).withUnknownFallback(ServiceTimingTypeApiModel.UNKNOWN))
    add(FieldNameApiModel::class.java, EnumJsonAdapter.create(FieldNameApiModel::class.java).withUnknownFallback(FieldNameApiModel.UNKNOWN))
    add(ShiftStatusApiModel::class.java, EnumJsonAdapter.create(ShiftStatusApiModel::class.java).withUnknownFallback(ShiftStatusApiModel.UNKNOWN))
    add(ShiftStepActionType::class.java, EnumJsonAdapter.create(ShiftStepActionType::class.java).withUnknownFallback(ShiftStepActionType.UNKNOWN))
    add(VoucherTypeApiModel::class.java, EnumJsonAdapter.create(VoucherTypeApiModel::class.java).withUnknownFallback(VoucherTypeApiModel.UNKNOWN))
    add(BookingVoucherTypeApiModel::class.java, EnumJsonAdapter.create(BookingVoucherTypeApiModel::class.java).withUnknownFallback(BookingVoucherTypeApiModel.UNKNOWN))
    add(CardTypeApiModel::class.java, EnumJsonAdapter.create(CardTypeApiModel::class.java).withUnknownFallback(CardTypeApiModel.UNKNOWN))
    add(NotificationTypeApiModel::class.java, EnumJsonAdapter.create(NotificationTypeApiModel::class.java).withUnknownFallback(NotificationTypeApiModel.UNKNOWN))
    add(BookingStatusApiModel::class.java, EnumJsonAdapter.create(BookingStatusApiModel::class.java).withUnknownFallback(BookingStatusApiModel.UNKNOWN))
    add(RateTimeUnitApiModel::class.java, EnumJsonAdapter.create(RateTimeUnitApiModel::class.java).withUnknownFallback(RateTimeUnitApiModel.UNKNOWN))
    add(ServiceModalityApiModel::class.java, EnumJsonAdapter.create(ServiceModalityApiModel::class.java).withUnknownFallback(ServiceModalityApiModel.UNKNOWN))
    add(ConfigurationFieldTypeApiModel::class.java, EnumJsonAdapter.create(ConfigurationFieldTypeApiModel::class.java).withUnknownFallback(ConfigurationFieldTypeApiModel.UNKNOWN))
    add(ConfigurationDocumentTypeApiModel::class.java, EnumJsonAdapter.create(ConfigurationDocumentTypeApiModel::class.java).withUnknownFallback(ConfigurationDocumentTypeApiModel.UNKNOWN))
    add(DocumentStatusApiModel::class.java, EnumJsonAdapter.create(DocumentStatusApiModel::class.java).withUnknownFallback(DocumentStatusApiModel.UNKNOWN))
    // Returning the receiver lets this call sit inside a builder chain.
    return this
}
