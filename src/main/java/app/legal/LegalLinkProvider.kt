package app.legal

import remoteconfig.GetRemoteAppConfigurationUseCase
import app.remoteconfig.MainMenuItemType
import result.Result
import signup.LegalDocument
import signup.SignUpField

/**
 * Provides legal document links from remote app configuration.
 */
class LegalLinkProvider(
  private val getRemoteAppConfigurationUseCase: GetRemoteAppConfigurationUseCase
) {

  /**
   * Gets URL for legal document from remote configuration.
   * Falls back to empty string if URL not found.
   * 
   * @param type Legal document type (TERMS_AND_CONDITIONS or PRIVACY_POLICY)
   * @return Result with SignUpField error if fetch fails, or URL string
   */
  fun getLegalUrl(type: LegalDocument): Result<SignUpField, String> {
      // Both mappings are exhaustive over LegalDocument, so a new document type breaks compilation
      // here until it is mapped.
      val menuItemType = when (type) {
          LegalDocument.TERMS_AND_CONDITIONS -> MainMenuItemType.TERMS_AND_CONDITIONS
          LegalDocument.PRIVACY_POLICY -> MainMenuItemType.PRIVACY_POLICY
      }

      // The error field names which sign-up field a failed fetch is reported against.
      val errorField = when (type) {
          LegalDocument.TERMS_AND_CONDITIONS -> SignUpField.TermsAndConditionsField
          LegalDocument.PRIVACY_POLICY -> SignUpField.PrivacyPolicyField
      }
      return when (val configResult = getRemoteAppConfigurationUseCase.fetchConfiguration()) {
          is Result.Success -> {
              val configuration = configResult.value
              // Takes the first menu item of the matching type; with no match the URL falls back
              // to an empty string while still reporting success.
              val menuItem = configuration.mainMenu.find { it.getMenuType() == menuItemType }
              Result.Success(menuItem?.url ?: "")
          }

          is Result.Failure -> {
              // Only a failed configuration fetch yields a failure; a missing link never does.
              Result.Failure(errorField)
          }
      }
  }
}
