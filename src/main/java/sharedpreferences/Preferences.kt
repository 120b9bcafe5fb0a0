/*
 * Extension helpers that write or remove SharedPreferences entries. Each change is committed
 * synchronously through commitEdit, which opens an editor, applies the block, then commits.
 */
package sharedpreferences

import android.annotation.SuppressLint
import android.content.SharedPreferences
import java.util.Date

fun SharedPreferences.removeAllKeys() = all.keys.forEach { removeKey(it) }

@SuppressLint("ApplySharedPref")
private fun SharedPreferences.commitEdit(block: SharedPreferences.Editor.() -> Unit) {
    edit().let {
        it.block()
        it.commit()
    }
}

/**
 * The returned flag comes from committing the editor that remove returns; commitEdit then commits
 * that same editor once more.
 */
fun SharedPreferences.removeKey(key: String): Boolean {
    var result = false
    commitEdit { result = remove(key).commit() }
    return result
}

/**
 * Chooses the editor call from the value's runtime type. A null value matches the String? branch
 * and goes through putString, a Date is stored as its millisecond time, and any other type throws.
 */
fun <T> SharedPreferences.putValue(key: String, value: T) {
    when (value) {
        is String? -> commitEdit { putString(key, value) }
        is Int -> commitEdit { putInt(key, value) }
        is Boolean -> commitEdit { putBoolean(key, value) }
        is Float -> commitEdit { putFloat(key, value) }
        is Long -> commitEdit { putLong(key, value) }
        is Date -> commitEdit { putLong(key, value.time) }
        else -> throw UnsupportedOperationException("Not implemented")
    }
}
