/*
 * Runs the create-booking screen as a passive view for CreateBookingPresenter. newInstance packs
 * twelve nullable strings into the fragment's arguments. The overridden properties read those
 * strings back on each access, turning some into numbers or enum constants. initViews attaches the
 * fragment to the presenter, which then drives the screen by calling deliverResult to navigate,
 * close to finish, or one of the show methods. Every show method except showMessage adds a
 * non-cancelable ActionDialogFragment to the child fragment manager, only while the fragment is
 * added, and routes its dismissal back to a presenter callback.
 */
package app.createbooking.ui

import android.content.Context
import android.os.Bundle
import app.base.BaseLayoutFragment
import app.booking10.TransportMode
import app.booking10.VehicleType
import booking3.BookingDi
import app.createbooking.model.DialogContent
import app.createbooking.presentation.CreateBookingPresenter
import app.createbooking.resources.BookingPreparationComposerPresenter
import app.createbooking.resources.CarComposerPresenter
import app.createbooking.resources.DialogTint
import app.dialog.ActionDialogFragment
import app.ext.finishActivity
import app.ext.showErrorDialog
import navigation.CacheEntry
import app.ui.extensions.tagFor
import app.ui.extensions.withArguments
import org.kodein.di.instance

/**
 * Implements CreateBookingView, so the presenter reads its inputs through the overridden
 * properties and reports outcomes through the overridden methods. The layout resource comes from
 * CarComposerPresenter.fragmentCreateBooking through the base class constructor.
 */
class CreateBookingFragment : BaseLayoutFragment(layoutResource = CarComposerPresenter.fragmentCreateBooking), CreateBookingPresenter.CreateBookingView {

    /**
     * The companion is named FACTORY, so callers can write
     * CreateBookingFragment.FACTORY.newInstance(...) as well as
     * CreateBookingFragment.newInstance(...).
     */
    companion object FACTORY {
        /**
         * Argument keys shared by newInstance and the property getters. A value written under one
         * constant is read only by the getter that uses that same constant. Which key feeds which
         * getter is set by the getters below, not by the key names.
         */
        private const val EXTRA_VEHICLE_ID = "extra:vehicleId"
        private const val EXTRA_VEHICLE_TYPE = "extra:vehicleType"
        private const val EXTRA_STATION_ID = "extra:stationId"
        private const val EXTRA_STATION_TYPE = "extra:stationType"
        private const val EXTRA_RESERVATION_START_TYPE = "extra:reservationStartType"
        private const val EXTRA_RESERVATION_END_TYPE = "extra:reservationEndType"
        private const val EXTRA_DESTINATION = "extra:destination"
        private const val EXTRA_REASON = "extra:reason"
        private const val EXTRA_VISITED_PARTNER = "extra:visitedPartner"
        private const val EXTRA_PASSENGERS = "extra:passengers"
        private const val EXTRA_DESTINATION_STATION_ID = "extra:destinationStationId"
        private const val EXTRA_PASSES_IDS = "extra:passesIds"

        /**
         * Every parameter is a nullable String, even values later read as numbers or enum names.
         * Conversion and its failures therefore happen in the getters, not here. For example,
         * vehicleType = "X" is stored without complaint but makes the vehicleType getter throw
         * unless VehicleType has a constant named X.
         */
        fun newInstance(vehicleId : String?, vehicleType: String?, stationId: String?, stationType: String?, reservationStart: String?, reservationEnd: String?, destination: String?, reason: String?, visitedPartner : String?, passengers : String?, destinationStationId: String?, passesIds: String?): CreateBookingFragment {
            // withArguments receives all twelve pairs, nulls included, so every key is passed
            // whether or not a value was given.
            return CreateBookingFragment().withArguments(
            Pair(EXTRA_VEHICLE_ID, vehicleId),
            Pair(EXTRA_VEHICLE_TYPE, vehicleType,),
            Pair(EXTRA_STATION_ID, stationId),
            Pair(EXTRA_STATION_TYPE, stationType),
            Pair(EXTRA_RESERVATION_START_TYPE, reservationStart),
            Pair(EXTRA_RESERVATION_END_TYPE, reservationEnd),
            Pair(EXTRA_DESTINATION, destination),
            Pair(EXTRA_REASON, reason),
            Pair(EXTRA_VISITED_PARTNER, visitedPartner),
            Pair(EXTRA_PASSENGERS, passengers),
            Pair(EXTRA_DESTINATION_STATION_ID, destinationStationId),
            Pair(EXTRA_PASSES_IDS, passesIds))
        }
    }

