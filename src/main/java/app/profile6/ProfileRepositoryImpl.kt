/*
 * Fetches profiles from the API and maps them to document type strings.
 */
package app.profile6

import app.profile7.toDocumentTypes
import result.ErrorLogger
import result.Result
import result.ResultFactory
import domain.state.UiState
import seat.code.galnotec.api.profile.ProfileApi

class ProfileRepositoryImpl(
  private val api: ProfileApi
): ProfileRepository {
  override fun fetchProfiles(): Result<UiState, List<String>> {
    // Anything thrown by the API call or the mapping is logged and becomes a failure holding the
    // idle state.
    return try {
        ResultFactory.success(api.get().toDocumentTypes())
      } catch (ex: Throwable) {
        ErrorLogger.log(ex)
        ResultFactory.failure(UiState.Idle)
      }
    }
  }
