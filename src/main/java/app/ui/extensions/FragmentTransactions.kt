/*
 * FragmentManager helpers that add, replace or remove a fragment, each in one transaction
 * committed with commit(), which applies the change asynchronously rather than before returning.
 * Added and replaced fragments are tagged with getTag, which gives the fragment's class name. A
 * later lookup by that tag finds a fragment of that class, and two instances of one class share a
 * tag.
 */
package app.ui.extensions

import androidx.annotation.AnimRes
import androidx.annotation.AnimatorRes
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import kotlin.reflect.KClass

fun FragmentManager.addFragment(@IdRes containerId: Int, fragment: Fragment) {
    val tag = getTag(fragment::class)
    beginTransaction()
        .add(containerId, fragment, tag)
        .commit()
}

fun FragmentManager.addFragmentAnimated(
    @IdRes containerId: Int,
    fragment: Fragment,
    @AnimatorRes @AnimRes enterAnim: Int,
    @AnimatorRes @AnimRes exitAnim: Int
) {
    val tag = getTag(fragment::class)
    // Animations are set before add so that they apply to it.
    beginTransaction()
        .setCustomAnimations(enterAnim, exitAnim)
        .add(containerId, fragment, tag)
        .commit()
}

/** Puts [fragment] in [containerId] in place of what the container held, tagged like [addFragment]. */
fun FragmentManager.replaceFragment(@IdRes containerId: Int, fragment: Fragment) {
    beginTransaction()
        .replace(containerId, fragment, getTag(fragment::class))
        .commit()
}

fun FragmentManager.removeFragment(fragment: Fragment) {
    beginTransaction()
        .remove(fragment)
        .commit()
}

/**
 * Returns the fully qualified Java class name; the other tag helpers below all delegate here.
 */
fun getTag(type: KClass<*>): String = type.java.name

fun tagFor(type: KClass<*>): String = getTag(type)

fun KClass<*>.fragmentTag(): String = getTag(this)

/**
 * Without this JVM name, the extension would compile to the same static signature, taking a
 * KClass, as the top-level tagFor above.
 */
@JvmName("tagOf")
fun KClass<*>.tagFor(): String = getTag(this)

/** Runs [block] in a transaction of this manager and commits it. */
inline fun FragmentManager.transaction(block: androidx.fragment.app.FragmentTransaction.() -> Unit) {
    beginTransaction().apply(block).commit()
}
