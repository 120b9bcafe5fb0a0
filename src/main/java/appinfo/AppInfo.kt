package appinfo

import android.content.Context

/** The installed app's version name, as the package manager reports it. */
fun getVersionName(context: Context): String =
    context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()
