package app.document

import app.data.repository.ConfigurationStore
import app.documents.CaptureState
import app.documents.DocumentConfiguration
import app.documents.DocumentType
import app.documents.ParentDocumentType
import app.documents.toDocumentConfiguration
import app.remoteconfig.RemoteAppConfigurationKind
import result.Result
import result.flatMap
import result.map
import result.mapFailure
import remoteconfig.GetRemoteAppConfigurationUseCase

class GetDocumentsConfigurationUseCase(
    private val getRemoteAppConfigurationUseCase: GetRemoteAppConfigurationUseCase,
    private val localRepository: ConfigurationStore
) {

    /**
     * Builds the list of document configurations from the remote app configuration.
     * Every part of a remote document becomes its own DocumentConfiguration;
     * parts with an unknown type or parent type are skipped.
     */
    fun buildDocumentsConfiguration(): Result<CaptureState, Unit> =
        getRemoteAppConfigurationUseCase.fetchConfiguration()
            .map { remoteConfig ->
                remoteConfig
                    .documents
                    .fold(mutableListOf<DocumentConfiguration>()) { acc, document ->
                        document.parts
                            ?.map { it.toDocumentConfiguration(document) }
                            ?.filter {
                                // Both type and parent type must be known; one UNKNOWN drops that
                                // part.
                                it.type != DocumentType.UNKNOWN
                                        && it.parentType != ParentDocumentType.UNKNOWN
                            }
                            ?.apply(acc::addAll)
                        // Documents with null parts add nothing, so an empty remote list yields an
                        // empty cached list.
                        acc
                    }.toList()
            }
            .mapFailure { error ->
                when (error) {
                    // Only an empty remote config maps to Started; every other error kind maps to
                    // Stopped.
                    RemoteAppConfigurationKind.EmptyKind -> CaptureState.Started
                    RemoteAppConfigurationKind.DisabledKind,
                    RemoteAppConfigurationKind.FailedKind,
                    RemoteAppConfigurationKind.LoadingKind,
                    RemoteAppConfigurationKind.LoadedKind -> CaptureState.Stopped
                }
            }
            // the additional step to cache the result locally for the next usages
            .flatMap { configuration -> localRepository.replaceConfiguration(configuration).mapFailure { CaptureState.Stopped } }
}
