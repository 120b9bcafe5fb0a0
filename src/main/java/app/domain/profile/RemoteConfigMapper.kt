/*
 * Fetches the remote app configuration and turns it into a list of profile field configurations. A
 * failure becomes a profile load state: an empty configuration is reported as Loaded and any other
 * failure as Failed. On success each field item is converted, and fields whose type comes out
 * UNKNOWN are dropped.
 */
package app.domain.profile

import app.profile.mapping.toProfileFieldData
import app.profile.model.ProfileFieldConfiguration
import app.profile.model.ProfileFieldType
import app.profile.model.ProfileLoadState
import remoteconfig.GetRemoteAppConfigurationUseCase
import app.remoteconfig.RemoteAppConfiguration
import app.remoteconfig.RemoteAppConfigurationFieldItem
import app.remoteconfig.RemoteAppConfigurationKind
import result.Result
class RemoteConfigMapper(
    private val getRemoteAppConfigurationUseCase: GetRemoteAppConfigurationUseCase
) {
    fun fetchRemoteAppConfig(): Result<ProfileLoadState, List<ProfileFieldConfiguration>> {
        return when (val mappedResult = mapConfigurationResult(getRemoteAppConfigurationUseCase.fetchConfiguration())) {
            is Result.Failure -> Result.Failure(mappedResult.error)
            is Result.Success -> {
                val mappedItems = mapFields(mappedResult.value.fields)
                // Filtering runs after mapping because the type is only known on the converted
                // item; for example, three fields with one UNKNOWN give two.
                Result.Success(filterUnknownTypes(mappedItems))
            }
        }
    }

    private fun filterUnknownTypes(mappedItems: List<ProfileFieldConfiguration>) =
        mappedItems.filterNot { it.type == ProfileFieldType.UNKNOWN }

    private fun mapFields(fields: List<RemoteAppConfigurationFieldItem>): List<ProfileFieldConfiguration> =
        fields.map { it.toProfileFieldData() }

    private fun mapConfigurationResult(result: Result<RemoteAppConfigurationKind, RemoteAppConfiguration>) =
        when (result) {
            is Result.Failure -> Result.Failure(
                if (result.error == RemoteAppConfigurationKind.EmptyKind) {
                    // An empty configuration still takes the failure path, so no field list is
                    // produced even though the state is Loaded.
                    ProfileLoadState.Loaded
                } else {
                    ProfileLoadState.Failed
                }
            )

            is Result.Success -> Result.Success(result.value)
        }
}
