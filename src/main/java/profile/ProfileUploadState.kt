/*
 * Sealed result type with a single state marking a finished upload.
 */
package profile

sealed class ProfileUploadState {
    object Uploaded : ProfileUploadState()
}
