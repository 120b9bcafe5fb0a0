package app.time

import app.preferences.AppPreferencesRepository
import result.Result
import java.util.Date

internal class TimeRepositoryImpl(
    private val dataSource: AppPreferencesRepository
) : TimeRepository {

    /**
     * Delegates straight to the preferences source and returns whatever Result it produces.
     */
    override fun getCurrent(): Result {
        return dataSource.getAppSettings()
    }

    override fun getHistory(): Result {
        return dataSource.getAppState()
    }

    /**
     * The given date is handed to setLastUpdateDate, so this call writes preference state as well
     * as returning a Result.
     */
    override fun getByDate(date: Date): Result {
        return dataSource.setLastUpdateDate(date)
    }

    /**
     * Delegates to resetPreferences, so calling this clears stored preferences.
     */
    override fun getLatest(): Result {
        return dataSource.resetPreferences()
    }
}
