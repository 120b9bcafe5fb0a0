/*
 * Builds the full profile in three chained steps. It loads the profile, merges in field and
 * document configuration fetched from remote config, and then attaches the user's first card. A
 * failed profile load or configuration fetch stops the chain with an error, and the fetch error is
 * logged and turned into ProfileSaveState.Error. A failed card lookup only leaves the card unset.
 */
package profile2

import app.account.repository.ProfileRepository
import app.onboarding.fields.toDocumentKind
import app.onboarding.fields.toPersonalField
import app.remoteconfig.RemoteAppConfigurationDocumentItem
import logging.Logger
import profile.DocumentStatus
import profile.DocumentType
import profile.Profile
import profile.ProfileDocumentConfiguration
import profile.ProfileFieldConfiguration
import profile.ProfileFieldType
import profile.ProfileSaveState
import remoteconfig.GetRemoteAppConfigurationUseCase
import result.Result
import result.flatMap
import result.getOrElse
import result.map
import result.mapError
import result.success

class GetProfileUseCase(
    private val getRemoteAppConfigurationUseCase: GetRemoteAppConfigurationUseCase,
    private val getUserCardsUseCase: GetUserCardsUseCase,
    private val repository: ProfileRepository,
) {

    fun execute(): Result<ProfileSaveState, Profile> =
        repository
            .get()
            .flatMap { mapCards(it) }
            .flatMap { mapProfile(it) }

    /**
     * Takes the status of the highest version among documents of the matching kind. For example,
     * versions 1 and 3 give version 3's status, and when nothing matches the result is
     * NOT_UPLOADED.
     */
    private fun findCardStatus(
        profile: Profile,
        document: RemoteAppConfigurationDocumentItem,
    ) =
        profile.documents
            .filter { it.type == document.type.orEmpty().toDocumentKind() }
            .maxByOrNull { it.version }?.status
            ?: DocumentStatus.NOT_UPLOADED

    private fun mapCards(profile: Profile): Result<ProfileSaveState, Profile> =
        getRemoteAppConfigurationUseCase
            .fetchConfiguration()
            .map {
                // Remote entries are converted first and then filtered, so any field or document
                // that maps to UNKNOWN never reaches the profile.
                profile.copy(
                    fieldsConfiguration = it.fields
                        .map { field ->
                            ProfileFieldConfiguration(
                                field.name.orEmpty().toPersonalField(),
                                field.editable,
                                field.validation
                            )
                        }
                        .filter { field -> field.type != ProfileFieldType.UNKNOWN },
                    profileDocumentsConfiguration = it.documents
                        .map { document ->
                            ProfileDocumentConfiguration(
                                document.type.orEmpty().toDocumentKind(),
                                document.editable,
                                document.optional,
                                findCardStatus(profile, document)
                            )
                        }
                        .filter { document -> document.type != DocumentType.UNKNOWN }
                )
            }
            .mapError { error ->
                Logger.error("Error on getting profile configuration: $error")
                // Every configuration error collapses into this one state, so the original error
                // survives only in the log.
                ProfileSaveState.Error
            }

    private fun mapProfile(profile: Profile): Result<ProfileSaveState, Profile> =
        getUserCardsUseCase.execute()
            // Without cards the profile is still returned, just with no card set
            .getOrElse { emptyList() }
            .let { result ->
                success(result).map {
                    // Only the first card is kept, and an empty list leaves userCard null.
                    profile.copy(userCard = it.firstOrNull())
                }
            }
}
