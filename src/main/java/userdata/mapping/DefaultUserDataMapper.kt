/*
 * Implements UserDataMapper by passing the request straight to the data source and returning its
 * Result unchanged.
 */
package userdata.mapping

import result.Result
import datasource.UserDataSource
import signup.SignUpField
import signup.SignUpRequest

class DefaultUserDataMapper(private val dataSource: UserDataSource) : UserDataMapper {
    override fun saveUserData(userData: SignUpRequest): Result<SignUpField, Unit> = dataSource.saveUserData(userData)
}
