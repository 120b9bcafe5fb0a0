/*
 * Adapts the profile API to the document gateway: each method wraps one API call in
 * tryCatchToResult, keeps no part of its return value, and maps any Throwable failure to
 * CaptureOutcome.Failure, so callers never see the exception details.
 */
package app.profile.documents

import result.Result
import result.map
import result.mapFailure
import result.tryCatchToResult
import app.documents.CaptureOutcome
import java.io.File
import seat.code.galnotec.api.profile.ProfileApi

class ProfileDocumentService(
    private val profileApi: ProfileApi
) : ProfileDocumentGateway {

    override fun postDocument(
        documentId: String,
        file: File
    ): Result<CaptureOutcome, Unit> = tryCatchToResult {
            profileApi.postDocument(
                documentId = documentId,
                file = file
            )
        }.map {
            // Success carries Unit, so a caller only learns that the upload call completed.
            Unit
        }.mapFailure { _: Throwable ->
            CaptureOutcome.Failure
        }

    override fun updateDocument(
        documentId: String,
        file: File
    ): Result<CaptureOutcome, Unit> = tryCatchToResult {
            profileApi.updateDocument(
                documentId = documentId,
                file = file
            )
        }.map {
            Unit
        }.mapFailure { _: Throwable ->
            CaptureOutcome.Failure
        }
}
