package pushinjection

import app.di12.AppDi
import org.kodein.di.DI

/**
 * The push container: app/di12's AppDi, the root container with pushFeatureModule (the device
 * registration chain TokenFetcher → DevicesRepositoryImpl → DeviceRegistrarImpl and the
 * notification renderers) and brazeModule (the marketing SDK's push handling).
 */
fun pushDi(): DI = AppDi.di
