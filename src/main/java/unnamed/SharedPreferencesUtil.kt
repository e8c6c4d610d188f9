/*
 * Saves string pairs into prefs, which must be assigned before putString is called.
 */
package unnamed

import android.content.SharedPreferences

object SharedPreferencesUtil {
    lateinit var prefs: SharedPreferences

    fun putString(key: String, value: String) {
        prefs.edit().putString(key, value).apply()
    }
}
