package unnamed

import android.content.SharedPreferences

object SharedPreferencesUtil {
    lateinit var a: SharedPreferences

    fun a(key: String, value: String) {
        a.edit().putString(key, value).apply()
    }
}