    /**
     * Both dependencies are resolved lazily from BookingDi on first use, not when the
     * fragment is built.
     */
    private val presenter by BookingDi.di.instance<CreateBookingPresenter>()
    /**
     * Navigation callback taking a possibly null Context and a command that maps a String to a
     * CacheEntry. deliverResult is its only caller in this class.
     */
    private val navigate: (Context?, (String) -> CacheEntry) -> Unit by BookingDi.di.instance()

    override fun initViews(savedInstanceState: Bundle?) {
        // The second argument is true only when the fragment is created fresh and false when it is
        // rebuilt from saved state. This lets the presenter tell the two cases apart.
        presenter.attachView(this, savedInstanceState == null)
    }

    override fun deliverResult(command: (String) -> CacheEntry) {
        // context is read at call time and is null once the fragment is detached. The navigate
        // lambda receives it unchanged.
        navigate(context, command)
    }

    /**
     * Comes from the argument under EXTRA_RESERVATION_END_TYPE. It is null when arguments or that
     * entry is missing. "2" gives 2L, while a non-numeric string such as "2a" makes toLong throw
     * NumberFormatException.
     */
    override val passengerCount get() = arguments?.getString(EXTRA_RESERVATION_END_TYPE)?.toLong()

    /**
     * Returns the raw string stored under EXTRA_VEHICLE_ID with no parsing, or null when absent.
     * Like every getter here, it reads arguments afresh on each access instead of caching.
     */
    override val startLocation get() = arguments?.getString(EXTRA_VEHICLE_ID)

    /**
     * Raw string from EXTRA_VISITED_PARTNER, null when absent.
     */
    override val endLocation get() = arguments?.getString(EXTRA_VISITED_PARTNER)

    /**
     * Raw string from EXTRA_DESTINATION, null when absent.
     */
    override val date get() = arguments?.getString(EXTRA_DESTINATION)

    /**
     * Raw string from EXTRA_DESTINATION_STATION_ID, null when absent.
     */
    override val time get() = arguments?.getString(EXTRA_DESTINATION_STATION_ID)

    /**
     * valueOf needs the exact, case-sensitive constant name, and any other non-null string throws
     * IllegalArgumentException. A missing entry short-circuits to null without calling valueOf.
     */
    override val vehicleType get() = arguments?.getString(EXTRA_VEHICLE_TYPE)?.let { VehicleType.valueOf(it) }

    // The pass ids are stored as one comma-separated string
    override val selectedOptions get() = arguments?.getString(EXTRA_PASSES_IDS)?.split(", ")?.toList()

    /**
     * Raw string from EXTRA_STATION_ID, null when absent.
     */
    override val note get() = arguments?.getString(EXTRA_STATION_ID)


    /**
     * Delegates to the finishActivity extension from app.ext. The presenter reaches it through the
     * view interface.
     */
    override fun close() {
        finishActivity()
    }

    /**
     * Parsed as Long from EXTRA_RESERVATION_START_TYPE, with the same null and
     * NumberFormatException behaviour as passengerCount.
     */
    override val userId get() = arguments?.getString(EXTRA_RESERVATION_START_TYPE)?.toLong()

    /**
     * Converted from EXTRA_STATION_TYPE through TransportMode.valueOf, so it follows the same
     * exact-name rule as vehicleType.
     */
    override val stationType get() = arguments?.getString(EXTRA_STATION_TYPE)?.let { TransportMode.valueOf(it) }

