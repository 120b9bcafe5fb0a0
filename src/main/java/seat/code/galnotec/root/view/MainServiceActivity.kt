/*
 * Hosts the main service fragment and layers the service style onto the activity theme.
 */
package seat.code.galnotec.root.view

import android.content.res.Resources
import app.base.BaseActivity
import service.ui.MainServiceComposerFragment
import styles.ServiceStyles

class MainServiceActivity : BaseActivity() {

    /**
     * With force set to true, the service style overrides attributes the base theme already sets;
     * a null base theme is returned unchanged.
     */
    override fun getTheme(): Resources.Theme? =
        super.getTheme()?.apply { applyStyle(ServiceStyles.mainServiceTheme, true) }

    override fun createFragment(): MainServiceComposerFragment {
        return MainServiceComposerFragment.create()
    }
}
