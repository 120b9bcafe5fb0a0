package jalraria.presentation

import android.content.Context

/** The context that the ride-hailing module's graph binds beside the form's presenter. */
class JalraRiaContextHolder(val context: Context)
