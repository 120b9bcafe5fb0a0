/*
 * Works out which Checkpoint the user is at by chaining three steps with flatMap: check for a
 * refresh token, load the profile, then attach the required document types from remote
 * configuration. Each step's failure is one of the private ProfileStatusFailure cases. The
 * combined result is then folded: a verified profile finishes, UNKNOWN status is an error, and any
 * other status goes to checkProfileUseCase. A failure maps to Started, to Cancelled, or to a
 * SealedVariantC error.
 */
package app.session.usecase

import app.account.Checkpoint
import app.account.Profile
import app.account.VerificationStatus
import app.marker.ProfileError
import app.marker.SealedVariantC
import app.repository2.ProfileRepository
import app.repository2.SessionRepository2
import app.remoteconfig.RemoteAppConfigurationDocumentItem
import logging.Logger
import remoteconfig.GetRemoteAppConfigurationUseCase
import result.Result
import result.ResultFactory
import result.flatMap

class ResolveProfileStatusUseCase(
    private val sessionRepository: SessionRepository2,
    private val getProfileRepository: ProfileRepository,
    private val checkProfileUseCase: CheckProfileUseCase,
    private val getRemoteAppConfigurationUseCase: GetRemoteAppConfigurationUseCase
) {

    /**
     * Example: a refresh token exists and the profile status is VERIFIED, so the result is
     * success(Finished). Even so, the document configuration is fetched first and must succeed. If
     * no refresh token exists, the result is success(Started). A Validation profile error gives
     * success(Cancelled). ProfileUnavailable or DocumentsUnavailable gives failure(FirstVariant).
     */
    fun resolve(): Result<SealedVariantC, Checkpoint> {
        return fetchSession()
            .flatMap { fetchUserProfile() }
            .flatMap { profile -> fetchDocumentsConfig(profile) }
            .fold(
                success = { profile ->
                    when (profile.status) {
                        VerificationStatus.VERIFIED -> ResultFactory.success(Checkpoint.Finished)
                        // UNKNOWN status is reported as a failure rather than mapped to a
                        // checkpoint.
                        VerificationStatus.UNKNOWN -> ResultFactory.failure(SealedVariantC.FirstVariant)
                        else -> checkProfileUseCase.checkProfile(profile)
                    }
                },
                failure = { failure ->
                    when (failure) {
                        is  ProfileStatusFailure.SessionFailure -> ResultFactory.success(Checkpoint.Started)
                        is  ProfileStatusFailure.ProfileNotFound -> ResultFactory.success(Checkpoint.Cancelled)
                        else -> ResultFactory.failure(SealedVariantC.FirstVariant)
                    }
                }
            )
    }

    /**
     * Keeps only non-optional configuration documents that have a non-null type, and stores those
     * types on a copy of the profile. Example: A required, B optional and C required with a null
     * type yields [A]. A configuration failure is logged and reduced to DocumentsUnavailable.
     */
    private fun fetchDocumentsConfig(profile: Profile): Result<ProfileStatusFailure, Profile> {
        return getRemoteAppConfigurationUseCase.fetchConfiguration()
            .fold(
                success = { configuration ->
                    val requiredDocumentsConfiguration = configuration.documents
                        .filter { remoteItem -> remoteItem.optional.not() }
                        .mapNotNull(RemoteAppConfigurationDocumentItem::type)

                    ResultFactory.success(
                        profile.copy(expectedDocumentsConfiguration = requiredDocumentsConfiguration)
                    )
                },
                failure = { failure ->
                    Logger.e("Error on getting documents configuration: $failure")
                    ResultFactory.failure(ProfileStatusFailure.DocumentsUnavailable)
                }
            )
    }

    /**
     * A success passes through unchanged. A failure is logged before it is narrowed, so the
     * specific ProfileError is visible only in the log.
     */
    private fun fetchUserProfile(): Result<ProfileStatusFailure, Profile> {
        return getProfileRepository.getProfile()
            .fold(
                success = { profile ->
                    ResultFactory.success(profile)
                },
                failure = { failure ->
                    Logger.e("Error on getting user profile: $failure")
                    val error = when (failure) {
                        // Only Validation (the API's 404) means the profile does not exist; every other
                        // repository error is treated as temporarily unavailable.
                        ProfileError.Validation -> ProfileStatusFailure.ProfileNotFound
                        else -> ProfileStatusFailure.ProfileUnavailable
                    }
                    ResultFactory.failure(error)
                }
            )
    }

    /**
     * Performs the same refresh-token check as CheckSessionStatusUseCase but yields
     * SessionFailure, which resolve turns into success(Started) rather than an error.
     */
    private fun fetchSession(): Result<ProfileStatusFailure, Unit> {
        return sessionRepository.hasRefreshToken()
            .fold(
                success = {
                    ResultFactory.success(Unit)
                },
                failure = {
                    ResultFactory.failure(ProfileStatusFailure.SessionFailure)
                }
            )
    }

    /**
     * Private to this class: resolve maps every case to a Checkpoint or a SealedVariantC, so no
     * ProfileStatusFailure leaves resolve.
     */
    private sealed class ProfileStatusFailure {
        object SessionFailure : ProfileStatusFailure()
        object ProfileNotFound : ProfileStatusFailure()
        object ProfileUnavailable : ProfileStatusFailure()
        object DocumentsUnavailable : ProfileStatusFailure()
    }

}
