package app.ui.extensions

import android.content.Context
import android.content.Intent

/** An explicit intent for the component [type] of this app. */
fun Context.createIntent(type: Class<*>): Intent = Intent(this, type)
