package app.document

import app.deeplink.registrationCompletedRoute

class GetLanguageMapUseCase (

){
    /**
     * Returns the route to the registration summary; there are no constructor inputs.
     */
    fun getLanguageMap() = registrationCompletedRoute
}