    /**
     * Parsed as Int from EXTRA_PASSENGERS. Text outside the Int range, such as "3000000000",
     * throws NumberFormatException, just as non-numeric text does.
     */
    override val price get() = arguments?.getString(EXTRA_PASSENGERS)?.toInt()

    /**
     * Raw string from EXTRA_REASON, null when absent.
     */
    override val currency get() = arguments?.getString(EXTRA_REASON)

    /**
     * Success dialog whose dismissal calls presenter.showTripScheduledConfirmation instead of
     * onClose. showSuccessMessage uses the same icon and tint but dismisses to onClose.
     */
    override fun showDialog(dialogTexts: DialogContent) {
        // The isAdded guard skips the dialog entirely when the fragment is not attached, because
        // childFragmentManager cannot be used before attachment. In that case no dialog exists, so
        // the presenter's dismiss callback never fires.
        if (isAdded) {
            // tagFor gives one tag per class, and every dialog in this fragment is added under the
            // tag for ActionDialogFragment.
            val tag = tagFor(ActionDialogFragment::class)
            childFragmentManager.beginTransaction().run {
                add(
                    ActionDialogFragment.newInstance(
                        icon = BookingPreparationComposerPresenter.iconSuccess,
                        iconTint = DialogTint.success,
                        title = dialogTexts.title,
                        subtitle = dialogTexts.subtitle,
                        action = dialogTexts.buttonText,
                        isCancelable = false,
                        onDismiss = { presenter.showTripScheduledConfirmation() }),
                    tag
                )
                // commit schedules the transaction instead of running it at once, so the dialog
                // appears on a later main-thread pass, not before this method returns.
                commit()
            }
        }
    }

    /**
     * The only dialog here without a subtitle, so only the title and button text from
     * DialogContent are shown. Dismissal calls presenter.onClose.
     */
    override fun showFareError(dialogTexts: DialogContent) {
        if (isAdded) {
            val tag = tagFor(ActionDialogFragment::class)
            childFragmentManager.beginTransaction().run {
                add(
                    ActionDialogFragment.newInstance(
                        icon = BookingPreparationComposerPresenter.iconWarning,
                        iconTint = DialogTint.warning,
                        title = dialogTexts.title,
                        action = dialogTexts.buttonText,
                        isCancelable = false,
                        onDismiss = presenter::onClose),
                    tag
                )
                commit()
            }
        }
    }

    /**
     * Error-icon dialogs such as this one pass no iconTint, leaving the tint to the default of
     * ActionDialogFragment.newInstance.
     */
    override fun showServerError(dialogTexts: DialogContent) {
        if (isAdded) {
            val tag = tagFor(ActionDialogFragment::class)
            childFragmentManager.beginTransaction().run {
                add(
                    ActionDialogFragment.newInstance(
                        icon = BookingPreparationComposerPresenter.iconError,
                        title = dialogTexts.title,
                        subtitle = dialogTexts.subtitle,
                        action = dialogTexts.buttonText,
                        isCancelable = false,
                        onDismiss = presenter::onClose),
                    tag
                )
                commit()
            }
        }
    }

    /**
     * Built exactly like showServerError, so the two differ only in which method the presenter
     * calls and the texts it passes.
     */
    override fun showPaymentError(dialogTexts: DialogContent) {
        if (isAdded) {
            val tag = tagFor(ActionDialogFragment::class)
            childFragmentManager.beginTransaction().run {
                add(
                    ActionDialogFragment.newInstance(
                        icon = BookingPreparationComposerPresenter.iconError,
                        title = dialogTexts.title,
                        subtitle = dialogTexts.subtitle,
                        action = dialogTexts.buttonText,
                        isCancelable = false,
                        onDismiss = presenter::onClose),
                    tag
                )
                commit()
            }
        }
    }

