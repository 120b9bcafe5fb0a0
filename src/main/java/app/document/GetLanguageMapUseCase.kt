package app.document

import app.deeplink.RegistrationCompletedRoute

class GetLanguageMapUseCase (

){
    /**
     * Returns the result of RegistrationCompletedRoute.getRoute(); there are no constructor
     * inputs.
     */
    fun getLanguageMap() = RegistrationCompletedRoute.getRoute()
}
