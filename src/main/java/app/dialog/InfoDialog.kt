/*
 * Shows the dialogInfo layout through PlayerHeaderBinding as a dialog with no title bar and the
 * infoDialog style, and takes no arguments.
 */
package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.layouts.PlayerHeaderBinding
import values.DialogStyles
import main.MainLayouts

class InfoDialog : BindingFragment<PlayerHeaderBinding>(MainLayouts.dialogInfo) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate, before the dialog and its view are created.
        setStyle(STYLE_NO_TITLE, DialogStyles.infoDialog)
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = PlayerHeaderBinding.inflate(inflater, container, false)

    companion object {
        fun newInstance() = InfoDialog()
    }
}