    /**
     * Warning icon with warning tint, dismissing to presenter.onClose.
     */
    override fun showConnectionError(dialogTexts: DialogContent) {
        if (isAdded) {
            val tag = tagFor(ActionDialogFragment::class)
            childFragmentManager.beginTransaction().run {
                add(
                    ActionDialogFragment.newInstance(
                        icon = BookingPreparationComposerPresenter.iconWarning,
                        iconTint = DialogTint.warning,
                        title = dialogTexts.title,
                        subtitle = dialogTexts.subtitle,
                        action = dialogTexts.buttonText,
                        isCancelable = false,
                        onDismiss = presenter::onClose),
                    tag
                )
                commit()
            }
        }
    }

    /**
     * The only dialog whose dismissal goes to presenter.onGoToWallet rather than onClose or
     * showTripScheduledConfirmation.
     */
    override fun showUnknownError(dialogTexts: DialogContent) {
        if (isAdded) {
            val tag = tagFor(ActionDialogFragment::class)
            childFragmentManager.beginTransaction().run {
                add(
                    ActionDialogFragment.newInstance(
                        icon = BookingPreparationComposerPresenter.iconWarning,
                        iconTint = DialogTint.warning,
                        title = dialogTexts.title,
                        subtitle = dialogTexts.subtitle,
                        action = dialogTexts.buttonText,
                        isCancelable = false,
                        onDismiss = presenter::onGoToWallet),
                    tag
                )
                commit()
            }
        }
    }

    /**
     * Error icon without tint, dismissing to presenter.onClose like the other error-icon dialogs.
     */
    override fun showCancelError(dialogTexts: DialogContent) {
        if (isAdded) {
            val tag = tagFor(ActionDialogFragment::class)
            childFragmentManager.beginTransaction().run {
                add(
                    ActionDialogFragment.newInstance(
                        icon = BookingPreparationComposerPresenter.iconError,
                        title = dialogTexts.title,
                        subtitle = dialogTexts.subtitle,
                        action = dialogTexts.buttonText,
                        isCancelable = false,
                        onDismiss = presenter::onClose),
                    tag
                )
                commit()
            }
        }
    }

    /**
     * Unlike the other show methods, this takes a plain string and uses the showErrorDialog
     * extension instead of ActionDialogFragment. It also has no isAdded check of its own. Its
     * dismissal lambda still reaches presenter.onClose.
     */
    override fun showMessage(errorMessage: String) {
        showErrorDialog(errorMessage) { presenter.onClose() }
    }

    /**
     * Passes neither icon nor iconTint, so both come from the defaults of
     * ActionDialogFragment.newInstance.
     */
    override fun showVehicleError(dialogTexts: DialogContent) {
        if (isAdded) {
            val tag = tagFor(ActionDialogFragment::class)
            childFragmentManager.beginTransaction().run {
                add(
                    ActionDialogFragment.newInstance(
                        title = dialogTexts.title,
                        subtitle = dialogTexts.subtitle,
                        action = dialogTexts.buttonText,
                        isCancelable = false,
                        onDismiss = presenter::onClose),
                    tag
                )
                commit()
            }
        }
    }

    /**
     * Warning icon and tint, with title, subtitle and button text taken as given and dismissal to
     * presenter.onClose.
     */
    override fun showCapacityError(dialogTexts: DialogContent) {
        if (isAdded) {
            val tag = tagFor(ActionDialogFragment::class)
            childFragmentManager.beginTransaction().run {
                add(
                    ActionDialogFragment.newInstance(
                        icon = BookingPreparationComposerPresenter.iconWarning,
                        iconTint = DialogTint.warning,
                        title = dialogTexts.title,
                        subtitle = dialogTexts.subtitle,
                        action = dialogTexts.buttonText,
                        isCancelable = false,
                        onDismiss = presenter::onClose),
                    tag
                )
                commit()
            }
        }
    }

