/*
 * A centered text view that shows the app's version name through a format string and a fixed text
 * color, all set once at construction.
 */
package seat.code.galnotec.core.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.annotation.AttrRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import appinfo.getVersionName
import coreui.R

/**
 * When no style is passed, the default style comes from the theme attribute appVersionViewStyle.
 */
class AppVersionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyle: Int = R.attr.appVersionViewStyle
) : AppCompatTextView(context, attrs, defStyle) {

    init {
        gravity = Gravity.CENTER
        setTextColor(ContextCompat.getColor(context, R.color.app_version_text))
        text = context.getString(R.string.app_version_format, getVersionName(context))
    }
}
