/*
 * Hosts the launcher fragment in a window set to ignore touches once the activity is created.
 */
package seat.code.galnotec.splash.view

import android.os.Bundle
import android.view.WindowManager
import androidx.fragment.app.Fragment
import app.base.BaseActivity
import app.splash.launcher.LauncherFragment

class LauncherActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This class never clears the flag, so touches stay blocked for the launcher fragment's
        // views.
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }

    override fun createFragment(): Fragment {
        return LauncherFragment.create()
    }
}