    /**
     * Same icon and tint as showDialog, but dismissal closes through presenter.onClose.
     */
    override fun showSuccessMessage(dialogTexts: DialogContent) {
        if (isAdded) {
            val tag = tagFor(ActionDialogFragment::class)
            childFragmentManager.beginTransaction().run {
                add(
                    ActionDialogFragment.newInstance(
                        icon = BookingPreparationComposerPresenter.iconSuccess,
                        iconTint = DialogTint.success,
                        title = dialogTexts.title,
                        subtitle = dialogTexts.subtitle,
                        action = dialogTexts.buttonText,
                        isCancelable = false,
                        onDismiss = presenter::onClose),
                    tag
                )
                commit()
            }
        }
    }

    /**
     * Built the same way as showCapacityError, with a warning icon, warning tint and dismissal to
     * onClose.
     */
    override fun showPermissionError(dialogTexts: DialogContent) {
        if (isAdded) {
            val tag = tagFor(ActionDialogFragment::class)
            childFragmentManager.beginTransaction().run {
                add(
                    ActionDialogFragment.newInstance(
                        icon = BookingPreparationComposerPresenter.iconWarning,
                        iconTint = DialogTint.warning,
                        title = dialogTexts.title,
                        subtitle = dialogTexts.subtitle,
                        action = dialogTexts.buttonText,
                        isCancelable = false,
                        onDismiss = presenter::onClose),
                    tag
                )
                commit()
            }
        }
    }

    /**
     * Warning icon and tint, dismissing to presenter.onClose.
     */
    override fun showNetworkError(dialogTexts: DialogContent) {
        if (isAdded) {
            val tag = tagFor(ActionDialogFragment::class)
            childFragmentManager.beginTransaction().run {
                add(
                    ActionDialogFragment.newInstance(
                        icon = BookingPreparationComposerPresenter.iconWarning,
                        iconTint = DialogTint.warning,
                        title = dialogTexts.title,
                        subtitle = dialogTexts.subtitle,
                        action = dialogTexts.buttonText,
                        isCancelable = false,
                        onDismiss = presenter::onClose),
                    tag
                )
                commit()
            }
        }
    }

    /**
     * Error icon with no tint, dismissing to presenter.onClose.
     */
    override fun showValidationError(dialogTexts: DialogContent) {
        if (isAdded) {
            val tag = tagFor(ActionDialogFragment::class)
            childFragmentManager.beginTransaction().run {
                add(
                    ActionDialogFragment.newInstance(
                        icon = BookingPreparationComposerPresenter.iconError,
                        title = dialogTexts.title,
                        subtitle = dialogTexts.subtitle,
                        action = dialogTexts.buttonText,
                        isCancelable = false,
                        onDismiss = presenter::onClose),
                    tag
                )
                commit()
            }
        }
    }

    /**
     * Error icon with no tint, built the same way as showValidationError.
     */
    override fun showTimeoutError(dialogTexts: DialogContent) {
        if (isAdded) {
            val tag = tagFor(ActionDialogFragment::class)
            childFragmentManager.beginTransaction().run {
                add(
                    ActionDialogFragment.newInstance(
                        icon = BookingPreparationComposerPresenter.iconError,
                        title = dialogTexts.title,
                        subtitle = dialogTexts.subtitle,
                        action = dialogTexts.buttonText,
                        isCancelable = false,
                        onDismiss = presenter::onClose),
                    tag
                )
                commit()
            }
        }
    }

    /**
     * Error icon with no tint, and, like the others, shown only while the fragment is added.
     */
    override fun showLocationError(dialogTexts: DialogContent) {
        if (isAdded) {
            val tag = tagFor(ActionDialogFragment::class)
            childFragmentManager.beginTransaction().run {
                add(
                    ActionDialogFragment.newInstance(
                        icon = BookingPreparationComposerPresenter.iconError,
                        title = dialogTexts.title,
                        subtitle = dialogTexts.subtitle,
                        action = dialogTexts.buttonText,
                        isCancelable = false,
                        onDismiss = presenter::onClose),
                    tag
                )
                commit()
            }
        }
    }

}
