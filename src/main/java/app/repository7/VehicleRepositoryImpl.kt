/*
 * Routes onboarding requests to one of three sources. Skip requests go to the skip source, and
 * page requests go to the motorcycle or bicycle provider chosen by requestParams.vehicleType. Each
 * source result is folded into a new Result through ResultFactory, so callers only see
 * Result<OnboardingAction, ...> from this class.
 */
package app.repository7

import app.booking10.VehicleType
import app.onboarding.OnboardingAction
import app.onboarding.OnboardingPage
import app.onboarding.RequestTripOnboardingParams
import app.onboarding.SkipOnboardingParams
import onboarding2.MotorcycleOnboardingProvider
import onboarding2.SkipOnboardingRepository
import onboarding2.TripOnboardingProvider
import result.Result
import result.ResultFactory

/**
 * Picks the data source for the vehicle onboarding screens by vehicle type.
 */
internal class VehicleRepositoryImpl(
    private val bleeperDataSource: TripOnboardingProvider,
    private val motorcyclesHardcodedDataSource: MotorcycleOnboardingProvider,
    private val skipOnboardingDataSource: SkipOnboardingRepository
) : VehicleRepository {

    override fun skipOnboarding(skipOnboardingParams: SkipOnboardingParams): Result<OnboardingAction, Unit> {
        // Any failure from the skip source becomes OnboardingAction.OnboardingSkip and its own
        // error value is dropped; a success passes through unchanged.
        return skipOnboardingDataSource.skipOnboarding(skipOnboardingParams)
            .fold({ ResultFactory.failure(OnboardingAction.OnboardingSkip) }, { ResultFactory.success(it) })
    }

    override fun getVehicles(requestParams: RequestTripOnboardingParams): Result<OnboardingAction, List<OnboardingPage>?> {
        return fetchVehicles(requestParams)
    }

    private fun fetchVehicles(requestParams: RequestTripOnboardingParams): Result<OnboardingAction, List<OnboardingPage>?> {
        // Any other vehicle type skips both data sources and fails right away with
        // OnboardingAction.OnboardingFinish, so no pages are loaded for it.
        return when(requestParams.vehicleType) {
            // Unlike skipOnboarding, failures here keep the provider's own value, and fold wraps
            // both branches again unchanged.
            VehicleType.MOTORCYCLE -> motorcyclesHardcodedDataSource.getOnboardingScreens(requestParams).fold({ ResultFactory.failure(it) }, { ResultFactory.success(it) })
            VehicleType.BICYCLE -> bleeperDataSource.getOnboardingScreens(requestParams).fold({ ResultFactory.failure(it) }, { ResultFactory.success(it) })
            else -> ResultFactory.failure(OnboardingAction.OnboardingFinish)
        }
    }
}
