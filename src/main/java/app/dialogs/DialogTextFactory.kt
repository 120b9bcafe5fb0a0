/*
 * Builds the title, subtitle and button texts for the app's booking and account dialogs, each
 * packed into a DialogText. Every method reads string resources through the injected Context at
 * the moment it is called, so the text follows that Context's current configuration and nothing is
 * cached between calls. Two methods choose their texts by VehicleType; the others take no input
 * and always return the same resource set.
 */
package app.dialogs

import android.content.Context
import dialogmodel.DialogText
import resources.R
import app.booking10.VehicleType

class DialogTextFactory(private val context: Context) {

    fun doubleBookingDialog(): DialogText =
        DialogText(
            title = context.getString(R.string.dialog_doublebooking_title),
            subtitle = context.getString(R.string.dialog_doublebooking_subtitle),
            button = context.getString(R.string.dialog_doublebooking_button)
        )

    /**
     * Unlike the other fixed dialogs, this one has no subtitle resource and passes an empty
     * string, and its button reuses the shared understood resource rather than a dialog-specific
     * one.
     */
    fun unauthorizedDialog(): DialogText =
        DialogText(
            title = context.getString(R.string.booking_unauthorized_title),
            subtitle = "",
            button = context.getString(R.string.dialog_button_understood)
        )

    fun unverifiedProfileDialog(): DialogText =
        DialogText(
            title = context.getString(R.string.dialog_profileunverified_title),
            subtitle = context.getString(R.string.dialog_profileunverified_subtitle),
            button = context.getString(R.string.dialog_profileunverified_button)
        )

    /**
     * Picks motorcycle- or car-specific resources; the when has no else branch, so adding a
     * VehicleType constant will not compile until a branch is added here.
     */
    fun nighttimeDialog(vehicleType: VehicleType): DialogText =
        when (vehicleType) {
            VehicleType.MOTORCYCLE -> DialogText(
                title = context.getString(R.string.motor_dialog_nighttime_title),
                subtitle = context.getString(R.string.motor_dialog_nighttime_subtitle),
                button = context.getString(R.string.motor_dialog_nighttime_button)
            )
            VehicleType.CAR -> DialogText(
                title = context.getString(R.string.car_dialog_nighttime_title),
                subtitle = context.getString(R.string.car_dialog_nighttime_subtitle),
                button = context.getString(R.string.car_dialog_nighttime_button)
            )
            // A bicycle gets a DialogText whose title, subtitle and button are all empty strings;
            // no resources are read for this case.
            VehicleType.BICYCLE -> DialogText("", "", "")
        }

    fun blockedUserDialog(): DialogText =
        DialogText(
            title = context.getString(R.string.dialog_blockeduser_title),
            subtitle = context.getString(R.string.dialog_blockeduser_subtitle),
            button = context.getString(R.string.dialog_blockeduser_button)
        )

    /**
     * Takes its button label from the primary-button resource of the not-active error texts.
     */
    fun notActiveDialog(): DialogText =
        DialogText(
            title = context.getString(R.string.error_notactive_title),
            subtitle = context.getString(R.string.error_notactive_subtitle),
            button = context.getString(R.string.error_notactive_button_primary)
        )

    fun rejectedUserDialog(): DialogText =
        DialogText(
            title = context.getString(R.string.dialog_rejecteduser_title),
            subtitle = context.getString(R.string.dialog_rejecteduser_subtitle),
            button = context.getString(R.string.dialog_rejecteduser_button)
        )

    /**
     * Every VehicleType, bicycle included, maps to its own title, subtitle and button resources;
     * as in nighttimeDialog, a new vehicle type needs a new branch.
     */
    fun unavailableDialog(vehicleType: VehicleType): DialogText =
        when (vehicleType) {
            VehicleType.MOTORCYCLE -> DialogText(
                title = context.getString(R.string.dialog_motorunavailable_title),
                subtitle = context.getString(R.string.dialog_motorunavailable_subtitle),
                button = context.getString(R.string.dialog_motorunavailable_button)
            )
            VehicleType.CAR -> DialogText(
                title = context.getString(R.string.dialog_car_unavailable_title),
                subtitle = context.getString(R.string.dialog_car_unavailable_subtitle),
                button = context.getString(R.string.dialog_car_unavailable_button)
            )
            VehicleType.BICYCLE -> DialogText(
                title = context.getString(R.string.dialog_bicycle_unavailable_title),
                subtitle = context.getString(R.string.dialog_bicycle_unavailable_subtitle),
                button = context.getString(R.string.dialog_bicycle_unavailable_button)
            )
        }
}
