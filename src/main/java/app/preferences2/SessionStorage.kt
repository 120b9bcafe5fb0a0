/*
 * Keeps the signed-in session in the encrypted "session_preferences" file: tokens, user id, hashed
 * email, home station, selected pass, selected user service, selected voucher and the user's
 * service list. Public getters and setters go through private read and write helpers, each bound
 * to one key constant. Object values are serialised to JSON with the adapter from parser.get().
 * The pass and the voucher are split over several keys and rebuilt on read, and the read throws
 * Resources.NotFoundException when a required part is absent. The voucher type is stored as its
 * enum ordinal.
 */
package app.preferences2

import android.content.Context
import android.content.res.Resources
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import java.lang.reflect.ParameterizedType
import java.security.MessageDigest
import java.util.Date
import parsing.ParserProvider
import seat.code.galnotec.storage.model.HomeStationStorage
import seat.code.galnotec.storage.model.PassStorage
import seat.code.galnotec.storage.model.UserServiceStorage
import seat.code.galnotec.storage.model.VoucherStorage
import seat.code.galnotec.storage.model.VoucherTypeStorage
import sharedpreferences.putValue

class SessionStorage(
    context: Context,
    private val storagePreferences: SecurePreferences,
    private val parser: ParserProvider,
) {

    /**
     * Runs on construction, so the shared SecurePreferences is bound to this file before any
     * getter or setter touches it.
     */
    init {
        storagePreferences.init(
            context = context,
            preferencesName = "session_preferences"
        )
    }

    fun getAccessToken(): String? = readAccessToken()

    fun setAccessToken(value: String?) = writeAccessToken(value)

    fun getHomeStation(): HomeStationStorage? {
        return readHomeStation()?.let {
            parser.get().adapter(HomeStationStorage::class.java).fromJson(it)
        }
    }

    fun getRefreshToken(): String? = readRefreshToken()

    fun setRefreshToken(value: String?) = writeRefreshToken(value)

    /**
     * Both keys must be present. After clearSelectedPass, or before any save, this throws instead
     * of returning null.
     */
    fun getSelectedPass(): PassStorage {
        val passOrderNb = readSelectedPassOrderNumber()
        val passName = readSelectedPassName()
        return if (passOrderNb != null && passName != null) {
            PassStorage(id = passOrderNb, name = passName)
        } else throw Resources.NotFoundException("Selected Pass not found")
    }

    fun getSelectedUserService(): UserServiceStorage? {
        return readSelectedUserService()?.let {
            parser.get().adapter(UserServiceStorage::class.java).fromJson(it)
        }
    }

    /**
     * Code, type and value are required. The currency code is optional and may be null in the
     * result.
     */
    fun getSelectedVoucher(): VoucherStorage {
        val code = readSelectedVoucherCode()
        val type = readSelectedVoucherType()
        val value = readSelectedVoucherValue()
        val currency = readSelectedVoucherCurrencyCode()
        return if (code != null && type != null && value != null) {
            VoucherStorage(
                code = code,
                voucherType = type,
                value = value,
                currencyCode = currency
            )
        } else throw Resources.NotFoundException("Selected Voucher not found")
    }

    fun getUserEmail(): String? = readUserEmail()

    /**
     * Only the SHA-256 hex digest is stored, so getUserEmail returns 64 hex characters rather than
     * the address. A null value writes nothing and keeps the previous hash.
     */
    fun setUserEmail(value: String?) {
        value?.let { writeUserEmail(it.sha256Hex()) }
    }

    fun getUserId(): String? = readUserId()

    fun setUserId(value: String?) = writeUserId(value)

    fun getUserServices(): List<UserServiceStorage>? {
        return readUserServices()?.let {
            // This List<UserServiceStorage> type must match the one built in saveUserServices, or
            // the stored JSON will not read back into the same shape.
            val listOfAObject: ParameterizedType = Types.newParameterizedType(
                MutableList::class.java, UserServiceStorage::class.java,
            )
            parser.get().adapter<List<UserServiceStorage>>(listOfAObject).fromJson(it)
        }
    }

    /**
     * Removes every key in the file, not only those named in the companion object.
     */
    fun clearSession() = storagePreferences.clear()

    fun saveHomeStation(homeStationStorage: HomeStationStorage) {
        val jsonHomeStation = parser.get().adapter(HomeStationStorage::class.java).toJson(homeStationStorage)
        writeHomeStation(jsonHomeStation)
    }

    fun clearHomeStation() {
        storagePreferences.remove(ENCRYPTED_HOME_STATION_PREFERENCES_KEY)
    }

    /**
     * A null id or name is skipped by the writers, so the previously stored part stays.
     * getSelectedPass can then combine an old part with a new one.
     */
    fun saveSelectedPass(pass: PassStorage) {
        writeSelectedPassOrderNumber(pass.id)
        writeSelectedPassName(pass.name)
    }

    fun clearSelectedPass() {
        storagePreferences.remove(ENCRYPTED_SELECTED_PASS_ORDER_NUMBER_KEY)
        storagePreferences.remove(ENCRYPTED_SELECTED_PASS_NAME_KEY)
    }

    fun saveSelectedUserService(userService: UserServiceStorage?) {
        val jsonSelectedUserService = parser.get().adapter(UserServiceStorage::class.java).toJson(userService)
        writeSelectedUserService(jsonSelectedUserService)
    }

    fun clearSelectedUserService() {
        storagePreferences.remove(ENCRYPTED_SELECTED_USER_SERVICE_KEY)
    }

    /**
     * Each null field is skipped rather than removed, so it keeps its earlier stored value.
     */
    fun saveVoucher(voucherStorage: VoucherStorage) {
        writeSelectedVoucherCode(voucherStorage.code)
        saveVoucherType(voucherStorage.voucherType)
        writeSelectedVoucherValue(voucherStorage.value)
        writeSelectedVoucherCurrencyCode(voucherStorage.currencyCode)
    }

    /**
     * The currency code key is removed here too, so it does not reappear with the next voucher
     * saved without one.
     */
    fun clearSelectedVoucher() {
        storagePreferences.remove(ENCRYPTED_SELECTED_VOUCHER_CODE_KEY)
        storagePreferences.remove(ENCRYPTED_SELECTED_VOUCHER_CURRENCY_CODE_KEY)
        storagePreferences.remove(ENCRYPTED_SELECTED_VOUCHER_TYPE_KEY)
        storagePreferences.remove(ENCRYPTED_SELECTED_VOUCHER_VALUE_KEY)
    }

    fun saveUserServices(userServiceList: List<UserServiceStorage>) {
        val listOfAObject: ParameterizedType = Types.newParameterizedType(
            MutableList::class.java, UserServiceStorage::class.java,
        )
        val adapter: JsonAdapter<List<UserServiceStorage>> = parser.get().adapter(listOfAObject)
        val jsonUserServices = adapter.toJson(userServiceList)
        writeUserServices(jsonUserServices)
    }

    //region Data reading functions

    private inline fun <reified T : Any?> readPreference(key: String): T? {
        // Unlike SecurePreferences.get, no contains check is made. A missing key yields null for
        // String, -1 for Int, false, -1f, -1L, or Date(0).
        return with(storagePreferences.sharedPreferences) {
            when (T::class) {
                String::class -> getString(key, null) as T?
                Int::class -> getInt(key, -1) as T?
                Boolean::class -> getBoolean(key, false) as T?
                Float::class -> getFloat(key, -1f) as T?
                Long::class -> getLong(key, -1L) as T?
                Date::class -> Date(getLong(key, 0)) as T?
                else -> throw UnsupportedOperationException("Not implemented")
            }
        }
    }

    private fun readAccessToken(): String? = readPreference<String>(key = ENCRYPTED_ACCESS_TOKEN_KEY)

    private fun readHomeStation(): String? =
        readPreference<String>(key = ENCRYPTED_HOME_STATION_PREFERENCES_KEY)

    private fun readRefreshToken(): String? =
        readPreference<String>(key = ENCRYPTED_REFRESH_TOKEN_KEY)

    private fun readSelectedPassOrderNumber(): String? =
        readPreference<String>(key = ENCRYPTED_SELECTED_PASS_ORDER_NUMBER_KEY)

    private fun readSelectedPassName(): String? =
        readPreference<String>(key = ENCRYPTED_SELECTED_PASS_NAME_KEY)

    private fun readSelectedUserService(): String? =
        readPreference<String>(key = ENCRYPTED_SELECTED_USER_SERVICE_KEY)

    private fun readSelectedVoucherCode() : String? =
        readPreference<String>(key = ENCRYPTED_SELECTED_VOUCHER_CODE_KEY)

    private fun readSelectedVoucherCurrencyCode(): String? =
        readPreference<String>(key = ENCRYPTED_SELECTED_VOUCHER_CURRENCY_CODE_KEY)

    private fun readSelectedVoucherType(): VoucherTypeStorage? =
        try {
            // -1 is the Int fallback for a missing key and serves as the "absent" marker. A stored
            // 0 maps to the first enum constant.
            val stored = readPreference<Int>(key = ENCRYPTED_SELECTED_VOUCHER_TYPE_KEY) ?: -1
            if (stored != -1) {
                VoucherTypeStorage.values()[stored]
            } else throw Resources.NotFoundException()
        } catch (ex: Resources.NotFoundException) {
            null
        }

    private fun readSelectedVoucherValue(): String? =
        readPreference<String>(key = ENCRYPTED_SELECTED_VOUCHER_VALUE_KEY)

    private fun readUserEmail(): String? =
        readPreference<String>(key = ENCRYPTED_USER_EMAIL_KEY)

    private fun readUserId(): String? =
        readPreference<String>(key = ENCRYPTED_USER_ID_KEY)

    private fun readUserServices(): String? =
        readPreference<String>(key = ENCRYPTED_USER_SERVICES_KEY)

    //endregion

    //region Data writing functions

    private fun writeAccessToken(value: String?) {
        storagePreferences.put(ENCRYPTED_ACCESS_TOKEN_KEY, value)
    }

    private fun writeHomeStation(value: String) {
        storagePreferences.put(ENCRYPTED_HOME_STATION_PREFERENCES_KEY, value)
    }

    private fun writeRefreshToken(value: String?) {
        storagePreferences.put(ENCRYPTED_REFRESH_TOKEN_KEY, value)
    }

    private fun writeSelectedPassOrderNumber(value: String?) {
        if (value != null) storagePreferences.put(ENCRYPTED_SELECTED_PASS_ORDER_NUMBER_KEY, value)
    }

    private fun writeSelectedPassName(value: String?) {
        if (value != null) storagePreferences.put(ENCRYPTED_SELECTED_PASS_NAME_KEY, value)
    }

    private fun writeSelectedUserService(value: String) {
        storagePreferences.put(ENCRYPTED_SELECTED_USER_SERVICE_KEY, value)
    }

    private fun writeSelectedVoucherCode(value: String?) {
        if (value != null) storagePreferences.put(ENCRYPTED_SELECTED_VOUCHER_CODE_KEY, value)
    }

    private fun writeSelectedVoucherCurrencyCode(value: String?) {
        if (value != null) storagePreferences.put(ENCRYPTED_SELECTED_VOUCHER_CURRENCY_CODE_KEY, value)
    }

    private fun saveVoucherType(value: VoucherTypeStorage?) {
        // The ordinal is persisted, so reordering or inserting VoucherTypeStorage constants
        // changes which type an already stored number reads back as.
        if (value != null) storagePreferences.sharedPreferences.putValue(ENCRYPTED_SELECTED_VOUCHER_TYPE_KEY, value.ordinal)
    }

    private fun writeSelectedVoucherValue(value: String?) {
        if (value != null) storagePreferences.put(ENCRYPTED_SELECTED_VOUCHER_VALUE_KEY, value)
    }

    private fun writeUserEmail(value: String?){
        if (value != null) storagePreferences.put(ENCRYPTED_USER_EMAIL_KEY, value)
    }

    private fun writeUserId(value: String?) {
        storagePreferences.put(ENCRYPTED_USER_ID_KEY, value)
    }

    private fun writeUserServices(value: String) {
        storagePreferences.put(ENCRYPTED_USER_SERVICES_KEY, value)
    }

    //endregion

    private fun String.sha256Hex(): String = MessageDigest
            .getInstance("SHA-256")
            .digest(toByteArray())
            .fold("") { str, it -> str + "%02x".format(it) }

    /**
     * These strings are the persisted key names. Renaming one leaves existing data under the old
     * name, where no reader looks for it.
     */
    companion object {
        private const val ENCRYPTED_ACCESS_TOKEN_KEY = "access_token"
        private const val ENCRYPTED_HOME_STATION_PREFERENCES_KEY = "home_station"
        private const val ENCRYPTED_REFRESH_TOKEN_KEY = "refresh_token"
        private const val ENCRYPTED_SELECTED_PASS_ORDER_NUMBER_KEY = "selected_pass_order_number"
        private const val ENCRYPTED_SELECTED_PASS_NAME_KEY = "selected_pass_name"
        private const val ENCRYPTED_SELECTED_USER_SERVICE_KEY = "selected_user_service"
        private const val ENCRYPTED_SELECTED_VOUCHER_CODE_KEY = "selected_voucher_code"
        private const val ENCRYPTED_SELECTED_VOUCHER_CURRENCY_CODE_KEY = "selected_voucher_currency_code"
        private const val ENCRYPTED_SELECTED_VOUCHER_TYPE_KEY = "selected_voucher_type"
        private const val ENCRYPTED_SELECTED_VOUCHER_VALUE_KEY = "selected_voucher_value"
        private const val ENCRYPTED_USER_EMAIL_KEY = "user_email"
        private const val ENCRYPTED_USER_ID_KEY = "user_id"
        private const val ENCRYPTED_USER_SERVICES_KEY = "user_services"
    }
}
