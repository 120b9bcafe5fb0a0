package service.ui

import android.view.View
import androidx.drawerlayout.widget.DrawerLayout

/** Opens the drawer panel [drawerView]. */
fun DrawerLayout.open(drawerView: View) = openDrawer(drawerView)

/** Closes the drawer panel [drawerView]. */
fun DrawerLayout.close(drawerView: View) = closeDrawer(drawerView)

/** Closes [drawerView] if it is open: true when the back press was used for that. */
fun DrawerLayout.handleBack(drawerView: View): Boolean =
    isDrawerOpen(drawerView).also { open -> if (open) closeDrawer(drawerView) }
